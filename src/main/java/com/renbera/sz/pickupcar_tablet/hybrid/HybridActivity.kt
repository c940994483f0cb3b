/*
 * Hosts a report page in a pooled bridge web view and returns photos to it on request. onCreate
 * reads reportId and orderId from the intent and builds the report URL from stored preferences.
 * initWebView then attaches clients that drive a loading dialog, loads the page and registers
 * native handlers. When the page calls h5CallCaptureOrAlbum, a popup offers camera or album.
 * onActivityResult compresses the chosen images, Base64-encodes them and sends them back through
 * callHandler, tagged with the stored h5Key. The live activity is exposed through the static
 * instance, which is set in onCreate and cleared in onDestroy.
 */
package com.renbera.sz.pickupcar_tablet.hybrid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.donkingliang.imageselector.utils.ImageSelector
import com.google.gson.Gson
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseJsResponse
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.utils.ImageUtil
import com.renbera.sz.baselibs.utils.LogUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.webview_nativejsbridge.WVJBWebView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.BaseResponse
import com.renbera.sz.pickupcar_tablet.bean.CheckCar
import com.renbera.sz.pickupcar_tablet.bean.H5BackMedia
import com.renbera.sz.pickupcar_tablet.bean.H5Media
import com.renbera.sz.pickupcar_tablet.bean.H5Pic
import com.renbera.sz.pickupcar_tablet.bean.UserInfo
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.File

class HybridActivity : AppCompatActivity() {

