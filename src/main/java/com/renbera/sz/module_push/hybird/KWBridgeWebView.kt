package com.renbera.sz.module_push.hybird

import android.content.Context
import android.util.AttributeSet
import com.renbera.sz.baselibs.webview_nativejsbridge.WVJBWebView

/**
 * The web view of the push pages (message detail, privacy and service links): the X5 web view with the JS
 * bridge.
 */
class KWBridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WVJBWebView(context, attrs)
