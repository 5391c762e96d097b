package com.mibevo.engage.utils

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager

/**
 * Answers questions about the device: network, screen size and app version.
 */
object DeviceConfiguration {

    /**
     * True when there is an active network and it is connected. A null context gives false.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Large and extra-large screen layouts count as tablets.
     */
    fun isTablet(context: Context): Boolean {
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * The versionName of this app's manifest.
     */
    fun getAppVersionName(context: Context): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
