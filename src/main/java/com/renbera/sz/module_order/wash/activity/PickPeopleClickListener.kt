package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * uniGroups is a shared Ref holder, so its set is read at click time rather than at construction;
 * because of the !!, it must be non-null by then.
 */
internal class PickPeopleClickListener(val activity: WashActivity, private val uniGroups: Ref.ObjectRef<Set<String>?>) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 点击经由ClickFilterHook切面过滤后再执行
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(PickPeopleClickClosure(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashActivity.kt", PickPeopleClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.PickPeopleClickListener",
                            "android.view.View", "it", "", "void"), 774)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: PickPeopleClickListener, view: View?, point: JoinPoint?) {
            val activity = listener.activity
            // When the flag is false, a toast refuses the change instead of opening the dialog.
            if (activity.Key_ModifyVisitEmployee) {
                // toMutableList copies the set in its iteration order, and pickadvisiors must be
                // non-null. The dialog is not kept in a variable, and setSelectItemListener is the
                // only call made on it here.
                DoubleWheelDialog(activity, listener.uniGroups.element!!.toMutableList(), activity.pickadvisiors!!).setSelectItemListener(PickPeopleSelectListener(listener))
            } else
                activity.showToast("当前用户无权修改接待员")
        }
    }
}
