package com.renbera.sz.module_repository.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.ProcurementAdapter
import com.renbera.sz.module_repository.bean.CommonListSearchDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.StockSuppliersResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import okhttp3.FormBody
import okhttp3.MediaType
import java.math.BigDecimal

class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(), ProcurementContact.View, View.OnClickListener {
    companion object {
        private var PROCUREMENTEDIT = 0
        private var SUPPLY = 0
        private var SCANPARTS = 0
        private var PROCUREMENTADD = 0
        private var STORAGEPOS = 0
    }

    var adapter: ProcurementAdapter? = null
    private var dialog: LoadingDialog? = null
    private var doubleWheelDialog: DoubleWheelDialog? = null
    private var groups: List<EmployeeResultDto>? = null
    private var isOpenTaxPrice: Boolean = false
    private var purchaseEntryId: Int = 0
    private var supplyId: Int = 0
    var wareHouseId: Int = 0
    private var wareHouses: List<WareHouseCommonResultDto>? = null
    var wareHousesNames: MutableList<String>? = null

    var procurementList: MutableList<StockPart> = ArrayList()
    private var supplyName: String = ""

    private var supplierTaxtrate = BigDecimal.ZERO

    private var thisDeduction: BigDecimal? = BigDecimal.ZERO
    private var thisPayment: BigDecimal? = BigDecimal.ZERO
    var thisArrears: BigDecimal = BigDecimal.ZERO
    private var existTax: BigDecimal? = null

