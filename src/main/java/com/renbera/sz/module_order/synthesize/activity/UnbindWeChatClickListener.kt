/*
 * Starts the WeChat unbind flow. Once the click filter aspect passes a click, the body shows the
 * customProcess confirmation dialog with a cancel listener and a confirm listener, both created
 * with this listener as parent. Those listeners read activity from it, which is why activity is a
 * public val.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class UnbindWeChatClickListener(val activity: OrderTimeActivity) : View.OnClickListener {
    // The click is passed through the click filter aspect before the body runs
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(UnbindWeChatClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", UnbindWeChatClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.UnbindWeChatClickListener",
                            "android.view.View", "it", "", "void"), 4669)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: UnbindWeChatClickListener, view: View?, point: JoinPoint?) {
            // The dialog text asks whether to unbind. The cancel listener is passed before the
            // confirm listener, and nothing is shown when customProcess is null.
            listener.activity.customProcess?.show("是否确定解除绑定", UnbindWeChatCancelClickListener(listener), UnbindWeChatConfirmClickListener(listener), false, null)
        }
    }
}
