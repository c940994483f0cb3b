/*
 * Confirms a ProvinceDialog choice on click. If the ClickFilterHook time check passes, the
 * dialog's current province is trimmed and reported to its listener, and then the dialog is
 * dismissed. onClick only builds a join point. onClickAroundBody1 holds the timing gate, and
 * onClickAroundBody0 does the reporting and dismissing, in that order.
 */
package com.renbera.sz.baselibs.view.dialog

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SelectProvinceClickListener(private val dialog: ProvinceDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        onClickAroundBody1(this, view, point, ClickFilterHook.aspectOf(), point as ProceedingJoinPoint)
    }

    companion object {

        private var tjp0: JoinPoint.StaticPart? = null

        private fun onClickAroundBody0(
            listener: SelectProvinceClickListener,
            view: View?,
            point: JoinPoint
        ) {
            // province!! throws if the dialog has no province, and listener!! throws if it has no
            // listener. Either throw skips the dismiss below, so the dialog stays open and
            // onClickAroundBody1 prints the error.
            listener.dialog.listener!!.onSelectProvinceListener(listener.dialog.province!!.trim())
            // Dismissing comes after the listener call, so the listener runs while the dialog is
            // still showing.
            listener.dialog.dismiss()
        }

        private fun onClickAroundBody1(
            listener: SelectProvinceClickListener,
            view: View?,
            point: JoinPoint,
            hook: ClickFilterHook,
            joinPoint: ProceedingJoinPoint
        ) {
            // Uses the same hook state as the other listeners in this package: elapsed ms since
            // sLastclick must reach FILTER_TIMEM. A rejected click leaves the stored time
            // untouched.
            if (System.currentTimeMillis() - ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook)
                >= ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$FILTER_TIMEM`(hook)) {
                /*设置点击时间*/
                ClickFilterHook.`ajc$inlineAccessFieldSet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook, System.currentTimeMillis())
                // sLastclick is already updated here, so a click that fails still starts the
                // filter window.
                try {
                    onClickAroundBody0(listener, view, joinPoint)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }

        /*Builds the static join point for onClick*/
        private fun preClinit() {
            val factory = Factory("ProvinceDialog.kt", SelectProvinceClickListener::class.java)
            // Builds the onClick description under ProvinceDialog names. Nothing in this file
            // reads it.
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.baselibs.view.dialog.ProvinceDialog\$setOnClickListener\$2", "android.view.View", "it", "", "void"), 59)
        }

        init {
            preClinit()
        }
    }
}
