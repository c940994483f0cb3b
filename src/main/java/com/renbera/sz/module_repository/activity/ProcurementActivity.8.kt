package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.AccountList
import com.renbera.sz.module_repository.bean.CreateAndModifyInoutTicketDto
import com.renbera.sz.module_repository.bean.CreateAndModifyStockSupplierResultDto
import com.renbera.sz.module_repository.bean.FinanceAccount
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.PaymentTypeResultDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import okhttp3.MediaType
import okhttp3.RequestBody
import java.math.BigDecimal

class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(),
    ProcurementContact.View, View.OnClickListener {

    private var outOrderId: Int? = null
    private var operation = 0
    private var dialog: LoadingDialog? = null
    private var purchaseEntryId = 0

    //供应商id
    private var supplyId = 0
    private var supplyName = ""

    //仓库id
    private var wareHouseId = 0

    //是否开含税
    private var ifOpenTax = 0

    //计税方式
    private var taxType = 0

    //付款列表
    private var paymentList: MutableList<PaymentTypeResultDto>? = null

    //多个付款账户
    private var apiAccounts: Array<AccountList>? = null

    //运费支付类型
    private var freightPayType = 0

    //押金抵扣
    private var thisDeduction = BigDecimal.ZERO
    private var thisPayment = BigDecimal.ZERO
    private var thisArrears = BigDecimal.ZERO

    private var procurementList: MutableList<StockPart> = ArrayList()

    private var paymentIfChecks: MutableList<Boolean> = ArrayList()

    private var payAdapter: PayAdapter? = null

    private var payList: List<AccountList>? = null

    //账户账号
    private var financeAccounts: Array<out FinanceAccount>? = null

    private var payAccountState = false

    private var isKuaizhunPurchase = 0
    private var ksOrderId = 0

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
        // Drops the first character of the trimmed footer text so only the rest is parsed as a
        // number at the BigDecimal call below. An empty field makes subSequence(1, 0) throw.
        val freight = findViewById<TextView>(R.id.footer_freight).text.trim()
            .subSequence(
                1,
                findViewById<TextView>(R.id.footer_freight).text.trim().length
            ).toString()
        // Unlike freight and tax, this text is parsed whole, with no leading character removed.
        val noTaxAmount = findViewById<TextView>(R.id.footer_no_tax_amount).text.toString()
        val taxAmount = findViewById<TextView>(R.id.footer_tax).text.trim()
            .subSequence(
                1,
                findViewById<TextView>(R.id.footer_tax).text.trim().length
            ).toString()
        val number = findViewById<ContainerView>(R.id.header_number).getContent()
        // A negative arrears amount blocks saving before any required-field check runs.
        if (thisArrears.compareTo(BigDecimal.ZERO) < 0) {
            showToast("本次欠款金额不能低于0")
            // Each rejected check resets operation to 0 before returning, so no pending save mode
            // is left set.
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

        // Only accounts with both a payment type and a non-zero amount are sent. They are the same
        // objects held in apiAccounts, so paymentType = 1 also changes those entries.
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
                        stockBillMainId = purchaseEntryId,
                        stockSupplierId = supplyId,
                        stockSupplierName = supplyName,
                        stockWarehouseId = wareHouseId,
                        employId = getAdviserId(warehousePeople),
                        supplyAgent = supplyBehalf,
                        deliveryTime = storageTime,
                        billTime = documentsTime,
                        customerFeedback = orderNumber,
                        remark = remark,
                        billType = 6,
                        nonTaxPrice = BigDecimal(freight).setScale(2, BigDecimal.ROUND_HALF_UP),
                        taxExcludedPrice = BigDecimal(noTaxAmount).setScale(
                            2,
                            BigDecimal.ROUND_HALF_UP
                        ),
                        totalPrice = BigDecimal.ZERO,
                        editable = true,
                        ifElderlyCar = false,
                        linkPhone = number,
                        warehousePeople,
                        tax = BigDecimal(taxAmount).setScale(2, BigDecimal.ROUND_HALF_UP),
                        invoiceStatus = ifOpenTax != 0,
                        taxWay = taxType,
                        draft = if (operation == 2) purchaseEntryId != 0 else operation == 4 && purchaseEntryId != 0,
                        totalPayPrice = thisPayment,
                        totalDepositPrice = thisDeduction,
                        ifQualified = true,
                        unPayPrice = thisArrears,
                        stockInOutDModels = procurementList,
                        accountDtos = paymentTypes,
                        freightPayType = freightPayType,
                        mainNum = findViewById<ContainerView>(R.id.header_tax_number).getContent()
                            .trim(),
                        payAccountStatus = payAccountState,
                        ioId = outOrderId,
                        workOrderType = if (isKuaizhunPurchase > 0) 2 else 0,
                        ioMainId = if (isKuaizhunPurchase > 0) ksOrderId else 0
                    )
                )
            )
        )
    }

    override fun createAndModifyInoutticketSuccess(data: HttpResult<CreateAndModifyStockSupplierResultDto?>) {
        dialog?.dismiss()
        if (data.biz != null) {
            showToast("保存成功")
            // Keeps the returned id so the next save sends it as stockBillMainId, then reloads the
            // detail.
            data.biz?.id?.let {
                purchaseEntryId = it
            }
            requestOrderDetail()
        }
    }

    override fun createAndModifyInoutticketFailure(data: HttpResult<CreateAndModifyStockSupplierResultDto?>) {
        dialog?.dismiss()
        // Falls back to a fixed message when the server gives none.
        if (data.msg.isNullOrEmpty()) {
            showToast("保存失败")
        } else {
            showToast(data.msg)
        }
    }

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
        // Built after the removal loop, so apiAccounts has one entry per remaining payment type,
        // by the same index as paymentList.
        apiAccounts = Array(paymentList!!.size) {
            AccountList(0, 0, 1, 0.0)
        }
        paymentList!!.forEachIndexed { index, paymentTypeResultDto ->
            if (paymentTypeResultDto.acount!!.isEmpty()) {
                paymentTypeResultDto.acount = mutableListOf(
                    FinanceAccount(
                        id = 0,
                        enterpriseId = "",
                        enterpriseName = "",
                        name = "",
                        money = 0.0
                    )
                )
            }
            // One check flag per payment type, by the same index, shared with the adapter.
            paymentIfChecks.add(false)
        }
        findViewById<RecyclerView>(R.id.payRecycler).setItemViewCacheSize(1000)
        payAdapter = PayAdapter(this@ProcurementActivity, paymentList!!, paymentIfChecks)
        payAdapter?.setHasStableIds(true)
        findViewById<RecyclerView>(R.id.payRecycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.payRecycler).adapter = payAdapter
        payAdapter?.setChoosePayAccountListener(object : ChoosePayAccountListener {
            override fun onChoosePayAccountListener(
                position: Int,
                type: String,
                accounts: Array<out FinanceAccount>,
                moneys: Array<out Double>
            ) {
                financeAccounts = accounts
                // The total is rebuilt from scratch on every callback and rounded to 2 places
                // after each addition. For example, amounts 12.5 and 7.25 give 19.75. moneys is
                // indexed like apiAccounts, so it must not be longer than it.
                thisPayment = BigDecimal.ZERO
                moneys.forEachIndexed { index, d ->
                    thisPayment = thisPayment.add(BigDecimal(d)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    apiAccounts!![index].totalPrice = d
                }
                // Runs after thisPayment is updated, so the totals use the new payment.
                setTotalPrice(BigDecimal.ZERO, false)
                accounts.forEachIndexed { index, financeAccount ->
                    if (financeAccount != null && financeAccount.accountName != "") {
                        apiAccounts!![index].accountId = financeAccount.id
                    }
                }

            }
        })
        // Restores saved payments. For each saved account, the first payment type with the same id
        // gets its amount in its first account and is marked checked. return@outside stops the
        // inner loop at that match and moves on to the next saved account.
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
     * A null biz is ignored, so the payment list and adapter stay unchanged.
     */
    private fun setPayWaysData(data: HttpResult<List<PaymentTypeResultDto>?>) {
        data.biz?.let {
            setPayWaysData(it)
        }
    }

    override fun queryPayWays(data: HttpResult<List<PaymentTypeResultDto>?>) {
        setPayWaysData(data)
    }

    override fun queryInoutPayWays(data: HttpResult<List<PaymentTypeResultDto>?>) {
        setPayWaysData(data)
    }

    interface ChoosePayAccountListener {
        fun onChoosePayAccountListener(
            position: Int,
            type: String,
            accounts: Array<out FinanceAccount>,
            moneys: Array<out Double>
        )
    }

}
