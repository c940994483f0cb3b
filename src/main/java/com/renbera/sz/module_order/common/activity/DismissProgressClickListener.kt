/*
 * Handles a click that closes ChooseCustomerActivity's customProcess dialog. onClick wraps the
 * listener, view and a fresh JoinPoint in a DismissProgressClickClosure and passes it to
 * ClickFilterHook's clickFilterHook advice. The dismiss in onClickAroundBody is reached only
 * through that closure's run, not called directly.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class DismissProgressClickListener(private val activity: ChooseCustomerActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(DismissProgressClickClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        /**
         * Set once by the companion init when the class loads; every click's join point reuses it.
         */
        private var clickStaticPart: JoinPoint.StaticPart? = null

        // 点击过滤切面所用的静态连接点
        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ChooseCustomerActivity.kt", DismissProgressClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.common.activity.ChooseCustomerActivity\$queryCustomerSuccess\$3",
                            "android.view.View", "it", "", "void"), 598)
        }

        @JvmStatic
        fun onClickAroundBody(listener: DismissProgressClickListener, view: View, point: JoinPoint) {
            // If customProcess is null, the safe call skips the dismiss and the click has no
            // effect.
            listener.activity.customProcess?.dismiss()
        }
    }

}
