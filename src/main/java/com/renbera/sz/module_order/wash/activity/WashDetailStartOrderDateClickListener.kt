/*
 * Click listener for the start-order date, mirroring the plan-order one with a different select
 * listener. Its body makes a DateDialog on the activity and registers a
 * WashDetailStartOrderDateSelectListener wrapping this listener. onClick wraps this, the view and
 * a join point from the companion's static part in a closure for ClickFilterHook, whose run calls
 * onClick_aroundBody0.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.DateDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailStartOrderDateClickListener(val activity: WashDetailActivity): View.OnClickListener{
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        // Index order is what the closure expects: the listener first, then the view, then the
        // join point.
        val args = arrayOf<Any?>(this, view, point)
        // The click body runs through the ClickFilterHook around advice
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailStartOrderDateClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private val `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", WashDetailStartOrderDateClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailStartOrderDateClickListener", "android.view.View", "it", "", "void"), 1245)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: WashDetailStartOrderDateClickListener, view: View?, point: JoinPoint?) {
            val selectDateDialog = DateDialog(listener.activity)
            // The select listener is handed this click listener. The activity is exposed through
            // its public val, so it can be reached from there.
            selectDateDialog.setSelectDateListener(WashDetailStartOrderDateSelectListener(listener))
        }
    }

}
