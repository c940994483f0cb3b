package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.ProcurementAdapter
import com.renbera.sz.module_repository.bean.CreateAndModifyStockSupplierResultDto
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutCancelDto
import com.renbera.sz.module_repository.bean.InoutCheckStatusDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import java.math.BigDecimal
import okhttp3.MediaType
import okhttp3.RequestBody

class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(),
        ProcurementContact.View, View.OnClickListener {

    var adapter: ProcurementAdapter? = null
    private var clickPosition: Int = 0
    private var dialog: LoadingDialog? = null
    private var isKuaizhunPurchase: Int = 0
    private var isOpenTaxPrice: Boolean = false
    private var isShowInvoice: Boolean = false
    var isUpdatePartsPrice: Boolean = false
    private var isWarehouseAudit: Boolean = false
    private var ksOrderId: Int = 0
    var operation: Int = 0
    private var payAccountState: Boolean = false
    private var payAdapter: PayAdapter? = null
    private var purchaseEntryId: Int = 0
    var procurementList: MutableList<StockPart> = ArrayList()
    var serviceId: String = ""
    var doStatus: Int = 0

    private fun doWithDrawRepo() {
        val dto = InoutCancelDto(purchaseEntryId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        // The dialog is shown before the request and closed in the matching callback.
        dialog?.show()
        mPresenter?.withdrawInRepo(body)
    }

    private fun doInoutCancelPurchase() {
        val dto = InoutCancelDto(purchaseEntryId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.inoutCancelPurchaseInAndCheck(body)
    }

    override fun withdrawInRepo(data: HttpResult<Any>) {
        if (data.code != 100301) {
            dialog?.dismiss()
            if (data.msg.isNullOrEmpty()) {
                showMsg("\u64a4\u9500\u5165\u5e93\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            } else {
                showMsg(data.msg)
            }
        } else {
            // Rows are cleared and the adapter refreshed before the reload, so stale rows are not
            // shown while the detail is fetched.
            procurementList.clear()
            adapter?.notifyDataSetChanged()
            showMsg("\u64a4\u9500\u5165\u5e93\u6210\u529f")
            requestOrderDetail()
        }
    }

    private fun doChangeRepoStatus() {
        // The last two fields are 2 and ksOrderId only when isKuaizhunPurchase is positive;
        // otherwise both are 0.
        val dto = InoutCheckStatusDto(purchaseEntryId, doStatus, if (isKuaizhunPurchase > 0) 2 else 0,
                if (isKuaizhunPurchase > 0) ksOrderId else 0)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.changeInRepoStatus(body)
    }

    override fun changeInRepoStatus(data: HttpResult<Any>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        if (data.code != 100301) {
            dialog?.dismiss()
            val s: String
            // A failure while doStatus is 0 sets it to -1, so a later success here no longer moves
            // the state until setClickOperation resets it to 0. Any non-zero doStatus gets no
            // prefix in the message.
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

    override fun updateInoutCancelCheck(data: HttpResult<Any>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        if (data.code != 100301) {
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

    override fun updateInoutCheck(data: HttpResult<Any>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        // Codes other than 100301 and 100401 only close the dialog, with no message and no state
        // change.
        when (data.code) {
            100301 -> {
                serviceId = "2"
                setProcurementState()
            }
            100401 -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("\u5ba1\u6838\u5165\u5e93\u5355\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    override fun inoutPurchaseIn(data: HttpResult<CreateAndModifyStockSupplierResultDto>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        when (data.code) {
            100301 -> {
                // A success without biz shows nothing and does not reload the order.
                if (data.biz != null) {
                    showMsg("\u5165\u5e93\u6210\u529f")
                    // A null id keeps the previous purchaseEntryId, so the reload below uses the
                    // old entry.
                    data.biz.id?.let {
                        purchaseEntryId = it
                    }
                    requestOrderDetail()
                }
            }
            100401 -> {
                // operation is reset to 0 on failure, undoing the 2 set in setClickOperation.
                operation = 0
                if (data.msg.isNullOrEmpty()) {
                    showMsg("\u5165\u5e93\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    override fun inoutCancelPurchaseInAndCheck(data: HttpResult<Any>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        when (data.code) {
            100301 -> {
                serviceId = "0"
                setProcurementState()
            }
            100401 -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("\u4e00\u952e\u64a4\u9500\u5165\u5e93\u548c\u5ba1\u6838\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * Locks the header, the checkboxes and the tax number after a status change; enableView sets
     * the same fields back to editable.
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

    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        // Only the first entry with key "32" is used; the return skips the rest. Pay ways are set
        // up only while purchaseEntryId is 0.
        if (data.code == 100301 && data.biz.size > 0) {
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

    override fun getOpenTaxPriceSuccess(data: HttpResult<List<FlowControlDto>>) {
        if (data.biz != null) {
            for (dto in data.biz) {
                // The setting under key "87" switches the amount label, hides the tax edit icon
                // when on, and passes the flag to the adapter.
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
        // The flag is stored before anything else because the branches below read isWarehouseAudit
        // to pick a route.
        isWarehouseAudit = value
        setProcurementState()
        // clickPosition selects the pending action; values other than 1 to 5 only store the flag
        // and refresh the state.
        when (clickPosition) {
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
            // The withdraw route is chosen in order: a status change when isKuaizhunPurchase is
            // positive, a plain withdraw when the audit button is visible or warehouse audit is
            // on, and otherwise the one-step cancel of entry and audit.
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
     * If biz is null, the pending action still runs with warehouse audit off. If biz is present
     * but has no "3004" entry, the pending action never runs.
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

    fun setTaxPrice() {
        // Each step adds price times qty and rounds to 2 places HALF_UP. For example, 1.005 × 3
        // gives 3.015, stored as 3.02, and adding 0.333 × 1 gives 3.353, stored as 3.35. A null
        // price counts as zero.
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
            // taxPrice is added as it is and is not multiplied by qty.
            taxAmount = taxAmount.add(part.taxPrice ?: BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP)
        }
        findViewById<TextView>(R.id.footer_no_tax_amount).text = amount.toString()
        // The tax total is written only when tax pricing is on; otherwise the field keeps its last
        // text.
        if (isOpenTaxPrice) {
            findViewById<TextView>(R.id.footer_tax).text = "\u00a5" + taxAmount
        }
    }
}
