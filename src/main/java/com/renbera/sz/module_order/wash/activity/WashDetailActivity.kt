/*
 * Shows and edits one car-wash service order. It loads the order, employee lists, project prices
 * and member packages through the presenter, and lets staff change the customer, advisers,
 * technicians, times, remark and the chosen project or package before saving, completing,
 * reworking, settling or undoing settlement. Loading is a chain of callbacks: start asks for
 * advisers, queryAdvisers asks for pick-up people, and the order is then loaded when washOrderId
 * is set. queryWashDetail asks for the project list, the discount step prices it and calls
 * setDetail, and setDetail requests the packages that getWashVipCombo shows. Fields such as
 * washDetail, globalProjects, washProjects, washCombos, comboId, projectId, isAlreadyPay and
 * changeCustomer carry state between these callbacks, so they must keep that order. EventBus
 * messages connect the screen to its dialogs and adapters, and a polling RxJava stream watches
 * whether the customer has followed the WeChat account.
 */
package com.renbera.sz.module_order.wash.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.view.dialog.UndoOrderDialog
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.bean.CreateWashCarOrderDto
import com.renbera.sz.module_order.bean.CreateWashCarOrderResultDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.GetNotifySettingDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ModifyServiceRecordStatusDto
import com.renbera.sz.module_order.bean.PickPeopleDto
import com.renbera.sz.module_order.bean.ProjectList
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceResultDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreExtentResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.VipPackageDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.common.activity.PayActivity
import com.renbera.sz.module_order.common.activity.UndoOrdersActivity
import com.renbera.sz.module_order.common.adapter.PayResultAdapter
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.adapter.VipComboAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import com.renbera.sz.module_order.wash.mvp.presenter.WashDetailPresenter
import io.reactivex.Observer
import kotlin.jvm.internal.Ref
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_wash_detail.*
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus


/** Verbose log line of this screen. */
private fun v(msg: String) {
    Log.v("WashDetailActivity", msg)
}

/**
 * Presenter results come back through the WashDetailContract.View overrides below. Every request
 * body is the Gson JSON of a DTO, sent as UTF-8 application/json.
 */
class WashDetailActivity : BaseMvpActivity<WashDetailContract.View,WashDetailContract.Presenter>(), WashDetailContract.View {

    private var cusInfo: VipCustomerResultDto? = null

    /**
     * Last order loaded by queryWashDetail. setDetail, the pricing and package steps and
     * btnPayOnClick all read it, and many of them assert its fields non-null with !!.
     */
    internal var washDetail: WashCarOrderSingleResultDto? = null
    /**
     * Id of the inspection report. Any value above 0 turns the dispatch button into a details
     * link. It is filled from the loaded order or from the check-car screen's result.
     */
    internal var reportId = 0

    /**
     * Taken from the intent, and overwritten with isPayAll when the order's status id is "25".
     * When true, setViewStyle shows the receipt picture and loads the settlement details.
     */
    private var finPay = false

    /**
     * Order shown on this screen. While it is 0, initDetail is never called, so nothing after the
     * employee lists is loaded.
     */
    internal var washOrderId = 0
    /**
     * Not used on this screen except as a value passed unchanged into the save request built by
     * modifyWashOrder.
     */
    private var pickOrderId = 0

    /**
     * Ids of the sales advisers. They start as the order's saleEmployeeId and are rebuilt from the
     * names in salers before each save.
     */
    private var saleIds: MutableList<Int>? = null
    /**
     * Snapshot taken in setDetail, the same object as washDetail at that moment. ifModified
     * compares the screen against it until modifyWashOrder has built washParam.
     */
    private var initWashDetail: WashCarOrderSingleResultDto? = null
    /**
     * Customer of the order, replaced when another customer is chosen. It is sent in the save
     * request and used to open the unsettled-orders list.
     */
    internal var customerId = 0
    /**
     * Customer and car returned by the car-number lookup. While changeCustomer is true it supplies
     * the car and customer ids for prices and packages. btnPayOnClick builds one from washDetail
     * when it is still null.
     */
    internal var customerInfo: ReceivingCarOrderInfoResultDto? = null
    /**
     * Loading dialog shown at start, during the customer lookup, the settlement undo and status
     * changes. It is created in initView and later dereferenced with !!, so initView must run
     * first.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Shown while modifyWashOrder's save request is pending; dismissed by createWashSuccess,
     * createWashFailure and showError.
     */
    private var editDialog: LoadingDialog? = null
    /**
     * Never shown in this class, only dismissed in onPause and showError.
     */
    internal var sendDialog: LoadingDialog? = null

    /**
     * Confirmation dialog used both for the settlement question in btnPayOnClick and for the
     * push-setting dialog in queryNotifySetting.
     */
    internal var customProcess: CustomProgress? = null

    /**
     * Intent text compared with exactly "True" or "False", where null counts like "False".
     * setDetail requests packages only for these three cases, and btnPayOnClick turns a null into
     * "False".
     */
    internal var isVipInfo: String? = null

    /**
     * Group name mapped to the names of the employees in it. Employees with no group go under
     * "未分组". It is filled by queryAdvisers.
     */
    private var advisiors: HashMap<String, MutableList<String>?>? = null
    /**
     * Same grouping as advisiors but for the pick-up people; it feeds the pick-up picker.
     */
    internal var pickadvisiors: HashMap<String, List<String>>? = null

    /**
     * Names of the chosen sales advisers as shown on screen. getAdviserId maps them to ids when
     * saving or comparing.
     */
    private var salers: MutableList<String>? = null
    private var pickemployees: List<EmployeeResultDto>? = null

    /**
     * True when the order is fully paid, has status "24" or "25", or the user lacks edit
     * permission. It hides the editing controls, and the selection listeners return early while it
     * is set.
     */
    internal var isAlreadyPay = false

    private var Flag_follow_WeChat = false
    /**
     * Decides what follows a successful save in createWashSuccess: 0 only reports, 1 runs
     * btnHandleOnClick and 2 runs btnPayOnClick. Both of those methods reset it to 0.
     */
    internal var buttonClick = 0
    private var carId = 0
    /**
     * True from choosing another customer in onActivityResult until a successful package response
     * in getWashVipCombo flips it back. While true, prices and packages use customerInfo, and the
     * order's saved selections are not restored.
     */
    private var changeCustomer = false
    private var childOpenWight = false
    private var comboAdapter: VipComboAdapter? = null
    /**
     * Id of the saved package record whose isProject is true; if several are, the last one wins.
     */
    private var comboId = 0
    /**
     * Status code chosen by btnHandleOnClick: 20 when completing and 5 when reworking.
     */
    internal var cusStatus = 0
    /**
     * Every employee from queryAdvisers. getAdviserId, getAdviserString, setPick, setSale and
     * setWork translate between names and ids through this list.
     */
    private var employees: List<EmployeeResultDto>? = null
    /**
     * Every wash project, with prices rewritten by the discount step. Packages find their project
     * here by selectId. Each selection replaces it with the project adapter's current data.
     */
    private var globalProjects: List<LabouPrprojectResultDto>? = null
    /**
     * 0 while the main button completes the order and 1 while it reworks it. setDetail sets 1 for
     * finished orders, and modifyWorkOrderStatus flips it after each successful change.
     */
    private var handleType = 0
    /**
     * Set by the EditInfoSuccess event, so that the next customer lookup only refreshes the header
     * and keeps the current price and project lists.
     */
    private var ifModifyCustomerInfo = false
    /**
     * Flag from getFlowControlSuccess. When true, the discount step may multiply prices by the
     * order's labour weight.
     */
    private var mainOpenWeight = false
    private var projectAdapter: ProjectAdapter? = null
    /**
     * Labour project id of the first saved project on the order, or 0 when the order has none.
     */
    private var projectId = 0
    /**
     * Packages currently ticked in the package list; null or empty when none are ticked.
     */
    private var washCombos: List<VipPackageResultDto>? = null
    /**
     * Last save request built by modifyWashOrder. Once it is set, ifModified compares against it
     * instead of initWashDetail.
     */
    private var washParam: CreateWashCarOrderDto? = null
    /**
     * Two entries taken from the first saved project: index 0 is its labour project id and index 1
     * its record id. modifyWashOrder sends index 1 as the record id when that same project is
     * still chosen, and 0 otherwise.
     */
    private var washProjectIds: Array<Int>? = null
    /**
     * Projects currently ticked in the project list. Only the project adapter's listener fills it.
     */
    private var washProjects: List<LabouPrprojectResultDto>? = null
    /**
     * Customer whose WeChat follow state is polled after the QR code is shown.
     */
    internal var weChatCusId = 0
    private var weChatDialog: WeChatDialog? = null
    /**
     * Handle of the follow-polling stream. It is disposed on success, when the QR dialog closes,
     * and in onDestroy.
     */
    private var weChatDisposable: Disposable? = null
    private var workIds: MutableList<Int>? = null
    private var workers: MutableList<String>? = null
    /**
     * Trimmed plate of the car currently shown. Choosing a customer whose plate matches it skips
     * the lookup.
     */
    private var oldPlate = ""

    // Permission flags kept in preferences
    internal var Key_ModifyVisitEmployee: Boolean by Preference("Key_ModifyVisitEmployee", true)
    /**
     * Edit permission. When false, the menu is hidden, every edit control is disabled, and
     * setDetail forces isAlreadyPay so the lists become read-only.
     */
    var Key_EditOrder: Boolean by Preference("Key_EditOrder", true)
        private set
    /**
     * Settlement permission; initWorkProgress enables the pay button only when it is true.
     */
    private var Key_OrderFiance: Boolean by Preference("Key_OrderFiance", true)
    /**
     * The order's serviceStatusId as text. "24" switches setViewStyle to the cancelled-order
     * layout.
     */
    private var statusId = ""
    /**
     * Permission to undo a settlement. Without it the undo button is disabled and greyed.
     */
    private var Key_WithdrawPay: Boolean by Preference("Key_WithdrawPay", true)
    internal var Key_VisitCustomerDetail: Boolean by Preference("Key_VisitCustomerDetail", true)
    /**
     * Car number used for the customer lookup. It comes from the order, from the chosen customer,
     * or from the lookup response.
     */
    private var plateNumber: String? = ""
    /**
     * Labour weight used by the last weighted discount, reset to 1.0 by unweighted ones.
     */
    private var weight = 1.0
    private var weChatUrl = ""
    /**
     * Preference text naming the inspecting employees. It is shown when the check-car screen
     * returns and then cleared.
     */
    private var CHECK_CAR_EMPLOYEE: String by Preference("CHECK_CAR_EMPLOYEE", "")
    /**
     * Question shown in the push-setting dialog, set together with cusStatus.
     */
    private var cusMsg = ""


    override fun createPresenter(): WashDetailContract.Presenter {
        return WashDetailPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_wash_detail
    }

    /**
     * Runs before start. It asks for the flow-control flag whose answer sets mainOpenWeight for
     * pricing, reads the extras, applies the edit permission to the menu, and builds the three
     * loading dialogs that later code uses with !!.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.orderTitle).text = "洗车单"
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(WashDetailBackClickListener(this))
        getFlowControl()

        intent.getIntExtra("pickOrderId", 0)
        // Missing extras fall back to 0 or false.
        pickOrderId = intent.getIntExtra("pickOrderId", 0)
        washOrderId = intent.getIntExtra("washOrderId", 0)
        msgState = intent.getIntExtra("msgState", 0)
        intent.getBooleanExtra("finPay", false)
        finPay = intent.getBooleanExtra("finPay",false)
        // Without the extra, isVipInfo stays null, which setDetail treats like "False".
        if(intent.getStringExtra("isVipInfo")!=null)
            isVipInfo = intent.getStringExtra("isVipInfo")
        customProcess = CustomProgress(this)

        // Hiding the menu only removes it from view; setViewStyle also makes it unclickable.
        if(!Key_EditOrder){
            findViewById<TextView>(R.id.orderMenu).visibility = View.GONE
        }
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(ModifyClickListener(this))


        // The dialogs are only built here; start, the save and the status calls show them later.
        sendDialog = LoadingDialog.showDialog(this, "加载中...", false)
        dialog = LoadingDialog.showDialog(this, "正在加载中...", false)
        editDialog = LoadingDialog.showDialog(this, "保存洗车单信息中...", false)



    }

    /**
     * Back always posts the work-order refresh event and is consumed. An unpaid order with unsaved
     * changes, judged by ifModified, raises a confirmation dialog instead of closing. Paid orders
     * close at once.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            EventBus.getDefault().post(MessageEvent("刷新工单界面"))
            if(!isAlreadyPay){
                if(ifModified()){
                    TipsDialog(this,"您编辑的洗车单尚未保存，是否要退出？","是","否")
                }else{
                    finish()
                }
            }else{
                finish()
            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reacts to messages posted by dialogs, adapters and the WeChat polling; any other text is
     * ignored.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            // Choosing combos clears the selected projects, and the other way round
            "ChooseCombos" -> {
                // The !! is safe to reach, because washProjects only becomes non-empty through the
                // project adapter's own listener, so the adapter exists.
                washProjects?.apply {
                    if (size > 0) {
                        projectAdapter!!.resetAllSelect()
                    }
                }
            }
            "ViewUndoOrders" -> {

                // The unsettled-records dialog's "查看记录" path ends here: this screen closes and the
                // list for the current customer opens.
                var intent = Intent(this, UndoOrdersActivity::class.java)
                intent.putExtra("customerId", customerId)
                startActivity(intent)
                finish()
            }
            "ChooseProjects" -> {
                // Same reasoning as above: washCombos is only filled by the package adapter's
                // listener.
                washCombos?.apply {
                    if (size > 0) {
                        comboAdapter!!.resetAllSelect()
                    }
                }
            }
            "FollowWeChatSuccess" -> {
                // Only acts while polling is still live, so a late second success event changes
                // nothing. After binding, the layout's click only says that unbinding is not
                // possible.
                weChatDisposable?.apply {
                    if (!isDisposed) {
                        weChatDisposable?.dispose()
                        findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_bind)
                        showMsg("绑定成功")
                        findViewById<TextView>(R.id.washDetailWechatTxt).text = "解除绑定"
                        findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener {
                            showMsg("微信已绑定，现不可解绑")
                        }
                    }
                }
            }
            "CloseWeChatDialog" -> {
                // Closing the QR dialog stops the polling so it does not keep running in the
                // background.
                weChatDisposable?.apply {
                    if (!isDisposed) {
                        weChatDisposable?.dispose()
                    }
                }
            }
            "EditInfoSuccess" -> {
                // Reloads the header for the same car and customer. The flag makes
                // queryCustomerInfoByCarNo skip resetting the total and the project list.
                ifModifyCustomerInfo = true
                queryCustomerByCarNo(plateNumber!!, customerId)
            }
            "ConfirmQuitOrder" -> {
                // msgState 0 just closes. 1 opens the message center first. Any other value leaves
                // the screen open.
                if (msgState == 0) {
                    finish()
                } else if (msgState == 1) {
                    ARouter.getInstance().build("/Push/MsgCenter").navigation()
                    finish()
                }
            }
        }
    }

    /**
     * Shows the loading dialog and starts the callback chain with the adviser request.
     * initViewState runs now with isAlreadyPay still false, and runs again once the real order
     * state arrives.
     */
    override fun start() {
        dialog!!.show()
        initAdvisers()
        initViewState()
    }


