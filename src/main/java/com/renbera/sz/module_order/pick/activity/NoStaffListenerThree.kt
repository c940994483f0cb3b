/*
 * Shows the same "staff not added" message as NoStaffListenerOne, gated by ClickFilterHook.
 * onClick hands itself, the view and a fresh join point to NoStaffListenerThreeClosure, which runs
 * onClick_aroundBody0 if the hook proceeds.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class NoStaffListenerThree(val activity: PickOrderActivity) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs.
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // NoStaffListenerThreeClosure.run expects exactly this order: listener, view, join point.
        val closureArgs = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(NoStaffListenerThreeClosure(closureArgs).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * One static part for the class, set up in the companion init and used for every click.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", NoStaffListenerThree::class.java)
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.NoStaffListenerThree",
                            "android.view.View", "it", "", "void"), 1296)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: NoStaffListenerThree, view: View?, point: JoinPoint) {
            // The text matches the one in the other two NoStaff listeners.
            listener.activity.showMsg("未添加员工，请前往PC端添加")
        }
    }

}
