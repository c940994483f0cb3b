/*
 * Opens the multiple-employee chooser through ARouter for the activity's current wash order and
 * waits for a result under GlobalKey.LET_EMPLOYEES_CHECK_CAR. A tap reaches onClick, which builds
 * a join point from the static part prepared in the companion. It wraps itself, the view and that
 * join point in WashDetailCheckCarClickListenerClosure and hands the linked closure to
 * ClickFilterHook; when the hook proceeds, the closure calls onClick_aroundBody0.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.set.GlobalKey
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class WashDetailCheckCarClickListener(internal val activity: WashDetailActivity) : View.OnClickListener {

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        /**
         * Runs when the companion is first loaded, so the static part is set before any onClick
         * builds a join point from it.
         */
        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("WashDetailActivity.kt", WashDetailCheckCarClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11",
                    "onClick",
                    "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$setDetail\$5",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                944)
        }

        // Click body, run through the AspectJ closure
        @JvmStatic
        fun onClick_aroundBody0(o: WashDetailCheckCarClickListener, view: View?, point: JoinPoint?) {
            // Passing the activity and a request code makes ARouter start the chooser for a
            // result; washOrderId is read at click time, not when the listener is built.
            ARouter.getInstance()
                .build("/EmpChoose/MultipleEmployees")
                .withInt("aimAt", 1)
                .withInt("orderId", o.activity.washOrderId)
                .withInt("type", 3).navigation(o.activity, GlobalKey.LET_EMPLOYEES_CHECK_CAR)
        }
    }

    override fun onClick(v: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        // The state array order this, v, point must match the indices WashDetailCheckCarClickListenerClosure.run
        // casts.
        val hook = ClickFilterHook.aspectOf()
        // The body only runs when ClickFilterHook proceeds with the join point
        hook.clickFilterHook(WashDetailCheckCarClickListenerClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }
}