    /**
     * From the "msgState" extra; decides where ConfirmQuitOrder goes.
     */
    private var msgState = 0

    /**
     * In the paid case the edit arrows and hints are removed, and setViewStyle(false) also loads
     * the settlement details.
     */
    private fun initViewState(){
        if(!isAlreadyPay){
            setViewStyle(true)
            initWorkProgress()
        }else{
            arrow2.visibility = View.GONE
            arrow3.visibility = View.GONE
            arrow4.visibility = View.GONE
            arrow5.visibility = View.GONE
            arrow6.visibility = View.GONE
            arrow44.visibility = View.GONE
            pickPeo.hint = ""
            startOrder.hint = ""
            planOrder.hint = ""
            salePeo.hint = ""
            remark.hint = ""
            workPeo.hint = ""
            setViewStyle(false)
        }

    }


    /**
     * 当前页面信息和之前的订单信息进行比较，有改动时返回 true
     */
    fun ifModified(): Boolean {
        // 1. 构建projects
        val projects = ArrayList<ProjectList>()
        // 洗车项目
        if (washProjects != null) {
            // Builds the same project rows that modifyWashOrder would send: chosen projects with
            // record id 0, then one row per chosen package, whose id is the package id and whose
            // prices come from the matching global project.
            if (washProjects!!.size > 0) {
                washProjects!!.forEach {
                    projects.add(ProjectList(0, it.name, it.price!!, it.newPrice, it.discount, it.id))
                }
            }
        }
        // 套餐
        if (washCombos != null) {
            if (washCombos!!.size > 0) {
                washCombos!!.forEach { combo ->
                    globalProjects!!.forEach {
                        if (combo.selectId == it.id) {
                            projects.add(ProjectList(combo.id, it.name, it.price!!, it.newPrice, it.discount, combo.labourProjectId))
                        }
                    }
                }
            }
        }
        // Current total, where null prices are skipped. Example: rows at 40.0 and 25.5 give 65.5.
        var totalPrice = 0.0
        if (projects.size > 0) {
            projects.forEach {
                if (it.newPrice != null) {
                    totalPrice += it.newPrice!!
                }
            }
        }

        // 2. 当前选中数据与原数据比较
        if (washParam == null) {
            // No save sent yet, so the screen is compared with the order as loaded. Before
            // setDetail has run there is nothing to compare, and the answer is false.
            initWashDetail?.let {
                var flag = false
                // carOwner is always written as "name phone", so index 0 is the name and index 1
                // the phone text.
                val str = findViewById<TextView>(R.id.carOwner).text.toString().split(" ")
                // Normalises the stored mobile the same way setDetail displays it: null, empty,
                // shorter than 11 or longer than 15 characters become "无手机号".
                val mobile = if (it.mobile.isNullOrEmpty()) "无手机号" else if ((it.mobile?.length ?: 0) > 15 || (it.mobile?.length
                        ?: 0) < 11) "无手机号" else it.mobile
                if (it.employeeId != null) {
                    var employeeId = it.employeeId
                    var adviserPersonTxt = findViewById<TextView>(R.id.pickPeo).text.toString()
                    // Maps the shown pick-up name back to an id; a name not found in employees
                    // gives 0.
                    val adviserId = getAdviserId(adviserPersonTxt.trim())
                    flag = !(employeeId != null && employeeId.equals(adviserId))
                }
                if (it.carNo != findViewById<TextView>(R.id.carPlate).text.toString().trim()) {
                    flag = true
                }
                // A missing car id or customer id on the loaded order always counts as a change.
                if (it.carId != null) {
                    if (it.carId != carId) {
                        flag = true
                    }
                } else {
                    flag = true
                }
                if (it.customerId != null) {
                    if (it.customerId != customerId) {
                        flag = true
                    }
                } else {
                    flag = true
                }
                if (it.customerName != str[0]) {
                    flag = true
                }
                if (mobile != str[1]) {
                    flag = true
                }
                if (it.startTime != findViewById<TextView>(R.id.startOrder).text.toString().trim()) {
                    flag = true
                }
                if (it.remark != findViewById<EditText>(R.id.remark).text.toString().trim()) {
                    flag = true
                }
                // 3. 对比销售顾问
                if (it.saleEmployeeId != null && it.saleEmployeeId!!.isNotEmpty()) {
                    // 原销售顾问员工id
                    val saleEmployeeId = it.saleEmployeeId!!
                    // 现在的销售顾问
                    val currentSidId = arrayListOf<Int>()
                    // compareTwoList is order-sensitive, so the same advisers in another order
                    // count as a change.
                    if (salers != null && salers!!.size > 0) {
                        salers!!.forEach {
                            currentSidId.add(getAdviserId(it))
                        }
                    }
                    if (!compareTwoList(currentSidId, saleEmployeeId)) {
                        flag = true
                    }
                } else {
                    if (salers != null && salers!!.size > 0) {
                        flag = true
                    }
                }
                // 4. 对比技师
                if (it.workEmployeeId != null && it.workEmployeeId!!.isNotEmpty()) {
                    //原技师id
                    val workEmployeeId = it.workEmployeeId!!
                    // 现在的技师
                    val currentSidId = arrayListOf<Int>()
                    if (workers != null && workers!!.size > 0) {
                        workers!!.forEach {
                            currentSidId.add(getAdviserId(it))
                        }
                    }
                    if (!compareTwoList(currentSidId, workEmployeeId)) {
                        flag = true
                    }
                } else {
                    if (workers != null && workers!!.size > 0) {
                        flag = true
                    }
                }
                // Exact double comparison of the saved total against the recomputed one.
                if (it.totalPrice != totalPrice) {
                    flag = true
                }
                // Package only: unchanged while the first row's id still equals the saved package
                // id. Example: saved package 17 and no project ticked makes projects[0] the
                // package row with id 17, so nothing is flagged.
                if (comboId != 0 && projectId == 0) {
                    if (washCombos == null || washCombos!!.size <= 0) {
                        flag = true
                    } else {
                        // 判断套餐id
                        if (comboId != projects[0].id) {
                            flag = true
                        }
                    }
                } else if (comboId != 0 && projectId != 0) {
                    if (washCombos == null || washCombos!!.size <= 0) {
                        flag = true
                    } else {
                        // 判断套餐id
                        if (comboId != projects[0].id) {
                            flag = true
                        }
                    }
                } else if (comboId == 0 && projectId != 0) {
                    // Project only: compares the saved labour project id with the first row's
                    // labourProjectId. An empty selection counts as a change.
                    if (projects.size > 0) {
                        if (projectId != projects[0].labourProjectId) {
                            flag = true
                        }
                    } else {
                        flag = true
                    }
                }
                return flag
            } ?: return false
        } else {
            // After a save, the screen is compared with the last request sent instead of the
            // loaded order.
            var flag = false
            var employeeId = washParam?.employeeId
            var adviserPersonTxt = findViewById<TextView>(R.id.pickPeo).text.toString()
            val adviserId = getAdviserId(adviserPersonTxt.trim())
            // A null employee id in the request, or a different adviser, counts as a change.
            if (employeeId != null && employeeId.equals(adviserId)) {
                // 本来就是这人
            } else {
                flag = true
            }
            if (washParam?.carId != null) {
                if (washParam?.carId != carId) {
                    flag = true
                }
            } else {
                flag = true
            }
            if (washParam?.customerId != null) {
                if (washParam?.customerId != customerId) {
                    flag = true
                }
            } else {
                flag = true
            }
            if (washParam?.startTime != findViewById<TextView>(R.id.startOrder).text.toString().trim()) {
                flag = true
            }
            if (washParam?.remark != findViewById<EditText>(R.id.remark).text.toString().trim()) {
                flag = true
            }
            // 3. 对比销售顾问
            if (washParam!!.saleEmployeeId != null && washParam!!.saleEmployeeId!!.isNotEmpty()) {
                // 原销售顾问员工id
                val saleEmployeeId = washParam!!.saleEmployeeId!!
                // 现在的销售顾问
                val currentSidId = arrayListOf<Int>()
                if (salers != null && salers!!.size > 0) {
                    salers!!.forEach {
                        currentSidId.add(getAdviserId(it))
                    }
                }
                if (!compareTwoList(currentSidId, saleEmployeeId)) {
                    flag = true
                }
            } else {
                if (salers != null && salers!!.size > 0) {
                    flag = true
                }
            }
            // 4. 对比技师
            if (washParam!!.workEmployeeId != null && washParam!!.workEmployeeId!!.isNotEmpty()) {
                //原技师id
                val workEmployeeId = washParam!!.workEmployeeId!!
                // 现在的技师
                val currentSidId = arrayListOf<Int>()
                if (workers != null && workers!!.size > 0) {
                    workers!!.forEach {
                        currentSidId.add(getAdviserId(it))
                    }
                }
                if (!compareTwoList(currentSidId, workEmployeeId)) {
                    flag = true
                }
            } else {
                if (workers != null && workers!!.size > 0) {
                    flag = true
                }
            }
            // Compares against the rounded total that was sent in the request.
            if (washParam?.totalPrice != totalPrice) {
                flag = true
            }
            // 对比洗车项目
            if (washParam?.washCarProjects != null) {
                // Checks the first saved project row field by field against the first current row.
                if (washParam?.washCarProjects!!.size > 0) {
                    if ((washParam?.washCarProjects!!.get(0).discount != projects.get(0).discount)) {
                        flag = true
                    }
                    if ((washParam?.washCarProjects!!.get(0).name != projects.get(0).name)) {
                        flag = true
                    }
                    if ((washParam?.washCarProjects!!.get(0).price != projects.get(0).price)) {
                        flag = true
                    }
                    if ((washParam?.washCarProjects!!.get(0).newPrice != projects.get(0).newPrice)) {
                        flag = true
                    }
                    if ((washParam?.washCarProjects!!.get(0).labourProjectId != projects.get(0).labourProjectId)) {
                        flag = true
                    }
                }
            }
            return flag
        }
    }

    /**
     * 比较两个列表是否相同
     *
     * @param list1  给定的列表
     * @param list2  给定的列表
     *
     * @return 相同为true，否则false
     */
    private fun compareTwoList(list1: List<Int>, list2: List<Int>): Boolean {
        // Equal only when both sizes match and each position holds the same id. Example: [3, 5]
        // and [3, 5] give true, while [5, 3] or [3] against [3, 5] give false.
        var isEquals = false

        //只有两个list的长度相等且每一个元素都对应相等时，才表示这两个list相等
        if (list1.size == list2.size) {
            isEquals = true
            for (i in list1.indices) {
                if (list1.get(i) != list2.get(i)) {
                    isEquals = false
                    break
                }
            }
        }
        return isEquals
    }

