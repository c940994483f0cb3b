/*
 * Handles the click that lets the user pick an employee in InInventoryProfitActivity. onClick does
 * not act directly: it packs itself, the clicked view and a join point into an
 * AdviserClickListenerClosure and passes that to ClickFilterHook. The real work in onClickBody
 * runs only when the hook invokes the closure. The static join-point info tjp0 is built once, in
 * the companion's init, before any click can read it.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *选择员工
 */
internal class AdviserClickListener(val activity: InInventoryProfitActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The join point pairs the static tjp0 with this listener as both this and target, and
        // with the view as the single argument.
        val point = Factory.makeJP(tjp0, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The order listener, view, join point must match the slots 0, 1 and 2 that
        // AdviserClickListenerClosure.run casts back.
        val os = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(AdviserClickListenerClosure(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的连接点信息，交给 ClickFilterHook 使用
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            // This runs once when the companion is first initialized, so tjp0 is already set when
            // onClick builds a join point from it.
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("InInventoryProfitActivity.kt", AdviserClickListener::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_repository.activity.AdviserClickListener",
                    "android.view.View", "it", "", "void"
                ), 140
            )
        }

        @JvmStatic
        fun onClickBody(listener: AdviserClickListener, view: View?, point: JoinPoint?) {
            val activity = listener.activity
            // A null list and an empty list both fall through to the toast. Only a non-empty
            // groups list opens the adviser dialog and returns early.
            if (activity.groups != null) {
                if (activity.groups?.size != 0) {
                    activity.showAdvisersDialog()
                    return
                }
            }
            showToast(activity, "未添加员工，请前往PC端添加")
        }
    }
}
