package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Confirm button of the unbind dialog; reaches the activity through the WashDetailUnbindClickListener that
 * created it.
 */
class WashDetailUnbindConfirmClickListener(val unbind: WashDetailUnbindClickListener) :View.OnClickListener{

    // 点击先交给 ClickFilterHook 切面过滤，再由闭包执行 onClickBody
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        // The order this, view, join point must match the indexes cast in
        // WashDetailUnbindConfirmClickListenerClosure.run.
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailUnbindConfirmClickListenerClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", WashDetailUnbindConfirmClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.WashDetailUnbindConfirmClickListener",
                            "android.view.View", "it", "", "void"), 1954)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailUnbindConfirmClickListener, view: View?, point: JoinPoint) {
            // Dismiss runs first. The ?. guards only this line, so cancelWeChat still runs with
            // customerId when customProcess is null.
            listener.unbind.activity.customProcess?.dismiss()
            listener.unbind.activity.cancelWeChat(listener.unbind.activity.customerId)
        }
    }

}
