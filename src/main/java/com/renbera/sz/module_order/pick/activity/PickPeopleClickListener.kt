/*
 * Lets the user change the receptionist through a two-wheel picker, once ClickFilterHook lets the
 * click through. onClick passes itself, the view and a join point to PickPeopleClosure, which runs
 * onClick_aroundBody0. That body opens DoubleWheelDialog when the activity's
 * key_ModifyVisitEmployee flag is set, or shows a toast otherwise. A pick made in the dialog goes
 * to PickPeopleSelectListener, which writes it into the pickPeo text view.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import kotlin.collections.toMutableList
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * uniGroups is a Ref, so the body sees whatever set it holds at click time, not the set present
 * when the listener was built.
 */
internal class PickPeopleClickListener(val activity: PickOrderActivity, val uniGroups: Ref.ObjectRef<Set<String>?>) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs.
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // PickPeopleClosure.run reads these back by index as listener, view, join point.
        val closureArgs = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(PickPeopleClosure(closureArgs).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Set once in the companion init and reused for every click.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", PickPeopleClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.PickPeopleClickListener",
                            "android.view.View", "it", "", "void"), 1269)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: PickPeopleClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            if (activity.key_ModifyVisitEmployee) {
                // When the flag is set, both uniGroups.element and pickadvisiors must be non-null,
                // or the !! throws a NullPointerException. The set is turned into a new mutable
                // list for the dialog.
                DoubleWheelDialog(activity, listener.uniGroups.element!!.toMutableList(), activity.pickadvisiors!!).setSelectItemListener(PickPeopleSelectListener(listener))
            } else
                showToast(activity, "当前用户无权修改接待员")
        }
    }

}
