/*
 * Closes MaterialDetailActivity through onBackPressed when its back frame is tapped, but routes
 * the click through ClickFilterHook first. onClick builds a JoinPoint from the static part made in
 * the companion's init, which runs when the class loads and so before any click. The listener,
 * view and join point go into MaterialDetailBackClickClosure1, whose run calls onClickAroundBody.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MaterialDetailBackClickListener(private val activity: MaterialDetailActivity) : View.OnClickListener {
    // Routes the click through ClickFilterHook, which decides whether the click body runs
    override fun onClick(v: View) {
        val point = Factory.makeJP(clickJoinPoint, this, this, v)
        // The order here must match the indexes cast in MaterialDetailBackClickClosure1.run.
        val args = arrayOf<Any?>(this, v, point)
        ClickFilterHook.aspectOf().clickFilterHook(MaterialDetailBackClickClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("MaterialDetailActivity.kt", MaterialDetailBackClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.MaterialDetailActivity\$initView\$4", "android.view.View", "it", "", "void"), 168)
        }

        @JvmStatic
        internal fun onClickAroundBody(listener: MaterialDetailBackClickListener, view: View, point: JoinPoint) {
            // The view and join point go unused; only the activity held by the listener matters.
            listener.activity.onBackPressed()
        }

        init {
            preClinit()
        }
    }
}
