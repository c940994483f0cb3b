package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsFilter
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.CustomProgress
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.ProcurementAdapter
import com.renbera.sz.module_repository.bean.AccountList
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.FinanceAccount
import com.renbera.sz.module_repository.bean.FlowControlRequestDto
import com.renbera.sz.module_repository.bean.InFlowResultDto
import com.renbera.sz.module_repository.bean.PaymentTypeResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import com.renbera.sz.module_repository.mvp.presenter.ProcurementPresenter
import java.math.BigDecimal
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_procurement.*
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.imageResource

class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(),
    ProcurementContact.View, View.OnClickListener {
    /**
     * Backed by the stored preference under key "FULL_NAME". It reads as an empty string until a
     * value is saved.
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
    lateinit var adapter: ProcurementAdapter

    var procurementList: List<StockPart> = ArrayList()
    private var supplyId: Int = 0
    private var supplyName: String = ""

    private var purchaseEntryId: Int = 0
    private var resourceData: InFlowResultDto? = null
    var serviceId: String = ""

    var wareHouseId = 0    // 仓库id
    var wareHouseName = ""  // 仓库名称
    private var wareHouses: MutableList<WareHouseCommonResultDto>? = null    // 所有仓库
    var wareHousesNames: MutableList<String>? = null  // 所有仓库名称

    private var isShowInvoice = false
    private var isWarehouseAudit: Boolean = false

    // 是否要将价格回填至库存配件价格
    private var isUpdatePartsPrice: Boolean = false
    // 快准购物车
    private var isKuaizhunPurchase: Int = 0

    private var payList: List<AccountList>? = null  // 所有支付方式
    private var groups: List<EmployeeResultDto>? = null  // 所有采购员
    private var apiAccounts: Array<AccountList>? = null  // 第一支付方式下拉选项
    private var financeAccounts: Array<FinanceAccount>? = null  // 第二支付方式下拉选项

    // 基本信息
    var freightPayType: Int = 0
    var freightPayPrice: BigDecimal = BigDecimal.ZERO  // 运费
    private var supplierTaxtrate: BigDecimal = BigDecimal.ZERO  // 默认税率
    private var isOpenTaxPrice: Boolean = false  // 是否开启了税正价
    var ifOpenTax: Int = 0

    var customProcess: CustomProgress? = null
    private var dialog: LoadingDialog? = null

    private var paymentList: List<PaymentTypeResultDto>? = null

    private var thisDeduction: BigDecimal = BigDecimal.ZERO  // 本次抵扣
    private var thisPayment: BigDecimal = BigDecimal.ZERO  // 本次付款
    var thisArrears: BigDecimal = BigDecimal.ZERO  // 本次欠款
    var taxType: Int = 0  // 含税状态

    var isDetailExpanded = false // 明细布局是否展开
    private var isOtherExpanded = false  // 其他选项布局是否展开

    private var payAdapter: PayAdapter? = null  // 支付方式适配器
    private var payAccountState: Boolean = false // 付款单开关
    private var paymentIfChecks: List<Boolean> = ArrayList()    // 支付方式勾选状态

    private var doubleWheelDialog: DoubleWheelDialog? = null
    /**
     * Null means no value yet, which is kept apart from true and false.
     */
    private var status: Boolean? = null
    private var currentTime: String = ""
    private var eventCode = "ConfirmProcurement"
    private var arrearsView: TextView? = null
    private var deductionView: TextView? = null
    private var totalView: TextView? = null
    private var arrearsExplainView: TextView? = null
    private var deductionExplainView: TextView? = null
    private var totalExplainView: TextView? = null
    private var maskView: View? = null
    private var oldPrice = BigDecimal.ZERO

    private var stationName = ""
    private var kuaizhunPartsFilter: List<PartsFilter> = ArrayList()
    private var clickPosition: Int = 0
    private var existTax: BigDecimal = BigDecimal.ZERO

    var doStatus: Int = -1

    override fun createPresenter(): ProcurementContact.Presenter {
        return ProcurementPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_procurement
    }

    override fun start() {
        intent.getIntExtra("purchaseEntryId", 0)
        // 初始化数据
        purchaseEntryId = intent.getIntExtra("purchaseEntryId", 0)
        // Must run after purchaseEntryId is read, because the header's collapsed or expanded state
        // depends on it.
        initHeadMore()
        getAllAdvisers()
        getFlowControl()
        getShowInvoice()
        // The tax-price setting is fetched only when creating (id 0). An existing entry skips it,
        // and so does a negative id, even though the header treats that as creating.
        if (purchaseEntryId == 0) {
            getOpenTaxPrice()
        }
    }

    private fun getFlowControl() {
        val list = mutableListOf(6)
        val flowControlRequestDto = FlowControlRequestDto(list)

        // The body is Gson's JSON of the DTO, here {list: [6]}, sent with a JSON content type even
        // though it is created through FormBody.
        val requestBody: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"), Gson().toJson(flowControlRequestDto)
        )
        // If the presenter is null, the request is silently skipped and no callback follows.
        mPresenter?.getFlowControl(requestBody)
    }

    private fun getOpenTaxPrice() {
        // This sends the same code 3 as getShowInvoice, so both requests carry an identical body.
        val list = mutableListOf(3)
        val flowControlRequestDto = FlowControlRequestDto(list)
        val requestBody: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"), Gson().toJson(flowControlRequestDto)
        )
        mPresenter?.getOpenTaxPrice(requestBody)
    }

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
        // An id above zero opens an existing entry, so the extra header fields start hidden. Zero
        // or a negative id starts them shown, with the label and arrow set to match.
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
     * Request codes for screens started from here. They must stay distinct so each result can be
     * matched to its request. Only this class can change them.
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
