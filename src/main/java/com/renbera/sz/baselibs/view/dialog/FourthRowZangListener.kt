/*
 * Handles a click on the btnZang button of a ProvinceDialog when the ClickFilterHook time check
 * allows it. The click passes from onClick to onClickAroundBody1, which reads and updates the
 * hook's last-click time, and then to onClickAroundBody0. There the dialog is reset, the button's
 * trimmed label is applied with changeState, and the same label is reported to the dialog's
 * listener. The dialog is left open.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class FourthRowZangListener(private val dialog: ProvinceDialog, private val context: Activity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        onClickAroundBody1(this, view, point, ClickFilterHook.aspectOf(), point as ProceedingJoinPoint)
    }

    companion object {

        private var tjp0: JoinPoint.StaticPart? = null

        private fun onClickAroundBody0(
            listener: FourthRowZangListener,
            view: View?,
            point: JoinPoint
        ) {
            // Order matters: setInitState resets the dialog before changeState receives the
            // btnZang label.
            listener.dialog.setInitState(listener.context)
            listener.dialog.changeState(
                listener.context,
                listener.dialog.findViewById<Button>(R.id.btnZang).text.toString().trim()
            )
            // listener!! throws when the dialog has no listener. The state changes above stay
            // applied, and onClickAroundBody1 prints the error.
            listener.dialog.listener!!.onSelectProvinceListener(
                listener.dialog.findViewById<Button>(R.id.btnZang).text.toString().trim()
            )
        }

        private fun onClickAroundBody1(
            listener: FourthRowZangListener,
            view: View?,
            point: JoinPoint,
            hook: ClickFilterHook,
            joinPoint: ProceedingJoinPoint
        ) {
            // The state lives in the hook from ClickFilterHook.aspectOf(), not in this listener. A
            // click is accepted only if now minus sLastclick is at least FILTER_TIMEM.
            if (System.currentTimeMillis() - ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook)
                >= ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$FILTER_TIMEM`(hook)) {
                /*设置点击时间*/
                ClickFilterHook.`ajc$inlineAccessFieldSet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook, System.currentTimeMillis())
                // sLastclick was written just before this try, so even a throwing body starts a
                // new filter window.
                try {
                    onClickAroundBody0(listener, view, joinPoint)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }

        /*Builds the static join point for onClick*/
        private fun preClinit() {
            val factory = Factory("ProvinceDialog.kt", FourthRowZangListener::class.java)
            // Builds the description of onClick under ProvinceDialog names. onClickAroundBody0
            // receives it but does not use it.
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.baselibs.view.dialog.ProvinceDialog\$setFourthRow\$4", "android.view.View", "it", "", "void"), 230)
        }

        /**
         * Runs preClinit once when the class is initialised, so tjp0 is set before makeJP in
         * onClick needs it.
         */
        init {
            preClinit()
        }
    }
}
