package com.renbera.sz.pickupcar_tablet.fragment

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.donkingliang.imageselector.utils.ImageSelector
import com.google.gson.Gson
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseJsResponse
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.LogUtil
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.webview_nativejsbridge.WVJBWebView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.BaseResponse
import com.renbera.sz.pickupcar_tablet.bean.H5HomeRole
import com.renbera.sz.pickupcar_tablet.bean.H5Media
import com.renbera.sz.pickupcar_tablet.bean.H5MessageCount
import com.renbera.sz.pickupcar_tablet.bean.H5Ocr
import com.renbera.sz.pickupcar_tablet.bean.H5OrderInfo
import com.renbera.sz.pickupcar_tablet.bean.H5RoleRight
import com.renbera.sz.pickupcar_tablet.bean.H5Route
import com.renbera.sz.pickupcar_tablet.hybrid.KWBridgeWebView
import com.renbera.sz.pickupcar_tablet.hybrid.KWNativeHandler
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(), MainFragContract.View, View.OnClickListener {

    private var showNativeConstruct: Boolean = false

    private var isPhoto = false
    private var msgNum = 0
    var chooseDayOrMonth: Int = 0 //施工总价计算类型， 0日

    private var visitOrder: Boolean = false //维修单

    private var mWebView: KWBridgeWebView? = null
    var mNativeLayout: LinearLayout? = null
    var mHybridLayout: LinearLayout? = null


    var IS_NEED_CLEAR_HISTORY = false // 切换到Native视图时标记需清除网页历史

    /**
     * 注册Native的处理器
     */
    private fun registerNativeHandler() {
        // Does nothing while webView is null, so no handlers get registered in that case.
        webView?.let {
            KWNativeHandler.registerHandler(it)
        }
    }

    /**
     * 聚合接口路由跳转
     */
    fun jumpRoute(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        // The bridge payload is parsed twice. The outer envelope's data field is itself a JSON
        // string that holds the route. The cast to BaseJsResponse<String> is unchecked because of
        // erasure.
        val routeRes = Gson().fromJson(data, BaseJsResponse::class.java) as BaseJsResponse<String>
        val route: H5Route = Gson().fromJson(routeRes.data, H5Route::class.java)

        route.apply {
            if (!this.route.isNullOrEmpty()) {
                if (this.route.contains("owsapp://route/native/Service/Detail")) {
                    //施工单记录页面
                    if (getKey_VisitOrderDetail()) {
                        val tmpStr = this.route
                        // The route must carry one flat JSON object: the slice runs from the first
                        // "{" to the first "}", so a nested object would be cut at its inner
                        // brace. A route with no braces makes substring throw.
                        val orderInfo = Gson().fromJson(
                            tmpStr.substring(tmpStr.indexOf("{"), tmpStr.indexOf("}") + 1),
                            H5OrderInfo::class.java
                        )
                        orderInfo?.apply {
                            if (!recordid.isNullOrEmpty()&& !roleid.isNullOrEmpty()) {
                                // recordid and roleid must be numeric strings, because toInt()
                                // throws on anything else.
                                ARouter.getInstance().build("/Order/SynthesizeOrder").withInt("h5OrderId", recordid.toInt()).withInt(
                                    "h5RoleId", roleid.toInt()).withInt("h5StatusId",statusid.toInt()).navigation()
                            }
                        }
                    }else {
                        showMsg("当前用户不允许访问服务记录详情")
                    }




                }else if (this.route.contains("owsapp://route/native/app/home")) {
                    //H5某角色重新回传符合式样的roleID，进入Native的主页
                    val tmpStr = this.route
                    // Same slicing as the service detail branch: only the first flat {...} in the
                    // route is read into H5HomeRole.
                    val h5HomeInfo = Gson().fromJson(
                        tmpStr.substring(tmpStr.indexOf("{"), tmpStr.indexOf("}") + 1),
                        H5HomeRole::class.java
                    )
                    h5HomeInfo?.apply {
                        if (!roleid.isNullOrEmpty()) {
                            // Only roles 16, 2 and 4 switch the view. Any other roleid leaves the
                            // screen as it is. A non-numeric roleid makes toInt() throw.
                            when(roleid.toInt()) {
                                16 -> { //H5的库存管理员
                                    mWebView?.apply {
                                        // Set only when mWebView is non-null, because it sits
                                        // inside mWebView?.apply.
                                        IS_NEED_CLEAR_HISTORY  = true
                                    }
                                    ROLE_ID = 16
                                    mWebView?.visibility = View.GONE
                                    mNativeLayout?.visibility = View.VISIBLE
                                    mHybridLayout?.visibility = View.GONE
                                    // view!! throws if this runs after the fragment's view has
                                    // been destroyed.
                                    view!!.findViewById<View>(R.id.constructionLayout).visibility = View.GONE

                                    requestDynamicRights(16)

                                    view!!.findViewById<TextView>(R.id.roleName).text = "仓管员"
                                    view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.GONE
                                    view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.VISIBLE

                                }
                                2 -> { //H5的接车人员
                                    mWebView?.apply {
                                        IS_NEED_CLEAR_HISTORY = true
                                    }
                                    ROLE_ID = 2
                                    mWebView?.visibility = View.GONE
                                    mNativeLayout?.visibility = View.VISIBLE
                                    mHybridLayout?.visibility = View.GONE
                                    view!!.findViewById<View>(R.id.constructionLayout).visibility = View.GONE
                                    requestDynamicRights(2)

                                    view!!.findViewById<TextView>(R.id.roleName).text = "接车员"
                                    view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.VISIBLE
                                    view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.GONE

                                }

                                4 -> { //H5的施工人员,需要判断该项目是否需要隐藏施工单
                                    // Role 4 switches only when showNativeConstruct is true.
                                    // Otherwise the H5 view stays and ROLE_ID is unchanged.
                                    if(showNativeConstruct) {
                                        mWebView?.apply {
                                            IS_NEED_CLEAR_HISTORY = true
                                        }
                                        ROLE_ID = 4
                                        mWebView?.visibility = View.GONE
                                        // For role 4 both the native and hybrid layouts are
                                        // hidden, and only constructionLayout is shown.
                                        mNativeLayout?.visibility = View.GONE
                                        mHybridLayout?.visibility = View.GONE
                                        view!!.findViewById<View>(R.id.constructionLayout).visibility = View.VISIBLE

                                        requestDynamicRights(4)

                                        view!!.findViewById<TextView>(R.id.roleName).text = "施工员"
                                        view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.GONE
                                        view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.GONE
                                        // Reset to the daily total (0) so the request matches the
                                        // day panel made visible just below.
                                        chooseDayOrMonth = 0
                                        requestConstructCalculate(chooseDayOrMonth)
                                        view!!.findViewById<View>(R.id.conDayDiv).visibility = View.VISIBLE
                                        view!!.findViewById<View>(R.id.conMonthDiv).visibility = View.GONE
                                    }
                                }
                            }

                        }
                    }


                }else {
                    // These routes must match exactly, unlike the contains() checks above. Any
                    // other route, including one with extra text appended, falls into the empty
                    // else and is ignored.
                    when(this.route) {

                        "owsapp://route/native/Finance/PendingListPage" -> {
                            //待结算列表
                            if (getKey_VisitPrePayOrder()) {
                                ARouter.getInstance().build("/Todo/TodoEntry").withInt("selectIndex",2).navigation()
                            }else {
                                showMsg("当前用户无权查看待结算列表")
                            }

                        }

                        "owsapp://route/native/Message/SystemMessageListPage" -> {
                            //系统消息列表
                            ARouter.getInstance().build("/Push/MsgCenter").navigation()
                        }

                        "owsapp://route/native/Service/RecordListPage" -> {
                            //服务记录列表
                            if(visitOrder){
                                ARouter.getInstance().build("/Query/Work").navigation()
                            }else{
                                showMsg("当前用户不允许访问服务记录")
                            }
                        }

                        "owsapp://route/native/Stock/StockPartsListPage" -> {
                            //库存清单列表
                            ARouter.getInstance().build("/Query/Repository").navigation()
                        }


                        else -> {

                        }
                    }
                }
            }
        }

    }


    /**
     * 请求动态权限
     */
    fun h5DynamicRequestPermission(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        val requestPermission = Gson().fromJson(data, BaseJsResponse::class.java) as BaseJsResponse<String>
        val roleInfo: H5RoleRight = Gson().fromJson(requestPermission.data,
            H5RoleRight::class.java
        )
        roleInfo?.apply {
            // A roleid of 0 means no role. ROLE_ID and the rights are then left untouched.
            if (roleid != 0) {
                ROLE_ID = roleid
                requestDynamicRights(roleid)
            }
        }
    }




    fun h5CallCaptureOrAlbum(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        val settingInfo = Gson().fromJson(data, BaseJsResponse::class.java) as BaseJsResponse<String>
        val mediaInfo = Gson().fromJson(settingInfo.data, H5Media::class.java)
        mediaInfo?.apply {
            // Each request overwrites h5Key, so only the most recent H5 caller is remembered.
            h5Key = h5key

            // imageCount becomes the album's maximum selection, passed through as picLeft.
            initPopupWindow(imageCount)
        }
    }

    fun returnH5MessageCount(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        // The count is sent as a string through callHtmlFromNative, not through the function
        // callback. If webView is null, nothing reaches H5.
        resultToJs(BaseResponse(0, "getAppMessageNative", "returnH5MessageCount",
            H5MessageCount("$msgNum")).toString())
    }



    private var h5Key: String? = null

    fun forward2OcrVinInNative(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        val settingInfo = Gson().fromJson(data, BaseJsResponse::class.java) as BaseJsResponse<String>
        val ocrInfo = Gson().fromJson(settingInfo.data, H5Ocr::class.java)
        ocrInfo?.apply {
            // Only the "repairdetail" key starts a scan. Every other key is ignored.
            when(h5key) {
                "repairdetail" -> { //施工档案
                    h5Key = h5key

                    // requestEachCombined emits a single Permission that is granted only when
                    // camera, write and read storage are all granted.
                    getRxPermissions()
                        .requestEachCombined(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ).subscribe(object : Consumer<Permission> {
                            override fun accept(permission: Permission) {
                                if (permission.granted) {
                                    // The VIN scan result comes back to the activity under request
                                    // code 4098.
                                    ARouter.getInstance().build("/Ocr/VinScan").navigation(activity, 4098)
                                } else {
                                    showToast("未授予权限，请授予后重试")
                                }
                            }
                        })


                }

                else -> {

                }
            }

        }
    }


    /**
     * When webView is null the data is only logged and then dropped.
     */
    private fun resultToJs(data: Any) {
        if (webView != null) {
            LogUtil.i("KateZhou", "Native callHandler request : $data")
            webView?.callHandler("callHtmlFromNative", data)
        } else {
            LogUtil.e("webView is null")
        }
    }

    private lateinit var camera: MutableList<String> //可选操作
    val OPEN_MORE_ALBUM: Int //打开多图模式
    private var dialog :LoadingDialog?= null
    private var popupAdapter: PopupAdapter? = null
    private var mediaPopup: PopupWindowDialog?= null
    private var popupView: FrameLayout? = null
    private fun initPopupWindow(picLeft: Int) {
        camera = mutableListOf("拍照", "相册")
        // The list starts empty. The options are supplied later by setNewData(camera), just before
        // the popup is shown.
        val mPopupList = mutableListOf<String>()

        popupAdapter = PopupAdapter(R.layout.item_order_popup, mPopupList)
        //获得PopupWindow布局
        popupView = View.inflate(activity!!, R.layout.layout_order_popup_view, null) as FrameLayout
        val recyclerView = popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)

        recyclerView?.adapter = popupAdapter
        mediaPopup = PopupWindowDialog(
            R.style.order_popup_animStyle,
            true,
            PopupWindowDialog.ShowStyle.DOWM,
            activity!!,
            null)

        popupAdapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as String
            // The options act only while isPhoto is true. The popup is dismissed on every click
            // either way.
            if (isPhoto) {
                when (item) {
                    "拍照" -> {
                        //启动相机功能
                        openCamera()
                    }
                    "相册" -> {
                        //打开多图模式 最多可选数量为剩余照片数
                        openMoreAlbum(picLeft)
                    }
                }
            }

            mediaPopup?.dismissPopupWindow()

        }

        popupAdapter?.setNewData(camera)
        mediaPopup?.showPopupWindow(popupView, view)
    }
    private fun openMoreAlbum(leftMax: Int) {
        // The built-in camera tile is turned off because taking a photo is offered as its own
        // option. The selection is capped at the number of photos still allowed.
        ImageSelector.builder().useCamera(false).setSingle(false)
            .setMaxSelectCount(leftMax)
            .canPreview(true).start(this, OPEN_MORE_ALBUM)
    }

}
