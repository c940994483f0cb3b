package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import io.reactivex.disposables.Disposable

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {
    private var orderTimeAdapter: OrderTimeAdapter? = null
    private var weChatDisposable: Disposable? = null
    var dialog: LoadingDialog? = null
    var popupWindow: PopupWindowDialog? = null
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    var customProcess: CustomProgress? = null
    //删除项目id
    var projectDeleteIds: MutableList<Int> = mutableListOf()
    //删除辅料id
    var additionalDeleteIds: MutableList<Int> = mutableListOf()
    //删除套餐id
    var mealDeleteIds: MutableList<Int> = mutableListOf()
    //文件信息
    private var photoList: MutableList<ReceivingCarList> = mutableListOf()

    //车型
    private var headerCarTypeContent: TextView? = null
    //车型必填提示语
    private var headerCarTypeTipText: TextView? = null
    //vin必填提示语
    private var headerVinTipsText: TextView? = null
    //来车公里数
    private var headerComingMile: ContainerView? = null
    //来源渠道
    private var headerComingSource: ContainerView? = null

    private var headerBackType: ContainerView? = null
    //下次预计保养公里数
    private var headerNextTakeCareMile: ContainerView? = null
    //下次预计保养时间
    private var headerNextTakeCareTime: ContainerView? = null
    //车险到期时间
    private var headerInsuranceExpireTime: ContainerView? = null
    //年审到期时间
    private var headerAnnualExpireTime: ContainerView? = null
    //预计完成时间
    private var headerExpectFinishTime: ContainerView? = null
    //服务类型
    private var headerServiceType: ContainerView? = null
    //是否保养
    private var headerIsTakeCare: ContainerView? = null
    //客户服务跟进人
    private var headerHandlerName: ContainerView? = null
    //联系方式
    private var headerHandlerPhone: ContainerView? = null
    //故障描述
    private var headerFaultDesTips: TextView? = null
    //小计
    private var footerSubtotal: TextView? = null
    //油品控制
    private var headerOilControlTips: TextView? = null

    private var footerWorking: TextView? = null

    private var footerParts: TextView? = null

    private var footerSaleTips: TextView? = null

    private var footerTaxes: TextView? = null

    private var footerBreaks: TextView? = null

    private var footerSurcharge: TextView? = null

    private var footerManagement: TextView? = null

    //选择过客户
    var isChooseCustomerInfo = false

    private var isDispatching: Boolean = false

    //vin必填
    private var isVIN: Boolean = false

    //必须要联系方式
    var isInventory: Boolean = false

    //车型必填
    private var isCarType: Boolean = false

    private var isEditSaleName: Boolean = false

    //服务顾问必填
    private var isWaiter: Boolean = false

    private var isWorkingTimeNoAdd: Boolean = false

    //质检必填
    private var isQuality: Boolean = false

    private var isProjectQuality: Boolean = false
    //服务方式默认必填
    private var isServiceTypeDefault: Boolean = false
    //车险必填
    var isInsurance: Boolean = false


    /**
     * Puts the rule flags and tips back to their unset state and zeroes the footer totals, so the
     * next set of keys starts from scratch. isQuality ends up true here, not false.
     */
    internal fun clearKeyValue() {
        isCarType = false
        headerCarTypeTipText?.visibility = View.GONE
        isVIN = false
        headerVinTipsText?.visibility = View.GONE
        isInventory = false
        isEditSaleName = false
        isWaiter = false
        footerSaleTips?.visibility = View.GONE
        headerComingMile?.hideTips()
        orderTimeAdapter?.setPasrtsNoAdd(false)
        isWorkingTimeNoAdd = false
        isQuality = true
        isProjectQuality = false
        headerHandlerName?.hideTips()
        headerHandlerPhone?.hideTips()
        headerFaultDesTips?.visibility = View.GONE
        headerComingSource?.hideTips()
        headerBackType?.hideTips()
        headerNextTakeCareMile?.hideTips()
        headerNextTakeCareTime?.hideTips()
        headerInsuranceExpireTime?.hideTips()
        headerAnnualExpireTime?.hideTips()
        headerExpectFinishTime?.hideTips()
        headerServiceType?.hideTips()
        headerIsTakeCare?.hideTips()
        isServiceTypeDefault = false
        headerOilControlTips?.visibility = View.GONE
        isInsurance = false
        photoList.clear()
        footerWorking?.text = "¥0.00"
        footerParts?.text = "¥0.00"
        footerSurcharge?.text = "¥0.00"
        footerBreaks?.text = "¥0.00"
        footerTaxes?.text = "¥0.00"
        footerManagement?.text = "¥0.00"
        footerSubtotal?.text = "¥0.00"
        // The delete-id lists are replaced with new instances rather than cleared, so any code
        // still holding the old lists keeps their contents.
        projectDeleteIds = mutableListOf()
        additionalDeleteIds = mutableListOf()
        mealDeleteIds = mutableListOf()
    }

    /**
     * Each key only turns a rule on and nothing here turns one off, so rules from an earlier load
     * stay set until clearKeyValue runs. Keys not listed here, and "72", change nothing.
     */
    private fun setKeyInfo(key: String) {
        when (key) {
            "4" -> {
                //来店时间公里数
                headerComingMile?.showTips()
            }
            "5" -> {
                //vin
                isVIN = true
                headerVinTipsText?.visibility = View.VISIBLE
            }
            "8" -> {
                //车型
                isCarType = true
                headerCarTypeTipText?.visibility = View.VISIBLE
            }
            "9" -> {
                //必须要联系方式
                isInventory = true
            }
            "44" -> {
                //车险到期时间
                headerInsuranceExpireTime?.showTips()
            }
            "45" -> {
                //派单
                isDispatching = true
            }
            "47" -> {
                isEditSaleName = true
            }
            "49" -> {
                //配件不能重复添加
                orderTimeAdapter?.setPasrtsNoAdd(true)
            }
            "54" -> {
                //年审到期时间
                headerAnnualExpireTime?.showTips()
            }
            "62" -> {
                //工时 不能重复添加
                isWorkingTimeNoAdd = true
            }
            "70" -> {
                //质检必填
                isQuality = true
            }
            "72" -> {
            }
            "79" -> {
                //客户服务跟进人
                headerHandlerName?.showTips()
            }
            "80" -> {
                //联系方式
                headerHandlerPhone?.showTips()
            }
            "83" -> {
                //下次预计保养时间
                headerNextTakeCareTime?.showTips()
            }
            "85" -> {
                //故障描述
                headerFaultDesTips?.visibility = View.VISIBLE
            }
            "123" -> {
                //预计完成时间
                headerExpectFinishTime?.showTips()
            }
            "124" -> {
                //来源渠道
                headerComingSource?.showTips()
            }
            "125" -> {
                headerBackType?.showTips()
            }
            "126" -> {
                //下次预计保养公里数
                headerNextTakeCareMile?.showTips()
            }
            "127" -> {
                //服务顾问
                isWaiter = true
                footerSaleTips?.visibility = View.VISIBLE
            }
            "128" -> {
                //服务方式
                headerServiceType?.showTips()
            }
            "134" -> {
                //是否保养
                headerIsTakeCare?.showTips()
            }
            "152" -> {
                //服务方式默认必填
                isServiceTypeDefault = true
            }
            "156" -> {
                //油品控制默认必填
                headerOilControlTips?.visibility = View.VISIBLE
            }
            "157" -> {
                //车险默认必填
                isInsurance = true
            }
        }
    }

    /**
     * Only closes the loading dialog. No message is shown on this failure.
     */
    override fun getFlowControlFail() {
        dialog?.dismiss()
    }

    override fun queryUndoOrderSuccess(data: HttpResult<CustomerNoSettlementResultDto>) {
        dialog?.dismiss()
        // Only code 100301 is acted on. Any other code just closes the loading dialog.
        if (data.code == 100301) {
            // A null isNoSettlement counts as false.
            if (data.biz.isNoSettlement != null && data.biz.isNoSettlement!!) {
                // With unsettled records the user picks between viewing them and continuing. The
                // source list is not refreshed on this path.
                customProcess?.show("该车辆有未结算的服务记录！", "查看记录", "继续开单", ViewRecordClickListener(this), ContinueOrderClickListener(this), false, null)
            } else {
                // The source list is refreshed only once a customer has been picked.
                if (isChooseCustomerInfo) {
                    refreshSourceList()
                }
            }
        }
    }

    override fun queryUndoOrderFail() {
        dialog?.dismiss()
    }
    override fun onDestroy() {
        // Disposes the subscription so its callbacks no longer reach this activity after it is
        // destroyed.
        if (weChatDisposable != null) {
            if (!weChatDisposable!!.isDisposed) weChatDisposable!!.dispose()
        }
        // The car model selection is kept through these setters, not in this class's fields, so it
        // is cleared here to keep it from outliving this screen.
        setCAR_BRAND_NAME("")
        setCAR_SERIES("")
        setCAR_YEAR("")
        setCAR_MODEL("")
        setBRAND_ID(0)
        setCARLINE_ID(0)
        setMODEL_ID(0)
        // Popup and progress windows are dismissed before super.onDestroy so no window stays
        // attached to a finished activity.
        popupWindow?.dismissPopupWindow()
        customProcess?.dismiss()
        super.onDestroy()
    }

    private fun resetCarModelInfo() {
        //清除车型信息
        setCAR_BRAND_NAME("")
        setCAR_SERIES("")
        setCAR_YEAR("")
        setCAR_MODEL("")
        setBRAND_ID(0)
        setCARLINE_ID(0)
        setMODEL_ID(0)
        // Also empties the shown car type so the text matches the cleared values.
        headerCarTypeContent?.text = ""
    }

    override fun checkVinExist(data: HttpResult<MutableList<VipCustomerResultDto>>) {
        if (dialog!!.isShowing)
            dialog?.dismiss()
        if (data.code == 100301) {
            if (data.biz != null && data.biz.size > 0) {
                val carNo = data.biz[0].carNo
                // A VIN already on file is accepted only when the first match has the same carNo
                // as the car on this order. Input checks then go on as if the VIN were free.
                if (carNo == carInfoResult?.carNo) {
                    checkInput()
                } else {
                    showMsg("Vin码已存在,请尝试其他的VIN码")
                }
            } else
                checkInput()
        } else {
            // Falls back to a fixed text when the server sends no message.
            if (data.msg == null || data.msg.isEmpty()) {
                showMsg("Vin码检测失败,请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }
}
