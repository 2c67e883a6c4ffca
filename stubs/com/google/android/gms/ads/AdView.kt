// Stand-in for the Google Mobile Ads SDK: a plain view whose load finishes on the main thread
// right after the call, showing the word "Ad"; no network is used.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

open class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        TextView(context, attrs) {

    var adListener: AdListener? = null

    /**
     * Ignores the request and always succeeds; the SDK fetches over the network and can fail.
     */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            text = "Ad"
            gravity = Gravity.CENTER
            adListener?.onAdLoaded()
        }
    }
}

class NativeExpressAdView(context: Context) : AdView(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null
}
