/*
 * Handles a click on the btnXin button of a ProvinceDialog, behind the ClickFilterHook time check.
 * onClick builds a join point and hands it to onClickAroundBody1, which gates on elapsed time.
 * onClickAroundBody0 then resets the dialog with setInitState, passes the button's trimmed text to
 * changeState, and gives the same text to the dialog's listener. Nothing here dismisses the
 * dialog.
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

internal class FourthRowXinListener(private val dialog: ProvinceDialog, private val context: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        onClickAroundBody1(this, view, point, ClickFilterHook.aspectOf(), point as ProceedingJoinPoint)
    }

    companion object {

        private var tjp0: JoinPoint.StaticPart? = null

        private fun onClickAroundBody0(
            listener: FourthRowXinListener,
            view: View?,
            point: JoinPoint
        ) {
            // The reset comes first, so changeState applies the chosen text to a dialog already
            // returned to its initial state by setInitState.
            listener.dialog.setInitState(listener.context)
            listener.dialog.changeState(
                listener.context,
                listener.dialog.findViewById<Button>(R.id.btnXin).text.toString().trim()
            )
            // The text is looked up on btnXin again rather than reused, so both calls get the
            // button's current label. A missing listener makes !! throw here, and the caller
            // catches it.
            listener.dialog.listener!!.onSelectProvinceListener(
                listener.dialog.findViewById<Button>(R.id.btnXin).text.toString().trim()
            )
        }

        private fun onClickAroundBody1(
            listener: FourthRowXinListener,
            view: View?,
            point: JoinPoint,
            hook: ClickFilterHook,
            joinPoint: ProceedingJoinPoint
        ) {
            // The check is elapsed ms >= FILTER_TIMEM. If the interval were 500 and sLastclick
            // 2000, a click at 2499 is ignored and one at 2500 proceeds and stores 2500.
            if (System.currentTimeMillis() - ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook)
                >= ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$FILTER_TIMEM`(hook)) {
                /*设置点击时间*/
                ClickFilterHook.`ajc$inlineAccessFieldSet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook, System.currentTimeMillis())
                // Exceptions from the dialog calls are printed and swallowed, so a failing click
                // does not reach the view's caller.
                try {
                    onClickAroundBody0(listener, view, joinPoint)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }

        /*Builds the static join point for onClick*/
        private fun preClinit() {
            val factory = Factory("ProvinceDialog.kt", FourthRowXinListener::class.java)
            // The signature names ProvinceDialog members, not FourthRowXinListener, and that
            // description travels with every join point built from tjp0.
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.baselibs.view.dialog.ProvinceDialog\$setFourthRow\$3", "android.view.View", "it", "", "void"), 225)
        }

        init {
            preClinit()
        }
    }
}
