/*
 * Finishes ServiceOutStorageActivity on a click. onClick packs the listener, view and an AspectJ
 * join point into a closure and passes it to ClickFilterHook, and running that closure calls the
 * static handleClick. The join point's static part is built once, when the companion object
 * initialises, so each click only creates the per-call join point.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ServiceOutStorageActivityFinishListener(private val activity: ServiceOutStorageActivity) : View.OnClickListener {
    companion object {
        /**
         * Shared by all instances; preClinit fills it, and every onClick passes it to
         * Factory.makeJP.
         */
        private var clickJoinPointPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ServiceOutStorageActivity.kt", ServiceOutStorageActivityFinishListener::class.java)
            clickJoinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.ServiceOutStorageActivity\$initView\$2", "android.view.View", "it", "", "void"), 176)
        }

        @JvmStatic
        fun handleClick(o: ServiceOutStorageActivityFinishListener, view: View, point: JoinPoint) {
            // RESULT_OK is set only when fromWhere is 1; any other value finishes without setting
            // a result here.
            if (o.activity.fromWhere == 1) {
                o.activity.setResult(Activity.RESULT_OK);
            }
            o.activity.finish()
        }
    }

    // The click is handed to ClickFilterHook, which decides whether handleClick runs
    override fun onClick(view: View) {
        val point = Factory.makeJP(clickJoinPointPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(ServiceOutStorageActivityFinishListenerAjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
