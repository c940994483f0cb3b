/*
 * Handles the advisers control of the out-storage query screen. onClick, which accepts a null
 * view, builds a join point from tjp0 and gives ClickFilterHook a closure. That closure's run
 * calls onClickBody, which opens the advisers dialog or shows a toast. `ajc$preClinit` sets tjp0
 * from the companion init when the class initializes.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class QueryOutStorageAdvisersClickListener(private val activity: QueryOutStorageActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(
            QueryOutStorageAdvisersClickListenerAjcClosure1(
                arrayOf(this, view, point)
            ).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        fun onClickBody(listener: QueryOutStorageAdvisersClickListener, it: View?, joinPoint: JoinPoint) {
            // Only a non-null list whose size is not 0 opens the dialog; null or empty groups show
            // the toast, as in the in-storage listener.
            if (listener.activity.groups != null && listener.activity.groups?.size != 0) {
                listener.activity.showAdvisersDialog()
            } else {
                listener.activity.showToast("未添加员工，请前往PC端添加")
            }
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            val factory = Factory("QueryOutStorageActivity.kt", QueryOutStorageAdvisersClickListener::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.QueryOutStorageAdvisersClickListener", "android.view.View", "it", "", "void"), 348)
        }
    }
}
