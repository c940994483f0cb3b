package com.renbera.sz.pickupcar_tablet.hybrid

import android.app.Activity
import com.tencent.smtt.sdk.WebView

/**
 * Hands out the web views of the H5 screens. Each screen destroys its own web view when it goes, so every
 * acquire makes a new one bound to the asking activity.
 */
class KWWebViewPools private constructor() {

    fun acquireWebView(activity: Activity): WebView = KWBridgeWebView(activity)

    companion object {
        private val pools = KWWebViewPools()

        @JvmStatic
        fun getInstance(): KWWebViewPools = pools
    }
}
