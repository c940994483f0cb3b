/*
 * Handles a click by resetting the given ProvinceDialog, moving it to the state named by the
 * btnJin button's trimmed text, and sending that same text to the dialog's listener. onClick wraps
 * the call in an AspectJ join point built from the companion's static part. It then passes that
 * join point to a filter that runs the body only if enough time has passed since the last accepted
 * click, as kept on the ClickFilterHook from aspectOf().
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

internal class ProvinceDialogSetFirstRow8 : View.OnClickListener {

    private val dialog: ProvinceDialog
    private val activity: Activity

    constructor(dialog: ProvinceDialog, activity: Activity) {
        this.dialog = dialog
        this.activity = activity
    }

    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        onClick_aroundBody1(view, point, ClickFilterHook.aspectOf(), point as ProceedingJoinPoint)
    }

    private fun onClick_aroundBody0(view: View?, point: JoinPoint) {
        // setInitState runs before changeState, and the listener is told last. A null listener
        // makes the !! throw after both dialog calls have already taken effect, and the caller's
        // catch only prints that throw.
        dialog.setInitState(activity)
        dialog.changeState(activity, dialog.findViewById<Button>(R.id.btnJin).text.toString().trim())
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnJin).text.toString().trim())
    }

    // Drops clicks that arrive within the hook's filter interval after the previous accepted one
    private fun onClick_aroundBody1(view: View?, point: JoinPoint, hook: ClickFilterHook, joinPoint: ProceedingJoinPoint) {
        // Example: with an interval of 500 and the last accepted click at 1000, a click at 1300
        // (gap 300) is dropped and one at 1600 (gap 600) runs. The time is stored before the body,
        // so a body that throws still counts as an accepted click.
        if (System.currentTimeMillis() - ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook) >= ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$FILTER_TIMEM`(hook)) {
            ClickFilterHook.`ajc$inlineAccessFieldSet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook, System.currentTimeMillis())
            try {
                onClick_aroundBody0(view, joinPoint)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    internal companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        private fun `ajc$preClinit`()
        {
            val factory:Factory = Factory("ProvinceDialog.kt", ProvinceDialogSetFirstRow8::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.baselibs.view.dialog.ProvinceDialog\$setFirstRow\$8", "android.view.View", "it", "", "void"), 105)
        }

        init
        {
            `ajc$preClinit`()
        }
    }

}
