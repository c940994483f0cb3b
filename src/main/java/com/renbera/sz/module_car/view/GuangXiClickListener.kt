/*
 * Handles a tap on a ProvinceDialog's btnGuangXi button by passing it through ClickFilterHook's
 * around advice. onClick builds a JoinPoint from the static part prepared once in the companion.
 * It wraps the listener, view and join point in a GuangXiClickListenerAjcClosure1 and hands that
 * to clickFilterHook. onClickBody runs when the advice proceeds through that closure. It resets
 * the dialog, applies the button's trimmed text as the new state and reports that text to the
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

internal class GuangXiClickListener(private val dialog: ProvinceDialog, private val context: Activity) : View.OnClickListener {
    companion object {

        /**
         * Assigned by preClinit during companion initialization, so it is ready before any onClick
         * reads it.
         */
        private lateinit var clickPoint: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ProvinceDialog.kt", GuangXiClickListener::class.java)
            clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.view.ProvinceDialog\$setThirdRow\$9", "android.view.View", "it", "", "void"), 208)
        }

        @JvmStatic
        fun onClickBody(clickListener: GuangXiClickListener, view: View, joinPoint: JoinPoint) {
            clickListener.dialog.setInitState(clickListener.context)
            clickListener.dialog.changeState(clickListener.context, clickListener.dialog.findViewById<Button>(R.id.btnGuangXi).text.toString().trim())
            clickListener.dialog.listener!!.onSelectProvinceListener(clickListener.dialog.findViewById<Button>(R.id.btnGuangXi).text.toString().trim())
        }
    }

    override fun onClick(view: View) {
        var joinPoint = Factory.makeJP(clickPoint, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // This order must match the state indexes that GuangXiClickListenerAjcClosure1.run casts
        // back.
        var args = arrayOf<Any>(this, view, joinPoint)
        hook.clickFilterHook(GuangXiClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }
}
