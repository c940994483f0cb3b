/*
 * Flips the activity's WeChat checkbox when clicked, routing the click through an AspectJ
 * around-closure. onClick packs the listener, view and join point into
 * ToggleWeiChatCheckListenerClosure and passes the linked join point to ClickFilterHook.
 * Proceeding on that join point runs the closure, which calls onClickBody.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ToggleWeiChatCheckListener(val activity: WashDetailActivity) : View.OnClickListener {

    // 点击先交给 ClickFilterHook 切面过滤，再由闭包执行 onClickBody
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(ToggleWeiChatCheckListenerClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", ToggleWeiChatCheckListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.ToggleWeiChatCheckListener",
                            "android.view.View", "it", "", "void"), 2404)
        }

        @JvmStatic
        fun onClickBody(listener: ToggleWeiChatCheckListener, view: View?, point: JoinPoint) {
            // If customProcess or weiChatCb is null, Kotlin skips the safe-call assignment without
            // evaluating its right side, so the !! is reached only when the checkbox exists. For
            // example, an unchecked box (false) becomes checked (true).
            listener.activity.customProcess?.weiChatCb?.isChecked = !(listener.activity.customProcess?.weiChatCb?.isChecked)!!
        }
    }

}
