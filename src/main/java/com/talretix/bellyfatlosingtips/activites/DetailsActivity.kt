/*
 * Shows one entry's name and details taken from the launching Intent, and surrounds them with ads.
 * onCreate increases an opening counter kept in private shared preferences, loads an interstitial
 * on some openings and shows it as soon as it loads, then adds a native ad only when a connection
 * is found. onPause detaches the interstitial listener, so a load that finishes later no longer
 * shows the ad.
 */
package com.talretix.bellyfatlosingtips.activites

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.flaviofaria.kenburnsview.KenBurnsView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.NativeExpressAdView
import com.talretix.bellyfatlosingtips.R
import com.talretix.bellyfatlosingtips.utils.CheckInternetConnection

class DetailsActivity : AppCompatActivity() {

    lateinit var exName: TextView
    lateinit var exDetails: TextView
    lateinit var exImage: KenBurnsView
    lateinit var bannerAds: AdView
    private var interstitialAd: InterstitialAd? = null
    /**
     * Opening counter read from and written back to the "NumberCount" preference, so it keeps
     * growing across openings and app restarts.
     */
    private var count: Int = 0
    private var sharedPreferences: SharedPreferences? = null
    private val handler = Handler()
    private var runnable: Runnable? = null
    private val myPreference = "MPreference"


    private fun showInterstitial() {
        if (interstitialAd!!.isLoaded) {
            interstitialAd!!.show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.details_activity_layout)

        sharedPreferences = getSharedPreferences(myPreference, Context.MODE_PRIVATE)
        val editor = sharedPreferences!!.edit()

        // A missing key reads as 0. For example, the fourth opening reads 3 and stores 4, and 4 %
        // 4 == 0 triggers the interstitial load below.
        count = sharedPreferences!!.getInt("NumberCount", 0)
        count++
        editor.putInt("NumberCount", count)
        // apply writes in the background, so onCreate is not blocked by disk work.
        editor.apply()

        interstitialAd = InterstitialAd(this)
        interstitialAd!!.adUnitId = getString(R.string.ad_unit_id_Interstitial)
        val interstitialAdRequest = AdRequest.Builder().build()

        // The listener is attached before loadAd, so onAdLoaded can show the ad the moment it
        // arrives.
        interstitialAd!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                showInterstitial()
            }
        }

        // Interstitial is only loaded on every fourth opening
        if (count % 4 == 0) {
            interstitialAd!!.loadAd(interstitialAdRequest)
        }

        exName = findViewById<TextView>(R.id.ex_name)
        exDetails = findViewById<TextView>(R.id.ex_details)
        exImage = findViewById<KenBurnsView>(R.id.ex_image)

        // Both extras come from the caller. An absent key gives null, which leaves the TextView
        // empty.
        val name = intent.getStringExtra("Name")
        val details = intent.getStringExtra("Details")

        exName.text = name
        exDetails.text = details

        //Admob integration
        val detailsNativeAdLayout = findViewById<RelativeLayout>(R.id.details_native_ad)
        val nativeExpressAdView = NativeExpressAdView(this)
        nativeExpressAdView.adUnitId = getString(R.string.ad_unit_id_Details_native)
        // Full screen width and 300 dp tall.
        nativeExpressAdView.adSize = AdSize(AdSize.FULL_WIDTH, 300)
        val adRequest = AdRequest.Builder().build()
        nativeExpressAdView.loadAd(adRequest)

        if (CheckInternetConnection.isInternetConnectionAvailable(this)) {
            detailsNativeAdLayout.addView(nativeExpressAdView)
        } else {
            detailsNativeAdLayout.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // After this, a load that completes in the background no longer calls showInterstitial, so
        // the ad cannot appear over another screen.
        interstitialAd!!.adListener = null
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(runnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(runnable)
    }
}
