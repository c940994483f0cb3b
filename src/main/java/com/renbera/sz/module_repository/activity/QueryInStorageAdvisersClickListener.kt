/*
 * Handles the advisers control of the in-storage query screen. onClick builds a join point from
 * tjp0 and hands ClickFilterHook a closure holding listener, view and join point. The closure's
 * run calls onClick_aroundBody0, which opens the advisers dialog or shows a toast. preClinit fills
 * tjp0 once from the companion init, which runs when the class initializes, so tjp0 is set before
 * any click.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class QueryInStorageAdvisersClickListener(private val activity: QueryInStorageActivity) : View.OnClickListener {

    // The click body runs through ClickFilterHook
    override fun onClick(it: View) {
        val point = Factory.makeJP(tjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(QueryInStorageAdvisersClickListenerAjcClosure1(arrayOf<Any?>(this, it, point))
                .linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var tjp0: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("QueryInStorageActivity.kt",
                    QueryInStorageAdvisersClickListener::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.QueryInStorageAdvisersClickListener", "android.view.View",
                    "it", "", "void"), 360)
        }

        @JvmStatic
        internal fun onClick_aroundBody0(o: QueryInStorageAdvisersClickListener?, view: View?, point: JoinPoint?) {
            // The !! throws NullPointerException if the closure held a null listener.
            val activity = o!!.activity
            // A null list and a list of size 0 both lead to the toast, so the dialog never opens
            // with no employees.
            if (activity.groups == null || activity.groups?.size == 0) {
                activity.showToast("未添加员工，请前往PC端添加")
            } else {
                activity.showAdvisersDialog()
            }
        }
    }

}
