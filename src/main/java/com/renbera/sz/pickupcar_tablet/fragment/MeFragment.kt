/*
 * Shows the signed-in user's profile screen with name, account, store, app version and an update
 * badge, and wires the taps for store switching, settings, about, user info and logout. Each
 * request is a JSON body built here and handed to MeFragPresenter, and each reply comes back
 * through a MeFragContract.View callback that updates views and fields. The entering transition
 * triggers the rights query, an upgrade check and the store list once per visit, while lazyLoad
 * fetches user info and checks for an upgrade again. Several click listeners are built with the
 * fragment itself, so the internal fields are visible to them within the module. A successful
 * logout clears stored session values before restarting at the login screen.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.AppUtil
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_login.activity.LoginActivity
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.AppUpdatePackageDto
import com.renbera.sz.pickupcar_tablet.bean.AppUpdatePackageResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserDto
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.bean.StoreInfoResultDto
import com.renbera.sz.pickupcar_tablet.bean.UserInfoDto
import com.renbera.sz.pickupcar_tablet.bean.UserInfoResultDto
import com.renbera.sz.pickupcar_tablet.mvp.contract.MeFragContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.MeFragPresenter

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * 个人中心
 */
class MeFragment : BaseMvpFragment<MeFragContract.View, MeFragContract.Presenter>(), MeFragContract.View {
    companion object {
        /**
         * Returns a new fragment on every call; no instance is cached.
         */
        fun getInstance(): MeFragment {
            return MeFragment()
        }
    }

    /**
     * Created in initView and dismissed in loginOut whatever the logout result.
     */
    internal var dialog: LoadingDialog? = null

    /**
     * Guards onCreateAnimation so the entering transition sends its requests once; it is reset on
     * exit transitions and in onPause, so the next visit sends them again.
     */
    private var isGetData=false
    /**
     * Full store records from the last non-empty successful store reply; getStoreId searches them
     * by name.
     */
    private var storeList: MutableList<StoreInfoResultDto>? = null
    /**
     * Holds only the names of stores that have both a non-empty name and an id, in reply order.
     */
    internal var storeNameList: MutableList<String>? = null
    internal var userInfoDto: UserInfoResultDto? = null
    /**
     * Empty unless the last upgrade reply carried a package URL; the update icon is visible only
     * while this is non-empty.
     */
    internal var updateUrl = ""

