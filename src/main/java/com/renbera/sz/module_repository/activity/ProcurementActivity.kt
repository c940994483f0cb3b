package com.renbera.sz.module_repository.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PartsFilter
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.view.dialog.WarningDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.ProcurementAdapter
import com.renbera.sz.module_repository.bean.AccountList
import com.renbera.sz.module_repository.bean.CommonListSearchDto
import com.renbera.sz.module_repository.bean.CreateAndModifyInoutTicketDto
import com.renbera.sz.module_repository.bean.CreateAndModifyStockSupplierResultDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.FinanceAccount
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.FlowControlRequestDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InFlowDto
import com.renbera.sz.module_repository.bean.InFlowResultDto
import com.renbera.sz.module_repository.bean.InoutCancelDto
import com.renbera.sz.module_repository.bean.InoutCheckStatusDto
import com.renbera.sz.module_repository.bean.InoutStockPartPriceDto
import com.renbera.sz.module_repository.bean.PaymentTypeResultDto
import com.renbera.sz.module_repository.bean.StockDetailDto
import com.renbera.sz.module_repository.bean.StockDetailResultDto
import com.renbera.sz.module_repository.bean.StockSuppliersResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import com.renbera.sz.module_repository.mvp.presenter.ProcurementPresenter
import com.renbera.sz.module_repository.view.EditMoneyDialog
import com.renbera.sz.module_repository.view.EditTaxDialog
import com.renbera.sz.module_repository.viewholder.PayViewHolder
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_procurement.*
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource


/**
 * The MVP view for the stock-in screen: the base class takes the presenter from createPresenter
 * and the layout from attachLayoutRes, and the header and footer clicks arrive through this
 * class's own onClick.
 */
