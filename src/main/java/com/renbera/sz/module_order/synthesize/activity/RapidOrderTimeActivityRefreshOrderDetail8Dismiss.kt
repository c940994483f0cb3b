/*
 * Dialog button listener whose click body dismisses the customProcess dialog of the wrapped
 * RapidOrderTimeActivityRefreshOrderDetail8's activity. onClick does not run that body itself. It
 * builds a join point from the static part prepared at class load, packs this, the view and the
 * join point into DismissProgressClickClosure, and passes that to ClickFilterHook.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class RapidOrderTimeActivityRefreshOrderDetail8Dismiss(private val listener: RapidOrderTimeActivityRefreshOrderDetail8) : View.OnClickListener {

    override fun onClick(it: View?) {
        // 交给 ClickFilterHook 处理，由其执行 onClick_aroundBody0
        val joinPoint = Factory.makeJP(onClickJoinPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, joinPoint)
        hook.clickFilterHook(DismissProgressClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("RapidOrderTimeActivity.kt", RapidOrderTimeActivityRefreshOrderDetail8Dismiss::class.java)
            onClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$refreshOrderDetail\$8\$1",
                            "android.view.View", "it", "", "void"), 4612)
        }

        init {
            // Fills onClickJoinPoint once when the companion loads, before any onClick can read
            // it.
            preClinit()
        }

        internal fun onClick_aroundBody0(clickListener: RapidOrderTimeActivityRefreshOrderDetail8Dismiss, it: View?, joinPoint: JoinPoint) {
            // A null customProcess makes this a no-op.
            clickListener.listener.activity.customProcess?.dismiss()
        }
    }
}
