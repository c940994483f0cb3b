package com.renbera.sz.pickupcar_tablet.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.R
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.activity.MainActivity
import com.renbera.sz.pickupcar_tablet.bean.UserInfo
import com.renbera.sz.pickupcar_tablet.hybrid.KWBridgeWebView
import com.renbera.sz.pickupcar_tablet.hybrid.KWRouteHelper
import com.renbera.sz.pickupcar_tablet.listener.HandleBackListener
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(), MainFragContract.View, View.OnClickListener {

    var IS_NEED_CLEAR_HISTORY = false
    private var dialog: LoadingDialog? = null
    private var kzDialog: LoadingDialog? = null
    private var mWebView: KWBridgeWebView? = null
    var whichPop = 0
    private var visitOrder = false
    private var visitCustomer = false
    private var visitReservation = false

    private fun setConstructionUrl(Url: String, type: Int = 0) {
        // The flag is reset on every load, so a history clear requested earlier does not carry
        // over to the new page.
        IS_NEED_CLEAR_HISTORY = false
        // This uses view!!, so it must run between onCreateView and onDestroyView. It hides the
        // native and construction layouts and shows the hybrid one.
        view!!.findViewById<LinearLayout>(com.renbera.sz.pickupcar_tablet.R.id.nativeLayout).visibility = View.GONE
        view!!.findViewById<LinearLayout>(com.renbera.sz.pickupcar_tablet.R.id.hybridLayout).visibility = View.VISIBLE
        view!!.findViewById<View>(com.renbera.sz.pickupcar_tablet.R.id.constructionLayout).visibility = View.GONE
        val userInfo = UserInfo(getROLE_ID(),
            getUSER_ID(),
            getSUB_DB_ID(),
            getSTORE_ID())
        // The H5 host follows the API server the app is built against
        val baseUrl = "https://api.carservice.example"
        // A type of 0 builds a common page URL from Url. Any other type builds the profit page,
        // and Url is not used.
        val myUrl = if (type == 0) {
            // baseUrl is a fixed local value, so only its matching branch runs. Any host not
            // listed falls back to the dev H5 server on port 58212.
            when (baseUrl) {
                "https://api.carservice.example" ->
                    KWRouteHelper.generateCommonUrl("https://h5.carservice.example", userInfo, Url)
                "https://v1.api.carservice.example" ->
                    KWRouteHelper.generateCommonUrl("https://h5.carservice.example", userInfo, Url)
                "https://v2.api.carservice.example" ->
                    KWRouteHelper.generateCommonUrl("https://h5.carservice.example", userInfo, Url)
                "http://203.0.113.10" ->
                    KWRouteHelper.generateCommonUrl("http://h5.test.carservice.example", userInfo, Url)
                "http://192.168.1.64" -> KWRouteHelper.generateCommonUrl("http://192.168.1.63:58212", userInfo, Url)
                "http://api.dev.test.carservice.example" -> KWRouteHelper.generateCommonUrl("http://h5.dev.test.carservice.example:58212", userInfo, Url)
                else -> KWRouteHelper.generateCommonUrl("http://h5.dev.test.carservice.example:58212", userInfo, Url)
            }
        } else {
            // This table must list the same hosts as the one above, so that both page kinds open
            // on the same H5 server.
            when (baseUrl) {
                "https://api.carservice.example" ->
                    KWRouteHelper.generateMyProfit("https://h5.carservice.example", userInfo)
                "https://v1.api.carservice.example" ->
                    KWRouteHelper.generateMyProfit("https://h5.carservice.example", userInfo)
                "https://v2.api.carservice.example" ->
                    KWRouteHelper.generateMyProfit("https://h5.carservice.example", userInfo)
                "http://203.0.113.10" ->
                    KWRouteHelper.generateMyProfit("http://h5.test.carservice.example", userInfo)
                "http://192.168.1.64" -> KWRouteHelper.generateMyProfit("http://192.168.1.63:58212", userInfo)
                "http://api.dev.test.carservice.example" -> KWRouteHelper.generateMyProfit("http://h5.dev.test.carservice.example:58212", userInfo)
                else -> KWRouteHelper.generateMyProfit("http://h5.dev.test.carservice.example:58212", userInfo)
            }
        }
        setWebView(myUrl)
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
            // A null view throws here, since every branch depends on its id.
            when (v!!.id) {
                R.id.msgCenter -> {
                    ARouter.getInstance()
                        .build("/Push/MsgCenter")
                        .navigation()
                }

                R.id.roleLayout, R.id.roleSelect -> {
                    // whichPop is set before the request starts, so it is already in place when
                    // the roles come back.
                    whichPop = 0
                    requestDynamicRoles()
                }
                R.id.main_wash -> {
                    // Opening a wash order needs create-order rights. The pick order below is not
                    // checked.
                    if (getKey_CreateOrder()) {
                        ARouter.getInstance().build("/Order/selectCustomer")
                            .withBoolean("isOrder", true)
                            .withInt("chooseFrom", 2)
                            .withInt("from", 5)
                            .navigation()
                    } else {
                        showMsg("当前用户无权开洗车单")
                    }
                }
                R.id.main_scan -> {
                    // The three permissions come back as one combined result, so ClickScanConsumer
                    // sees a single grant or denial.
                    rxPermissions.requestEachCombined(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ).subscribe(ClickScanConsumer(this))
                }
                R.id.main_pick -> {
                    ARouter.getInstance().build("/Order/selectCustomer")
                        .withBoolean("isOrder", true)
                        .withInt("chooseFrom", 1)
                        .withInt("from", 4)
                        .navigation()
                }
                R.id.main_synthesize -> {
                    if (getKey_CreateOrder()) {
                        ARouter.getInstance().build("/Order/selectCustomer")
                            .withBoolean("isOrder", true)
                            .withInt("chooseFrom", 3)
                            .withInt("from", 7)
                            .navigation()
                    } else {
                        showMsg("当前用户无权开综合单")
                    }
                }
                R.id.main_reserve -> {
                    ARouter.getInstance().build("/Todo/TodoEntry")
                        .withInt("selectIndex", 0)
                        .navigation()
                }
                R.id.main_pre_price -> {
                    ARouter.getInstance().build("/Todo/TodoEntry")
                        .withInt("selectIndex", 1)
                        .navigation()
                }
                R.id.main_pre_pay -> {
                    ARouter.getInstance().build("/Todo/TodoEntry")
                        .withInt("selectIndex", 2)
                        .navigation()
                }
                R.id.main_fin_pay -> {
                    ARouter.getInstance().build("/Todo/TodoEntry")
                        .withInt("selectIndex", 3)
                        .navigation()
                }
                R.id.main_pre_feedback -> {
                    ARouter.getInstance().build("/Todo/TodoEntry")
                        .withInt("selectIndex", 4)
                        .navigation()
                }
                R.id.main_card -> {
                    ARouter.getInstance().build("/Vip/GiftCards")
                        .navigation()
                }
                R.id.main_vip -> {
                    ARouter.getInstance().build("/Vip/VipCards")
                        .navigation()
                }
                R.id.main_meal -> {
                    ARouter.getInstance().build("/Vip/ComboList")
                        .navigation()
                }
                R.id.main_diy -> {
                    ARouter.getInstance().build("/Vip/DiyComboList")
                        .navigation()
                }
                R.id.main_query_cus -> {
                    // visitCustomer starts as false, so the customer list stays refused until the
                    // rights have set it.
                    if (visitCustomer) {
                        ARouter.getInstance().build("/Query/Customer")
                            .navigation()
                    } else {
                        showMsg("当前用户不允许访问客户列表")
                    }
                }
                R.id.main_query_reserve -> {
                    // visitReservation starts as false, so access is refused until it is set.
                    if (visitReservation) {
                        ARouter.getInstance().build("/Query/Reservation")
                            .navigation()
                    } else {
                        showMsg("当前用户不允许访问预约列表")
                    }
                }
                R.id.main_query_pick -> {
                    ARouter.getInstance().build("/Query/Pick")
                        .navigation()
                }
                R.id.main_query_store -> {
                    ARouter.getInstance().build("/Query/Repository")
                        .navigation()
                }
                R.id.main_query_work -> {
                    // visitOrder starts as false, so access is refused until it is set.
                    if (visitOrder) {
                        ARouter.getInstance().build("/Query/Work")
                            .navigation()
                    } else {
                        showMsg("当前用户不允许访问工单列表")
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            mWebView!!.onResume()
        }
        // Rights are fetched again on every resume, so a role change made on another screen takes
        // effect on return.
        requestDynamicRights(getROLE_ID())
        if (NetWorkUtil.isConnected()) {
            val request = BaseRequest()
            // The body is an empty BaseRequest serialized to JSON.
            val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(request))
            mPresenter?.getTodoNum(body)
        }
        // Let the web view consume the back key while it can still go back
        MainActivity.getInstance()?.setOnBackPressedListener(object : HandleBackListener {
            override fun onBackPressed(): Boolean {
                if (getMWebView() != null
                    && getMWebView()?.visibility == View.VISIBLE
                    && getMWebView()!!.canGoBack()) {
                    getMWebView()!!.goBack()
                    // Returning true consumes the back press. Returning false lets the activity
                    // handle it.
                    return true
                }
                return false
            }
        })
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // This assumes dialog has already been created, while kzDialog may still be null.
        dialog!!.dismiss()
        kzDialog?.dismiss()
    }


    companion object {

        @JvmStatic
        var realInstance: MainFragment? = null

        @JvmStatic
        fun getInstance(): MainFragment {
            // Each call returns a new fragment, and realInstance is not changed.
            return MainFragment()
        }

    }

}