    /**
     * Request code passed to the image selector; onActivityResult matches it to tell album results
     * apart from camera results, which arrive as Constant.CAPTURE.
     */
    val OPEN_MORE_ALBUM = 101
    companion object {
        /**
         * Holds the most recently created activity and is reset to null in onDestroy, so readers
         * must handle null.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: HybridActivity? = null
    }

    /**
     * These fields are delegated to Preference under the given keys, with 0 or an empty string as
     * defaults; initUrl reads USER_ID, SUB_DB_ID and STORE_ID.
     */
    private var USER_ID: Int by Preference("USER_ID", 0)
    private var SUB_DB_ID: Int by Preference("SUB_DB_ID", 0)
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    /**
     * Created in onCreate, shown on each page start, and dismissed on page finish, on either load
     * error and in onDestroy.
     */
    private var h5Dialog: LoadingDialog? = null

    var mWebView: KWBridgeWebView? = null
    /**
     * True from onPageStarted until onPageFinished.
     */
    internal var mIsLoading = false
    /**
     * Set in onPageStarted and read by logTimeUsedInPageLoaded; it starts at 0, so nothing is
     * logged until a page has started.
     */
    internal var mTimeStampPageStarted: Long = 0
    /**
     * Set by onShowFileChooser and read only through the filePathCallback getter.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * When true, doUpdateVisitedHistory wipes the history after each navigation, so back
     * navigation finds no earlier page.
     */
    internal var IS_NEED_CLEAR_HISTORY = false
    var mHybridRootLayout: ConstraintLayout? = null

    /**
     * Key sent with the page's media request; it is echoed in the H5BackMedia reply and reset to
     * empty once a reply is sent.
     */
    private var h5Key: String = ""

    private var mediaPopup: PopupWindowDialog? = null
    private var popupView: FrameLayout? = null
    private var popupItemAdapter: PopupAdapter? = null

    private lateinit var camera: MutableList<String>

    /**
     * Both ids come from intent extras and default to 0 when absent.
     */
    private var reportId = 0
    private var orderId = 0
    private var isPhoto = true

    /**
     * The loading dialog is created before initUrl so onPageStarted can show it, and the root
     * layout is looked up before initWebView adds the web view to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_hybrid)
        h5Dialog = LoadingDialog.showDialog(this, "加载中...", false)
        mHybridRootLayout = findViewById<View>(R.id.hybridRootLayout) as ConstraintLayout?
        instance = this@HybridActivity
        intent.getIntExtra("reportId", 0)
        intent.getIntExtra("orderId", 0)
        reportId = intent.getIntExtra("reportId", 0)
        orderId = intent.getIntExtra("orderId", 0)
        initUrl(reportId, orderId)
    }

    /**
     * Combines Global.ROLE_ID, the stored user and store ids and the two intent ids into the
     * objects KWRouteHelper.generateReportUrl needs. The when maps an API base address to the page
     * base address; because its subject is a literal, only the first matching branch is taken.
     */
    private fun initUrl(reportId: Int, orderId: Int) {
        val userInfo = UserInfo(Global.ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
        val checkCar = CheckCar(reportId, Global.ROLE_ID, orderId)
        val url: String
        url = when ("https://inapi.carcheck.example") {
            "https://inapi.carcheck.example" -> KWRouteHelper.generateReportUrl("https://app.g.carcheck.example", userInfo, checkCar)
            "https://v1.inapi.carcheck.example" -> KWRouteHelper.generateReportUrl("https://app.g.carcheck.example", userInfo, checkCar)
            "https://v2.inapi.carcheck.example" -> KWRouteHelper.generateReportUrl("https://app.g.carcheck.example", userInfo, checkCar)
            "http://203.0.113.10" -> KWRouteHelper.generateReportUrl("http://gapp.test.carcheck.example", userInfo, checkCar)
            "http://192.168.1.64" -> KWRouteHelper.generateReportUrl("http://192.168.1.63:58212", userInfo, checkCar)
            "http://api.dev.test.carcheck.example" -> KWRouteHelper.generateReportUrl("http://apph5.dev.test.carcheck.example:58212", userInfo, checkCar)
            else -> KWRouteHelper.generateReportUrl("http://apph5.dev.test.carcheck.example:58212", userInfo, checkCar)
        }

        initWebView(url)
    }

    /**
     * Only the first call creates and configures the view; later calls reuse it and just load the
     * URL. An empty URL leaves the view visible but loads nothing and skips handler registration.
     */
    private fun initWebView(url: String) {
        if (mWebView == null) {
            // Local flag captured by the client callbacks: both onReceivedError overloads set it,
            // and the next onPageStarted clears it.
            var mLoadError = false
            mIsLoading = false
            // init webview then navigate to url
            mWebView = KWWebViewPools.getInstance().acquireWebView(this@HybridActivity) as KWBridgeWebView
            // Index 0 puts the web view beneath the layout's other children.
            mHybridRootLayout?.addView(mWebView, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            mWebView?.isFocusableInTouchMode = true
            mWebView?.isFocusable = true
            mWebView?.webChromeClient = object : WebChromeClient() {
                // Returning true claims the file request; the callback is only stored in
                // mFilePathCallback.
                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                    mFilePathCallback = filePathCallback
                    return true
                }
            }
            mWebView?.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                    LogUtil.d("shouldOverrideUrlLoading : " + url)
                    // Only logs, then keeps the default URL handling.
                    return super.shouldOverrideUrlLoading(webView, url)
                }

                override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                    mTimeStampPageStarted = System.currentTimeMillis()
                    super.onPageStarted(webView, url, favicon)
                    mIsLoading = true
                    mLoadError = false
                    h5Dialog?.show()
                }

                override fun onPageFinished(webView: WebView?, url: String?) {
                    // Logs the time elapsed since onPageStarted before the dialog is dismissed.
                    logTimeUsedInPageLoaded(mTimeStampPageStarted, url!!)
                    super.onPageFinished(webView, url)
                    h5Dialog?.dismiss()
                    mIsLoading = false
                    // The listener is replaced on each page finish; canScrollVertically(1)
                    // returning false means the content is scrolled to the bottom.
                    mWebView?.setOnCustomScrollChangeListener(object : WVJBWebView.ScrollInterface {
                        override fun onSChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                            if (!mWebView!!.canScrollVertically(1)) {//表示划到了底端
                                if (mLoadError) {
                                } else {
                                }
                            }
                        }
                    })
                }

                // Both error overloads act the same: they dismiss the dialog and set mLoadError.
                override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError)
                    h5Dialog?.dismiss()
                    mLoadError = true
                }

                override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(webView, errorCode, description, failingUrl)
                    h5Dialog?.dismiss()
                    mLoadError = true
                }

                // clearHistory runs after super, so the entry just recorded is dropped as well.
                override fun doUpdateVisitedHistory(webView: WebView?, url: String?, isReload: Boolean) {
                    super.doUpdateVisitedHistory(webView, url, isReload)
                    if (IS_NEED_CLEAR_HISTORY && webView != null) {
                        webView.clearHistory()
                    }
                }
            }
        }
        mWebView?.visibility = View.VISIBLE
        if (TextUtils.isEmpty(url)) {
            return
        }

        mWebView?.loadUrl(url)
        registerNativeHandler()
    }

    /**
     * Example: start 1000 and now 1450 logs a gap of 450; a start of 0 or an empty url logs
     * nothing.
     */
    internal fun logTimeUsedInPageLoaded(start: Long, url: String) {
        if (start > 0 && !TextUtils.isEmpty(url)) {
            val gap = System.currentTimeMillis() - start
            LogUtil.i("logTimeUsedInPageLoaded TimeGap: $gap  url : $url")
        }
    }

    /**
     * Resumes and pauses the web view together with the activity.
     */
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

    /**
     * clearWebView has to run before mHybridRootLayout is nulled, because it removes the view from
     * that layout.
     */
    override fun onDestroy() {
        clearWebView()
        h5Dialog?.dismiss()
        mHybridRootLayout = null
        instance = null
        super.onDestroy()
    }

    /**
     * Detaches the view and drops its clients so no more callbacks reach this activity. It then
     * disables JavaScript, destroys the view rather than returning it to KWWebViewPools, and nulls
     * the field so a later initWebView would acquire a new view.
     */
    private fun clearWebView() {
        if (mWebView != null) {
            mHybridRootLayout?.removeView(mWebView)
            mWebView!!.webChromeClient = null
            mWebView!!.webViewClient = null
            val settings = mWebView!!.settings
            settings.javaScriptEnabled = false
            mWebView!!.removeAllViews()
            mWebView!!.destroy()
            mWebView = null
        }
    }

    /**
     * Forces a CookieSyncManager sync, then logs whether the cookie manager accepts cookies.
     */
    private fun syncCookies(url: String) {
        val sm = CookieSyncManager.getInstance()
        sm.sync()
        // only whether a cookie is present, never its value
        LogUtil.d("syncCookies :" + (CookieManager.getInstance().getCookie(url) != null))
        LogUtil.d("syncCookies acceptCookie :" + CookieManager.getInstance().acceptCookie())
    }

    /**
     * Non-null views of the backing fields. Each throws NullPointerException if read before the
     * web view exists or a file chooser has opened, or after clearWebView.
     */
    val webView: KWBridgeWebView
        get() = mWebView!!

    val filePathCallback: ValueCallback<Array<Uri>>
        get() = mFilePathCallback!!

    /**
     * Registers the activity handlers on the bridge view; this runs after loadUrl on each
     * initWebView call with a non-empty URL.
     */
    private fun registerNativeHandler() {
        if (webView == null) {
            return
        }
        KWNativeHandler.registerActivityHandler(webView)
    }

    /**
     * Sends data to the page's "callHtmlFromNative" handler; callers pass BaseResponse.toString(),
     * so the page receives whatever string that produces.
     */
    private fun resultToJs(data: Any) {
        if (webView != null) {
            LogUtil.i("SamLee", "Native callHandler request : $data")
            webView.callHandler("callHtmlFromNative", data)
        } else {
            LogUtil.e("webView is null")
        }
    }


    /**
     * The JSON has two levels: the outer BaseJsResponse's data is itself a JSON string, which is
     * parsed again as H5Media. Its imageCount becomes the album cap and its h5key is kept for the
     * reply; a null parse result opens no popup.
     */
    fun h5CallCaptureOrAlbum(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        val callData = Gson().fromJson(data, BaseJsResponse::class.java) as BaseJsResponse<String>

        val media = Gson().fromJson(callData.data, H5Media::class.java)
        if (media != null) {
            val maxImageNumber = media.imageCount
            h5Key = media.h5key
            initPopupWindow(maxImageNumber)
        }
    }

    /**
     * Closes the activity, and onDestroy then tears down the web view.
     */
    fun exitH5(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        finish()
    }

    /**
     * Rebuilds the list, adapter, view and popup on each call. The adapter starts empty and
     * receives the two labels through setNewData before the popup is shown below the root layout.
     */
    private fun initPopupWindow(max: Int) {
        camera = mutableListOf<String>()
        camera.add("拍照")
        camera.add("相册")
        val popList = ArrayList<String>()
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, popList)
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        val recyclerView = popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)
        recyclerView?.setAdapter(popupItemAdapter)
        mediaPopup = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this, null)

        // The item text picks the action: the first label opens the camera and the second opens
        // the album capped at max. The popup is dismissed after any click.
        popupItemAdapter!!.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val selectType = adapter.data[position] as String
            if (isPhoto) {
                if (selectType == "拍照") {

                    openCamera()

                }
                if (selectType == "相册") {
                    openMoreAlbum(max)
                }
            }
            mediaPopup?.dismissPopupWindow()
        })
        popupItemAdapter?.setNewData(camera)
        mediaPopup?.showPopupWindow(popupView, mHybridRootLayout)
    }

    /**
     * Opens a multi-select picker without its camera option that allows up to leftMax images; the
     * result returns to onActivityResult with OPEN_MORE_ALBUM.
     */
    private fun openMoreAlbum(leftMax: Int) {
        ImageSelector.builder()
                .useCamera(false)
                .setSingle(false)  //设置是否单选
                .setMaxSelectCount(leftMax) // 图片的最大选择数量
                .canPreview(true) //是否可以预览图片
                .start(this, OPEN_MORE_ALBUM)
    }

    /**
     * The CAPTURE branch of onActivityResult reads the resulting photo from CameraTool.picFile.
     */
    private fun openCamera() {
        CameraTool.capture(this)
    }

    /**
     * Only RESULT_OK is handled; a cancel leaves h5Key set, so a later result still uses it. Both
     * branches reply with code 0 and "resultCameraInfoInJs", and the tag "AlbumPics" or
     * "CapturePic" tells them apart.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == OPEN_MORE_ALBUM) {

                // A missing or empty list sends no reply and keeps h5Key.
                if (data?.getStringArrayListExtra("select_result") != null) {
                    val images = data.getStringArrayListExtra("select_result")
                    if (images != null && images.size > 0) {
                        val picList = ArrayList<H5Pic>()
                        for (selectImg in images) {
                            println(selectImg)
                            val selectFile = File(selectImg)
                            // Each picked image is recompressed at quality 80 under
                            // ROOT_PATH/RenbeRa/Photos (made by KwApp) and then Base64-encoded. The compressed
                            // copy is deleted before the next iteration, so two images timed in
                            // the same millisecond don't clash. The user's original files are left
                            // untouched.
                            val newImgPath = CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", selectFile.absolutePath, "Compressed" + System.currentTimeMillis() + ".png", 80)
                            val fileImg = File(newImgPath)
                            picList.add(H5Pic(ImageUtil.fileToBase64String(fileImg)))
                            fileImg.delete()
                        }
                        // All selected images go in one reply, in the order the picker returned
                        // them.
                        val h5BackMedia = H5BackMedia(h5Key, picList)
                        val rsp = BaseResponse(0, "resultCameraInfoInJs", "AlbumPics", h5BackMedia)
                        resultToJs(rsp.toString())
                        h5Key = ""
                    }
                }

            } else if (requestCode == Constant.CAPTURE) {
                // Runs only while external storage is mounted; otherwise no reply is sent. An
                // exception before resultToJs is printed, no reply is sent and h5Key stays set.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    try {
                        val file = File(CameraTool.picFile.absolutePath)
                        // The compressed copy is named after the original with a "Compressed"
                        // prefix, so a.jpg becomes Compresseda.jpg. The original is deleted right
                        // after compression, and the copy after encoding.
                        val tempPathStr = CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", file.absolutePath, "Compressed" + CameraTool.picFile.name, 80)
                        val realFile = File(tempPathStr)
                        if (CameraTool.picFile.exists()) {
                            CameraTool.picFile.delete()
                        }
                        val picList = ArrayList<H5Pic>()
                        picList.add(H5Pic(ImageUtil.fileToBase64String(realFile)))
                        val h5BackMedia = H5BackMedia(h5Key, picList)
                        val rsp = BaseResponse(0, "resultCameraInfoInJs", "CapturePic", h5BackMedia)
                        resultToJs(rsp.toString())
                        realFile.delete()
                        h5Key = ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }
}
