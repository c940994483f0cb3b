/*
 * Shows a prompt asking the user to add the customer's phone number, but only after the click
 * filter aspect allows the click. onClick packs this listener, the view and a join point into a
 * closure and hands it to ClickFilterHook. The aspect decides whether onClick_aroundBody0 runs.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class AddPhoneClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    // The click is passed through the click filter aspect before the body runs
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        // The array order is this, view, join point, and the closure's run unpacks them by index
        // in that same order.
        ClickFilterHook.aspectOf().clickFilterHook(AddPhoneClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in the init block below and shared by the join point of every click.
         */
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", AddPhoneClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.AddPhoneClickListener",
                            "android.view.View", "it", "", "void"), 4660)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: AddPhoneClickListener, view: View?, point: JoinPoint?) {
            // The body is static, so it reaches the activity through the listener argument.
            listener.activity.showMsg("请给客户添加手机号")
        }
    }
}
