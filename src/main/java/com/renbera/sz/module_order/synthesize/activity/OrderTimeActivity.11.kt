package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.FinanceUndoSettleDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.VipCustomerDto
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import okhttp3.FormBody
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener{
    var serviceId: String? = null
    var isPayEnable = 0//是否支付
    var orderId: Int = 0 //订单ID
    private var h5RoleId: Int = 0 //h5列表页跳转roleId
    private var headerVinCodeText: EditText? = null
    private var headerServiceType: ContainerView? = null
    private var headerClaimsCompany: ContainerView? = null//理赔公司
    private var headerFeeAmount: ContainerView? = null//定损金额
    private var headerSourceMaintenance: ContainerView? = null//推修来源
    var isSaveToNext = false//是否为保存后下一步
    private var footerPayInfoArea: View? = null//底部结算方式

    /**
     * 底部弹出框
     */
    var customProcess: CustomProgress? = null
    var dialog: LoadingDialog? = null

    fun withdrawOrder() {
        val settleDto = FinanceUndoSettleDto(orderId, "Withdraw a wash order")
        val withdrawJson = Gson().toJson(settleDto)
        // The body holds the raw JSON text with a JSON media type, not form fields.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), withdrawJson)
        dialog?.show()
        mPresenter?.withdrawOrder(body)
    }

    /**
     * 撤销结算成功
     */
    override fun withdrawOrderSuccess(data: HttpResult<FinanceUndoSettleResultDto>) {
        dialog?.dismiss()
        // A success callback with a null biz is still reported as a failed undo, and the order
        // screen is left unchanged.
        if (data.biz != null) {
            if (data.msg.isNullOrEmpty()) {
                showMsg("撤销结算成功")
            } else {
                showMsg(data.msg)
            }
            if (data.biz!!.serviceStatusid != null) {
                // The status id is turned into plain integer text, because the check below
                // compares serviceId as a string with "25".
                serviceId = data.biz!!.serviceStatusid!!.toInt().toString()
            }
            initCustom()
            findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.order_has_pay_btn).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_order_result).visibility = View.GONE
            footerPayInfoArea?.visibility = View.GONE
            //刷新工单列表
            EventBus.getDefault().post(MessageEvent("刷新工单界面"))
            // The bottom layout is hidden only for orders opened from the h5 list (non-zero
            // h5RoleId) whose status is not "25".
            if (h5RoleId != 0 && serviceId!!.trim() != "25") {
                findViewById<LinearLayout>(R.id.synthesizeBottomLayout).visibility = View.GONE
                isPayEnable = 5
                // isPayEnable is 5 here, so this call is setOrderState(false, true).
                setOrderState(isPayEnable <= 0, isPayEnable > 0)
            }
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("撤销结算失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    /**
     * 撤销结算失败
     */
    override fun withdrawOrderFail(data: HttpResult<FinanceUndoSettleResultDto>) {
        dialog?.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showMsg("撤销结算失败，请重试")
        } else {
            showMsg(data.msg)
        }
    }

    /**
     * 获取的通知信息成功
     */
    override fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>) {
        // Only code 100301 opens the notify popup; any other code on this path shows nothing.
        if (data.code == 100301) {
            // The prompt repeats the current status button text, and every button of the popup
            // only dismisses it.
            customProcess?.show(data.biz, "确定${"" + findViewById<TextView>(R.id.order_status_btn).text}?",
                    View.OnClickListener { customProcess?.dismiss() },
                    View.OnClickListener { customProcess?.dismiss() },
                    View.OnClickListener { customProcess?.dismiss() },
                    View.OnClickListener { customProcess?.dismiss() }, false, null)
        }
    }

    /**
     * 获取的通知信息失败
     */
    override fun queryNotifySettingFail(data: HttpResult<GetNotifySettingResultDto>) {
        if (!data.msg.isNullOrEmpty()) {
            showMsg(data.msg)
        }
    }

    /**
     * 结算前校验VIN码
     */
    fun orderPayClick() {
        // This flag is set before validation, so it stays true even when the VIN check fails.
        isSaveToNext = true
        // An empty VIN goes to the general input check instead of the format check.
        if (headerVinCodeText?.text.isNullOrEmpty()) {
            checkInput()
        } else {
            if (CarInfoValidateUtil.isVin(headerVinCodeText?.text.toString().trim(), VIN_REGEX_RULE)) {
                val vipCustomerDto = VipCustomerDto(headerVinCodeText?.text.toString().trim(), 1)
                val dataJson = Gson().toJson(vipCustomerDto)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), dataJson)
                dialog!!.show()
                mPresenter?.checkVinExist(body)
            } else {
                showMsg("VIN码格式不正确")
            }
        }
    }

    //服务类型为保险时，返回未填写项的提示，否则为空串
    fun getInsuranceMsg(): String {
        return if (headerServiceType?.getContent().equals("保险")) {
            var insuranceErrorMsg = ""
            if (headerClaimsCompany?.getContent().isNullOrEmpty()) {
                insuranceErrorMsg += "理赔公司、"
            }

            if (headerFeeAmount?.getContent().isNullOrEmpty()) {
                insuranceErrorMsg += "定损金额、"
            }

            if (headerSourceMaintenance?.getContent().isNullOrEmpty()) {
                insuranceErrorMsg += "推修来源、"
            }

            if (insuranceErrorMsg.isNotEmpty()) {
                // Drops the trailing "、" before the suffix; with only the claims company and loss
                // amount empty the result is "理赔公司、定损金额未填写，不允许结算".
                insuranceErrorMsg = insuranceErrorMsg.substring(0, insuranceErrorMsg.length - 1)
                insuranceErrorMsg += "未填写，不允许结算"
            }
            insuranceErrorMsg
        } else ""
    }
}
