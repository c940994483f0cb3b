package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.ChangeStatusDto
import com.renbera.sz.module_order.bean.CreateServiceDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.common.activity.PayActivity
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import java.io.Serializable
import java.math.BigDecimal

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(),
        RapidOrderTimeContract.View, View.OnClickListener {


    /**
     * Handles the save reply. Code 100301 means saved and 100401 means rejected; any other code is
     * ignored, apart from the dialog and isCheckInput handling above the switch.
     */
    override fun createAndModifyServiceRecordSuccess(data: HttpResult<CreateServiceDto>) {
        // The loading dialog is dismissed here only when isorderMenuClick is set; otherwise it is
        // left as it is.
        if (isorderMenuClick) {
            dialog?.dismiss()
        }
        isCheckInput = true
        when (data.code) {
            100301 -> {
                serviceCode = data.biz
                orderId = data.biz.id
                if (isSaveToNext) {
                    // The stock check runs only when isInventory is set; a null project list
                    // counts as not under stock.
                    val isUnderStock = if (isInventory) data.biz.data.projects?.let { isInventory(it) } ?: false else false
                    if (isUnderStock) {
                        showToast(this@RapidOrderTimeActivity, "配件未出库，请先出库")
                    } else {
                        val intent = Intent(this@RapidOrderTimeActivity, PayActivity::class.java)
                        intent.putExtra("orderId", orderId)
                        intent.putExtra("customerInfo", getCustomerInfo() as Serializable)
                        startActivity(intent)
                    }
                } else {
                    // After a plain save, saveOperation always ends at 1. A first save (0) only
                    // shows a toast, 1 goes on to update the order status, and 2 opens the
                    // employee picker with request code 909.
                    when (saveOperation) {
                        0 -> {
                            saveOperation = 1
                            showToast(this@RapidOrderTimeActivity, if (!TextUtils.isEmpty(data.msg)) data.msg else "保存成功")
                        }
                        1 -> {
                            setOrderStatus()
                        }
                        2 -> {
                            saveOperation = 1
                            ARouter.getInstance()
                                    .build("/EmpChoose/MultipleEmployees")
                                    .withInt("aimAt", 1)
                                    .withInt("orderId", orderId)
                                    .withInt("type", 2)
                                    .navigation(this@RapidOrderTimeActivity, 909)
                        }
                    }
                }

                if (data.biz.data != null) {
                    //重置底部合计
                    for (i in sourceList.size - 1 downTo 0) {
                        if (sourceList[i].itemType != 0 && sourceList[i].itemType != 1 && sourceList[i].itemType != 3) {
                            sourceList.removeAt(i)
                        }
                    }
                    orderTimeAdapter?.notifyDataSetChanged()
                    if (null != photoListAdapter && null != photoListAdapter?.data) {
                        photoListAdapter?.data?.clear()
                        photoListAdapter?.notifyDataSetChanged()
                    }
                    // Footer totals go back to zero before refreshOrderDetail fills the order
                    // again from the saved data.
                    footerWorking?.text = "¥0.00"
                    footerParts?.text = "¥0.00"
                    footerSurcharge?.text = "¥0.00"
                    footerBreaks?.text = "¥0.00"
                    footerTaxes?.text = "¥0.00"
                    footerManagement?.text = "¥0.00"
                    footerSubtotal?.text = "¥0.00"

                    initCarInfo = true
                    // The delete-id lists are replaced with new empty lists for the refreshed
                    // order.
                    projectDeleteIds = ArrayList()
                    additionalDeleteIds = ArrayList()
                    mealDeleteIds = ArrayList()
                    refreshOrderDetail(data.biz.data)
                }
            }
            100401 -> {
                saveOperation = 1
                showToast(this@RapidOrderTimeActivity, if (!TextUtils.isEmpty(data.msg)) data.msg else "保存失败")
            }
        }
    }

    /**
     * A failed save sets saveOperation to 1, so the next save updates the order status instead of
     * showing the first-save toast.
     */
    override fun createAndModifyServiceRecordFail(data: HttpResult<CreateServiceDto>) {
        dialog?.dismiss()
        saveOperation = 1
        showToast(this@RapidOrderTimeActivity, if (!TextUtils.isEmpty(data.msg)) data.msg else "保存失败")
    }

    override fun changeServiceStatusSuccess(data: HttpResult<ChangeStatusDto>) {
        dialog?.dismiss()
        when (data.code) {
            100301 -> {
                showToast(this@RapidOrderTimeActivity, "${findViewById<TextView>(R.id.order_status_btn).text}成功")
                // The button still shows the step just completed, so the finish time is stamped
                // when "完工" succeeds.
                if ("完工" == findViewById<TextView>(R.id.order_status_btn).text) {
                    firstFinishTime = DateTool.format(System.currentTimeMillis(), DateTool.format8)
                    headerFinishTime?.setContent(firstFinishTime)
                }

                // Moves the button to the next step: 报价 → 施工 → 完工 → 返工. Any other text, including
                // 返工, goes back to 完工.
                findViewById<TextView>(R.id.order_status_btn).text = when(findViewById<TextView>(R.id.order_status_btn).text) {
                    "报价" -> {
                        "施工"
                    }
                    "施工" -> {
                        "完工"
                    }
                    "完工" -> {
                        "返工"
                    }
                    else -> {
                        "完工"
                    }
                }
                // When the next step is 返工, isPayEnable is 3 and setOrderState gets (false, true).
                // In every other case it is 0 and gets (true, false).
                if ("返工" == findViewById<TextView>(R.id.order_status_btn).text) {
                    isPayEnable = 3
                    setOrderState(isPayEnable <= 0, isPayEnable > 0)
                } else {
                    isPayEnable = 0
                    setOrderState(isPayEnable <= 0, isPayEnable > 0)
                }
            }
            100401 -> {
                dialog?.dismiss()
                if (TextUtils.isEmpty(data.msg)) {
                    showMsg("${findViewById<TextView>(R.id.order_status_btn).text}失败")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    override fun changeServiceStatusFail() {
        dialog?.dismiss()
    }

    /**
     * 设置配件和工时的重量
     */
    private fun setPartsAndWorkInfo() {
        // Needs orderTimeAdapter and its data to be non-null, because the !! throws otherwise.
        if (orderTimeAdapter?.data?.size!! > 0) {
            orderTimeAdapter?.data!!.forEach {
                // Only rows of itemType 6 are changed. orderType 11 rows get a labour weight of 1,
                // and all other rows get a part weight of 1.
                if (it.itemType == 6) {
                    if (it.orderType == 11) {
                        it.workingTimeDto?.labourWeight = BigDecimal.ONE
                    } else {
                        it.partsDto?.partWeight = BigDecimal.ONE
                    }
                }
            }
            orderTimeAdapter?.notifyDataSetChanged()
        }
    }

    override fun queryCustomerInfoByCarNoFail() {
        dialog?.dismiss()
    }

    private fun getCustomerInfo(): ReceivingCarOrderInfoResultDto {
        return ReceivingCarOrderInfoResultDto(
            carId = carInfoResult?.carId,
            customerId = carInfoResult?.customerId,
            customerName = carInfoResult?.customerName,
            customerMobile = carInfoResult?.customerMobile,
            carNo = carInfoResult?.carNo,
            logo = carInfoResult?.logo,
            engineIden = headerVinCodeText?.text.toString() ?: "",
            engineNumber = carInfoResult?.engineNumber,
            comingMile = if (headerComingMile?.content.isNullOrEmpty()) 0 else headerComingMile?.content!!.toInt(),
            comingLastMile = if (headerComingLastMile?.content.isNullOrEmpty()) 0 else headerComingLastMile?.content!!.toInt(),
            carType = headerCarTypeContent?.text.toString() ?: "",
            carLineId = getCARLINE_ID(),
            evoccBrandId = getBRAND_ID(),
            evoccModelId = getMODEL_ID(),
            isVip = carInfoResult?.isVip,
            instabillIds = BigDecimal.ONE,
            instabillPrice = BigDecimal.ONE,
            isFollow = carInfoResult?.isFollow,
            wxAccountId = carInfoResult?.wxAccountId,
            annualDue = carInfoResult?.annualDue,
            insuranceExpires = carInfoResult?.insuranceExpires,
            nextmaintenancemileage = carInfoResult?.nextmaintenancemileage,
            nextmaintenancetime = carInfoResult?.nextmaintenancetime
        )
    }

    var dialog: LoadingDialog? = null
    private var orderTimeAdapter: RapidOrderTimeAdapter? = null
    private var photoListAdapter: PhotoListAdapter? = null
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    var isPayEnable = 0
    private var isCheckInput = false //数据是否输入正确
    private var initCarInfo = false //是否初始化过车辆信息

    var serviceCode: CreateServiceDto? = null
    private var firstFinishTime: String? = null //第一次点完工的时间
    private var isInventory = false //是否出库

    /**
     * Set when a save should continue to PayActivity instead of running the saveOperation steps.
     */
    private var isSaveToNext = false //true时跳转到收银界面

    /**
     * Chooses what a successful save does next. The value is read in
     * createAndModifyServiceRecordSuccess.
     */
    private var saveOperation = 0 //0:保存，1:更新订单状态，2:选择员工
    var isorderMenuClick = false

    private var footerBreaks: TextView? = null
    private var footerManagement: TextView? = null
    private var footerParts: TextView? = null
    private var footerSubtotal: TextView? = null
    private var footerSurcharge: TextView? = null
    private var footerTaxes: TextView? = null
    private var footerWorking: TextView? = null
    private var headerCarTypeContent: TextView? = null
    private var headerComingLastMile: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerVinCodeText: EditText? = null

    var projectDeleteIds: MutableList<Int> = ArrayList()
    var additionalDeleteIds: MutableList<Int> = ArrayList()
    var mealDeleteIds: MutableList<Int> = ArrayList()

    var orderId = 0
    val sourceList = ArrayList<OrderBean>()
    /**
     * Dismisses the loading dialog before the base class reports the error.
     */
    override fun showError(errorMsg: String) {
        dialog?.dismiss()
        super.showError(errorMsg)
    }
}
