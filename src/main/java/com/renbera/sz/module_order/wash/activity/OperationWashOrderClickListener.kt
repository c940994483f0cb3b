/*
 * Answers a click by calling the activity's operationWashOrder, but only through ClickFilterHook.
 * onClick creates a join point for this click from the shared static part, packs it with the
 * listener and view into an OperationWashOrderClickClosure, and gives the linked join point to the
 * hook. When the hook proceeds, the closure's run calls onClickAroundBody. The listener holds a
 * strong reference to the activity for as long as it is attached to a view.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OperationWashOrderClickListener(private val activity: WashActivity) : View.OnClickListener {

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashActivity.kt", OperationWashOrderClickListener::class.java)
            // Built once when the class is initialised and shared by every instance; only the join
            // point in onClick is created per click.
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.WashActivity\$queryCustomerInfoByCarNo\$1",
                            "android.view.View", "it", "", "void"), 1299)
        }

        @JvmStatic
        fun onClickAroundBody(listener: OperationWashOrderClickListener, view: View?, point: JoinPoint) {
            listener.activity.operationWashOrder()
        }
    }

    // The click body only runs when ClickFilterHook lets it proceed
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // linkClosureAndJoinPoint attaches the closure to the join point taken from the last slot
        // of state and returns it as a ProceedingJoinPoint, so point must stay last in the array.
        hook.clickFilterHook(OperationWashOrderClickClosure(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
