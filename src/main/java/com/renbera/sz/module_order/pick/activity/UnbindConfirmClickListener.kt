/*
 * Asks the user to confirm unbinding, once ClickFilterHook lets the click through. The body shows
 * the activity's customProcess dialog with a prompt and attaches DismissProgressClickListener and
 * UnbindCancelClickListener. Both get this listener so they can reach the activity.
 * UnbindCancelClickListener then performs the cancelWeChat call.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class UnbindConfirmClickListener(val activity: PickOrderActivity) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs.
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // UnbindConfirmClosure.run expects listener, view and join point in this order.
        val closureArgs = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(UnbindConfirmClosure(closureArgs).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * One static part per class, set in the companion init and shared by all clicks.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", UnbindConfirmClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.UnbindConfirmClickListener",
                            "android.view.View", "it", "", "void"), 1068)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: UnbindConfirmClickListener, view: View?, point: JoinPoint) {
            // If customProcess is null the click does nothing: no dialog is shown and nothing is
            // unbound.
            if (listener.activity.customProcess != null) {
                // The prompt asks whether to go ahead with unbinding.
                listener.activity.customProcess!!.show("是否确定解除绑定", DismissProgressClickListener(listener),
                        UnbindCancelClickListener(listener), false, null)
            }
        }
    }

}
