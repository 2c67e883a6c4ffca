// Stand-in for the Google Mobile Ads SDK: no ad service is reached from here.
package com.google.android.gms.ads

/**
 * Has only the load callbacks; the SDK's AdListener also offers onAdOpened and onAdClosed.
 */
abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(errorCode: Int) {}
}