    /**
     * Merges incoming parts into procurementList. A part whose stockPartsId is already listed only
     * adds its qty to that row; any other part is appended as a new row. Footer totals grow by the
     * incoming price × qty, rounded half-up to 2 places. For example, price 3.335 × qty 2 adds
     * 6.67 to both total and subtotal.
     */
    private fun doProcurementAdd(procurement: List<StockPart>) {
        for (i in procurement.indices) {
            if (procurementList.size > 0) {
                // Once the list has rows, the first row's rate becomes the rate for this pass. The
                // !! throws if that row has no taxRate.
                existTax = procurementList[0].taxRate!!
            }

            var isNewData = false
            for (j in procurementList.indices) {
                // This is assigned on every inner pass, match or not. When the list starts empty
                // this loop never runs, and the rate comes from the new-row branch instead.
                procurement[i].taxRate = existTax
                if (procurementList[j].stockPartsId == procurement[i].stockPartsId) {
                    procurementList[j].qty = procurementList[j].qty?.add(procurement[i].qty)
                    setAmountCalculation(procurementList[j])
                    var thisSum = procurement[i].price?.multiply(procurement[i].qty)?.setScale(2, BigDecimal.ROUND_HALF_UP)

                    // The untaxed footer only accumulates while isOpenTaxPrice is false.
                    if (!isOpenTaxPrice) {
                        setNoTaxPrice(thisSum ?: BigDecimal.ZERO, false)
                    }

                    if (thisSum == null)
                        thisSum = BigDecimal.ZERO
                    setTotalPrice(thisSum, false)
                    setSubtotalPrice(thisSum, false)
                    isNewData = true
                }
            }

            if (!isNewData) {
                // A positive supplier rate takes precedence over the rate already used by existing
                // rows.
                procurement[i].taxRate = if (supplierTaxtrate > BigDecimal.ZERO) supplierTaxtrate else existTax
                setAmountCalculation(procurement[i])
                procurementList.add(procurement[i])
                var thisSum = procurement[i].price?.multiply(procurement[i].qty)?.setScale(2, BigDecimal.ROUND_HALF_UP)

                if (!isOpenTaxPrice) {
                    setNoTaxPrice(thisSum ?: BigDecimal.ZERO, false)
                }
                if (thisSum == null)
                    thisSum = BigDecimal.ZERO
                setTotalPrice(thisSum, false)
                setSubtotalPrice(thisSum, false)
            }
        }
        // setTaxPrice runs once, after every incoming part has been merged.
        adapter?.notifyDataSetChanged()
        setTaxPrice()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Branches are checked top to bottom, and the first requestCode match wins.
        when {
            requestCode == PROCUREMENTEDIT && resultCode == Activity.RESULT_OK -> {
                // The cast requires the extra to be present in the result Intent.
                val procurementEdit = data?.getSerializableExtra("procurementEdit") as StockPart
                val position = data.getIntExtra("position", 0)
                doProcurementEdit(procurementEdit, position)
            }
            requestCode == SUPPLY && resultCode == Activity.RESULT_OK -> {
                val chosenSupply = data?.getSerializableExtra("chosenSupply") as StockSuppliersResultDto
                chosenSupply.id?.let {
                    supplyId = it
                }
                chosenSupply.name?.let {
                    supplyName = it
                    findViewById<ContainerView>(R.id.header_supply).setContent(supplyName)
                }
                // A null supplierWho leaves the behalf field with its previous content.
                chosenSupply.supplierWho?.let {
                    if (it.isNotEmpty()) {
                        findViewById<ContainerView>(R.id.header_supply_behalf).setContent(it)
                    } else {
                        findViewById<ContainerView>(R.id.header_supply_behalf).setContent("")
                    }
                }

                setSupplyTaxCheck(chosenSupply)

                chosenSupply.taxRate?.let {
                    existTax = BigDecimal(it.toDouble().toString())
                    procurementList.forEachIndexed { index, stockPart ->
                        stockPart.taxRate = BigDecimal(it.toDouble().toString())
                        // The rate is assigned to every row, but only rows with a positive rate
                        // are recalculated and re-edited.
                        if (stockPart.taxRate!! > BigDecimal.ZERO) {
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
            requestCode == STORAGEPOS && resultCode == Activity.RESULT_OK -> {
                val storagePos = data?.getSerializableExtra("chosenRepoPosition") as WareHouseCommonResultDto
                refreshWareHouse(storagePos)
            }
        }
    }

    /**
     * Applies the chosen location to every row. A null id or name leaves that field unchanged on
     * all rows.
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
        DateDialog(this).setSelectDateListener(object : DateDialog.SelectDateListener {
            override fun onSelectDate(time: MutableMap<String, String>?) {
                // Throws if the dialog reports a null map.
                textView.setContent(time!!["textTime"])
            }
        })
    }

    private fun showAdvisersDialog() {
        // The dialog is built from groups only once. Later calls just reshow it, so any later
        // change to groups is not reflected. groups must be non-null here.
        if (doubleWheelDialog == null) {
            if (groups!!.size > 0) {
                val data = HashMap<String, List<String>>()
                val groupNames = mutableListOf<String>()
                groups!!.forEach {
                    // Employees with no groupName are gathered under this fallback label.
                    val groupName = it.groupName ?: "未分组"
                    groupNames.add(groupName)
                }
                // toMutableSet keeps first-appearance order and drops duplicate group names.
                val setGroupNames = groupNames.toMutableSet()
                setGroupNames.forEach { itSetGroup ->
                    val names = mutableListOf<String>()
                    groups!!.forEach { itAll ->
                        if (itAll.groupName != null) {
                            if (itSetGroup == itAll.groupName) {
                                // Throws if an employee has no name.
                                names.add(itAll.name!!)
                            }
                        } else {
                            if (itSetGroup == "未分组") {
                                names.add(itAll.name!!)
                            }
                        }
                    }
                    if (names.size > 0)
                        data[itSetGroup] = names
                }
                doubleWheelDialog = DoubleWheelDialog(this@ProcurementActivity, setGroupNames.toMutableList(), data)
                doubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: MutableList<String>) {
                        // item[1] is the value picked on the second wheel.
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
        // Totals live only as text in the TextViews and are parsed back into BigDecimal on each
        // call, so the view must always hold a parseable number. isDelete subtracts instead of
        // adding. Arrears are the total minus deduction minus payment, with null treated as zero.
        // For example, a total of 100.00 with deduction 10 and payment 30 gives 60.00.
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
        // This follows the same text round-trip as the total, without touching arrears.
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

    private fun requestWareHouses() {
        val queryDto = CommonListSearchDto("", 1, 99999)
        // The JSON string is sent with a JSON media type. create is RequestBody's factory, reached
        // through FormBody.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(queryDto))
        mPresenter?.queryWarehouses(body)
    }

    @SuppressLint("SetTextI18n")
    override fun queryWarehouses(data: HttpResult<MutableList<WareHouseCommonResultDto>>) {
        // When an existing entry is loaded (purchaseEntryId > 0), its detail is requested after
        // the warehouses arrive. The loading dialog is dismissed here only for a new entry.
        if (purchaseEntryId > 0) {
            requestOrderDetail()
        } else {
            dialog?.dismiss()
        }

        // Any code other than 100301 leaves the field showing the no-warehouse toast.
        if (data.code != 100301) {
            findViewById<ContainerView>(R.id.header_storage_warehouse).setOnClickListener(WarehouseClickListener4(this))
        } else {
            data.biz?.let { listData ->
                if (listData.size > 0) {
                    wareHouses = data.biz
                    wareHousesNames = mutableListOf()
                    data.biz!!.forEach {
                        // Warehouses without a name or an id are left out of the picker.
                        if (it.name != null && it.name!!.isNotEmpty()) {
                            if (it.id != null) {
                                wareHousesNames?.add(it.name!!)
                                // The default warehouse is preselected only for a new entry. If
                                // several are marked default, the last one wins.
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
                        findViewById<ContainerView>(R.id.header_storage_warehouse).setOnClickListener(WarehouseClickListener1(this))
                    } else {
                        findViewById<ContainerView>(R.id.header_storage_warehouse).setOnClickListener(WarehouseClickListener2(this))
                    }
                    // Returning here skips the no-warehouse listener below, which applies only
                    // when biz is null or empty.
                    return
                }
            }
            findViewById<ContainerView>(R.id.header_storage_warehouse).setOnClickListener(WarehouseClickListener3(this))
        }
    }

    /**
     * 仓库名Dialog
     * */
    private class WarehouseClickListener1(val activity: ProcurementActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.showRepoDialog()
        }

    }

    /**
     * 仓库名Dialog
     * */
    private class WarehouseClickListener2(val activity: ProcurementActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.showRepoDialog()
        }
    }

    /**
     * 没有仓库提示
     * */
    private class WarehouseClickListener3(val activity: ProcurementActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            Toast.makeText(activity, "没有仓库", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * 没有仓库提示
     * */
    private class WarehouseClickListener4(val activity: ProcurementActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            Toast.makeText(activity, "没有仓库", Toast.LENGTH_SHORT).show()
        }

    }

}
