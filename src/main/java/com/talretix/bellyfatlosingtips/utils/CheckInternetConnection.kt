/*
 * Reports whether the device is online from the connectivity service's active network; a missing
 * active network counts as offline, so isConnected is only read on a non-null value.
 */
package com.talretix.bellyfatlosingtips.utils

import android.content.Context
import android.net.ConnectivityManager

object CheckInternetConnection {

    /**
     * True when the connectivity service reports an active network that is connected.
     */
    fun isInternetConnectionAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }
}
