package com.renbera.sz.module_order.synthesize.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity
import com.renbera.sz.module_order.common.activity.CostManagementActivity
import com.renbera.sz.module_order.common.activity.CostTaxesActivity
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import com.tbruyelle.rxpermissions2.Permission

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {

    private var isInventory = false
    private var footerWorking: TextView? = null
    private var footerParts: TextView? = null
    private var footerSurcharge: TextView? = null
    private var footerBreaks: TextView? = null
    private var footerOtherArrow: ImageView? = null
    private var footerOtherStatus: TextView? = null
    private var footerOtherAdviceLayout: ConstraintLayout? = null
    private var footerOtherRemarkLayout: ConstraintLayout? = null
    private var footerOtherReportLayout: ConstraintLayout? = null
    private var isOtherExpanded = false
    private var headerBackType: ContainerView? = null
    private var headerComingSource: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerComingTime: ContainerView? = null
    private var headerServiceType: ContainerView? = null
    private var portionGroups: List<EmployeeResultDto>? = null
    var isPhoto = false
    var isSubject = false
    private var popupView: FrameLayout? = null
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    var orderId = 0
    var currentTextView: View? = null
    private var isSaveToNext = false
    private var saveOperation = 0
    var isPayEnable = 0
    var customProcess: CustomProgress? = null
    private var groupList: ArrayList<EmployeeResultDto>? = null
    var isorderMenuClick = false

    companion object {
        private var CHOOSE = 0
        private var MEMBERMEAL = 0
        private var WORKINGTIME = 0
        private var TAXES = 0
        private var MANAGEMENT = 0
    }

    private var pmcRate: Double? = null
    private var smcRate: Double? = null
    private var workingManagementMoney = 0.0
    private var partsManagementMoney = 0.0
    private var taxRate = 0.0
    //接待
    private var groups: List<EmployeeResultDto>? = null
    private lateinit var oldHandler: List<String>
    private lateinit var comingSource: List<String>
    private lateinit var isTakeCare: List<String>

    private lateinit var backType: List<String>

    private lateinit var serviceType: List<String>

    private lateinit var camera: List<String>

    //popup展示的数据适配器
    private var popupItemAdapter: PopupAdapter? = null
    private var photoListAdapter: PhotoListAdapter? = null

    //弹出框
    var popupWindow: PopupWindowDialog? = null

    /**
     * A settled order (isPayEnable > 0) only handles cancelling settlement, navigating to the car
     * details, and, when isPayEnable is 3, the pay and status buttons. Every other click returns
     * before the editing branches below.
     */
    override fun onClick(view: View?) {
        //已结算单据不让保存
        if (isPayEnable > 0) {
            //撤销结算
            if (view?.getId() == R.id.order_has_pay_btn) {
                // Cancelling settlement always asks for confirmation first. The last two arguments
                // are passed as false and null.
                customProcess?.show(
                    "是否确定要撤销结算？",
                    CancelSettleConfirmListener(this),
                    CancelSettleDismissListener(this),
                    false,
                    null
                )
            }
            // Only state 3 of a settled order still lets pay and the status button act.
            if (isPayEnable == 3) {
                if (view?.id == R.id.order_pay || view?.id == R.id.order_status_btn) {
                    if (view?.id == R.id.order_pay) {
                        //判断是否出库
                        if (isInventory && isInventory()) {
                            showMsg("配件未出库，请先出库")
                            return
                        }
                        isorderMenuClick = false
                        val orderStatus = findViewById<TextView>(R.id.order_status_btn)
                        if (orderStatus.text == "返工") {
                            orderPayClick()
                        } else {
                            orderPayClick()
                        }
                    } else {
                        //判断是否出库
                        val orderStatus = findViewById<TextView>(R.id.order_status_btn)
                        // The stock-out check applies only when the status button reads "完工". For
                        // any other status text the order is saved without it.
                        if (orderStatus.text == "完工" && isInventory && isInventory()) {
                            showMsg("配件未出库，请先出库")
                            return
                        }
                        isorderMenuClick = false
                        saveOrderInfo()
                    }
                }
            }
            if (R.id.header_car_layout == view?.id) {
                if (getKey_VisitCustomerDetail()) {
                    ARouter.getInstance().build("/Car/main")
                        .withString("plateNumber", carInfoResult?.carNo)
                        .withInt("customerId", carInfoResult?.customerId!!)
                        .withInt("carId", carInfoResult?.carId!!).withBoolean("hide", true)
                        .navigation()
                } else {
                    showMsg("当前用户没有查看客户详情的权限")
                }
            }

            // This return keeps a settled order from reaching the editable handlers below.
            return
        }

        // These flags are cleared on every unsettled click. Only the photo branch sets isPhoto
        // back to true, so a stale flag never carries over to the next popup.
        isPhoto = false
        isSubject = false

        when (view?.id) {
            R.id.orderMenu -> {
                // The menu save resets saveOperation and isSaveToNext and marks isorderMenuClick
                // true. The pay and status paths set it to false instead.
                saveOperation = 0
                isSaveToNext = false
                isorderMenuClick = true
                saveOrderInfo()
            }
            R.id.order_pay -> {
                if (isInventory && isInventory()) {
                    showMsg("配件未出库，请先出库")
                    return
                }
                isorderMenuClick = false
                val orderStatus = findViewById<TextView>(R.id.order_status_btn)
                // An order showing "返工" goes straight to payment. Any other status asks to save
                // the order and settle in one step.
                if (orderStatus.text == "返工") {
                    orderPayClick()
                } else {
                    customProcess?.show(
                        "是否保存工单并进行结算？",
                        SaveSettleConfirmListener(this),
                        SaveSettleDismissListener(this),
                        false,
                        null
                    )

                }
            }
            R.id.header_car_layout -> {
                if (getKey_VisitCustomerDetail()) {
                    ARouter.getInstance().build("/Car/main")
                        .withString("plateNumber", carInfoResult?.carNo)
                        .withInt("customerId", carInfoResult?.customerId!!)
                        .withInt("carId", carInfoResult?.carId!!).withBoolean("hide", true)
                        .navigation()
                } else {
                    showMsg("当前用户没有查看客户详情的权限")
                }
            }
            R.id.header_car_number_change -> {
                val intent = Intent(this, ChooseCustomerActivity::class.java)
                intent.putExtra("from", 6)
                // Every result request in this class uses a code from the companion object.
                startActivityForResult(intent, CHOOSE)
            }
            R.id.header_car_type_layout -> {//选配车信息
                // This must be set before navigating, so the car selection screen knows it was
                // opened from here with source 3.
                setSELECT_CAR_INFO_FROM(3)
                ARouter.getInstance().build("/Query/SelectCar").navigation()
            }
            R.id.header_service_type -> {
                // One popup is shared by all list fields. currentTextView records which field the
                // picked item belongs to, and the adapter's data is swapped before showing.
                currentTextView = headerServiceType
                popupItemAdapter?.setNewData(serviceType)
                popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
            }
            R.id.orderTimeWechatLayout -> {//微信
            }
            R.id.header_coming_time -> {//接车时间
                setAllSelectTime(headerComingTime)
            }
            R.id.header_isTakeCare -> {
                currentTextView = headerIsTakeCare
                popupItemAdapter?.setNewData(isTakeCare)
                popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
            }
            R.id.header_next_takeCare_time -> {//下次关怀
                setSelectTime(headerNextTakeCareTime)
            }
            R.id.header_insurance_expire_time -> {
                setSelectTime(headerInsuranceExpireTime)
            }
            R.id.header_annual_expire_time -> {
                setSelectTime(headerAnnualExpireTime)
            }
            R.id.header_expect_finish_time -> {//预计完工时间
                setAllSelectTime(headerExpectFinishTime)
            }
            R.id.header_finish_time -> {
                setAllSelectTime(headerFinishTime)
            }
            R.id.header_old_handler -> {
                currentTextView = headerOldHandler
                popupItemAdapter?.setNewData(oldHandler)
                popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
            }
            R.id.header_coming_source -> {
                currentTextView = headerComingSource
                popupItemAdapter?.setNewData(comingSource)
                popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
            }
            R.id.header_back_type -> {
                currentTextView = headerBackType
                popupItemAdapter?.setNewData(backType)
                popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
            }
            R.id.footer_item_layout -> {//添加图片
                isPhoto = true
                if (photoListAdapter != null) {
                    // At most 20 photos are allowed. The count is checked before the camera
                    // options popup opens. The !! throws if the adapter's data is null.
                    if (photoListAdapter?.data?.size!! >= 20) {
                        showToast(this, "您已超过添加图片上限，请删除后再尝试上传")
                        return
                    }
                }
                popupItemAdapter?.setNewData(camera)
                popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
            }
            R.id.footer_other_layout -> {//其他
                // The flag is flipped first. When it becomes true, the three sections are hidden
                // and the label reads "展开". When it becomes false, they are shown and the label
                // reads "收起".
                isOtherExpanded = !isOtherExpanded
                if (isOtherExpanded) {
                    footerOtherStatus?.text = "展开"
                    footerOtherArrow?.setImageResource(R.drawable.filter_down)
                    footerOtherAdviceLayout?.visibility = View.GONE
                    footerOtherRemarkLayout?.visibility = View.GONE
                    footerOtherReportLayout?.visibility = View.GONE
                } else if (!isOtherExpanded) {
                    footerOtherStatus?.text = "收起"
                    footerOtherArrow?.setImageResource(R.drawable.filter_up)
                    footerOtherAdviceLayout?.visibility = View.VISIBLE
                    footerOtherReportLayout?.visibility = View.VISIBLE
                    footerOtherRemarkLayout?.visibility = View.VISIBLE
                }
            }
            R.id.order_footer_sale_layout -> {//接待员
                // Null and empty groups are treated the same and show a toast instead of the
                // dialog.
                if (!groups.isNullOrEmpty()) {
                    // 正常显示接待员下拉框
                    showAdvisersDialog()
                } else {
                    showToast(this, "未添加员工，请前往PC端添加")
                }
            }
            R.id.order_footer_qa_layout -> {//质检员
                if (!portionGroups.isNullOrEmpty()) {
                    // The QA list needs both a non-empty portionGroups and the modify-employee
                    // permission.
                    if (getKey_ModifyVisitEmployee()) {
                        // 正常显示接待员下拉框
                        showSaleNameDialog()
                    } else {
                        showToast(this, "当前用户无权修改接待员")
                    }
                } else {
                    showToast(this, "未添加员工，请前往PC端添加")
                }
            }
            R.id.header_scan -> {//扫描
                // requestEachCombined emits a single Permission, and granted is true only if all
                // three permissions were granted.
                rxPermissions.requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe { permission: Permission? ->
                    if (permission!!.granted) {
                        show("扫描")
                    } else {
                        showMsg("没有相机权限，请到权限管理中设置权限")
                    }
                }
            }
            R.id.order_status_btn -> {
                //判断是否出库
                val orderStatus = findViewById<TextView>(R.id.order_status_btn)
                if (orderStatus.text == "完工" && isInventory && isInventory()) {
                    showMsg("配件未出库，请先出库")
                    return
                }
                isorderMenuClick = false
                saveOrderInfo()
            }
            R.id.order_bottom_working_time -> {
                val intent = Intent(this, WorkingTimeActivity::class.java)
                // The current meal and working lists are passed along, so the next screen starts
                // from what is already on the order.
                intent.putExtra("orderId", orderId)
                intent.putExtra("customId", carInfoResult?.customerId)
                intent.putExtra("carId", carInfoResult?.carId)
                intent.putExtra("meal", this.getMealList())
                intent.putExtra("working", this.getWorkingList())
                startActivityForResult(intent, WORKINGTIME)
            }
            R.id.order_bottom_working_meal -> {
                val intent = Intent(this, BuyMealActivity::class.java).apply {
                    putExtra("group", groupList)
                    putExtra("customId", carInfoResult?.customerId)
                    putExtra("meal", this@RapidOrderTimeActivity.getMealList())
                }
                startActivityForResult(intent, MEMBERMEAL)
            }
            R.id.ll_taxes -> {
                val workingActual = footerWorking?.text.toString()
                    .substring(1, footerWorking?.text!!.length).toDouble()
                val partsActual = footerParts?.text.toString()
                    .substring(1, footerParts?.text!!.length).toDouble()
                val surchargeActual = footerSurcharge?.text.toString()
                    .substring(1, footerSurcharge?.text!!.length).toDouble()
                val rebateActual = footerBreaks?.text.toString()
                    .substring(1, footerBreaks?.text!!.length).toDouble()
                // Example: working 100, parts 50, surcharge 10 and rebate 20 give a subtotal of
                // 100 + 50 + 10 − 20 = 140.
                val subtotal = workingActual + partsActual + surchargeActual - rebateActual
                val intent = Intent(this, CostTaxesActivity::class.java)
                intent.putExtra("subtotal", subtotal)
                intent.putExtra("taxRate", taxRate)
                startActivityForResult(intent, TAXES)
            }
            R.id.ll_management -> {
                val intent = Intent(this, CostManagementActivity::class.java)
                // The base passed on is the footer working amount minus getBreaks(11). For
                // example, 100 with 15 from getBreaks gives 85.
                intent.putExtra(
                    "working",
                    footerWorking?.text.toString()
                        .substring(1, footerWorking?.text!!.length).toDouble() - getBreaks(11)
                )
                // The parts base is reduced the same way, using getBreaks(12).
                intent.putExtra(
                    "parts",
                    footerParts?.text.toString().substring(1, footerParts?.text!!.length)
                        .toDouble() - getBreaks(12)
                )
                // pmcRate and smcRate may be null when passed. The management amounts already
                // computed are sent too, so the next screen opens with the current values.
                intent.putExtra("pmcRate", pmcRate)
                intent.putExtra("smcRate", smcRate)
                intent.putExtra("workingMoney", workingManagementMoney)
                intent.putExtra("partsMoney", partsManagementMoney)
                intent.putExtra("customerId", carInfoResult?.customerId)
                startActivityForResult(intent, MANAGEMENT)
            }
        }

    }
}
