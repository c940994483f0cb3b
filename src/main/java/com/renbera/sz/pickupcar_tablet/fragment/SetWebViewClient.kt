/*
 * Tracks WebView page loads for MainFragment. onPageStarted stamps the start time, marks loading,
 * clears the shared loadError box and shows h5Dialog. onPageFinished logs the time used, dismisses
 * the dialog, ends loading and attaches a scroll listener. Both error callbacks dismiss the dialog
 * and set loadError. loadError is a Ref.BooleanRef shared with the creator and read by
 * SetWebViewScrollListener, so writes here are visible there.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.graphics.Bitmap
import com.renbera.sz.baselibs.utils.LogUtil
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlin.jvm.internal.Ref

internal class SetWebViewClient(fragment: MainFragment, loadError: Ref.BooleanRef) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        LogUtil.d("shouldOverrideUrlLoading : $url")
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        fragment.mTimeStampPageStarted = System.currentTimeMillis()
        super.onPageStarted(view, url, favicon)
        fragment.mIsLoading = true
        loadError.element = false
        fragment.h5Dialog?.show()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // url!! throws if the engine reports a null URL.
        fragment.logTimeUsedInPageLoaded(fragment.mTimeStampPageStarted, url!!)
        super.onPageFinished(view, url)
        fragment.h5Dialog?.dismiss()
        fragment.mIsLoading = false
        fragment.mWebView?.run {
            setOnCustomScrollChangeListener(SetWebViewScrollListener(this@SetWebViewClient))
        }
    }

    override fun onReceivedError(
        view: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceError: WebResourceError?
    ) {
        super.onReceivedError(view, webResourceRequest, webResourceError)
        fragment.h5Dialog?.dismiss()
        // onPageFinished does not reset the flag, so after an error it stays true until the next
        // onPageStarted.
        loadError.element = true
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        fragment.h5Dialog?.dismiss()
        loadError.element = true
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // With IS_NEED_CLEAR_HISTORY set, history is wiped each time an entry is recorded, so back
        // navigation cannot return to earlier pages.
        if (fragment.IS_NEED_CLEAR_HISTORY) {
            view?.run {
                clearHistory()
            }
        }
    }

    val fragment: MainFragment

    val loadError: Ref.BooleanRef

    init {
        this.fragment = fragment
        this.loadError = loadError
    }
}
