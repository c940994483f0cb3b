package com.renbera.sz.pickupcar_tablet.hybrid

import android.content.Context
import android.util.AttributeSet
import com.renbera.sz.baselibs.webview_nativejsbridge.WVJBWebView

/**
 * The app's H5 web view: the X5 web view with the JS bridge (handlers registered by KWNativeHandler,
 * replies sent through callHandler).
 */
class KWBridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WVJBWebView(context, attrs)
