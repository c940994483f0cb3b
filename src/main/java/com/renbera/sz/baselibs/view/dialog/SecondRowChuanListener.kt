/*
 * Handles a click on the btnChuan button of a ProvinceDialog, with repeat clicks filtered by time
 * in ClickFilterHook. onClick creates a join point, and onClickAroundBody1 decides from the hook's
 * last-click time whether to proceed. onClickAroundBody0 then resets the dialog, applies the
 * button's trimmed label through changeState, and notifies the dialog's listener with that label.
 * No dismiss is done here.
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

internal class SecondRowChuanListener(private val dialog: ProvinceDialog, private val context: Activity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        onClickAroundBody1(this, view, point, ClickFilterHook.aspectOf(), point as ProceedingJoinPoint)
    }

    companion object {

        private var tjp0: JoinPoint.StaticPart? = null

        private fun onClickAroundBody0(
            listener: SecondRowChuanListener,
            view: View?,
            point: JoinPoint
        ) {
            // setInitState must come first: changeState is then given the btnChuan label on a
            // freshly reset dialog.
            listener.dialog.setInitState(listener.context)
            listener.dialog.changeState(
                listener.context,
                listener.dialog.findViewById<Button>(R.id.btnChuan).text.toString().trim()
            )
            // A second lookup of btnChuan supplies the listener's value. If listener is null, !!
            // throws and the try in onClickAroundBody1 prints it.
            listener.dialog.listener!!.onSelectProvinceListener(
                listener.dialog.findViewById<Button>(R.id.btnChuan).text.toString().trim()
            )
        }

        private fun onClickAroundBody1(
            listener: SecondRowChuanListener,
            view: View?,
            point: JoinPoint,
            hook: ClickFilterHook,
            joinPoint: ProceedingJoinPoint
        ) {
            // A click within FILTER_TIMEM ms of the last accepted one does nothing. For example,
            // with 500, clicks at 100 and 400 after an accepted one at 0 are both ignored, and
            // sLastclick stays 0.
            if (System.currentTimeMillis() - ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook)
                >= ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$FILTER_TIMEM`(hook)) {
                /*设置点击时间*/
                ClickFilterHook.`ajc$inlineAccessFieldSet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook, System.currentTimeMillis())
                // The time is stamped before the body, so failures in the body still count as
                // accepted clicks.
                try {
                    onClickAroundBody0(listener, view, joinPoint)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }

        /*Builds the static join point for onClick*/
        private fun preClinit() {
            val factory = Factory("ProvinceDialog.kt", SecondRowChuanListener::class.java)
            // Names ProvinceDialog members in the signature instead of SecondRowChuanListener. The
            // filter logic here does not depend on it.
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.baselibs.view.dialog.ProvinceDialog\$setSecondRow\$1", "android.view.View", "it", "", "void"), 118)
        }

        init {
            preClinit()
        }
    }

}