    /**
     * 根据订单状态、员工权限、是否已经结算来修改相关控件的可点击状态、可见状态、是否可编辑等
     */
    private fun setViewStyle(payStatus: Boolean) {
        // payStatus true means the order is still open for editing; false means it is settled and
        // read-only.
        if (payStatus) {
            btnPay.visibility = View.VISIBLE//按钮是否显示，对应是否已结算
        } else {
            btnPay.visibility = View.GONE//按钮是否显示，对应是否已结算
        }

        //订单撤销状态
        if ("24" == statusId) {
            // Status "24": the action bar is replaced by the cancel frame, and the customer change
            // and the menu are removed.
            wash_bottom.visibility = View.GONE//按钮是否显示，根据订单状态
            fl_cancel_order.visibility = View.VISIBLE//按钮是否显示，根据订单状态

            //选择客户
            changeCustomerBtn.isClickable = false//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.isEnabled = false//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.visibility = View.GONE//按钮是否显示，根据订单状态

            //开单收银
            orderMenu.visibility = View.GONE//按钮是否显示，对应是否撤单状态

        } else {
            wash_bottom.visibility = View.VISIBLE//操作按钮，是否显示
            // 撤销状态，按钮是否显示，对应是否已结算
            if (!payStatus) {
                // Settled order: loads the settlement details and stamps the settled picture. The
                // undo button then appears.
                requestPayDetail()
                orderMenu.visibility = View.GONE//撤单按钮，是否显示，对应是否撤单状态
                iv_order_result.setImageResource(R.drawable.pay_has_eased)
                iv_order_result.visibility = View.VISIBLE
                btnAlready.visibility = View.VISIBLE//撤销状态，按钮是否显示，对应是否已结算
            } else {
                btnAlready.visibility = View.GONE//撤销状态，按钮是否显示，对应是否已结算
            }
            // finPay replaces the picture with the receipt and loads the details as well.
            if (finPay) {
                iv_order_result.setImageResource(R.drawable.pay_receipt)
                iv_order_result.visibility = View.VISIBLE
                requestPayDetail()
            }
        }

        if(!Key_EditOrder){//没有编辑工单权限的，进入工单需要全部不可选择
            wash_send_work.isClickable = false//按钮是否可点击，根据是否有订单编辑权限
            pickLayout.isClickable = false//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.isClickable = false//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.visibility = View.GONE//按钮是否显示，根据是否有订单编辑权限
            remark.isFocusable = false//文本是否可编辑，根据是否有订单编辑权限
            orderMenu.isClickable = false//按钮是否可点击，根据是否有订单编辑权限
            saleLayout.setEnabled(false)//下拉框是否可点击，根据是否有订单编辑权限
            workLayout.setEnabled(false)//下拉框是否可点击，根据是否有订单编辑权限
            startOrderLayout.setEnabled(false)//按钮是否可点击，根据是否有订单编辑权限
            planOrderLayout.setEnabled(false)//按钮是否可点击，根据是否有订单编辑权限

            arrow2.setVisibility(View.GONE)
            arrow3.setVisibility(View.GONE)
            arrow4.setVisibility(View.GONE)
            arrow5.setVisibility(View.GONE)
            arrow6.setVisibility(View.GONE)
            arrow44.setVisibility(View.GONE)

            pickPeo.hint = ""
            startOrder.hint = ""
            planOrder.hint = ""
            salePeo.hint = ""
            remark.hint = ""
            workPeo.hint = ""
        } else {//有编辑订单工单权限
            // With edit permission, each control's usability follows payStatus, so a settled order
            // stays locked.
            wash_send_work.isClickable = payStatus//按钮是否可点击，根据是否有订单编辑权限
            pickLayout.isClickable = payStatus//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.isClickable = payStatus//按钮是否可点击，根据是否有订单编辑权限
            remark.isFocusable = payStatus//文本是否可编辑，根据是否有订单编辑权限
            orderMenu.isClickable = payStatus//按钮是否可点击，根据是否有订单编辑权限
            saleLayout.setEnabled(payStatus)//下拉框是否可点击，根据是否有订单编辑权限
            workLayout.setEnabled(payStatus)//按钮是否可点击，根据是否有订单编辑权限
            startOrderLayout.setEnabled(payStatus)//按钮是否可点击，根据是否有订单编辑权限
            planOrderLayout.setEnabled(payStatus)//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.visibility = if (payStatus) View.VISIBLE else View.GONE//按钮是否显示，根据是否有订单编辑权限
        }


        // The undo button is wired only when it is visible. Without Key_WithdrawPay it stays
        // visible but disabled and greyed.
        if (btnAlready.visibility == View.VISIBLE) {
            if (Key_WithdrawPay) {//若可以查看结算、可以进行结算撤销
                btnAlready.setOnClickListener(CancelSettlementClickListener(this))
            } else {
                btnAlready.isEnabled = false
                btnAlready.setBackgroundResource(R.drawable.no_button_state)
            }
        }
    }

