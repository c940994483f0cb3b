/*
 * Click listener for the plan-order date. Its body creates a DateDialog on the activity and
 * registers a WashDetailPlanOrderDateSelectListener built around this listener. As in the sibling
 * listeners, onClick only packs this, the view and a join point from the static part made in the
 * companion's init into a closure for ClickFilterHook. That closure's run then calls
 * onClick_aroundBody0.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.DateDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailPlanOrderDateClickListener(val activity: WashDetailActivity): View.OnClickListener{
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        // The closure reads these by index, so the listener, view and join point must stay in this
        // order.
        val args = arrayOf<Any?>(this, view, point)
        // The click body runs through the ClickFilterHook around advice
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailPlanOrderDateClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private val `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", WashDetailPlanOrderDateClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailPlanOrderDateClickListener", "android.view.View", "it", "", "void"), 1283)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: WashDetailPlanOrderDateClickListener, view: View?, point: JoinPoint?) {
            val selectDateDialog = DateDialog(listener.activity)
            // The select listener is given this click listener. Its activity is a public val,
            // unlike the private one in the pay and follow listeners, so code holding it can reach
            // the activity.
            selectDateDialog.setSelectDateListener(WashDetailPlanOrderDateSelectListener(listener))
        }
    }

}
