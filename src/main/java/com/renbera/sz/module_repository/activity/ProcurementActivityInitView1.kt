/*
 * Click listener that sets the activity's operation to 4 and then calls checkInput. The click
 * reaches that body only through ClickFilterHook, which receives a closure holding this listener,
 * the view and an AspectJ join point.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ProcurementActivityInitView1(activity: ProcurementActivity) : View.OnClickListener {
    private val activity: ProcurementActivity = activity;

    // The click body runs through ClickFilterHook, which decides whether it proceeds
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        // The array order of listener, view and join point must match the state slots the
        // closure's run reads back.
        ClickFilterHook.aspectOf().clickFilterHook(ProcurementActivityInitView1AjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart = Factory("ProcurementActivity.kt", ProcurementActivityInitView1::class.java).let { factory ->
            factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.ProcurementActivity\$initView\$1", "android.view.View", "it",
                    "", "void"), 404)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ProcurementActivityInitView1, it: View?, point: JoinPoint) {
            // operation is assigned first so checkInput runs with the new value already in place.
            listener.activity.operation = 4
            listener.activity.checkInput()
        }
    }
}
