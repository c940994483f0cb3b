/*
 * Sends the out-storage back control to the activity's onBackPressed only by way of
 * ClickFilterHook. onClick builds a join point from onClickStaticPart and passes the hook a
 * closure holding listener, view and join point. onClick_aroundBody0 holds the back action itself.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class QueryOutStorageBackClickListener(private val activity: QueryOutStorageActivity) : View.OnClickListener {

    // Routes the click through ClickFilterHook, which decides whether the body runs.
    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(
            QueryOutStorageBackClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        /**
         * This non-null val is assigned in the companion init, which runs as the class
         * initializes, so it is set before any onClick.
         */
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryOutStorageActivity.kt", QueryOutStorageBackClickListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_repository.activity.QueryOutStorageBackClickListener",
                    "android.view.View", "it", "", "void"
                ), 67
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: QueryOutStorageBackClickListener, view: View, point: JoinPoint) {
            // view and point are unused; only the listener's activity is needed.
            listener.activity.onBackPressed()
        }
    }
}
