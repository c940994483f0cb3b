/*
 * Opens OutCheckActivity for a result when its button is tapped. onClick passes a closure and a
 * JoinPoint to ClickFilterHook, and the closure's run reaches onClickAroundBody0. That method
 * hands the activity's current outPics and outParts to the new screen as extras. The outcome
 * returns to the activity under request code OUT_CHECK.
 */
package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.OUT_CHECK
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.io.Serializable

internal class OutCheckClickListener constructor(val activity: PickOrderActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        // The listener stands as both this and target, and the view is the one argument.
        val point = Factory.makeJP(tjp0, this, this, it)
        // Route the click through the ClickFilterHook aspect, which runs onClickAroundBody0.
        ClickFilterHook.aspectOf()
            .clickFilterHook(OutCheckClickClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }
    companion object {
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            makeJP()
        }

        /**
         * Builds the static join point part for onClick.
         */
        private fun makeJP() {
            val factory =
                Factory("PickOrderActivity.kt", OutCheckClickListener::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$start\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                503
            )
        }

        @JvmStatic
        fun onClickAroundBody0(self: OutCheckClickListener, it: View?, point: JoinPoint) {
            val activity = self.activity
            /**
             * 外观检测
             */

            val intent = Intent(activity, OutCheckActivity::class.java)
            // outPics must be non-null here, or the !! throws before the screen opens.
            intent.putExtra("loadPics", activity.outPics!! as Serializable)
            // The cast needs outParts to be a non-null Serializable, otherwise it throws.
            intent.putExtra("loadOutParts", activity.outParts as Serializable)
            activity.startActivityForResult(intent, OUT_CHECK)
        }
    }
}
