package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Click listener that shows the same phone-number message as WashDetailUnfollowedNoPhoneClickListener.
 */
internal class WashDetailNoPhoneClickListener(internal val activity: WashDetailActivity) : View.OnClickListener {

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("WashDetailActivity.kt", WashDetailNoPhoneClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11",
                    "onClick",
                    "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$setDetail\$7",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                1003)
        }

        // Click body, run through the AspectJ closure
        @JvmStatic
        fun onClick_aroundBody0(o: WashDetailNoPhoneClickListener, view: View?, point: JoinPoint?) {
            // Only a message is shown. No navigation or request follows.
            o.activity.showMsg("请给客户添加手机号")
        }
    }

    override fun onClick(v: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        // The state array order this, v, point must match the indices WashDetailNoPhoneClickListenerClosure.run
        // casts.
        val hook = ClickFilterHook.aspectOf()
        // The body only runs when ClickFilterHook proceeds with the join point
        hook.clickFilterHook(WashDetailNoPhoneClickListenerClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }
}
