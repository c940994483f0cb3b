/*
 * Shows a "staff not added, add them on the PC side" message on click, once ClickFilterHook allows
 * it. onClick bundles itself, the view and a join point into NoStaffListenerOneClosure, whose run
 * calls onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class NoStaffListenerOne(val activity: PickOrderActivity) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs.
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // Slot order must stay listener, view, join point, because NoStaffListenerOneClosure.run
        // reads them back by index.
        val closureArgs = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(NoStaffListenerOneClosure(closureArgs).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Initialised once per class in the companion init and reused for every click's join
         * point.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", NoStaffListenerOne::class.java)
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.NoStaffListenerOne",
                            "android.view.View", "it", "", "void"), 1286)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: NoStaffListenerOne, view: View?, point: JoinPoint) {
            // The same text is used by NoStaffListenerTwo and NoStaffListenerThree.
            listener.activity.showMsg("未添加员工，请前往PC端添加")
        }
    }

}
