/*
 * Handles a click on the btnQing button of a ProvinceDialog. Once the ClickFilterHook time check
 * lets the click through, the dialog is reset with setInitState, the button's trimmed label goes
 * to changeState, and the same label is reported to the dialog's listener. Control runs onClick,
 * then onClickAroundBody1 (filter), then onClickAroundBody0 (dialog work). This code never
 * dismisses the dialog.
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

internal class FourthRowQingListener(private val dialog: ProvinceDialog, private val context: Activity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        onClickAroundBody1(this, view, point, ClickFilterHook.aspectOf(), point as ProceedingJoinPoint)
    }

    companion object {

        private var tjp0: JoinPoint.StaticPart? = null

        private fun onClickAroundBody0(
            listener: FourthRowQingListener,
            view: View?,
            point: JoinPoint
        ) {
            // setInitState runs before changeState, so changeState sees the dialog after the
            // reset. The label is read from the button on each use, not cached.
            listener.dialog.setInitState(listener.context)
            listener.dialog.changeState(
                listener.context,
                listener.dialog.findViewById<Button>(R.id.btnQing).text.toString().trim()
            )
            // If no listener is set, the !! throws after setInitState and changeState have already
            // run. onClickAroundBody1 catches and prints that throw.
            listener.dialog.listener!!.onSelectProvinceListener(
                listener.dialog.findViewById<Button>(R.id.btnQing).text.toString().trim()
            )
        }

        private fun onClickAroundBody1(
            listener: FourthRowQingListener,
            view: View?,
            point: JoinPoint,
            hook: ClickFilterHook,
            joinPoint: ProceedingJoinPoint
        ) {
            // Rejected clicks, those within FILTER_TIMEM ms of sLastclick, leave sLastclick
            // unchanged, so the window is counted from the last accepted click.
            if (System.currentTimeMillis() - ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook)
                >= ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$FILTER_TIMEM`(hook)) {
                /*设置点击时间*/
                ClickFilterHook.`ajc$inlineAccessFieldSet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook, System.currentTimeMillis())
                // The click time is stored before the body runs, so a click whose body throws
                // still blocks the next click inside the window.
                try {
                    onClickAroundBody0(listener, view, joinPoint)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }

        /*Builds the static join point for onClick*/
        private fun preClinit() {
            val factory = Factory("ProvinceDialog.kt", FourthRowQingListener::class.java)
            // Labels onClick with the ProvinceDialog names given here rather than this class's
            // name. The filter in this file never reads the join point.
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.baselibs.view.dialog.ProvinceDialog\$setFourthRow\$2", "android.view.View", "it", "", "void"), 220)
        }

        init {
            preClinit()
        }
    }
}