    fun withdrawOrder(){
        // Asks to undo this order's settlement; the reply arrives in withdrawOrderSuccess or
        // withdrawOrderFail.
        val dto: FinanceUndoSettleDto =  FinanceUndoSettleDto(washOrderId,"Withdraw a wash order")
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto))

        dialog?.show()
        mPresenter?.withdrawOrder(body)
    }

    /**
     * On success a fresh instance of this screen is opened through the route for the same order
     * and isVipInfo, the work list is told to refresh, and this one closes, so the new screen
     * reloads the order's now unsettled state.
     */
    override fun withdrawOrderSuccess(data: HttpResult<FinanceUndoSettleResultDto>) {

        dialog?.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("撤销结算成功")
                }else{
                    showMsg(data.msg)
                }

                ARouter.getInstance().build("/Order/WashDetail")
                    .withInt("washOrderId", washOrderId)
                    .withString("isVipInfo", isVipInfo)
                    .withBoolean("isAlreadyPay",false)
                    .navigation()

                EventBus.getDefault().post( MessageEvent("刷新工单界面"))//通知刷新工单界面
                finish()
            }

            else ->{
                // A non-success code shows the server message, or a default retry text.
                if (data.msg.isNullOrEmpty()) {
                    showMsg("撤销结算失败，请重试")
                }else{
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * Transport failure: only the dialog and a message, the screen stays as it is.
     */
    override fun withdrawOrderFail(data: HttpResult<FinanceUndoSettleResultDto>) {
        dialog?.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showMsg("撤销结算失败，请重试")
        }else{
            showMsg(data.msg)
        }
    }

    /**
     * Drops sendDialog whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (sendDialog != null) {
            sendDialog!!.dismiss()
        }
    }

    /**
     * Builds the adviser group map and the sale and technician pickers from the employee list.
     * Only the non-empty success path chains to the pick-up request; the other paths load the
     * order directly.
     */
    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.size > 0) {
                employees = data.biz
                advisiors = HashMap()
                val list = ArrayList<String>()
                for (t in data.biz!!) {
                    if (t.groupName != null) {
                        list.add(t.groupName!!)
                    } else {
                        list.add("未分组")
                    }
                }
                // Unique group names. Example: A in group X, B with no group and C in X give {X:
                // [A, C], 未分组: [B]}. The HashMap does not keep group order.
                val set = list.toMutableSet()
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    val g = iterator.next()
                    val adviserlist = ArrayList<String>()
                    for (t in data.biz!!) {
                        if (t.groupName != null) {
                            if (g == t.groupName) {
                                adviserlist.add(t.name!!)
                            }
                        } else {
                            if (g == "未分组") {
                                adviserlist.add(t.name!!)
                            }
                        }
                    }
                    if (adviserlist.size > 0) {
                        advisiors!!.put(g, adviserlist)
                    }
                }
                // The picker lists start from whatever names are already shown.
                salers = ArrayList()
                workers = ArrayList()

                if (salePeo.text.toString().trim().isNotEmpty()) {
                    salers!!.add(salePeo.text.toString().trim())
                }
                if (workPeo.text.toString().trim().isNotEmpty()) {
                    workers!!.add(workPeo.text.toString().trim())
                }

                saleLayout.setOnClickListener {
                    hint_text.visibility = View.INVISIBLE
                    val dialog = TipWindow(mContext, findView(R.id.salePeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, salers!!)
                    dialog.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                            if (content.isNotEmpty()) {
                                salers!!.add(content)
                            }
                            //删除
                            dialog.getSALERS()?.let {
                                val salersList = it
                                for (i in employees!!.indices) {
                                    for (j in salersList.indices) {
                                        if (employees!![i].name == salersList[j]) {
                                            v("TAGGG===${salers}")
                                            salers!!.remove(salersList[j])
                                        }
                                    }
                                }
                            }

                            v("TAGGG=222==${salers}")
                            dialog.dismiss()
                        }

                        override fun cancel() {
                            dialog.dismiss()
                        }
                    })
                    dialog.showAsDropDown(it)
                    // The picker starts from the current names, or from the sellers resource array
                    // when there are none.
                    if (salers!!.isNotEmpty()) {
                        dialog.initDatePicker(salePeo, salers!!.toTypedArray())
                    } else {
                        dialog.initDatePicker(salePeo, resources.getStringArray(R.array.sellers))
                    }
                }

                workLayout.setOnClickListener {
                    tv_worker.visibility = View.GONE
                    val dialog = TipWindow(mContext, findView(R.id.workPeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, workers!!)
                    dialog.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                            if (content.isNotEmpty()) {
                                workers!!.add(content)
                            }
                            //删除
                            dialog.getSALERS()?.let {
                                // Same removal as for advisers, applied to workers against
                                // employee names.
                                val salersList = it
                                for (i in employees!!.indices) {
                                    for (j in salersList.indices) {
                                        if (employees!![i].name == salersList[j]) {
                                            v("TAGGG===${salers}")
                                            workers!!.remove(salersList[j])
                                        }
                                    }
                                }
                            }
                            v("TAGGG=222==${salers}")
                            dialog.dismiss()
                        }

                        override fun cancel() {
                            dialog.dismiss()
                        }
                    })
                    dialog.showAsDropDown(it)
                    if (workers!!.isNotEmpty()) {
                        dialog.initDatePicker(workPeo, workers!!.toTypedArray())
                    } else {
                        dialog.initDatePicker(workPeo, resources.getStringArray(R.array.clean_workers))
                    }

                }

                // Asks for the pick-up people next. In this path it is their callback, not this
                // one, that loads the order.
                val pickDto = PickPeopleDto(1)
                val pickBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(pickDto))
                mPresenter?.queryPickPeople(pickBody)

            } else {
                // No employees: the order loads now, and the pickers work on plain name lists
                // seeded with nothing.
                if (washOrderId != 0) {
                    initDetail()
                }
                saleLayout.setOnClickListener {
                    hint_text.visibility = View.INVISIBLE
                    if (salers == null) salers = ArrayList()
                    val dialog = TipWindow(mContext, findView(R.id.salePeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, salers)
                    dialog.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                            if (content.isNotEmpty()) {
                                salers!!.add(content)
                            }
                            // On confirm, the typed text is added, but salers is then replaced by
                            // the text array the window returns.
                            salers = text.toMutableList()
                            dialog.dismiss()
                        }

                        override fun cancel() {
                            dialog.dismiss()
                        }
                    })
                    dialog.showAsDropDown(it)
                    if (salers!!.isNotEmpty()) {
                        dialog.initDatePicker(salePeo, salers!!.toTypedArray())
                    } else {
                        dialog.initDatePicker(salePeo, resources.getStringArray(R.array.sellers))
                    }
                }
                workLayout.setOnClickListener {
                    tv_worker.visibility = View.GONE
                    val dialog = TipWindow(mContext, findView(R.id.workPeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, workers)
                    dialog.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                            if (content.isNotEmpty()) {
                                workers!!.add(content)
                            }

                            //删除
                            dialog.getSALERS()?.let {
                                val salersList = it
                                // Iterates over a copy so that removing from workers inside the
                                // loop is allowed. workers is replaced by the returned text right
                                // after.
                                for (w in workers!!.toList()) {
                                    for (j in salersList.indices) {
                                        if (w == salersList[j]) {
                                            v("TAGGG===${salers}")
                                            workers!!.remove(salersList[j])
                                        }
                                    }
                                }
                            }

                            workers = text.toMutableList()
                            dialog.dismiss()
                        }

                        override fun cancel() {
                            dialog.dismiss()
                        }
                    })
                    dialog.showAsDropDown(it)
                    if (workers!!.isNotEmpty()) {
                        dialog.initDatePicker(workPeo, workers!!.toTypedArray())
                    } else {
                        dialog.initDatePicker(workPeo, resources.getStringArray(R.array.clean_workers))
                    }
                }
            }
        } else {
            // Failed adviser request: same as the empty-list path.
            if (washOrderId != 0) {
                initDetail()
            }
            saleLayout.setOnClickListener {
                hint_text.visibility = View.INVISIBLE
                if (salers == null) salers = ArrayList()
                val dialog = TipWindow(mContext, findView(R.id.salePeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, salers)
                dialog.setOnListener(object : TipWindow.OnListener {
                    override fun confirm(content: String, text: Array<String>) {
                        if (content.isNotEmpty()) {
                            salers!!.add(content)
                        }
                        salers = text.toMutableList()
                        dialog.dismiss()
                    }

                    override fun cancel() {
                        dialog.dismiss()
                    }
                })
                dialog.showAsDropDown(it)
                if (salers!!.isNotEmpty()) {
                    dialog.initDatePicker(salePeo, salers!!.toTypedArray())
                } else {
                    dialog.initDatePicker(salePeo, resources.getStringArray(R.array.sellers))
                }
            }
            workLayout.setOnClickListener {
                tv_worker.visibility = View.GONE
                val dialog = TipWindow(mContext, findView(R.id.workPeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, workers)
                dialog.setOnListener(object : TipWindow.OnListener {
                    override fun confirm(content: String, text: Array<String>) {
                        if (content.isNotEmpty()) {
                            workers!!.add(content)
                        }

                        //删除
                        dialog.getSALERS()?.let {
                            val salersList = it
                            for (w in workers!!.toList()) {
                                for (j in salersList.indices) {
                                    v("TAGGG===${salers}")
                                    if (w == salersList[j]) {
                                        workers!!.remove(salersList[j])
                                    }
                                }
                            }
                        }

                        workers = text.toMutableList()
                        dialog.dismiss()
                    }

                    override fun cancel() {
                        dialog.dismiss()
                    }
                })
                dialog.showAsDropDown(it)
                if (workers!!.isNotEmpty()) {
                    dialog.initDatePicker(workPeo, workers!!.toTypedArray())
                } else {
                    dialog.initDatePicker(workPeo, resources.getStringArray(R.array.clean_workers))
                }
            }

        }
    }

    /**
     * Builds the pick-up group map the same way queryAdvisers builds advisiors. In every path the
     * order loads here when washOrderId is set.
     */
    override fun queryPickPeople(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.size > 0) {
                pickemployees = data.biz
                pickadvisiors = HashMap()
                val list = ArrayList<String>()
                for (t in data.biz!!) {
                    if (t.groupName != null) {
                        list.add(t.groupName!!)
                    } else {
                        list.add("未分组")
                    }
                }
                val set = list.toMutableSet()
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    val g = iterator.next()
                    val adviserlist = ArrayList<String>()
                    for (t in data.biz!!) {
                        if (t.groupName != null) {
                            if (g == t.groupName) {
                                adviserlist.add(t.name!!)
                            }
                        } else {
                            if (g == "未分组") {
                                adviserlist.add(t.name!!)
                            }
                        }
                    }
                    if (adviserlist.size > 0) {
                        pickadvisiors!!.put(g, adviserlist)
                    }
                }

                if (washOrderId != 0) {
                    initDetail()
                }

                // With employees the pick-up window offers the grouped names, and confirm writes
                // the chosen name into et_pickPeo.
                pickLayout.setOnClickListener {
                    val send = TipWindow(mContext, findView(R.id.et_pickPeo), "添加", TipWindow.TIP_TEXT, TipWindow.CHA_HU, pickadvisiors!!, 2)
                    send.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                            et_pickPeo.text = content
                            send.dismiss()
                        }

                        override fun cancel() {
                            Log.e("TAG", "取消")
                            send.dismiss()
                        }

                    })
                    send.showAsDropDown(it)
                    send.initDatePicker(pickadvisiors!!, et_pickPeo)
                }
            } else {
                if (washOrderId != 0) {
                    initDetail()
                }

                pickLayout.setOnClickListener {
                    // Without employees the window only offers free text for et_pickPeo.
                    val dialog = TipWindow(mContext, findView(R.id.et_pickPeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.PCICK_TIP)
                    dialog.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                        }

                        override fun cancel() {
                        }
                    })
                    dialog.showAsDropDown(it)
                    dialog.initEditText(et_pickPeo)
                }
            }
        } else {
            if (washOrderId != 0) {
                initDetail()
            }
            pickLayout.setOnClickListener {
                val dialog = TipWindow(mContext, findView(R.id.et_pickPeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.PCICK_TIP)
                dialog.setOnListener(object : TipWindow.OnListener {
                    override fun confirm(content: String, text: Array<String>) {
                    }

                    override fun cancel() {
                    }
                })
                dialog.showAsDropDown(it)
                dialog.initEditText(et_pickPeo)
            }
        }
    }

    private fun initDetail() {
        // Requests the single order; the answer goes to queryWashDetail or queryWashDetailFailure.
        val dto = WashCarOrderSingleDto(washOrderId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryWashDetail(body)
    }

    /**
     * Dismisses whichever of the three dialogs is showing; all three must exist, as initView
     * guarantees.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }

        if (editDialog!!.isShowing) {
            editDialog!!.dismiss()
        }

        if (sendDialog!!.isShowing) {
            sendDialog?.dismiss()
        }
    }

    private fun initVipCombo(i: Int, carId: Int) {
        // Requests the member packages for a customer and car; the answer goes to getWashVipCombo.
        val dto = VipPackageDto(i, carId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.getWashVipCombo(body)
    }

    private fun initProjectInfo() {
        // Requests the full project list with an empty base request; the answer goes to
        // getWashProjectInfo.
        val basePostDto = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(basePostDto))
        mPresenter?.getWashProjectInfo(body)
    }

    private fun initAdvisers() {
        // First request of the loading chain; the answer goes to queryAdvisers.
        val basePostDto = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(basePostDto))
        mPresenter?.queryAdvisers(body)
    }

    /**
     * Runs after the project adapter is built, and fills every order view from washDetail. It
     * asserts customerId, carId, carNo, remark and totalPrice non-null with !!. It then requests
     * the packages, which finishes the loading chain.
     */
    private fun setDetail(){
        if (washDetail!=null){
            initWashDetail = washDetail
            customerId = washDetail!!.customerId!!
            carId = washDetail!!.carId!!
            plateNumber = washDetail!!.carNo!!
            oldPlate = washDetail!!.carNo!!.trim()
            //车牌号
            findViewById<TextView>(R.id.carPlate).text = washDetail!!.carNo
            //跳转
            findViewById<RelativeLayout>(R.id.cusAfter).setOnClickListener(WashDetailActivitySetDetail1(this))
            //派工技师
            if (washDetail?.pgworkEmployeeIds != null && washDetail!!.pgworkEmployeeIds!!.size>0){
                // Joins the dispatched technicians' names with "、". Example: ids [4, 9] give
                // "派工技师:A、B". An id without an employee adds an empty name.
                val pgworkEmployeeString = StringBuilder()
                pgworkEmployeeString.append("派工技师:")
                for (i in washDetail!!.pgworkEmployeeIds!!.indices){
                    if ( i!= washDetail!!.pgworkEmployeeIds!!.size-1){
                        pgworkEmployeeString.append(getAdviserString(washDetail!!.pgworkEmployeeIds!![i])).append("、")
                    }else{
                        pgworkEmployeeString.append(getAdviserString(washDetail!!.pgworkEmployeeIds!![i]))
                    }
                }
                findViewById<TextView>(R.id.wash_send_work_txt).text = pgworkEmployeeString.toString().trim()
            }
            //reportId
            if (washDetail?.reportId!=null){
                // Only a positive report id is kept; otherwise reportId keeps its earlier value.
                washDetail!!.reportId?.let {
                    if (it>0) reportId =it
                }
            }
            // Once a report exists, the dispatch button opens the report instead of starting a
            // dispatch.
            if (reportId>0){
                //查看详情
                findViewById<TextView>(R.id.wash_send_work).text="查看详情"
                if (findViewById<TextView>(R.id.wash_send_work).text.trim()=="查看详情"){
                    findViewById<TextView>(R.id.wash_send_work).setOnClickListener(WashDetailReportClickListener(this))
                }
            }else{
                // A dispatch can start only while the button is clickable and still reads "开始派工",
                // which setViewStyle ties to edit rights and payment state.
                if (findViewById<TextView>(R.id.wash_send_work).isClickable && findViewById<TextView>(R.id.wash_send_work).text.trim()=="开始派工"){
                    //开始派工
                    findViewById<TextView>(R.id.wash_send_work).setOnClickListener(WashDetailCheckCarClickListener(this))
                }
            }

            //客户
            val carOwner = if (washDetail!!.customerName.isNullOrEmpty()) "姓名未填写" else washDetail!!.customerName
            // Invalid numbers show "无手机号". When the viewer is not the current adviser, digits 4 to
            // 7 are masked. Example: "12345678901" shows as "123****8901".
            val carOwnerPhone = if (washDetail!!.mobile.isNullOrEmpty() || washDetail!!.mobile!!.length>15 || washDetail!!.mobile!!.length<11){
                "无手机号"
            }else{
                if (washDetail!!.isCurrentServiceadvisor!=null && washDetail!!.isCurrentServiceadvisor == false){
                    //前三后四加密
                    "${washDetail!!.mobile?.substring(0,3)}****${washDetail!!.mobile?.substring(7,washDetail?.mobile!!.length)}"
                }else{
                    washDetail!!.mobile
                }
            }
            //顾问状态
            if (washDetail?.employeeId != null && washDetail?.employeeId!! >0){
                setPick(washDetail!!.employeeId!!)
            }
            saleIds = washDetail!!.saleEmployeeId
            workIds = washDetail!!.workEmployeeId

            findViewById<TextView>(R.id.carOwner).text = "$carOwner $carOwnerPhone"
            //公众号绑定状态
            if (washDetail?.wxAccountId  == null){
                findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.GONE
                findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.GONE
                findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.GONE
            }else if (washDetail?.wxAccountId!!>0){
                findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.VISIBLE
                findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.GONE
                findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.GONE
                findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.GONE
            }
            weChatCusId = washDetail!!.customerId!!
            // Not followed, or unknown: the unbound picture is shown, and the click action depends
            // on whether a usable phone number is shown.
            if (washDetail?.isFollow == null){
                findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_unbind)
                findViewById<TextView>(R.id.washDetailWechatTxt).text = "扫码绑定"
                if (carOwnerPhone.isNullOrEmpty() || carOwnerPhone!!.trim() == "无手机号"){
                    findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WashDetailNoPhoneClickListener(this))
                }else {
                    findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WashDetailWeChatQrRefreshClickListener(this))
                }
            }else{
                if (washDetail?.isFollow!!){
                    findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_bind)
                    findViewById<TextView>(R.id.washDetailWechatTxt).text = "解除绑定"
                    //wechat unbind
                    findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WashDetailWeChatUnbindClickListener(this))
                }else{
                    findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_unbind)
                    findViewById<TextView>(R.id.washDetailWechatTxt).text = "扫码绑定"
                    if (carOwnerPhone.isNullOrEmpty() || carOwnerPhone!!.trim() == "无手机号"){
                        findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WashDetailUnfollowedNoPhoneClickListener(this))
                    }else {
                        findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(RequestWeChatQrClickListener(this))
                    }
                }
            }

            findViewById<TextView>(R.id.startOrder).text = washDetail!!.startTime//开始时间
            findViewById<TextView>(R.id.planOrder).text = washDetail!!.planfinishtime//预计完成的时间
            // A finish time means the order is done, so the main button switches to rework.
            if (!washDetail!!.finishTime.isNullOrEmpty()){
                findViewById<TextView>(R.id.endOrder).text = washDetail!!.finishTime//完成时间
                //返工
                findViewById<Button>(R.id.btnHandle).text = "返工"
                handleType = 1
            }
            findViewById<EditText>(R.id.remark).setText(washDetail!!.remark!!) //备注
            // Rebuilds salers and workers from the saved ids so later saves and comparisons start
            // from the order's values.
            if (washDetail!!.saleEmployeeId!=null && washDetail!!.saleEmployeeId!!.size>0) setSale(washDetail!!.saleEmployeeId!!) ////销售顾问
            if (washDetail!!.workEmployeeId!=null && washDetail!!.workEmployeeId!!.size>0) setWork(washDetail!!.workEmployeeId!!)//洗车技工
            //总价
            findViewById<TextView>(R.id.sumPrice).text = "¥${String.format("%.2f",washDetail!!.totalPrice!!)}元"

            // Null and "False" dismiss the loading dialog now; "True" leaves it for
            // getWashVipCombo. Every one of the three cases requests the packages.
            if (isVipInfo==null){
                dialog!!.dismiss()
                findViewById<ImageView>(R.id.isVip).visibility = View.GONE
                initVipCombo(washDetail?.customerId!!,washDetail?.carId!!)
            }else if (isVipInfo=="False"){
                dialog!!.dismiss()
                findViewById<ImageView>(R.id.isVip).visibility = View.GONE
                initVipCombo(washDetail?.customerId!!,washDetail?.carId!!)
            }else if (isVipInfo=="True"){
                findViewById<ImageView>(R.id.isVip).visibility = View.VISIBLE
                initVipCombo(washDetail?.customerId!!,washDetail?.carId!!)
            }

            //logo
            val imgUrl = washDetail?.logo
            // Only a logo that starts with one of the four fixed address prefixes and has
            // something after it is loaded with Glide; anything else shows the default car
            // picture.
            if (imgUrl.isNullOrEmpty()) findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
            else {
                if (washDetail!!.logo!!.trim().startsWith("http://res.app.example") && washDetail!!.logo!!.trim().replace("http://res.app.example","").isNotEmpty()) {
                    Glide.with(this).load(washDetail!!.logo).into(findViewById(R.id.carPic))
                }else if (washDetail!!.logo!!.trim().startsWith("http://res.test.app.example") && washDetail!!.logo!!.trim().replace("http://res.test.app.example","").isNotEmpty()) {
                    Glide.with(this).load(washDetail!!.logo).into(findViewById(R.id.carPic))
                } else if (washDetail!!.logo!!.trim().startsWith("http://res.dev.test.app.example:58211") && washDetail!!.logo!!.trim().replace("http://res.dev.test.app.example:58211","").isNotEmpty()) {
                    Glide.with(this).load(washDetail!!.logo).into(findViewById(R.id.carPic))
                } else if (washDetail!!.logo!!.trim().startsWith("http://192.168.1.63:58211") && washDetail!!.logo!!.trim().replace("http://192.168.1.63:58211","").isNotEmpty()) {
                    Glide.with(this).load(washDetail!!.logo).into(findViewById(R.id.carPic))
                }else {
                    findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
                }
            }
            initTimeClick()

            // For a paid order, the project list is narrowed to the one saved project.
            var carProjectsExtend : MutableList<LabouPrprojectResultDto> ?= null

            // Restores the saved package or project selection only for customers not marked as
            // members.
            if (isVipInfo==null || isVipInfo=="False"){
                if (washDetail!!.washCarVipPackages!=null && washDetail!!.washCarVipPackages!!.size>0){
                    for (wcvp in washDetail!!.washCarVipPackages!!){
                        // The last package with isProject set becomes comboId.
                        if (wcvp.isProject!!) comboId = wcvp.id!!
                    }
                }
                if (washDetail!!.washCarProjects!=null && washDetail!!.washCarProjects!!.size>0){
                    projectId = washDetail!!.washCarProjects!![0].labourProjectId!!
                    if (isAlreadyPay){
                        carProjectsExtend = mutableListOf()
                        for (i in globalProjects!!.indices){
                            if (projectId == globalProjects!![i].id) carProjectsExtend.add(globalProjects!![i])
                        }
                    }
                }

                //显示支付状态combo显示选中的套餐
                if (comboId!=0 && projectId == 0){
                    // The package adapter is built in getWashVipCombo, which repeats this
                    // selection once it exists.
                    if (comboAdapter!=null){
                        comboAdapter!!.setSelect(comboId)
                    }else{
                        showMsg("后台接口出错")
                    }
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.proLayout).visibility = View.GONE
                    }
                }else if (comboId==0 && projectId != 0){
                    // Paid with a saved project: the package section is hidden and only that
                    // project is listed.
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
                        if (carProjectsExtend!=null && carProjectsExtend.size>0){
                            projectAdapter?.setData(carProjectsExtend)
                            projectAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        projectAdapter!!.setSelect(projectId)
                    }
                }else if (comboId != 0 && projectId != 0){

                }
            }

            // Changing customer is wired only for unpaid orders.
            if (!isAlreadyPay){
                findViewById<Button>(R.id.changeCustomerBtn).setOnClickListener(WashDetailChangeCustomerClickListener(this))
            }

            //editOrderActivity
            if (!Key_EditOrder){
                // Without edit rights the order is treated as paid, and the selection is restored
                // with both adapters switched to read-only.
                isAlreadyPay =true

                if (washDetail!!.washCarVipPackages!=null && washDetail!!.washCarVipPackages!!.size>0){
                    for (wcvp in washDetail!!.washCarVipPackages!!){
                        if (wcvp.isProject!!) comboId = wcvp.id!!
                    }
                }
                if (washDetail!!.washCarProjects!=null && washDetail!!.washCarProjects!!.size>0){
                    projectId = washDetail!!.washCarProjects!![0].labourProjectId!!
                    if (isAlreadyPay){
                        carProjectsExtend = mutableListOf()
                        for (i in globalProjects!!.indices){
                            if (projectId == globalProjects!![i].id) carProjectsExtend.add(globalProjects!![i])
                        }
                    }
                }

                //显示支付状态combo显示选中的套餐
                if (comboId!=0 && projectId == 0){
                    if (comboAdapter!=null){
                        comboAdapter!!.setSelect(comboId)
                    }else{
                        showMsg("后台接口出错")
                    }
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.proLayout).visibility = View.GONE
                        comboAdapter?.isAlreadyPay = true
                        comboAdapter?.notifyDataSetChanged()
                    }
                }else if (comboId==0 && projectId != 0){
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
                        projectAdapter?.isAlreadyPay = true
                        if (carProjectsExtend!=null && carProjectsExtend.size>0){
                            projectAdapter?.setData(carProjectsExtend)
                            projectAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        projectAdapter!!.setSelect(projectId)
                    }
                }else if (comboId != 0 && projectId != 0){

                }

            }

        }
    }

    // 根据员工id查找顾问名称，找不到时返回空字符串
    private fun getAdviserString(id: Int): String {
        // While employees are not loaded every id gives "". The first matching id wins, and that
        // employee's name must not be null.
        for (employee in employees.orEmpty()) {
            if (employee.id == id) {
                return employee.name!!
            }
        }
        return ""
    }

    private fun initTimeClick() {
        // Both time rows open their date pickers through listeners bound to this screen.
        findViewById<FrameLayout>(R.id.startOrderLayout).setOnClickListener(WashDetailStartOrderDateClickListener(this))
        findViewById<FrameLayout>(R.id.planOrderLayout).setOnClickListener(WashDetailPlanOrderDateClickListener(this))

    }

    /**
     * A failed or empty project list hides the section and stops the chain, so setDetail and the
     * packages are not loaded.
     */
    override fun getWashProjectInfo(data: HttpResult<List<LabouPrprojectResultDto>>) {
        if (data.code != HttpStatus.Success || data.biz == null || data.biz.size <= 0) {
            findViewById<RelativeLayout>(R.id.proLayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.proRecycler).visibility = View.GONE
        } else {
            // Both branches ask for prices of all project ids, using the chosen customer's car
            // when changeCustomer is set and the order's car otherwise.
            if (changeCustomer) {
                globalProjects = data.biz
                val ids = ArrayList<Int>()
                for (e in data.biz) {
                    ids.add(e.id!!)
                }
                val labourProjectPriceDto =
                    ServiceLabourProjectPriceDto(ids, customerInfo?.carId, customerInfo?.customerId)
                val params: RequestBody =
                    FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(labourProjectPriceDto))
                mPresenter?.queryProjectDiscount(params)
            } else {
                globalProjects = data.biz
                val ids = ArrayList<Int>()
                for (e in data.biz) {
                    ids.add(e.id!!)
                }
                val labourProjectPriceDto =
                    ServiceLabourProjectPriceDto(ids, washDetail?.carId, washDetail?.customerId)
                val params: RequestBody =
                    FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(labourProjectPriceDto))
                mPresenter?.queryProjectDiscount(params)
            }
        }
    }

    /**
     * Builds the package list, then restores the order's saved package or project unless the
     * customer was just changed. That case only clears changeCustomer.
     */
    override fun getWashVipCombo(data: HttpResult<List<VipPackageResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            // 显示会员卡套餐选项
            if (data.biz != null && data.biz.size > 0) {
                findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.VISIBLE

                // 设置默认选中状态
                val selectsList: MutableList<Boolean> = ArrayList()
                // Every package starts unticked; the saved one is ticked below.
                for (i in 0 until data.biz.size) {
                    selectsList.add(false)
                }
                comboAdapter = VipComboAdapter(this, data.biz!!, selectsList, isAlreadyPay)
                findViewById<RecyclerView>(R.id.vipRecycler).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.vipRecycler).adapter = comboAdapter
                //套餐选择监听
                comboAdapter!!.setSelectCombosListener(object : VipComboAdapter.SelectCombosListener {
                    override fun onSelectCombosListener(combos: List<VipPackageResultDto>) {
                        if (isAlreadyPay){
                            return
                        }
                        //把选中套餐赋给洗车套餐
                        washCombos = combos
                        // Package prices are read from the project adapter's current data, which
                        // carries the discounted newPrice.
                        globalProjects = projectAdapter?.currentData
                        // Total of the ticked packages' projects. Example: selectIds 3 and 5 with
                        // newPrice 40.0 and 25.5 show "¥65.50元". With no package ticked, the
                        // ticked projects are summed instead.
                        var total = 0.0
                        if (washCombos != null && washCombos!!.size > 0) {
                            for (vipPackageResultDto in washCombos!!) {
                                for (project in globalProjects!!) {
                                    if (vipPackageResultDto.selectId == project.id
                                        && project?.newPrice != null) {
                                        total += project?.newPrice!!
                                    }
                                }
                            }
                            findViewById<TextView>(R.id.sumPrice).text = "¥" + String.format("%.2f", total) + "元"
                        } else {
                            //套餐中没有选择项目
                            findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                            if (washProjects != null && washProjects!!.size > 0) {
                                // 需要计算自选项目的价格
                                for (project in washProjects!!) {
                                    if (project?.newPrice != null) {
                                        total += project?.newPrice!!
                                    }
                                }
                                findViewById<TextView>(R.id.sumPrice).text = "¥" + String.format("%.2f", total) + "元"
                            }
                        }
                    }
                })
            } else {
                findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
            }
            var vipPackageDtos: MutableList<VipPackageResultDto>? = null
            var projects:MutableList<LabouPrprojectResultDto>? = null

            // Same restore as in setDetail, run again now that comboAdapter exists.
            if (!changeCustomer) {
                if (washDetail!!.washCarVipPackages != null && washDetail!!.washCarVipPackages!!.size > 0) {
                    val vipComboResultDtos = washDetail!!.washCarVipPackages
                    for (washCarVipPackageResultDto in vipComboResultDtos!!) {
                        if (washCarVipPackageResultDto!!.isProject!!) {
                            comboId = washCarVipPackageResultDto.id!!
                        }
                    }
                    // For a paid order, the list is narrowed to the saved package.
                    if(isAlreadyPay){
                        vipPackageDtos = ArrayList()
                        for (i in data.biz!!.indices) {
                            if (comboId == data.biz[i].id) {
                                vipPackageDtos.add(data.biz[i])
                            }
                        }
                    }
                }
                if (washDetail!!.washCarProjects != null && washDetail!!.washCarProjects!!.size > 0) {
                    val proResultDtos = washDetail!!.washCarProjects
                    projectId = proResultDtos!![0].labourProjectId!!
                    if (isAlreadyPay){
                        projects  = ArrayList()
                        for (i in globalProjects!!.indices) {
                            if (projectId == globalProjects!![i].id) {
                                projects.add(globalProjects!![i])
                            }
                        }
                    }

                }

                if (comboId != 0 && projectId == 0) //客户选择了洗车套餐
                {
                    findViewById<RelativeLayout>(R.id.proLayout).visibility = View.GONE
                    if (isAlreadyPay){
                        if (vipPackageDtos != null && vipPackageDtos.size>0){
                            comboAdapter?.setData(vipPackageDtos)
                            comboAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        if (comboAdapter != null) {
                            comboAdapter!!.setSelect(comboId)
                        } else {
                            showMsg("后台接口出错")
                        }
                    }
                } else if (comboId == 0 && projectId != 0) //客户选择了洗车项目
                {
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
                        if (projects != null && projects.size>0){
                            projectAdapter?.setData(projects)
                            projectAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        projectAdapter!!.setSelect(projectId)
                    }
                } else if (comboId != 0 && projectId != 0) //客户选择了洗车套餐 and 洗车项目
                {
                    // Both saved: the package wins on screen and the project section is hidden.
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.proLayout).visibility = View.GONE
                        if (vipPackageDtos != null && vipPackageDtos.size>0){
                            comboAdapter?.setData(vipPackageDtos)
                            comboAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        if (comboAdapter != null) {
                            comboAdapter!!.setSelect(comboId)
                        } else {
                            showMsg("后台接口出错")
                        }
                    }
                }
            } else {
                // A success after a customer change ends that mode, so the next order load
                // restores saved selections again.
                changeCustomer = !changeCustomer
            }
        } else{
            findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
        }
    }

    private fun isChooseCombo(): Boolean = washCombos != null && washCombos!!.isNotEmpty()

    private fun isChooseProject(): Boolean = washProjects != null && washProjects!!.isNotEmpty()

    /**
     * Checks the form, maps names to ids and sends the save request. It returns early with a
     * message when no customer is shown, no project or package is ticked, or there is no network.
     */
    fun modifyWashOrder() {
        // A customer counts as chosen only when the empty placeholder is hidden and the customer
        // block is not INVISIBLE.
        if (findViewById<RelativeLayout>(R.id.cusBefore).visibility != View.VISIBLE
                && findViewById<RelativeLayout>(R.id.cusAfter).visibility != View.INVISIBLE) {
            if (washDetail!!.customerId == null) {
                showMsg("请选择客户")
                return
            } else {
                // Adviser and technician ids are rebuilt from the shown names; an unknown name
                // becomes id 0.
                if (salers == null || salers!!.isEmpty()) {
                    saleIds = ArrayList()
                } else {
                    if (null == saleIds) {
                        saleIds = ArrayList()
                    } else {
                        saleIds!!.clear()
                    }
                    for (name in salers!!) {
                        saleIds!!.add(getAdviserId(name))
                    }
                }

                if (workers == null || workers!!.isEmpty()) {
                    workIds = ArrayList()
                } else {
                    if (null == workIds) {
                        workIds = ArrayList()
                    } else {
                        workIds!!.clear()
                    }
                    for (name in workers!!) {
                        workIds!!.add(getAdviserId(name))
                    }
                }

                if (!isChooseCombo() && !isChooseProject()) {
                    showMsg("请选择洗车项目或者套餐！")
                    return
                }

                val projectList = ArrayList<ProjectList>()
                when {
                    //洗车项目
                    washProjects != null && washProjects!!.isNotEmpty() -> {
                        // The saved project keeps its record id from washProjectIds[1]; any other
                        // project is sent with 0.
                        for (wp in washProjects!!) {
                            if (washProjectIds != null && washProjectIds!!.isNotEmpty()) {
                                if (washProjectIds!![0] == wp.id) {
                                    projectList.add(ProjectList(washProjectIds!![1], wp.name, wp.price!!, wp.newPrice, wp.discount, wp.id))
                                } else {
                                    projectList.add(ProjectList(0, wp.name, wp.price!!, wp.newPrice, wp.discount, wp.id))
                                }
                            } else {
                                projectList.add(ProjectList(0, wp.name, wp.price!!, wp.newPrice, wp.discount, wp.id))
                            }
                        }
                    }
                }

                when {
                    //选择了套餐
                    washCombos != null && washCombos!!.size > 0 -> {
                        // Each package adds a row named and priced after the global project whose
                        // id equals its selectId, carrying the package's labour project id.
                        for (project in washCombos!!) {
                            for (i in 0..(globalProjects!!.size - 1)) {
                                if (project.selectId == globalProjects!![i].id) {
                                    projectList.add(ProjectList(0, globalProjects!![i].name, globalProjects!![i].price!!,
                                            globalProjects!![i].newPrice, globalProjects!![i].discount, project.labourProjectId))
                                    //此类型的套餐，selectId是项目的id
                                }
                            }
                        }
                    }
                }

                // Sum of the rows' newPrice, where null prices are skipped.
                var total = 0.0
                if (projectList.isNotEmpty()) {
                    for (project in projectList) {
                        if (project.newPrice != null) total += project.newPrice!!
                    }
                }

                if (!NetWorkUtil.isConnected()) {
                    showMsg("网络无法连接")
                    return
                }

                washParam = CreateWashCarOrderDto(getAdviserId(findViewById<TextView>(R.id.pickPeo).text.toString().trim()),
                        pickOrderId, washOrderId, customerId, carId, projectList, saleIds, workIds,
                        findViewById<TextView>(R.id.startOrder).text.toString().trim(),
                        findViewById<TextView>(R.id.planOrder).text.toString().trim(), "%.2f".format(Locale.US, total).toDouble(),
                        findViewById<EditText>(R.id.remark).text.toString().trim())

                // Serialises washParam, which ifModified later compares against.
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(washParam))
                editDialog!!.show()
                mPresenter?.createWash(body)
            }
        } else {
            showMsg("请选择客户")
        }

    }

    /**
     * After a successful save, buttonClick decides whether to report, run the complete or rework
     * step, or go on to settlement.
     */
    override fun createWashSuccess(data: HttpResult<CreateWashCarOrderResultDto>) {
        if (editDialog!!.isShowing) {
            editDialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            if (buttonClick == 0) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("保存洗车单成功")
                } else {
                    showMsg(data.msg)
                }
            }

            when(buttonClick) {
                1 -> btnHandleOnClick()
                2 -> btnPayOnClick()
            }

        } else if (data.code == HttpStatus.Fail) {
            // A failed save is reported only when it came from a plain save or the settlement
            // button.
            if (buttonClick == 0 || buttonClick == 2) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("保存洗车单失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * The failure is reported only for a plain save.
     */
    override fun createWashFailure(data: HttpResult<CreateWashCarOrderResultDto>) {
        if (editDialog?.isShowing == true) {
            editDialog!!.dismiss()
        }

        if (buttonClick == 0) {
            if (data.msg.isNullOrEmpty()) {
                showMsg("保存洗车单失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    /**
     * Stores the order and derives the paid state, then rebuilds the controls and starts the
     * project request. Nothing happens on a non-success code or a null body.
     */
    override fun queryWashDetail(data: HttpResult<WashCarOrderSingleResultDto>) {
        val detail = data.biz
        if (data.code == HttpStatus.Success && detail != null) {
            washDetail = detail

            if (detail.washCarProjects != null && detail.washCarProjects!!.isNotEmpty()) {
                // Records the first saved project's labour id and record id for modifyWashOrder.
                washProjectIds = arrayOf(0, 0)
                washProjectIds!![0] = washDetail!!.washCarProjects!![0].labourProjectId!!
                washProjectIds!![1] = washDetail!!.washCarProjects!![0].id!!
            }

            washDetail?.let {
                // isPayAll sets the paid state, and for status "25" also finPay.
                if (it.isPayAll != null) {
                    isAlreadyPay = it.isPayAll!!
                    if (washDetail?.serviceStatusId?.toString()?.trim() == "25") finPay = it.isPayAll!!
                }
            }

            // Status "24" or "25" always counts as paid, whatever isPayAll says.
            washDetail?.serviceStatusId?.let {
                statusId = it.toString()
                when(it.toString().trim()) {
                    "24", "25" -> isAlreadyPay = true
                    else -> {}
                }
            }

            // The controls must reflect the real state before the project request, because the
            // adapters are built with isAlreadyPay.
            initViewState()
            initProjectInfo()
        }
    }

    /**
     * The loading dialog closes, and the screen stays with what it has.
     */
    override fun queryWashDetailFailure(data: HttpResult<WashCarOrderSingleResultDto>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.msg.isNullOrEmpty()) {
            showMsg("查询详情失败，请重试")
        } else {
            showMsg(data.msg)
        }
    }

    /**
     * Name to id through employees. The first matching name wins, and 0 means not found or no
     * employees loaded.
     */
    private fun getAdviserId(name: String): Int {
        if (employees != null && employees!!.isNotEmpty()) {
            for (e in employees!!) {
                if (name == e.name) {
                    return e.id!!
                }
            }
        }
        return 0
    }

    /**
     * Shows the name of the employee whose id matches; with duplicates all names are joined with
     * "、".
     */
    private fun setPick(pickId: Int) {
        val pickPeo = StringBuffer()
        // Nothing is shown while employees are not loaded.
        employees.orEmpty()
                .filter { it.id == pickId }
                .forEach {
                    pickPeo.append("${it.name}、")
                }

        // Drop the trailing separator before showing the names
        if (pickPeo.isNotEmpty()) {
            findViewById<TextView>(R.id.pickPeo).text = pickPeo.substring(0, pickPeo.toString().length - 1)
        }
    }

    /**
     * Replaces salers with the names of the given ids and shows them joined. Example: ids [4, 9]
     * for A and B give salers [A, B] and the text "A、B". Unknown ids add nothing.
     */
    private fun setSale(saleIds: List<Int>) {
        if (null == salers) {
            salers = ArrayList()
        } else if (salers!!.size > 0) {
            salers!!.clear()
        }

        val salePeo = StringBuffer()
        saleIds.iterator().forEach { id: Int ->
            employees.orEmpty()
                    .filter { id == it.id }
                    .forEach {
                        salers!!.add(it.name!!)
                        salePeo.append("${it.name}、")
                    }
        }
        if (salePeo.isNotEmpty()) {
            findViewById<TextView>(R.id.salePeo).text = salePeo.substring(0, salePeo.toString().length - 1)
        }
    }

    /**
     * Same as setSale, but for technicians, workers and workPeo.
     */
    private fun setWork(workIds: List<Int>) {
        if (null == workers) {
            workers = ArrayList()
        } else if (workers!!.size > 0) {
            workers!!.clear()
        }

        val workPeo = StringBuffer()
        workIds.iterator().forEach { id: Int ->
            employees.orEmpty()
                    .filter { id == it.id }
                    .forEach {
                        workers!!.add(it.name!!)
                        workPeo.append("${it.name}、")
                    }
        }
        if (workPeo.isNotEmpty()) {
            findViewById<TextView>(R.id.workPeo).text = workPeo.substring(0, workPeo.toString().length - 1)
        }
    }

    override fun queryUndoOrder(data: HttpResult<CustomerNoSettlementResultDto>) {
        // Warn when the vehicle still has unsettled service records
        if (data.code == HttpStatus.Success && data.biz?.isNoSettlement == true) UndoOrderDialog(this, "该车辆有未结算的服务记录！", "继续开单", "查看记录")
    }

    /**
     * Asks whether this car has unsettled records; the answer goes to queryUndoOrder.
     */
    private fun queryUndoOrder(carNo: String) {
        val dto = CustomerNoSettlementDto(carNo, 1)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryUndoOrder(body)
    }

    // Fills the car, owner, WeChat binding and VIP views from a customer lookup by car number.
    override fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>) {
        // Fills the header for the looked-up car. When EditInfoSuccess caused the lookup it keeps
        // the lists; otherwise it resets the total and reloads projects, which go through
        // customerInfo while changeCustomer is set.
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        if(data.code == HttpStatus.Success){
            if(data.biz != null) {
                // The customer id, car id and car number must all be present; otherwise only an
                // error message is shown.
                if(data.biz.customerId != null && data.biz.carId != null && data.biz.carNo != null) {
                    customerInfo = data.biz
                    // The plate number comes from the response, so it follows the car just looked
                    // up.
                    plateNumber = data.biz.carNo
                    // The unsettled-records check runs for every successful lookup.
                    queryUndoOrder(data.biz.carNo)

                    oldPlate = data.biz.carNo.trim()
                    customerId = customerInfo?.customerId!!
                    carId = customerInfo?.carId!!
                    // The first successful lookup swaps the empty placeholder for the customer
                    // block.
                    if (findViewById<RelativeLayout>(R.id.cusBefore).visibility == View.VISIBLE) {
                        findViewById<RelativeLayout>(R.id.cusBefore).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.cusAfter).visibility = View.VISIBLE
                    }
                    // A null or empty logo falls back to the default car picture.
                    if (data.biz.logo.isNullOrEmpty()) {
                        findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
                    } else if (data.biz.logo!!.trim().startsWith("http://res.shop.example")) {
                        if (data.biz.logo!!.trim().replace("http://res.shop.example", "").isNotEmpty()) {
                            Glide.with(this).load(data.biz.logo).into(findViewById<ImageView>(R.id.carPic))
                        } else {
                            findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
                        }
                    } else if (data.biz.logo!!.trim().startsWith("http://res.test.shop.example")) {
                        if (data.biz.logo!!.trim().replace("http://res.test.shop.example", "").isNotEmpty()) {
                            Glide.with(this).load(data.biz.logo).into(findViewById<ImageView>(R.id.carPic))
                        } else {
                            findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
                        }
                    } else if (data.biz.logo!!.trim().startsWith("http://res.dev.test.shop.example:58211")) { //测试环境地址
                        if (data.biz.logo!!.trim().replace("http://res.dev.test.shop.example:58211", "").isNotEmpty()) {
                            Glide.with(this).load(data.biz.logo).into(findViewById<ImageView>(R.id.carPic))
                        } else {
                            findViewById<ImageView>(R.id.carPic)?.setImageResource(R.drawable.scan_automobile)
                        }
                    } else if (data.biz.logo!!.trim().startsWith("http://192.168.1.63:58211")) {
                        if (data.biz.logo!!.trim().replace("http://192.168.1.63:58211", "").isNotEmpty()) {
                            Glide.with(this).load(data.biz.logo).into(findViewById<ImageView>(R.id.carPic))
                        } else {
                            findViewById<ImageView>(R.id.carPic)?.setImageResource(R.drawable.scan_automobile)
                        }
                    } else {
                        findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
                    }
                    findViewById<TextView>(R.id.carPlate).text = data.biz.carNo

                    findViewById<RelativeLayout>(R.id.cusAfter).setOnClickListener(CustomerCarClickListener(this, data))

                    val cusName = if (data.biz.customerName.isNullOrEmpty()) "姓名未填写" else data.biz.customerName
                    // Same phone rule as setDetail, but the number is never masked here.
                    val cusPhone =
                        if (data.biz.customerMobile.isNullOrEmpty() || (data.biz.customerMobile!!.length > 15) || (data.biz.customerMobile!!.length < 11)) "无手机号" else data.biz.customerMobile
                    findViewById<TextView>(R.id.carOwner).text = "$cusName $cusPhone"

                    if(data.biz.wxAccountId == null) {
                        findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.GONE
                        findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.GONE
                    }else {
                        if(data.biz.wxAccountId!! > 0) {
                            findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.VISIBLE
                            findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.VISIBLE
                        }else {
                            findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.GONE
                            findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.GONE
                            findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.GONE
                        }
                    }
                    weChatCusId = data.biz.customerId!!
                    if(data.biz.isFollow == null) {
                        findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_unbind)
                        findViewById<TextView>(R.id.washDetailWechatTxt).text = "扫码绑定"
                        // A follow QR code is offered only when a usable phone number is shown;
                        // otherwise the click leads to adding one.
                        if (!cusPhone.isNullOrEmpty() && cusPhone.trim() != "无手机号") {
                            findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(
                                WashDetailWeChatQrClickListener(this)
                            )
                        } else {
                            findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(
                                WashDetailAddPhoneClickListener(this)
                            )
                        }
                    }else{
                        if(data.biz.isFollow!!) {
                            findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_bind)
                            findViewById<TextView>(R.id.washDetailWechatTxt).text = "解除绑定"
                            findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WashDetailUnbindClickListener(this))
                        }else {
                            findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_unbind)
                            findViewById<TextView>(R.id.washDetailWechatTxt).text = "扫码绑定"
                            if (!cusPhone.isNullOrEmpty() && cusPhone.trim() != "无手机号") {
                                findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(
                                    WashDetailWeChatQrClickListener(this)
                                )
                            } else {
                                findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(
                                    WashDetailAddPhoneClickListener(this)
                                )
                            }
                        }
                    }

                    // Non-members lose any ticked packages and the package section. Members ("1")
                    // only get the badge here.
                    if(data.biz.isVip == null) {
                        washCombos = null
                        findViewById<ImageView>(R.id.isVip).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.vipRecycler)?.visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
                    }else{
                        if(data.biz.isVip == "0"){
                            washCombos = null
                            findViewById<ImageView>(R.id.isVip).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.vipRecycler)?.visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
                        }else if(data.biz.isVip == "1") {
                            findViewById<ImageView>(R.id.isVip).visibility = View.VISIBLE
                        }
                    }
                    // The flag is used once and cleared. Otherwise the project chain reruns from
                    // initProjectInfo.
                    if (ifModifyCustomerInfo) {
                        ifModifyCustomerInfo = false
                    } else {
                        findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                        initProjectInfo()
                    }
                }else {
                    showMsg("接口出错")
                }
            }
        }
    }

    /**
     * 请求关注微信二维码
     *
     * @param cusId
     */
    fun requestWeChatQRCode(cusId:Int) {

        // Asks for the store's follow QR code for this customer; the answer goes to
        // queryWeChatQRCode.
        var content: String = Gson().toJson(QrcodeFocusDto(cusId))
        var requestBody: RequestBody= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),content)

        mPresenter?.queryWeChatQRCode(requestBody)

    }

    /**
     * Shows the QR code and starts polling for the follow. A missing body or empty url does
     * nothing.
     */
    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        if(data.code==HttpStatus.Success) {
            data.biz?.let {
                if(!it.url.isNullOrEmpty()) {
                    weChatUrl = it.url
                    weChatDialog = WeChatDialog.showDialog(this, weChatUrl)
                    weChatDialog?.show()

                    followWeChat(weChatCusId)
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops any follow polling still running before the screen goes away.
        weChatDisposable?.let {
            if(!it.isDisposed) it.dispose()
        }
        super.onDestroy()
    }

    /**
     * Polls the follow result. repeatWhen resubscribes to the request each time
     * FollowWeChatNotifierFunction's notifier emits, and the work runs on the io scheduler with
     * results delivered on the main thread.
     */
    private fun followWeChat(cusId:Int) {
        var content: String = Gson().toJson(QrcodeFocusDto(cusId))
        var requestBody: RequestBody= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),content)
        OrderRetrofit.service.loopFollowWeChatResult(requestBody)!!
            // 轮询关注结果
            .repeatWhen(FollowWeChatNotifierFunction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HttpResult<StoreQrcodeFocusResultDto>> {
                override fun onSubscribe(d: Disposable) {
                    // The handle is kept so event handlers and onDestroy can stop the polling.
                    weChatDisposable=d
                }

                // A true isOk closes the QR dialog and posts FollowWeChatSuccess, which stops the
                // polling and marks the binding.
                override fun onNext(t: HttpResult<StoreQrcodeFocusResultDto>) {
                    t.biz?.let {
                       Flag_follow_WeChat= it.isOk ?:false
                        if (Flag_follow_WeChat){
                            weChatDialog?.dismiss()
                            EventBus.getDefault().post(
                                MessageEvent("FollowWeChatSuccess")
                            )

                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors are passed to ExceptionHandle only while polling has not been
                    // stopped.
                    if (!weChatDisposable!!.isDisposed) {
                        ExceptionHandle.handleException(e)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 取消关注微信
     *
     */
    internal fun cancelWeChat(cusId:Int) {

        // Asks to unfollow for this customer; the answer goes to cancelFollowWeChat.
        var content: String = Gson().toJson(QrcodeFocusDto(cusId))
        var requestBody: RequestBody= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),content)

        mPresenter?.cancelFollowWeChat(requestBody)


    }

    /**
     * Only isOk equal to true counts as success; a null body, a null flag, false or another code
     * all show the same failure text.
     */
    override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
       if (data.code==HttpStatus.Success) {
           if (data.biz == null) {
               showMsg("取消关注失败，请重试")
               return
           } else if (data.biz.isOk == null) {
               showMsg("取消关注失败，请重试")
               return
           } else if (data.biz.isOk == true) {
               showMsg("取消关注成功")
               Flag_follow_WeChat=false
               findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_unbind)

               findViewById<TextView>(R.id.washDetailWechatTxt).text="扫码绑定"
               findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WashDetailCancelFollowWeChatListener(this))

           }else{
               showMsg("取消关注失败，请重试")
           }
       }else{
           showMsg("取消关注失败，请重试")
       }

    }

    /**
     * Handles the results of the employee pickers, the customer chooser and the check-car screen.
     * Results that are not RESULT_OK or carry no data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 其他页面返回数据
        if (data != null&&resultCode== RESULT_OK) {
            //选择分配人哪个页面的返回值
            if (requestCode==GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES) {
                // Shows the returned names joined with "、". Example: [A, B, C] shows "A、B、C", and
                // an empty list clears the text.
                salers = data.getSerializableExtra("multipleEmployees") as MutableList<String>
                if (salers!!.size > 0) {
                    if (salers!!.size == 1) {
                        findViewById<TextView>(R.id.salePeo).text = salers!![0]
                    } else {
                        var buffer=StringBuffer()
                        for (i in salers!!.indices) {
                            if (i != salers!!.size - 1) {
                                buffer.append(salers!![i] + "、")
                            } else {
                                buffer.append(salers!![i].toString())
                            }
                        }
                        findViewById<TextView>(R.id.salePeo).text = buffer.toString().trim()
                    }
                } else {
                    findViewById<TextView>(R.id.salePeo).text = ""
                }
            } else if (requestCode==GlobalKey.WORK_REQUEST_MULTIPLE_EMPLOYEES) { // 选择技工对应的页面
                workers = data.getSerializableExtra("multipleEmployees") as MutableList<String>
                if (workers!!.size > 0) {
                    if (workers!!.size == 1) {
                        findViewById<TextView>(R.id.workPeo).text = workers!![0]
                    } else {
                        var buffer=StringBuffer()
                        for (i in workers!!.indices) {
                            if (i != workers!!.size - 1) {
                                buffer.append(workers!![i] + "、")
                            } else {
                                buffer.append(workers!![i].toString())
                            }
                        }
                        findViewById<TextView>(R.id.workPeo).text = buffer.toString().trim()
                    }
                } else {
                    findViewById<TextView>(R.id.workPeo).text = ""
                }
            }else if(requestCode== CHOOSE_CUSTOMER){//选择客户页面返回
                // Switches the loading chain to the chosen customer before any lookup. A result
                // without a car number keeps the flag set but loads nothing.
                changeCustomer=true
                if (data.getStringExtra("carNo")!=null) {
                    data.getIntExtra("customerId", 0)
                    plateNumber = data.getStringExtra("carNo")
                    val customerId = data.getIntExtra("customerId", 0)
                    // The lookup runs only when the plate differs from the one shown.
                    if (oldPlate.trim() != plateNumber!!.trim()) {
                        dialog?.show()
                        queryCustomerByCarNo(plateNumber!!, customerId)
                    }
                }
            }else if(requestCode==GlobalKey.LET_EMPLOYEES_CHECK_CAR){//检车跳转回来的方法
                // Shows the inspecting employees, keeps the new report id, and turns the dispatch
                // button into a report link.
                findViewById<TextView>(R.id.wash_send_work_txt).text = CHECK_CAR_EMPLOYEE
                reportId = data.getIntExtra("reportId", 0)

                findViewById<TextView>(R.id.wash_send_work).text="查看详情"
                if (findViewById<TextView>(R.id.wash_send_work).text.trim()=="查看详情"){
                    findViewById<TextView>(R.id.wash_send_work).setOnClickListener(ReportNavigationClickListener(this))
                }
                // 清空检车员工
                CHECK_CAR_EMPLOYEE = ""
            }
        }
    }

    private fun queryCustomerByCarNo(carNo: String, customerId: Int) {
        // Looks up customer and car by car number and customer id; the answer goes to
        // queryCustomerInfoByCarNo.
        var content: String = Gson().toJson(
            ReceivingCarOrderInfoDto(
                carNo,
                customerId
            )
        )
        var requestBody:RequestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),content)
        mPresenter?.queryCustomerInfoByCarNo(requestBody)
    }

    /**
     * When the main button already reads "返工", the order goes straight to the settlement screen.
     * Any other text asks for confirmation first, with wording that depends on edit rights.
     */
    fun btnPayOnClick() {
        buttonClick = 0
        // A missing follow flag counts as false and a missing WeChat account as 0.
        var cusIsFollow : Boolean? = false
        if(washDetail!!.isFollow == null){
            cusIsFollow = false
        } else cusIsFollow = washDetail!!.isFollow

        var cusWxAccount : Int? = 0
        if(washDetail!!.wxAccountId == null){
            cusWxAccount = 0
        }else cusWxAccount = washDetail!!.wxAccountId
        val ACCOUNTNAME = findViewById<Button>(R.id.btnHandle).text
        when(ACCOUNTNAME.trim()){
            "返工" ->{
                // Builds the customer data the settlement screen needs from the order when no
                // lookup has supplied it.
                if(customerInfo == null){
                    if(isVipInfo == null){
                        isVipInfo = "False"
                    }
                    customerInfo = ReceivingCarOrderInfoResultDto(washDetail!!.carId,washDetail!!.customerId,
                            washDetail!!.customerName,washDetail!!.mobile,washDetail!!.carNo!!,washDetail!!.logo,
                            "","",0,0,"",0,0,0,isVipInfo!!,BigDecimal.ZERO,BigDecimal.ZERO,cusIsFollow,cusWxAccount,"","",0,"")
                }
                val intent = Intent(this, PayActivity::class.java)
                intent.putExtra("orderId", washOrderId)
                intent.putExtra("customerInfo",customerInfo as Serializable?)
                startActivity(intent)
                finish()
            }
            else ->{
               // Users with edit rights are asked to save as well as settle.
               val msg = when (Key_EditOrder){
                   true -> "您确定要保存并去结算吗？"
                   else ->"您确定要去结算吗？"
               }
                // Cancel dismisses; confirm opens the settlement screen for this order.
                customProcess?.show(msg, WashDetailPayClickDismissListener(this),
                        WashDetailPayClickOpenPayListener(this, Ref.ObjectRef<Boolean?>().also { it.element = cusIsFollow },
                                Ref.ObjectRef<Int?>().also { it.element = cusWxAccount }), false, null)
            }
        }
    }

    /**
     * 手动修改订单状态，并设置微信和短信推送
     */
    fun modifyStatus(weChatPush: Boolean, smsPush: Boolean, status: Int) {
        // Sends the new status with the two push choices. The answer goes to
        // modifyWorkOrderStatus, which closes the loading dialog.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }

        val modifyServiceRecordStatusDto = ModifyServiceRecordStatusDto(weChatPush, smsPush, washOrderId, status)

        val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(modifyServiceRecordStatusDto)
        )
        dialog!!.show()
        mPresenter?.modifyWorkOrderStatus(requestBody)
    }

    /**
     * Resets the main button to completing and wires it. The pay button works only with settlement
     * permission.
     */
    private fun initWorkProgress() {

        findViewById<Button>(R.id.btnHandle).text = "完工"

        // 订单有权限进行结算等操作
        findViewById<Button>(R.id.btnHandle).setOnClickListener(WorkProgressEditClickListener(this))
        if(Key_OrderFiance){
            findViewById<Button>(R.id.btnPay).isEnabled = true
            // 订单有权限进行结算等操作
            findViewById<Button>(R.id.btnPay).setOnClickListener(WorkProgressActionClickListener(this))
        }else {
            findViewById<Button>(R.id.btnPay).isEnabled = false
            findViewById<Button>(R.id.btnPay).setBackgroundResource(R.drawable.no_button_state)
        }
    }

    /**
     * 点击完工或返工，先查询推送设置
     */
    fun btnHandleOnClick(){
        buttonClick = 0
        // handleType 0 asks to complete with status 20 and handleType 1 asks to rework with status
        // 5. The chosen status and message are kept for the push-setting dialog.
        if(handleType == 0){
          cusStatus = 20
          cusMsg = "确定完工吗？"
        }else if(handleType == 1){
          cusStatus = 5
          cusMsg = "确定返工吗？"
        }
        when(handleType){
            0 -> this@WashDetailActivity.requestNotifySetting(20)
            1 ->this@WashDetailActivity.requestNotifySetting(5)
        }

    }

    /**
     * 查询客户信息及洗车单推送设置
     */
    private fun requestNotifySetting(status :Int){
        // Needs a network connection, and queries the push settings for this order and status.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }

        val getNotifySettingDto = GetNotifySettingDto(washOrderId, status)
        val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(getNotifySettingDto)
        )
        mPresenter?.queryNotifySetting(requestBody)

    }

    /**
     * A success with no settings shows nothing, so the status change is not offered.
     */
    override fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>) {

        if (HttpStatus.Success == data.code) {
            if (null == data.biz) {

            } else {
                // The rows toggle the WeChat and SMS boxes, cancel dismisses, and confirm sends the
                // status chosen in btnHandleOnClick with the boxes' states.
                customProcess?.show(data.biz!!,cusMsg,
                        ToggleWeiChatCheckListener(this),
                        ToggleMessageCheckListener(this),
                        WashDetailActivityQueryNotifySetting3(this),
                        WashDetailActivityQueryNotifySetting4(this),false,null)

            }
        }
    }

    /**
     * On success the button and handleType flip: completing sets the finish time to now and
     * switches to rework, and reworking clears it and switches back. On failure the state is
     * unchanged and only a message is shown.
     */
    override fun modifyWorkOrderStatus(data: HttpResult<Any>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if(data.code != HttpStatus.Success){//操作失败
            if (handleType == 0) {
                var mMsg = data.msg
                if(mMsg.isNullOrEmpty()){
                    showMsg("本单完工未成功，稍后再试")
                }else{
                    showMsg(data.msg)
                }

            }else if (handleType == 1) {
                var mMsg = data.msg
                if(mMsg.isNullOrEmpty()){
                    showMsg("本单返工未成功，稍后再试")
                }else{
                    showMsg(data.msg)
                }

            }
        }else{
            if (handleType == 0){//完工成功

                findViewById<Button>(R.id.btnHandle).text = "返工"
                handleType = 1
                // 完工之后，修改完工时间
                findViewById<TextView>(R.id.endOrder).text = DateTool.format(System.currentTimeMillis(),DateTool.format8)
                var mMsg = data.msg
                if(mMsg.isNullOrEmpty()){
                    showMsg("本单完工成功")
                }else{
                    showMsg(data.msg)
                }

            }else if (handleType == 1) {//返工成功
                findViewById<Button>(R.id.btnHandle).text = "完工"
                handleType = 0
                // 返工之后，取消完工时间
                findViewById<TextView>(R.id.endOrder).text = ""
                var mMsg = data.msg
                if(mMsg.isNullOrEmpty()){
                    showMsg("本单返工成功")
                }else{
                    showMsg(data.msg)
                }

            }
        }

    }

    // 根据项目折扣结果刷新项目列表，然后加载工单详情或会员套餐
    override fun queryProjectDiscount(data: HttpResult<List<ServiceLabourProjectPriceResultDto>>) {
        // A non-success code stops the chain here; the empty-list branch builds the adapter with
        // unchanged prices.
        if (data.code == HttpStatus.Success) {
            if (data?.biz != null && data.biz!!.isNotEmpty()) {
                val projectLayout = findViewById<RelativeLayout>(R.id.proLayout)
                projectLayout.visibility = View.VISIBLE
                val picksRecycleView = findViewById<RecyclerView>(R.id.proRecycler)
                picksRecycleView.visibility = View.VISIBLE

                // Applies each price row to the project with the same id. Unweighted pricing sets
                // newPrice = discount × price / 100, so price 50 with discount 80 gives 40.0.
                for (`discount` in data.biz!!) {
                    // 根据折扣表信息修改项目价格和列表内容
                    for (index in globalProjects!!.indices) {
                        if (`discount`.id == (globalProjects as List<LabouPrprojectResultDto>)[index].id) {
                            if (mainOpenWeight) {
                                // Weighting is considered only when mainOpenWeight is on, and only
                                // for rows whose enableCarLevelWeight is true.
                                if (discount.enableCarLevelWeight == null) {
                                    (globalProjects as List<LabouPrprojectResultDto>)[index].price = discount.price
                                    (globalProjects as List<LabouPrprojectResultDto>)[index].newPrice =
                                        discount.discount!! * discount.price!! / 100.0
                                    weight = 1.0
                                } else {
                                    // Weighted example: price 50, discount 80 and labourWeight 1.2
                                    // give newPrice 50 × 80 / 100 × 1.2 = 48.0 and a shown price
                                    // of 60.0. That needs the order's labourWeight, which is
                                    // asserted non-null.
                                    if (!discount.enableCarLevelWeight!!) {
                                        (globalProjects as List<LabouPrprojectResultDto>)[index].price = discount.price
                                        (globalProjects as List<LabouPrprojectResultDto>)[index].newPrice =
                                            discount.discount!! * discount.price!! / 100.0
                                        weight = 1.0
                                    } else {
                                        (globalProjects as List<LabouPrprojectResultDto>)[index].newPrice =
                                            BigDecimal((`discount`.price ?: 0).toDouble())
                                                .multiply(
                                                    BigDecimal(
                                                        discount.discount ?: 0.0
                                                    )
                                                )
                                                .divide(BigDecimal(100))
                                                .multiply(washDetail?.labourWeight).toDouble()
                                        weight = washDetail!!.labourWeight!!.toDouble()
                                        (globalProjects as List<LabouPrprojectResultDto>)[index].price = discount.price!! * weight
                                    }
                                    (globalProjects as List<LabouPrprojectResultDto>)[index].discount = discount.discount
                                }
                            } else {
                                (globalProjects as List<LabouPrprojectResultDto>)[index].price = discount.price
                                (globalProjects as List<LabouPrprojectResultDto>)[index].newPrice =
                                    discount.discount!! * discount.price!! / 100.0
                                (globalProjects as List<LabouPrprojectResultDto>)[index].discount = discount.discount
                            }
                        }
                    }
                }

                // 设置单选为空
                val isCheckedList: MutableList<Boolean> = ArrayList()
                for (index in globalProjects!!.indices) {
                    isCheckedList.add(false)
                }

                // 回显已选项目的价格和折扣
                if (!changeCustomer) {

                    // The order's own rows override the list's prices, so a saved order keeps the
                    // price it was saved with.
                    if (washDetail != null && washDetail!!.washCarProjects != null && washDetail!!.washCarProjects!!.isNotEmpty()) {
                        for (washCarProjectDto in washDetail!!.washCarProjects!!) {
                            for (sel_pos in globalProjects!!.indices) {
                                if (washCarProjectDto.labourProjectId == (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].id) {
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].price = washCarProjectDto.price
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].newPrice = washCarProjectDto.newPrice
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].discount = washCarProjectDto.discount
                                }
                            }
                        }
                    }
                }

                // The adapter gets the paid state so a settled order cannot be reselected.
                projectAdapter = ProjectAdapter(
                    this,
                    globalProjects!!,
                    isCheckedList,
                    isAlreadyPay
                )
                picksRecycleView.layoutManager = LinearLayoutManager(this)
                picksRecycleView.adapter = projectAdapter

                projectAdapter!!.setSelectProjectsListener(object :
                    ProjectAdapter.SelectProjectsListener {
                    // Ticked projects set the total; with none ticked the total falls back to the
                    // ticked packages' projects.
                    override fun onSelectProjectsListener(projects: List<LabouPrprojectResultDto>) {
                        if (isAlreadyPay) {
                            return
                        }
                        washProjects = projects
                        globalProjects = projectAdapter?.currentData
                        if (washProjects != null && washProjects!!.isNotEmpty()) {
                            var sum = 0.0
                            for (dto in washProjects!!) {
                                if (dto.newPrice != null) {
                                    sum += dto.newPrice!!
                                }
                            }
                            findViewById<TextView>(R.id.sumPrice).text =
                                "¥" + String.format("%.2f", sum) + "元"
                        } else {
                            findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                            if (!washCombos.isNullOrEmpty()) {
                                var sum = 0.0
                                for (dto in washCombos!!) {
                                    for (dto2 in globalProjects!!) {
                                        if (dto.selectId == dto2.id) {
                                            if (dto2.newPrice != null) {
                                                sum += dto2.newPrice!!
                                            }
                                        }
                                    }
                                }
                                findViewById<TextView>(R.id.sumPrice).text =
                                    "¥" + String.format("%.2f", sum) + "元"
                            }
                        }
                    }
                })
                // The order's details load next; after a customer change only that customer's
                // packages are loaded.
                if (!changeCustomer) {
                    setDetail()
                } else {
                    initVipCombo(customerInfo?.customerId!!, customerInfo?.carId!!)
                }

            } else {
                // An empty price list keeps the list prices, but otherwise follows the same steps.
                val projectLayout = findViewById<RelativeLayout>(R.id.proLayout)
                projectLayout.visibility = View.VISIBLE

                val picksRecycleView = findViewById<RecyclerView>(R.id.proRecycler)
                picksRecycleView.visibility = View.VISIBLE

                // 设置单选为空
                val isCheckedList: MutableList<Boolean> = ArrayList()
                for (index in globalProjects!!.indices) {
                    isCheckedList.add(false)
                }
                // 回显已选项目的价格和折扣
                if (!changeCustomer) {
                    if (washDetail != null && washDetail!!.washCarProjects != null && washDetail!!.washCarProjects!!.size > 0) {
                        for (washCarProjectDto in washDetail!!.washCarProjects!!) {
                            for (sel_pos in globalProjects!!.indices) {
                                if (washCarProjectDto.labourProjectId == (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].id) {
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].price = washCarProjectDto.price
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].newPrice = washCarProjectDto.newPrice
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].discount = washCarProjectDto.discount
                                }
                            }
                        }

                    }
                }
                projectAdapter = ProjectAdapter(
                    this,
                    globalProjects!!,
                    isCheckedList,
                    isAlreadyPay
                )
                picksRecycleView.layoutManager = LinearLayoutManager(this)
                picksRecycleView.adapter = projectAdapter
                projectAdapter!!.setSelectProjectsListener(object :
                    ProjectAdapter.SelectProjectsListener {
                    override fun onSelectProjectsListener(projects: List<LabouPrprojectResultDto>) {
                        if (isAlreadyPay) {
                            return
                        }
                        washProjects = projects
                        globalProjects = projectAdapter?.currentData
                        if (washProjects != null && washProjects!!.size > 0) {
                            var sum = 0.0
                            for (dto in washProjects!!) {
                                if (dto.newPrice != null) {
                                    sum += dto.newPrice!!
                                }
                            }
                            findViewById<TextView>(R.id.sumPrice).text =
                                "¥" + String.format("%.2f", sum) + "元"
                        } else {
                            findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                            if (washCombos != null && washCombos!!.size > 0) {
                                var sum = 0.0
                                for (dto in washCombos!!) {
                                    for (dto2 in globalProjects!!) {
                                        if (dto.selectId == dto2.id) {
                                            if (dto2.newPrice != null) {
                                                sum += dto2.newPrice!!
                                            }
                                        }
                                    }
                                }
                                findViewById<TextView>(R.id.sumPrice).text =
                                    "¥" + String.format("%.2f", sum) + "元"
                            }
                        }
                    }
                })
                if (!changeCustomer) {
                    setDetail()
                } else {
                    initVipCombo(customerInfo?.customerId!!, customerInfo?.carId!!)
                }
            }
        }
    }

    /**
     * A failed price request still shows the projects at list prices, restores the saved rows, and
     * continues the chain in the same way.
     */
    override fun queryProjectDiscountFail(data: HttpResult<List<ServiceLabourProjectPriceResultDto>>) {
        findViewById<RelativeLayout>(R.id.proLayout).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.proRecycler).visibility = View.VISIBLE
        val selectedList = ArrayList<Boolean>()
        for (i in globalProjects!!.indices) {
            selectedList.add(false)
        }

        if(!changeCustomer){
            if(washDetail!=null&&washDetail?.washCarProjects!=null&&washDetail?.washCarProjects!!.size>0){
                for (x in washDetail?.washCarProjects!!){
                    for (i in globalProjects!!.indices){
                        if(x.labourProjectId==globalProjects!![i].id){
                            globalProjects!![i].price=x.price
                            globalProjects!![i].newPrice=x.newPrice
                            globalProjects!![i].discount=x.discount
                        }
                    }
                }
            }
        }

        projectAdapter = ProjectAdapter(
            this,
            globalProjects!!,
            selectedList,
            isAlreadyPay
        )
        findViewById<RecyclerView>(R.id.proRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.proRecycler).adapter = projectAdapter

        projectAdapter!!.setSelectProjectsListener(object : ProjectAdapter.SelectProjectsListener {
            override fun onSelectProjectsListener(projects: List<LabouPrprojectResultDto>) {
                if(isAlreadyPay){
                    return
                }
                washProjects = projects

                globalProjects = projectAdapter?.currentData
                var sum = 0.00
                //计算所选洗车项目的金额
                if (!washProjects.isNullOrEmpty() && washProjects!!.size > 0) {
                    for (wp in washProjects!!) {
                        if (wp.newPrice != null) {
                            sum += wp.newPrice!!
                        }
                    }
                    findViewById<TextView>(R.id.sumPrice).text = String.format("¥%.2f", sum) + "元"
                } else {
                    findViewById<TextView>(R.id.sumPrice).text = "¥0.00" + "元"

                    //累加套餐中洗车项目的金额
                    if (!washCombos.isNullOrEmpty() && washCombos!!.size > 0) {
                        for (wc in washCombos!!) {
                            for (wp in globalProjects!!) {
                                if (wc.selectId == wp.id && wp.newPrice != null) {
                                    sum += wp.newPrice!!
                                }
                            }
                        }
                        findViewById<TextView>(R.id.sumPrice).text = String.format("¥%.2f", sum) + "元"
                    }
                }
            }
        })


        if(!changeCustomer){
            setDetail()
        }else{
            initVipCombo(customerInfo?.customerId!!, customerInfo?.carId!!)
        }
    }

    /**
     * Extended control fails, so childOpenWight is turned off.
     */
    override fun getExtendControlFail(data: HttpResult<List<StoreExtentResultDto>>) {
        childOpenWight = false
    }

    override fun getFlowControlFail(data: HttpResult<List<FlowControlDto>>) {
        // Without the flag, prices are never weighted.
        mainOpenWeight = false
    }

    private fun getFlowControl() {
        // Asks for the flow-control settings; the entry that matters comes back under the key
        // "72".
        val request = FlowControlRequestDto(mutableListOf(0))
        val body = FormBody.create(
            okhttp3.MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.getFlowControl(body)
    }

    private fun getExtendControl() {
        // Requests the store's extended controls with an empty base request.
        val requestModel = BaseRequest()
        val body = FormBody.create(
            okhttp3.MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(requestModel)
        )
        mPresenter?.getExtendControl(body)
    }

    /**
     * mainOpenWeight takes the value of the entry keyed "72"; if several match, the last one wins.
     * Any failure or empty list turns it off.
     */
    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data?.biz != null && data.biz.size > 0) {
                for (x in data.biz) {
                    if (x.key == "72") {
                        x.value
                        mainOpenWeight = x.value
                    }
                }
            } else {
                mainOpenWeight = false
            }
        } else {
            mainOpenWeight = false
        }
    }

    /**
     * An empty list turns childOpenWight off, and otherwise it is left as it was.
     */
    override fun getExtendControlSuccess(data: HttpResult<List<StoreExtentResultDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz == null || data.biz.size <= 0) {
                childOpenWight = false
            }
        }
    }

    private fun requestPayDetail(){
        // Requests the settlement details for this order; the answer goes to queryPayDetail.
        val carWashDetailRequest = ServiceRecordSettleDetailDto(washOrderId)
        val body = FormBody.create(
            okhttp3.MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(carWashDetailRequest)
        )
        mPresenter?.queryPayDetail(body)

    }

    /**
     * The payment area shows only when the body has at least one deduction, and every other case
     * hides it.
     */
    override fun queryPayDetail(data: HttpResult<ServiceRecordSettleDetailResultDto>) {
        if(data.code==HttpStatus.Success){
            if (data.biz!=null) {
                if(data.biz.deductions!=null&&data.biz.deductions.size>0) {
                    findViewById<View>(R.id.payInfoArea).visibility = View.VISIBLE
                    // The total line is HTML rendered through Html.fromHtml, and a missing amount
                    // shows as ¥0.00. Example: 65.5 shows as ¥65.50.
                    val totalStr = if(data.biz.actualtotal==null){
                        "<font color=\"#000000\">总产值:</font><font color=\"#FF0000\">¥0.00</font>"
                    }else{
                        val totla = String.format("%.2f", data.biz.actualtotal)
                        "<font color=\"#000000\">总产值:</font><font color=\"#FF0000\">¥${totla}</font>"
                    }

                    findViewById<TextView>(R.id.totalProduct).text = Html.fromHtml(totalStr)
                    val payTime = data.biz.receiptTime
                    // The payment time is filled only when present, so an empty one leaves the
                    // previous text.
                    if (payTime.isNullOrEmpty().not()) {
                        findViewById<TextView>(R.id.payDatetime).text = payTime
                    }
                    if (data.biz.deductions != null && data.biz.deductions.size > 0) {
                        findViewById<RecyclerView>(R.id.paymentRecycler).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.paymentRecycler).layoutManager =
                            LinearLayoutManager(this)
                        findViewById<RecyclerView>(R.id.paymentRecycler).adapter =
                            PayResultAdapter(this, data.biz.deductions)
                    } else {
                        findViewById<RecyclerView>(R.id.paymentRecycler).visibility = View.GONE

                    }

                }else{
                    findViewById<View>(R.id.payInfoArea).visibility = View.GONE
                }
            }else{
                findViewById<View>(R.id.payInfoArea).visibility = View.GONE
            }
        }else{
            findViewById<View>(R.id.payInfoArea).visibility = View.GONE
        }
    }
}
