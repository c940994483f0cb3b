/*
 * Runs the order settlement screen. It first loads the order total through initComboInfo;
 * queryPayComboInfoByOrder then starts the requests for payment types, points, mail-order
 * projects, coupons, commission, prepaid balances and settlement flow settings, and each answer
 * shows or hides its own section. Each payment source keeps its own running amount:
 * payAccountPrice, payDeductPrice, payMailPrice, payBalancePrice, payComboPrice, plus the typed
 * discount, commission, credit and points money that getDeductionPrice reads. A change to any of
 * them rewrites tv_submit_price as the order total minus all of them. Submit is accepted only when
 * that remainder parses to zero; it builds a PayQrCodeDto and asks for the notify settings, and
 * getPayResultOrQRCode handles the server's answer.
 */
package com.renbera.sz.module_order.common.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AccountList
import com.renbera.sz.module_order.bean.BalanceBean
import com.renbera.sz.module_order.bean.CommissionResultDto
import com.renbera.sz.module_order.bean.CouponBean
import com.renbera.sz.module_order.bean.CustomerSettlementInfoDto
import com.renbera.sz.module_order.bean.CustomerSettlementInfoResultDto
import com.renbera.sz.module_order.bean.DeductionVipPackage
import com.renbera.sz.module_order.bean.DownPaymentTicketResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FinanceAccount
import com.renbera.sz.module_order.bean.FinanceSettleSendMessageDto
import com.renbera.sz.module_order.bean.FinanceSettleSendMessageResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.GetNotifySettingDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderProjectResultDto
import com.renbera.sz.module_order.bean.OtherCustomerInfoDto
import com.renbera.sz.module_order.bean.PayQrCodeDto
import com.renbera.sz.module_order.bean.PayQrCodeResultDto
import com.renbera.sz.module_order.bean.PaymentTypeResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.RightForStoreUserDto
import com.renbera.sz.module_order.bean.RightForStoreUserResultDto
import com.renbera.sz.module_order.bean.ServiceDetailProjectList
import com.renbera.sz.module_order.bean.SettlementServicerRecordDto
import com.renbera.sz.module_order.bean.SettlementServicerRecordResult
import com.renbera.sz.module_order.bean.SettlenmentVipPackage
import com.renbera.sz.module_order.bean.UserCouponResultDto
import com.renbera.sz.module_order.common.adapter.PayComboAdapter
import com.renbera.sz.module_order.common.adapter.PayDeductAdapter
import com.renbera.sz.module_order.common.adapter.PayMailOrderAdapter
import com.renbera.sz.module_order.common.mvp.contract.PayContract
import com.renbera.sz.module_order.common.mvp.presenter.PayPresenter
import com.renbera.sz.module_order.common.viewholder.PayViewHolder
import com.renbera.sz.module_order.synthesize.adapter.PayBalanceAdapter
import com.renbera.sz.module_order.view.CustomProgress

import java.math.BigDecimal
import java.util.Locale
import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_pay.*

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus

/**
 * Serves as the view side of PayContract. Each override named after a presenter call receives that
 * call's HttpResult, and most of them act only when the code is HttpStatus.Success.
 */
class PayActivity : BaseMvpActivity<PayContract.View, PayContract.Presenter>(), PayContract.View, View.OnClickListener {

    override fun createPresenter(): PayContract.Presenter {
        return PayPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pay
    }

    /**
     * PayAdapter calls this after a payment row is checked, unchecked or edited. accounts and
     * moneys are indexed in the same order as the payment-type rows, so index i also addresses
     * apiAccounts[i].
     */
    interface ChoosePayAccountListener {
        fun onChoosePayAccountListener(position: Int, type: String, accounts: Array<FinanceAccount>, moneys: Array<Double>)
    }

    /**
     * Dialog shown by queryNotifySetting before settlement. getPayResultOrQRCode later reads its
     * weiChatCb and messageCb check states; either one counts as false when the dialog or its box
     * is null.
     */
    internal var customProcess: CustomProgress? = null
    /**
     * Set from the commission response id only when the customer has commission above zero. It is
     * sent in PayQrCodeDto and stays 0 otherwise.
     */
    private var yxUserId = 0
    /**
     * Credit amount used in the last built request. It is forced to 0 when credit is closed and is
     * passed on to FinishPayActivity.
     */
    private var debitMoney = 0.0
    private var employees: List<EmployeeResultDto>? = null
    /**
     * These three flags mirror the invoice buttons. changeCheckState sets exactly one of them for
     * its three known names, and invoiceTypeId carries the same choice into the request.
     */
    private var checkOriginalPiao = false
    private var checkProPiao = false
    private var checkNoPiao = false
    private var adapter: PayAdapter? = null
    private var orderId = 0
    private var isOtherCustomer = false
    /**
     * Order total from queryPayComboInfoByOrder. Every remaining-amount figure subtracts from it,
     * so it is 0 until that response arrives.
     */
    internal var totalPrice = 0.0
    /**
     * Holds 0, 1 or 2, as set by changeCheckState for no invoice, the first button and the second
     * button.
     */
    private var invoiceTypeId = 0
    private var financeAccounts: Array<FinanceAccount>? = null
    /**
     * Sent as 0 unless requestPayResultOrQRCode finds an account row whose payTypeId equals
     * getVBillId(); then it becomes 1.
     */
    private var payType = 0
    private var VBillMoney = 0.0
    /**
     * Holds key "32" from getFlowControlSuccess. PayAdapter reads it when binding to decide
     * whether each row's account picker is visible.
     */
    private var payAccountState = false
    /**
     * Holds key "142" from the balance flow control. For typeId 2 entries it chooses between
     * BalanceBean.more and BalanceBean.second.
     */
    private var payBalanceState = false
    /**
     * Holds one AccountList per payment-type row, in row order. setAccountInfo writes payTypeId
     * and accountId; the account listener writes totalPrice. A row leaves the request when its
     * payTypeId is 0 or its amount is 0.
     */
    private var apiAccounts: Array<AccountList>? = null
    private var globalPayAccount: List<PaymentTypeResultDto>? = null
    /**
     * Read through the Preference delegate under key FULL_NAME, with an empty default. It fills
     * the receiver field in initView.
     */
    private var FULL_NAME: String by Preference("FULL_NAME", "")
    /**
     * Maps each group name to the employee names in that group; queryAdvisers fills it for the
     * receiver picker.
     */
    internal var advisiors: HashMap<String, List<String>>? = null
    var uniGroups: Set<String>? = null
    /**
     * Request code for SearchCustomerActivity; onActivityResult matches on it to replace the
     * credit customer.
     */
    private var CREDITCUSTOMER: Int = 101
    /**
     * canCredit comes from the points response. creditKeyValue is key "20". openCredit decides
     * whether a typed credit amount may be submitted. openCredit equals canCredit when
     * creditKeyValue is true, and is true otherwise.
     */
    private var canCredit = false
    private var creditKeyValue = false
    private var openCredit = true
    /**
     * The order's customer, read from the intent. Many requests and both display lines depend on
     * it being present.
     */
    private var customer: ReceivingCarOrderInfoResultDto? = null
    private var creditCustomerId = 0
    /**
     * Last points response. Its totalPaid is the number of points worth one yuan in the
     * points-to-money division, and it is also sent in PayQrCodeDto.
     */
    private var scoreInfo: CustomerSettlementInfoResultDto? = null
    private var vipPackage: List<SettlenmentVipPackage>? = null
    /**
     * Order projects from the combo response. They price type-2 coupons and decide isShowIntegral.
     */
    private var projects: List<ServiceDetailProjectList>? = null
    private var payComboAdapter: PayComboAdapter? = null
    private var payDeductAdapter: PayDeductAdapter? = null
    private var payBalanceAdapter: PayBalanceAdapter? = null
    private var payMailOrderAdapter: PayMailOrderAdapter? = null

    /**
     * Scratch total rebuilt by each chooser listener: it is the sum of every other source plus the
     * newly summed one, and the shown remainder is totalPrice minus it.
     */
    var totalPayPrice = 0.0
    internal var requestDialog: LoadingDialog? = null
    /**
     * The PayQrCodeDto built on the last submit press. Nothing is sent from here directly.
     */
    var param: PayQrCodeDto? = null
    /**
     * Each of these amounts holds one source's current total. Its listener resets it to 0 and
     * re-sums it, so a repeated callback never counts the same amount twice.
     */
    var payAccountPrice = 0.0
    var payDeductPrice = 0.0
    private var isMessageAuthentication: Boolean = false
    var payMailPrice = 0.0
    var payBalancePrice = 0.0
    var payComboPrice = 0.0
    private var orderNo = ""
    /**
     * False when the order has no projects. In that case the points, coupon and commission
     * sections are hidden whatever their own responses say.
     */
    private var isShowIntegral: Boolean = true

    /**
     * Sets up the title bar, prepares the settlement loading dialog, and prefills today's date and
     * the stored full name as receive date and receiver.
     */
    override fun initView() {
        super.initView()
        val orderMenu = findViewById(R.id.orderMenu) as TextView
        orderMenu.visibility = View.GONE
        val orderTitle = findViewById(R.id.orderTitle) as TextView
        orderTitle.text = "结算收款"
        val orderReturn = findViewById(R.id.orderReturn) as FrameLayout
        orderReturn.setOnClickListener(PayActivityInitView1(this))
        // Kept in requestDialog so that the result, failure and error handlers can dismiss it.
        requestDialog = LoadingDialog.showDialog(this, "正在结算中，请稍后...", false)
        customProcess = CustomProgress(this)
        val receiveMoneyDate = findViewById(R.id.receiveMoneyDate) as TextView
        // Today is formatted with DateTool.format8. This text is sent as the receive date unless
        // the date dialog replaces it.
        receiveMoneyDate.text = DateTool.format(System.currentTimeMillis(), DateTool.format8)
        // When the stored name is the super-admin name, the receiver field keeps its layout text.
        // getAdviserId then finds a match only if that text equals some employee name.
        if (FULL_NAME.trim() != "超级管理员") {
            val receiveMoneyPeople = findViewById(R.id.receiveMoneyPeo) as TextView
            receiveMoneyPeople.text = FULL_NAME.trim()
        }
    }

