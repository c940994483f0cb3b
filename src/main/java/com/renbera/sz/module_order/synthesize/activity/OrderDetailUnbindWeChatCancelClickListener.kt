/*
 * Dismisses the customProcess of the activity reached through the enclosing
 * OrderDetailUnbindWeChatClickListener, and calls no cancelWeChat, unlike the confirm listener.
 * Each click becomes a join point from ajc$tjp_0, wrapped in an
 * OrderDetailUnbindWeChatCancelClickListenerAjcClosure1. ClickFilterHook decides whether that join
 * point proceeds to onClick_aroundBody0.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderDetailUnbindWeChatCancelClickListener internal constructor(private val outer: OrderDetailUnbindWeChatClickListener) : View.OnClickListener {

    companion object {

        /** Aspectj 切点 */
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        /** 初始化 Aspectj 变量 */
        private fun `ajc$preClinit`() {
            val factory = Factory("OrderTimeActivity.kt", OrderDetailUnbindWeChatCancelClickListener::class.java)

            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderDetailUnbindWeChatCancelClickListener", "android.view.View", "it", "", "void"), 5204)
        }

        /**
         * Initializes ajc$tjp_0 with the companion, ahead of any onClick that builds a join point
         * from it.
         */
        init {
            `ajc$preClinit`()
        }

        /** 实际 onClick 呼叫地点 */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: OrderDetailUnbindWeChatCancelClickListener, view: View?, joinPoint: JoinPoint) {
            // The safe call turns a click with no customProcess into a no-op rather than an
            // exception.
            listener.outer.activity.customProcess?.dismiss()
        }
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val aroundClosure = OrderDetailUnbindWeChatCancelClickListenerAjcClosure1(arrayOf(this, view, joinPoint))
        ClickFilterHook.aspectOf().clickFilterHook(aroundClosure.linkClosureAndJoinPoint(69648))
    }
}
