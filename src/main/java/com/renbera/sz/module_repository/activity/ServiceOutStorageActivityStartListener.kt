/*
 * Starts the work of ServiceOutStorageActivity on a click. onClick wraps the listener, view and a
 * new AspectJ join point in a closure for ClickFilterHook, and running that closure calls the
 * static handleClick, which calls the activity's start(). The join point's static part is made
 * once, when the companion object initialises.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ServiceOutStorageActivityStartListener(private val activity: ServiceOutStorageActivity) : View.OnClickListener {
    companion object {
        /**
         * Built once by preClinit and reused by every onClick for Factory.makeJP.
         */
        private var clickJoinPointPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ServiceOutStorageActivity.kt", ServiceOutStorageActivityStartListener::class.java)
            clickJoinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.ServiceOutStorageActivity\$initView\$3", "android.view.View", "it", "", "void"), 187)
        }

        @JvmStatic
        fun handleClick(o: ServiceOutStorageActivityStartListener, view: View, point: JoinPoint) {
            o.activity.start()
        }
    }

    // The click is handed to ClickFilterHook, which decides whether handleClick runs
    override fun onClick(view: View) {
        val point = Factory.makeJP(clickJoinPointPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(ServiceOutStorageActivityStartListenerAjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
