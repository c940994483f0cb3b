package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.ProcurementAdapter
import com.renbera.sz.module_repository.bean.AccountList
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.InFlowResultDto
import com.renbera.sz.module_repository.bean.StockSuppliersResultDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import java.math.BigDecimal

class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(), ProcurementContact.View, View.OnClickListener {

    internal var procurementList: MutableList<StockPart> = ArrayList()// 商品列表
    internal var adapter: ProcurementAdapter? = null
    internal var serviceId = "" // 单据状态

    private var dialog: LoadingDialog? = null

    private var supplyId = 0            // 供应商id
    private var supplyName = ""       // 供应商名称
    internal var wareHouseId = 0   // 仓库id
    internal var wareHouseName: String? = null // 仓库名称
    internal var freightPayType = 0     // 运费结算方式（0门店，1供应商）
    private var groups: List<EmployeeResultDto>? = null

    private var status: Boolean? = null

    private var isOpenTaxPrice = false  //是否含税
    private var resourceData: InFlowResultDto? = null

    private var supplierTaxtrate = BigDecimal.ZERO //供应商税率
    internal var freightPayPrice = BigDecimal.ZERO//运费
    private var thisDeduction = BigDecimal.ZERO //优惠金额

    internal var taxType: Int = 0//发票类型(0不开票)

    // 结算账户列表
    private var payList: List<AccountList>? = null

    //本次付款
    private var thisPayment = BigDecimal.ZERO

    //本次欠款
    internal var thisArrears = BigDecimal.ZERO

    internal var ifOpenTax = 0 //是否开启增值税

    private var oldPrice = BigDecimal.ZERO // 合计价格

    private var stationName = ""//服务站名称

    // 快准采购
    private var isKuaizhunPurchase = 0
    private var ksOrderId = 0

    private fun setDetail(res: InFlowResultDto) {
        // The station name is reset so it is not carried over from a previously loaded document.
        stationName = ""
        resourceData = res
        if (!res.ticketNo.isNullOrEmpty()) {
            findViewById<ContainerView>(R.id.header_number).visibility = View.VISIBLE
            findViewById<ContainerView>(R.id.header_number).setContent(res.ticketNo)
        }
        val status = res.status
        this.status = status

        // warehouseId must be non-null here, or !! throws.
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
        // Upper-casing first lets a lowercase 't' separator also become the space between date and
        // time.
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
            findViewById<EditText>(R.id.footer_disMoney).setText(thisDeduction.toString())
        }
        thisPayment = res.thisPayment
        thisArrears = res.thisArrears
        setStatus(res)

        if (res.freightPayType != null) {
            freightPayType = res.freightPayType
            findViewById<TextView>(R.id.footer_freight_label).text = "运费" + (if (freightPayType == 0) "门店自付" else "供应商付") + ":"
        }
        if (res.isOpenTaxPrice != null) {
            isOpenTaxPrice = res.isOpenTaxPrice
            findViewById<TextView>(R.id.footer_no_tax_amount_label).text = if (isOpenTaxPrice) "未税金额:" else "金额:"
            findViewById<ImageView>(R.id.footer_tax_edit).visibility = if (isOpenTaxPrice) View.GONE else View.VISIBLE

            // The adapter must know the tax mode so its rows price consistently with the footer.
            adapter?.setIsOpenTaxPrice(isOpenTaxPrice)
        }
        if (res.taxtrate != null) {
            findViewById<TextView>(R.id.footer_tax).text = "¥" + res.taxtrate
            // The tax amount goes to total and subtotal only when prices exclude tax.
            if (!isOpenTaxPrice) {
                setTotalPrice(res.taxtrate!!, false)//合计
                setSubtotalPrice(res.taxtrate!!, false)//实收
            }
        }
        if (res.paylist != null) {
            payList = res.paylist
        }

        if (res.paymentTypeList != null) {
            setPayWaysData(res.paymentTypeList!!)
        }

