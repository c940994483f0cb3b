/*
 * Builds an OrderStatusDto from the two checkboxes on customProcess and the activity's status ids,
 * turns it into a JSON body with Gson and passes it to mPresenter.changeServiceStatus, showing the
 * dialog first.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.google.gson.Gson
import com.renbera.sz.module_order.bean.OrderStatusDto

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 提交通知设置
 */
internal class SubmitNotifySettingClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.customProcess != null) {
            activity.customProcess!!.dismiss()
        }
        if (activity.dialog != null) {
            activity.dialog!!.show()
        }

        // The checkboxes are read after dismiss, so customProcess and both of its checkboxes must
        // still be non-null here.
        val workChat = activity.customProcess!!.weiChatCb!!.isChecked
        val messageChacked = activity.customProcess!!.messageCb!!.isChecked

        val orderStatusDto: OrderStatusDto
        // The third argument is serviceCode's id when serviceCode is set, otherwise orderId.
        if (activity.serviceCode != null) {
            orderStatusDto = OrderStatusDto(workChat, messageChacked, activity.serviceCode!!.id, activity.serviceStatusId, activity.currentStatusId)
        } else {
            orderStatusDto = OrderStatusDto(workChat, messageChacked, activity.orderId, activity.serviceStatusId, activity.currentStatusId)
        }
        // Keeps the submitted status id on the activity as a string.
        activity.serviceId = activity.serviceStatusId.toString()

        val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(orderStatusDto))

        if (activity.mPresenter != null) {
            activity.mPresenter!!.changeServiceStatus(body)
        }
    }
}
