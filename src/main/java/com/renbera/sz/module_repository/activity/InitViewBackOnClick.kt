/*
 * Sends a back-button click in QueryInStorageActivity through ClickFilterHook before calling
 * onBackPressed. onClick builds a join point from the static part made once in the companion. It
 * packs the listener, view and join point into an array and hands the hook a closure over that
 * array. When the hook runs the closure, onClickAroundBody0 does the work.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class InitViewBackOnClick(private val activity: QueryInStorageActivity) : View.OnClickListener {

    companion object {
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryInStorageActivity.kt", InitViewBackOnClick::class.java)
            // Made once, when the class loads, and shared by every listener instance.
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_repository.activity.QueryInStorageActivity\$initView\$1",
                            "android.view.View", "it", "", "void"), 140)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: InitViewBackOnClick, view: View, joinPoint: JoinPoint) {
            listener.activity.onBackPressed()
        }
    }

    // The click is handed to ClickFilterHook, which decides whether the handler runs.
    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The order listener, view, join point must match the indexes the closure casts back in
        // run.
        val state = arrayOf<Any?>(this, view, joinPoint)
        hook.clickFilterHook(InitViewBackOnClickAjcClosure1(state).linkClosureAndJoinPoint(69648))
    }
}