        // The list is cleared even when the response has no parts, so old rows never survive a
        // reload.
        procurementList.clear()
        if (res.parts != null && res.parts.size > 0) {
            procurementList.addAll(res.parts)
            adapter?.notifyDataSetChanged()

            // The footer amounts are reset before the parts recompute them.
            findViewById<TextView>(R.id.sumPrice).text = "0.00"
            findViewById<TextView>(R.id.footer_no_tax_amount).text = "0.00"
            findViewById<TextView>(R.id.footer_subtotal).text = "0.00"
            var priceSum = BigDecimal("0")
            var noTaxSum = BigDecimal("0")
            var allPricteSum = BigDecimal("0")
            var taxAppSum = BigDecimal("0")
            res.parts.forEach {
                // Each line is rounded to 2 places before it is summed. Example: qty 3 × 1.255 =
                // 3.765, rounded to 3.77.
                val s = it.qty?.multiply(it.notTaxPrice?: BigDecimal.ZERO)?.setScale(2, BigDecimal.ROUND_HALF_UP)
                val temp=s.toString()
                noTaxSum = noTaxSum.add(BigDecimal(temp))//未税合计
                // qty × price is summed without rounding. Rounding happens only once, on the final
                // sum.
                priceSum = priceSum.add(BigDecimal(it.qty?.multiply(it.price?: BigDecimal.ZERO).toString()))
                val tax = it.taxPrice?.setScale(2,BigDecimal.ROUND_HALF_UP)?: BigDecimal.ZERO//合计税额
                taxAppSum = taxAppSum.add(tax)
            }

            // The displayed total is the untaxed line sums plus the rounded line taxes.
            // allPricteSum stays zero here. Example: untaxed 3.77 plus tax 0.49 gives 4.26.
            val vatSum = allPricteSum.add(BigDecimal(noTaxSum.add(taxAppSum).toString()))

            // A zero sum means the parts carry no untaxed price or tax. The totals then fall back
            // to qty × price.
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
                    // Each tax was rounded to 2 places, so this sum is not rounded again.
                    findViewById<TextView>(R.id.footer_tax).text = "¥$taxAppSum"
                }
            }

        }

        if (res.freight != null) {
            findViewById<TextView>(R.id.footer_freight).text = "¥" + res.freight!!
            // A null pay type or any pay type other than 0 sends the freight to setTotalPrice.
            // Type 0 (store pays) keeps it in freightPayPrice instead. The subtotal receives the
            // freight in both cases.
            if (res.freightPayType == null || res.freightPayType!! != 0) {
                setTotalPrice(res.freight!!, false)
            } else {
                freightPayPrice = res.freight!!.setScale(2, BigDecimal.ROUND_HALF_UP)
            }
            setSubtotalPrice(res.freight!!.setScale(2, BigDecimal.ROUND_HALF_UP), false)
        }

        // This reads back the total text that the setTotalPrice calls left in sumPrice. It must
        // run after the freight step so the freight is included. The text must parse as a number.
        oldPrice = findViewById<TextView>(R.id.sumPrice).text.toString().toBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP)
        // 是否快准采购
        if (res.isKsorder != null) {
            isKuaizhunPurchase = res.isKsorder!!
            // Only a positive isKsorder switches on the 快准采购 views.
            if (isKuaizhunPurchase > 0) {
                initKuaizhunPurchaseVisible()
            }
        }
        // 快准采购id
        if (res.ksOrderId != null) {
            ksOrderId = res.ksOrderId!!
        }
    }

    private fun setStatus(res: InFlowResultDto) {
        if (res.status != null) {
            // status true maps cancelled to "3", checked to "2" and otherwise "1". status false
            // maps cancelled to "3" and otherwise "4". A null status leaves serviceId unchanged.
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

    private fun setDetailTaxCheck(res: InFlowResultDto) {
        if (res.isTaxAtion == null) {
            checkTaxFalse()
        } else {
            // Here isTaxAtion is an Int, and only 1 enables tax.
            if (res.isTaxAtion != null && res.isTaxAtion == 0) {
                checkTaxFalse()
            } else if (res.isTaxAtion != null && res.isTaxAtion == 1) {
                if (res.invoiceTypeId == null) {
                    checkTaxFalse()
                } else {
                    // Invoice type 2 sets checkbox state 2, but type 3 sets state 1. Every other
                    // value clears the tax flags.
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

    private fun setSupplyTaxCheck(res: StockSuppliersResultDto) {
        if (res.isTaxAtion == null) {
            checkTaxFalse()
        } else {
            // This mirrors setDetailTaxCheck, but the supplier DTO gives isTaxAtion as a Boolean.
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
     * This clears both tax flags together so ifOpenTax and taxType never disagree.
     */
    private fun checkTaxFalse() {
        ifOpenTax = 0
        taxType = 0
        setCheckBoxState(0)
    }


    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // The loading dialog is closed so it does not stay over the error.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    private fun getAdviserId(name: String): Int {
        // groups must be loaded before this is called, or !! throws. The first name match wins,
        // and no match returns 0.
        for (item in groups!!) {
            if (name == item.name) {
                return item.id!!
            }
        }
        return 0
    }

    private fun getAdviserString(i: Int): String {
        // With no matching id this returns "".
        for (item in groups!!) {
            if (i == item.id) {
                return item.name!!
            }
        }
        return ""
    }


}
