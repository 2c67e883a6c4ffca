package com.talretix.bellyfatlosingtips.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.NativeExpressAdView
import com.talretix.bellyfatlosingtips.R
import com.talretix.bellyfatlosingtips.adapters.ResultAdapter
import com.talretix.bellyfatlosingtips.datas.Data

class HomeFragment : Fragment() {

    internal lateinit var recyclerView: RecyclerView
    internal var adapter: ResultAdapter? = null
    internal var emptyLayout: LinearLayout? = null
    internal var mRecyclerViewItems: MutableList<Any> = ArrayList()

    companion object {

        private var AD_UNIT_ID = ""

        // Stride between ads; the insert, sizing and loading loops all step by this value, so it
        // must stay the same between them or the casts fail.
        var ITEMS_PER_AD = 8

        private var NATIVE_EXPRESS_AD_HEIGHT = 140
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.home_fragment_layout, container, false)

        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        mRecyclerViewItems = Data.allData(context)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)

        val adapter = ResultAdapter(mRecyclerViewItems, context)

        addNativeExpressAds()
        setUpAndLoadNativeExpressAds()

        recyclerView.adapter = adapter

        return view
    }

    /**
     * Puts an ad at every ITEMS_PER_AD-th slot. With 16 data items, ads land at 0, 8 and 16,
     * giving 19 entries, each ad followed by seven data items.
     */
    private fun addNativeExpressAds() {
        var i = 0
        // Uses <= with the size as it grows, so an empty list still gets one ad at 0.
        while (i <= mRecyclerViewItems.size) {
            val adView = NativeExpressAdView(context)
            mRecyclerViewItems.add(i, adView)
            i += ITEMS_PER_AD
        }
    }

    private fun setUpAndLoadNativeExpressAds() {
        // Ad sizes depend on the measured width, so wait until the list has been laid out.
        recyclerView.post {
            val density = resources.displayMetrics.density
            var i = 0
            while (i <= mRecyclerViewItems.size) {
                val adView = mRecyclerViewItems[i] as NativeExpressAdView
                // AdSize takes dp, so the pixel width is divided by density; 1080 px at density
                // 3.0 gives 360 x 140 dp.
                val adSize = AdSize(
                    (recyclerView.width / density).toInt(),
                    NATIVE_EXPRESS_AD_HEIGHT
                )
                adView.adSize = adSize
                adView.adUnitId = getString(R.string.ad_unit_id_Recyclerview_native)
                i += ITEMS_PER_AD
            }

            loadNativeExpressAd(0)
        }
    }

    /**
     * Loads ads one at a time, each starting only after the previous one's listener fires.
     */
    private fun loadNativeExpressAd(index: Int) {

        // Ends the chain once the stride passes the end of the list.
        if (index >= mRecyclerViewItems.size) {
            return
        }

        val adView = mRecyclerViewItems[index]
        if (adView !is NativeExpressAdView) {
            throw ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.")
        }

        // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
        // to finish loading before loading the next ad in the items list.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // The previous Native Express ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadNativeExpressAd(index + ITEMS_PER_AD)
            }

            // A failure still advances, so one bad ad does not stop the rest loading.
            override fun onAdFailedToLoad(errorCode: Int) {
                // The previous Native Express ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                        + " load the next Native Express ad in the items list.")
                loadNativeExpressAd(index + ITEMS_PER_AD)
            }
        }

        // Load the Native Express ad.
        adView.loadAd(AdRequest.Builder().build())
    }
}