    /**
     * The back key shows a TipsDialog and returns true, so the system does not close the screen
     * for this key; other keys go to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TipsDialog(this, "尚未完成结算是否退出？", "是", "否");
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Closes the screen only for the ConfirmQuitOrder message; every other event is left to the
     * base handler.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == "ConfirmQuitOrder") {
            finish()
        }
    }

    /**
     * Reads the order id and customer from the intent, sets up the invoice buttons, builds the
     * customer display text, requests flow control, wires clicks and adds watchers on the discount
     * and credit fields.
     */
    override fun initData() {
        super.initData()
        orderId = intent.getIntExtra("orderId", 0)
        // The intent must carry customerInfo. A null extra makes this cast to a non-null type
        // throw.
        customer = intent.getSerializableExtra("customerInfo") as ReceivingCarOrderInfoResultDto
        initFaPiao()
        var creditCustomerName: String
        // An empty name shows the not-filled placeholder. The same text goes to both the credit
        // line and the customer line.
        if (customer!!.customerName.isNullOrEmpty()) {
            creditCustomerName = "姓名未填写"
        } else {
            creditCustomerName = customer?.customerName!!
        }
        var creditCustomerMobile: String
        if (customer!!.customerMobile.isNullOrEmpty()) {
            creditCustomerMobile = "手机未填写"
        } else if (customer?.customerMobile!!.length > 15 || customer?.customerMobile!!.length < 11) {
            creditCustomerMobile = "无手机号"
        } else {
            creditCustomerMobile = customer?.customerMobile!!
        }
        // Defaults to the order's customer; a CREDITCUSTOMER result can replace it before submit.
        creditCustomerId = customer?.customerId ?: 0
        getFlowControl()
        val creditPeople = findViewById(R.id.creditPeople) as TextView
        creditPeople.text = "$creditCustomerName/$creditCustomerMobile"
        val customerInfo = findViewById(R.id.customerInfo) as TextView
        customerInfo.text = "$creditCustomerName/$creditCustomerMobile"
        setOtherCustomer()
        val tv_other_enable = findViewById(R.id.tv_other_enable) as TextView
        tv_other_enable.setOnClickListener(this)
        val iv_other_delete = findViewById(R.id.iv_other_delete) as ImageView
        iv_other_delete.setOnClickListener(this)
        val btn_submit_price = findViewById(R.id.btn_submit_price) as Button
        btn_submit_price.setOnClickListener(this)
        val receiveMoneyDateLayout = findViewById(R.id.receiveMoneyDateLayout) as FrameLayout
        receiveMoneyDateLayout.setOnClickListener(this)
        val creditCustomerLayout = findViewById(R.id.creditCustomerLayout) as FrameLayout
        creditCustomerLayout.setOnClickListener(this)
        val creditMoneyDateLayout = findViewById(R.id.creditMoneyDateLayout) as FrameLayout
        creditMoneyDateLayout.setOnClickListener(this)
        val disMoney = findViewById(R.id.disMoney) as EditText?
        disMoney?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A lone "." is cleared so getDeductionPrice never parses it. Any other text
                // redraws the remainder; for example, total 100, accounts 60 and a discount of 5
                // show ¥35.00元.
                val disMoney = findViewById(R.id.disMoney) as EditText?
                if (disMoney?.text.toString() == ".") {
                    disMoney?.text?.clear()
                } else {
                    val submitPayPrice = findViewById(R.id.tv_submit_price) as TextView
                    val s = String.format(Locale.US, "%.2f", totalPrice - payAccountPrice - payDeductPrice- payMailPrice - payBalancePrice - payComboPrice - getDeductionPrice())
                    submitPayPrice.text = "¥" + s + "元"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
            }
        })
        val creditMoney = findViewById(R.id.creditMoney) as EditText?
        creditMoney?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Uses the same rule as the discount field. The typed credit counts as paid,
                // because getDeductionPrice adds it.
                val creditMoney = findViewById(R.id.creditMoney) as EditText?
                if (creditMoney?.text.toString() == ".") {
                    creditMoney?.text?.clear()
                } else {
                    val submitPayPrice = findViewById(R.id.tv_submit_price) as TextView
                    val s = String.format(Locale.US, "%.2f", totalPrice - payAccountPrice - payDeductPrice - payMailPrice - payBalancePrice - payComboPrice - getDeductionPrice())
                    submitPayPrice.text = "¥" + s + "元"
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
            }
        })
    }

    /**
     * Adds up the manual discount, the commission, the credit and the points money, and skips each
     * field that is empty. Each non-empty field must parse as a number; "5." parses as 5.0. Every
     * remainder formula subtracts this sum.
     */
    fun getDeductionPrice(): Double {
        var price = 0.0
        val disMoneyET = findViewById(R.id.disMoney) as EditText?
        if (disMoneyET?.text!!.length > 0) {
            price += (findViewById(R.id.disMoney) as EditText?)?.text.toString().trim().toDouble()
        }
        val edit_commission = findViewById(R.id.edit_commission) as EditText?
        if (edit_commission?.text!!.length > 0) {
            price += (findViewById(R.id.edit_commission) as EditText?)?.text.toString().trim().toDouble()
        }
        val creditMoney = findViewById(R.id.creditMoney) as EditText?
        if (creditMoney?.text!!.length > 0) {
            price += (findViewById(R.id.creditMoney) as EditText?)?.text.toString().trim().toDouble()
        }
        val pointMoney = findViewById(R.id.pointMoney) as TextView?
        if (pointMoney?.text!!.length > 0) {
            // Drops the first character, which is the ¥ sign, before parsing. For example, ¥2.50
            // gives 2.50. The reset text 0.00 becomes .00, which parses as 0.0, so a reset adds
            // nothing.
            price += (findViewById(R.id.pointMoney) as TextView?)!!.text.subSequence(1, pointMoney.text.length).toString().trim().toDouble()
        }
        return price
    }

    private fun initScoreInfo(cusInfo: ReceivingCarOrderInfoResultDto) {
        // The body is the Gson JSON of customerId and orderId, sent as application/json. The
        // answer arrives in queryPayScoreInfoByCustomer.
        val queryScoreInfo = CustomerSettlementInfoDto(cusInfo.customerId, orderId)
        val gson = Gson()
        val info = gson.toJson(queryScoreInfo)
        val infoBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), info)
        mPresenter?.queryPayScoreInfoByCustomer(infoBody)
    }

    private fun setOtherCustomer() {
        // Shows exactly one of two views: the chosen other customer's info block, or the button
        // that starts choosing one.
        val cl_other_info = findViewById(R.id.cl_other_info) as ConstraintLayout
        cl_other_info.visibility = if (isOtherCustomer)  View.VISIBLE else View.GONE
        val tv_other_enable = findViewById(R.id.tv_other_enable) as TextView
        tv_other_enable.visibility = if (!isOtherCustomer) View.VISIBLE else View.GONE
    }

    private fun initComboInfo() {
        // Its answer, queryPayComboInfoByOrder, sets totalPrice and starts every other settlement
        // request, so nothing priced can load before it succeeds.
        val queryCombo = SettlementServicerRecordDto(orderId)
        val gson = Gson()
        val comboInfo = gson.toJson(queryCombo)
        val comboInfoBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), comboInfo)
        mPresenter?.queryPayComboInfoByOrder(comboInfoBody)
    }

    /**
     * 获取支付方式
     */
    private fun initPayWays() {
        // Sends an empty BaseRequest as JSON; queryPayWays receives the list.
        val bean = BaseRequest()
        val gsonBean = Gson()
        val param = gsonBean.toJson(bean)
        val paramsBody: RequestBody? = FormBody.create(MediaType.parse("application/json; charset=utf-8"), param)
        mPresenter?.queryPayWays(paramsBody!!)
    }

    /**
     * 获取订单项目明细
     */
    private fun initOrderProject() {
        // Uses the same customer-and-order body as the methods below; only the presenter call
        // differs. customer?.customerId may be null, and Gson leaves null fields out of the JSON
        // by default.
        val query = CustomerSettlementInfoDto(customer?.customerId, orderId)
        val gson = Gson()
        val info = gson.toJson(query)
        val infoBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), info)
        mPresenter?.getOrderProject(infoBody)
    }

    /**
     * 获取用户所有优惠券
     */
    private fun initUserCoupon() {
        val query = CustomerSettlementInfoDto(customer?.customerId, orderId)
        val gson = Gson()
        val info = gson.toJson(query)
        val infoBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), info)
        mPresenter?.getUserCoupon(infoBody)
    }

    /**
     * 获取客户佣金
     */
    private fun initBrokerage() {
        val query = CustomerSettlementInfoDto(customer?.customerId, orderId)
        val gson = Gson()
        val info = gson.toJson(query)
        val infoBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), info)
        mPresenter?.getCustomerCommission(infoBody)
    }

    /**
     * 获取客户预存类款项
     */
    private fun initDownPaymentTicket() {
        val query = CustomerSettlementInfoDto(customer?.customerId, orderId)
        val gson = Gson()
        val info = gson.toJson(query)
        val infoBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), info)
        mPresenter?.getDownPaymentTicket(infoBody)
    }

    /**
     * 查询当前用户是否有修改收款日期的权限
     */
    private fun requestDynamicRights() {
        // Asks only about module 692, and dynamicQueryRights reacts only to that id.
        val query = RightForStoreUserDto(mutableListOf(692))
        val gson = Gson()
        val info = gson.toJson(query)
        val infoBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), info)
        mPresenter?.dynamicQueryRights(infoBody)
    }

    /**
     * A missing isHasPermissions counts as allowed. Without permission the arrow is hidden and the
     * receive-date layout stops accepting clicks. A null or empty role list leaves the date
     * editable.
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        when {
            data.code == HttpStatus.Success -> {
                if (data.biz.moduleHasRole != null && data.biz.moduleHasRole.size > 0) {
                    for (moduleRole in data.biz.moduleHasRole) {
                        if (moduleRole.moduleId != null && moduleRole.moduleId == 692) {
                            val isHasPermissions = moduleRole.isHasPermissions ?: true
                            val receiveMoneyArrow = findViewById(R.id.receiveMoneyArrow) as ImageView
                            receiveMoneyArrow.visibility = if (isHasPermissions) View.VISIBLE else View.GONE
                            val receiveMoneyDateLayout = findViewById(R.id.receiveMoneyDateLayout) as FrameLayout
                            receiveMoneyDateLayout.isClickable = isHasPermissions
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts three independent requests. All the other settlement data waits for the combo
     * response that initComboInfo triggers.
     */
    override fun start() {
        /**
         * 查询当前用户是否有修改收款日期的权限
         */
        requestDynamicRights()
        /**
         * 获取结算工单信息
         */
        initComboInfo()
        /**
         * 获取所有职员
         */
        initAdvisers()
    }

    /**
     * Builds the payment-type list and its adapter. apiAccounts is sized after the named type is
     * removed, so its indices line up with the adapter rows. The cast to MutableList assumes the
     * parsed list can be changed.
     */
    override fun queryPayWays(data: HttpResult<List<PaymentTypeResultDto>>) {
        when {
            data.code == HttpStatus.Success -> {
                if (data.biz != null && data.biz.size > 0) {
                    (data.biz as MutableList<PaymentTypeResultDto>).removeAll { it.name == "随行付" }
                    apiAccounts = Array<AccountList>(data.biz.size, { AccountList(0, 0, 1, 0.0) })
                    val ifChecks: MutableList<Boolean> = ArrayList()
                    for (i in 0 until data.biz.size) {
                        ifChecks.add(false)
                    }
                    globalPayAccount = data.biz
                    // No item animator, a large view cache and setIsRecyclable(false) in
                    // onBindViewHolder keep each row's views in place, so an amount typed into a
                    // row's EditText stays with that row.
                    payRecycler.setItemAnimator(null)
                    payRecycler.setItemViewCacheSize(1000)
                    adapter = PayAdapter(context = this, data = data.biz, ifChecks = ifChecks)
                    // Stable ids come from getItemId, which uses the payment type id. Each id must
                    // therefore be non-null and different per row.
                    adapter!!.setHasStableIds(true)
                    payRecycler.layoutManager = LinearLayoutManager(this)
                    payRecycler.adapter = adapter
                    adapter!!.setChoosePayAccountListener(object : ChoosePayAccountListener {
                        // Rebuilds payAccountPrice from every row amount and copies each amount
                        // into apiAccounts. For example, total 200, row amounts [50, 0, 30] and no
                        // other sources give payAccountPrice 80 and show ¥120.00元.
                        override fun onChoosePayAccountListener(position: Int, type: String, accounts: Array<FinanceAccount>, moneys: Array<Double>) {
                            financeAccounts = accounts
                            totalPayPrice = getDeductionPrice()  + payDeductPrice + payMailPrice + payBalancePrice+ payComboPrice
                            payAccountPrice = 0.0
                            for (i in moneys.indices) {
                                payAccountPrice += moneys[i]
                                apiAccounts!![i].totalPrice = moneys[i]
                            }
                            totalPayPrice += payAccountPrice
                            val submitPayPrice = findViewById(R.id.tv_submit_price) as TextView
                            val s = String.format(Locale.US, "%.2f", totalPrice - totalPayPrice)
                            submitPayPrice.text = "¥" + s + "元"
                            // Only rows whose account has a non-empty name copy their account id.
                            // A blank placeholder leaves the old accountId, which setAccountInfo
                            // has already zeroed on uncheck.
                            for (i in accounts.indices) {
                                if (accounts[i] != null && accounts[i].accountName != "") {
                                    apiAccounts!![i].accountId = accounts[i].id
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Scans the employees by display name and returns the first match's id. It returns 0 when
     * nothing matches or the employee list has not loaded yet, and with duplicate names the first
     * employee wins.
     */
    private fun getAdviserId(name: String): Int {
        var id = 0
        if (employees != null) {
            for (employee in employees!!) {
                if (name == employee.name) {
                    return employee.id!!
                }
            }
        }
        return id
    }

    private fun initAdvisers() {
        val bean = BaseRequest()
        val gsonBean = Gson()
        val param = gsonBean.toJson(bean)
        val paramsBody: RequestBody? = FormBody.create(MediaType.parse("application/json; charset=utf-8"), param)
        mPresenter?.queryAdvisers(paramsBody!!)
    }

    /**
     * Groups the employees for the receiver picker. For example, A in group X, B with no group and
     * C in group X give {X: [A, C], 未分组: [B]}. toMutableSet keeps the groups in first-seen order.
     */
    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        when {
            data.code == HttpStatus.Success -> {
                if (data.biz != null) {
                    employees = data.biz
                    advisiors = HashMap<String, List<String>>()
                    val groups: MutableList<String> = ArrayList()
                    for (employee in data.biz) {
                        if (employee.groupName != null) {
                            groups.add(employee.groupName!!)
                        } else {
                            groups.add("未分组")
                        }
                    }
                    //去重
                    uniGroups = groups.toMutableSet()
                    for (group in uniGroups!!) {
                        val advisiorForGroups: MutableList<String> = ArrayList()
                        for (employee in data.biz) {
                            if (employee.groupName != null) {
                                if (group == employee.groupName) {
                                    advisiorForGroups.add(employee.name!!)
                                }
                            } else {
                                if (group == "未分组") {
                                    advisiorForGroups.add(employee.name!!)
                                }
                            }

                        }
                        if (advisiorForGroups.size > 0) {
                            advisiors!!.put(group, advisiorForGroups)
                        }

                    }
                    // The receiver picker is wired only after the employees have loaded.
                    val receiveMoneyPeoLayout = findViewById(R.id.receiveMoneyPeoLayout) as FrameLayout
                    // The picker lists the groups and, for the chosen group, its names.
                    receiveMoneyPeoLayout.setOnClickListener(PayActivityQueryAdvisers1(this))
                }
            }
        }
    }

    private fun isContainsSuiXingFu(): Boolean {
        // Returns true when any account row has payTypeId 16 and stops at the first such row.
        // apiAccounts must already be loaded.
        var content = false
        for (account in apiAccounts!!) {
            if (account.payTypeId != null && account.payTypeId == 16) {
                content = true
                break
            }
        }
        return content
    }

    /**
     * Turns the remainder text into a number by dropping the first and last character of the
     * trimmed text. For example, ¥35.00元 gives 35.0. Text of two characters or fewer returns -1.0,
     * and that value never passes the submit check.
     */
    private fun getPayPrice(price: String): Double {
        var submitPrice = -1.0
        if (price.isNotEmpty() && price.length > 2) {
            val priceStr: String = price.trim()
            val priceStr2: String = priceStr.substring(1, price.trim().length - 1)
            submitPrice = priceStr2.toDouble()
        }
        return submitPrice
    }

    /**
     * Checks the customer and the credit rule, gathers every payment source, stores the result in
     * param and then asks for the notify settings. Every early return shows a message and builds
     * nothing.
     */
    private fun requestPayResultOrQRCode() {
        if (customer == null) {
            showMsg("请选择客户信息")
            return
        }
        // A typed credit amount is refused when openCredit is false, whatever its value.
        val creditMoneyET = findViewById(R.id.creditMoney) as EditText?
        if (creditMoneyET?.text!!.length > 0 && !openCredit) {
            showMsg("结算失败，该客户不允许挂账")
            return
        }
        // Requires the payment types to be loaded. VBillMoney takes the amount of the first row
        // that carries the id from getVBillId.
        if (adapter!!.getVBillId() != 0) {
            val index: Int = apiAccounts!!.indexOfFirst { it.payTypeId == adapter!!.getVBillId() }
            if (index != -1) {
                VBillMoney = apiAccounts!![index].totalPrice!!
                payType = 1
            }
        }
        val accountLists: MutableList<AccountList> = ArrayList()
        for (accountList in apiAccounts!!) {
            // A row is kept only when its payTypeId is not 0 and its amount is not 0.
            // setAccountInfo zeroes payTypeId on uncheck, so unchecked rows drop out. For example,
            // a checked row with 0 yuan is left out, and a checked row with 30 yuan is sent with
            // paymentType 1.
            if (accountList.payTypeId == null || accountList.payTypeId != 0) {
                if (accountList.totalPrice != 0.0) {
                    //支付方式
                    accountList.paymentType = 1
                    accountLists.add(accountList)
                }
            }
        }
        // An empty discount or commission field becomes 0.0; otherwise the text is parsed as is.
        val disMoneyET = findViewById(R.id.disMoney) as EditText?
        //手工抹零
        val disMoney = if (disMoneyET?.text.toString().isEmpty()) {
            0.0
        } else {
            (findViewById(R.id.disMoney) as EditText?)?.text.toString().toDouble()
        }
        //佣金抵扣
        val edit_commission = findViewById(R.id.edit_commission) as EditText?
        val commission = if (edit_commission?.text.toString().isEmpty()) {
            0.0
        } else {
            (findViewById(R.id.edit_commission) as EditText?)?.text.toString().toDouble()
        }
        //商品赠送积分
        val sendScore = findViewById(R.id.sendScore) as EditText?
        if (sendScore?.text.toString().trim().isEmpty()) {
            sendScore?.setText("0")
        }
        //积分抵扣
        val disPoint = findViewById(R.id.disPoint) as EditText?
        if (disPoint?.text.toString().trim().isEmpty()) {
            disPoint?.setText("0")
        }
        //结算套餐
        val syntheticPackages = payDeductAdapter?.getSelectDeducts() ?: ArrayList()
        //邮箱代办项目
        val payOrderProjects = payMailOrderAdapter?.getSelectDeducts() ?: ArrayList()
        //预存款
        val payDownPayments = payBalanceAdapter?.selectBalances ?: ArrayList()
        //结算卡券
        val payProjects = payComboAdapter?.selectProjects ?: ArrayList()
        // With credit open, the request carries the credit date, credit remark and typed credit
        // amount. With credit closed, it carries today's date, an empty remark and 0.
        if (openCredit) {
            val creditMoneyET = findViewById(R.id.creditMoney) as EditText?
            if (creditMoneyET?.text!!.length > 0) {
                debitMoney = (findViewById(R.id.creditMoney) as EditText?)?.text.toString().trim().toDouble()
            } else {
                debitMoney = 0.0
            }
            param = PayQrCodeDto(
                    orderId, customer?.customerId, accountLists, payDownPayments,
                    syntheticPackages, payOrderProjects, vipPackage, payProjects, invoiceTypeId,
                    (findViewById(R.id.creditMoneyDate) as TextView).text.toString().trim(), (findViewById(R.id.creditMoneyRemark) as EditText).text.toString().trim(),
                    debitMoney, getAdviserId((findViewById(R.id.receiveMoneyPeo) as TextView).text.toString().trim()), (findViewById(R.id.receiveMoneyDate) as TextView).text.toString().trim(), (findViewById(R.id.receiveMoneyRemark) as EditText).text.toString().trim(),
                    payType, disMoney, -1, creditCustomerId, yxUserId, commission, (findViewById(R.id.disPoint) as EditText?)!!.text.toString().trim().toDouble(), scoreInfo?.totalPaid
            )
        } else {
            debitMoney = 0.0
            param = PayQrCodeDto(
                    orderId, customer?.customerId, accountLists, payDownPayments,
                    syntheticPackages, payOrderProjects, vipPackage, payProjects, invoiceTypeId,
                    DateTool.format(System.currentTimeMillis(), DateTool.format8), "", 0.0,
                    getAdviserId((findViewById(R.id.receiveMoneyPeo) as TextView).text.toString().trim()), (findViewById(R.id.receiveMoneyDate) as TextView).text.toString().trim(),
                    (findViewById(R.id.receiveMoneyRemark) as EditText).text.toString().trim(), payType, disMoney, -1, creditCustomerId, yxUserId, commission,
                    (findViewById(R.id.disPoint) as EditText?)!!.text.toString().trim().toDouble(), scoreInfo?.totalPaid
            )
        }
        // Status 0 is passed here. When offline, requestNotifySetting shows a message and nothing
        // further happens on this press.
        requestNotifySetting(0)
    }

    override fun getPayResultOrQRCode(data: HttpResult<PayQrCodeResultDto>) {
        // Every outcome dismisses the loading dialog first. Only a success code sends the message
        // request and moves on; other codes stop here.
        if (requestDialog!!.isShowing) {
            requestDialog!!.dismiss()
        }
        when {
            data.code == HttpStatus.Success -> {
                //发送短信和微信
                val sendMessageDto = FinanceSettleSendMessageDto(
                        customer?.customerId,
                        orderId,
                        customer?.customerMobile,
                        customProcess?.weiChatCb?.isChecked ?: false,
                        customProcess?.messageCb?.isChecked ?: false
                )
                val gson = Gson()
                val message = gson.toJson(sendMessageDto)
                val messageBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), message)
                mPresenter?.financeSettleSendMessage(messageBody)
                val intent = Intent(this, FinishPayActivity::class.java)
                intent.putExtra("totalPrice", totalPrice)
                intent.putExtra("debitMoney", debitMoney)
                intent.putExtra("financeAccounts", financeAccounts)
                val disMoney = if ((findViewById(R.id.disMoney) as EditText).text.toString().trim().isEmpty()) {
                    0.0
                } else {
                    (findViewById(R.id.disMoney) as EditText).text.toString().trim().toDouble()
                }
                // The discount shown on the finish screen is the manual discount plus the
                // settlement-package deductions. For example, 5 plus 20 gives 25.
                intent.putExtra("discountMoney", disMoney + payDeductPrice)
                intent.putExtra("orderId", orderId)
                intent.putExtra("orderNo", orderNo)
                startActivity(intent)
                // Closing here runs onDestroy, which posts the work-order refresh event.
                finish()
            }
        }
    }

    override fun getPayResultOrQRCodeFail(data: HttpResult<PayQrCodeResultDto>) {
        if (requestDialog!!.isShowing) {
            requestDialog!!.dismiss()
        }
        // Uses the server message when one is present and the generic text otherwise.
        var content = ""
        if (data.msg != null) {
            content = "结算失败，" + data.msg
        } else {
            content = "结算失败，请联系后台人员"
        }
        showMsg(content)
    }

    /**
     * Stores the points data, applies the credit rule, enables the credit-customer picker and sets
     * up the points section. That section is hidden when the customer has no points or no points
     * info.
     */
    override fun queryPayScoreInfoByCustomer(data: HttpResult<CustomerSettlementInfoResultDto>) {
        when {
            data.code == HttpStatus.Success -> {
                if (data.biz != null) {
                    scoreInfo = data.biz
                    canCredit = data.biz.canCredit ?: false
                    if (creditKeyValue) {
                        openCredit = canCredit
                    }
                    val creditCustomerLayout = findViewById(R.id.creditCustomerLayout) as FrameLayout
                    // The credit customer can be changed only after this response succeeds,
                    // because the layout is enabled here.
                    creditCustomerLayout.isEnabled = true
                    val iv_creditPeople = findViewById(R.id.iv_creditPeople) as ImageView
                    iv_creditPeople.visibility = View.VISIBLE
                    if (data.biz.totalPaid != null) {
                        val pointRule = findViewById(R.id.pointRule) as TextView
                        // For example, totalPaid 100 and maxPorintScores 500 read as 100 points
                        // per yuan, with at most 500 points usable this time.
                        pointRule.text = "" + data.biz.totalPaid!!.toInt() + "积分抵1元，本次最多可抵扣" + data.biz.maxPorintScores?.toInt() + "积分"
                    }
                    //处理积分抵扣
                    if (data.biz.porintScores != null) {
                        //如果此用户无积分，则隐藏积分抵扣内容
                        if (data.biz.porintScores!!.toInt() == 0) {
                            val cl_porint_scores = findViewById(R.id.cl_porint_scores) as ConstraintLayout
                            cl_porint_scores.visibility = View.GONE
                        } else {
                            val cl_porint_scores = findViewById(R.id.cl_porint_scores) as ConstraintLayout
                            cl_porint_scores.visibility = View.VISIBLE
                            //显示当前积分
                            val totalPoint = findViewById(R.id.totalPoint) as TextView
                            totalPoint.text = "${data.biz.porintScores!!.toInt()}"
                            //如果当前积分大于0且有最大抵扣值，才可以进行积分抵扣
                            if (data.biz.porintScores!!.toInt() > 0 && data.biz.maxPorintScores != null) {
                                val intPoint = data.biz.maxPorintScores!!.toInt()
                                val disPoint = findViewById(R.id.disPoint) as EditText
                                disPoint.addTextChangedListener(object : TextWatcher {
                                    override fun afterTextChanged(s: Editable?) {
                                        val disPoint = findViewById(R.id.disPoint) as EditText?
                                        if (disPoint?.text.toString() == ".") {
                                            disPoint?.text?.clear()
                                        } else {
                                            val disCount = s?.toString()?.trim()
                                            disCount?.let {
                                                if (it.isEmpty()) {
                                                    val disPointMoney = findViewById(R.id.pointMoney) as TextView
                                                    disPointMoney.text = "0.00"
                                                } else {
                                                    // Points up to the store maximum are converted. A
                                                    // larger value clears the field and reports the
                                                    // limit, so pointMoney keeps its previous text.
                                                    if (it.toDouble() <= data.biz.maxPorintScores!!) {
                                                        val disPointMoney = findViewById(R.id.pointMoney) as TextView
                                                        // Converts points to money as points divided by
                                                        // totalPaid, rounded half up to 2 places. For
                                                        // example, 250 points with totalPaid 100 give ¥2.50.
                                                        // getDeductionPrice later drops the ¥ sign again.
                                                        disPointMoney.text = "¥" + String.format(Locale.US, "%.2f", BigDecimal(it).divide(BigDecimal(data.biz.totalPaid.toString()), 2, BigDecimal.ROUND_HALF_UP))
                                                        val submitPayPrice = findViewById(R.id.tv_submit_price) as TextView
                                                        val s = String.format(Locale.US, "%.2f", totalPrice - payAccountPrice - payDeductPrice - payMailPrice - payBalancePrice - payComboPrice - getDeductionPrice())
                                                        submitPayPrice.text = "¥" + s + "元"
                                                    } else {
                                                        disPoint?.text?.clear()
                                                        showMsg("不能超过门店最大积分抵扣分：${data.biz.maxPorintScores!!.toInt()}")
                                                    }
                                                }
                                            } ?: kotlin.run {
                                                val disPointMoney = findViewById(R.id.pointMoney) as TextView
                                                disPointMoney.text = "0.00"
                                            }
                                        }
                                    }

                                    override fun beforeTextChanged(s: CharSequence?, start: Int,
                                                                   count: Int, after: Int) {
                                    }

                                    override fun onTextChanged(s: CharSequence?, start: Int,
                                                               before: Int, count: Int) {
                                    }
                                })
                            }
                        }
                    } else {
                        val cl_porint_scores = findViewById(R.id.cl_porint_scores) as ConstraintLayout
                        cl_porint_scores.visibility = View.GONE
                    }
                }
                // An order without projects hides the points section even when the response would
                // show it.
                if (!isShowIntegral) {
                    val cl_porint_scores = findViewById(R.id.cl_porint_scores) as ConstraintLayout
                    cl_porint_scores.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Sets totalPrice and orderNo, draws the need and remaining amounts, then starts every
     * dependent request and builds the settlement-package section. totalMoney must be present in a
     * successful response.
     */
    override fun queryPayComboInfoByOrder(data: HttpResult<SettlementServicerRecordResult>) {
        when {
            data.code == HttpStatus.Success -> {
                if (data.biz != null) {
                    totalPrice = data.biz.totalMoney!!
                    if (data.biz.no != null) {
                        orderNo = data.biz.no!!
                    }
                    val needPrice = findViewById(R.id.tv_need_money) as TextView
                    val s = String.format("%.2f", totalPrice)
                    needPrice.text = "¥" + s
                    val submitPayPrice = findViewById(R.id.tv_submit_price) as TextView
                    val s1 = String.format(Locale.US, "%.2f", totalPrice)
                    submitPayPrice.text = "¥" + s1 + "元"
                    /**
                     * 获取当前客户积分情况
                     */
                    initScoreInfo(customer!!)
                    /**
                     * 获取支付方式信息
                     */
                    initPayWays()
                    /**
                     * 获取邮箱代办项目明细
                     */
                    initOrderProject()
                    /**
                     * 获取结算相关的流程控制
                     */
                    getBalanceFlowControl()
                    /**
                     * 获取用户所有优惠券
                     */
                    initUserCoupon()
                    /**
                     * 获取客户佣金
                     */
                    initBrokerage()
                    /**
                     * 获取客户预存款项
                     */
                    initDownPaymentTicket()
                    /**
                     * 获取客户可抵扣的结算套餐
                     */
                    vipPackage = data.biz.settlenmentVipPackages
                    // vipPackage is stored as is and sent with every request. deductionPackages
                    // goes to the selectable package list.
                    initPayDeductAdapter(data.biz.deductionPackages)
                    // A non-empty project list enables the points, coupon and commission sections;
                    // an empty or missing one hides them.
                    if (data.biz.projects != null && data.biz.projects.size > 0) {
                        projects = data.biz.projects
                        isShowIntegral = true
                    } else {
                        isShowIntegral = false
                    }
                }
            }
        }
    }

    private fun initPayDeductAdapter(cmkPackages: List<DeductionVipPackage>?) {
        // A null or empty list hides the package area and leaves payDeductAdapter null.
        // refreshOtherCustomerInfo can still create the adapter later.
        if (cmkPackages != null && cmkPackages.size > 0) {
            // deductionPackages refers to the same list handed to the adapter, which is how the
            // add and remove steps for other customers reach it. The cast assumes the list can be
            // changed.
            deductionPackages = cmkPackages as MutableList<DeductionVipPackage>
            val comboArea = findViewById(R.id.comboArea) as ConstraintLayout
            comboArea.visibility = View.VISIBLE
            payDeductAdapter = PayDeductAdapter(
                    context = this,
                    data = cmkPackages,
                    ifChecks = Array(cmkPackages.size, { false }).toMutableList()
            )
            payComboRecycler.layoutManager = LinearLayoutManager(this)
            payComboRecycler.adapter = payDeductAdapter
            payDeductAdapter!!.setChoosePayDeductListener(object : PayDeductAdapter.ChoosePayDeductListener {
                override fun onChoosePayDeductListener(position: Int, ifChecks: MutableList<Boolean>, proPrice: Array<Double?>) {
                    // Sums the prices of the checked rows only, so an unchecked row's price may be
                    // null. For example, prices [30, 20] with the first row checked give
                    // payDeductPrice 30.
                    totalPayPrice = getDeductionPrice() + payAccountPrice  + payMailPrice + payBalancePrice+ payComboPrice
                    payDeductPrice = 0.0
                    for (i in ifChecks.indices) {
                        if (ifChecks[i]) {
                            payDeductPrice += proPrice[i]!!
                        }
                    }
                    totalPayPrice += payDeductPrice
                    val submitPayPrice = findViewById(R.id.tv_submit_price) as TextView
                    val s = String.format(Locale.US, "%.2f", totalPrice - totalPayPrice)
                    submitPayPrice.text = "¥" + s + "元"
                }
            })
        } else {
            val comboArea = findViewById(R.id.comboArea) as ConstraintLayout
            comboArea.visibility = View.GONE
        }
    }

    override fun queryPayComboInfoFail() {
        showMsg("获取结算工单信息失败")
    }

    /**
     * Only key "32" is read. It sets payAccountState, which controls whether the account picker
     * appears on each payment row.
     */
    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        when {
            data.code == HttpStatus.Success -> {
                if (data.biz.size > 0) {
                    for (bean in data.biz) {
                        when (bean.key) {
                            "32" -> {
                                if (bean.value) {
                                    payAccountState = true
                                } else {
                                    payAccountState = false
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A failure changes nothing, so payAccountState stays false and the account pickers stay
     * hidden.
     */
    override fun getFlowControlFail() {
    }

    /**
     * Reads keys "20", "142" and "153" from the settlement flow control. Other keys are ignored,
     * and a success with an empty list leaves the defaults in place.
     */
    override fun getBalanceFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        when {
            data.code == HttpStatus.Success -> {
                if (data.biz.size > 0) {
                    for (bean in data.biz) {
                        when (bean.key) {
                            "20" -> {
                                // With key "20" on, credit follows the customer's canCredit; with
                                // it off, credit is always open. queryPayScoreInfoByCustomer
                                // applies the same rule when its response comes after this one.
                                creditKeyValue = bean.value
                                if (creditKeyValue) {
                                    openCredit = canCredit
                                } else {
                                    openCredit = true
                                }
                            }
                            "142" -> {
                                // Read as each balance row is created, in refreshDownPaymentTicket
                                // and refreshOtherCustomerInfo.
                                payBalanceState = bean.value
                            }
                            "153" -> {
                                //选择他人客户时是否需要短信验证
                                isMessageAuthentication = bean.value
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the mail-order project list when there are entries. Its listener keeps payMailPrice as
     * the sum of the checked rows' prices.
     */
    override fun getOrderProjectSuccess(data: HttpResult<List<OrderProjectResultDto>>) {
        when {
            data.code == HttpStatus.Success -> {
                if (data.biz != null && data.biz.size > 0) {
                    val cl_mail_order = findViewById(R.id.cl_mail_order) as ConstraintLayout
                    cl_mail_order.visibility = View.VISIBLE
                    payMailOrderAdapter = PayMailOrderAdapter(
                            context = this,
                            data = data.biz,
                            ifChecks = Array(data.biz.size, { false }).toMutableList()
                    )
                    rv_mail_order.layoutManager = LinearLayoutManager(this)
                    rv_mail_order.adapter = payMailOrderAdapter
                    payMailOrderAdapter!!.setChoosePayDeductListener(object : PayMailOrderAdapter.ChoosePayDeductListener {
                        override fun onChoosePayDeductListener(position: Int, ifChecks: MutableList<Boolean>, proPrice: Array<Double?>) {
                            // Same scheme as the package listener: other sources plus the
                            // re-summed checked mail-order prices, then the remainder is redrawn.
                            totalPayPrice = getDeductionPrice() + payAccountPrice + payDeductPrice + payBalancePrice+ payComboPrice
                            payMailPrice = 0.0
                            for (i in ifChecks.indices) {
                                if (ifChecks[i]) {
                                    payMailPrice += proPrice[i]!!
                                }
                            }
                            totalPayPrice += payMailPrice
                            val submitPayPrice = findViewById(R.id.tv_submit_price) as TextView
                            val s = String.format(Locale.US, "%.2f", totalPrice - totalPayPrice)
                            submitPayPrice.text = "¥" + s + "元"
                        }
                    })

                } else {
                    val cl_mail_order = findViewById(R.id.cl_mail_order) as ConstraintLayout
                    cl_mail_order.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Turns coupons into CouponBean rows. Type 1 is classed by its disabled flags and remarks;
     * type 2 is priced from the matching order project. Entries with another type or a null type
     * are skipped.
     */
    override fun getUserCouponSuccess(data: HttpResult<List<UserCouponResultDto>>) {
        when {
            data.code == HttpStatus.Success -> {
                if (data.biz != null && data.biz.size > 0) {
                    val comboVipLayout = findViewById(R.id.comboVipLayout) as ConstraintLayout
                    comboVipLayout.visibility = View.VISIBLE
                    for (i in 0 until data.biz.size) {
                        if (data.biz[i].deductionType != null) {
                            when (data.biz[i].deductionType) {
                                1 -> {
                                    val couponBean = when {
                                        // The order of checks matters: any disabled flag wins
                                        // first, then no remarks at all, and otherwise
                                        // only_working. Both flags must be non-null.
                                        data.biz[i].limitDisabled!! || data.biz[i].settingDisabled!! -> {
                                            //废弃卡券
                                            CouponBean(CouponBean.not_deduction, data.biz[i])
                                        }
                                        data.biz[i].limitRemark.isNullOrEmpty() && data.biz[i].settingRemark.isNullOrEmpty() -> {
                                            CouponBean(CouponBean.both, data.biz[i])
                                        }
                                        else -> {
                                            CouponBean(CouponBean.only_working, data.biz[i])
                                        }

                                    }
                                    // couponList is a field, so a later response would add to the
                                    // rows already there.
                                    couponList.add(couponBean)
                                }
                                2 -> {
                                    if (projects != null && projects!!.size > 0) {
                                        for (j in projects!!.indices) {
                                            // Matches a project by name, and the last matching
                                            // project wins. The price is price times discount over
                                            // 100, rounded to 2 places; for example, 100 at
                                            // discount 80 gives 80.00.
                                            if (data.biz[i].projectName == projects!![j].name) {
                                                data.biz[i].qty = projects!![j].qty!!.toDouble()
                                                data.biz[i].projecPrice = projects!![j].price!!.multiply(BigDecimal(projects!![j].discount!!)).divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toDouble()
                                            }
                                        }
                                    }
                                    couponList.add(CouponBean(CouponBean.only_parts, data.biz[i]))
                                }
                            }
                        }
                    }
                    val ifChecks = Array(data.biz.size, { false }).toMutableList()
                    val proPrices = Array(data.biz.size, { 0.0 })
                    payComboAdapter = PayComboAdapter(this, ifChecks, proPrices)
                    comboVipRecycler.layoutManager = LinearLayoutManager(this)
                    comboVipRecycler.adapter = payComboAdapter
                    payComboAdapter?.setNewData(couponList)
                    payComboAdapter?.setChoosePayComboListener(object : PayComboAdapter.ChoosePayComboListener{
                        override fun onChoosePayComboListener(position: Int, ifChecks: List<Boolean>, proPrice: Array<Double>) {
                            // Adds up proPrice for the checked coupons only. For example, prices
                            // [15, 40] with only the second row checked give payComboPrice 40.
                            totalPayPrice = getDeductionPrice() + payAccountPrice  + payMailPrice + payBalancePrice+ payDeductPrice
                            payComboPrice = 0.0
                            for (i in ifChecks.indices) {
                                if (ifChecks[i]) {
                                    payComboPrice += proPrice[i]
                                }
                            }
                            totalPayPrice += payComboPrice
                            val submitPayPrice = findViewById(R.id.tv_submit_price) as TextView
                            val s = String.format(Locale.US, "%.2f", totalPrice - totalPayPrice)
                            submitPayPrice.text = "¥" + s + "元"
                        }
                    })
                } else {
                    val comboVipLayout = findViewById(R.id.comboVipLayout) as ConstraintLayout
                    comboVipLayout.visibility = View.GONE
                }
                // An order without projects hides the coupon section after it has been filled.
                if (!isShowIntegral) {
                    val comboVipLayout = findViewById(R.id.comboVipLayout) as ConstraintLayout
                    comboVipLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Posts the refresh event whenever this screen is destroyed, including after a successful
     * settlement and after confirming the quit prompt.
     */
    override fun onDestroy() {
        EventBus.getDefault().post(MessageEvent("刷新工单界面"))
        super.onDestroy()
    }

    private fun initPayBalanceAdapter(){}
    /**
     * Holds the order customer's packages plus any added for another customer. deleteOtherCustomer
     * removes the added ones.
     */
    private var deductionPackages: MutableList<DeductionVipPackage> = ArrayList()

    /**
     * 处理预存金和储值活动显示逻辑
     */
    private fun refreshDownPaymentTicket(data: List<DownPaymentTicketResultDto>?) {
        // Shows the prepaid section and adds each entry to sourceList by typeId: 1 becomes
        // BalanceBean.sole, and 2 becomes more or second depending on payBalanceState. Other types
        // are skipped, and a null or empty list hides the section.
        when {
            (data != null && data.size > 0) -> {
                val cl_balance = findViewById(R.id.cl_balance) as ConstraintLayout
                cl_balance.visibility = View.VISIBLE
                for (index in data.indices) {
                  when (data[index].typeId) {
                        //储值金
                        1 -> {
                            sourceList.add(BalanceBean(BalanceBean.sole, data[index]))
                        }
                        //储值油
                        2 -> {
                            sourceList.add(BalanceBean(if (payBalanceState) BalanceBean.more else BalanceBean.second, data[index]))
                        }
                    }
                 }
                // The adapter's price array has one slot per entry in data.
                // refreshOtherCustomerInfo passes the new count when more rows are added.
                payBalanceAdapter = PayBalanceAdapter(Array(data.size,{0.00}))
                rv_stored_card.layoutManager = LinearLayoutManager(this)
                rv_stored_card.adapter = payBalanceAdapter
                payBalanceAdapter?.setNewData(sourceList)
                payBalanceAdapter?.setChoosePayBalanceListener(object : PayBalanceAdapter.ChoosePayBalanceListener {
                    // Sums every slot in prices, without looking at check state. For example,
                    // [20.0, 0.0, 5.5] gives payBalancePrice 25.5.
                    override fun onChoosePayBalanceListener(position: Int, prices: Array<Double>) {
                        totalPayPrice = getDeductionPrice() + payAccountPrice + payMailPrice + payDeductPrice + payComboPrice
                        payBalancePrice = 0.0
                        for (i in prices.indices) {
                            payBalancePrice += prices[i]
                        }
                        totalPayPrice += payBalancePrice
                        val submitPayPrice = findViewById(R.id.tv_submit_price) as TextView
                        val s = String.format(Locale.US, "%.2f", totalPrice - totalPayPrice)
                        submitPayPrice.text = "¥" + s + "元"
                    }
                })
            }
            else -> {
                val cl_balance = findViewById(R.id.cl_balance) as ConstraintLayout
                cl_balance.visibility = View.GONE
            }
        }
    }


    /**
     * Non-success codes leave the prepaid section as the layout defines it.
     */
    override fun getDownPaymentTicketSuccess(data: HttpResult<List<DownPaymentTicketResultDto>>) {
        when {
            data.code == HttpStatus.Success -> {
                refreshDownPaymentTicket(data.biz)
            }
        }
    }

    /**
     * Both lists are handed to their adapters through setNewData and live for the whole screen.
     * deleteOtherCustomer and refreshOtherCustomerInfo edit sourceList in place.
     */
    private val sourceList: MutableList<BalanceBean> = ArrayList()
    private val couponList: MutableList<CouponBean> = ArrayList()

    /**
     * Shows the commission field only for a positive balance. The field's watcher caps input at
     * that balance; for example, with 50 available, 60 is cleared with a message and 30 redraws
     * the remainder.
     */
    override fun getCustomerCommissionSuccess(data: HttpResult<CommissionResultDto>) {
        when {
            data.code == HttpStatus.Success -> {
                if (data.biz != null) {
                    //判断是否有佣金，如果有则显示，没有则不显示
                    if (data.biz.money != null && data.biz.money!! > 0) {
                        val cl_commission = findViewById(R.id.cl_commission) as ConstraintLayout
                        cl_commission.visibility = View.VISIBLE
                        if (data.biz.id != null) {
                            yxUserId = data.biz.id!!
                        }
                        val disPointMoney = findViewById(R.id.tv_commission) as TextView
                        val s = String.format("%.2f", data.biz.money)
                        disPointMoney.text = s + "元"
                        val edit_commission = findViewById(R.id.edit_commission) as EditText
                        edit_commission.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(p0: Editable?) {
                                val disPoint = findViewById(R.id.edit_commission) as EditText
                                // A lone "." is cleared, the same as in the other amount fields.
                                if (disPoint?.text.toString() == ".") {
                                    disPoint?.text?.clear()
                                } else if (p0!!.isNotEmpty() && p0.toString().toDouble() - data.biz.money!! > 0) {
                                    showMsg("超出佣金抵扣金额，请重新输入")
                                    edit_commission.text.clear()
                                } else {
                                    val submitPayPrice = findViewById(R.id.tv_submit_price) as TextView
                                    // When the value is within the balance, getDeductionPrice
                                    // picks it up as part of the deductions.
                                    val s = String.format(Locale.US, "%.2f", totalPrice - payAccountPrice - payDeductPrice - payMailPrice - payBalancePrice - payComboPrice - getDeductionPrice())
                                    submitPayPrice.text = "¥" + s + "元"
                                }
                            }

                            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                            }

                            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                            }
                        })
                    } else {
                        val cl_commission = findViewById(R.id.cl_commission) as ConstraintLayout
                        cl_commission.visibility = View.GONE
                    }
                } else {
                    val cl_commission = findViewById(R.id.cl_commission) as ConstraintLayout
                    cl_commission.visibility = View.GONE
                }
                // An order without projects hides the commission even when the customer has a
                // balance.
                if (!isShowIntegral) {
                    val cl_commission = findViewById(R.id.cl_commission) as ConstraintLayout
                    cl_commission.visibility = View.GONE
                }

            }
        }
    }

    private fun initFaPiao() {
        // Starts with no invoice selected, which matches invoiceTypeId 0.
        checkNoPiao = true
        checkOriginalPiao = false
        checkProPiao = false
        noPiao.setOnClickListener(NoPiaoClickListener(this))
        originalPiao.setOnClickListener(OriginalPiaoClickListener(this))
        professionPiao.setOnClickListener(ProfessionPiaoClickListener(this))
    }

    /**
     * Resets all three buttons to the closed style and then highlights the chosen one. A null or
     * unknown name leaves all three unhighlighted and keeps the previous flags and invoiceTypeId.
     */
    fun changeCheckState(which: String?) {
        noPiao.setBackgroundResource(R.drawable.close_bg)
        noPiao.setTextColor(Color.parseColor("#666666"))
        originalPiao.setBackgroundResource(R.drawable.close_bg)
        originalPiao.setTextColor(Color.parseColor("#666666"))
        professionPiao.setBackgroundResource(R.drawable.close_bg)
        professionPiao.setTextColor(Color.parseColor("#666666"))
        when (which) {
            "noPiao" -> {
                invoiceTypeId = 0
                checkNoPiao = true
                checkOriginalPiao = false
                checkProPiao = false
                noPiao.setBackgroundResource(R.drawable.open_bg)
                noPiao.setTextColor(Color.parseColor("#ffffff"))
            }
            "originalPiao" -> {
                invoiceTypeId = 1
                checkNoPiao = false
                checkOriginalPiao = true
                checkProPiao = false
                originalPiao.setBackgroundResource(R.drawable.open_bg)
                originalPiao.setTextColor(Color.parseColor("#ffffff"))
            }
            "professionPiao" -> {
                invoiceTypeId = 2
                checkNoPiao = false
                checkOriginalPiao = false
                checkProPiao = true
                professionPiao.setBackgroundResource(R.drawable.open_bg)
                professionPiao.setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }

    /**
     * 获取流程控制配置
     */
    private fun getFlowControl() {
        // Requests flow-control group 6; getFlowControlSuccess reads key "32" from the answer.
        val bean = FlowControlRequestDto(mutableListOf(6))
        val gsonBean = Gson()
        val infoGson = gsonBean.toJson(bean)
        val infoBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), infoGson)
        mPresenter?.getFlowControl(infoBody)
    }

    /**
     * 获取结算相关的流程控制配置
     */
    private fun getBalanceFlowControl() {
        // Requests flow-control group 1; getBalanceFlowControlSuccess reads keys "20", "142" and
        // "153" from the answer.
        val bean = FlowControlRequestDto(mutableListOf(1))
        val gsonBean = Gson()
        val infoGson = gsonBean.toJson(bean)
        val infoBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), infoGson)
        mPresenter?.getBalanceFlowControl(infoBody)
    }

    /**
     * Any error also dismisses the settlement loading dialog, so it does not stay open over the
     * screen.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (requestDialog!!.isShowing) {
            requestDialog!!.dismiss()
        }
    }

    private fun deleteOtherCustomer(){
        // Walks each list backwards so that removing an item does not shift the indices still to
        // be visited. For example, flags [false, true, true] leave only the first item. Every
        // item's isOtherCustomer must be non-null.
        if (sourceList.size > 0) {
            for (i in sourceList.size -1 downTo 0){
               if (sourceList[i].downPaymentTicketDto?.isOtherCustomer!!){
                   sourceList.removeAt(i)
               }
            }
            payBalanceAdapter?.notifyDataSetChanged()
        }
        if (deductionPackages.size > 0) {
            for (i in deductionPackages.size -1 downTo 0){
                if (deductionPackages[i].isOtherCustomer!!){
                    deductionPackages.removeAt(i)
                }
            }
            payDeductAdapter?.notifyDataSetChanged()
        }
    }

    // Clicks go through ClickFilterHook, which runs onClick_aroundBody0 and so onClickBody.
    override fun onClick(v: View?) {
        // Builds the join point and hands a closure to ClickFilterHook. Whether onClickBody runs
        // for a given click is decided by that hook. v must not be null.
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(PayActivityAjcClosure1(arrayOf<Any>(this, v!!, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val `ajc$tjp_0`: JoinPoint.StaticPart

        /**
         * The static join-point data is created once, when the companion is first loaded.
         */
        init {
            val factory = Factory("PayActivity.kt", PayActivity::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.renbera.sz.module_order.common.activity.PayActivity", "android.view.View", "v", "", "void"), 1338)
        }

        @JvmStatic
        fun onClick_aroundBody0(activity: PayActivity, v: View, point: JoinPoint) {
            activity.onClickBody(v)
        }
    }

    private fun onClickBody(v: View?) {
        when (v?.id) {
            R.id.receiveMoneyDateLayout -> {
                DateDialog(this).setSelectDateListener(ReceiveMoneyDateSelectListener(this))
            }
            R.id.creditCustomerLayout -> {
                // The chosen customer returns through onActivityResult under CREDITCUSTOMER.
                startActivityForResult(Intent(this, SearchCustomerActivity::class.java), CREDITCUSTOMER)
            }
            R.id.creditMoneyDateLayout -> {
                OnlyDateDialog(this).setSelectDateListener(CreditMoneyDateSelectListener(this))
            }
            R.id.btn_submit_price -> {
                // Submits only when the remainder parses to exactly zero. ¥0.00元 and ¥-0.00元 both
                // compare equal to 0.0; ¥0.01元 is refused. A true remainder of 0.004 shows as 0.00
                // and passes.
                val submitPayPrice = findViewById<TextView>(R.id.tv_submit_price)
                if (getPayPrice(submitPayPrice.text.toString()) == 0.toDouble()) {
                    requestPayResultOrQRCode()
                } else {
                    showMsg("请确保支付的总金额与所需金额一致!")
                }
            }
            R.id.iv_other_delete -> {
                // Removes the other customer's prepaid items and packages, then shows the button
                // for choosing one again.
                deleteOtherCustomer()
                isOtherCustomer = false
                setOtherCustomer()
            }
            R.id.tv_other_enable -> {
                // Key "153" decides whether the choice goes through the verification screen or the
                // plain search. Both reply under MESSAGEAUTHENTICATION with the order and customer
                // ids.
                startActivityForResult(Intent(this,
                        if (isMessageAuthentication) CustomerMessageAuthenticationActivity::class.java
                        else SearchOtherCustomerActivity::class.java
                ).apply {
                    putExtra("orderId", orderId)
                    putExtra("customerId", customer?.customerId)
                }, MESSAGEAUTHENTICATION)
            }

        }
    }

    /**
     * Request code for choosing another customer; both possible target screens answer with it.
     */
    private var MESSAGEAUTHENTICATION = 102

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK replies are handled; a cancelled pick changes nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    CREDITCUSTOMER -> {
                        if (data != null) {
                            // A missing id becomes 0. The reply's canCredit is a local value, so
                            // the canCredit field keeps the order customer's value while
                            // openCredit follows the usual key "20" rule.
                            creditCustomerId = data.getIntExtra("id", 0)
                            val name = data.getStringExtra("name")
                            val mobile = data.getStringExtra("mobile")
                            val canCredit = data.getBooleanExtra("canCredit", false)
                            if (creditKeyValue) {
                                openCredit = canCredit
                            } else {
                                openCredit = true
                            }
                            val creditPeople = findViewById(R.id.creditPeople) as TextView
                            creditPeople.text = "$name/$mobile"
                        }

                    }
                    MESSAGEAUTHENTICATION -> {
                        if (data != null) {
                            // The reply must carry OtherCustomer, because the cast to a non-null
                            // type throws on null.
                            mOtherCustomer = data.getSerializableExtra("OtherCustomer") as OtherCustomerInfoDto
                            refreshOtherCustomerInfo()
                        }
                    }

                }
            }
        }
    }

    /**
     * Drops the first and last character of the remainder text and parses the rest. For example,
     * ¥35.00元 gives 35.0. Unlike getPayPrice, it has no length guard.
     */
    fun getSubmitPrice(): Double {
        val submitPayPrice = findViewById<TextView>(R.id.tv_submit_price)
        return submitPayPrice.text.subSequence(1, submitPayPrice.text.length-1).toString().toDouble()
    }

    private var mOtherCustomer: OtherCustomerInfoDto? = null
    /**
     * Merges another customer's prepaid cards and packages into the current lists and flags those
     * that belong to someone else. It then refreshes both adapters and shows the other customer's
     * name and phone.
     */
    private fun refreshOtherCustomerInfo() {
        if (mOtherCustomer != null) {
            //先更新储值相关信息
            if (mOtherCustomer!!.vipRechargeCards != null && mOtherCustomer!!.vipRechargeCards!!.size > 0) {
                for (i in 0 until mOtherCustomer!!.vipRechargeCards!!.size) {
                    //如果此储值与本客户不是同一个人，则标记为他人采集；反之，则不标记为他人采集
                    if (mOtherCustomer!!.vipRechargeCards!![i].customerId != customer!!.customerId){
                        mOtherCustomer!!.vipRechargeCards!![i].isOtherCustomer = true
                    }
                    // Cards are added to sourceList here only when the adapter already exists.
                    // Otherwise refreshDownPaymentTicket below adds them while it creates the
                    // adapter, so no card is added twice.
                    if (payBalanceAdapter != null) {
                        when (mOtherCustomer!!.vipRechargeCards!![i].typeId) {
                            //储值金
                            1 -> {
                                sourceList.add(BalanceBean(BalanceBean.sole, mOtherCustomer!!.vipRechargeCards!![i]))
                            }
                            2 -> {
                                //储值油
                                sourceList.add(BalanceBean(if (payBalanceState)BalanceBean.more else BalanceBean.second, mOtherCustomer!!.vipRechargeCards!![i]))
                            }
                        }
                    }
                }
                //刷新预存相关信息
                if (mOtherCustomer!!.vipRechargeCards!!.size > 0) {
                    if (payBalanceAdapter == null) {
                        refreshDownPaymentTicket(mOtherCustomer!!.vipRechargeCards)
                    } else {
                        // Passes the new row count so that the adapter's prices match the longer
                        // sourceList.
                        payBalanceAdapter!!.setPrices(sourceList.size)
                    }
                    payBalanceAdapter?.notifyDataSetChanged()
                }
            }
            //再处理套餐相关内容
            if (mOtherCustomer!!.vipPackages != null && mOtherCustomer!!.vipPackages!!.size > 0) {
                for (i in 0 until mOtherCustomer!!.vipPackages!!.size) {
                    //如果此套餐与本客户不是同一个人，则标记为他人采集；反之，则不标记为他人采集
                    if (mOtherCustomer!!.vipPackages!![i].customerId != customer!!.customerId){
                        mOtherCustomer!!.vipPackages!![i].isOtherCustomer = true
                    }
                    // Every package is added, flagged or not, so a package the order customer
                    // already had can appear twice.
                    deductionPackages.add(mOtherCustomer!!.vipPackages!![i])
                }
                //刷新结算套餐信息
                if (deductionPackages.size > 0) {
                    if (payDeductAdapter == null){
                        // When no package adapter exists yet, deductionPackages itself is passed,
                        // so the new adapter and the list stay the same object.
                        initPayDeductAdapter(deductionPackages)
                    }else{
                        payDeductAdapter!!.setPrices(deductionPackages.size)
                        // Resets every package's check state to unchecked, including packages
                        // checked before. payDeductPrice changes again only when the package
                        // listener next fires.
                        payDeductAdapter?.setIfChecks(Array(deductionPackages.size, { false }).toMutableList())
                    }
                    payDeductAdapter?.notifyDataSetChanged()
                }
            }
            // Uses the same phone rule as initData: empty shows the not-filled text, a length
            // outside 11 to 15 shows no number, and otherwise the mobile is shown.
            val show = mOtherCustomer!!.mobile.isNullOrEmpty()
            var content = if (show){
                "手机未填写"
            }else if (mOtherCustomer!!.mobile!!.length > 15 || mOtherCustomer!!.mobile!!.length < 11) {
                "无手机号"
            } else {
                mOtherCustomer!!.mobile
            }
            val otherInfo = findViewById(R.id.otherInfo) as TextView
            otherInfo.text = "${mOtherCustomer?.userName}/${content}"
            isOtherCustomer = true
            setOtherCustomer()
        }
    }

    /**
     * 获取当前提交项目是否需要提示客户
     */
    private fun requestNotifySetting(status: Int) {
        // When offline, the submit stops here with a message and no request.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        // The body carries the order id and the status passed in; requestPayResultOrQRCode always
        // passes 0.
        val bean = GetNotifySettingDto(orderId,status)
        val gsonBean = Gson()
        val param = gsonBean.toJson(bean)
        val paramsBody: RequestBody? = FormBody.create(MediaType.parse("application/json; charset=utf-8"), param)
        mPresenter?.queryNotifySetting(paramsBody!!)
    }


    override fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>) {
        if (data.code == HttpStatus.Success && data.biz != null) {
            // The dialog is shown only for a success code with a body; otherwise the submit goes
            // no further. The rows toggle the WeChat and SMS boxes; confirm sends the param built
            // by the latest requestPayResultOrQRCode call (a field changed after pressing submit is
            // not included until submit is pressed again).
            customProcess?.show(data.biz, "结算",
                    PayActivityQueryNotifySetting1(this),
                    PayActivityQueryNotifySetting2(this),
                    PayActivityQueryNotifySetting3(this),
                    PayActivityQueryNotifySetting4(this),
                    false, null)
        }
    }

    /**
     * 发送微信、短信回调函数
     */
    override fun financeSettleSendMessage(data: HttpResult<FinanceSettleSendMessageResultDto>) {
    }

    /**
     * An inner class, so it reads and writes the activity's apiAccounts and payAccountState
     * directly. ifChecks, accountList and moneys are indexed by row position.
     */
    inner class PayAdapter(private val context: Activity, val data: List<PaymentTypeResultDto>, var ifChecks: MutableList<Boolean>) : RecyclerView.Adapter<PayViewHolder>() {
        var listener: ChoosePayAccountListener? = null
        val payActivity: PayActivity
            get() = this@PayActivity
        /**
         * Each row starts with a blank FinanceAccount and 0.0. The blank's empty accountName makes
         * the account listener skip copying its id.
         */
        var accountList: Array<FinanceAccount> = Array(data.size) { FinanceAccount(0, "", "", "") }
        var moneys: Array<Double> = Array(data.size) { 0.0 }

        fun setChoosePayAccountListener(listener: ChoosePayAccountListener) {
            this.listener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_pay, parent, false)
            return PayViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun getItemId(position: Int): Long {
            return data[position].id!!.toLong()
        }

        /**
         * Returns the id of the last row named 挂账, or 0 when no row has that name.
         */
        fun getDebitTypeId(): Int {
            var id = 0
            for (payment in data) {
                if (payment.name!!.trim() == "挂账") {
                    id = payment.id!!
                }
            }
            return id
        }

        /**
         * Returns the id of the last row whose name matches, or 0. requestPayResultOrQRCode uses
         * it to look up VBillMoney.
         */
        fun getVBillId(): Int {
            var id = 0
            for (payment in data) {
                if (payment.name!!.trim() == "随行付") {
                    id = payment.id!!
                }
            }
            return id
        }

        /**
         * True only when exactly one row is checked. For example, one checked row gives true, and
         * none or two give false.
         */
        fun getCheckStaue(): Boolean {
            var checkedCount = 0
            for (i in ifChecks.indices) {
                if (ifChecks[i]) {
                    checkedCount++
                }
            }
            return checkedCount == 1
        }

        /**
         * Applies a row's check state. Unchecked clears the row's account, ids and amount. Checked
         * sets the payment type and takes the first account as the default. Both paths end by
         * calling the listener with the whole arrays.
         */
        fun setAccountInfo(position: Int, holder: PayViewHolder?) {
            if (!ifChecks[position]) {
                holder!!.payDetailLayout!!.visibility = View.GONE
                // Posting defers the partial refresh of the account name. RecyclerView rejects
                // change notifications made while it is computing a layout.
                Handler(Looper.getMainLooper()).post {
                    notifyItemChanged(position, accountList[position].accountName ?: "")
                }
                if (data[position].acount != null && data[position].acount!!.size > 0) {
                    accountList[position] = FinanceAccount(0, "", "", "")
                }
                // Setting payTypeId to 0 is what drops this row from the request in
                // requestPayResultOrQRCode.
                apiAccounts!![position].accountId = 0
                apiAccounts!![position].payTypeId = 0
                moneys[position] = 0.0
                listener!!.onChoosePayAccountListener(position, data[position].name!!, accountList, moneys)
            } else {
                holder!!.payDetailLayout!!.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).post {
                    notifyItemChanged(position, accountList[position].accountName ?: "")
                }
                apiAccounts!![position].payTypeId = data[position].id
                if (data[position].acount != null && data[position].acount!!.size > 0) {
                    accountList[position] = data[position].acount!![0]
                    accountList[position].name = data[position].name
                }
                if (holder.payPrice!!.text.toString().trim().isEmpty()) {
                    moneys[position] = 0.0
                } else {
                    val price = holder.payPrice!!.text.toString().trim()
                    // Text with two or more dots, or starting with a dot, returns early without
                    // calling the listener. moneys then keeps the previous value. For example,
                    // 1.2.3 and .5 both leave the row amount unchanged.
                    var pointCount = 0
                    for (i in 0 until price.length) {
                        if (price[i] == '.') {
                            pointCount++
                        }
                    }
                    if (pointCount > 1) {
                        return
                    }
                    if (holder.payPrice!!.text.toString().trim().startsWith(".")) {
                        return
                    }
                    if (!holder.payPrice!!.text.toString().trim().startsWith(".")) {
                        moneys[position] = holder.payPrice!!.text.toString().trim().toDouble()
                    }
                }
                listener!!.onChoosePayAccountListener(position, data[position].name!!, accountList, moneys)
            }
        }

        override fun onBindViewHolder(holder: PayViewHolder, position: Int) {
            // Recycling is turned off so that each row keeps its own holder, together with the
            // watcher and click listeners attached below.
            holder.setIsRecyclable(false)
            if (data[position] != null) {
                // Each bind reads payAccountState. The credit row then hides its account area
                // whatever that state is.
                holder.accountFullLayout!!.visibility = if (payAccountState) View.VISIBLE else View.GONE
                holder.payWay!!.text = data[position].name
                if (data[position].name != "挂账" && data[position].acount != null && data[position].acount!!.size > 0) {
                    val accountNames: MutableList<String> = ArrayList()
                    for (account in data[position].acount!!) {
                        if (account.accountName != null) {
                            accountNames.add(account.accountName!!)
                        }
                    }
                    // Shows the first named account. A row whose accounts all have null names
                    // leaves accountNames empty, and accountNames[0] then throws.
                    holder.accountName!!.text = accountNames[0]
                    holder.accountLayout!!.setOnClickListener(PayAccountClickListener(this, Ref.ObjectRef<List<String>>().also { it.element = accountNames }, holder, position))
                } else if (data[position].name == "挂账") {
                    holder.accountFullLayout!!.visibility = View.GONE
                    holder.payTitle!!.text = "挂账金额"
                }
                holder.payPrice!!.addTextChangedListener(PayPriceTextWatcher(this, holder, position))
                // Checking a row fills in what is still to pay when it is the only checked row.
                holder.payWayLayout!!.setOnClickListener(PayWayCheckClickListener(this, position, holder))
            }
        }

        override fun onBindViewHolder(holder: PayViewHolder, position: Int, payloads: MutableList<Any>) {
            // An empty payload list means a full bind. Otherwise the payload is the account name
            // posted by setAccountInfo, and only that text changes; an empty name leaves it as it
            // was.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                //局部刷新账户名称
                val name = payloads[0] as String
                if (!name.isNullOrEmpty()) {
                    holder.accountName!!.text = name
                }
            }
        }
    }

}
