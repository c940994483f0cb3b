/*
 * Checks connectivity through the application-wide BaseApp context, so callers such as
 * CacheInterceptor need no Context.
 */
package com.renbera.sz.baselibs.utils

import android.content.Context
import android.net.ConnectivityManager
import com.renbera.sz.baselibs.app.BaseApp

object NetWorkUtil {

    /**
     * Whether the device has a connected network.
     */
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
