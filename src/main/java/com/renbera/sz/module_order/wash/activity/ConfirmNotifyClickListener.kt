package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ConfirmNotifyClickListener(private val activity: WashActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 点击经由ClickFilterHook切面过滤后再执行
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(ConfirmNotifyClickClosure(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashActivity.kt", ConfirmNotifyClickListener::class.java)
            // Built once in the companion init and reused by every click's join point.
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.ConfirmNotifyClickListener",
                            "android.view.View", "it", "", "void"), 1637)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: ConfirmNotifyClickListener, view: View?, point: JoinPoint?) {
            val activity = listener.activity
            // 关闭弹窗并提交所选的通知方式
            activity.customProcess?.dismiss()
            // Sends weiChatCb state, messageCb state and cusStatus to modifyStatus in that order.
            // The !! calls need customProcess and both checkboxes to be non-null here.
            activity.modifyStatus(activity.customProcess?.weiChatCb?.isChecked!!, activity.customProcess?.messageCb?.isChecked!!, activity.cusStatus)
        }
    }
}
