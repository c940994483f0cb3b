/*
 * Triggers the activity's onBackPressed when clicked. Before that, ClickFilterHook is handed a
 * closure over this listener, the view and a join point built from the companion's static part.
 */
package com.renbera.sz.module_construction.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SendWorkDetailBackClickListener(val activity: SendWorkDetailActivity) : View.OnClickListener {
    companion object {
        @JvmStatic
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            // Runs once from the companion init, so the static part is set before the first
            // onClick uses it.
            var factory: Factory = Factory("SendWorkDetailActivity.kt", SendWorkDetailBackClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_construction.activity.SendWorkDetailActivity\$initView\$1", "android.view.View", "it", "", "void"), 46)
        }

        @JvmStatic
        fun `onClickAroundBody$advice`(listener: SendWorkDetailBackClickListener, it: View?, point: JoinPoint) {
            listener.activity.onBackPressed()
        }
    }

    override fun onClick(it: View?) {
        // The view may be null. It is only carried into the join point and the closure state, and
        // the advice never reads it.
        var point = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // ClickFilterHook runs the click body through the closure
        ClickFilterHook.aspectOf().clickFilterHook(SendWorkDetailBackClickClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
