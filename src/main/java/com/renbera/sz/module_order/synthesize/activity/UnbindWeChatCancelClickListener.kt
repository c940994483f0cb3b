/*
 * Closes the unbind dialog when clicked, after the click filter aspect lets the click through. It
 * holds the UnbindWeChatClickListener that created it and reaches the activity through
 * parent.activity.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class UnbindWeChatCancelClickListener(private val parent: UnbindWeChatClickListener) : View.OnClickListener {
    // The click is passed through the click filter aspect before the body runs
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(UnbindWeChatCancelClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", UnbindWeChatCancelClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.UnbindWeChatCancelClickListener",
                            "android.view.View", "it", "", "void"), 4672)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: UnbindWeChatCancelClickListener, view: View?, point: JoinPoint?) {
            // This only dismisses the dialog and sends nothing. A null customProcess makes it a
            // no-op.
            listener.parent.activity.customProcess?.dismiss()
        }
    }
}
