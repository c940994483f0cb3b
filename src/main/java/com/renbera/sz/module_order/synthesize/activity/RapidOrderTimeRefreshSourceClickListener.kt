/*
 * Dialog button listener of RapidOrderTimeActivity that routes each click through ClickFilterHook.
 * The hook receives a RefreshSourceClickClosure holding this, the view and a join point built from
 * the static part prepared at class load. The click body refreshes the source list only when
 * isChooseCustomerInfo is set, and then dismisses the customProcess dialog.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class RapidOrderTimeRefreshSourceClickListener(private val activity: RapidOrderTimeActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // 交给 ClickFilterHook 处理，由其执行 onClick_aroundBody0
        val joinPoint = Factory.makeJP(onClickJoinPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, joinPoint)
        hook.clickFilterHook(RefreshSourceClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("RapidOrderTimeActivity.kt", RapidOrderTimeRefreshSourceClickListener::class.java)
            onClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$queryUndoOrderSuccess\$2",
                            "android.view.View", "it", "", "void"), 5174)
        }

        init {
            // Runs once when the companion loads, so onClickJoinPoint is set before any click.
            preClinit()
        }

        internal fun onClick_aroundBody0(clickListener: RapidOrderTimeRefreshSourceClickListener, it: View?, joinPoint: JoinPoint) {
            // When isChooseCustomerInfo is false, the list is left as it is and the dialog just
            // closes.
            if (clickListener.activity.isChooseCustomerInfo)
                clickListener.activity.refreshSourceList()
            // Dismissal runs on both paths, after any refresh; a null customProcess skips it.
            clickListener.activity.customProcess?.dismiss()
        }
    }
}
