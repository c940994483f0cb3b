/*
 * Shows a prompt to add the customer's phone number when clicked, routing the click through an
 * AspectJ around-closure. onClick packs the listener, view and join point into
 * AddPhoneHintClickListenerClosure and hands the linked join point to ClickFilterHook. Proceeding
 * on that join point runs the closure, which calls onClickBody.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Holds the activity so the static onClickBody, which receives only the listener, can call showMsg
 * on it.
 */
class AddPhoneHintClickListener(val activity: WashDetailActivity) : View.OnClickListener {

    // 点击先交给 ClickFilterHook 切面过滤，再由闭包执行 onClickBody
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(AddPhoneHintClickListenerClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in the companion init and shared by every instance and click.
         */
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", AddPhoneHintClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.AddPhoneHintClickListener",
                            "android.view.View", "it", "", "void"), 1970)
        }

        @JvmStatic
        fun onClickBody(listener: AddPhoneHintClickListener, view: View?, point: JoinPoint) {
            listener.activity.showMsg("请给客户添加手机号")
        }
    }

}
