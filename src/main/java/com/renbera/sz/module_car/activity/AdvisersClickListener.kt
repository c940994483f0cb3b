/*
 * Opens a two-wheel picker for the business owner when the bound view is clicked, routing the
 * click through ClickFilterHook first. onClick packs this listener, the view and a join point into
 * an AdvisersClosure, whose run calls onClickAroundBody0. That method builds a DoubleWheelDialog
 * from the groups held in uniGroups and the activity's advisiors, and gives it an
 * AdvisersSelectListener that writes the chosen owner back to the screen.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.view.DoubleWheelDialog
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class AdvisersClickListener(
    val activity: AddBusinessActivity,
    val uniGroups: Ref.ObjectRef<Set<String>>
) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs
    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        // The array order this, view, join point must match the indices AdvisersClosure.run casts;
        // swapping them would fail those casts.
        ClickFilterHook.aspectOf()
            .clickFilterHook(AdvisersClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in the companion init when the class loads, so it is ready before any click
         * and shared by every instance.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("AddBusinessActivity.kt", AdvisersClickListener::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.renbera.sz.module_car.activity.AdvisersClickListener",
                    "android.view.View", "it", "", "void"
                ),
                484
            )
        }

        fun onClickAroundBody0(listener: AdvisersClickListener, view: View, point: JoinPoint?) {
            // advisiors!! throws if the activity has not filled it yet; toMutableList gives the
            // dialog a new list built from the set.
            DoubleWheelDialog(listener.activity, listener.uniGroups.element.toMutableList(), listener.activity.advisiors!!)
                .setSelectItemListener(AdvisersSelectListener(listener))
        }
    }
}
