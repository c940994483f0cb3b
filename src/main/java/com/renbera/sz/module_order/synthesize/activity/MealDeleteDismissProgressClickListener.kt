/*
 * Dialog button listener whose click body dismisses the customProcess dialog of the
 * ItemChildClickListener's activity. The companion builds one static join point when the class
 * loads. Each onClick pairs that join point with this instance and the view, packs listener, view
 * and join point into a closure, and hands it to the baselibs ClickFilterHook aspect, leaving it
 * to the hook whether the closure runs.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MealDeleteDismissProgressClickListener(val listener: ItemChildClickListener): View.OnClickListener{
    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? =
            null

        init {
            // Runs once when the companion loads, so onClickStaticPart is set before any onClick
            // passes it to makeJP.
            preClinit()
        }

        // Static join point describing the woven onClick
        private fun preClinit() {
            val factory: org.aspectj.runtime.reflect.Factory =
                org.aspectj.runtime.reflect.Factory("OrderTimeActivity.kt",
                    MealDeleteDismissProgressClickListener::class.java)
            onClickStaticPart =
                    factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$setItemChildListener\$1\$8",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                    1988
                )
        }

        fun onClickAroundBody0(my: MealDeleteDismissProgressClickListener, view: View, join: JoinPoint) {
            // A null customProcess makes this a no-op.
            my.listener.activity.customProcess?.dismiss()
        }
    }
    override fun onClick(view: View) {
        var joinPoint: JoinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(MealDeleteDismissProgressClickListenerAjcClosure1(arrayOf<Any?>(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
