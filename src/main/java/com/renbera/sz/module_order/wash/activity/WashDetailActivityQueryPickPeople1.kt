/*
 * Opens a two-wheel picker on click when the activity's Key_ModifyVisitEmployee flag is set.
 * Otherwise it shows a fixed toast and opens no dialog. The click goes through ClickFilterHook via
 * a closure, as in the sibling listeners. The picker is fed from uniGroups and pickadvisiors, and
 * WashDetailActivityQueryPickPeople1Listener handles its selection and writes the chosen name back
 * into the activity.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * uniGroups is a shared reference cell, so the body reads element at click time and sees whatever
 * set it holds then, not the set present at construction.
 */
class WashDetailActivityQueryPickPeople1(val activity: WashDetailActivity, private val uniGroups: Ref.ObjectRef<MutableSet<String>>) : View.OnClickListener {

    override fun onClick(view: View?) {
        // ClickFilterHook decides whether the click body runs
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailActivityQueryPickPeople1AjcClosure1(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("WashDetailActivity.kt", WashDetailActivityQueryPickPeople1::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$queryPickPeople\$1", "android.view.View", "it", "", "void"), 786)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailActivityQueryPickPeople1, it: View?, joinPoint: JoinPoint) {
            // When the flag is false, only the toast branch runs and the picker is never built.
            if (listener.activity.Key_ModifyVisitEmployee) {
                // toMutableList copies the set into a list in the set's iteration order. The !!
                // throws NullPointerException if the cell is empty or pickadvisiors is null. The
                // selection listener keeps this click listener so it can reach the activity later.
                DoubleWheelDialog(listener.activity, listener.uniGroups.element!!.toMutableList(), listener.activity.pickadvisiors!!).setSelectItemListener(WashDetailActivityQueryPickPeople1Listener(listener))
            } else {
                listener.activity.showToast("当前用户无权修改接待员")
            }
        }
    }
}
