/*
 * Handles the confirm button of SingleWheelDialog. onClick hands the listener, the view and a join
 * point to ClickFilterHook in a SingleWheelConfirmClickListenerAjcClosure1. onClickBody passes the
 * wheel's selected item to the dialog's listener, then dismisses the dialog.
 */
package com.renbera.sz.module_car.view

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SingleWheelConfirmClickListener(private val dialog: SingleWheelDialog) : View.OnClickListener {
    companion object {

        /**
         * Filled once by preClinit in the companion init, before any onClick reads it.
         */
        private lateinit var clickPoint: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("SingleWheelDialog.kt", SingleWheelConfirmClickListener::class.java)
            clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.view.SingleWheelDialog\$initView\$1", "android.view.View", "it", "", "void"), 55)
        }

        @JvmStatic
        fun onClickBody(clickListener: SingleWheelConfirmClickListener, view: View, joinPoint: JoinPoint) {
            // Both the dialog's listener and its wheelView must be set here, or !! throws and the
            // dialog stays open.
            clickListener.dialog.listener!!.onSelectSingleWheelItem(clickListener.dialog.wheelView!!.selectionItem)
            clickListener.dialog.dismiss()
        }
    }

    override fun onClick(view: View) {
        var joinPoint = Factory.makeJP(clickPoint, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        var args = arrayOf<Any>(this, view, joinPoint)
        hook.clickFilterHook(SingleWheelConfirmClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }
}
