package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * activity is internal, not private, so its two dialog button listeners can reach it.
 */
internal class OrderDetailUnbindWeChatClickListener internal constructor(internal val activity: OrderTimeActivity) : View.OnClickListener {

    companion object {

        /** Aspectj 切点 */
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        /** 初始化 Aspectj 变量 */
        private fun `ajc$preClinit`() {
            val factory = Factory("OrderTimeActivity.kt", OrderDetailUnbindWeChatClickListener::class.java)

            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderDetailUnbindWeChatClickListener", "android.view.View", "it", "", "void"), 5201)
        }

        init {
            `ajc$preClinit`()
        }

        /** 实际 onClick 呼叫地点 */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: OrderDetailUnbindWeChatClickListener, view: View?, joinPoint: JoinPoint) {
            // Asks for confirmation first: Cancel only dismisses, Confirm dismisses and calls
            // cancelWeChat. A null customProcess shows nothing.
            listener.activity.customProcess?.show("是否确定解除绑定",
                OrderDetailUnbindWeChatCancelClickListener(listener),
                OrderDetailUnbindWeChatConfirmClickListener(listener), false, null)
        }
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val aroundClosure = OrderDetailUnbindWeChatClickListenerAjcClosure1(arrayOf(this, view, joinPoint))
        // The dialog appears only if ClickFilterHook proceeds the closure.
        ClickFilterHook.aspectOf().clickFilterHook(aroundClosure.linkClosureAndJoinPoint(69648))
    }
}
