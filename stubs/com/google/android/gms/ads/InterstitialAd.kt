// Stand-in for the Google Mobile Ads SDK: a load finishes on the main thread right after the call,
// and show() puts up a plain full-screen dialog with the word "Ad"; no network is used.
package com.google.android.gms.ads

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView

class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            isLoaded = true
            adListener?.onAdLoaded()
        }
    }

    /**
     * Shows the dialog even when nothing has loaded, whereas the SDK's show() displays nothing
     * then.
     */
    fun show() {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(TextView(context).apply { text = "Ad" })
        dialog.show()
    }
}
