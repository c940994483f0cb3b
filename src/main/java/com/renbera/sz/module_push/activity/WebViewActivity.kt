/*
 * Shows a message's web page inside a web view built at runtime, with a loading dialog over each
 * page load. initView reads title, url and msgState from the intent, creates the dialog and wires
 * the return button. start then creates the KWBridgeWebView, adds it to the container, installs
 * the back-key listener and client, and loads the url. The dialog is shared with the client
 * callbacks, so initView must have run before any page starts. Resume and pause are forwarded to
 * the web view, and onDestroy detaches and tears it down.
 */
package com.renbera.sz.module_push.activity

import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseActivity
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_push.R
import com.renbera.sz.module_push.hybird.KWBridgeWebView
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class WebViewActivity() : BaseActivity() {

    private var title: String? = null
    private var url: String? = null
    /**
     * Read with default 0: 0 makes the return button just finish, 1 opens the message center route
     * first, and any other value leaves the button doing nothing.
     */
    private var msgState: Int? = null

    private var mWebView: KWBridgeWebView? = null
    private var dialog: LoadingDialog? = null

    override fun attachLayoutRes(): Int = R.layout.activity_webview

    override fun initView() {
        title = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url") ?: ""
        msgState = intent.getIntExtra("msgState", 0)

        // Created here, before start loads anything, because onPageStarted and onPageFinished use
        // it without a null check.
        dialog = LoadingDialog.showDialog(this, "正在查询...", false)

        findViewById<TextView>(R.id.msgTitle).text = if (title.isNullOrEmpty()) "消息详情" else title

        findViewById<FrameLayout>(R.id.msgReturn).setOnClickListener {
            if (msgState==0){
                finish()
            }else if(msgState==1){
                ARouter.getInstance().build("/Push/MsgCenter").navigation()
                finish()
            }
        }
    }

    override fun start() {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Created with the application context and added in code, so onDestroy has to remove it
        // from its parent itself.
        mWebView = KWBridgeWebView(applicationContext)
        findViewById<FrameLayout>(R.id.webViewContainer).addView(mWebView, params)
        mWebView!!.setOnKeyListener(OnKeyEvent)
        mWebView!!.webViewClient = webClient
        mWebView!!.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            mWebView!!.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mWebView != null) {
            mWebView!!.onPause()
        }
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
        mWebView?.clearCache(true)
        // Tear-down order is detach, stop loading, drop the clients, then destroy; the reference
        // is then nulled so the null checks in onResume and onPause skip it.
        val parent = mWebView?.parent as FrameLayout
        parent.removeView(mWebView)
        mWebView?.stopLoading()
        mWebView?.webViewClient = null
        mWebView?.setWebChromeClient(null)
        mWebView?.removeAllViews()
        mWebView?.destroy()
        mWebView = null
    }

    private val webClient = object : WebViewClient() {

        // Every navigation is loaded in this same web view, and returning true tells the engine
        // the request was handled here.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (view != null) {
                view.loadUrl(url)
            }
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Shown on every page start and dismissed on every finish, so redirects and in-page
            // links also show it.
            dialog!!.show()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            dialog!!.dismiss()
        }
    }

    private val OnKeyEvent = object : View.OnKeyListener {
        // Only a back key down with web history is consumed; every other key returns false, so it
        // reaches the activity's normal handling.
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            val action = event.action
            val webView = v as WebView
            if (action == KeyEvent.ACTION_DOWN) {
                if ((KeyEvent.KEYCODE_BACK == keyCode) && webView.canGoBack()) {
                    webView.goBack()//WebView返回上一页
                    return true
                }
            }
            return false
        }
    }
}
