package com.renbera.sz.module_order.synthesize.activity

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
import com.renbera.sz.module_order.common.activity.PayActivity
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import java.io.Serializable

// Order time screen: its view fields and the click handling that routes a tap
// on a header, footer or action view to the matching dialog, picker or screen.
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(),
        OrderTimeContract.View, View.OnClickListener {

    companion object {
        private var CHOOSE = 0
        private var TAXES = 0
        private var MANAGEMENT = 0
        private var MEMBERMEAL = 0
        private var WORKINGTIME = 0
    }

    /**
     * When true, saving, paying and changing status first call getWorkingTimeNoAdd() and ask for
     * confirmation when it returns false.
     */
    private var isWorkingTimeNoAdd = false
    private var pmcRate: Double? = null
    private var smcRate: Double? = null
    var currentTextView: View? = null
    private var footerBreaks: TextView? = null
    private var footerWorking: TextView? = null
    private var footerParts: TextView? = null
    private var footerSurcharge: TextView? = null
    private var footerOtherStatus: TextView? = null
    private var footerOtherArrow: ImageView? = null
    private var footerOtherAdviceLayout: ConstraintLayout? = null
    private var footerOtherReportLayout: ConstraintLayout? = null
    private var footerOtherRemarkLayout: ConstraintLayout? = null
    private var isOtherExpanded = false
    @JvmField
    var isInventory = false
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    var orderId: Int = 0
    var serviceId: String = ""
    private var groups: List<EmployeeResultDto>? = null
    private var portionGroups: List<EmployeeResultDto>? = null
    private var workingManagementMoney: Double = 0.0
    private var partsManagementMoney: Double = 0.0
    private var taxRate: Double = 0.0
    private var popupView: FrameLayout? = null
    private var popupItemAdapter: PopupAdapter? = null
    private var photoListAdapter: PhotoListAdapter? = null
    private var groupList: ArrayList<EmployeeResultDto>? = null
    var popupWindow: PopupWindowDialog? = null
    var currentStatusId: Int = 0//当前的ID
    var serviceStatusId: Int = 0
    private var h5RoleId: Int = 0
    var customProcess: CustomProgress? = null
    /**
     * This selects which taps onClick accepts: 0 or below is the editable state, and 3, 5 and 6
     * each allow a limited set.
     */
    var isPayEnable: Int = 0
    var isPhoto = false
    private lateinit var serviceType: List<String>
    private lateinit var isTakeCare: List<String>
    private lateinit var oldHandler: List<String>

    private lateinit var backType: List<String>
    private lateinit var comingSource: List<String>
    private lateinit var pushrepairSource: List<String>
    private lateinit var camera: List<String>
    private lateinit var claimsCompany: List<String>
    var isSubject = false
    var chooseServiceType = false
    private var headerServiceType: ContainerView? = null
    private var headerClaimsCompany: ContainerView? = null
    private var headerSourceMaintenance: ContainerView? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerComingTime: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerComingSource: ContainerView? = null
    private var headerBackType: ContainerView? = null
    var saveOperation: Int = 0
    var isSaveToNext = false
    var isInsurance = false
    var isorderMenuClick = false

    @SingleClick
    override fun onClick(view: View?) {
        // A value of 0 or below takes the editable branch. Any other value only reaches the
        // handlers for 3, 5 and 6 below, the settlement-undo prompt and the car header.
        if (isPayEnable <= 0) {
            // Both flags are cleared on every tap in this branch. Only the photo button sets
            // isPhoto again before the shared popup opens.
            this.isPhoto = false
            isSubject = false
            when (view?.id) {
                R.id.orderMenu ->
                    //保存
                    if (isWorkingTimeNoAdd && !getWorkingTimeNoAdd()) {
                        customProcess?.show("工时项目未添加，是否继续保存？", View.OnClickListener {
                            // These flags are set before saveOrderInfo() runs, marking this as a
                            // plain save from the menu.
                            saveOperation = 0
                            isSaveToNext = false
                            isorderMenuClick = true
                            saveOrderInfo()
                            customProcess!!.cancel()
                        }, View.OnClickListener {
                            customProcess!!.cancel()
                        }, false, null)
                    } else {
                        saveOperation = 0
                        isSaveToNext = false
                        isorderMenuClick = true
                        saveOrderInfo()
                    }
                //支付
                R.id.order_pay -> if (orderId == 0) {
                    if (isWorkingTimeNoAdd && !getWorkingTimeNoAdd()) {
                        customProcess?.show("工时项目未添加，是否继续保存？", View.OnClickListener {
                            isorderMenuClick = false
                            orderPayClick()
                            customProcess!!.cancel()
                        }, View.OnClickListener {
                            customProcess!!.cancel()
                        }, false, null)
                    } else {
                        // The checks run in this order: the insurance message, then stock. Each
                        // one returns before any confirmation or payment starts.
                        if (isInsurance) {
                            val insuranceMsg = getInsuranceMsg()
                            if (!insuranceMsg.isNullOrEmpty()) {
                                showMsg(insuranceMsg)
                                return
                            }
                        }
                        if (isInventory && isInventory()) {
                            showMsg("配件未出库，请先出库")
                            return
                        }
                        isorderMenuClick = false
                        // A "返工" label goes straight to payment. Every other label first asks
                        // whether to save and settle.
                        if (findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                            orderPayClick()
                        } else {
                            customProcess?.show("是否保存工单并进行结算？", View.OnClickListener {
                                orderPayClick()
                                customProcess!!.cancel()
                            }, View.OnClickListener {
                                customProcess!!.cancel()
                            }, false, null)
                        }
                    }
                } else {
                    checkServiceRecordStatus()
                }
                R.id.header_car_layout -> {
                    if (getKey_VisitCustomerDetail()){
                        ARouter.getInstance().build("/Car/main")
                            .withString("plateNumber", carInfoResult?.carNo)
                            .withInt("customerId", carInfoResult?.customerId!!)
                            .withInt("carId", carInfoResult?.carId!!)
                            .withBoolean("hide",true)
                            .navigation()
                    }else{
                        showMsg("当前用户没有查看客户详情的权限")
                    }
                }
                R.id.header_car_number_change -> {
                    //选择客户
                    val intent = Intent(this, ChooseCustomerActivity::class.java)
                    intent.putExtra("from", 6)
                    startActivityForResult(intent, CHOOSE)
                }
                R.id.header_car_type_layout -> {
                    //选择车辆
                    setSELECT_CAR_INFO_FROM(3)
                    ARouter.getInstance().build("/Query/SelectCar").navigation()
                }
                R.id.header_service_type -> {
                    //服务类型
                    chooseServiceType = true
                    // currentTextView records which header the shared popup is filling. It must be
                    // set before the popup is shown, because one adapter and one popup serve every
                    // list field.
                    currentTextView = headerServiceType
                    popupItemAdapter?.setNewData(serviceType)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                R.id.header_claims_company ->
                    if (claimsCompany != null && claimsCompany.size > 0) {
                        currentTextView = headerClaimsCompany
                        popupItemAdapter?.setNewData(claimsCompany)
                        popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                    } else {
                        showMsg("请先添加保险公司")
                    }
                R.id.header_source_maintenance -> {
                    //维修来源
                    currentTextView = headerSourceMaintenance
                    popupItemAdapter?.setNewData(pushrepairSource)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                R.id.order_bottom_working_time -> {
                    //工时
                    val intent = Intent(this, WorkingTimeActivity::class.java)
                    intent.putExtra("orderId", orderId)
                    intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                    intent.putExtra("carId", carInfoResult?.carId as Serializable?)
                    // The meal and work-item lists are cast to Serializable to travel in the
                    // Intent, so both must be serializable lists.
                    intent.putExtra("meal", getMealList() as Serializable)
                    intent.putExtra("working", getWorkingList() as Serializable)
                    startActivityForResult(intent, WORKINGTIME)
                }
                R.id.order_bottom_working_meal -> {//套餐
                    val intent = Intent(this, BuyMealActivity::class.java)
                    intent.putExtra("group", groupList as Serializable?)
                    intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                    intent.putExtra("meal", getMealList() as Serializable)
                    startActivityForResult(intent, MEMBERMEAL)
                }
                R.id.ll_taxes -> {
                    //税金
                    val allMoney = java.lang.Double.parseDouble(footerWorking?.text.toString().substring(1, footerWorking?.text!!.length)) +
                            java.lang.Double.parseDouble(footerParts?.text.toString().substring(1, footerParts?.text!!.length)) +
                            java.lang.Double.parseDouble(footerSurcharge?.text.toString().substring(1, footerSurcharge?.text!!.length)) -
                            java.lang.Double.parseDouble(footerBreaks?.text.toString().substring(1, footerBreaks?.text!!.length))
                    startActivityForResult(Intent(this, CostTaxesActivity::class.java).apply {
                        putExtra("subtotal", allMoney)
                        putExtra("taxRate", taxRate)
                    }, TAXES)
                }
                R.id.ll_management -> {
                    //管理费
                    val intent = Intent(this, CostManagementActivity::class.java)
                    // The working and parts amounts are sent net of getBreaks for each. For
                    // example, a working total of 100 with getBreaks(11) returning 15 sends 85.
                    intent.putExtra("working", java.lang.Double.parseDouble(footerWorking?.text.toString().substring(1, footerWorking?.text!!.length)) - getBreaks(11))
                    intent.putExtra("parts", java.lang.Double.parseDouble(footerParts?.text.toString().substring(1, footerParts?.text!!.length)) - getBreaks(12))
                    intent.putExtra("pmcRate", pmcRate)
                    intent.putExtra("smcRate", smcRate)
                    intent.putExtra("workingMoney", workingManagementMoney)
                    intent.putExtra("partsMoney", partsManagementMoney)
                    intent.putExtra("customerId", carInfoResult?.customerId as Serializable?)
                    startActivityForResult(intent, MANAGEMENT)
                }
                R.id.order_status_btn -> {
                    if (orderId != 0) {
                        serviceStatusId = getServiceState()
                        // When orderId is set, serviceId must hold an integer string, otherwise
                        // toInt() throws NumberFormatException. The state is captured before the
                        // save so it reflects the order as it was when tapped.
                        currentStatusId = serviceId.toInt()
                    }
                    // Completing the order ("完工") is blocked while parts are still waiting to
                    // leave stock. Other labels skip this check.
                    if (findViewById<TextView>(R.id.order_status_btn).text == "完工" && isInventory && isInventory()) {
                        showMsg("配件未出库，请先出库")
                        return
                    }
                    if (isWorkingTimeNoAdd && !getWorkingTimeNoAdd()) {
                        customProcess?.show("工时项目未添加，是否继续保存？", View.OnClickListener {
                            isorderMenuClick = false
                            saveOrderInfo()
                            customProcess!!.cancel()
                        }, View.OnClickListener {
                            customProcess!!.cancel()
                        }, false, null)
                    } else {
                        isorderMenuClick = false
                        saveOrderInfo()
                    }
                }
                R.id.order_footer_qa_layout -> {
                    //质检员
                    if (groups == null || groups?.size == 0) {
                        showToast("未添加员工，请前往PC端添加")
                        return
                    }
                    showAdvisersDialog()
                }
                R.id.order_footer_sale_layout -> {
                    //接待员
                    if (portionGroups == null || portionGroups?.size == 0) {
                        showToast("未添加员工，请前往PC端添加")
                        return
                    }
                    // A non-empty list alone is not enough. Changing the receptionist also needs
                    // getKey_ModifyVisitEmployee().
                    if (getKey_ModifyVisitEmployee()) {
                        showSaleNameDialog()
                    } else {
                        showToast("当前用户无权修改接待员")
                    }
                }
                R.id.header_scan ->
                    //扫描
                    getRxPermissions().requestEachCombined("android.permission.CAMERA",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE").subscribe {
                        // toQRCode() runs in the subscribe callback, so it waits for the combined
                        // camera and storage permission request to complete.
                        toQRCode()
                    }
                R.id.footer_other_layout -> {
                    //其他
                    isOtherExpanded = !isOtherExpanded
                    if (isOtherExpanded) {
                        footerOtherStatus?.text = "展开"
                        footerOtherArrow?.setImageResource(R.drawable.filter_down)
                        footerOtherAdviceLayout?.visibility = View.GONE
                        footerOtherReportLayout?.visibility = View.GONE
                        footerOtherRemarkLayout?.visibility = View.GONE
                    } else if (!isOtherExpanded) {
                        footerOtherStatus?.text = "收起"
                        footerOtherArrow?.setImageResource(R.drawable.filter_up)
                        footerOtherAdviceLayout?.visibility = View.VISIBLE
                        footerOtherReportLayout?.visibility = View.VISIBLE
                        footerOtherRemarkLayout?.visibility = View.VISIBLE
                    }
                }
                R.id.footer_item_layout -> {
                    isPhoto = true
                    if (photoListAdapter != null) {
                        // At 50 photos or more the picker does not open. The limit is only checked
                        // once the adapter exists.
                        if (photoListAdapter?.data?.size!! >= 50) {
                            showToast("您已超过添加图片上限，请删除后再尝试上传")
                            return
                        }
                    }
                    popupItemAdapter?.setNewData(camera)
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
                R.id.header_old_handler -> {
                    currentTextView = headerOldHandler
                    popupItemAdapter?.setNewData(oldHandler)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                R.id.header_finish_time ->
                    setAllSelectTime(headerFinishTime)
                R.id.header_expect_finish_time ->
                    setAllSelectTime(headerExpectFinishTime)
                R.id.header_coming_time ->
                    setAllSelectTime(headerComingTime)
                R.id.header_annual_expire_time ->
                    setSelectTime(headerAnnualExpireTime)
                R.id.header_insurance_expire_time ->
                    setSelectTime(headerInsuranceExpireTime)
                R.id.header_next_takeCare_time ->
                    setSelectTime(headerNextTakeCareTime)
                R.id.header_isTakeCare -> {
                    currentTextView = headerIsTakeCare
                    popupItemAdapter?.setNewData(isTakeCare)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                R.id.orderTimeWechatLayout -> {
                }
            }
        } else {
            if (view?.id == R.id.order_has_pay_btn && h5RoleId == 0) {
                customProcess?.show("是否确定要撤销结算？", View.OnClickListener {
                    customProcess!!.cancel()
                }, View.OnClickListener {
                    customProcess!!.cancel()
                }, false, null)
            }
            when {
                // In state 3 the pay button skips the missing work-items prompt. A "返工" label
                // opens PayActivity directly instead of going through orderPayClick().
                isPayEnable == 3 -> when (view?.id) {
                    R.id.order_pay -> if (orderId == 0) {
                        if (isInsurance) {
                            val insuranceMsg = getInsuranceMsg()
                            if (!insuranceMsg.isNullOrEmpty()) {
                                showMsg(insuranceMsg)
                                return
                            }
                        }
                        if (isInventory && isInventory()) {
                            showMsg("配件未出库，请先出库")
                            return
                        }
                        isorderMenuClick = false
                        if (findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                            startActivity(Intent(this, PayActivity::class.java).apply {
                                putExtra("orderId", orderId)
                                putExtra("customerInfo", getCustomerInfo() as Serializable?)
                            })
                        } else {
                            orderPayClick()
                        }
                    } else {
                        checkServiceRecordStatus()
                    }
                    R.id.order_status_btn -> {
                        if (orderId != 0) {
                            serviceStatusId = getServiceState()
                            currentStatusId = serviceId.toInt()
                        }
                        if (findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                            isorderMenuClick = false
                            setOrderStatus()
                        }
                    }
                }
                // State 5 allows only adding photos and the menu save. The save runs without the
                // work-items prompt.
                isPayEnable == 5 ->
                    when (view?.id) {
                        R.id.footer_item_layout -> {
                            isPhoto = true
                            if (photoListAdapter != null) {
                                if (photoListAdapter?.data?.size!! >= 50) {
                                    showToast("您已超过添加图片上限，请删除后再尝试上传")
                                    return
                                }
                            }
                            popupItemAdapter?.setNewData(camera)
                            popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                        }
                        R.id.orderMenu -> {
                            saveOperation = 0
                            isSaveToNext = false
                            isorderMenuClick = true
                            saveOrderInfo()
                        }
                    }
                // State 6 only accepts the pay button, which always opens PayActivity for this
                // orderId.
                isPayEnable == 6 -> if (view?.id == R.id.order_pay) {//去结算
                    startActivity(Intent(this, PayActivity::class.java).apply {
                        putExtra("orderId", orderId)
                        putExtra("customerInfo", getCustomerInfo() as Serializable?)
                    })
                }
            }
            // The car header is handled after the state checks, so it works whatever isPayEnable
            // holds.
            if (R.id.header_car_layout == view?.id) {
                if (getKey_VisitCustomerDetail()){
                    ARouter.getInstance().build("/Car/main")
                        .withString("plateNumber", carInfoResult?.carNo)
                        .withInt("customerId", carInfoResult?.customerId!!)
                        .withInt("carId", carInfoResult?.carId!!)
                        .withBoolean("hide",true)
                        .navigation()
                }else{
                    showMsg("当前用户没有查看客户详情的权限")
                }
            }
        }
    }

}
