package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.ChangeStatusDto
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.CreateServiceDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.common.activity.PayActivity
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import java.math.BigDecimal

// This file is one slice of the OrderTimeActivity class. It covers the handling of
// save results, service status changes and customer information gathering; the
// members it relies on are declared in other slices of the class, listed here:
//   private fun setOrderState(enable: Boolean, visible: Boolean)
//   private fun getServiceState(): Int
//   private fun setOrderStatus()
//   private fun isCommonProjectVisable(): Boolean
//   private fun refreshOrderDetail(data: OrderDetailData)
//   private fun removeCommonProject()
//   fun isInventory(): Boolean
//   private fun isInventory(data: List<ServiceDetailProjectList>): Boolean
//   private fun getBRAND_ID(): Int
//   private fun getCARLINE_ID(): Int
//   private fun getMODEL_ID(): Int
class OrderTimeActivity :
        BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(),
        OrderTimeContract.View, View.OnClickListener {

    private var headerVinCodeText: EditText? = null
    private var headerCarTypeContent: TextView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerComingLastMile: ContainerView? = null
    private var footerWorking: TextView? = null
    private var footerParts: TextView? = null
    private var footerSurcharge: TextView? = null
    private var footerBreaks: TextView? = null
    private var footerTaxes: TextView? = null
    private var footerManagement: TextView? = null
    private var footerSubtotal: TextView? = null
    private var orderTimeAdapter: OrderTimeAdapter? = null
    private var photoListAdapter: PhotoListAdapter? = null

    //页面刷新 是否要刷新车辆信息
    private var initCarInfo = false

    //页面刷新 用于保存当前的车辆信息
    private var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    private lateinit var projectDeleteIds: MutableList<Int>
    private lateinit var additionalDeleteIds: MutableList<Int>
    private lateinit var mealDeleteIds: MutableList<Int>

    private var serviceStatusId: Int = 40
    private var currentStatusId: Int = 40

    //区分操作创建还是修改,
    private var orderId: Int = 0
    private var dialog: LoadingDialog? = null
    var serviceCode: CreateServiceDto? = null
    val sourceList: MutableList<OrderBean> = ArrayList()
    private lateinit var commonSourceList: MutableList<MutableList<CommonLabourProjectResultDto>>
    private var sourceSize = 3
    var isorderMenuClick = false
    //保存成功后的操作: 0 提示保存成功, 1 修改状态, 2 选择员工
    private var saveOperation = 1
    //保存后是否跳转支付
    var isSaveToNext = false
    private var isCheckInput = false
    var isPayEnable = 0
    private var isInventory = false
    private var customProcess: CustomProgress? = null
    private var firstFinishTime: String? = null

    //将分项中工时和配件的数量设为1
    private fun setPartsAndWorkInfo(){
        if(orderTimeAdapter!!.data.size>0){
            orderTimeAdapter!!.data.forEach {
                // Only itemType 6 rows are changed. orderType 11 rows are labour and get
                // labourWeight 1; all others get partWeight 1.
                if(it.itemType==6){
                    if(it.orderType==11){
                        it.workingTimeDto?.labourWeight=BigDecimal.ONE
                    }else{
                        it.partsDto?.partWeight=BigDecimal.ONE
                    }
                }
            }
            orderTimeAdapter?.notifyDataSetChanged()
        }
    }

    //保存或者编辑状态改变
    override fun changeServiceStatusSuccess(data: HttpResult<ChangeStatusDto>) {
        dialog?.dismiss()
        //编辑状态
        if (data.code == 100301) {
            showToast("${findViewById<TextView>(R.id.order_status_btn).text}成功")
            //记录完工时间
            if("完工"==findViewById<TextView>(R.id.order_status_btn).text){
                // Runs before the label below advances, so it only fires when the action that just
                // succeeded was 完工. The time is kept in firstFinishTime as well as shown in the
                // header.
                val finishTime = DateTool.format(System.currentTimeMillis(), DateTool.format8)
                firstFinishTime = finishTime
                headerFinishTime?.content = finishTime
            }
            // Label cycle after a successful change: 报价 → 施工 → 完工 → 返工, and any other text, 返工
            // included, goes back to 完工.
            findViewById<TextView>(R.id.order_status_btn).text = when (findViewById<TextView>(R.id.order_status_btn).text){
                "报价" -> "施工"
                "施工" -> "完工"
                "完工" -> "返工"
                else -> "完工"
            }

            // A 返工 label means the order is finished. isPayEnable = 3 gives setOrderState(false,
            // true), which disables editing; the else branch sets 0, which gives (true, false).
            if(findViewById<TextView>(R.id.order_status_btn).text=="返工"){
                isPayEnable=3
                setOrderState(isPayEnable<=0,isPayEnable>0)
                //移除新增工时项目
                if(isCommonProjectVisable())
                    removeCommonProject()
            }else {
                isPayEnable=0
                setOrderState(isPayEnable<=0,isPayEnable>0)
                //完工后尝试加上工时
                if(!isCommonProjectVisable()&&commonSourceList.size>0){
                    // Inserts the common labour block at position 3, after the three leading
                    // sections, so sourceList must already hold at least three entries; sourceSize
                    // follows the new count of 4.
                    sourceList.add(3, OrderBean(3,commonSourceList ))
                    sourceSize = 4
                    orderTimeAdapter?.notifyDataSetChanged()
                }

            }
                // Item arrows are shown only while the order is editable (isPayEnable <= 0).
                orderTimeAdapter?.showArrow(isPayEnable <= 0)
                orderTimeAdapter?.notifyDataSetChanged()
        } else if (data.code == 100401) {
            dialog?.dismiss()
            if(data.msg.isNullOrEmpty()){
                showMsg("${findViewById<TextView>(R.id.order_status_btn).text}失败")
            }else{
                showMsg(data.msg)
            }
        }
    }

    //保存或者编辑状态改变
    override fun changeServiceStatusFail(data: HttpResult<ChangeStatusDto>) {
        dialog?.dismiss()
        if(data.msg.isNullOrEmpty())  return
        // 工单状态不是最新状态,请刷新！
        if ("工单状态不是最新状态,请刷新！" == data.msg) {

            customProcess?.show("当前页面数据不是最新数据，是否刷新获取详情页最新数据？", {
                presenter.getServiceDetailById(orderId, PageType.ON_PAGE_PRICE)

            }, {
            }, false, null)
        } else {
            showMsg(data.msg)
        }

    }

    override fun queryCustomerInfoByCarNoFail() {
        dialog?.dismiss()
    }

    //修改保存状态成功
    override fun createAndModifyServiceRecordSuccess(data: HttpResult<CreateServiceDto>) {

        if(isorderMenuClick)
            dialog?.dismiss()
        isCheckInput = true
        this.serviceCode = data.biz
        //首次保存时 记录服务状态
        if(orderId ==0){
            serviceStatusId = getServiceState()
            serviceCode?.data?.serviceStatusId?.let { this.currentStatusId = it.toInt() }
        }
        orderId = data.biz.id

        findViewById<ImageView>(R.id.imageRefresh).visibility = if (orderId == 0) View.GONE else View.VISIBLE
        //先判断配件是否出库
        //跳转支付
        if (isSaveToNext) {
            // Payment is blocked only when inventory checking is on and the returned projects
            // still hold parts that have not been issued. If projects is null, the flow goes
            // straight to payment.
            if (isInventory && data.biz.data.projects?.let { isInventory(it) } == true) {
                showToast("配件未出库，请先出库")
                if(dialog!!.isShowing)
                    dialog?.dismiss()
            } else {
                val intent = Intent(this, PayActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("customerInfo", getCustomerInfo())
                startActivity(intent)
            }
        } else {
            // 0 shows a toast and 2 opens the employee picker; both reset to 1 afterwards, so the
            // next save defaults to a status change.
            when (saveOperation) {
                0 -> {
                    saveOperation = 1
                    showToast(if (data.msg.isNullOrEmpty()) "保存成功" else data.msg)
                }
                1 -> setOrderStatus()
                2 -> {
                    saveOperation = 1
                    // Request code 909 tags the employee-chooser result when it comes back to this
                    // activity.
                    ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
                            .withInt("aimAt", 1)
                            .withInt("orderId", orderId).withInt("type", 2).navigation(this, 909)
                }
            }
        }

        //保存 成功后 刷新界面列表
        if (data.biz.data != null) {
            //倒序删除
            for (i in sourceList.size - 1 downTo 0) {
                // The loop walks backwards so removeAt does not shift entries that have not been
                // visited yet. Only the fixed sections (itemType 0, 1, 3) are kept, and
                // refreshOrderDetail rebuilds the rest.
                if (sourceList[i].itemType == 0 ||
                        sourceList[i].itemType == 1
                        || sourceList[i].itemType == 3)
                else
                    sourceList.removeAt(i)

            }
            orderTimeAdapter?.notifyDataSetChanged()
            photoListAdapter?.let {
                if (photoListAdapter!!.data != null) {
                    photoListAdapter!!.data?.clear()
                    photoListAdapter!!.notifyDataSetChanged()
                }
            }
            // Totals are zeroed here and then recomputed from the refreshed detail.
            footerWorking?.text = "¥0.00"
            footerParts?.text = "¥0.00"
            footerSurcharge?.text = "¥0.00"
            footerBreaks?.text = "¥0.00"
            footerTaxes?.text = "¥0.00"
            footerManagement?.text = "¥0.00"
            footerSubtotal?.text = "¥0.00"
            initCarInfo = true
            //清空 projectDeleteIds
            projectDeleteIds = mutableListOf()
            additionalDeleteIds = mutableListOf()
            mealDeleteIds = mutableListOf()
            refreshOrderDetail(data.biz.data)
        }

    }

    //获取编辑页面车辆信息
    private fun getCustomerInfo(): ReceivingCarOrderInfoResultDto {
        //vin码
        val vin = headerVinCodeText?.text.toString()
        val carId = carInfoResult?.carId
        val customerId = carInfoResult?.customerId
        val contact = carInfoResult?.customerName
        val contactPhone = carInfoResult?.customerMobile
        val carNo = carInfoResult?.carNo
        val carLogUrl = carInfoResult?.logo
        val carVinCode = vin
        val carEngine = carInfoResult?.engineNumber
        // Empty mileage is sent as 0; any other content must parse as an Int.
        val comingMile = if (headerComingMile?.content.isNullOrEmpty() ) 0 else headerComingMile?.content!!.toInt()
        val comingLastMile = if (headerComingLastMile?.content.isNullOrEmpty()) 0 else headerComingLastMile?.content!!.toInt()
        val insuranceCompanyCode = headerCarTypeContent?.text.toString()
        val carLineId = getCARLINE_ID()
        val carBrandId = getBRAND_ID()
        val CarModelId = getMODEL_ID()
        val isVip = carInfoResult?.isVip
        // customerPrice and customerClaims are always sent as 1.
        val customerPrice = BigDecimal.ONE
        val customerClaims = BigDecimal.ONE
        val isFollow = carInfoResult?.isFollow
        val wxAccountId = carInfoResult?.wxAccountId

        //剩余年检时间
        val yearCheck = carInfoResult?.annualDue

        //保险剩余时间
        val insurance = carInfoResult?.insuranceExpires

        val nextMaintenanceKm = carInfoResult?.nextmaintenancemileage

        val nextMaintenanceTime = carInfoResult?.nextmaintenancetime

        return ReceivingCarOrderInfoResultDto(carId, customerId, contact, contactPhone, carNo, carLogUrl,
            carVinCode, carEngine, comingMile, comingLastMile, insuranceCompanyCode, carLineId, carBrandId,
            CarModelId, isVip, customerPrice, customerClaims, isFollow, wxAccountId, yearCheck, insurance,
            nextMaintenanceKm, nextMaintenanceTime)

    }

    override fun showError(errorMsg: String) {
        dialog?.dismiss()
        super.showError(errorMsg)
    }

    override fun createAndModifyServiceRecordFail(data: HttpResult<CreateServiceDto>) {
        dialog?.dismiss()
        // Resets to the default so a pending 0 or 2 operation is not carried into the next save.
        saveOperation = 1
        if(data.msg.isNullOrEmpty()){
            showToast("保存失败")
        }else{
            showToast(data.msg)
        }
    }
}
