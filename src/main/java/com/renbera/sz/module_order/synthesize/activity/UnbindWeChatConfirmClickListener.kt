/*
 * Confirms the WeChat unbind once the click filter aspect lets the click through. It closes the
 * dialog shown by its parent UnbindWeChatClickListener, then asks the activity to cancel WeChat
 * for the current car info's customerId.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class UnbindWeChatConfirmClickListener(private val parent: UnbindWeChatClickListener) : View.OnClickListener {
    // The click is passed through the click filter aspect before the body runs
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(UnbindWeChatConfirmClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", UnbindWeChatConfirmClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.UnbindWeChatConfirmClickListener",
                            "android.view.View", "it", "", "void"), 4675)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: UnbindWeChatConfirmClickListener, view: View?, point: JoinPoint?) {
            // The dismiss runs first, so the dialog is already closed even if the next line
            // throws.
            listener.parent.activity.customProcess?.dismiss()

            // The !! throws NullPointerException when carInfoResult or its customerId is null, and
            // cancelWeChat is then never called.
            listener.parent.activity.cancelWeChat(listener.parent.activity.carInfoResult?.customerId!!)
        }
    }

}