    /**
     * Each delegated property goes through Preference with the quoted key and the default used
     * when nothing is stored; loginOut writes most of them back.
     */
    private var TOKEN by Preference("TOKEN", "")
    internal var STORE_ID by Preference("STORE_ID", 0)
    private var USER_NAME by Preference("USER_NAME", "")
    private var HEAD_IMG by Preference("HEAD_IMG", "")
    internal var REGISTRATION_ID by Preference("REGISTRATION_ID", "")
    private var ROLE_ID by Preference("ROLE_ID", 0)
    private var Flag_ShowGesture by Preference("IF_SHOW_GESTURE", true)
    private var Flag_SetGesture by Preference("IF_SET_GESTURE", false)
    private var GESTURE_PWD by Preference("GESTURE_PWD", "")
    private var MOBILE by Preference("MOBILE", "")
    private var WX_OPEN_ID by Preference("WX_OPEN_ID", "")
    private var EMPLOYEE_ID by Preference("EMPLOYEE_ID", 0)
    private var FULL_NAME by Preference("FULL_NAME", "")
    private var CAR_BRAND_NAME by Preference("BRAND_NAME", "")
    private var CAR_SERIES by Preference("CAR_SERIES", "")
    private var CAR_YEAR by Preference("CAR_YEAR_NAME", "")
    private var CAR_MODEL by Preference("CAR_MODEL", "")
    private var BRAND_ID by Preference("BRAND_ID", 0)
    private var CARLINE_ID by Preference("CARLINE_ID", 0)
    private var MODEL_ID by Preference("MODEL_ID", 0)
    private var TEMP_CAR_NO by Preference("TEMP_CAR_NO", "")
    private var REFRESH_TOKEN by Preference("REFRESH_TOKEN", "")
    internal var USER_ID by Preference("USER_ID", 0)
    private var SUB_DB_ID by Preference("SUB_DB_ID", 0)
    private var Key_CreateOrder by Preference("Key_CreateOrder", true)
    private var Key_EditOrder by Preference("Key_EditOrder", true)
    private var Key_WithdrawPay by Preference("Key_WithdrawPay", true)
    private var Key_FreeOrReduceProject by Preference("Key_FreeOrReduceProject", true)
    private var Key_SynthesizeOrder_DoneUndone by Preference("Key_SynthesizeOrder_DoneUndone", true)
    private var Key_ProtectCustomerPhone by Preference("Key_ProtectCustomerPhone", true)
    private var Key_VisitOrderDetail by Preference("Key_VisitOrderDetail", true)
    private var Key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true)
    private var Key_ModifyVisitEmployee by Preference("Key_ModifyVisitEmployee", true)
    private var Key_ModifyOpenOrderTime by Preference("Key_ModifyOpenOrderTime", true)
    private var Key_ModifyFittingPrice by Preference("Key_ModifyFittingPrice", true)
    private var Key_ModifyFittingDiscount by Preference("Key_ModifyFittingDiscount", true)
    private var Key_CreateCustomer by Preference("Key_CreateCustomer", true)
    private var Key_EditCustomer by Preference("Key_EditCustomer", true)
    private var Key_VisitPrePayOrder by Preference("Key_VisitPrePayOrder", true)
    private var Key_VisitCreditOrder by Preference("Key_VisitCreditOrder", true)
    private var Key_OrderFiance by Preference("Key_OrderFiance", true)
    /**
     * Copy of the store name last shown in the storeName view, set only when the reply has a
     * non-empty name.
     */
    private var storeNameTxt = ""
    private var USER_PWD by Preference("USER_PWD", "")
    /**
     * True unless the rights reply for module 292 says otherwise; stays at its last value when the
     * reply is missing or fails.
     */
    internal var changeStore = true

    /**
     * Sends the visit's requests when the entering animation is created, not on every resume, and
     * returns the base animation unchanged.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter&&!isGetData){
            isGetData=true
            requestDynamicRights()
            val dto = AppUpdatePackageDto(AppUtil.getVerName(requireContext()))
            // The JSON is sent as the request body with a JSON media type, even though FormBody is
            // the class used to create it.
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.checkUpgrade(body)
            requestStoreList()
        }else{
            isGetData=false
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onPause() {
        super.onPause()
        isGetData=false
    }

    override fun createPresenter(): MeFragContract.Presenter {
        return MeFragPresenter()
    }

    /**
     * Without a network connection only a toast is shown and neither user info nor the upgrade
     * check is requested.
     */
    override fun lazyLoad() {
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }
        // Looks up the user by the stored USER_NAME, so an empty stored name sends an empty name.
        val dto = UserInfoDto(USER_NAME)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.getUserInfo(body)
        val dto1 = AppUpdatePackageDto(AppUtil.getVerName(requireContext()))
        val body1 = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto1))
        mPresenter?.checkUpgrade(body1)
    }

    override fun initView(view: View) {
        super.initView(view)
        // The dialog is created here with the logging-out text and is dismissed by loginOut.
        dialog = LoadingDialog.showDialog(requireContext(), "登出中...", false)
        requireView().findViewById<TextView>(R.id.version).text = "V" + AppUtil.getVerName(requireContext())
        requireView().findViewById<ImageView>(R.id.safeNext).setOnClickListener(SettingsClickListener)
        requireView().findViewById<FrameLayout>(R.id.safeLayout).setOnClickListener(SettingsEntryClickListener)
        requireView().findViewById<FrameLayout>(R.id.aboutLayout).setOnClickListener(AboutClickListener)
        // These two listeners receive the fragment so they can reach its internal fields and
        // presenter calls.
        requireView().findViewById<Button>(R.id.logOut).setOnClickListener(LogoutClickListener(this))
        requireView().findViewById<FrameLayout>(R.id.userInfoLayout).setOnClickListener(UserInfoClickListener(this))
    }

    /**
     * Shows the update icon and binds its click only for a successful reply with a non-empty
     * package URL; any other result clears updateUrl and hides the icon.
     */
    override fun checkUpgradeResult(data: HttpResult<AppUpdatePackageResultDto>) {
        if (data.code == HttpStatus.Success && data.biz != null) {
            if (!data.biz.packageUrl.isNullOrEmpty()) {
                updateUrl = data.biz.packageUrl
                requireView().findViewById<ImageView>(R.id.updateIcon).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.updateIcon).setOnClickListener(CheckUpgradeClickListener(this))
            } else {
                updateUrl = ""
                requireView().findViewById<ImageView>(R.id.updateIcon).visibility = View.GONE
            }
        } else {
            updateUrl = ""
            requireView().findViewById<ImageView>(R.id.updateIcon).visibility = View.GONE
        }
    }

    /**
     * Ignores failed or empty replies entirely, leaving previously shown values in place; on
     * success it stores the result and fills the avatar and text views.
     */
    override fun getUserInfo(data: HttpResult<UserInfoResultDto>) {
        if (data.code == HttpStatus.Success && data.biz != null) {
            userInfoDto = data.biz
            if (!data.biz.headImg.isNullOrEmpty()) {
                // Picks the image host by comparing two fixed strings; only the branch whose two
                // strings are equal runs, building the address from a host prefix and headImg.
                if ("https://inapi.shop.example" == "http://203.0.113.136") {
                    Glide.with(this).load("http://res.test.shop.example${data.biz.headImg!!}").into(requireView().findViewById<ImageView>(R.id.userImg))
                } else if ("https://inapi.shop.example" == "https://inapi.shop.example") {
                    Glide.with(this).load("http://res.shop.example${data.biz.headImg!!}").into(requireView().findViewById<ImageView>(R.id.userImg))
                } else if ("https://inapi.shop.example" == "https://v1.inapi.shop.example") {
                    Glide.with(this).load("http://res.shop.example${data.biz.headImg!!}").into(requireView().findViewById<ImageView>(R.id.userImg))
                } else if ("https://inapi.shop.example" == "https://v2.inapi.shop.example") {
                    Glide.with(this).load("http://res.shop.example${data.biz.headImg!!}").into(requireView().findViewById<ImageView>(R.id.userImg))
                } else if ("https://inapi.shop.example" == "http://192.168.1.64") {
                    Glide.with(this).load("http://192.168.1.63:58211${HEAD_IMG}").into(requireView().findViewById<ImageView>(R.id.userImg))
                } else if ("https://inapi.shop.example" == "http://api.dev.test.shop.example") {
                    Glide.with(this).load("http://res.dev.test.shop.example:58211${HEAD_IMG}").into(requireView().findViewById<ImageView>(R.id.userImg))
                }
            } else {
                // With no headImg the default account drawable is shown instead.
                requireView().findViewById<ImageView>(R.id.userImg).setImageResource(R.drawable.login_account)
            }
            // Each text view is overwritten only when the matching field is non-empty, so blank
            // fields keep the layout's existing text.
            if (data.biz.name != null && !TextUtils.isEmpty(data.biz.name)) {
                requireView().findViewById<TextView>(R.id.userName).text = data.biz.name
            }
            if (data.biz.userName != null && !TextUtils.isEmpty(data.biz.userName)) {
                requireView().findViewById<TextView>(R.id.userId).text = data.biz.userName
            }
            if (data.biz.storeName != null && !TextUtils.isEmpty(data.biz.storeName)) {
                requireView().findViewById<TextView>(R.id.storeName).text = data.biz.storeName
                storeNameTxt = requireView().findViewById<TextView>(R.id.storeName).text.toString()
            }
        }
    }

    /**
     * Dismisses the dialog first so it closes on failure too; only a success clears the stored
     * values.
     */
    override fun loginOut(data: HttpResult<Any>) {
        if (dialog != null) {
            dialog?.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            // Clears token, store, user, gesture and car selection values; USER_NAME, USER_PWD and
            // REGISTRATION_ID are left as stored.
            TOKEN = ""
            STORE_ID = 0
            USER_ID = 0
            SUB_DB_ID = 0
            HEAD_IMG = ""
            MOBILE = ""
            WX_OPEN_ID = ""
            EMPLOYEE_ID = 0
            Flag_SetGesture = false
            GESTURE_PWD = ""
            FULL_NAME = ""
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
            CAR_MODEL = ""
            BRAND_ID = 0
            CARLINE_ID = 0
            MODEL_ID = 0
            TEMP_CAR_NO = ""
            REFRESH_TOKEN = ""
            Flag_ShowGesture = true
            ROLE_ID = 0

            // Resets every permission flag to true, the same default its Preference declares.
            Key_CreateOrder = true
            Key_EditOrder = true
            Key_WithdrawPay = true
            Key_FreeOrReduceProject = true
            Key_SynthesizeOrder_DoneUndone = true
            Key_ProtectCustomerPhone = true
            Key_VisitOrderDetail = true
            Key_VisitCustomerDetail = true
            Key_ModifyVisitEmployee = true
            Key_ModifyOpenOrderTime = true
            Key_ModifyFittingPrice = true
            Key_ModifyFittingDiscount = true
            Key_CreateCustomer = true
            Key_EditCustomer = true
            Key_VisitPrePayOrder = true
            Key_VisitCreditOrder = true
            Key_OrderFiance = true

            // NEW_TASK with CLEAR_TASK removes the existing back stack, so Back from the login
            // screen cannot return here; finish closes the hosting activity as well.
            startActivity(Intent(activity, LoginActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity?.finish()
        } else {
            showMsg("登出失败，请重试")
        }
    }

    /**
     * Sends an empty BaseRequest; the reply arrives in queryStoreList.
     */
    private fun requestStoreList() {
        val request = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryStoreList(body)
    }

    /**
     * Only a successful reply with at least one store replaces storeList and storeNameList and
     * makes the shop area clickable; an empty or failed reply leaves earlier values and bindings
     * as they were.
     */
    override fun queryStoreList(data: HttpResult<MutableList<StoreInfoResultDto>>) {
        if (data.code == HttpStatus.Success && data.biz != null) {
            if (data.biz.size > 0) {
                storeList = data.biz
                storeNameList = ArrayList()
                // Skips stores lacking a name or id; for example, stores (A,5), (null,6) and
                // (C,null) yield the name list [A].
                storeList!!.forEach {dto ->
                    if (!dto.storeName.isNullOrEmpty() && dto.storeid != null) {
                        storeNameList?.add(dto.storeName!!)
                    }
                }
                requireView().findViewById<FrameLayout>(R.id.shopLayout).setOnClickListener(StoreSelectClickListener(this))
            }
        }
    }

    /**
     * Returns the id of the first store whose name equals name, or 0 when none matches or the list
     * is empty; with stores (A,5) and (B,7), "B" gives 7 and "C" gives 0.
     */
    internal fun getStoreId(name: String): Int {
        var result = 0
        if (storeList != null && storeList!!.size > 0) {
            // The return inside this inline forEach leaves getStoreId itself, so the search stops
            // at the first match.
            storeList!!.forEach { dto ->
                if (name == dto.storeName) {
                    result = dto.storeid!!
                    return result
                }
            }
        }
        return result
    }

    /**
     * Asks only about module 292; the answer sets changeStore in dynamicQueryRights.
     */
    private fun requestDynamicRights() {
        val dto = RightForStoreUserDto(mutableListOf(292))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.dynamicQueryRights(body)
    }

    /**
     * Needs a successful reply with a non-empty moduleHasRole list; otherwise changeStore keeps
     * its current value.
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        if (data.code == HttpStatus.Success && data.biz.moduleHasRole != null && data.biz.moduleHasRole.size > 0) {
            // Entries for other modules or with a null permission are ignored; if module 292
            // appears more than once, the last non-null value wins.
            data.biz.moduleHasRole.forEach { role ->
                if (role.moduleId != null && role.moduleId == 292) {
                    if (role.isHasPermissions != null) {
                        changeStore = role.isHasPermissions
                    }
                }
            }
        }
    }

    /**
     * Layout inflated by the base fragment for this screen.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.app_fragment_me
    }
}
