/*
 * Robolectric tests for MainActivity: the home tip list and its ad slots, the About-us cards,
 * store links, the exit dialog, back-press timing and the rating prompt. start() builds the
 * activity and drains the main looper so posted work such as the stub ad loads has run, and
 * choose() drives the navigation menu the same way. Store-link tests read the intent the activity
 * started rather than any page that opened. browserOnly() changes the package manager so that
 * market: links no longer resolve.
 */
package com.talretix.bellyfatlosingtips

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import android.net.ConnectivityManager
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.NativeExpressAdView
import com.talretix.bellyfatlosingtips.activites.DetailsActivity
import com.talretix.bellyfatlosingtips.activites.MainActivity
import com.talretix.bellyfatlosingtips.datas.Data
import com.talretix.bellyfatlosingtips.fragments.AboutFragment
import com.talretix.bellyfatlosingtips.fragments.HomeFragment
import com.talretix.bellyfatlosingtips.models.ListItem
import java.io.FileNotFoundException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Maps each About-us card's view id to the package its store link names; the expected URI is
     * the page prefix followed by that package.
     */
    private val cards = mapOf(R.id.full_body_workout to "com.example.fullbodyworkout",
            R.id.arms_workout to "com.example.armworkoutexercise", R.id.abs_workout to "com.example.absworkoutexercise",
            R.id.salad_recipe to "com.example.saladrecipes", R.id.diet_recipe to "com.example.dietrecpie",
            R.id.juice_recipe to "com.example.juicerecipes")

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Fires the menu item as if it were picked from the drawer, then idles so the fragment change
     * and the title update are done before assertions.
     */
    private fun MainActivity.choose(item: Int) {
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * nextStartedActivity consumes the intent it returns, so each call in the card loop reads a
     * different start.
     */
    private fun MainActivity.openedPage() = shadowOf(this).nextStartedActivity.data.toString()

    /** Chooses About us and clicks each card: each opens its own package's page. */
    private fun MainActivity.assertAboutUsCardsOpen(page: String) {
        choose(R.id.nav_about_us)
        val about = supportFragmentManager.findFragmentById(R.id.container_layout) as AboutFragment
        for ((card, packageName) in cards) {
            about.view!!.findViewById<View>(card).performClick()
            assertEquals(page + packageName, openedPage())
        }
    }

    /** Lets only a browser take view intents: starting a market: page then throws. */
    private fun browserOnly() {
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        val packageManager = shadowOf(context.packageManager)
        // The browser declares only https view intents, so the https fallback resolves and market:
        // URIs match nothing.
        packageManager.addActivityIfNotPresent(browser)
        packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent that no registered activity resolves, which sends the code to its web
        // fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
    }

    @Test
    fun tipListShowsEveryTipOfTheAssetWithAnAdAtEveryEighthPositionLoadedInTurn() {
        val activity = start()
        val home = activity.supportFragmentManager.findFragmentById(R.id.container_layout) as HomeFragment
        // Holds ListItem tips and NativeExpressAdView ads together, in adapter order.
        val items = home.mRecyclerViewItems
        // Reads the same asset the list shows, so the tip names can be compared in order.
        val json = JSONObject(context.assets.open("secret_facebook_tips.json").reader().readText())
                .getJSONArray("secret_facebook_tips")

        // Worked count: ads at positions 0, 8 and 16 make 3 slots, so 19 items leave 16 tips, and
        // the next assertion requires them to match the asset's entries one for one.
        assertEquals(19, activity.list().adapter.itemCount)
        assertEquals((0 until json.length()).map { json.getJSONObject(it).getString("name") },
                items.filterIsInstance<ListItem>().map { it.name })
        for (position in listOf(0, 8, 16)) {
            assertNotNull((items[position] as NativeExpressAdView).adListener)
        }
        val adSlot = activity.list().findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup
        assertEquals(View.VISIBLE, adSlot.visibility)
        // Identity check: the slot must display the very ad view stored in the list.
        assertTrue(adSlot.getChildAt(0) === items[0])
    }

    @Test
    fun tipListHidesItsAdSlotsWhenOffline() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the activity counts as offline and must leave the slot hidden and
        // empty.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val adSlot = start().list().findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup
        assertEquals(View.GONE, adSlot.visibility)
        assertEquals(0, adSlot.childCount)
    }

    @Test
    fun tipListIsEmptyWhenTheAssetCannotBeOpened() {
        val noAssets = object : ContextWrapper(context) {
            // Every asset access throws, as when the file is absent; allData must turn this into
            // an empty list.
            override fun getAssets(): AssetManager = throw FileNotFoundException("secret_facebook_tips.json")
        }
        assertTrue(Data.allData(noAssets).isEmpty())
    }

    @Test
    fun tappingATipOpensItsDetails() {
        val activity = start()
        // Position 1 is the first tip, because position 0 holds an ad.
        val row = activity.list().findViewHolderForAdapterPosition(1)!!.itemView
        row.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, intent.component!!.className)
        // The extras must carry the row's shown title and details under the Name and Details keys
        // that DetailsActivityTest also supplies.
        assertEquals(row.findViewById<TextView>(R.id.title).text, intent.getStringExtra("Name"))
        assertEquals(row.findViewById<TextView>(R.id.details).text, intent.getStringExtra("Details"))
    }

    @Test
    fun aboutUsCardsOpenTheirStorePagesAndHomeBringsTheTipsBack() {
        val activity = start()
        // Without browserOnly() Robolectric records any started intent, so the market: link is the
        // one seen.
        activity.assertAboutUsCardsOpen("market://details?id=")
        assertEquals("About us", activity.supportActionBar!!.title)

        // Picking the recipes item must bring HomeFragment back and reset the title to the app
        // name.
        activity.choose(R.id.nav_recipes)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_layout) is HomeFragment)
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
    }

    @Test
    fun rateUsOpensThisAppsStorePage() {
        val activity = start()
        activity.choose(R.id.nav_rate_us)
        assertEquals("market://details?id=com.talretix.bellyfatlosingtips", activity.openedPage())
    }

    @Test
    fun storeLinksFallBackToTheWebPageWithoutAStoreApp() {
        browserOnly()
        val activity = start()
        activity.choose(R.id.nav_rate_us)
        assertEquals("https://play.google.com/store/apps/details?id=com.talretix.bellyfatlosingtips", activity.openedPage())
        activity.assertAboutUsCardsOpen("https://play.google.com/store/apps/details?id=")
    }

    @Test
    fun exitAsksFirstYesFinishesAndCancelDismisses() {
        val activity = start()
        activity.choose(R.id.nav_exit)
        val cancelled = ShadowDialog.getLatestDialog() as AlertDialog
        // Cancel must dismiss the dialog and leave the activity running; the later Yes must finish
        // it.
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(cancelled.isShowing)
        assertFalse(activity.isFinishing)

        activity.choose(R.id.nav_exit)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backExitsOnlyOnASecondPressWithin1500Ms() {
        val activity = start()
        activity.onBackPressed()
        // The first press only shows a toast and records pressedTime.
        assertEquals("Press again for Exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Worked timing: moving pressedTime back 1600 ms puts the first press outside the 1500 ms
        // window, so this press counts as a new first press and shows a second toast.
        activity.pressedTime -= 1600
        activity.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)

        // This press comes at once, well inside 1500 ms of the one before, so the activity
        // finishes.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ratePromptShowsOnceFiveLaunchesAndFiveDaysSinceInstallAreReached() {
        val day = 24 * 60 * 60 * 1000L
        val packageInfo = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        packageInfo.firstInstallTime = System.currentTimeMillis() - 5 * day
        // Four launches with the install five days back: a launch count of 4 is below the 5
        // required, so no prompt appears.
        repeat(4) { start() }
        assertNull(ShadowDialog.getLatestDialog())

        // The fifth launch reaches 5 launches, but with the install set only four days back the
        // days criterion fails, so there is still no prompt.
        packageInfo.firstInstallTime = System.currentTimeMillis() - 4 * day
        start()
        assertNull(ShadowDialog.getLatestDialog())

        // The sixth launch meets both criteria, 6 launches and five days, so the prompt shows; the
        // count carries over because it lives in shared preferences.
        packageInfo.firstInstallTime = System.currentTimeMillis() - 5 * day
        start()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
