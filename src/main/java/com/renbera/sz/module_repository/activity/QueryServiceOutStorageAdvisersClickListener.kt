/*
 * Opens the activity's adviser dialog on tap, or shows a toast when the activity has no staff
 * groups. onClick builds a join point from the static part that the companion init sets when the
 * class loads, then hands ClickFilterHook a closure holding listener, view and join point. When
 * the aspect proceeds, the closure calls onClick_aroundBody0, which makes the choice.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class QueryServiceOutStorageAdvisersClickListener(private val activity: QueryServiceOutStorageActivity) :
        View.OnClickListener {
    // Routes the click through the ClickFilterHook aspect.
    override fun onClick(v: View?) {
        val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        val hook: ClickFilterHook = ClickFilterHook.aspectOf()
        // Order matters: the closure casts state[0], state[1] and state[2] back to listener, view
        // and join point.
        val args = arrayOf<Any?>(this, v, joinPoint)
        hook.clickFilterHook(QueryServiceOutStorageAdvisersClickListenerAjcClosure1(args)
                .linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory: Factory = Factory("QueryServiceOutStorageActivity.kt",
                    QueryServiceOutStorageAdvisersClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_repository.activity.QueryServiceOutStorageAdvisersClickListener",
                            "android.view.View", "it", "", "void"), 411)
        }

        @JvmStatic
        fun onClick_aroundBody0(
                listener: QueryServiceOutStorageAdvisersClickListener,
                `it`: View?,
                joinPoint: JoinPoint?
        ) {
            // A null or empty groups list falls through to the toast. A non-empty list calls
            // showAdvisersDialog, and the return skips the toast.
            if (listener.activity.groups != null) {
                val list = listener.activity.groups
                if (list == null || list.size != 0) {
                    listener.activity.showAdvisersDialog()
                    return
                }
            }
            // Reached only when groups is null or has zero entries.
            listener.activity.showToast("未添加员工，请前往PC端添加")
        }
    }
}
