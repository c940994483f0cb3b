/*
 * Asks for confirmation before the WashDetailActivity customer's WeChat is unbound. Each click
 * becomes a join point and closure passed to ClickFilterHook, and when the aspect proceeds,
 * onClickBody opens customProcess with cancel and confirm listeners that hold this listener to
 * reach the activity.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailUnbindClickListener(val activity: WashDetailActivity) : View.OnClickListener {

    // 点击先交给 ClickFilterHook 切面过滤，再由闭包执行 onClickBody
    override fun onClick(it: View?) {
        // A fresh join point for each click pairs the shared static part with this listener and
        // the view.
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        // The order this, view, join point must match the indexes cast in
        // WashDetailUnbindClickListenerClosure.run.
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailUnbindClickListenerClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", WashDetailUnbindClickListener::class.java)
            // Set once in the companion's initialiser, before any onClick can read it.
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.WashDetailUnbindClickListener",
                            "android.view.View", "it", "", "void"), 1948)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailUnbindClickListener, view: View?, point: JoinPoint) {
            // With customProcess null, the click does nothing.
            listener.activity.customProcess?.show(
                    "是否确定解除绑定",
                    WashDetailUnbindCancelClickListener(listener),
                    WashDetailUnbindConfirmClickListener(listener),
                    false,
                    null
            )
        }
    }

}
