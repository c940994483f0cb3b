/*
 * Handles the cancel button of SingleWheelDialog. onClick wraps the listener, the view and a join
 * point in a SingleWheelCancelClickListenerAjcClosure1 for ClickFilterHook. onClickBody only
 * dismisses the dialog, so no selection is reported.
 */
package com.renbera.sz.module_car.view

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SingleWheelCancelClickListener(private val dialog: SingleWheelDialog) : View.OnClickListener {
    companion object {

        /**
         * lateinit: the companion init fills it through preClinit, which has to run before onClick
         * reads it in makeJP.
         */
        private lateinit var clickPoint: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("SingleWheelDialog.kt", SingleWheelCancelClickListener::class.java)
            clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.view.SingleWheelDialog\$initView\$2", "android.view.View", "it", "", "void"), 60)
        }

        @JvmStatic
        fun onClickBody(clickListener: SingleWheelCancelClickListener, view: View, joinPoint: JoinPoint) {
            clickListener.dialog.dismiss()
        }
    }

    override fun onClick(view: View) {
        // A new join point for each click, tied to this listener and the clicked view.
        var joinPoint = Factory.makeJP(clickPoint, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        var args = arrayOf<Any>(this, view, joinPoint)
        hook.clickFilterHook(SingleWheelCancelClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }
}
