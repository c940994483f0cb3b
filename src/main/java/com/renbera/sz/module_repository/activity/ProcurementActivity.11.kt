package com.renbera.sz.module_repository.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsFilter
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_repository.bean.FinanceAccount
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutStockPartPriceDto
import com.renbera.sz.module_repository.bean.StockDetailDto
import com.renbera.sz.module_repository.bean.StockDetailResultDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import java.math.BigDecimal
import java.math.RoundingMode
import okhttp3.FormBody
import okhttp3.MediaType

class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(),
        ProcurementContact.View, View.OnClickListener {

    private var deductionView: TextView? = null
    private var arrearsView: TextView? = null
    private var deductionExplainView: TextView? = null
    private var totalExplainView: TextView? = null
    private var arrearsExplainView: TextView? = null
    private var totalView: TextView? = null

    private var clickPosition: Int = 0
    private var purchaseEntryId: Int = 0
    private var isKuaizhunPurchase: Int = 0 // 从快准下过来
    private var FULL_NAME: String by Preference("FULL_NAME", "")
    private var isOpenTaxPrice = false
    var freightPayType = 0
    //本单优惠
    private var thisDeduction = BigDecimal.ZERO
    //本单欠款
    private var thisPayment = BigDecimal.ZERO
    //付款账户
    private var financeAccounts: Array<FinanceAccount>? = null

    private var paymentIfChecks: MutableList<Boolean> = ArrayList()
    private var kuaizhunPartsFilter: MutableList<PartsFilter> = ArrayList()

    private fun initDetailPopupWindow() {
        val view = LayoutInflater.from(this).inflate(com.renbera.sz.module_repository.R.layout.popup_procurement_detail, null)
        totalView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_total)
        totalExplainView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_total_explain)
        deductionView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_deduction)
        deductionExplainView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_deduction_explain)
        arrearsView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_arrears)
        arrearsExplainView = view.findViewById(com.renbera.sz.module_repository.R.id.popup_arrears_explain)
        // The panel starts hidden, and setDetailValue fills it before it is shown.
        view.visibility = View.GONE

        // Inserting at index 2 needs layout_start to hold at least two children already.
        findViewById<FrameLayout>(com.renbera.sz.module_repository.R.id.layout_start).addView(view, 2)
    }

    /**
     * Copies text straight from the footer views, so the footer must be up to date before this
     * runs.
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
            // Without any named account the arrears explanation is left blank rather than showing
            // "()".
            arrearsExplainView?.text = if (account.isNullOrEmpty()) "" else "($account)"

    }

    /**
     * Builds "name:money，name:money" from the accounts with non-empty names, or "" when there are
     * none.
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

        // Drops the trailing "，" added after the last entry.
        if (account.isNotEmpty())
            account = account.substring(0, account.length - 1)

        return account

    }

    private fun setAmountCalculation(stockPart: StockPart) {
        if (stockPart.price != null) {
            val one = BigDecimal.ONE
            val price = stockPart.price
            val taxRate = stockPart.taxRate?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
            // Tax rate is a percentage, scaled to two decimals first: price 113 at taxRate 13
            // gives rate 0.13 and notTaxPrice 113 / 1.13 = 100.0000, kept at four places.
            val notTaxPrice = price?.divide(one?.add(taxRate), 4, RoundingMode.HALF_UP) ?: BigDecimal("0.0000")
            stockPart.notTaxPrice = notTaxPrice

            // Line total uses the tax-inclusive price, rounded half-up to cents: qty 2 at 113
            // gives 226.00.
            stockPart.total = stockPart.qty?.multiply(stockPart?.price ?: BigDecimal.ZERO)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
        }

        // Tax is the untaxed price times qty times rate, with no rounding: 100.0000 × 2 × 0.13 =
        // 26.000000.
        if (stockPart.taxRate != null) {
            val taxPrice = stockPart.notTaxPrice?.multiply(stockPart.qty)
            var rate = stockPart.taxRate?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
            stockPart.taxPrice = taxPrice?.multiply(rate) ?: BigDecimal.ZERO
        }
    }

    private fun requestStockDetailByIds(ids: List<PartsFilter>, purchaseOrderId: Int, isKuaizhunPurchase: Int, poNo: String, inoutTicketPoId: Int) {
        val stockDetailDto = StockDetailDto(ids, purchaseOrderId, isKuaizhunPurchase, poNo, inoutTicketPoId)
        // The DTO is sent as a JSON body, not as form fields.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(stockDetailDto))
        mPresenter?.getStockDetailByIds(body)
    }

    override fun getStockDetailByIds(data: HttpResult<List<StockDetailResultDto>>) {
        when(data.code) {
            // 100301 means success and 100401 failure; any other code is ignored without a
            // message.
            100301 -> {
                if (data.biz != null) {
                    val procurement = mutableListOf<StockPart>()
                    for (d in data.biz!!) {

                        var qty = BigDecimal.ZERO
                        var priceFlag = 0
                        // In a Kuaizhun purchase the first filter whose stockpartId matches
                        // supplies the quantity and outFlowId; with no match both stay zero.
                        for (filter in kuaizhunPartsFilter) {
                            if (d.id != null && d.id == filter.stockpartId) {
                                qty = filter.inQty
                                priceFlag = filter.outFlowId
                                break
                            }
                        }

                        // Spec and model are joined with "/", and a missing one becomes empty, so
                        // "/" alone means both are absent.
                        val p = StockPart(0, priceFlag, d.id, d.stockPartsName, d.stockPartsNo, d.categoryName, "${d.spec
                                ?: ""}/${d.model
                                ?: ""}", d.unit, d.carNo, "", balanceNumber = d.balanceNumber, costPrice = d.costPrice
                                ?: BigDecimal.ZERO, indentQty = BigDecimal.ZERO, sumStockQuantity = BigDecimal.ZERO, sellPrice = BigDecimal.ZERO
                                , qty = if (isKuaizhunPurchase > 0) qty else (d.qty ?: BigDecimal.ZERO), brand = d.brand ?: "/"
                                , total = (d.qty ?: BigDecimal.ZERO).multiply(d.costPrice ?: BigDecimal.ZERO)?.setScale(2, RoundingMode.HALF_UP))
                        procurement.add(p)
                    }
                    doProcurementAdd(procurement)
                }
            }
            100401 -> if (data.msg.isNullOrEmpty()) showMsg("获取配件数据失败，请重试") else showMsg(data.msg)
        }
    }

    fun modifyInoutStockPartPrice(inOutflowId: Int, oldPrice: BigDecimal, newPrice: BigDecimal, stockPartId: Int) {
        val stockDetailDto = InoutStockPartPriceDto(purchaseEntryId, inOutflowId, oldPrice, newPrice, stockPartId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(stockDetailDto))
        mPresenter?.modifyInoutStockPartPrice(body)
    }

    override fun modifyInoutStockPartPrice(data: HttpResult<Any>) {
        when(data.code) {
            100301 -> {
                // Selections and the clicked row are cleared before start() reloads, so the old
                // flags can't be applied to the refreshed list.
                paymentIfChecks = ArrayList()
                clickPosition = 0
                start()
            }
            100401 -> if (data.msg.isNullOrEmpty()) showMsg("修改配件进货价失败，请重试") else showMsg(data.msg)
        }
    }

    override fun getOpenTaxPriceFail() {

    }

    override fun getFlowControlFail() {

    }


}
