/*
 * Finishes WithoutPermissionActivity when its back button is clicked. onClick bundles the
 * listener, view and a new AspectJ join point into a closure and hands it to ClickFilterHook, and
 * running the closure calls handleClick. No activity result is set before finishing.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WithoutPermissionActivityFinishListener(private val activity: WithoutPermissionActivity) : View.OnClickListener {
    companion object {
        /**
         * Created once by preClinit in the companion's init, before any instance's onClick reads
         * it.
         */
        private var clickJoinPointPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("WithoutPermissionActivity.kt", WithoutPermissionActivityFinishListener::class.java)
            clickJoinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.WithoutPermissionActivity\$initView\$1", "android.view.View", "it", "", "void"), 15)
        }

        @JvmStatic
        fun handleClick(o: WithoutPermissionActivityFinishListener, view: View, point: JoinPoint) {
            o.activity.finish()
        }
    }

    // The click is handed to ClickFilterHook, which decides whether handleClick runs
    override fun onClick(view: View) {
        val point = Factory.makeJP(clickJoinPointPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(WithoutPermissionActivityFinishListenerAjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
