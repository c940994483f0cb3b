/*
 * Starts the activity's create-or-modify step for a business when clicked, with the click first
 * passed to ClickFilterHook. onClick wraps this listener, the view and a join point in a
 * CreateOrModifyClosure, whose run calls onClickAroundBody0. The join point's static part is built
 * once in the companion before any click.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CreateOrModifyClickListener(val activity: AddBusinessActivity) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs
    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        // Element order in the array is what CreateOrModifyClosure.run relies on when it casts
        // state[0] to state[2].
        ClickFilterHook.aspectOf()
            .clickFilterHook(CreateOrModifyClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("AddBusinessActivity.kt", CreateOrModifyClickListener::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.renbera.sz.module_car.activity.CreateOrModifyClickListener",
                    "android.view.View", "it", "", "void"
                ),
                95
            )
        }

        fun onClickAroundBody0(listener: CreateOrModifyClickListener, view: View, point: JoinPoint?) {
            // All the work lies in the activity; view and point are taken only to match the
            // closure's call.
            listener.activity.createOrModifyBusiness()
        }
    }
}
