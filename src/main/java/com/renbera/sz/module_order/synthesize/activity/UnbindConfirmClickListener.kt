/*
 * Opens the unbind confirmation dialog on click, after the click filter aspect allows it. onClick
 * wraps this listener, the view and a join point in UnbindConfirmClickClosure for ClickFilterHook.
 * The body then shows customProcess with two listeners built from this one.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// 解绑
internal class UnbindConfirmClickListener(internal val activity: OrderTimeActivity) : View.OnClickListener {
    // The click is passed through the click filter aspect before the body runs
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(UnbindConfirmClickClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", UnbindConfirmClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.UnbindConfirmClickListener",
                            "android.view.View", "it", "", "void"), 638)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: UnbindConfirmClickListener, view: View?, point: JoinPoint?) {
            // Both dialog listeners get this listener as their constructor argument. When
            // customProcess is null, the ?. call skips showing anything.
            listener.activity.customProcess?.show("是否确定解除绑定", CancelDismissListener(listener), CancelWeChatListener(listener), false, null)
        }
    }
}
