package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Click listener that shows the message asking for a customer phone number. WashDetailNoPhoneClickListener shows
 * the same text.
 */
internal class WashDetailUnfollowedNoPhoneClickListener(internal val activity: WashDetailActivity) :
    View.OnClickListener {

    companion object {
        /**
         * Set once in the companion init, before any onClick runs, so every click reuses this
         * static join point part.
         */
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("WashDetailActivity.kt", WashDetailUnfollowedNoPhoneClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11",
                    "onClick",
                    "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$setDetail\$10",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                1034)
        }

        // Click body, run through the AspectJ closure
        @JvmStatic
        fun onClick_aroundBody0(o: WashDetailUnfollowedNoPhoneClickListener, view: View?, point: JoinPoint?) {
            o.activity.showMsg("请给客户添加手机号")
        }
    }

    override fun onClick(v: View?) {
        // The listener is both target and this, and v is the only argument.
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        // The body only runs when ClickFilterHook proceeds with the join point
        hook.clickFilterHook(WashDetailUnfollowedNoPhoneClickListenerClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }
}
