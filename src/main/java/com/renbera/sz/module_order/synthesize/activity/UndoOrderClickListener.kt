/*
 * On a click that ClickFilterHook lets through, clears the customer-choice flag, closes the popup
 * and opens UndoOrdersActivity with the current customer's id, then finishes
 * RapidOrderTimeActivity. onClick builds the join point and UndoOrderClickClosure, and the closure
 * calls onClick_aroundBody0. The static part comes from the companion's initialisation.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.common.activity.UndoOrdersActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class UndoOrderClickListener(private val activity: RapidOrderTimeActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // 交给 ClickFilterHook 处理，由其执行 onClick_aroundBody0
        val joinPoint = Factory.makeJP(onClickJoinPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, joinPoint)
        // The body runs only if the hook proceeds on this linked join point.
        hook.clickFilterHook(UndoOrderClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("RapidOrderTimeActivity.kt", UndoOrderClickListener::class.java)
            // The signature describes the activity's nested type for queryUndoOrderSuccess, with
            // one View parameter named it and a void return.
            onClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$queryUndoOrderSuccess\$1",
                            "android.view.View", "it", "", "void"), 5167)
        }

        init {
            // Companion initialisation runs before onClick first reads onClickJoinPoint, so makeJP
            // gets the prepared static part.
            preClinit()
        }

        internal fun onClick_aroundBody0(clickListener: UndoOrderClickListener, it: View?, joinPoint: JoinPoint) {
            clickListener.activity.isChooseCustomerInfo = false
            val intent = Intent(clickListener.activity, UndoOrdersActivity::class.java)
            // The popup is closed before leaving. If the activity has no popup, this step does
            // nothing.
            clickListener.activity.customProcess?.dismiss()
            // A null carInfoResult yields a null customerId for the extra.
            intent.putExtra("customerId", clickListener.activity.carInfoResult?.customerId)
            // startActivity comes before finish, so the new screen is launched from a live
            // activity. finish then drops this screen, so going back does not return to it.
            clickListener.activity.startActivity(intent)
            clickListener.activity.finish()
        }
    }
}
