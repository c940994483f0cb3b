/*
 * Finishes WashDetailActivity when a click passes ClickFilterHook: onClick makes a join point from
 * the once-built static part, packs listener, view and join point into
 * WashDetailBackClickListenerAjcClosure1, and that closure calls onClick_aroundBody0.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Back arrow of the wash order detail screen: closes the screen. The body runs through the
 * ClickFilterHook around advice.
 */
class WashDetailBackClickListener(private val activity: WashDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailBackClickListenerAjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", WashDetailBackClickListener::class.java)
            // The signature names this class itself as the declaring type, so the hook's join
            // point reports it.
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailBackClickListener", "android.view.View", "it", "", "void"), 155)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: WashDetailBackClickListener, view: View?, point: JoinPoint?) {
            // Runs only if the hook proceeds; a filtered click leaves the screen open.
            listener.activity.finish()
        }
    }
}