class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(),
    ProcurementContact.View, View.OnClickListener {
    /**
     * Read from the "FULL_NAME" preference with "" as default; queryAdvisersSuccess writes it into
     * the warehouse-person field unless it equals "超级管理员", in which case the field is left blank.
     */
    private var FULL_NAME by Preference("FULL_NAME", "")

    // 单据id
    private var outOrderId: Int? = null
    // 单据出库单编号
    private var outTicketId: Int = 0
    // 是创建还是修改操作
    var operation = 0
    // 快准购云仓ID
    private var ksOrderId: Int = 0
    /**
     * Built in initData over the same procurementList instance, so rows are changed by mutating
     * that list and then notifying the adapter, never by assigning a new list.
     */
    var adapter: ProcurementAdapter? = null

    /**
     * The rows of the document, shared by reference with the adapter; setDetail clears and refills
     * it, doProcurementAdd appends or merges into it, and doProcurementEdit replaces entries in
     * place. An empty list makes every save path stop with a toast.
     */
    var procurementList: MutableList<StockPart> = ArrayList()
    /**
     * Supplier id sent as stockSupplierId; it stays 0 until a supplier is picked or a loaded
     * document carries supplierId.
     */
    private var supplyId: Int = 0
    private var supplyName: String = ""

    /**
     * 0 means a document not yet saved, above 0 an existing one; it comes from the intent and is
     * replaced by the id the server returns after a save or stock-in, which turns a new document
     * into an existing one for every later check.
     */
    private var purchaseEntryId: Int = 0
    /**
     * The last loaded detail, kept as the baseline that isProcurementEdit compares the screen
     * against; while it is null that check reports no changes.
     */
    private var resourceData: InFlowResultDto? = null
    /**
     * Document state code "0" to "4" from setStatus or from an action's success callback; while it
     * is empty setProcurementState changes nothing.
     */
    var serviceId: String = ""

    /**
     * The warehouse id sent with every save; new documents take it from the default warehouse in
     * queryWarehouses and existing ones from the loaded detail.
     */
    var wareHouseId = 0    // 仓库id
    var wareHouseName = ""  // 仓库名称
    /**
     * All warehouses from queryWarehouses; getWareHouseId and setWareHouseName search it and
     * return 0 or "" while it is still null or empty.
     */
    private var wareHouses: List<WareHouseCommonResultDto>? = null    // 所有仓库
    var wareHousesNames: MutableList<String>? = null  // 所有仓库名称

    /**
     * Set from flow-control key "106"; true hides layout_invoice and false shows it.
     */
    private var isShowInvoice = false
    /**
     * Set by setClickOperation from key "3004"; it decides which buttons state "2" shows and
     * whether stock-in goes through inoutPurchaseIn or checkInput.
     */
    private var isWarehouseAudit: Boolean = false

    // 是否要将价格回填至库存配件价格
    var isUpdatePartsPrice: Boolean = false
    // 快准购物车
    private var isKuaizhunPurchase: Int = 0

    /**
     * Payments saved on a loaded document; setPayWaysData uses them to pre-check payment types and
     * prefill their amounts.
     */
    private var payList: List<AccountList>? = null  // 所有支付方式
    /**
     * Employees from queryAdvisers, null until that call succeeds; used by the person picker and
     * by getAdviserId to turn the chosen name into an id.
     */
    private var groups: List<EmployeeResultDto>? = null  // 所有采购员
    /**
     * One entry per payment type at the same index as paymentList; PayAdapter writes type id,
     * account id and amount into it, and the save paths send only entries with a non-zero type id
     * and a non-zero amount.
     */
    private var apiAccounts: Array<AccountList>? = null  // 第一支付方式下拉选项
    /**
     * The account array last reported by PayAdapter; only getAccountString reads it, for the popup
     * text.
     */
    private var financeAccounts: Array<FinanceAccount>? = null  // 第二支付方式下拉选项

    // 基本信息
    var freightPayType: Int = 0
    /**
     * Filled only in setDetail when freightPayType is 0, with the freight that is then kept out of
     * sumPrice.
     */
    var freightPayPrice: BigDecimal = BigDecimal.ZERO  // 运费
    /**
     * Rate from a loaded document; when above zero, doProcurementAdd gives it to each newly
     * appended row instead of existTax.
     */
    private var supplierTaxtrate: BigDecimal = BigDecimal.ZERO  // 默认税率
    /**
     * When true the footer shows the untaxed amount and a tax total summed from the rows, and the
     * tax dialog is blocked; when false the plain amount shows and tax is entered by hand.
     */
    private var isOpenTaxPrice: Boolean = false  // 是否开启了税正价
    /**
     * 1 when the invoice is taxed and 0 otherwise; the save paths send it as the boolean
     * isOpenInvoice.
     */
    var ifOpenTax: Int = 0

    /**
     * Confirmation dialog used before stock-in, void, audit, reverse audit and withdraw.
     */
    var customProcess: CustomProgress? = null
    /**
     * Loading dialog created in initView and shown around each request; the detail, result and
     * error callbacks dismiss it.
     */
    private var dialog: LoadingDialog? = null

    /**
     * Payment types after setPayWaysData removes one fixed type; the same list is handed to
     * PayAdapter, so index i here is row i there.
     */
    private var paymentList: MutableList<PaymentTypeResultDto>? = null

    /**
     * Parsed from footer_disMoney by its TextWatcher and sent as thisDeduction.
     */
    private var thisDeduction: BigDecimal = BigDecimal.ZERO  // 本次抵扣
    /**
     * Sum of all PayAdapter amounts, rebuilt on each listener call, and sent as thisPayment.
     */
    private var thisPayment = BigDecimal.ZERO  // 本次付款
    /**
     * Set by setTotalPrice as total minus deduction minus payment, or copied from the server in
     * setDetail; every save path refuses a value below zero.
     */
    var thisArrears = BigDecimal.ZERO  // 本次欠款
    /**
     * 0, 2 or 3, set by the tax-check helpers and the invoice checkboxes, and sent as
     * invoiceTypeId.
     */
    var taxType: Int = 0  // 含税状态

    /**
     * Toggles the detail popup, the child at index 2 of layout_start, together with maskView.
     */
    var isDetailExpanded = false // 明细布局是否展开
    /**
     * True means the deduction and payment area is hidden; onClick flips it on each tap of
     * footer_other_status.
     */
    private var isOtherExpanded = false  // 其他选项布局是否展开

    /**
     * Adapter for payRecycler, rebuilt by every setPayWaysData call.
     */
    private var payAdapter: PayAdapter? = null  // 支付方式适配器
    /**
     * Set from flow-control key "32": chooses which pay-ways query a new document runs, shows the
     * account row in each payment item, and is sent as paymentType.
     */
    private var payAccountState: Boolean = false // 付款单开关
    /**
     * Checked state per payment type, the same list instance that PayAdapter holds as ifChecks;
     * setPayWaysData replaces it with a new all-false list for each new adapter.
     */
    private var paymentIfChecks: MutableList<Boolean> = ArrayList()    // 支付方式勾选状态

    /**
     * Built once on the first person-picker tap; later taps reuse it.
     */
    private var doubleWheelDialog: DoubleWheelDialog? = null
    /**
     * Document status copied from the loaded detail in setDetail.
     */
    private var status: Boolean? = null
    /**
     * Timestamp written into both date fields in initData; isProcurementNew treats dates still
     * equal to it as unchanged.
     */
    private var currentTime: String = ""
    /**
     * Passed to WarningDialog; onMessageEvent finishes the screen when an event with this message
     * arrives.
     */
    private var eventCode = "ConfirmProcurement"
    /**
     * The six views below live in the detail popup and are filled by setDetailValue each time it
     * opens.
     */
    private var arrearsView: TextView? = null
    private var deductionView: TextView? = null
    private var totalView: TextView? = null
    private var arrearsExplainView: TextView? = null
    private var deductionExplainView: TextView? = null
    private var totalExplainView: TextView? = null
    /**
     * Translucent overlay inserted at index 1 of layout_start and shown together with the detail
     * popup.
     */
    var maskView: View? = null
    /**
     * sumPrice right after setDetail, rounded to 2 places; isProcurementEdit compares the current
     * total against it.
     */
    private var oldPrice = BigDecimal.ZERO

    /**
     * Supplier name passed in for Kuaizhun mode and shown by initKuaizhunPurchaseVisible;
     * setDetail clears it.
     */
    private var stationName = ""
    /**
     * Copies of the incoming Kuaizhun filters, each holding the part id, inQty and outFlowId used
     * later to fill quantities and the price flag of new rows.
     */
    private var kuaizhunPartsFilter: MutableList<PartsFilter> = ArrayList()
    /**
     * Pending action: 1 stock-in, 2 void, 3 audit, 4 reverse audit, 5 withdraw; setClickOperation
     * runs it and 0 runs nothing.
     */
    private var clickPosition: Int = 0
    /**
     * Tax rate for rows being added: the first existing row's rate, or the rate of the last chosen
     * supplier.
     */
    private var existTax: BigDecimal = BigDecimal.ZERO

    /**
     * -1 lets the user edit; 7 is set by the locked states; 0 is set just before a state-changing
     * request so its callback can tell that request was made. Any value of 0 or more blocks the
     * editing taps in onClick and the row clicks.
     */
    var doStatus: Int = -1

    override fun createPresenter(): ProcurementContact.Presenter {
        return ProcurementPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_procurement
    }

    /**
     * Entry point of loading, also called again after a cost-price change succeeds.
     * purchaseEntryId must be read before initHeadMore, which chooses collapsed or expanded from
     * it; existing documents skip getOpenTaxPrice because setDetail takes isOpenTaxPrice from the
     * detail.
     */
    override fun start() {
        intent.getIntExtra("purchaseEntryId", 0)
        // 初始化数据
        purchaseEntryId = intent.getIntExtra("purchaseEntryId", 0)
        initHeadMore()
        // Starts the chain advisers, then warehouses, then detail for existing documents.
        getAllAdvisers()
        getFlowControl()
        // Its response also carries key "3004", so on first load it runs setClickOperation with
        // clickPosition 0, which only stores isWarehouseAudit and refreshes the state display.
        getShowInvoice()
        if (purchaseEntryId == 0) {
            getOpenTaxPrice()
        }
    }

    /**
     * The body is the Gson JSON of a FlowControlRequestDto with the list [6] under the JSON media
     * type, not form fields; the reply is read for key "32" in getFlowControlSuccess.
     */
    private fun getFlowControl() {
        val list = mutableListOf(6)
        val flowControlRequestDto = FlowControlRequestDto(list)

        val requestBody: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"), Gson().toJson(flowControlRequestDto)
        )
        mPresenter?.getFlowControl(requestBody)
    }

    /**
     * Same request shape with the list [3]; getOpenTaxPriceSuccess reads only key "87" from the
     * reply.
     */
    private fun getOpenTaxPrice() {
        val list = mutableListOf(3)
        val flowControlRequestDto = FlowControlRequestDto(list)
        val requestBody: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"), Gson().toJson(flowControlRequestDto)
        )
        mPresenter?.getOpenTaxPrice(requestBody)
    }

    /**
     * Sends the same list [3] as getOpenTaxPrice, but its reply goes to getShowInvoiceSuccess,
     * which reads keys "106", "3004" and "3005"; stock-in calls it again to trigger the pending
     * action.
     */
    internal fun getShowInvoice() {
        val list = mutableListOf(3)
        val flowControlRequestDto = FlowControlRequestDto(list)

        val requestBody: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"), Gson().toJson(flowControlRequestDto)
        )
        mPresenter?.getShowInvoice(requestBody)
    }

    /**
     * 初始化展开/收起
     */
    private fun initHeadMore() {
        // Existing documents open with the extra header fields collapsed and new ones expanded;
        // onClick flips the same three views afterwards.
        if (purchaseEntryId > 0) {
            ll_view_head_more_layout.visibility = View.GONE
            tv_view_layout_head_more.text = "展开"
            header_arrow.imageResource = R.drawable.down_arrow
        } else {
            ll_view_head_more_layout.visibility = View.VISIBLE
            tv_view_layout_head_more.text = "收起"
            header_arrow.imageResource = R.drawable.up_arrow
        }
    }



    /**
     * Maps serviceId to buttons, stamps and editability: "0" and "4" are editable with doStatus -1
     * and enableView, while "1", "2" and "3" set doStatus 7 and call forbidView. Before the switch
     * it clears the adapter's price back-fill flag, so only state "1" can turn it back on.
     */
    private fun setProcurementState() {
        if (serviceId.isNotEmpty()) {
            if (adapter?.isUpdatePartsPrice == true) {
                adapter?.isUpdatePartsPrice = false
                adapter?.notifyDataSetChanged()
            }
            when (serviceId) {
                "0" -> {
                    doStatus = -1
                    layout_InStorage.visibility = View.VISIBLE
                    // Void shows for a saved document only when warehouse audit is off; state "4"
                    // shows it unconditionally.
                    btnInvalid.visibility = if (purchaseEntryId != 0 && !isWarehouseAudit) View.VISIBLE else View.GONE
                    image_checked.visibility = View.GONE
                    image_has_eased.visibility = View.GONE
                    image_cancellation.visibility = View.GONE
                    layout_Revocation.visibility = View.GONE
                    btnReverseAudit.visibility = View.GONE
                    repoMenu.visibility = View.VISIBLE
                    btnAudit.visibility = View.GONE
                    enableView()
                }
                "1" -> {
                    doStatus = 7
                    layout_InStorage.visibility = View.GONE
                    btnInvalid.visibility = View.GONE
                    image_checked.visibility = View.GONE
                    image_has_eased.visibility = View.GONE
                    image_cancellation.visibility = View.GONE
                    layout_Revocation.visibility = View.VISIBLE
                    btnAudit.visibility = View.VISIBLE
                    btnReverseAudit.visibility = View.GONE
                    repoMenu.visibility = View.GONE
                    // Price back-fill on rows is allowed only here, in state "1", when key "3005"
                    // was true.
                    if (isUpdatePartsPrice) {
                        adapter?.isUpdatePartsPrice = true
                        adapter?.notifyDataSetChanged()
                    }
                    forbidView()
                }
                "2" -> {
                    doStatus = 7
                    layout_InStorage.visibility = View.GONE
                    btnInvalid.visibility = View.GONE
                    image_checked.visibility = if (isWarehouseAudit) View.VISIBLE else View.GONE
                    image_has_eased.visibility = View.VISIBLE
                    // Uses thisArrears as it is at call time; setDetail sets it from the server
                    // before calling setStatus, so the stamp reflects the stored arrears, e.g.
                    // 12.00 gives the has-eased stamp and 0.00 the paid one.
                    image_has_eased.setImageResource(if (thisArrears > BigDecimal.ZERO) R.drawable.procurement_has_eased else R.drawable.procurement_paid)
                    image_cancellation.visibility = View.GONE
                    // With warehouse audit on, withdraw is hidden and only reverse audit shows;
                    // with it off, withdraw shows and both audit buttons stay hidden.
                    layout_Revocation.visibility = if (isWarehouseAudit) View.GONE else View.VISIBLE
                    // Reads the visibility set on the previous line, so these two lines must stay
                    // in this order; since withdraw shows only when isWarehouseAudit is false,
                    // this condition cannot be met and btnAudit ends up hidden in state "2".
                    btnAudit.visibility = if (layout_Revocation.visibility == View.VISIBLE && isWarehouseAudit) View.VISIBLE else View.GONE
                    btnReverseAudit.visibility = if (!isWarehouseAudit) View.GONE else View.VISIBLE
                    repoMenu.visibility = View.GONE
                    // forbidView reads btnAudit's visibility to decide whether the deduction stays
                    // editable, so it has to run after the buttons are set.
                    forbidView()
                }
                "3" -> {
                    doStatus = 7
                    layout_InStorage.visibility = View.GONE
                    btnInvalid.visibility = View.GONE
                    image_checked.visibility = View.GONE
                    image_has_eased.visibility = View.GONE
                    // State "3" shows the cancellation stamp and leaves btnReverseAudit as it was
                    // before.
                    image_cancellation.visibility = View.VISIBLE
                    layout_Revocation.visibility = View.GONE
                    repoMenu.visibility = View.GONE
                    btnAudit.visibility = View.GONE
                    forbidView()
                }
                "4" -> {
                    doStatus = -1
                    layout_InStorage.visibility = View.VISIBLE
                    btnInvalid.visibility = View.VISIBLE
                    image_checked.visibility = View.GONE
                    image_has_eased.visibility = View.GONE
                    image_cancellation.visibility = View.GONE
                    layout_Revocation.visibility = View.GONE
                    btnReverseAudit.visibility = View.GONE
                    repoMenu.visibility = View.VISIBLE
                    btnAudit.visibility = View.GONE
                    enableView()
                }

            }

        }
    }

    /**
     * Turns on the tip mark of the five header fields; the save paths treat a field as required
     * only while its tip shows, and then refuse an empty value with the field's hint text.
     */
    private fun initHeadInfo() {
        header_supply.showTips()
        header_storage_warehouse.showTips()
        header_warehouse_people.showTips()
        header_storage_time.showTips()
        header_documents_time.showTips()
    }

    /**
     * Used for new documents when key "32" is true; both this and initInoutPayWays hand their
     * reply to setPayWaysData.
     */
    private fun initPayWays() {
        val paWays = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(BaseRequest())
        )
        mPresenter?.queryPayWays(paWays)
    }

    /**
     * Used for new documents when key "32" is false.
     */
    private fun initInoutPayWays() {
        val inoutPayWays = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(BaseRequest())
        )
        mPresenter?.queryInoutPayWays(inoutPayWays)
    }

    /**
     * 0 marks only checkBox_false, 1 marks add_value and 2 marks ordinary; the tax helpers map
     * taxType 2 to position 2 and taxType 3 to position 1.
     */
    fun setCheckBoxState(position: Int) {
        when (position) {
            0 -> {
                checkBox_false.setBackgroundResource(R.drawable.checked_bg)
                checkBox_ordinary.setBackgroundResource(R.drawable.unchecked_bg)
                checkBox_add_value.setBackgroundResource(R.drawable.unchecked_bg)
            }
            1 -> {
                checkBox_false.setBackgroundResource(R.drawable.unchecked_bg)
                checkBox_ordinary.setBackgroundResource(R.drawable.unchecked_bg)
                checkBox_add_value.setBackgroundResource(R.drawable.checked_bg)
            }
            2 -> {
                checkBox_false.setBackgroundResource(R.drawable.unchecked_bg)
                checkBox_ordinary.setBackgroundResource(R.drawable.checked_bg)
                checkBox_add_value.setBackgroundResource(R.drawable.unchecked_bg)
            }
        }
    }

    /**
     * Posts "UpdateServiceOut" unless outOrderId is exactly 0: null, which is the value when the
     * intent had no PartsFilter, posts, 0 does not, and 12 does.
     */
    private fun isFromServiceOut() {
        if (outOrderId == null || outOrderId != 0) EventBus.getDefault().post(
            MessageEvent(
                "UpdateServiceOut"
            )
        )
    }

    /**
     * Existing documents warn when isProcurementEdit sees a difference from the loaded detail, new
     * ones when isProcurementNew sees anything entered; without a warning, an existing document
     * notifies through isFromServiceOut before finishing and a new one finishes directly.
     */
    override fun onBackPressed() {
        if (purchaseEntryId > 0) {
            if (isProcurementEdit()) {
                WarningDialog(
                    this,
                    "编辑的入库单尚未保存,是否退出?",
                    "是", "否", eventCode
                )
            } else {
                isFromServiceOut()
                finish()
            }
        } else {
            if (isProcurementNew()) {
                WarningDialog(
                    this,
                    "新建的入库单尚未保存,是否退出?",
                    "是", "否", eventCode
                )
            } else {
                finish()
            }
        }
    }



    /**
     * Order matters: initMaskView adds the mask at index 1 before initDetailPopupWindow adds the
     * popup at index 2, which is the index onClick uses to show and hide the popup.
     */
    override fun initView() {
        super.initView()

        val repoTitle = findViewById(R.id.repoTitle) as TextView
        repoTitle.text = "采购入库"
        val repoMenu = findViewById(R.id.repoMenu) as TextView
        repoMenu.text = "保存"
        (findViewById(R.id.repoMenu) as TextView).setOnClickListener(ProcurementActivityInitView1(this))
        (findViewById(R.id.repoReturn) as FrameLayout).setOnClickListener(ProcurementActivityInitView2(this))
        customProcess = CustomProgress(this)
        // The loading dialog made here is dismissed by queryWarehouses for a new document or by
        // queryOrderDetail for an existing one.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        isKuaizhunPurchase = intent.getIntExtra("isKuaizhunPurchase", 0)
        // getStringExtra returns null when the extra is missing, so the default "" stays in that
        // case.
        if (intent.getStringExtra("StationName") != null) {
            stationName = intent.getStringExtra("StationName")
        }
        initMaskView()
        initHeadInfo()
        initListener()
        initDetailPopupWindow()
        val supplyText = findViewById(R.id.header_supply) as ContainerView
        supplyText.showArrow()
        // Kuaizhun mode is also turned on later by setDetail when the loaded document has
        // isKsorder above 0.
        if (isKuaizhunPurchase > 0) {
            initKuaizhunPurchaseVisible()
        }
    }

    /**
     * Confirmation from WarningDialog arrives as this event; any other message is left to the base
     * class.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == eventCode) {
            isFromServiceOut()
            finish()
        }
    }

    /**
     * Kuaizhun documents take their rows from the incoming order, so manual add, scan and save are
     * hidden and the supplier is fixed to stationName when one was given; the supplier tap is also
     * ignored in onClick.
     */
    private fun initKuaizhunPurchaseVisible() {
        (findViewById(R.id.item_parts) as TextView).setVisibility(View.GONE)
        (findViewById(R.id.item_scan_code) as ImageView).setVisibility(View.GONE)
        (findViewById(R.id.repoMenu) as TextView).setVisibility(View.GONE)
        if (stationName.length != 0) {
            supplyName = stationName
            (findViewById(R.id.header_supply) as ContainerView).setContent(supplyName)
        }
        (findViewById(R.id.header_supply) as ContainerView).hideArrow()
    }

    /**
     * 遮罩层
     * @return Unit
     */
    private fun initMaskView() {
        // -1 is MATCH_PARENT for both sides, so the overlay covers the whole frame above the
        // content at index 0.
        maskView = View(this)
        maskView?.layoutParams = FrameLayout.LayoutParams(-1, -1)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        maskView?.setOnClickListener(ProcurementActivityInitMaskView1(this))
        (findViewById(R.id.layout_start) as FrameLayout).addView(maskView, 1)
        maskView?.visibility = View.GONE
    }

    /**
     * 是否新建单据
     * @return Boolean
     */
    private fun isProcurementNew(): Boolean {
        // Returns true as soon as anything was entered and false only for a blank form: empty text
        // fields, both dates still equal to currentTime, taxType 0, no rows, and arrears,
        // deduction, payment and sumPrice all rounding to 0.00. setScale(2) matters because
        // BigDecimal.equals also compares scale: BigDecimal("0") equals BigDecimal("0.00") only
        // after scaling.
        return if ((findViewById(R.id.header_number) as ContainerView).getContent().isEmpty() && (findViewById(R.id.header_supply) as ContainerView).getContent().isEmpty() && (findViewById(R.id.header_warehouse_people) as ContainerView).getContent().isEmpty() && (findViewById(R.id.header_storage_time) as ContainerView).getContent() == currentTime && (findViewById(R.id.header_documents_time) as ContainerView).getContent() == currentTime && (findViewById(R.id.header_supply_behalf) as ContainerView).getContent().isEmpty()
                && (findViewById(R.id.header_order_number) as ContainerView).getContent().isEmpty() && (findViewById(R.id.header_remark) as ContainerView).getContent().isEmpty() && taxType == 0 && (findViewById(R.id.header_tax_number) as ContainerView).getContent().isEmpty()
                && procurementList.size == 0 && BigDecimal(thisArrears.toString()).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00") && BigDecimal(thisDeduction.toString()).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00")
                && BigDecimal(thisPayment.toString()).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00") && BigDecimal((findViewById(R.id.sumPrice) as TextView).text.toString()).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00")) {
            false
        } else {
            true
        }
    }

    /**
     * 是否编辑单据
     * @return Boolean
     */
    private fun isProcurementEdit(): Boolean {
        // Returns true when the screen differs from resourceData. Server times are upper-cased and
        // their "T" replaced by a space to match how setDetail wrote them, and rows are compared
        // only by count, so a changed quantity or price is noticed only through the sumPrice check
        // against oldPrice.
        val data = resourceData ?: return false
        // A missing amount on the loaded document skips only that amount's comparison
        return if ((data.ticketNo ?: "") == (findViewById(R.id.header_number) as ContainerView).getContent() && supplyName == (findViewById(R.id.header_supply) as ContainerView).getContent() && setWareHouseName(data.warehouseId!!) == (findViewById(R.id.header_storage_warehouse) as ContainerView).getContent() && (data.employeeName ?: "") == (findViewById(R.id.header_warehouse_people) as ContainerView).getContent() && (data.inoutTime ?: "").toUpperCase().replace("T", " ") == (findViewById(R.id.header_storage_time) as ContainerView).getContent() && (data.operateTime ?: "").toUpperCase().replace("T", " ") == (findViewById(R.id.header_documents_time) as ContainerView).getContent() && (data.supplierWho ?: "") == (findViewById(R.id.header_supply_behalf) as ContainerView).getContent()
                && (data.bookNo ?: "") == (findViewById(R.id.header_order_number) as ContainerView).getContent() && (data.remark ?: "") == (findViewById(R.id.header_remark) as ContainerView).getContent() && (data.taxTicketNo ?: "") == (findViewById(R.id.header_tax_number) as ContainerView).getContent()
                && (if (data.parts != null) data.parts!!.size else 0) == procurementList.size
                && (data.thisDeduction == null || data.thisDeduction!!.subtract(thisDeduction).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00"))
                && (data.thisPayment == null || data.thisPayment!!.subtract(thisPayment).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00"))
                && (data.thisArrears == null || data.thisArrears!!.subtract(thisArrears).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00"))
                && (if (data.invoiceTypeId == 1) 0 else data.invoiceTypeId) == taxType
                && oldPrice.subtract(BigDecimal((findViewById(R.id.sumPrice) as TextView).text.toString())).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00")) {
            false
        } else {
            true
        }
    }



    /**
     * Header and footer taps go to this class's onClick; the three invoice checkboxes have their
     * own listener objects.
     */
    private fun initListener() {
        findViewById<LinearLayout>(R.id.tv_view_layout_head_more_layout).setOnClickListener(this)
        header_supply.setOnClickListener(this)
        header_warehouse_people.setOnClickListener(this)
        header_storage_time.setOnClickListener(this)
        header_documents_time.setOnClickListener(this)
        item_parts.setOnClickListener(this)
        item_shipping.setOnClickListener(this)
        item_scan_code.setOnClickListener(this)
        btnInStorage.setOnClickListener(this)
        btnInvalid.setOnClickListener(this)
        btnAudit.setOnClickListener(this)
        btnRevocation.setOnClickListener(this)
        btnReverseAudit.setOnClickListener(this)
        layout_tax.setOnClickListener(this)//含税行
        layout_freight.setOnClickListener(this)//运费
        footer_other_status.setOnClickListener(this)
        layout_detail.setOnClickListener(this)
        checkBox_false.setOnClickListener(ProcurementActivityInitListener1(this))
        //增值
        checkBox_add_value.setOnClickListener(ProcurementActivityInitListener2(this))
        //普票
        checkBox_ordinary.setOnClickListener(ProcurementActivityInitListener3(this))
        //抵扣金额
        footer_disMoney.addTextChangedListener(object : TextWatcher {
            // Stores the deduction at 2 places, with empty text meaning 0.00; only a zero
            // deduction recomputes totals here, because onTextChanged already recomputed for
            // non-empty text. Clearing "5" gives 0.00 and refreshes thisArrears.
            override fun afterTextChanged(s: Editable?) {
                thisDeduction = if (!s.isNullOrEmpty())
                    BigDecimal(s.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                else
                    BigDecimal("0.00")

                if (thisDeduction == BigDecimal("0.00")) {
                    setTotalPrice(BigDecimal.ZERO, false)
                }
            }

            // setText re-fires this watcher, so each correction returns early and the corrected
            // text is handled on the next pass.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                if (str.isNotEmpty()) {
                    // A lone "." becomes "0".
                    if (str == ".") {
                        footer_disMoney.setText("0")
                        return
                    }
                    // A doubled dot drops the last character, e.g. "1.." becomes "1.".
                    if (str.endsWith("..")) {
                        footer_disMoney.setText(s.toString().substring(0, str.length - 1))
                        return
                    }
                    if (s?.contains(".") == true) {
                        val afterDot = str.substring((str.indexOf(".") + 1))//获取小数部分
                        // Truncates, not rounds, to two decimals: "3.456" becomes "3.45" and the
                        // cursor moves to the end.
                        if (afterDot.length > 2) {
                            footer_disMoney.setText(str.substring(0, str.indexOf(".") + 3))//保留两位小数
                            footer_disMoney.setSelection(footer_disMoney.text.length)//光标移至尾部
                            return
                        }
                    }
                    // setTotalPrice with zero leaves the total as it is and only recomputes
                    // thisArrears with the new deduction, e.g. total 100.00 with deduction 5 and
                    // payment 30 gives 65.00.
                    thisDeduction = BigDecimal(str)
                    setTotalPrice(BigDecimal.ZERO, false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    /**
     * Also sets both dates to now and seeds rows from the intent, either scanned parts or a
     * PartsFilter list that is fetched from the server first. Row taps open
     * ProcurementEditActivity for PROCUREMENTEDIT only while the document is editable and a
     * warehouse is chosen.
     */
    override fun initData() {
        adapter = ProcurementAdapter(R.layout.item_procurement, procurementList)
        procurementRecycler.adapter = adapter
        adapter?.apply {
            addChildClickViewIds(R.id.item_delete, R.id.layout_pleased)
            setOnItemClickListener { adapter, _, position ->
                if (doStatus >= 0) return@setOnItemClickListener
                //判断是否选择过仓库
                val warehouseText = header_storage_warehouse.getContent()
                if (warehouseText == null || warehouseText.isEmpty()) {
                    this@ProcurementActivity.showToast("请先选择入库仓库")
                    return@setOnItemClickListener
                }
                val part = adapter.data[position] as StockPart
                val intent = Intent(this@ProcurementActivity, ProcurementEditActivity::class.java)
                var inQty: Double = 0.0
                // return@loop leaves run, so the first filter with the same part id supplies
                // inQty: filters A with 2 and B with 5 give 5.0 for part B; no match leaves 0.0.
                if (isKuaizhunPurchase == 1) {//如果是快准过来的  需要获取入库数量
                    run loop@{
                        kuaizhunPartsFilter.forEach {
                            if (part.stockPartsId == it.stockpartId) {
                                inQty = it.inQty?.toDouble() ?: 0.0
                                return@loop
                            }
                        }
                    }
                }
                intent.putExtra("parts_info", part)
                intent.putExtra("position", position)
                intent.putExtra("warehouseId", wareHouseId)
                intent.putExtra("warehouseName", wareHouseName)
                intent.putExtra("isOpenTaxPrice", isOpenTaxPrice)
                intent.putExtra("isKuaizhunPurchase", isKuaizhunPurchase)
                intent.putExtra("inQty", inQty)
                startActivityForResult(intent, PROCUREMENTEDIT)
            }
            // Deleting asks first and takes the row's amount off the totals; the price area edits
            // an audited line's cost price.
            setOnItemChildClickListener(ProcurementActivityInitData2(this@ProcurementActivity))
        }
        // Both date fields start at this value; isProcurementNew treats them as untouched while
        // they still equal it, and setDetail overwrites them for existing documents.
        currentTime = DateTool.format(System.currentTimeMillis(), DateTool.format8)
        header_storage_time.setContent(currentTime)
        header_documents_time.setContent(currentTime)

        //扫码添加
        if (intent.getSerializableExtra("scanPartsList") != null) {
            val scanPartsList = intent.getSerializableExtra("scanPartsList")
            doProcurementAdd(scanPartsList as ArrayList<StockPart>)
        }
        if (intent.getSerializableExtra("PartsFilter") != null) {
            val partsFilter = intent.getSerializableExtra("PartsFilter")
            val stockpartIds = partsFilter as ArrayList<PartsFilter>
            // The only place outOrderId is assigned; without a PartsFilter extra it stays null.
            outOrderId = intent.getIntExtra("OutOrderId", 0)
            val orderNo = intent.getStringExtra("orderNo")
            outTicketId = intent.getIntExtra("outTicketId", 0)
            ksOrderId = outTicketId
            // Each filter is copied before its projectId is zeroed for the request, so
            // kuaizhunPartsFilter keeps the original values along with inQty and outFlowId.
            if (isKuaizhunPurchase == 1) {
                kuaizhunPartsFilter.clear()
                stockpartIds.forEach {
                    this.kuaizhunPartsFilter.add(PartsFilter(it.stockpartId, it.projectId, it.inQty, it.outFlowId))
                    it.projectId = 0
                }
            }
            // Kuaizhun sends (ids, 0, 2, orderNo, outTicketId); other callers send (ids,
            // outOrderId, 0, "", 0). outOrderId was set two lines above, so the non-null assertion
            // holds.
            requestStockDetailByIds(
                stockpartIds,
                if (isKuaizhunPurchase > 0) 0 else outOrderId!!,
                if (isKuaizhunPurchase > 0) 2 else 0,
                if (isKuaizhunPurchase > 0) orderNo else "",
                if (isKuaizhunPurchase > 0) outTicketId else 0
            )
        }
    }

    /**
     * The loading dialog shown here stays up until the warehouse or detail step dismisses it.
     */
    private fun getAllAdvisers() {
        dialog?.show()
        mPresenter?.queryAdvisers(
            MediaType.parse("application/json; charset=utf-8").run {
                RequestBody.create(this, Gson().toJson(BaseRequest()))
            }
        )
    }

    /**
     * Both the success and failure callbacks request warehouses, so the load chain goes on even
     * without employees; a success with null biz leaves groups and the person field unchanged.
     */
    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.biz != null) {
            groups = data.biz
            header_warehouse_people.setContent(if (FULL_NAME == "超级管理员") "" else FULL_NAME)
        }
        requestWareHouses()
    }

    override fun queryAdvisersFailure() {
        requestWareHouses()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Shows or hides the extra header fields, swapping the label and arrow to match.
            R.id.tv_view_layout_head_more_layout -> {
                if (findViewById<LinearLayout>(R.id.ll_view_head_more_layout).visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.ll_view_head_more_layout).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_view_layout_head_more).text = "展开"
                    findViewById<ImageView>(R.id.header_arrow).setImageResource(R.drawable.down_arrow)
                } else {
                    findViewById<LinearLayout>(R.id.ll_view_head_more_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_view_layout_head_more).text = "收起"
                    findViewById<ImageView>(R.id.header_arrow).setImageResource(R.drawable.up_arrow)
                }

            }
            //点击添加配件
            R.id.item_parts -> {
                // Every editing tap below returns early once doStatus is 0 or more.
                if (doStatus >= 0) return
                var intent = Intent(this, PartsSearchActivity::class.java)
                intent.putExtra("orderId", 0)
                // The selection comes back in onActivityResult under PROCUREMENTADD and is merged
                // by doProcurementAdd.
                startActivityForResult(intent, PROCUREMENTADD)
            }
            R.id.item_shipping -> {
                if (doStatus >= 0) return
                // A storage position belongs to a warehouse, so the warehouse must be chosen
                // first; the result returns as STORAGEPOS.
                val warehouseName =
                    findViewById<ContainerView>(R.id.header_storage_warehouse).getContent()
                if (warehouseName.isNullOrEmpty()) {
                    showToast("请先选择入库仓库")
                } else {
                    ARouter.getInstance().build("/Repository/StoragePos")
                        .withInt("warehouseId", wareHouseId)
                        .withString("warehouseName", wareHouseName)
                        .navigation(this, STORAGEPOS)
                }

            }
            R.id.item_scan_code -> {
                if (doStatus >= 0) return
                // Scanned parts come back as SCANPARTS and go through the same merge as manual
                // adds.
                ARouter.getInstance().build("/ORCode/RepositoryScan").withInt("originalFrom", 1).navigation(this, SCANPARTS)//扫码录入
            }
            // With operation 0 a confirmation is shown; otherwise getShowInvoice is called
            // directly and its reply runs setClickOperation with clickPosition 1. operation is set
            // to 2 by that dispatch and back to 0 by failed validation or a failed stock-in, so
            // after a successful save a later tap skips the prompt.
            R.id.btnInStorage -> {  //点击入库
                clickPosition = 1
                if (operation == 0) {
                    customProcess?.show("是否确定保存并入库？",
                        ProcurementActivityOnClick1(this),
                        ProcurementActivityOnClick2(this), false, null)
                } else {
                    getShowInvoice()
                }
            }
            // Void, audit, reverse audit and withdraw all record clickPosition and reset
            // operation, then ask for confirmation; the chosen request runs later in
            // setClickOperation.
            R.id.btnInvalid -> { //点击作废
                clickPosition = 2
                operation = 0
                customProcess?.show("是否确定作废该订单？",
                    ProcurementActivityOnClick3(this),
                    ProcurementActivityOnClick4(this), false, null)
            }
            R.id.btnAudit -> {//点击审核
                clickPosition = 3
                operation = 0
                customProcess?.show("是否确定审核该订单？",
                    ProcurementActivityOnClick5(this),
                    ProcurementActivityOnClick6(this), false, null)
            }
            R.id.btnReverseAudit -> {//点击反审核
                clickPosition = 4
                operation = 0
                customProcess?.show("是否确定反审核该订单？",
                    ProcurementActivityOnClick7(this),
                    ProcurementActivityOnClick8(this), false, null)
            }
            R.id.btnRevocation -> {//点击撤销入库单
                clickPosition = 5
                operation = 0
                customProcess?.show("是否确定撤销入库？",
                    ProcurementActivityOnClick9(this),
                    ProcurementActivityOnClick10(this), false, null)
            }

            //点击选择供应商
            R.id.header_supply -> {
                // Kuaizhun documents keep the supplier that came with the order.
                if (isKuaizhunPurchase > 0) return
                if (doStatus >= 0) return
                ARouter.getInstance().build("/Repository/QuerySupply")
                    .navigation(this, SUPPLY)
            }
            //点击选择入库日期
            R.id.header_storage_time -> {
                if (doStatus >= 0) return
                setAllSelectTime(findViewById<ContainerView>(R.id.header_storage_time))
            }
            //点击选择单据日期
            R.id.header_documents_time -> {
                if (doStatus >= 0) return
                setAllSelectTime(findViewById<ContainerView>(R.id.header_documents_time))
            }
            //点击入库人员
            R.id.header_warehouse_people -> {
                if (doStatus >= 0) return
                // The local copy lets the compiler smart-cast the nullable property in the checks
                // below.
                var groups = groups
                if (groups == null ||(groups != null && groups.size == 0)) {
                    showToast("未添加员工，请前往PC端添加")
                } else {
                    showAdvisersDialog()
                }
            }

            // With tax-inclusive pricing on, the tax total comes from the rows through
            // setTaxPrice, so it cannot be typed in.
            R.id.layout_tax -> { //点击是否有税
                if (doStatus >= 0) return
                if (!isOpenTaxPrice) {
                    //打开含税价单价
                    EditTaxDialog(this,ProcurementActivityOnClick11(this))
                }

            }
            R.id.layout_freight -> { //点击修改运费
                if (doStatus >= 0) return
                EditMoneyDialog(this,ProcurementActivityOnClick12(this))
            }
            //点击对方其他单据
            R.id.footer_other_status -> {
                // true hides the deduction field and the payment list and shows the "展开" label;
                // false shows them again.
                isOtherExpanded = !isOtherExpanded

                if (isOtherExpanded) {
                    findViewById<TextView>(R.id.footer_other_status).text = "展开"
                    findViewById<ImageView>(R.id.footer_other_arrow).setImageResource(R.drawable.filter_down)
                    findViewById<ConstraintLayout>(R.id.footer_disMoney_layout).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.payRecycler).visibility = View.GONE

                }else if (!isOtherExpanded){
                    findViewById<TextView>(R.id.footer_other_status).text = "收起"
                    findViewById<ImageView>(R.id.footer_other_arrow).setImageResource(R.drawable.filter_up)
                    findViewById<ConstraintLayout>(R.id.footer_disMoney_layout).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.payRecycler).visibility = View.VISIBLE
                }
            }
            R.id.layout_detail -> {//点击展开配件详情
                // setDetailValue copies the current footer values into the popup before it becomes
                // visible; the popup is child 2 of layout_start, placed there by initView's order.
                isDetailExpanded = !isDetailExpanded
                if (isDetailExpanded) {
                    setDetailValue()
                    findViewById<ImageView>(R.id.detail_arrow).setImageResource(R.drawable.end_arrow)
                    findViewById<FrameLayout>(R.id.layout_start).getChildAt(2).visibility = View.VISIBLE
                    maskView?.visibility = View.VISIBLE
                }else if (!isDetailExpanded){
                    findViewById<ImageView>(R.id.detail_arrow).setImageResource(R.drawable.top_arrow)
                    findViewById<FrameLayout>(R.id.layout_start).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
            }
        }
    }


    //采购编辑之后刷新布局
    fun doProcurementEdit(procurement: StockPart?, position: Int) {
        procurement?.let {

            val oldData = procurementList[position]
            val oldPrice = oldData.price?.multiply(oldData.qty)?.setScale(2, BigDecimal.ROUND_HALF_UP)
            val newPrice = procurement.price?.multiply(procurement.qty)?.setScale(2, BigDecimal.ROUND_HALF_UP)
            val money = BigDecimal.ZERO.subtract(oldPrice).add(newPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
            procurementList[position] = procurement
            adapter?.notifyItemChanged(position)
            if (!isOpenTaxPrice) setNoTaxPrice(money ?: BigDecimal.ZERO,false)
            setTotalPrice(money,false)
            setSubtotalPrice(money,false)
            setTaxPrice() //最后修改税率
        }
    }





    /**
     * Merges incoming rows by stockPartsId: a known part gets its quantity raised and its amounts
     * recomputed, a new one is appended with supplierTaxtrate when above zero or else existTax.
     * The totals grow by the incoming price times quantity: row A at 10 x 2 plus incoming A at 10
     * x 1 becomes A x 3 and adds 10.00. A part repeated within one call is merged into the copy
     * appended earlier in the same call.
     */
    private fun doProcurementAdd(procurement: List<StockPart>) {
        for (i in procurement.indices) {
            if (procurementList.size > 0) {
                // Re-read on every incoming row, so new rows follow the first row's rate once the
                // list is not empty.
                existTax = procurementList[0].taxRate!!
            }

            var isNewData = false
            for (j in procurementList.indices) {
                // Assigned inside the inner loop, so it only happens when the list already has
                // rows.
                procurement[i].taxRate = existTax
                if (procurementList[j].stockPartsId == procurement[i].stockPartsId) {
                    procurementList[j].qty = procurementList[j].qty?.add(procurement[i].qty)
                    setAmountCalculation(procurementList[j])
                    var thisSum = procurement[i].price?.multiply(procurement[i].qty)?.setScale(2, BigDecimal.ROUND_HALF_UP)

                    if (!isOpenTaxPrice) {
                        setNoTaxPrice(thisSum ?: BigDecimal.ZERO, false)
                    }

                    if (thisSum == null)
                        thisSum = BigDecimal.ZERO
                    // The incoming row's price is used, not the existing row's, so a merged part
                    // adds the amount at its new price.
                    setTotalPrice(thisSum!!, false)
                    setSubtotalPrice(thisSum!!, false)
                    isNewData = true
                }
            }

            if (!isNewData) {
                procurement[i].taxRate = if (supplierTaxtrate > BigDecimal.ZERO) supplierTaxtrate else existTax
                setAmountCalculation(procurement[i])
                procurementList.add(procurement[i])
                var thisSum = procurement[i].price?.multiply(procurement[i].qty)?.setScale(2, BigDecimal.ROUND_HALF_UP)

                if (!isOpenTaxPrice) {
                    setNoTaxPrice(thisSum ?: BigDecimal.ZERO, false)
                }
                if (thisSum == null)
                    thisSum = BigDecimal.ZERO
                setTotalPrice(thisSum!!, false)
                setSubtotalPrice(thisSum!!, false)
            }
        }
        // A full refresh covers both the merged and the appended rows; setTaxPrice then rewrites
        // the untaxed and tax footers from the whole list.
        adapter?.notifyDataSetChanged()
        setTaxPrice()
    }

    /**
     * Each branch needs RESULT_OK and casts the returned extra directly, so a missing extra would
     * fail at the cast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == PROCUREMENTEDIT && resultCode == Activity.RESULT_OK -> {
                val procurementEdit = data?.getSerializableExtra("procurementEdit") as StockPart
                val position = data.getIntExtra("position", 0)
                doProcurementEdit(procurementEdit, position)
            }
            requestCode == SUPPLY && resultCode == Activity.RESULT_OK -> {
                // Applies the picked supplier to the header, then sets the invoice checks, then
                // rewrites every row's tax rate and recalculates it. Only the name, id and behalf
                // fields the supplier actually carries are changed.
                val chosenSupply = data?.getSerializableExtra("chosenSupply") as StockSuppliersResultDto
                chosenSupply.id?.let {
                    supplyId = it
                }
                chosenSupply.name?.let {
                    supplyName = it
                    findViewById<ContainerView>(R.id.header_supply).setContent(supplyName)
                }
                chosenSupply.supplierWho?.let {
                    if (it.isNotEmpty()) {
                        findViewById<ContainerView>(R.id.header_supply_behalf).setContent(it)
                    } else {
                        findViewById<ContainerView>(R.id.header_supply_behalf).setContent("")
                    }
                }

                // Runs before the rate loop so taxType and the checkboxes already match the new
                // supplier when the rows are recalculated.
                setSupplyTaxCheck(chosenSupply)

                chosenSupply.taxRate?.let {
                    existTax = BigDecimal(it.toDouble().toString())
                    procurementList.forEachIndexed { index, stockPart ->
                        stockPart.taxRate = BigDecimal(it.toDouble().toString())
                        // The rate is assigned to every row, and rows with a non-negative rate
                        // are recalculated and re-edited.
                        if (stockPart.taxRate!! >= BigDecimal.ZERO) {
                            setAmountCalculation(stockPart)
                            doProcurementEdit(stockPart, index)
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
            requestCode == PROCUREMENTADD && resultCode == Activity.RESULT_OK -> {
                val procurementAdd = data?.getSerializableExtra("procurementAdd") as ArrayList<StockPart>
                doProcurementAdd(procurementAdd)
            }
            requestCode == SCANPARTS && resultCode == Activity.RESULT_OK -> {
                val scanPartsList = data?.getSerializableExtra("scanPartsList") as ArrayList<StockPart>
                doProcurementAdd(scanPartsList)
            }
            // The chosen storage position is copied onto the current rows; rows added later do not
            // get it.
            requestCode == STORAGEPOS && resultCode == Activity.RESULT_OK -> {
                val storagePos = data?.getSerializableExtra("chosenRepoPosition") as WareHouseCommonResultDto
                refreshWareHouse(storagePos)
            }
        }
    }

    /**
     * A position with a null id or null name leaves that field of each row unchanged.
     */
    private fun refreshWareHouse(storagePos: WareHouseCommonResultDto) {
        for (i in procurementList.indices) {
            storagePos.id?.let {
                procurementList[i].locationId = it
            }
            storagePos.name?.let {
                procurementList[i].warehouseLocation = it
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /* 设置所有时间 */
    private fun setAllSelectTime(textView: ContainerView) {
        // The target field is passed to the listener object, so one dialog class serves both the
        // storage and the document date.
        DateDialog(this).setSelectDateListener(ProcurementActivitySetAllSelectTime1(textView))
    }

    private fun showAdvisersDialog() {
        // The dialog is built from groups only once. Later calls just reshow it, so any later
        // change to groups is not reflected.
        if (doubleWheelDialog == null) {
            if (!groups.isNullOrEmpty()) {
                // Employees are grouped by groupName, with null grouped under "未分组"; toMutableSet
                // keeps first-seen order. [A in g1, B without group, C in g1] gives wheels g1 and
                // "未分组" with {g1: [A, C], "未分组": [B]}.
                val data = HashMap<String, List<String>>()
                val groupNames = mutableListOf<String>()
                groups!!.forEach {
                    val groupName = it.groupName ?: "未分组"
                    groupNames.add(groupName)
                }
                val setGroupNames = groupNames.toMutableSet()
                setGroupNames.forEach { itSetGroup ->
                    val names = mutableListOf<String>()
                    groups!!.forEach { itAll ->
                        if (itAll.groupName != null) {
                            if (itSetGroup == itAll.groupName) {
                                names.add(itAll.name!!)
                            }
                        } else {
                            if (itSetGroup == "未分组") {
                                names.add(itAll.name!!)
                            }
                        }
                    }
                    // Only groups that gained at least one name get a second-wheel list.
                    if (names.size > 0)
                        data[itSetGroup] = names
                }
                doubleWheelDialog = DoubleWheelDialog(this@ProcurementActivity, setGroupNames.toMutableList(), data)
                doubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        // The second entry of the selection, the employee name, is written into
                        // the field; getAdviserId turns it back into an id when saving.
                        findViewById<ContainerView>(R.id.header_warehouse_people).setContent(item[1])
                    }
                })
            }
        } else {
            doubleWheelDialog?.show()
        }
    }


    /**
     * 设置合计
     * */
    @SuppressLint("SetTextI18n")
    fun setTotalPrice(price: BigDecimal, isDelete: Boolean) {
        val sumPrice = findViewById<TextView>(R.id.sumPrice)
        val sumArrears = findViewById<TextView>(R.id.sumArrears)
        if (isDelete) {
            sumPrice.text = BigDecimal(sumPrice.text.toString()).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        } else {
            sumPrice.text = BigDecimal(sumPrice.text.toString()).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }


        thisArrears = BigDecimal(sumPrice.text.toString())
                .subtract(thisDeduction ?: BigDecimal.ZERO)
                .subtract(thisPayment ?: BigDecimal.ZERO)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
        sumArrears.text = thisArrears.toString()
    }

    /**
     * 计算小计
     * */
    fun setSubtotalPrice(price: BigDecimal, isDelete: Boolean) {
        val footer_subtotal = findViewById<TextView>(R.id.footer_subtotal)
        if (isDelete) {
            footer_subtotal.text = BigDecimal(footer_subtotal.text.toString()).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        } else {
            footer_subtotal.text = BigDecimal(footer_subtotal.text.toString()).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    /**
     * 设置不含税总数
     * */
    private fun setNoTaxPrice(price: BigDecimal, isDelete: Boolean) {
        val footer_no_tax_amount = findViewById<TextView>(R.id.footer_no_tax_amount)
        if (isDelete) {
            footer_no_tax_amount.text = BigDecimal(footer_no_tax_amount.text.toString()).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        } else {
            footer_no_tax_amount.text = BigDecimal(footer_no_tax_amount.text.toString()).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    /**
     * One query with fixed arguments; the reply goes to queryWarehouses.
     */
    private fun requestWareHouses() {
        val queryDto = CommonListSearchDto("", 1, 99999)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(queryDto))
        mPresenter?.queryWarehouses(body)
    }

    @SuppressLint("SetTextI18n")
    override fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>) {
        if (purchaseEntryId > 0) {
            requestOrderDetail()
        } else {
            dialog?.dismiss()
        }

        if (data.code != HttpStatus.Success) {
            findViewById<ContainerView>(R.id.header_storage_warehouse).setOnClickListener(ProcurementActivityQueryWarehouses4(this))
        } else {
            data.biz?.let { listData ->
                if (listData.size > 0) {
                    wareHouses = data.biz
                    wareHousesNames = mutableListOf()
                    data.biz!!.forEach {
                        if (it.name != null && it.name!!.isNotEmpty()) {
                            if (it.id != null) {
                                wareHousesNames?.add(it.name!!)
                                // Only new documents take the default warehouse; if several are
                                // marked default, the last one in the list wins.
                                purchaseEntryId.let { purchaseId ->
                                    if (purchaseId <= 0) {
                                        if (it.isdefault != null && it.isdefault == true) {
                                            findViewById<ContainerView>(R.id.header_storage_warehouse).setContent(it.name)
                                            wareHouseId = it.id!!
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (wareHousesNames!!.size > 0) {
                        findViewById<ContainerView>(R.id.header_storage_warehouse).setOnClickListener(ProcurementActivityQueryWarehouses1(this))
                    } else {
                        findViewById<ContainerView>(R.id.header_storage_warehouse).setOnClickListener(ProcurementActivityQueryWarehouses2(this))
                    }
                    return
                }
            }
            findViewById<ContainerView>(R.id.header_storage_warehouse).setOnClickListener(ProcurementActivityQueryWarehouses3(this))
        }
    }





    /**
     * First warehouse whose name matches, or 0 when none matches or the list is not loaded.
     */
    fun getWareHouseId(wareHouseName:String):Int{
        if(wareHouses!=null&&wareHouses!!.isNotEmpty()){
            wareHouses!!.forEach{
                if(wareHouseName==it.name){
                   return  it.id!!
                }
            }
        }
        return 0
    }
    /**
     * Looks up the name for a warehouse id, returning "" when none matches or the list is not
     * loaded.
     */
    private fun setWareHouseName(id:Int):String{
        if(wareHouses!=null&&wareHouses!!.isNotEmpty()){
            wareHouses!!.forEach{
                if(id==it.id){
                   return  it.name!!
                }
            }
        }
        return ""
    }

    private fun requestOrderDetail() {
        val queryOrderDetailReqDto = InFlowDto(purchaseEntryId)
        val json = Gson().toJson(queryOrderDetailReqDto)
        val requestBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.queryOrderDetail(requestBody)
    }

    /**
     * Dismisses the loader started by getAllAdvisers or a save, then fills the screen through
     * setDetail; a success without data gets the same message as a failure.
     */
    override fun queryOrderDetail(data: HttpResult<InFlowResultDto>) {
        if(dialog?.isShowing!!){
            dialog?.dismiss()
        }
        if(data.code==HttpStatus.Success){
            if(data.biz!=null){
                setDetail(data.biz)
            }else{
                showMsg("采购入库详情加载失败")
            }
        }else{
            if(data.msg.isNullOrEmpty()){
                showMsg("采购入库详情加载失败")
            }else{
                showMsg(data.msg)
            }
        }
    }

    /**
     * Save path used by stock-in when warehouse audit is off. Each failed check shows a toast and
     * resets operation to 0, so the next stock-in tap asks for confirmation again; a passing form
     * is sent to createAndModifyInoutticket.
     */
    fun checkInput(){
        val wareHouseName=header_storage_warehouse.getContent()
        val wareHouseMan=header_warehouse_people.getContent()
        val storageTime=header_storage_time.getContent()
        val documentsTime = header_documents_time.getContent()

        val saleRepresent = header_supply_behalf.getContent()

        val orderNumber = header_order_number.getContent()
        val remark= header_remark.getContent()

        // drop the leading character before parsing the amount
        val freightPrice= footer_freight.text.trim().subSequence(1, footer_freight.text.trim().length).toString()
        val noTaxPrice= footer_no_tax_amount.text.toString()
        // Same stripping as the freight line: "¥12.50" becomes "12.50" before BigDecimal parses
        // it.
        val orderPrice= footer_tax.text.trim().subSequence(1, footer_tax.text.trim().length).toString()

        if(thisArrears<BigDecimal.ZERO){
            showToast(this,"本次欠款金额不能低于0")
            operation=0
            return
        }else if (header_supply.isTipsShow()&&supplyName.isEmpty()){
            showToast(this,header_supply.getHintText())
            operation=0
            return
        }else if(header_storage_warehouse.isTipsShow()&&wareHouseName.isEmpty()){
            showToast(this,header_storage_warehouse.getHintText())
            operation=0
            return
        }else if(header_warehouse_people.isTipsShow()&&wareHouseMan.isEmpty()){
            showToast(this,header_warehouse_people.getHintText())
            operation=0
            return
        }else if(header_storage_time.isTipsShow()&&storageTime.isEmpty()){
            showToast(this,header_storage_time.getHintText())
            operation=0
            return
        }else if(header_documents_time.isTipsShow()&&documentsTime.isEmpty()){
            showToast(this,header_documents_time.getHintText())
            operation=0
            return
        }else if(procurementList.size==0){
            showToast(this,"请添加配件信息")
            operation=0
            return
        }
            // Only payment types that are both selected, with a non-zero type id, and given a
            // non-zero amount are sent, e.g. a checked type left at 0.0 is dropped. paymentType is
            // set on the entries of apiAccounts themselves.
            val validAccounts: MutableList<AccountList> = mutableListOf()
            apiAccounts?.forEach { it ->
                if (it.payTypeId != 0 && it.totalPrice != 0.0) {
                    it.paymentType=1
                    validAccounts.add(it)
                }
            }

        dialog?.show()

            // Positional arguments, so their order must match the constructor; inoutPurchaseIn
            // builds the same type with named arguments. With operation 2 and purchaseEntryId 15,
            // status, checkStatus and isModify are all true; with purchaseEntryId 0, isModify is
            // false. The footer tax amount goes in as taxRate.
            val createAndModifyInoutTicketReqDto = CreateAndModifyInoutTicketDto(
                purchaseEntryId,
                supplyId,
                supplyName,
                wareHouseId,

                getAdviserId(wareHouseMan),
                saleRepresent,
                storageTime,
                documentsTime,
                orderNumber,
                remark,
                6,

                 BigDecimal(freightPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
                 BigDecimal(noTaxPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
                 BigDecimal.ZERO,
                (operation==2),
                (operation==2),
                 header_number.getContent(),
                 wareHouseMan,
                 BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
                 if (ifOpenTax==0)false else true,
                taxType,
                 if (operation==2){
                     purchaseEntryId!=0
                 }else if(operation==4){
                     purchaseEntryId!=0
                 }else{
                     false
                 },
                 thisPayment,
                 thisDeduction,
                 thisArrears,
                 true, procurementList, validAccounts,
                freightPayType,
                header_tax_number.getContent().trim(),
                payAccountState,
                outOrderId,
                if (isKuaizhunPurchase>0)2 else 0,
                if (isKuaizhunPurchase>0) ksOrderId else 0

        )



        val json = Gson().toJson(createAndModifyInoutTicketReqDto)
        val requestBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.createAndModifyInoutticket(requestBody)

    }
    /**
     * Audit path: the same checks and payload as checkInput, with status, checkStatus and isModify
     * fixed to true and sent to updateInoutCheck; its success sets state "2".
     */
    private fun updateInoutCheck(){
        val wareHouseName=header_storage_warehouse.getContent()
        val wareHouseMan=header_warehouse_people.getContent()
        val storageTime=header_storage_time.getContent()
        val documentsTime = header_documents_time.getContent()

        val saleRepresent = header_supply_behalf.getContent()
        val orderNumber = header_order_number.getContent()
        val remark= header_remark.getContent()

        // drop the leading character before parsing the amount
        val freightPrice= footer_freight.text.trim().subSequence(1, footer_freight.text.trim().length).toString()
        val noTaxPrice= footer_no_tax_amount.text.toString()
        val orderPrice= footer_tax.text.trim().subSequence(1, footer_tax.text.trim().length).toString()

        // A failed check here also resets operation to 0, the same as checkInput.
        if(thisArrears<BigDecimal.ZERO){
            showToast(this,"本次欠款金额不能低于0")
            operation=0
            return
        }else if (header_supply.isTipsShow()&&supplyName.isEmpty()){
            showToast(this,header_supply.getHintText())
            operation=0
            return
        }else if(header_storage_warehouse.isTipsShow()&&wareHouseName.isEmpty()){
            showToast(this,header_storage_warehouse.getHintText())
            operation=0
            return
        }else if(header_warehouse_people.isTipsShow()&&wareHouseMan.isEmpty()){
            showToast(this,header_warehouse_people.getHintText())
            operation=0
            return
        }else if(header_storage_time.isTipsShow()&&storageTime.isEmpty()){
            showToast(this,header_storage_time.getHintText())
            operation=0
            return
        }else if(header_documents_time.isTipsShow()&&documentsTime.isEmpty()){
            showToast(this,header_documents_time.getHintText())
            operation=0
            return
        }else if(procurementList.size==0){
            showToast(this,"请添加配件信息")
            operation=0
            return
        }
        val validAccounts: MutableList<AccountList> = mutableListOf()
        apiAccounts?.forEach { it ->
            if (it.payTypeId != 0 && it.totalPrice != 0.0) {
                it.paymentType=1
                validAccounts.add(it)
            }
        }

        dialog?.show()
        val createAndModifyInoutTicketReqDto = CreateAndModifyInoutTicketDto(
            purchaseEntryId,
            supplyId,
            supplyName,
            wareHouseId,

            getAdviserId(wareHouseMan),
            saleRepresent,
            storageTime,
            documentsTime,
            orderNumber,
            remark,
            6,
            BigDecimal(freightPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
            BigDecimal(noTaxPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
            BigDecimal.ZERO,
            true,
            true,

            header_number.getContent(),
            wareHouseMan,
            BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
            if (ifOpenTax==0)false else true,
            taxType,
            true,
            thisPayment,
            thisDeduction,
            thisArrears,
            true,
            procurementList,
            validAccounts,
            freightPayType,
            header_tax_number.getContent().trim(),
            payAccountState,
            outOrderId,
            if (isKuaizhunPurchase>0)2 else 0,
            if (isKuaizhunPurchase>0) ksOrderId else 0



        )

        val json = Gson().toJson(createAndModifyInoutTicketReqDto)
        val requestBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.updateInoutCheck(requestBody)

    }


    /**
     * 保存
     */
    private fun inoutPurchaseIn() {
        val warehouse = findViewById<ContainerView>(R.id.header_storage_warehouse).getContent()
        val warehousePeople = findViewById<ContainerView>(R.id.header_warehouse_people).getContent()
        val storageTime = findViewById<ContainerView>(R.id.header_storage_time).getContent()
        val documentsTime = findViewById<ContainerView>(R.id.header_documents_time).getContent()
        val supplyBehalf = findViewById<ContainerView>(R.id.header_supply_behalf).getContent()
        val orderNumber = findViewById<ContainerView>(R.id.header_order_number).getContent()
        val remark = findViewById<ContainerView>(R.id.header_remark).getContent()
        val freight = findViewById<TextView>(R.id.footer_freight).text.trim()
            .subSequence(
                1,
                findViewById<TextView>(R.id.footer_freight).text.trim().length
            ).toString()
        val noTaxAmount = findViewById<TextView>(R.id.footer_no_tax_amount).text.toString()
        val taxAmount = findViewById<TextView>(R.id.footer_tax).text.trim()
            .subSequence(
                1,
                findViewById<TextView>(R.id.footer_tax).text.trim().length
            ).toString()
        val number = findViewById<ContainerView>(R.id.header_number).getContent()
        // compareTo ignores scale, so -0.01 is refused while 0.00 passes.
        if (thisArrears.compareTo(BigDecimal.ZERO) < 0) {
            showToast("本次欠款金额不能低于0")
            operation = 0
            return
        }
        if (findViewById<ContainerView>(R.id.header_supply).isTipsShow() && supplyName.isEmpty()) {
            showToast(findViewById<ContainerView>(R.id.header_supply).getHintText())
            operation = 0
            return
        }
        if (findViewById<ContainerView>(R.id.header_storage_warehouse).isTipsShow() && warehouse.isEmpty()) {
            showToast(findViewById<ContainerView>(R.id.header_storage_warehouse).getHintText())
            operation = 0
            return
        }
        if (findViewById<ContainerView>(R.id.header_warehouse_people).isTipsShow() && warehousePeople.isEmpty()) {
            showToast(findViewById<ContainerView>(R.id.header_warehouse_people).getHintText())
            operation = 0
            return
        }
        if (findViewById<ContainerView>(R.id.header_storage_time).isTipsShow() && storageTime.isEmpty()) {
            showToast(findViewById<ContainerView>(R.id.header_storage_time).getHintText())
            operation = 0
            return
        }

        if (findViewById<ContainerView>(R.id.header_documents_time).isTipsShow() && documentsTime.isEmpty()) {
            showToast(findViewById<ContainerView>(R.id.header_documents_time).getHintText())
            operation = 0
            return
        }
        if (procurementList.size == 0) {
            showToast("请添加配件信息")
            operation = 0
            return
        }

        val paymentTypes: MutableList<AccountList> = mutableListOf()
        apiAccounts?.forEach {
            if (it.payTypeId != 0 && it.totalPrice != 0.0) {
                it.paymentType = 1
                paymentTypes.add(it)
            }
        }
        dialog?.show()
        mPresenter?.inoutPurchaseIn(
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(
                    CreateAndModifyInoutTicketDto(
                        id = purchaseEntryId,
                        stockSupplierId = supplyId,
                        stockSupplierName = supplyName,
                        warehouseId = wareHouseId,
                        employeeId = getAdviserId(warehousePeople),
                        supplierWho = supplyBehalf,
                        inoutTime = storageTime,
                        operateTime = documentsTime,
                        bookNo = orderNumber,
                        comment = remark,
                        inoutreasonType = 6,
                        freight = BigDecimal(freight).setScale(2, BigDecimal.ROUND_HALF_UP),
                        noTaxCost = BigDecimal(noTaxAmount).setScale(
                            2,
                            BigDecimal.ROUND_HALF_UP
                        ),
                        payment = BigDecimal.ZERO,
                        status = true,
                        checkStatus = false,
                        ticketNo = number,
                        operators = warehousePeople,
                        taxRate = BigDecimal(taxAmount).setScale(2, BigDecimal.ROUND_HALF_UP),
                        isOpenInvoice = ifOpenTax != 0,
                        invoiceTypeId = taxType,
                        isModify = if (operation == 2) purchaseEntryId != 0 else operation == 4 && purchaseEntryId != 0,
                        thisPayment = thisPayment,
                        thisDeduction = thisDeduction,
                        isOut = true,
                        thisArrears = thisArrears,
                        inoutFlow = procurementList,
                        paylist = paymentTypes,
                        freightPayType = freightPayType,
                        taxTicketNo = findViewById<ContainerView>(R.id.header_tax_number).getContent()
                            .trim(),
                        paymentType = payAccountState,
                        serviceRecordId = outOrderId,
                        isKsorder = if (isKuaizhunPurchase > 0) 2 else 0,
                        ksOrderId = if (isKuaizhunPurchase > 0) ksOrderId else 0
                    )
                )
            )
        )
    }

    /**
     * Storing the returned id makes the screen treat the document as existing, and the reload
     * refreshes resourceData and oldPrice, the baselines used by the back-press check. Without
     * data, only the loader is dismissed.
     */
    override fun createAndModifyInoutticketSuccess(data: HttpResult<CreateAndModifyStockSupplierResultDto>) {
        dialog?.dismiss()
        if (data.biz != null) {
            showToast("保存成功")
            data.biz?.id?.let {
                purchaseEntryId = it
            }
            requestOrderDetail()
        }
    }

    /**
     * Shows the server message, or "保存失败" when it has none.
     */
    override fun createAndModifyInoutticketFailure(data: HttpResult<CreateAndModifyStockSupplierResultDto>) {
        dialog?.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showToast("保存失败")
        } else {
            showToast(data.msg)
        }
    }

    /**
     * The cast keeps the caller's list object, so removing the one fixed-name type also changes
     * the list that was passed in. Each remaining type gets a fresh apiAccounts entry, an
     * unchecked flag and, if it has no accounts, a placeholder account so index 0 always exists; a
     * new PayAdapter is then built over them and saved payments from payList are pre-checked.
     */
    private fun setPayWaysData(data: List<PaymentTypeResultDto>?) {
        paymentList = data as MutableList<PaymentTypeResultDto>?
        if (data != null) {
            val iterator = paymentList!!.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.name == "随行付") {
                    //删除数据的时候不能用foreach会报错 ConcurrentModificationException
                    iterator.remove()
                }
            }
        }
        apiAccounts = Array(paymentList!!.size) {
            AccountList(0, 0, 1, 0.0)
        }
        paymentIfChecks = ArrayList()
        paymentList!!.forEachIndexed { index, paymentTypeResultDto ->
            if (paymentTypeResultDto.acount!!.isEmpty()) {
                paymentTypeResultDto.acount = mutableListOf(
                    FinanceAccount(
                        id = 0,
                        accountName = "",
                        accountNo = "",
                        name = "",
                        money = 0.0
                    )
                )
            }
            paymentIfChecks.add(false)
        }
        // A cache size of 1000 together with non-recyclable holders keeps each row's EditText and
        // watchers alive while scrolling.
        findViewById<RecyclerView>(R.id.payRecycler).setItemViewCacheSize(1000)
        payAdapter = PayAdapter(this@ProcurementActivity, paymentList!!, paymentIfChecks)
        payAdapter?.setHasStableIds(true)
        findViewById<RecyclerView>(R.id.payRecycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.payRecycler).adapter = payAdapter
        // Each report rebuilds thisPayment from all amounts, copies them into apiAccounts, and
        // refreshes arrears: amounts 20.0, 0.0 and 15.5 give 35.50, so a total of 100.00 with no
        // deduction leaves 64.50. Account ids are copied only for accounts with a non-empty
        // accountName.
        payAdapter?.setChoosePayAccountListener(object : ChoosePayAccountListener {
            override fun onChoosePayAccountListener(
                position: Int,
                type: String,
                accounts: Array<FinanceAccount>,
                moneys: Array<Double?>
            ) {
                financeAccounts = accounts
                thisPayment = BigDecimal.ZERO
                moneys.forEachIndexed { index, d ->
                    thisPayment = thisPayment.add(BigDecimal(d!!)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    apiAccounts!![index].totalPrice = d
                }
                setTotalPrice(BigDecimal.ZERO, false)
                accounts.forEachIndexed { index, financeAccount ->
                    if (financeAccount != null && financeAccount.accountName != "") {
                        apiAccounts!![index].accountId = financeAccount.id
                    }
                }

            }
        })
        // For each saved payment, the first type with the same id and at least one account takes
        // its amount on account 0 and becomes checked; the loop then moves on to the next saved
        // payment.
        if (paymentList != null && payList != null) {
            payList?.forEach {
                run outside@{
                    paymentList?.forEachIndexed { index2, payTypeData ->
                        if (it.payTypeId == payTypeData.id) {
                            if (payTypeData.acount!!.isNotEmpty()) {
                                paymentList!![index2].acount!![0].money = it.totalPrice
                                paymentIfChecks[index2] = true
                                payAdapter?.notifyItemChanged(index2)
                                return@outside
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * A reply without data leaves the current payment list and adapter as they are.
     */
    private fun setPayWaysData(data: HttpResult<List<PaymentTypeResultDto>>) {
        data.biz?.let {
            setPayWaysData(it)
        }
    }

    override fun queryPayWays(data: HttpResult<List<PaymentTypeResultDto>>) {
        setPayWaysData(data)
    }

    override fun queryInoutPayWays(data: HttpResult<List<PaymentTypeResultDto>>) {
        setPayWaysData(data)
    }




    /**
     * Rebuilds the whole screen from a loaded document; the order of steps matters. The deduction
     * is set before the payment and arrears, the state is set while thisArrears still holds the
     * server value, paylist is stored before the payment types are built, and oldPrice is taken
     * only after all totals are final.
     */
    private fun setDetail(res: InFlowResultDto) {
        stationName = ""
        resourceData = res
        if (!res.ticketNo.isNullOrEmpty()) {
            findViewById<ContainerView>(R.id.header_number).visibility = View.VISIBLE
            findViewById<ContainerView>(R.id.header_number).setContent(res.ticketNo)
        }
        val status = res.status
        this.status = status

        this.wareHouseId = res.warehouseId!!
        wareHouseName = setWareHouseName(wareHouseId)
        if (res.supplierId != null) {
            this.supplyId = res.supplierId
        }
        supplyName = if (res.supplier.isNullOrEmpty()) "" else res.supplier

        findViewById<ContainerView>(R.id.header_supply).setContent(supplyName)
        findViewById<ContainerView>(R.id.header_storage_warehouse).setContent(
            if (res.warehouseId != null) {
                setWareHouseName(res.warehouseId)
            } else {
                ""
            }
        )
        findViewById<ContainerView>(R.id.header_warehouse_people).setContent(if (res.employeeName.isNullOrEmpty()) "" else res.employeeName)
        findViewById<ContainerView>(R.id.header_storage_time).setContent(if (res.inoutTime.isNullOrEmpty()) "" else res.inoutTime!!.toUpperCase().replace("T", " "))
        findViewById<ContainerView>(R.id.header_documents_time).setContent(if (res.operateTime.isNullOrEmpty()) "" else res.operateTime!!.toUpperCase().replace("T", " "))
        findViewById<ContainerView>(R.id.header_supply_behalf).setContent(if (res.supplierWho.isNullOrEmpty()) "" else res.supplierWho)
        findViewById<ContainerView>(R.id.header_order_number).setContent(if (res.bookNo.isNullOrEmpty()) "" else res.bookNo)
        findViewById<ContainerView>(R.id.header_remark).setContent(if (res.remark.isNullOrEmpty()) "" else res.remark)
        findViewById<ContainerView>(R.id.header_tax_number).setContent(if (res.taxTicketNo.isNullOrEmpty()) "" else res.taxTicketNo)
        setDetailTaxCheck(res)
        if (res.supplierTaxtrate != null) {
            this.supplierTaxtrate = res.supplierTaxtrate!!
        }
        if (res.thisDeduction != null) {
            this.thisDeduction = res.thisDeduction!!
            // setText fires the deduction watcher, which stores the value again and recalculates
            // thisArrears from the current sumPrice; the next lines then overwrite thisPayment and
            // thisArrears with the server values.
            findViewById<EditText>(R.id.footer_disMoney).setText(thisDeduction.toString())
        }
        thisPayment = res.thisPayment
        thisArrears = res.thisArrears
        // Runs before any total is rebuilt, so the stamp in state "2" uses the server's
        // thisArrears.
        setStatus(res)

        if (res.freightPayType != null) {
            freightPayType = res.freightPayType
            findViewById<TextView>(R.id.footer_freight_label).text = "运费" + (if (freightPayType == 0) "门店自付" else "供应商付") + ":"
        }
        if (res.isOpenTaxPrice != null) {
            isOpenTaxPrice = res.isOpenTaxPrice
            // Same label and icon switch as getOpenTaxPriceSuccess, here taken from the document
            // instead of the flow-control setting.
            findViewById<TextView>(R.id.footer_no_tax_amount_label).text = if (isOpenTaxPrice) "未税金额:" else "金额:"
            findViewById<ImageView>(R.id.footer_tax_edit).visibility = if (isOpenTaxPrice) View.GONE else View.VISIBLE

            adapter?.setIsOpenTaxPrice(isOpenTaxPrice)
        }
        // When the document has rows, the reset below sets these totals back to zero, so this
        // addition lasts only for a document without rows.
        if (res.taxtrate != null) {
            findViewById<TextView>(R.id.footer_tax).text = "¥" + res.taxtrate
            if (!isOpenTaxPrice) {
                setTotalPrice(res.taxtrate!!, false)//合计
                setSubtotalPrice(res.taxtrate!!, false)//实收
            }
        }
        // Must be set before setPayWaysData, which reads it to pre-check the saved payment types.
        if (res.paylist != null) {
            payList = res.paylist
        }

        if (res.paymentTypeList != null) {
            setPayWaysData(res.paymentTypeList!!)
        }

        // Clears and refills the adapter's own list instead of replacing it.
        procurementList.clear()
        if (res.parts != null && res.parts.size > 0) {
            procurementList.addAll(res.parts)
            adapter?.notifyDataSetChanged()

            // The totals are running texts, so they are zeroed here and rebuilt from the rows
            // rather than added on top of earlier values.
            findViewById<TextView>(R.id.sumPrice).text = "0.00"
            findViewById<TextView>(R.id.footer_no_tax_amount).text = "0.00"
            findViewById<TextView>(R.id.footer_subtotal).text = "0.00"
            var priceSum = BigDecimal("0")
            var noTaxSum = BigDecimal("0")
            var allPricteSum = BigDecimal("0")
            var taxAppSum = BigDecimal("0")
            // untaxed = sum of qty x notTaxPrice, each rounded to 2 places; gross = sum of qty x
            // price; tax = sum of taxPrice, each rounded. Rows (2 x 8.8496, price 10, tax 2.30)
            // and (1 x 4.4248, price 5, tax 0.575) give untaxed 17.70 + 4.42 = 22.12, tax 2.30 +
            // 0.58 = 2.88, and 25.00 for both the taxed sum and the gross.
            res.parts.forEach {
                val s = it.qty?.multiply(it.notTaxPrice?: BigDecimal.ZERO)?.setScale(2, BigDecimal.ROUND_HALF_UP)
                val temp=s.toString()
                noTaxSum = noTaxSum.add(BigDecimal(temp))//未税合计
                priceSum = priceSum.add(BigDecimal(it.qty?.multiply(it.price?: BigDecimal.ZERO).toString()))
                val tax = it.taxPrice?.setScale(2,BigDecimal.ROUND_HALF_UP)?: BigDecimal.ZERO//合计税额
                taxAppSum = taxAppSum.add(tax)
            }

            // allPricteSum is still zero here, so this sum equals untaxed plus tax.
            val vatSum = allPricteSum.add(BigDecimal(noTaxSum.add(taxAppSum).toString()))

            // A zero taxed sum, as with rows that carry no untaxed price or tax, falls back to the
            // gross price sum and shows ¥0.00 tax.
            if (vatSum.toDouble() == 0.0) {
                findViewById<TextView>(R.id.footer_tax).text = "¥0.00"
                setSubtotalPrice(priceSum.setScale(2, BigDecimal.ROUND_HALF_UP),false)//实收
                setTotalPrice(priceSum.setScale(2, BigDecimal.ROUND_HALF_UP), false)//合计
                if (!isOpenTaxPrice) {
                    setNoTaxPrice(priceSum.setScale(2, BigDecimal.ROUND_HALF_UP), false)//未税金额
                } else {
                    findViewById<TextView>(R.id.footer_no_tax_amount).text = "0.00"
                }
            } else {
                setSubtotalPrice(vatSum.setScale(2, BigDecimal.ROUND_HALF_UP),false)//实收
                setTotalPrice(vatSum.setScale(2, BigDecimal.ROUND_HALF_UP), false)//合计
                if (!isOpenTaxPrice) {
                    setNoTaxPrice(priceSum.setScale(2, BigDecimal.ROUND_HALF_UP), false)//未税金额
                } else {
                    findViewById<TextView>(R.id.footer_no_tax_amount).text = noTaxSum.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                    findViewById<TextView>(R.id.footer_tax).text = "¥$taxAppSum"
                }
            }

        }

        // Freight always goes into the subtotal; it goes into the total only when the pay type is
        // not 0. Freight 8 with type 0 leaves the total and adds 8.00 to the subtotal, while type
        // 1 adds 8.00 to both.
        if (res.freight != null) {
            findViewById<TextView>(R.id.footer_freight).text = "¥" + res.freight!!
            if (res.freightPayType == null || res.freightPayType!! != 0) {
                setTotalPrice(res.freight!!, false)
            } else {
                freightPayPrice = res.freight!!.setScale(2, BigDecimal.ROUND_HALF_UP)
            }
            setSubtotalPrice(res.freight!!.setScale(2, BigDecimal.ROUND_HALF_UP), false)
        }

        // Taken after every total has been rebuilt, so the back-press check compares against the
        // finished loaded total.
        oldPrice = findViewById<TextView>(R.id.sumPrice).text.toString().toBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP)
        // 是否快准采购
        if (res.isKsorder != null) {
            isKuaizhunPurchase = res.isKsorder!!
            if (isKuaizhunPurchase > 0) {
                initKuaizhunPurchaseVisible()
            }
        }
        // 快准采购id
        if (res.ksOrderId != null) {
            ksOrderId = res.ksOrderId!!
        }
    }

    /**
     * Status true gives "3" if cancelled, "2" if checked, otherwise "1"; status false gives "3" if
     * cancelled, otherwise "4". A null status leaves serviceId and the display unchanged, and "0"
     * is never produced here, only by the cancel-and-check result.
     */
    private fun setStatus(res: InFlowResultDto) {
        if (res.status != null) {
            serviceId = if (res.status!!) {
                when {
                    res.isCancel != null && res.isCancel!! -> {
                        "3"
                    }
                    res.checkStatus != null && res.checkStatus!! -> {
                        "2"
                    }
                    else -> {
                        "1"
                    }
                }
            } else {
                if (res.isCancel != null && res.isCancel!!) {
                    "3"
                } else {
                    "4"
                }
            }
            setProcurementState()
        }
    }

    /**
     * Only isTaxAtion 1 with invoice type 2 or 3 counts as taxed: 2 gives taxType 2 with the
     * ordinary box, 3 gives taxType 3 with the add-value box, and any other combination clears to
     * 0.
     */
    private fun setDetailTaxCheck(res: InFlowResultDto) {
        if (res.isTaxAtion == null) {
            checkTaxFalse()
        } else {
            if (res.isTaxAtion != null && res.isTaxAtion == 0) {
                checkTaxFalse()
            } else if (res.isTaxAtion != null && res.isTaxAtion == 1) {
                if (res.invoiceTypeId == null) {
                    checkTaxFalse()
                } else {
                    if (res.invoiceTypeId != null && res.invoiceTypeId == 2) {
                        ifOpenTax = 1
                        taxType = 2
                        setCheckBoxState(2)
                    } else if (res.invoiceTypeId != null && res.invoiceTypeId == 3) {
                        ifOpenTax = 1
                        taxType = 3
                        setCheckBoxState(1)
                    } else {
                        checkTaxFalse()
                    }
                }
            } else {
                checkTaxFalse()
            }
        }
    }

    /**
     * Same mapping as setDetailTaxCheck, with isTaxAtion as a Boolean; every case other than true
     * with invoice type 2 or 3 clears the invoice selection.
     */
    private fun setSupplyTaxCheck(res: StockSuppliersResultDto) {
        if (res.isTaxAtion == null) {
            checkTaxFalse()
        } else {
            if (res.isTaxAtion != null && res.isTaxAtion == false) {
                checkTaxFalse()
            } else if (res.isTaxAtion != null && res.isTaxAtion == true) {
                if (res.invoiceTypeId == null) {
                    checkTaxFalse()
                } else {
                    if (res.invoiceTypeId != null && res.invoiceTypeId == 2) {
                        ifOpenTax = 1
                        taxType = 2
                        setCheckBoxState(2)
                    } else if (res.invoiceTypeId != null && res.invoiceTypeId == 3) {
                        ifOpenTax = 1
                        taxType = 3
                        setCheckBoxState(1)
                    } else {
                        checkTaxFalse()
                    }
                }
            }
        }
    }

    /**
     * Clears both the flag sent as isOpenInvoice and the invoice type, and marks the no-invoice
     * box.
     */
    private fun checkTaxFalse() {
        ifOpenTax = 0
        taxType = 0
        setCheckBoxState(0)
    }


    /**
     * Hides the loader so a failed request does not leave it on screen.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    private fun getAdviserId(name: String): Int {
        // The first name match wins, and no match (or no loaded groups) returns 0.
        for (item in groups.orEmpty()) {
            if (name == item.name) {
                return item.id!!
            }
        }
        return 0
    }

    /**
     * Finds the name for an employee id, first match, "" when none; groups must already be loaded.
     */
    private fun getAdviserString(i: Int): String {
        for (item in groups!!) {
            if (i == item.id) {
                return item.name!!
            }
        }
        return ""
    }




    /**
     * Withdraw request for purchaseEntryId; the reply goes to withdrawInRepo.
     */
    private fun doWithDrawRepo() {
        val dto = InoutCancelDto(purchaseEntryId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.withdrawInRepo(body)
    }

    /**
     * Withdraw-with-audit request; the reply goes to inoutCancelPurchaseInAndCheck, whose success
     * sets state "0".
     */
    private fun doInoutCancelPurchase() {
        val dto = InoutCancelDto(purchaseEntryId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.inoutCancelPurchaseInAndCheck(body)
    }

    /**
     * On success the rows are cleared and the document reloaded, and the loader stays up until
     * queryOrderDetail dismisses it; a failure dismisses it and shows the server message or a
     * fixed fallback text.
     */
    override fun withdrawInRepo(data: HttpResult<Any>) {
        if (data.code != HttpStatus.Success) {
            dialog?.dismiss()
            if (data.msg.isNullOrEmpty()) {
                showMsg("\u64a4\u9500\u5165\u5e93\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            } else {
                showMsg(data.msg)
            }
        } else {
            procurementList.clear()
            adapter?.notifyDataSetChanged()
            showMsg("\u64a4\u9500\u5165\u5e93\u6210\u529f")
            requestOrderDetail()
        }
    }

    /**
     * Sends purchaseEntryId with doStatus, which setClickOperation set to 0, plus 2 and ksOrderId
     * for Kuaizhun documents or 0 and 0 otherwise. Used for void and for the Kuaizhun withdraw.
     */
    private fun doChangeRepoStatus() {
        val dto = InoutCheckStatusDto(purchaseEntryId, doStatus, if (isKuaizhunPurchase > 0) 2 else 0,
                if (isKuaizhunPurchase > 0) ksOrderId else 0)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.changeInRepoStatus(body)
    }

    /**
     * Success with doStatus 0 moves to state "3", which also sets doStatus to 7. Failure with
     * doStatus 0 restores -1 so editing works again, and its fallback text gets a prefix only in
     * that case.
     */
    override fun changeInRepoStatus(data: HttpResult<Any>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        if (data.code != HttpStatus.Success) {
            dialog?.dismiss()
            val s: String
            if (doStatus != 0) {
                s = ""
            } else {
                doStatus = -1
                s = "\u4f5c\u5e9f"
            }
            if (data.msg.isNullOrEmpty()) {
                showMsg(s + "\u5165\u5e93\u5355\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            } else {
                showMsg(data.msg)
            }
        } else if (doStatus == 0) {
            serviceId = "3"
            setProcurementState()
            forbidView()
        }
    }

    private fun updateInoutCancel() {
        val dto = InoutCancelDto(purchaseEntryId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.updateInoutCancelCheck(body)
    }

    /**
     * Reverse-audit reply: success moves to state "1", which locks the form again; failure handles
     * doStatus and the message the same way as changeInRepoStatus.
     */
    override fun updateInoutCancelCheck(data: HttpResult<Any>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        if (data.code != HttpStatus.Success) {
            dialog?.dismiss()
            val s: String
            if (doStatus != 0) {
                s = ""
            } else {
                doStatus = -1
                s = "\u53cd\u5ba1\u6838"
            }
            if (data.msg.isNullOrEmpty()) {
                showMsg(s + "\u5165\u5e93\u5355\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            } else {
                showMsg(data.msg)
            }
        } else if (doStatus == 0) {
            serviceId = "1"
            setProcurementState()
            forbidView()
        }
    }

    /**
     * Audit reply: success moves to state "2"; on Fail only the message is shown and doStatus
     * keeps the 0 set before the request.
     */
    override fun updateInoutCheck(data: HttpResult<Any>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        when (data.code) {
            HttpStatus.Success -> {
                serviceId = "2"
                setProcurementState()
            }
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("\u5ba1\u6838\u5165\u5e93\u5355\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * Success stores the returned id and reloads the detail, which applies the new state; Fail
     * resets operation so the next stock-in tap prompts again.
     */
    override fun inoutPurchaseIn(data: HttpResult<CreateAndModifyStockSupplierResultDto>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null) {
                    showMsg("\u5165\u5e93\u6210\u529f")
                    data.biz.id?.let {
                        purchaseEntryId = it
                    }
                    requestOrderDetail()
                }
            }
            HttpStatus.Fail -> {
                operation = 0
                if (data.msg.isNullOrEmpty()) {
                    showMsg("\u5165\u5e93\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * Success returns the document to state "0", which makes it editable again.
     */
    override fun inoutCancelPurchaseInAndCheck(data: HttpResult<Any>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        when (data.code) {
            HttpStatus.Success -> {
                serviceId = "0"
                setProcurementState()
            }
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("\u4e00\u952e\u64a4\u9500\u5165\u5e93\u548c\u5ba1\u6838\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * Locks the header and invoice controls of a state that can no longer be edited; supplier and
     * dates have no lock here because onClick already ignores them when doStatus is 0 or more.
     * Refreshing payAdapter re-binds the rows so each amount field recomputes whether it is
     * enabled.
     */
    private fun forbidView() {
        findViewById<ContainerView>(R.id.header_storage_warehouse).isClickable = false
        findViewById<ContainerView>(R.id.header_warehouse_people).isClickable = false
        findViewById<ContainerView>(R.id.header_supply_behalf).isEnable(false)
        findViewById<ContainerView>(R.id.header_order_number).isEnable(false)
        findViewById<ContainerView>(R.id.header_remark).isEnable(false)
        findViewById<ImageView>(R.id.checkBox_false).isClickable = false
        findViewById<ImageView>(R.id.checkBox_add_value).isClickable = false
        findViewById<ImageView>(R.id.checkBox_ordinary).isClickable = false
        // The discount stays editable only while the audit button is shown
        findViewById<EditText>(R.id.footer_disMoney).isEnabled =
                findViewById<Button>(R.id.btnAudit).visibility == View.VISIBLE
        payAdapter?.notifyDataSetChanged()
        findViewById<ContainerView>(R.id.header_tax_number).isEnable(false)
    }

    /**
     * Reverse of forbidView for editable states; the payment rows re-bind and their amount fields
     * become enabled because doStatus is below 0.
     */
    private fun enableView() {
        findViewById<EditText>(R.id.footer_disMoney).isEnabled = true
        findViewById<ContainerView>(R.id.header_storage_warehouse).isClickable = true
        findViewById<ContainerView>(R.id.header_warehouse_people).isClickable = true
        findViewById<ContainerView>(R.id.header_supply_behalf).isEnable(true)
        findViewById<ContainerView>(R.id.header_order_number).isEnable(true)
        findViewById<ContainerView>(R.id.header_remark).isEnable(true)
        findViewById<ImageView>(R.id.checkBox_false).isClickable = true
        findViewById<ImageView>(R.id.checkBox_add_value).isClickable = true
        findViewById<ImageView>(R.id.checkBox_ordinary).isClickable = true
        payAdapter?.notifyDataSetChanged()
        findViewById<ContainerView>(R.id.header_tax_number).isEnable(true)
    }

    /**
     * Looks only for key "32"; new documents use it to choose between the two pay-ways queries,
     * while existing ones get their payment types from the detail.
     */
    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        if (data.code == HttpStatus.Success && data.biz.size > 0) {
            for (dto in data.biz) {
                if (dto.key == "32") {
                    payAccountState = dto.value
                    if (purchaseEntryId == 0) {
                        if (payAccountState) {
                            initPayWays()
                        } else {
                            initInoutPayWays()
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Key "87" switches tax-inclusive pricing on or off for the footer labels, the tax edit icon
     * and the rows; a reply without that key changes nothing.
     */
    override fun getOpenTaxPriceSuccess(data: HttpResult<List<FlowControlDto>>) {
        if (data.biz != null) {
            for (dto in data.biz) {
                if (dto.key == "87") {
                    isOpenTaxPrice = dto.value
                    findViewById<TextView>(R.id.footer_no_tax_amount_label).text =
                            if (isOpenTaxPrice) "\u672a\u7a0e\u91d1\u989d:" else "\u91d1\u989d:"
                    findViewById<ImageView>(R.id.footer_tax_edit).visibility =
                            if (isOpenTaxPrice) View.GONE else View.VISIBLE
                    adapter?.setIsOpenTaxPrice(isOpenTaxPrice)
                    adapter?.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    // Runs the action chosen by clickPosition once the warehouse-audit setting is known
    private fun setClickOperation(value: Boolean) {
        isWarehouseAudit = value
        // Runs before the action so the buttons already reflect the new audit setting; with
        // clickPosition 0 no branch matches and nothing else happens.
        setProcurementState()
        when (clickPosition) {
            // Stock-in: with warehouse audit on it posts through inoutPurchaseIn, otherwise it
            // saves through checkInput with status and checkStatus true.
            1 -> {
                operation = 2
                if (isWarehouseAudit) {
                    inoutPurchaseIn()
                } else {
                    checkInput()
                }
            }
            2 -> {
                doStatus = 0
                doChangeRepoStatus()
            }
            3 -> {
                doStatus = 0
                updateInoutCheck()
            }
            4 -> {
                doStatus = 0
                updateInoutCancel()
            }
            // Checked in order: Kuaizhun documents change status through doChangeRepoStatus, a
            // visible audit button or warehouse audit leads to a plain withdraw, and only the
            // remaining case withdraws together with the audit.
            5 -> {
                if (isKuaizhunPurchase > 0) {
                    doStatus = 0
                    doChangeRepoStatus()
                } else if (findViewById<Button>(R.id.btnAudit).visibility == View.VISIBLE) {
                    doWithDrawRepo()
                } else if (isWarehouseAudit) {
                    doWithDrawRepo()
                } else {
                    doInoutCancelPurchase()
                }
            }
        }
    }

    /**
     * Walks every returned setting; "3004" runs the pending action at once, so whether "3005" is
     * already updated when setProcurementState reads it depends on its place in the list. A reply
     * without data runs the action with warehouse audit off, while data lacking "3004" runs no
     * action.
     */
    override fun getShowInvoiceSuccess(data: HttpResult<List<FlowControlDto>>) {
        if (data.biz != null) {
            for (dto in data.biz) {
                when (dto.key) {
                    "106" -> {
                        isShowInvoice = dto.value
                        findViewById<LinearLayout>(R.id.layout_invoice).visibility =
                                if (isShowInvoice) View.GONE else View.VISIBLE
                    }
                    "3004" -> setClickOperation(dto.value)
                    "3005" -> isUpdatePartsPrice = dto.value
                }
            }
        } else {
            setClickOperation(false)
        }
    }

    /**
     * Rebuilds the untaxed and tax footers from all rows, rounding after each addition. Row 2 x
     * price 10, untaxed 8.8496, tax 2.30 shows 20.00 when tax-inclusive pricing is off, or 17.70
     * and ¥2.30 when it is on; the tax footer is left alone when it is off.
     */
    fun setTaxPrice() {
        var amount = BigDecimal.ZERO
        var taxAmount = BigDecimal.ZERO
        for (part in procurementList) {
            if (isOpenTaxPrice) {
                amount = amount.add(part.notTaxPrice?.multiply(part.qty) ?: BigDecimal.ZERO)
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
            } else {
                amount = amount.add(part.price?.multiply(part.qty) ?: BigDecimal.ZERO)
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
            }
            taxAmount = taxAmount.add(part.taxPrice ?: BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP)
        }
        findViewById<TextView>(R.id.footer_no_tax_amount).text = amount.toString()
        if (isOpenTaxPrice) {
            findViewById<TextView>(R.id.footer_tax).text = "\u00a5" + taxAmount
        }
    }


    /**
     * Inflated without a parent and added at index 2, right above the mask at index 1; onClick
     * finds the popup by that index, so nothing may be inserted before it.
     */
    private fun initDetailPopupWindow() {
        val view = LayoutInflater.from(this).inflate(com.renbera.sz.module_repository.R.layout.popup_procurement_detail, null)
        totalView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_total)
        totalExplainView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_total_explain)
        deductionView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_deduction)
        deductionExplainView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_deduction_explain)
        arrearsView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_arrears)
        arrearsExplainView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_arrears_explain)
        view.visibility = View.GONE

        findViewById<FrameLayout>(com.renbera.sz.module_repository.R.id.layout_start).addView(view, 2)
    }

    /**
     * Copies the footer texts into the popup; the view named arrearsView receives thisPayment and
     * its explanation lists the selected accounts.
     */
    private fun setDetailValue() {

        if (totalView != null)
            totalView?.text = findViewById<TextView>(com.renbera.sz.module_repository.R.id.footer_subtotal).text

        if (totalExplainView != null)
            totalExplainView?.text = "(" + (if (isOpenTaxPrice) "未税金额" else "金额") + " :¥" + findViewById<TextView>(com.renbera.sz.module_repository.R.id.footer_no_tax_amount).text + "，税费: " + findViewById<TextView>(com.renbera.sz.module_repository.R.id.footer_tax).text + "，运费-" + (if (freightPayType == 0) "门店自付" else "供应商付") + ": " + findViewById<TextView>(com.renbera.sz.module_repository.R.id.footer_freight).text + ")"

        if (deductionView != null)
            deductionView?.text = (thisDeduction ?: BigDecimal.ZERO).toString()

        if (deductionExplainView != null)
            deductionExplainView?.text = "(整单优惠:${thisDeduction ?: BigDecimal.ZERO})"

        if (arrearsView != null)
            arrearsView?.text = thisPayment.toString()

        val account = getAccountString()

        if (arrearsExplainView != null)
            arrearsExplainView?.text = if (account.isNullOrEmpty()) "" else "($account)"

    }

    /**
     * Joins each named account as "name:money" with a full-width comma and drops the trailing one:
     * A with 20.0 and B with 15.5 give "A:20.0，B:15.5". Placeholder accounts with an empty name
     * are skipped.
     */
    private fun getAccountString(): String {

        //账户
        var account: String
        account = ""
        if (financeAccounts != null && financeAccounts!!.isNotEmpty()) {
            for (data in financeAccounts!!.iterator()) {
                if (data.name!!.isNotEmpty()) {
                    account = "$account${data.name}:${data.money}，"
                }
            }
        }

        if (account.isNotEmpty())
            account = account.substring(0, account.length - 1)

        return account

    }

    /**
     * The untaxed price is price / (1 + rate/100) at 4 places, the total is qty x price at 2
     * places, and the tax is untaxed x qty x rate, left unrounded. Price 10, rate 13 and qty 2
     * give 8.8496, 20.00 and 2.300896. The rate/100 is rounded to 2 places first, so 6.5 becomes
     * 0.07.
     */
    private fun setAmountCalculation(stockPart: StockPart) {
        if (stockPart.price != null) {
            val one = BigDecimal.ONE
            val price = stockPart.price
            val taxRate = stockPart.taxRate?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
            val notTaxPrice = price?.divide(one?.add(taxRate), 4, RoundingMode.HALF_UP) ?: BigDecimal("0.0000")
            stockPart.notTaxPrice = notTaxPrice

            stockPart.total = stockPart.qty?.multiply(stockPart?.price ?: BigDecimal.ZERO)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
        }

        // With a null price the first block is skipped, so the tax is based on whatever untaxed
        // price the row already had.
        if (stockPart.taxRate != null) {
            val taxPrice = stockPart.notTaxPrice?.multiply(stockPart.qty)
            var rate = stockPart.taxRate?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
            stockPart.taxPrice = taxPrice?.multiply(rate) ?: BigDecimal.ZERO
        }
    }

    /**
     * The request fields follow the arguments worked out in initData; the reply goes to
     * getStockDetailByIds.
     */
    private fun requestStockDetailByIds(ids: List<PartsFilter>, purchaseOrderId: Int, isKuaizhunPurchase: Int, poNo: String, inoutTicketPoId: Int) {
        val stockDetailDto = StockDetailDto(ids, purchaseOrderId, isKuaizhunPurchase, poNo, inoutTicketPoId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(stockDetailDto))
        mPresenter?.getStockDetailByIds(body)
    }

    /**
     * Turns each returned part into a StockPart with zero tax fields and the cost price as price,
     * then merges them through doProcurementAdd, which assigns the rate and recalculates. In
     * Kuaizhun mode the quantity and price flag come from the first matching filter; otherwise the
     * server quantity is used.
     */
    override fun getStockDetailByIds(data: HttpResult<List<StockDetailResultDto>>) {
        when(data.code) {
            HttpStatus.Success -> {
                if (data.biz != null) {
                    val procurement = mutableListOf<StockPart>()
                    for (d in data.biz!!) {

                        var qty = BigDecimal.ZERO
                        var priceFlag = 0
                        for (filter in kuaizhunPartsFilter) {
                            if (d.id != null && d.id == filter.stockpartId) {
                                qty = filter.inQty
                                priceFlag = filter.outFlowId
                                break
                            }
                        }

                        // spec and model are joined with "/", missing ones as "", and the brand
                        // defaults to "/". total is computed from the server quantity, but
                        // setAmountCalculation in doProcurementAdd recomputes it from the chosen
                        // quantity because the price is never null here.
                        val p = StockPart(0, priceFlag, d.id, d.stockPartsName, d.stockPartsNo, d.categoryName, "${d.spec
                                ?: ""}/${d.model
                                ?: ""}", d.unit, d.carNo, "", locationId = null, remind = d.balanceNumber, price = d.costPrice
                                ?: BigDecimal.ZERO, taxRate = BigDecimal.ZERO, taxPrice = BigDecimal.ZERO, notTaxPrice = BigDecimal.ZERO
                                , qty = if (isKuaizhunPurchase > 0) qty else (d.qty ?: BigDecimal.ZERO), brand = d.brand ?: "/"
                                , total = (d.qty ?: BigDecimal.ZERO).multiply(d.costPrice ?: BigDecimal.ZERO)?.setScale(2, RoundingMode.HALF_UP))
                        procurement.add(p)
                    }
                    doProcurementAdd(procurement)
                }
            }
            HttpStatus.Fail -> if (data.msg.isNullOrEmpty()) showMsg("获取配件数据失败，请重试") else showMsg(data.msg)
        }
    }

    /**
     * Sends the document id, the flow id, old and new price, and the part id; the reply is handled
     * by the override below.
     */
    fun modifyInoutStockPartPrice(inOutflowId: Int, oldPrice: BigDecimal, newPrice: BigDecimal, stockPartId: Int) {
        val stockDetailDto = InoutStockPartPriceDto(purchaseEntryId, inOutflowId, oldPrice, newPrice, stockPartId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(stockDetailDto))
        mPresenter?.modifyInoutStockPartPrice(body)
    }

    /**
     * On success the whole screen reloads through start(): the payment check list is replaced and
     * clickPosition cleared so the getShowInvoice reply only refreshes the state.
     */
    override fun modifyInoutStockPartPrice(data: HttpResult<Any>) {
        when(data.code) {
            HttpStatus.Success -> {
                paymentIfChecks = ArrayList()
                clickPosition = 0
                start()
            }
            HttpStatus.Fail -> if (data.msg.isNullOrEmpty()) showMsg("修改配件进货价失败，请重试") else showMsg(data.msg)
        }
    }

    /**
     * A failed tax-price lookup leaves isOpenTaxPrice and the footer labels as they are.
     */
    override fun getOpenTaxPriceFail() {

    }

    /**
     * A failed lookup leaves payAccountState unset and, for a new document, runs neither pay-ways
     * query.
     */
    override fun getFlowControlFail() {

    }




    /**
     * Inner so the rows can read the activity's apiAccounts, payAccountState and doStatus.
     * accountList and moneys are parallel to data by position, and ifChecks is the activity's
     * paymentIfChecks list itself.
     */
    inner class PayAdapter(val activity: ProcurementActivity, val data: List<PaymentTypeResultDto>, var ifChecks: MutableList<Boolean>) : RecyclerView.Adapter<PayViewHolder>() {

        lateinit var accountList: Array<FinanceAccount>
        lateinit var moneys: Array<Double?>
        var listener: ChoosePayAccountListener? = null


        /**
         * Each position starts with a placeholder account and an amount of 0.0, so every entry of
         * moneys holds a number before any row is bound.
         */
        init {
            accountList = Array(data.size) { FinanceAccount(0, "", "", "", 0.0) }
            moneys = arrayOfNulls(data.size)
            for (index in moneys.indices) {
                this.moneys[index] = 0.0
            }
        }

        fun setChoosePayAccountListener(listener: ChoosePayAccountListener) {
            this.listener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_pay, parent, false)
            val holder = PayViewHolder(view)


            return holder
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Type ids serve as stable ids, which setPayWaysData turns on, so each type needs a
         * non-null id that no other row shares.
         */
        override fun getItemId(position: Int): Long {
            return data[position].id!!.toLong()
        }

        /**
         * Id of the type named "挂账"; the last match wins and 0 means none.
         */
        fun getDebitTypeId(): Int {
            var id = 0
            for (payType in data) {
                if (payType.name!!.trim() ==  "挂账") {
                    id = payType.id!!
                }
            }
            return id
        }

        /**
         * Same search for another fixed type name; 0 when absent.
         */
        fun getVBillId(): Int {
            var id = 0
            for (payType in data) {
                if (payType.name!!.trim() == "随行付") {
                    id = payType.id!!
                }
            }
            return id
        }


        /**
         * True only when exactly one type is checked: [true, false, true] gives false and [false,
         * true] gives true.
         */
        val checkStaue: Boolean get() {
            var count = 0
            for (index in ifChecks.indices) {
                if (ifChecks[index]) {
                    count++
                }
            }

            return count == 1
        }


        /**
         * Unchecked: hides the detail area, clears the position's account, type and amount, and
         * reports. Checked: stores the type id, uses the type's first account labelled with the
         * type name, parses the amount and reports. Text with two dots or a leading dot returns
         * without reporting, so "1.2.3" keeps the earlier amount, "" reports 0.0 and "12.5"
         * reports 12.5. The account object is the type's own, so setting its name and money
         * changes the type data too.
         */
        fun setAccountInfo(position: Int, holder: PayViewHolder) {
            if (!ifChecks[position]) {
                holder.payDetailLayout!!.visibility = View.GONE
                if (data[position].acount != null && data[position].acount!!.size > 0) {
                    accountList[position] = FinanceAccount(0, "", "", "", 0.0)
                }
                apiAccounts!![position].accountId = 0
                apiAccounts!![position].payTypeId = 0
                moneys[position] = 0.0
                listener!!.onChoosePayAccountListener(position, data[position].name!!, accountList, moneys)

            } else {
                holder.payDetailLayout!!.visibility = View.VISIBLE
                apiAccounts!![position].payTypeId = data[position].id
                if (data[position].acount != null && data[position].acount!!.size > 0) {
                    accountList[position] = data[position].acount!![0]
                    accountList[position].name = data[position].name
                }
                if (holder.payPrice!!.text.toString().trim().isEmpty()) {
                    moneys[position] = 0.0
                    accountList[position].money = 0.0
                } else {
                    var pointCount = 0


                    for (index in holder.payPrice!!.text.toString().trim().indices) {
                        if (holder.payPrice!!.text.toString().trim()[index] == '.') {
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
                        accountList[position].money = moneys[position]
                    }
                }
                listener!!.onChoosePayAccountListener(position, data[position].name!!, accountList, moneys)
            }
        }

        /**
         * Holders are never recycled, so each position keeps its own views. For a type other than
         * "挂账" that has accounts, the first account name is shown and the amount text is set, the
         * stored money when checked and "0" otherwise, before setAccountInfo reports the row.
         */
        override fun onBindViewHolder(holder: PayViewHolder, position: Int) {

            holder.setIsRecyclable(false)

            if (data[position] == null) {
                return
            }
            holder.accountFullLayout!!.visibility = if (payAccountState) View.VISIBLE else View.GONE
            holder.payWay!!.text = data[position].name

            if (data[position].name != "挂账" && data[position].acount != null && data[position].acount!!.size > 0) {

                val accountsNames = kotlin.run { ArrayList<String>() }

                for (item in data[position].acount!!) {
                    if (item.accountName != null) {
                        accountsNames.add(item.accountName!!)
                    }
                }
                holder.accountName!!.text = accountsNames[0]
                if (ifChecks[position]) {
                    holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
                    holder.payPrice!!.setText(data[position].acount!![0].money.toString() + "")
                    setAccountInfo(position, holder)
                } else {
                    holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
                    holder.payPrice!!.setText("0")
                    setAccountInfo(position, holder)
                }
                holder.accountLayout!!.setOnClickListener(PayAccountClickListener(this, Ref.ObjectRef<List<String>>().apply { element = accountsNames }, holder, position))

            }else if (data[position].name == "挂账"){
                holder.accountFullLayout!!.visibility = View.GONE
                holder.payTitle!!.text = "挂账金额"
            }

            if (holder.payPrice != null) {
                // Editable states always enable the amount; locked states enable it only while the
                // audit button is visible, e.g. state "1" yes and state "3" no.
                holder.payPrice!!.isEnabled = if (doStatus >= 0) findViewById<Button>(R.id.btnAudit).visibility != View.GONE else true
            }
            holder.payPrice!!.addTextChangedListener(PayPriceWatcher(this,holder,position))
            holder.payWayLayout!!.setOnClickListener(PayCheckClickListener(this,position,holder))

        }


        //精准刷新
        override fun onBindViewHolder(holder: PayViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                val data: String = payloads[0] as String
                if (!data.isNullOrEmpty()) {
                    holder.accountName!!.text = data
                }
            }
        }
    }

    /**
     * 选择支付账户监听
     */
    interface ChoosePayAccountListener {
        /**
         * Called with the position that changed plus the full account and amount arrays, so the
         * activity rebuilds its totals from every position rather than just the changed one.
         */
        fun onChoosePayAccountListener(position: Int, type: String, accounts: Array<FinanceAccount>, moneys: Array<Double?>)
    }

    /**
     * Request codes that onActivityResult uses to tell the returning screens apart; the private
     * setters keep them read-only outside the class.
     */
    companion object {

        var PROCUREMENTEDIT = 101
            private set
        var SUPPLY = 102
            private set
        var SCANPARTS = 103
            private set
        var PROCUREMENTADD = 104
            private set
        var STORAGEPOS = 105
            private set
    }
}
