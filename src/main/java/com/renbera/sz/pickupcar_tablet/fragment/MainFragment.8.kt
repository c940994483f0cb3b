package com.renbera.sz.pickupcar_tablet.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.utils.AppUtil
import com.renbera.sz.baselibs.utils.LogUtil
import com.renbera.sz.baselibs.utils.NetworkTool
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.activity.MainActivity
import com.renbera.sz.pickupcar_tablet.activity.PurchaseActivity
import com.renbera.sz.pickupcar_tablet.adapter.ConstructionFunctionAdapter
import com.renbera.sz.pickupcar_tablet.bean.ConstructFunc
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.constant.ErrorMsg
import com.renbera.sz.pickupcar_tablet.constant.UnauthorizedEnum
import com.renbera.sz.pickupcar_tablet.hybrid.KWBridgeWebView
import com.renbera.sz.pickupcar_tablet.hybrid.KWWebViewPools
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(), MainFragContract.View, View.OnClickListener {

//region 筛选权限

    /**
     * 筛选权限
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        // Only result code 100301 with a non-empty role list is applied. Any other response
        // returns early, so every flag, the function list and the activity keep their previous
        // values.
        if (data.code != 100301 || data.biz.moduleHasRole == null || data.biz.moduleHasRole.size <= 0) {
            return
        }
        for (i in data.biz.moduleHasRole) {
            // Entries without a module id are skipped. In every branch below, a null
            // isHasPermissions also leaves the earlier value untouched.
            if (i.moduleId == null) {
                continue
            }
            when (i.moduleId) {
                3 -> { //访问工单
                    if (i.isHasPermissions != null) {
                        visitOrder = i.isHasPermissions!!
                    }
                }
                18 -> { //访问客户
                    if (i.isHasPermissions != null) {
                        visitCustomer = i.isHasPermissions!!
                    }
                }
                1 -> { //访问预约
                    if (i.isHasPermissions != null) {
                        visitReservation = i.isHasPermissions!!
                    }
                }
                35 -> { //访问通讯录
                    if (i.isHasPermissions != null) {
                        visitContact = i.isHasPermissions!!
                    }
                }
                4 -> { //创建工单
                    if (i.isHasPermissions != null) {
                        setKey_CreateOrder(i.isHasPermissions!!)
                    }
                }
                5 -> { //编辑工单
                    if (i.isHasPermissions != null) {
                        setKey_EditOrder(i.isHasPermissions!!)
                    }
                }
                51 -> { //工单财务功能
                    if (i.isHasPermissions != null) {
                        setKey_OrderFiance(i.isHasPermissions!!)
                    }
                }
                255 -> { //工单支付
                    if (i.isHasPermissions != null) {
                        setKey_WithdrawPay(i.isHasPermissions!!)
                    }
                }
                466 -> { //优惠权限
                    if (i.isHasPermissions != null) {
                        setKey_FreeOrReduceProject(i.isHasPermissions!!)
                    }
                }
                500 -> { //综合订单查看已完工未完工记录
                    if (i.isHasPermissions != null) {
                        setKey_SynthesizeOrder_DoneUndone(i.isHasPermissions!!)
                    }
                }
                501 -> { //是否屏蔽客户的联系方式
                    if (i.isHasPermissions != null) {
                        setKey_ProtectCustomerPhone(i.isHasPermissions!!)
                    }
                }
                658 -> { //可查看工单详情
                    if (i.isHasPermissions != null) {
                        setKey_VisitOrderDetail(i.isHasPermissions!!)
                    }
                }
                6 -> { //可删除工单操作记录
                    if (i.isHasPermissions != null) {
                        setKey_DeleteOrderRecord(i.isHasPermissions!!)
                    }
                }
                675 -> { //修改配件单价
                    if (i.isHasPermissions != null) {
                        setKey_ModifyFittingPrice(i.isHasPermissions!!)
                    }
                }
                676 -> { //修改配件折扣
                    if (i.isHasPermissions != null) {
                        setKey_ModifyFittingDiscount(i.isHasPermissions!!)
                    }
                }
                610 -> { //修改开单时间
                    if (i.isHasPermissions != null) {
                        setKey_ModifyOpenOrderTime(i.isHasPermissions!!)
                    }
                }
                606 -> { //修改回访员工
                    if (i.isHasPermissions != null) {
                        setKey_ModifyVisitEmployee(true)
                    }
                }
                19 -> { //查看客户详情
                    if (i.isHasPermissions != null) {
                        setKey_VisitCustomerDetail(i.isHasPermissions!!)
                    }
                }
                50 -> { //查看预付款订单
                    if (i.isHasPermissions != null) {
                        setKey_VisitPrePayOrder(i.isHasPermissions!!)
                    }
                }
                133 -> { //查看赊销订单
                    if (i.isHasPermissions != null) {
                        setKey_VisitCreditOrder(i.isHasPermissions!!)
                    }
                }
                671 -> { //取消工单
                    if (i.isHasPermissions != null) {
                        setKey_CancelOrder(i.isHasPermissions!!)
                    }
                }
                386 -> { //新增客户
                    if (i.isHasPermissions != null) {
                        setKey_CreateCustomer(i.isHasPermissions!!)
                    }
                }
                518 -> { //编辑客户
                    if (i.isHasPermissions != null) {
                        setKey_EditCustomer(i.isHasPermissions!!)
                    }
                }
                101 -> { //服务落地
                    if (i.isHasPermissions != null) {
                        setKey_ServiceOutStorage(i.isHasPermissions!!)
                    }
                }
                29 -> { //库存盘点
                    if (i.isHasPermissions != null) {
                        setKey_RepositoryCheckList(i.isHasPermissions!!)
                    }
                }
                519 -> { //采购
                    if (i.isHasPermissions != null) {
                        useKuaizhunPurchase = i.isHasPermissions!!
                        if (!useKuaizhunPurchase) {
                            // view!! throws if this runs before the fragment's view exists or
                            // after it is destroyed, so responses must arrive while the view is
                            // alive.
                            view!!.findViewById<TextView>(R.id.repoKuaizhunTxt).setTextColor(Color.parseColor("#DDDDDD"))
                            // MULTIPLY with #DDDDDD dims the icon. The white filter in the other
                            // branch multiplies every channel by 1, so it shows the icon's own
                            // colours.
                            view!!.findViewById<ImageView>(R.id.repoKuaizhunImage).setColorFilter(Color.parseColor("#DDDDDD"), PorterDuff.Mode.MULTIPLY)
                            // Each response replaces the click listener, so the latest permission
                            // value decides what a tap does.
                            view!!.findViewById<LinearLayout>(R.id.repoKuaizhun).setOnClickListener(View.OnClickListener {
                                KwToast(context, ErrorMsg.getErrorMsg(UnauthorizedEnum.UNAUTHORIZED)).show()
                            })
                        } else {
                            view!!.findViewById<ImageView>(R.id.repoKuaizhunImage).setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY)
                            view!!.findViewById<TextView>(R.id.repoKuaizhunTxt).setTextColor(Color.parseColor("#FFFFFF"))
                            view!!.findViewById<LinearLayout>(R.id.repoKuaizhun).setOnClickListener(View.OnClickListener {
                                if (NetworkTool.checkNetWorkIsEnable(context)) {
                                    val intent = Intent(context, PurchaseActivity::class.java)
                                    startActivity(intent)
                                } else {
                                    KwToast(context, ErrorMsg.NO_NET).show()
                                }
                            })
                        }
                    }
                }
                344 -> { //库存查询
                    if (i.isHasPermissions != null) {
                        if (i.isHasPermissions!!) {
                            var repositoryQuery = false
                            // The entry is looked up by name, so a repeated response does not
                            // insert a second copy.
                            for (data in constructFuncList) {
                                if (data.name == "库存查询") {
                                    repositoryQuery = true
                                }
                            }
                            if (!repositoryQuery) {
                                // Index 4 needs at least four items already in the list, or add
                                // throws IndexOutOfBoundsException.
                                constructFuncList.add(4, ConstructFunc(R.drawable.con_repository_query, "库存查询"))
                                constructAdapter?.notifyDataSetChanged()
                            }
                        } else {
                            var repositoryQuery = false
                            for (data in constructFuncList) {
                                if (data.name == "库存查询") {
                                    repositoryQuery = true
                                }
                            }
                            if (repositoryQuery) {
                                // The entry is found by name but removed by position, which relies
                                // on it still sitting at index 4 where the insert above put it.
                                constructFuncList.removeAt(4)
                                constructAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
                595 -> { //折扣审批
                    if (i.isHasPermissions != null) {
                        if (i.isHasPermissions!!) {
                            var discountsToExamine = false
                            for (data in constructFuncList) {
                                if (data.name == "折扣审批") {
                                    discountsToExamine = true
                                }
                            }
                            if (!discountsToExamine) {
                                // The entry goes just before the last two items. For a list of 8,
                                // it lands at index 6 and the final two keep their place at the
                                // end.
                                constructFuncList.add(constructFuncList.size - 2, ConstructFunc(R.drawable.con_percentage_approve, "折扣审批"))
                                constructAdapter?.notifyDataSetChanged()
                            }
                        } else {
                            var discountsToExamine = false
                            for (data in constructFuncList) {
                                if (data.name == "折扣审批") {
                                    discountsToExamine = true
                                }
                            }
                            if (discountsToExamine) {
                                // The item at size - 2 is removed, which matches the slot used by
                                // the insert above only while the last two items are unchanged.
                                constructFuncList.removeAt(constructFuncList.size - 2)
                                constructAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
        // Only order, customer and contact access are pushed to the activity, and nothing is
        // pushed when it has no instance.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance()!!.setVisitOrder(visitOrder)
        }
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance()!!.setVisitCustomer(visitCustomer)
        }

        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance()!!.setVisitContact(visitContact)
        }
    }
//endregion


    var mHybridLayout: LinearLayout? = null

    var mWebView: KWBridgeWebView? = null

    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    internal var mIsLoading = false

    private var constructAdapter: ConstructionFunctionAdapter? = null

    private var constructFuncList: MutableList<ConstructFunc> = ArrayList()

    //region 角色权限
    private var visitOrder = false
    private var visitCustomer = false
    private var visitReservation = false
    private var visitContact = false
    private var useKuaizhunPurchase = false
    //endregion

    /**
     * 记录webview 加载的耗时统计
     * @param startLoadingTime 加载开始的时间
     * @param url
     */
    internal fun logTimeUsedInPageLoaded(startLoadingTime: Long, url: String?) {

        // Logs only when a start time was recorded and the url is non-empty. For example, a start
        // of 1000 and an end of 1350 logs a gap of 350 ms.
        if (startLoadingTime > 0 && !TextUtils.isEmpty(url)) {
            val endTime = System.currentTimeMillis()
            val loadTimeGap = endTime - startLoadingTime
            LogUtil.i("logTimeUsedInPageLoaded TimeGap: $loadTimeGap  url : $url")
        }
    }

    /**
     * 设置WebView的配置信息
     */
    internal fun setWebView(url: String?) {
        //创建webView
        if (mWebView == null) {
            // isLoadingError is a Boolean passed by value, so changes made inside the client are
            // never seen in this local.
            var isLoadingError = false
            mIsLoading = false
            // activity!! requires the fragment to be attached. The cast throws ClassCastException
            // if the pool hands back a different WebView type.
            val webView = KWWebViewPools.getInstance().acquireWebView(activity!!)
            mWebView = webView as KWBridgeWebView
            // Index 0 puts the WebView before any other children of the hybrid layout.
            mHybridLayout?.addView(mWebView, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            if (mWebView != null) {
                mWebView!!.setFocusableInTouchMode(true)
            }
            if (mWebView != null) {
                mWebView!!.setFocusable(true)
            }

            mWebView!!.setWebChromeClient(object : WebChromeClient() {

                // Returning true tells the WebView the chooser is handled here, and the stored
                // callback is expected to be answered later through getFilePathCallback.
                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                    mFilePathCallback = filePathCallback
                    return true
                }

            })

            mWebView!!.setWebViewClient(WebViewClientForSetWebView(this, isLoadingError))
        }

        mWebView?.visibility = View.VISIBLE

        // An empty or null url only makes the view visible. Nothing is loaded and no native
        // handler is registered.
        if (TextUtils.isEmpty(url)) {
            return
        } else {
            mWebView?.loadUrl(url)
            // Handlers are registered after each load that is started, not only when the WebView
            // is created.
            registerNativeHandler()
        }
    }

    /**
     * 清除WebView
     */
    private fun clearWebView() {
        if (mWebView != null) {
            // Detaching from the layout comes before destroy, and the clients are cleared so no
            // callback reaches this fragment afterwards.
            mHybridLayout?.removeView(mWebView)
            mWebView!!.setWebChromeClient(null)
            mWebView!!.setWebViewClient(null)
            val webSettings = mWebView!!.settings
            webSettings.javaScriptEnabled = false
            mWebView!!.removeAllViews()
            // The WebView is destroyed here rather than handed back to the pool, so the next
            // setWebView acquires a new one.
            mWebView!!.destroy()
            mWebView = null
        }
    }

    override fun onDestroy() {
        clearWebView()
        mHybridLayout = null
        // Clearing the static reference lets the destroyed fragment be collected; the lint
        // suppression on it depends on this.
        realInstance = null
        super.onDestroy()
    }

    /**
     * 加载cookie
     * @param url
     */
    private fun syncCookies(url: String) {
        val cookieSyncManager = CookieSyncManager.getInstance()
        // Cookies are flushed before logging, so the log shows the synced state for the url.
        cookieSyncManager.sync()
        LogUtil.d("syncCookies :" + CookieManager.getInstance().getCookie(url))
        LogUtil.d("syncCookies acceptCookie :" + CookieManager.getInstance().acceptCookie())
    }

    fun getWebView(): KWBridgeWebView {
        // Throws NullPointerException if called before setWebView or after clearWebView.
        return mWebView!!
    }

    fun getFilePathCallback(): ValueCallback<Array<Uri>> {
        // Throws until the page has opened a file chooser at least once.
        return mFilePathCallback!!
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        var realInstance: MainFragment? = null

        fun getInstance(): MainFragment {
            // Each call builds a new fragment and does not set realInstance.
            return MainFragment()
        }
    }

    /**
     * 申请获取电话权限
     */
    @SuppressLint("CheckResult")
    private fun callPhone(uri: Uri) {
        // The SIM check comes first, so without a SIM card the permission is never requested.
        if (AppUtil.hasSimCard(context!!)) {
            val rxPermissions = getRxPermissions()
            rxPermissions
                    .requestEach(Manifest.permission.CALL_PHONE)
                    .subscribe { permission ->
                        if (permission.granted) {
                            // ACTION_CALL dials straight away and needs CALL_PHONE, which is why
                            // it runs only on the granted branch.
                            val intent = Intent(Intent.ACTION_CALL)
                            intent.data = uri
                            context?.startActivity(intent)
                        } else {
                            KwToast(context, "未授予权限").show()
                        }
                    }
        } else {
            KwToast(context, "无SIM卡").show()
        }
    }
}
