/*
 * Handles a click on the btnShan button of ProvinceDialog. onClick packs this listener, the
 * clicked view and a join point into an AspectJ around closure and passes it to ClickFilterHook.
 * When the closure runs, it calls onClickBody. onClickBody resets the dialog with setInitState,
 * applies the button's trimmed text through changeState, and then reports the same text to the
 * dialog's listener.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ProvinceDialogSetThirdRow2(private val dialog: ProvinceDialog, private val context: Activity) : View.OnClickListener {
    // The click goes through ClickFilterHook, which decides whether onClickBody runs.
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(ProvinceDialogThirdRow2ClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once when the companion object loads and shared by every click. Each click's
         * makeJP adds only the current target and view.
         */
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("ProvinceDialog.kt", ProvinceDialogSetThirdRow2::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.view.ProvinceDialog\$setThirdRow\$2",
                "android.view.View", "it", "", "void"), 173)
        }

        @JvmStatic
        fun onClickBody(o: ProvinceDialogSetThirdRow2, view: View?, point: JoinPoint?) {
            // The reset has to come first so that changeState starts from the initial state rather
            // than from whatever an earlier selection left behind.
            o.dialog.setInitState(o.context)
            o.dialog.changeState(o.context, o.dialog.findViewById<Button>(R.id.btnShan).text.toString().trim())
            // The text is read from btnShan again, not from the clicked view. If no listener has
            // been set on the dialog, !! throws NullPointerException here.
            o.dialog.listener!!.onSelectProvinceListener(o.dialog.findViewById<Button>(R.id.btnShan).text.toString().trim())
        }
    }
}
