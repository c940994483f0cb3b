package com.renbera.sz.module_repository.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.CustomProgress
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.InFlowResultDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import java.math.BigDecimal

class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(), ProcurementContact.View, View.OnClickListener {
    internal var customProcess: CustomProgress? = null
    private var dialog: LoadingDialog? = null
    private var isKuaizhunPurchase = 0
    internal var maskView: View? = null
    private var resourceData: InFlowResultDto? = null
    internal var taxType = 0
    internal var procurementList: MutableList<StockPart> = ArrayList()
    private var supplyName = ""
    private var thisDeduction: BigDecimal = BigDecimal.ZERO
    private var thisPayment: BigDecimal = BigDecimal.ZERO
    internal var thisArrears: BigDecimal = BigDecimal.ZERO
    private var currentTime = ""
    private var eventCode = "ConfirmProcurement"
    private var oldPrice: BigDecimal = BigDecimal.ZERO
    private var stationName = ""

    override fun initView() {
        super.initView()

        val repoTitle = findViewById(R.id.repoTitle) as TextView
        repoTitle.text = "采购入库"
        val repoMenu = findViewById(R.id.repoMenu) as TextView
        repoMenu.text = "保存"
        (findViewById(R.id.repoMenu) as TextView).setOnClickListener(MenuClickListener(this))
        (findViewById(R.id.repoReturn) as FrameLayout).setOnClickListener(ReturnClickListener(this))
        // This value is cleared before the header and listeners are initialised below.
        if (FULL_NAME == "超级管理员") {
            FULL_NAME = ""
        }
        customProcess = CustomProgress(this)
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        isKuaizhunPurchase = intent.getIntExtra("isKuaizhunPurchase", 0)
        // Without the extra, stationName stays empty and the supplier is not preset.
        if (intent.getStringExtra("StationName") != null) {
            stationName = intent.getStringExtra("StationName")
        }
        initMaskView()
        initHeadInfo()
        initListener()
        initDetailPopupWindow()
        val supplyText = findViewById(R.id.header_supply) as ContainerView
        supplyText.showArrow()
        if (isKuaizhunPurchase > 0) {
            initKuaizhunPurchaseVisible()
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Only the ConfirmProcurement message closes the screen, and isFromServiceOut runs before
        // finish.
        if (event.message == eventCode) {
            isFromServiceOut()
            finish()
        }
    }

    private fun initKuaizhunPurchaseVisible() {
        (findViewById(R.id.item_parts) as TextView).setVisibility(View.GONE)
        (findViewById(R.id.item_scan_code) as ImageView).setVisibility(View.GONE)
        (findViewById(R.id.repoMenu) as TextView).setVisibility(View.GONE)
        // The supplier is fixed to the station name only when one was passed. The arrow is hidden
        // either way, so it cannot be changed.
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
        maskView = View(this)
        // -1 is MATCH_PARENT in both directions, so the mask covers the whole container.
        maskView?.layoutParams = FrameLayout.LayoutParams(-1, -1)
        // ARGB black at alpha 0x66, roughly 40% opacity.
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        maskView?.setOnClickListener(MaskClickListener(this))
        (findViewById(R.id.layout_start) as FrameLayout).addView(maskView, 1)
        maskView?.visibility = View.GONE
    }

    /**
     * 是否新建单据
     * @return Boolean
     */
    private fun isProcurementNew(): Boolean {
        // Returns false only when every header field is blank, both times still equal currentTime,
        // taxType is 0, the list is empty and all four amounts round to 0.00; any entry returns
        // true. The setScale(2) is needed because BigDecimal equality also compares scale, so "0"
        // would not equal "0.00". A value of 0.004 still counts as zero, while 0.005 rounds to
        // 0.01. If the sumPrice text is not a number, BigDecimal throws NumberFormatException.
        return if ((findViewById(R.id.header_number) as ContainerView).content.isEmpty() && (findViewById(R.id.header_supply) as ContainerView).content.isEmpty() && (findViewById(R.id.header_warehouse_people) as ContainerView).content.isEmpty() && (findViewById(R.id.header_storage_time) as ContainerView).content == currentTime && (findViewById(R.id.header_documents_time) as ContainerView).content == currentTime && (findViewById(R.id.header_supply_behalf) as ContainerView).content.isEmpty()
                && (findViewById(R.id.header_order_number) as ContainerView).content.isEmpty() && (findViewById(R.id.header_remark) as ContainerView).content.isEmpty() && taxType == 0 && (findViewById(R.id.header_tax_number) as ContainerView).content.isEmpty()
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
        // Without a loaded document this always reports no edit. Otherwise any difference in the
        // header, part count, amounts or invoice type returns true. Times are upper-cased and
        // their T separator becomes a space to match the shown format. An invoiceTypeId of 1
        // counts as taxType 0. Amounts match when their difference rounds to 0.00. A null
        // warehouseId throws.
        val data = resourceData ?: return false
        // A missing amount on the loaded document ends the comparison as unchanged
        return if ((data.ticketNo ?: "") == (findViewById(R.id.header_number) as ContainerView).content && supplyName == (findViewById(R.id.header_supply) as ContainerView).content && setWareHouseName(data.warehouseId!!) == (findViewById(R.id.header_storage_warehouse) as ContainerView).content && (data.employeeName ?: "") == (findViewById(R.id.header_warehouse_people) as ContainerView).content && (data.inoutTime ?: "").toUpperCase().replace("T", " ") == (findViewById(R.id.header_storage_time) as ContainerView).content && (data.operateTime ?: "").toUpperCase().replace("T", " ") == (findViewById(R.id.header_documents_time) as ContainerView).content && (data.supplierWho ?: "") == (findViewById(R.id.header_supply_behalf) as ContainerView).content
                && (data.bookNo ?: "") == (findViewById(R.id.header_order_number) as ContainerView).content && (data.remark ?: "") == (findViewById(R.id.header_remark) as ContainerView).content && (data.taxTicketNo ?: "") == (findViewById(R.id.header_tax_number) as ContainerView).content
                && (if (data.parts != null) data.parts!!.size else 0) == procurementList.size
                && (data.thisDeduction == null || (data.thisDeduction!!.subtract(thisDeduction).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00")
                && (data.thisPayment == null || (data.thisPayment!!.subtract(thisPayment).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00")
                && (data.thisArrears == null || (data.thisArrears!!.subtract(thisArrears).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00")
                && (if (data.invoiceTypeId == 1) 0 else data.invoiceTypeId) == taxType
                && oldPrice.subtract(BigDecimal((findViewById(R.id.sumPrice) as TextView).text.toString())).setScale(2, BigDecimal.ROUND_HALF_UP) == BigDecimal("0.00")))))))) {
            false
        } else {
            true
        }
    }

}
