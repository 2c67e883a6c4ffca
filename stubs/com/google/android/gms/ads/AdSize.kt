// Stand-in for the Google Mobile Ads SDK: the size an ad slot asks for, in dp.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        const val FULL_WIDTH = -1
    }
}
