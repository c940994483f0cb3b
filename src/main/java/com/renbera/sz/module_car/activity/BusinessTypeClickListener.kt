/*
 * Opens a single-wheel picker of business types when the bound view is clicked, passing the click
 * to ClickFilterHook first. onClick bundles this listener, the view and a join point into a
 * BusinessTypeClosure, whose run calls onClickAroundBody0. That method feeds the activity's
 * businessTypeStrs and the type now on screen to a SingleWheelDialog, and attaches a
 * BusinessTypeSelectListener that puts the chosen type back into the same field.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.SingleWheelDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class BusinessTypeClickListener(val activity: AddBusinessActivity) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs
    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        // The array order this, view, join point must match what BusinessTypeClosure.run casts at
        // indices 0 to 2.
        ClickFilterHook.aspectOf()
            .clickFilterHook(BusinessTypeClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Created once in the companion init at class load and shared by all instances.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("AddBusinessActivity.kt", BusinessTypeClickListener::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.renbera.sz.module_car.activity.BusinessTypeClickListener",
                    "android.view.View", "it", "", "void"
                ),
                416
            )
        }

        fun onClickAroundBody0(listener: BusinessTypeClickListener, view: View, point: JoinPoint?) {
            // businessTypeStrs!! throws if the activity has not set the list; the third argument
            // is the businessType field's current text with surrounding spaces trimmed.
            SingleWheelDialog(
                listener.activity,
                listener.activity.businessTypeStrs!!,
                listener.activity.findViewById<TextView>(R.id.businessType).text.toString().trim()
            )
                .setSelectItemListener(BusinessTypeSelectListener(listener))
        }
    }

}
