/*
 * Passes a click through the ClickFilterHook around advice. When allowed, it hands the clicked
 * view to OutInventoryLossActivity.setAllSelectTime. onClick packs the listener, view and join
 * point into a closure, and the companion's body unpacks and uses them.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.ContainerView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class SelectTimeClickListener2(private val activity: OutInventoryLossActivity) : View.OnClickListener {
    // The click body runs through the ClickFilterHook aspect
    override fun onClick(it: View?) {
        // A new join point is made per click, while the static part behind it is built once for
        // the class.
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(
            SelectTimeClickListener2AjcClosure1(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart: JoinPoint.StaticPart =
            Factory("OutInventoryLossActivity.kt", SelectTimeClickListener2::class.java).let { factory ->
                factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.SelectTimeClickListener2",
                    "android.view.View", "it", "", "void"), 289)
            }

        @JvmStatic
        fun onClick_aroundBody0(listener: SelectTimeClickListener2, view: View?, joinPoint: JoinPoint) {
            // The cast throws unless this listener is attached to a ContainerView, and a null view
            // throws here as well.
            listener.activity.setAllSelectTime(view as ContainerView)
        }
    }
}
