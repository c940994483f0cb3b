/*
 * Answers the unbinding confirmation: closes the activity's customProcess dialog, then asks the
 * activity to cancel the WeChat binding for the customer in washDetail. The activity is reached
 * through outer, the WashDetailWeChatUnbindClickListener that built this listener. onClick sends
 * the tap through WashDetailWeChatUnbindConfirmClickListenerClosure and ClickFilterHook before
 * onClick_aroundBody0 runs.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class WashDetailWeChatUnbindConfirmClickListener(internal val outer: WashDetailWeChatUnbindClickListener): View.OnClickListener {

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            // The static part made here names the setDetail$8$2 lambda as its declaring type and
            // is built once per class load.
            val factory = Factory("WashDetailActivity.kt", WashDetailWeChatUnbindConfirmClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11",
                    "onClick",
                    "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$setDetail\$8\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                1018)
        }

        // Click body, run through the AspectJ closure
        @JvmStatic
        fun onClick_aroundBody0(o: WashDetailWeChatUnbindConfirmClickListener, view: View?, point: JoinPoint?) {
            o.outer.activity.customProcess?.dismiss()
            // washDetail and its customerId must be set here; otherwise !! throws
            // NullPointerException after the dialog has already been dismissed.
            o.outer.activity.cancelWeChat(o.outer.activity.washDetail?.customerId!!)
        }
    }

    override fun onClick(v: View?) {
        // The state array order this, v, point must match the indices
        // WashDetailWeChatUnbindConfirmClickListenerClosure.run casts.
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        // The body only runs when ClickFilterHook proceeds with the join point
        hook.clickFilterHook(WashDetailWeChatUnbindConfirmClickListenerClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }
}
