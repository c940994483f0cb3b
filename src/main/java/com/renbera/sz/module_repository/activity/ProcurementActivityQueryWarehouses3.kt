/*
 * Shows a fixed toast saying no warehouse has been added and one must be added on the PC side,
 * with the click routed through ClickFilterHook. onClick wraps the listener, the view and a join
 * point from tjp0 in a closure whose run calls onClick_aroundBody0, passing the activity to
 * showToast as context. The join point names ProcurementActivity$queryWarehouses$3 as its
 * declaring type, and the companion's init assigns tjp0 before any click reads it.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ProcurementActivityQueryWarehouses3(val activity: ProcurementActivity) : View.OnClickListener {

    companion object {
        @JvmStatic
        private lateinit var tjp0: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ProcurementActivity.kt", ProcurementActivityQueryWarehouses3::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_repository.activity.ProcurementActivity\$queryWarehouses\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1207
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ProcurementActivityQueryWarehouses3, it: View, joinPoint: JoinPoint) {
            showToast(listener.activity, "未添加仓库，请前往PC端添加")
        }
    }

    public override fun onClick(it: View) {
        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(ProcurementActivityQueryWarehouses3AjcClosure1(arrayOf(this, it, Factory.makeJP(
                tjp0, this, this, it))).linkClosureAndJoinPoint(69648))
    }
}
