/*
 * Turns a tap on the dialog's btnJing button into a province selection, gated by ClickFilterHook's
 * minimum interval between accepted clicks. onClick builds a join point from the static part
 * prepared at class load and passes it to the filtering advice. The advice then calls the body,
 * which resets the dialog, marks the button's trimmed text via changeState and passes the same
 * text to the dialog's listener.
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

class ProvinceDialogSetFirstRow2(val dialog : ProvinceDialog , val activity: Activity):View.OnClickListener{


    companion object {
        /**
         * Filled in by the companion's init block, so every onClick can build its join point from
         * it.
         */
        private var tjp0: JoinPoint.StaticPart? = null;

        init {
            `ajc$preClinit`()
        }

        // Runs the click only when the hook's filter interval has passed since the last accepted click
        @JvmStatic
        private fun onClickAroundBody1Advice(`object`: ProvinceDialogSetFirstRow2, it: View?, joinPoint: JoinPoint, clickFilterHook: ClickFilterHook, proceedingJoinPoint: ProceedingJoinPoint) {
            if (System.currentTimeMillis() - ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(clickFilterHook) >= ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$FILTER_TIMEM`(clickFilterHook)) {
                // Because the timestamp is recorded before the body runs, an accepted tap that
                // then throws still starts a fresh interval. For example, with 500 ms, taps at 0
                // and 400 ms run only the first.
                ClickFilterHook.`ajc$inlineAccessFieldSet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(clickFilterHook, System.currentTimeMillis())
                try {

                    onClickAroundBody0(`object`, it, proceedingJoinPoint)
                } catch (e: Throwable) {
                    // Errors from the body are logged and dropped, so steps already done, such as
                    // setInitState, are not undone.
                    e.printStackTrace()
                }
            }
            return
        }

        @JvmStatic
        private fun onClickAroundBody0(`object`: ProvinceDialogSetFirstRow2, it: View?, joinPoint: JoinPoint) {
                `object`.dialog.setInitState(`object`.activity)
                // The button's label is trimmed, so padding never reaches changeState or the
                // listener. The clicked view itself is not read.
                `object`.dialog.changeState(`object`.activity,`object`.dialog.findViewById<Button>(R.id.btnJing).text.toString().trim())
                `object`.dialog.listener!!.onSelectProvinceListener(`object`.dialog.findViewById<Button>(R.id.btnJing).text.toString().trim())

        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            var factory = Factory("ProvinceDialog.kt", ProvinceDialogSetFirstRow2::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.baselibs.view.dialog.ProvinceDialog\$setFirstRow\$2", "android.view.View", "it", "", "void"), 75)
        }
    }

    override fun onClick(it: View) {

        var linkClosureAndJoinPoint = Factory.makeJP(ProvinceDialogSetFirstRow2.tjp0, this, this, it)

        // The single join point is passed twice, once as a JoinPoint and once cast to
        // ProceedingJoinPoint for the body call.
        onClickAroundBody1Advice(this, it, linkClosureAndJoinPoint, ClickFilterHook.aspectOf(), linkClosureAndJoinPoint as ProceedingJoinPoint)

    }
}
