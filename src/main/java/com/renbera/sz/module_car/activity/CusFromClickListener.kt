/*
 * Opens a single-choice wheel of customer sources when its view is clicked. onClick wraps itself,
 * the view and a new join point in a CusFromClickClosure for ClickFilterHook. onClickBody only
 * runs through that closure's run, and it builds the dialog with a CusFromSelectListener that
 * writes the choice back.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.TextView

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.SingleWheelDialog

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CusFromClickListener(val activity: CarEditCustomerActivity) : View.OnClickListener {
    companion object {
        /**
         * Set once by preClinit during companion initialization and shared by all instances.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("CarEditCustomerActivity.kt", CusFromClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarEditCustomerActivity\$queryCusFrom\$1", "android.view.View", "it", "", "void"), 163)
        }

        init {
            preClinit()
        }

        @JvmStatic
        fun onClickBody(target: CusFromClickListener, it: View?, joinPoint: JoinPoint?) {
            // Requires activity.froms to be loaded, since the !! throws when it is null. The
            // trimmed current text of tvCusFrom is passed as well.
            SingleWheelDialog(target.activity, target.activity.froms!!, target.activity.findViewById<TextView>(R.id.tvCusFrom).text.toString().trim()).setSelectItemListener(
                    CusFromSelectListener(target))
        }

    }

    // The click body runs through ClickFilterHook
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        // The array order must match the casts in CusFromClickClosure.run.
        ClickFilterHook.aspectOf().clickFilterHook(CusFromClickClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

}
