/*
 * Makes the first-row button btnHu of a ProvinceDialog act through AspectJ around advice. A click
 * builds a JoinPoint and a ProvinceDialogFirstRowListener3Closure holding the listener, view and
 * join point, then passes them to ClickFilterHook. The dialog is changed only inside
 * onClickAroundBody0, which runs when the closure's run is called.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Holds the dialog and the activity that onClickAroundBody0 reads back from the closure's state.
 */
internal class ProvinceDialogFirstRowListener3(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {

    /**
     * 第一行监听事件3
     */
    override fun onClick(it: View?) {
        // Uses the same listener as this and target, and carries the clicked view as the argument.
        val point = Factory.makeJP(ajcTjp0, this, this, it)
        // The closure's run casts the array elements by position, so their order must stay
        // listener, view, join point.
        ClickFilterHook.aspectOf().clickFilterHook(
            ProvinceDialogFirstRowListener3Closure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val ajcTjp0: JoinPoint.StaticPart

        init {
            // Done once per class, so the signature describing onClick is shared by every click.
            val factory = Factory("ProvinceDialog.kt", ProvinceDialogFirstRowListener3::class.java)
            ajcTjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.renbera.sz.module_car.view.ProvinceDialog\$setFirstRow\$3",
                    "android.view.View", "it", "", "void"
                ), 81
            )
        }

        // 实际的点击逻辑
        @JvmStatic
        fun onClickAroundBody0(target: ProvinceDialogFirstRowListener3, view: View?, point: JoinPoint) {
            val dialog = target.dialog
            val activity = target.activity
            // Resets the dialog before changeState applies the trimmed btnHu text, which is then
            // reported to the listener.
            dialog.setInitState(activity)
            dialog.changeState(activity, dialog.findViewById<Button>(R.id.btnHu).text.toString().trim())
            // The listener must be set before the click, because the force-unwrap throws
            // otherwise, after the state change above.
            dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnHu).text.toString().trim())
        }
    }
}
