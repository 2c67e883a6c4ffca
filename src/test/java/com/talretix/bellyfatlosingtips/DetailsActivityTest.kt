/*
 * Robolectric tests for DetailsActivity, which is opened with a tip's Name and Details extras.
 * details() builds the activity with those extras, and open() also drains the main looper so that
 * the posted stub ad loads finish before any assertion. The tests cover the text and image shown,
 * the native ad slot online and offline, and an interstitial that only the fourth opening shows.
 * That count is kept in the MPreference preferences, so it carries over from one opening to the
 * next within a test.
 */
package com.talretix.bellyfatlosingtips

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.flaviofaria.kenburnsview.KenBurnsView
import com.google.android.gms.ads.NativeExpressAdView
import com.talretix.bellyfatlosingtips.activites.DetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DetailsActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun details(): ActivityController<DetailsActivity> = Robolectric.buildActivity(DetailsActivity::class.java,
            Intent(context, DetailsActivity::class.java).putExtra("Name", "Walk every day").putExtra("Details", "A brisk walk."))

    private fun open(): DetailsActivity {
        val activity = details().setup().get()
        // Idling runs the callbacks that the stub ads post from loadAd; without it the native ad
        // and the interstitial would not have loaded at assertion time.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun showsTheTipWithItsImageAndANativeAdWhenOnline() {
        val activity = open()
        assertEquals("Walk every day", activity.findViewById<TextView>(R.id.ex_name).text)
        assertEquals("A brisk walk.", activity.findViewById<TextView>(R.id.ex_details).text)
        assertNotNull(activity.findViewById<KenBurnsView>(R.id.ex_image).drawable)
        val ad = activity.findViewById<ViewGroup>(R.id.details_native_ad)
        assertEquals(View.VISIBLE, ad.visibility)
        assertTrue(ad.getChildAt(0) is NativeExpressAdView)
    }

    @Test
    fun hidesTheNativeAdWhenOffline() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the connectivity check report offline, so the activity must
        // leave the ad slot hidden and empty.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val ad = open().findViewById<ViewGroup>(R.id.details_native_ad)
        assertEquals(View.GONE, ad.visibility)
        assertEquals(0, ad.childCount)
    }

    @Test
    fun everyFourthOpeningShowsAnInterstitial() {
        // Openings one to three must show no dialog; the fourth must show the interstitial.
        repeat(3) {
            open()
            assertNull(ShadowDialog.getLatestDialog())
        }
        open()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aPauseBeforeTheInterstitialLoadsShowsNone() {
        // Starting the counter at 3 makes this launch the fourth opening, the one that would show
        // the interstitial.
        context.getSharedPreferences("MPreference", Context.MODE_PRIVATE).edit().putInt("NumberCount", 3).commit()
        // Pausing before the looper runs makes the interstitial's load callback arrive after
        // pause, and the test expects that late load to show nothing.
        details().create().start().resume().pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
