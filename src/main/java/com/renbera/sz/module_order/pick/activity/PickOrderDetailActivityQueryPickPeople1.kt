/*
 * Click listener for picking the receptionist. onClick does nothing itself: it builds a join point
 * and a closure and hands them to ClickFilterHook, so onClickBody runs only if that hook proceeds
 * through the closure's run. onClickBody checks the activity's key_ModifyVisitEmployee flag. If it
 * is set, it builds a DoubleWheelDialog from the shared uniGroups holder and the activity's
 * pickadvisiors; if not, it shows a refusal toast. uniGroups is a Ref.ObjectRef, so the set is
 * read when the click happens, not when the listener is created.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 选择接待员
 */
internal class PickOrderDetailActivityQueryPickPeople1(
    val activity: PickOrderDetailActivity,
    private val uniGroups: Ref.ObjectRef<Set<String>?>
) : View.OnClickListener {

    override fun onClick(it: View?) {
        val inlinedLambdaFactoryJP: JoinPoint = Factory.makeJP(tjp0, this, this, it)
        // The integer passed to linkClosureAndJoinPoint is handed on unchanged. The array order
        // (this, view, join point) must match the casts in the closure's run.
        ClickFilterHook.aspectOf().clickFilterHook(PickOrderDetailActivityQueryPickPeople1AjcClosure1(arrayOf<Any?>(this, it, inlinedLambdaFactoryJP)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var tjp0: JoinPoint.StaticPart? = null

        /**
         * The companion init runs during class initialization, so tjp0 is set before any onClick
         * can read it.
         */
        init {
            val factory = Factory("PickOrderDetailActivity.kt", PickOrderDetailActivityQueryPickPeople1::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$queryPickPeople\$1", "android.view.View", "it", "", "void"), 1232)
        }

        internal fun onClickBody(listener: PickOrderDetailActivityQueryPickPeople1, view: View?, inlinedLambdaFactoryJP: JoinPoint) {
            val activity = listener.activity
            if (activity.key_ModifyVisitEmployee) {
                // uniGroups.element and pickadvisiors must both be non-null here. toMutableList
                // copies the set into a new list in its iteration order, and the selection
                // listener receives this listener.
                DoubleWheelDialog(activity, listener.uniGroups.element!!.toMutableList(), activity.pickadvisiors!!).setSelectItemListener(PickOrderDetailPickPeopleSelectListener(listener))
            } else {
                activity.showToast("当前用户无权修改接待员")
            }
        }
    }
}
