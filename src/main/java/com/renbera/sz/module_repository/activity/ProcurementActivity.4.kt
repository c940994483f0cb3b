package com.renbera.sz.module_repository.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PartsFilter
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.ProcurementAdapter
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import kotlinx.android.synthetic.main.module_procurement_activity.*
import okhttp3.MediaType
import okhttp3.RequestBody
import java.math.BigDecimal

class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(),
    ProcurementContact.View, View.OnClickListener {

    companion object {
        /**
         * Request codes that tell apart the results returned to this screen.
         */
        val PROCUREMENTEDIT = 0x01
        val SUPPLY = 0x02
        val SCANPARTS = 0x03
        val PROCUREMENTADD = 0x04
        val STORAGEPOS = 0x05
    }

    var adapter: ProcurementAdapter? = null

    private var outOrderId: Int? = null  //出库单Id

    //判断是否开启含税报价
    private var isOpenTaxPrice = false

    var wareHouseId: Int = 0

    var procurementList = mutableListOf<StockPart>()

    //大于0时按快准订单查询配件
    private var isKuaizhunPurchase = 0

    var wareHouseName: String? = null

    private var dialog: LoadingDialog? = null
    private var groups: List<EmployeeResultDto>? = null

    private var thisDeduction: BigDecimal = BigDecimal.ZERO
    private var currentTime = ""
    private var kuaizhunPartsFilter = mutableListOf<PartsFilter>()
    private var outTicketId = 0
    var doStatus = 0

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
        checkBox_false.setOnClickListener {
            // Changing the invoice type changes tax handling, so totals are recomputed with no
            // added amount.
            setTotalPrice(BigDecimal.ZERO, false)
        }
        //增值
        checkBox_add_value.setOnClickListener {
            setTotalPrice(BigDecimal.ZERO, false)
        }
        //普票
        checkBox_ordinary.setOnClickListener {
            setTotalPrice(BigDecimal.ZERO, false)
        }
        //抵扣金额
        footer_disMoney.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text counts as 0.00. Rounding half-up to two places makes "0" and "0.0"
                // compare equal to BigDecimal("0.00"), since BigDecimal equals also checks scale.
                thisDeduction = if (!s.isNullOrEmpty())
                    BigDecimal(s.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                else
                    BigDecimal("0.00")

                // Non-zero values were already applied in onTextChanged, so only a cleared or zero
                // amount needs a recompute here.
                if (thisDeduction == BigDecimal("0.00")) {
                    setTotalPrice(BigDecimal.ZERO, false)
                }
            }

            // Calling setText here fires this watcher again, so each rewrite returns at once and
            // the new text is handled on that nested call. A lone "." becomes "0", a trailing ".."
            // loses its last dot, and "12.345" is cut (not rounded) to "12.34".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                if (str.isNotEmpty()) {
                    if (str == ".") {
                        footer_disMoney.setText("0")
                        return
                    }
                    if (str.endsWith("..")) {
                        footer_disMoney.setText(s.toString().substring(0, str.length - 1))
                        return
                    }
                    if (s?.contains(".") == true) {
                        val afterDot = str.substring((str.indexOf(".") + 1))//获取小数部分
                        if (afterDot.length > 2) {
                            footer_disMoney.setText(str.substring(0, str.indexOf(".") + 3))//保留两位小数
                            // setText puts the cursor back at the start, so it is moved to the end
                            // to keep typing natural.
                            footer_disMoney.setSelection(footer_disMoney.text.length)//光标移至尾部
                            return
                        }
                    }
                    // Reached only when no rewrite was needed, so the total is recomputed once per
                    // accepted edit.
                    thisDeduction = BigDecimal(str)
                    setTotalPrice(BigDecimal.ZERO, false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    override fun initData() {
        adapter = ProcurementAdapter(R.layout.item_procurement, procurementList)
        procurementRecycler.adapter = adapter
        adapter?.apply {
            addChildClickViewIds(R.id.item_delete, R.id.layout_pleased)
            // Editing opens only while doStatus is negative and a warehouse has been chosen. The
            // result comes back under PROCUREMENTEDIT.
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
                if (isKuaizhunPurchase == 1) {//如果是快准过来的  需要获取入库数量
                    // Uses the first filter entry whose stockpartId matches. inQty stays 0.0 when
                    // nothing matches or inQty is null.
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
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.item_delete -> {
                        // Rebuilds the list without the tapped row, then recomputes totals so the
                        // footer matches the remaining parts.
                        val vs = data.filterIndexed { index, _ -> index != position }
                        setList(vs)
                        setTotalPrice(BigDecimal.ZERO, false)
                    }
                    R.id.layout_pleased -> {//享受优惠
                    }
                }
            }
        }
        // Storage time and document time both start as the same current timestamp.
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
            outOrderId = intent.getIntExtra("OutOrderId", 0)
            val orderNo = intent.getStringExtra("orderNo")
            outTicketId = intent.getIntExtra("outTicketId", 0)
            ksOrderId = outTicketId
            // The filters are copied before projectId is zeroed, so the saved copies keep the
            // original projectId while the request sends 0.
            if (isKuaizhunPurchase == 1) {
                kuaizhunPartsFilter.clear()
                stockpartIds.forEach {
                    this.kuaizhunPartsFilter.add(PartsFilter(it.stockpartId, it.projectId, it.inQty, it.outFlowId))
                    it.projectId = 0
                }
            }
            // With isKuaizhunPurchase above 0 the query uses type 2, orderNo and outTicketId, and
            // outOrderId is sent as 0. Otherwise it uses outOrderId (0 when the extra is absent)
            // and type 0.
            requestStockDetailByIds(
                stockpartIds,
                if (isKuaizhunPurchase > 0) 0 else outOrderId!!,
                if (isKuaizhunPurchase > 0) 2 else 0,
                if (isKuaizhunPurchase > 0) orderNo else "",
                if (isKuaizhunPurchase > 0) outTicketId else 0
            )
        }
    }

    private var ksOrderId = 0

    private fun getAllAdvisers() {
        dialog?.show()
        mPresenter?.queryAdvisers(
            MediaType.parse("application/json; charset=utf-8").run {
                RequestBody.create(this, Gson().toJson(BaseRequest()))
            }
        )
    }

    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.biz != null) {
            groups = data.biz
            header_warehouse_people.setContent(FULL_NAME)
            requestWareHouses()
        }
    }

    /**
     * Warehouses are still requested when the adviser query fails, so the warehouse list loads
     * either way.
     */
    override fun queryAdvisersFailure() {
        requestWareHouses()
    }
}
