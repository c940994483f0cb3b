package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Listener for one button of the unbinding dialog. It keeps the WashDetailWeChatUnbindClickListener that opened the
 * dialog so it can reach the activity.
 */
internal class WashDetailWeChatUnbindCancelClickListener(internal val outer: WashDetailWeChatUnbindClickListener)  : View.OnClickListener{

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("WashDetailActivity.kt", WashDetailWeChatUnbindCancelClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11",
                    "onClick",
                    "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$setDetail\$8\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                1015)
        }

        // Click body, run through the AspectJ closure
        @JvmStatic
        fun onClick_aroundBody0(o: WashDetailWeChatUnbindCancelClickListener, view: View?, point: JoinPoint?) {
            // Only closes the dialog and leaves the binding unchanged. A null customProcess is
            // skipped.
            o.outer.activity.customProcess?.dismiss()
        }
    }

    override fun onClick(v: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        // The state array order this, v, point must match the indices
        // WashDetailWeChatUnbindCancelClickListenerClosure.run casts.
        val hook = ClickFilterHook.aspectOf()
        // The body only runs when ClickFilterHook proceeds with the join point
        hook.clickFilterHook(WashDetailWeChatUnbindCancelClickListenerClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }
}
