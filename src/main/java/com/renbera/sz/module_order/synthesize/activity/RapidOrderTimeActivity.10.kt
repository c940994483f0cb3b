package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.FinanceUndoSettleDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.VipCustomerDto
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(),
        RapidOrderTimeContract.View,
        View.OnClickListener {

    private var headerVinCodeText: EditText? = null
    private var ids: String = ""
    private var orderId: Int = 0
    internal var dialog: LoadingDialog? = null
    private var isSaveToNext: Boolean = false//是否是保存并去接单
    private var footerPayInfoArea: View? = null
    internal var customProcess: CustomProgress? = null

    internal var serviceId: String? = null

    private fun withdrawOrder() {
        val dto = FinanceUndoSettleDto(orderId, "Withdraw a wash order")
        val gson = Gson()
        // Sent as a JSON body with this content type, even though the call goes through FormBody.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(dto))
        dialog?.show()
        mPresenter?.withdrawOrder(body)
    }


    override fun withdrawOrderSuccess(data: HttpResult<FinanceUndoSettleResultDto>) {
        dialog?.dismiss()
        // Only code 100301 counts as success; any other code takes the failure path, with the
        // server message shown when present.
        if (data.code == 100301) {
            if (data.msg.isNullOrEmpty()) {
                showMsg("撤销结算成功")
            } else {
                showMsg(data.msg)
            }
            // serviceId is replaced only when the server returns a status; otherwise the previous
            // value stays.
            if (data.biz.serviceStatusid != null) {
                serviceId = data.biz.serviceStatusid!!.toInt().toString()
            }
            // Withdrawing the settlement returns the screen to the unpaid state: the status bar
            // shows again and the paid button, result icon and pay info area are hidden.
            initCustom()
            findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.order_has_pay_btn).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_order_result).visibility = View.GONE
            footerPayInfoArea?.visibility = View.GONE
            // Tells other screens listening on EventBus to reload the work order list.
            EventBus.getDefault().post(MessageEvent("刷新工单界面"))
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("撤销结算失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    override fun withdrawOrderFail(data: HttpResult<FinanceUndoSettleResultDto>) {
        dialog?.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showMsg("撤销结算失败，请重试")
        } else {
            showMsg(data.msg)
        }
    }

    override fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>) {
        if (data.code == 100301) {
            customProcess?.show(data.biz, "确定" + findViewById<TextView>(R.id.order_status_btn).text + "?", {
                var provideCarOutNotifyType: Int? = null
                if (data.biz?.provideCarOutNotify == true) {
                    provideCarOutNotifyType = 1
                } else if (data.biz?.provideCarOutNotify == true) {
                    provideCarOutNotifyType = 2
                } else if (data.biz?.provideCarOutNotify == true) {
                    provideCarOutNotifyType = 3
                }
                ids = data.biz!!.id.toString()
                // The last argument is the text "true" or "false", telling whether updateTime is
                // present, not its value.
                mPresenter!!.createNotifySetting(provideCarOutNotifyType, "0", orderId, ids, ("${data.biz!!.updateTime != null}").toString())

            }, {
                /**
                 * 点击自定义提醒设置按钮
                 */
                var provideCarOutNotifyType: Int? = null
                if (data.biz?.provideCarOutNotify!!) {
                    provideCarOutNotifyType = 1
                }
                if (data.biz?.provideCarOutNotify!!) {
                    provideCarOutNotifyType = 2
                }
                if (data.biz?.provideCarOutNotify!!) {
                    provideCarOutNotifyType = 3
                }
                //去 ReminderSettingFrontActivity 页面的提醒设置页
                val intent = Intent(activity, ReminderSettingFrontActivity::class.java)
                intent.putExtra("provideCarOutNotifyType", provideCarOutNotifyType)
                intent.putExtra("orderStatus", data.biz!!.orderStatusId)//0 没接单  //1 已接单  //2 洗车中  //3 洗车结束  //4 洗车失败
                if (data.biz!!.updateTime != null && data.biz!!.updateTime == true) {
                    // isCreate is put only when updateTime is true; otherwise the extra is absent
                    // and the receiver falls back to its default.
                    intent.putExtra("isCreate", 1)
                }
                ids = data.biz!!.id.toString()
                intent.putExtra("ids", ids)
                intent.putExtra("orderID", orderId)
                // The result comes back to onActivityResult with request code 0x15 (21).
                activity.startActivityForResult(intent, 0x15)
            }, {
                /**
                 * 点击稍后提醒按钮
                 */

                //这里默认给个 provideCarOutNotifyType
                //客人取车提醒。0：15分钟前 1：30分钟前 2：60分钟前 3：90分钟前
                var provideCarOutNotifyType: Int? = 0
                if (data.biz?.provideCarOutNotify == true) {
                    provideCarOutNotifyType = 1
                } else if (data.biz?.provideCarOutNotify == true) {
                    provideCarOutNotifyType = 2
                } else if (data.biz?.provideCarOutNotify == true) {
                    provideCarOutNotifyType = 3
                }

                ids = data.biz!!.id.toString()
                var describe = findViewById<TextView>(R.id.order_status_btn).text
                // Any status text containing 洗车上路 is replaced by a fixed hint before it is sent.
                if (describe.toString().contains("洗车上路")) {
                    describe = "点击洗车上路查看更多"
                }
                mPresenter!!.createNotifySetting(provideCarOutNotifyType, describe.toString(), orderId, ids, ("${data.biz!!.updateTime != null}").toString())
            }, {

            }, false, null)
        }
    }

    internal fun orderPayClick() {
        // Set before validation, so it stays true even when the VIN check fails.
        isSaveToNext = true
        val checkVinText = headerVinCodeText?.text
        // An empty VIN skips the existence check and goes to the general input check instead.
        if (checkVinText == null || checkVinText.isEmpty()) {
            checkInput()
        } else {
            // The VIN is trimmed both for validation and for the request, so surrounding spaces
            // never cause a rejection.
            if (CarInfoValidateUtil.isVin(checkVinText.toString().trim(), VIN_REGEX_RULE)) {
                //检查填写的vin是否存在
                val dto = VipCustomerDto(checkVinText.toString().trim(), 1)
                val gson = Gson()
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(dto))
                dialog!!.show()
                mPresenter?.checkVinExist(body)
            } else {
                showMsg("VIN码格式不正确")
            }
        }
    }


}
