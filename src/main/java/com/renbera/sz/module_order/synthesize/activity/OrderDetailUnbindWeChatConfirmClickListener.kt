/*
 * Dismisses the activity's customProcess and asks the activity to cancel the WeChat binding for
 * the current customer, after ClickFilterHook lets the click through. onClick builds a join point
 * from ajc$tjp_0 and stores it with the listener and view in an
 * OrderDetailUnbindWeChatConfirmClickListenerAjcClosure1. Proceeding that join point reaches
 * onClick_aroundBody0.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderDetailUnbindWeChatConfirmClickListener internal constructor(private val outer: OrderDetailUnbindWeChatClickListener) : View.OnClickListener {

    companion object {

        /** Aspectj 切点 */
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        /** 初始化 Aspectj 变量 */
        private fun `ajc$preClinit`() {
            val factory = Factory("OrderTimeActivity.kt", OrderDetailUnbindWeChatConfirmClickListener::class.java)

            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderDetailUnbindWeChatConfirmClickListener", "android.view.View", "it", "", "void"), 5207)
        }

        init {
            `ajc$preClinit`()
        }

        /** 实际 onClick 呼叫地点 */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: OrderDetailUnbindWeChatConfirmClickListener, view: View?, joinPoint: JoinPoint) {
            // Dismissing comes first, so customProcess is closed even when the next line throws.
            listener.outer.activity.customProcess?.dismiss()
            // A null carInfoResult or a null customerId throws NullPointerException here, and
            // cancelWeChat is then not called.
            listener.outer.activity.cancelWeChat(listener.outer.activity.carInfoResult?.customerId ?: throw NullPointerException())
        }
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val aroundClosure = OrderDetailUnbindWeChatConfirmClickListenerAjcClosure1(arrayOf(this, view, joinPoint))
        ClickFilterHook.aspectOf().clickFilterHook(aroundClosure.linkClosureAndJoinPoint(69648))
    }
}
