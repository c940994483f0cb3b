/*
 * Closes ChooseCustomerActivity on click. onClick does not finish the activity itself. It packs
 * the listener, view and a new JoinPoint into a FinishClickClosure for ClickFilterHook's
 * clickFilterHook advice. The finish happens when that closure's run calls onClickAroundBody.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class FinishClickListener(private val activity: ChooseCustomerActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(FinishClickClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        /**
         * Filled by preClinit from the companion init when the class loads, before any onClick
         * reads it in makeJP.
         */
        private var clickStaticPart: JoinPoint.StaticPart? = null

        // 点击过滤切面所用的静态连接点
        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ChooseCustomerActivity.kt", FinishClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.common.activity.ChooseCustomerActivity\$initView\$1", "android.view.View",
                            "it", "", "void"), 223)
        }

        @JvmStatic
        fun onClickAroundBody(listener: FinishClickListener, view: View, point: JoinPoint) {
            // Finishes without setting a result, so a caller that started this activity for a
            // result receives whatever result the activity already set.
            listener.activity.finish()
        }
    }

}
