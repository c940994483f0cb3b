/*
 * Handles clicks on the R.id.btnHei button of a ProvinceDialog. onClick creates a join point and
 * hands ProvinceDialogHeiClickListenerAjcClosure1, holding this listener, the view and that point,
 * to the ClickFilterHook aspect, which chooses whether the closure runs. If it does,
 * onClickAroundBody0 first resets the dialog, then sets its state from the button's trimmed text,
 * then passes that text to the dialog's listener.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ProvinceDialogHeiClickListener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {

    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        // The click-filter aspect decides whether the body below runs
        ClickFilterHook.aspectOf().clickFilterHook(ProvinceDialogHeiClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Made once when the companion initialises and reused for each click.
         */
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("ProvinceDialog.kt", ProvinceDialogHeiClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.view.ProvinceDialog\$setSecondRow\$5",
                            "android.view.View", "it", "", "void"), 139)
        }

        @JvmStatic
        fun onClickAroundBody0(o: ProvinceDialogHeiClickListener?, view: View?, point: JoinPoint?) {
            val dialog = o!!.dialog
            val activity = o.activity
            dialog.setInitState(activity)
            dialog.changeState(activity, dialog.findViewById<Button>(R.id.btnHei).text.toString().trim())
            // Trimming means a label of " X " is reported as "X"; a null listener throws here.
            dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnHei).text.toString().trim())
        }
    }
}
