/*
 * Handles a notification-setting click through ClickFilterHook. Its body closes the activity's
 * custom popup, shows the activity's dialog, turns the status button's text into a service id, and
 * sends the popup's WeChat and message flags with that id to the presenter. It reads and writes
 * activity fields, so the popup and the status button must exist before a click.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OrderStatusDto
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 提醒设置的监听器
 */
class NotifySettingClickListener(private val activity: RapidOrderTimeActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // 交给 ClickFilterHook 处理，由其执行 onClick_aroundBody0
        val joinPoint = Factory.makeJP(onClickJoinPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, joinPoint)
        // NotifySettingClickClosure carries this listener, the view and the join point, and the
        // hook is handed the join point linked to it.
        hook.clickFilterHook(NotifySettingClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("RapidOrderTimeActivity.kt", NotifySettingClickListener::class.java)
            onClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$queryNotifySetting\$4",
                            "android.view.View", "it", "", "void"), 2409)
        }

        init {
            preClinit()
        }

        internal fun onClick_aroundBody0(clickListener: NotifySettingClickListener, it: View?, joinPoint: JoinPoint) {
            clickListener.activity.customProcess?.dismiss()
            // The dialog is shown only when the activity has one. A missing dialog is skipped
            // without error.
            if (clickListener.activity.dialog != null) clickListener.activity.dialog!!.show()
            var serviceId: Int? = null
            //用来表示我点击即将修改的状态
            val orderRefresh: TextView? = clickListener.activity.findViewById(R.id.order_status_btn)
            // The button text picks the next status id: 报价 gives 4, 施工 and 返工 give 5, 完工 gives 20,
            // and any other text falls back to 4. For example, 返工 yields 5. A missing
            // order_status_btn view throws at the !!.
            when (orderRefresh!!.text) {
                "报价" -> serviceId = 4
                "施工" -> serviceId = 5
                "返工" -> serviceId = 5
                "完工" -> serviceId = 20
                else -> serviceId = 4
            }
            // The id is stored on the activity as a string and read back with toInt() for the
            // dto's last field, so both id fields carry the same number, for example 20 for 完工.
            clickListener.activity.serviceId = serviceId.toString()
            // The !! after customProcess?.weiChatCb throws NullPointerException when the popup or
            // its checkbox is null. serviceCode?.id passes null through.
            val dto = OrderStatusDto(
                    clickListener.activity.customProcess?.weiChatCb!!.isChecked,
                    clickListener.activity.customProcess?.messageCb!!.isChecked,
                    clickListener.activity.serviceCode?.id,
                    serviceId,
                    clickListener.activity.serviceId.toInt()
            )
            // 创建一个RequestBody(参数1：数据类型 参数2：字符串类型的数据)
            val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(dto))
            // The dto goes out as JSON produced by Gson. If mPresenter is null, the ?. call skips
            // the request.
            clickListener.activity.mPresenter?.changeServiceStatus(body)
        }
    }
}
