/*
 * Shows a prompt asking for the customer's phone number when a view is clicked, but only if
 * ClickFilterHook lets the click through. onClick packs itself, the view and a per-click JoinPoint
 * into a MissingPhoneClosure, and the closure's run calls onClick_aroundBody0, which holds the
 * real body.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MissingPhoneClickListener(val activity: PickOrderActivity) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs.
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The order (listener, view, join point) must match the indexes MissingPhoneClosure.run
        // casts back, or run fails with a ClassCastException.
        val closureArgs = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(MissingPhoneClosure(closureArgs).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in the companion's init and shared by every instance; each click's JoinPoint
         * is made from it.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", MissingPhoneClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.MissingPhoneClickListener",
                            "android.view.View", "it", "", "void"), 1090)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: MissingPhoneClickListener, view: View?, point: JoinPoint) {
            // The message asks the user to add a phone number for the customer.
            listener.activity.showMsg("请给客户添加手机号")
        }
    }

}
