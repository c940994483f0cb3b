/*
 * Drives a screen for editing one stock-in line in one of two modes, chosen in initView: a
 * purchased part from the "parts_info" extra, or an inventory-surplus item from the "InProfitItem"
 * extra. initView reads the extras, sets the mode flag and wires the listeners. initData branches
 * on that flag, fills the form and records the starting values. Watchers on price, tax rate and
 * quantity keep the untaxed price, tax amount and total in step, and Save copies the form back
 * into the item and returns it with setResult. On back press the form is compared with the
 * starting values, and the screen either finishes or shows a WarningDialog whose confirmation
 * arrives through onMessageEvent.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseActivity
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.bean.StockPartInfoResultDto
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.dialog.WarningDialog
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.StockInventorySurplus
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import kotlinx.android.synthetic.main.activity_procurement_edit.*
import java.math.BigDecimal

class ProcurementEditActivity : BaseActivity() {

    /**
     * When true, shows the untaxed price, tax rate and tax amount rows and makes ifPartsEdited
     * also compare the tax rate. It is read from the "isOpenTaxPrice" extra in part mode only.
     */
    private var isOpenTaxPrice: Boolean = false
    /**
     * Mode flag: 0 for part editing, 1 once an "InProfitItem" extra is present. initData and
     * onBackPressed both pick their branch from it.
     */
    private var type: Int = 0
    private var source: StockPart? = null
    /**
     * Holds the same object reference as source, not a copy, so any field written to source is
     * also visible through this property.
     */
    private var initSource: StockPart? = null
    private var position: Int = 0
    /**
     * Surplus item edited in mode 1. On Save its price and total are overwritten and it is sent
     * back as "BackInProfitItem".
     */
    private var InProfitItem: StockInventorySurplus? = null
    private var wareHouseId: Int = 0
    private var orderId: Int = 0
    /**
     * Upper bound on quantity when isKuaizhunPurchase is 1. With inQty 5, a quantity of 6.00 is
     * rejected on Save and 5.00 is accepted.
     */
    private var inQty: BigDecimal = BigDecimal.ZERO
    /**
     * Any value above 0 locks the price field, but only exactly 1 turns on the quantity cap
     * checked on Save.
     */
    private var isKuaizhunPurchase: Int = 0
    private var wareHouseName: String = ""
    /**
     * Form text captured in initData right after filling. ifPartsEdited and ifProfitEdited compare
     * the trimmed current text against these to decide whether leaving needs confirmation.
     */
    private var initEntryPrice: String = ""
    private var initTax: String = ""
    private var initNum: String = ""
    private var initRepoPosition: String = ""


    /**
     * Handed to WarningDialog and matched in onMessageEvent, so confirming the dialog is what
     * finishes the screen.
     */
    private val eventCode: String = "ConfirmProcurementEdit"

    /**
     * Request codes for the two routed pickers; onActivityResult tells their results apart by
     * these values.
     */
    companion object {
        val PARTSEDIT = 101
        val STORAGEPOS = 102
    }

    override fun attachLayoutRes(): Int {

        return R.layout.activity_procurement_edit
    }

    /**
     * initData reads type and source, which are set here, so it fills the right mode only if this
     * method has run first.
     */
    override fun initView() {
        //盘盈入库否
        if(intent.getSerializableExtra("InProfitItem") != null){
            // The mode is picked by the mere presence of the extra; none of the part-mode extras
            // are read in this branch.
            type = 1
            InProfitItem = intent.getSerializableExtra("InProfitItem") as StockInventorySurplus
            repoTitle.text = "编辑盘盈入库信息"
            repoMenu.text = "保存"
            repoMenu.setOnClickListener {
                // Only the price is validated in this mode, and the quantity is not written back.
                // A non-numeric price shows a toast and keeps the screen open.
                if (procurement_edit_pleased.getContent().toBigDecimalOrNull() == null) {
                    showToast(this, "请输入有效的价格和数量")
                    return@setOnClickListener
                }
                // total is parsed from the total field, which setProfitPrice keeps at quantity
                // times price to two decimals.
                InProfitItem?.price = procurement_edit_pleased.getContent().toBigDecimal()
                InProfitItem?.total = procurement_edit_total.getContent().toBigDecimal()
                val intent = Intent()
                intent.putExtra("BackInProfitItem", InProfitItem)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            repoReturn.setOnClickListener {
                onBackPressed()
            }

        }else{
            repoTitle.text = "编辑入库信息"
            repoMenu.text = "保存"
            repoMenu.setOnClickListener {
                // Both price and quantity must parse as numbers before anything is copied into
                // source.
                if (procurement_edit_pleased.getContent().toBigDecimalOrNull() == null || numberOperation.getContent().toBigDecimalOrNull() == null) {
                    showToast(this, "请输入有效的价格和数量")
                    return@setOnClickListener
                }
                // The form is copied into source first because the limit check below reads the new
                // qty from source.
                source?.stockName = procurement_edit_content.text.trim().toString()
                source?.stockNo = procurement_edit_name.getContent()
                source?.carNo = procurement_edit_car_number.getContent()
                source?.partCategory = procurement_edit_type.getContent()
                source?.unit = procurement_edit_unit.getContent()

                source?.price = procurement_edit_pleased.getContent().toBigDecimal()
                source?.qty = numberOperation.getContent().toBigDecimal()
                source?.notTaxPrice = procurement_edit_no_tax_price.getContent().toBigDecimal()
                source?.taxRate = procurement_edit_tax.getContent().toBigDecimal()
                source?.taxPrice = procurement_edit_tax_price.getContent().toBigDecimal()
                source?.total = procurement_edit_total.getContent().toBigDecimal()
    
                // Rejects the save when the new quantity minus inQty is positive. For example, qty
                // 7.00 with inQty 6 gives 1.00 and shows the toast, while equal values pass.
                if (isKuaizhunPurchase == 1 && (source?.qty ?: BigDecimal.ZERO).subtract(inQty).compareTo(BigDecimal.ZERO) > 0) {
                    showToast(this, "配件数量已超过最大可入库数量")
                    return@setOnClickListener
                }
    
                // Returns the edited item together with the position echoed from the incoming
                // extra.
                val intent = Intent()
                intent.putExtra("procurementEdit", source)
                intent.putExtra("position", position)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            repoReturn.setOnClickListener {
                onBackPressed()
            }
            // Part mode requires the "parts_info" extra; this non-null cast has no fallback.
            source = intent.getSerializableExtra("parts_info") as StockPart
            initSource = source
            position = intent.getIntExtra("position", 0)
            // inQty arrives as a double and is converted with toBigDecimal on that double value.
            inQty = intent.getDoubleExtra("inQty",0.0).toBigDecimal()
            wareHouseId = intent.getIntExtra("warehouseId", 0)
            isOpenTaxPrice = intent.getBooleanExtra("isOpenTaxPrice", false)
            isKuaizhunPurchase = intent.getIntExtra("isKuaizhunPurchase",0)
            intent.getStringExtra("warehouseName")?.let { wareHouseName = it }
    
            // Registered here, before initData fills the fields.
            procurement_edit_pleased.setOnTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    this@ProcurementEditActivity.setTaxPrice()
                }
    
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
    
                // Cleans the price text as it is typed. A lone "." becomes "0.00", and more than
                // two decimals are cut, not rounded, so "12.345" becomes "12.34". Each rewrite
                // returns early, so the untaxed price is only recomputed from text that passed
                // these checks.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val result = s.toString()
                    if (result.length > 0) {
                        if (result == ".") {
                            procurement_edit_pleased.setContent("0.00")
                            return
                        }
                        if (result.substring(result.length - 1) == "..") {
                            procurement_edit_pleased.setContent(s.toString().substring(0, result.length - 1))
                            return
                        }
                        if (result.contains(".")) {
                            if (result.substring(result.indexOf(".") + 1).length > 2) {
                                procurement_edit_pleased.setContent(result.substring(0, result.indexOf(".") + 3))
                                procurement_edit_pleased.setSelection()
                                return
                            }
                        }
                        // Untaxed price = price / (1 + rate/100), with the rate fraction at four
                        // decimals and the quotient rounded half-up to four. For example, price
                        // 113 and rate 13 give 113 / 1.1300 = 100.0000.
                        if (!procurement_edit_tax.getContent().isNullOrEmpty()) {
                            procurement_edit_no_tax_price.setContent(result.toBigDecimal().divide(BigDecimal.ONE.add(BigDecimal(procurement_edit_tax.getContent()).divide(BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP)), 4, BigDecimal.ROUND_HALF_UP).toString())
                        }
                    }
    
                }
            })
    
            // Follows the same text rules as the price field, except that a lone "." becomes "0".
            procurement_edit_tax.setOnTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    this@ProcurementEditActivity.setTaxPrice()
                }
    
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
    
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val result = s.toString()
                    if (result.length > 0) {
                        if (result == ".") {
                            procurement_edit_tax.setContent("0")
                            return
                        }
                        if (result.substring(result.length - 1) == "..") {
                            procurement_edit_tax.setContent(s.toString().substring(0, result.length - 1))
                            return
                        }
                        if (result.contains(".")) {
                            if (result.substring(result.indexOf(".") + 1).length > 2) {
                                procurement_edit_tax.setContent(result.substring(0, result.indexOf(".") + 3))
                                procurement_edit_tax.setSelection()
                                return
                            }
                        }
                        // Recomputes the untaxed price from the current price and the new rate
                        // text, so a change to either field keeps it in step. afterTextChanged
                        // then refreshes the tax amount and total.
                        if (!procurement_edit_tax.getContent().isNullOrEmpty() && !procurement_edit_pleased.getContent().isNullOrEmpty()) {
                            procurement_edit_no_tax_price.setContent(procurement_edit_pleased.getContent().toBigDecimal()
                                    .divide(BigDecimal.ONE.add(result.toBigDecimal().divide(BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP)), 4, BigDecimal.ROUND_HALF_UP).toString())
                        }
                    }
    
    
                }
            })
    
            numberOperation.setAddListener(object : NumberOperationView.AddListener {
                override fun addNumber() {
                    // Steps source.qty by one and shows it at two decimals, so 2.50 becomes 3.50.
                    // The display is taken from source, and the !! makes a null qty throw here.
                    source?.qty = source?.qty!!.add(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
                    numberOperation.setContent(source?.qty.toString())
                    this@ProcurementEditActivity.setTaxPrice()
                }
            })
    
            numberOperation.setMinusListener(object : NumberOperationView.MinusListener {
                override fun minusNumber() {
                    source?.qty = source?.qty!!.subtract(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
                    numberOperation.setContent(source?.qty.toString())
                    this@ProcurementEditActivity.setTaxPrice()
                }
            })
            numberOperation.setEditNumberListener(object : NumberOperationView.EditNumberListener {
                override fun editNumber() {
                    // Empty text is ignored, so clearing the field never reaches toBigDecimal;
                    // source.qty keeps its last value until a number is entered.
                    if (numberOperation.getContent().isNullOrEmpty())
                        return
    
                    source?.qty = numberOperation.getContent().toBigDecimal()
                    this@ProcurementEditActivity.setTaxPrice()
                }
            })
    
            // Opens the part picker with the current part id, or 0 if there is none. The result
            // returns to onActivityResult under PARTSEDIT.
            procurement_edit_text.setOnClickListener {
                ARouter.getInstance().build("/Order/PartsNew")
                        .withInt("fromWhere", 3)
                        .withInt("partId", source?.stockPartsId ?: 0)
                        .navigation(this@ProcurementEditActivity, PARTSEDIT)
    
            }
    
            // Opens the storage-position picker scoped to the warehouse id and name from the
            // extras. The choice returns under STORAGEPOS.
            procurement_edit_shipping.setOnClickListener {
                ARouter.getInstance().build("/Repository/StoragePos")
                        .withInt("warehouseId", wareHouseId)
                        .withString("warehouseName", wareHouseName)
                        .navigation(this@ProcurementEditActivity, STORAGEPOS)
            }
    
            if (isKuaizhunPurchase > 0) {
                this.initKuaizhunPurchaseEnabled()
            }
        }
    }

    /**
     * Only the price input is locked. Quantity stays editable, bounded on Save by the inQty cap.
     */
    private fun initKuaizhunPurchaseEnabled() {
        procurement_edit_pleased.isEnable(false)

    }

    override fun initData() {
        if(type == 0){
            if (!isOpenTaxPrice) {
                procurement_edit_no_tax_price.visibility = View.GONE
                procurement_edit_tax.visibility = View.GONE
                procurement_edit_tax_price.visibility = View.GONE
            } else {
                procurement_edit_no_tax_price.visibility = View.VISIBLE
                procurement_edit_tax.visibility = View.VISIBLE
                procurement_edit_tax_price.visibility = View.VISIBLE
            }
            source?.run {
                procurement_edit_content.text = stockName
                procurement_edit_name.setContent(stockNo ?: "")
                procurement_edit_type.setContent(partCategory ?: "")
                procurement_edit_model.setContent(spec ?: "")
                procurement_edit_unit.setContent(unit ?: "")
                procurement_edit_inventory.setContent(brand ?: "")
                procurement_edit_car_number.setContent(carNo ?: "")
                procurement_edit_shipping.setContent(warehouseLocation ?: "")
                // Captured after filling, so ifPartsEdited compares against exactly the text the
                // field shows.
                initRepoPosition = procurement_edit_shipping.getContent()
                numberOperation.setContent(qty?.setScale(2, BigDecimal.ROUND_HALF_UP)?.toString()
                        ?: "0.00")

                // Recorded from the view rather than source, so it carries the two-decimal
                // formatting, e.g. "3.00".
                initNum = numberOperation.getContent()
                procurement_edit_pleased.setContent(price?.setScale(2, BigDecimal.ROUND_HALF_UP)?.toString()
                        ?: "0.00")
                initEntryPrice = procurement_edit_pleased.getContent()
                procurement_edit_no_tax_price.setContent(taxPrice?.setScale(4, BigDecimal.ROUND_HALF_UP)?.toString()
                        ?: "0.0000")
                procurement_edit_tax.setContent(taxRate?.setScale(0, BigDecimal.ROUND_HALF_UP)?.toString()
                        ?: "0")
                initTax = procurement_edit_tax.getContent()
                procurement_edit_tax_price.setContent(taxPrice?.setScale(2, BigDecimal.ROUND_HALF_UP)?.toString()
                        ?: "0.00")
                // Initial total is price times quantity at two decimals, or "0.00" when price is
                // null; for example 12.50 × 3 = 37.50.
                procurement_edit_total.setContent((price?.multiply(qty)?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00").toString())
            }
        }else{
            //盘盈入库
            numberOperation.editArea?.isEnabled = false
            // The tax rows are hidden in surplus mode, where only the price and total change.
            procurement_edit_no_tax_price.visibility = View.GONE
            procurement_edit_tax.visibility = View.GONE
            procurement_edit_tax_price.visibility = View.GONE
            InProfitItem?.run {
                procurement_edit_content.text = stockpartsName
                procurement_edit_name.setContent(stockpartsNo ?: "")
                procurement_edit_type.setContent(categoryName ?: "")
                procurement_edit_model.setContent(spec ?: "")
                procurement_edit_unit.setContent(unit ?: "")
                // Brand and car number are shown as "/" here instead of being read from the item.
                procurement_edit_inventory.setContent("/")
                procurement_edit_car_number.setContent("/")
                procurement_edit_car_number.isEnable(false)
                procurement_edit_shipping.setContent(loctionName ?: "/")

                numberOperation.setContent(qty?.setScale(2, BigDecimal.ROUND_HALF_UP)?.toString()
                        ?: "0.00")
                procurement_edit_pleased.setContent(price?.setScale(2, BigDecimal.ROUND_HALF_UP)?.toString()
                        ?: "0.00")
                initEntryPrice = procurement_edit_pleased.getContent()
                procurement_edit_total.setContent((price?.multiply(qty)?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00").toString())
                // Registered after the price field is filled, so the initial setContent does not
                // run setProfitPrice. Later edits follow the part-mode text rules, minus the
                // untaxed-price step.
                procurement_edit_pleased.setOnTextWatcher(object : TextWatcher{
                    override fun afterTextChanged(s: Editable?) {
                        this@ProcurementEditActivity.setProfitPrice()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val result = s.toString()
                        if (result.isNotEmpty()) {
                            if (result == ".") {
                                procurement_edit_pleased.setContent("0.00")
                                return
                            }
                            if (result.substring(result.length - 1) == "..") {
                                procurement_edit_pleased.setContent(s.toString().substring(0, result.length - 1))
                                return
                            }
                            if (result.contains(".")) {
                                if (result.substring(result.indexOf(".") + 1).length > 2) {
                                    procurement_edit_pleased.setContent(result.substring(0, result.indexOf(".") + 3))
                                    procurement_edit_pleased.setSelection()
                                    return
                                }
                            }
                        }
                    }
                })
            }
        }

    }

    /**
     * Total = quantity × price at two decimals, half-up, with an empty price counted as zero; for
     * example 3.00 × 4.25 = 12.75.
     */
    private fun setProfitPrice(){
        procurement_edit_total.setContent(numberOperation.getContent().toBigDecimal().multiply(if(procurement_edit_pleased.getContent().isNullOrEmpty()) BigDecimal.ZERO else procurement_edit_pleased.getContent().toBigDecimal()).setScale(2, 4).toString())
    }



    /**
     * Rounding mode 4 is ROUND_HALF_UP, and an empty untaxed price or rate counts as zero.
     */
    private fun setTaxPrice() {
        // Tax amount = quantity × untaxed price × rate/100, so 2 × 100.0000 × 0.1300 = 26.00.
        procurement_edit_tax_price.setContent(numberOperation.getContent().toBigDecimal().multiply(if(procurement_edit_no_tax_price.getContent().isNullOrEmpty()) BigDecimal.ZERO else procurement_edit_no_tax_price.getContent().toBigDecimal()).multiply(if(procurement_edit_tax.getContent().isNullOrEmpty()) BigDecimal.ZERO else procurement_edit_tax.getContent().toBigDecimal().divide(BigDecimal(100), 4, 4)).setScale(2, 4).toString())
        // Total uses the tax-inclusive price, so 2 × 113 = 226.00.
        procurement_edit_total.setContent(numberOperation.getContent().toBigDecimal().multiply(if(procurement_edit_pleased.getContent().isNullOrEmpty()) BigDecimal.ZERO else procurement_edit_pleased.getContent().toBigDecimal()).setScale(2, 4).toString())
    }

    /**
     * Results other than RESULT_OK are ignored for both request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PARTSEDIT && resultCode == Activity.RESULT_OK) {
            // Only the displayed name, number, category and unit change here; Save later copies
            // them from the views into source.
            doPartsEdit(data?.getSerializableExtra("editBackParts") as StockPartInfoResultDto)
        } else if (requestCode == STORAGEPOS && resultCode == Activity.RESULT_OK) {
            // Location name and id are applied independently, each only when non-null, and the id
            // is narrowed with toInt.
            val result = data?.getSerializableExtra("chosenRepoPosition") as WareHouseCommonResultDto
            if (result.name != null) {
                source?.warehouseLocation = result.name!!
                procurement_edit_shipping.setContent(result.name.toString())
            }
            if (result.id != null) {
                source?.locationId = result.id!!.toInt()
            }


        }
    }

    /**
     * A null result leaves the form untouched.
     */
    private fun doPartsEdit(parts: StockPartInfoResultDto?) {
        if (parts != null) {
            procurement_edit_content.text = parts.name
            procurement_edit_name.setContent(parts.stockNo ?: "")
            procurement_edit_type.setContent(parts.partCategory ?: "")
            procurement_edit_unit.setContent(parts.unit ?: "")
        }
    }

    /**
     * Mode 0 checks several fields and mode 1 only the price. With no change the screen finishes
     * at once; otherwise the dialog asks first.
     */
    override fun onBackPressed() {
        if(type == 0){
            if (this@ProcurementEditActivity.ifPartsEdited()) {
                WarningDialog(this, "编辑的入库信息尚未保存,是否退出?", "是", "否", eventCode)
            } else {
                finish()
            }
        }else{
            if (this@ProcurementEditActivity.ifProfitEdited()) {
                WarningDialog(this, "编辑的盘盈入库信息尚未保存,是否退出?", "是", "否", eventCode)
            } else {
                finish()
            }
        }

    }

    override fun start() {
    }

    /**
     * Price is the only editable value in surplus mode, so it is the single field compared.
     */
    private fun ifProfitEdited() : Boolean{
        return initEntryPrice.trim() != procurement_edit_pleased.getContent().trim()
    }


    private fun ifPartsEdited(): Boolean {
        // Elvis binds tighter than ==, so a null carNo is compared as "" against the trimmed field
        // text.
        var isEdited = !(initSource?.carNo ?: "" == procurement_edit_car_number.getContent().trim())
        isEdited = isEdited or (initNum!!.trim() != numberOperation.getContent().trim())
        // The location is compared through source, which onActivityResult updates, not through the
        // field. When source has no location, any non-empty field text counts as an edit.
        if (source?.warehouseLocation != null) {
            isEdited = isEdited or (source?.warehouseLocation!!.trim() != initRepoPosition!!.trim())
        } else {
            isEdited = isEdited or !procurement_edit_shipping.getContent().isNullOrEmpty()
        }
        isEdited = isEdited or (initEntryPrice!!.trim() != procurement_edit_pleased.getContent().trim())
        // The tax rate is only compared while its row is visible.
        if (isOpenTaxPrice)
            isEdited = isEdited or (initTax.trim() != procurement_edit_tax.getContent().trim())
        return isEdited
    }

    /**
     * Finishes only on events whose message equals eventCode, the code handed to WarningDialog.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == eventCode) {
            finish()
        }
    }
}
