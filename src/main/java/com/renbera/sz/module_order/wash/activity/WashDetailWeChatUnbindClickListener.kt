package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Click listener that opens the unbinding confirmation answered by WashDetailWeChatUnbindCancelClickListener and
 * WashDetailWeChatUnbindConfirmClickListener.
 */
internal class WashDetailWeChatUnbindClickListener(internal val activity: WashDetailActivity) : View.OnClickListener {

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("WashDetailActivity.kt", WashDetailWeChatUnbindClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11",
                    "onClick",
                    "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$setDetail\$8",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                1012)
        }

        // Click body, run through the AspectJ closure: asks to confirm the unbinding
        @JvmStatic
        fun onClick_aroundBody0(o: WashDetailWeChatUnbindClickListener, view: View?, point: JoinPoint?) {
            // Both button listeners get this instance and reach the activity through it. If
            // customProcess is null, no dialog appears and no unbinding can follow.
            o.activity.customProcess?.show("是否确定解除绑定" , WashDetailWeChatUnbindCancelClickListener(o) ,WashDetailWeChatUnbindConfirmClickListener(o), false, null)
        }
    }

    override fun onClick(v: View?) {
        // The state array order this, v, point must match the indices WashDetailWeChatUnbindClickListenerClosure.run
        // casts.
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        // The body only runs when ClickFilterHook proceeds with the join point
        hook.clickFilterHook(WashDetailWeChatUnbindClickListenerClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }
}
