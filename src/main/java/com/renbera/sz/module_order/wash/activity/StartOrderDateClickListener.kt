/*
 * Opens a DateDialog on click and attaches StartOrderDateSelectListener, which writes the chosen
 * date into WashActivity's startOrder view. As with the other click listeners, onClick hands
 * StartOrderDateClickListenerAjcClosure1 to ClickFilterHook, and the dialog is built only in
 * onClickAroundBody0.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.DateDialog

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * activity must stay visible outside this class, since StartOrderDateSelectListener reads it
 * through outer.activity.
 */
class StartOrderDateClickListener(val activity: WashActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The click body runs through ClickFilterHook
        var args = arrayOfNulls<Any>(3)
        args[0] = this
        args[1] = v
        args[2] = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(StartOrderDateClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("WashActivity.kt", StartOrderDateClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashActivity\$initTimeClick\$1", "android.view.View", "it", "", "void"), 853)
        }

        @JvmStatic
        internal fun onClickAroundBody0(listener: StartOrderDateClickListener, v: View?, joinPoint: JoinPoint) {
            // Each click builds a new dialog with a new select listener, so no picker state
            // carries over between clicks.
            DateDialog(listener.activity).apply {
                setSelectDateListener(StartOrderDateSelectListener(listener))
            }
        }
    }
}
