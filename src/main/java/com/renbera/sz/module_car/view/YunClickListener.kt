/*
 * Routes a tap on a ProvinceDialog's btnYun button through ClickFilterHook before acting on it.
 * Each onClick makes a JoinPoint from the static part built once by preClinit. It then passes the
 * listener, view and join point inside a YunClickListenerAjcClosure1 to the hook. The advice
 * proceeds into onClickBody, which resets the dialog and marks the button's trimmed text as the
 * chosen province. It then passes that text to the dialog's listener.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class YunClickListener(private val dialog: ProvinceDialog, private val context: Activity) : View.OnClickListener {
    companion object {

        private lateinit var clickPoint: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ProvinceDialog.kt", YunClickListener::class.java)
            clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.view.ProvinceDialog\$setThirdRow\$8", "android.view.View", "it", "", "void"), 203)
        }

        @JvmStatic
        fun onClickBody(clickListener: YunClickListener, view: View, joinPoint: JoinPoint) {
            // Resetting before changeState means the new state is applied to a dialog returned to
            // its initial look.
            clickListener.dialog.setInitState(clickListener.context)
            clickListener.dialog.changeState(clickListener.context, clickListener.dialog.findViewById<Button>(R.id.btnYun).text.toString().trim())
            // A null dialog listener throws here, so it must be set before the button is tapped.
            clickListener.dialog.listener!!.onSelectProvinceListener(clickListener.dialog.findViewById<Button>(R.id.btnYun).text.toString().trim())
        }
    }

    override fun onClick(view: View) {
        var joinPoint = Factory.makeJP(clickPoint, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        var args = arrayOf<Any?>(this, view, joinPoint)
        hook.clickFilterHook(YunClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }
}
