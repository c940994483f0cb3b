/*
 * SetWebViewClient installs this after each finished page; on each scroll change it checks whether
 * the WebView can still scroll down, and mWebView!! throws if it is null.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import com.renbera.sz.baselibs.webview_nativejsbridge.WVJBWebView

internal class SetWebViewScrollListener(outer: SetWebViewClient) : WVJBWebView.ScrollInterface {
    override fun onSChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (!outer.fragment.mWebView!!.canScrollVertically(1)) {
            val loadError = outer.loadError.element
        }
    }

    private val outer: SetWebViewClient

    init {
        this.outer = outer
    }
}
