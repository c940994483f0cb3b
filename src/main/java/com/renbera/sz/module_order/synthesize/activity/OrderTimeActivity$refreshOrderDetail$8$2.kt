package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Dialog listener that closes the confirmation dialog and then unbinds through cancelWeChat.
 */
internal class `OrderTimeActivity$refreshOrderDetail$8$2` internal constructor(private val outer: `OrderTimeActivity$refreshOrderDetail$8`) : View.OnClickListener {

    companion object {

        /** Aspectj 切点 */
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        /** 初始化 Aspectj 变量 */
        private fun `ajc$preClinit`() {
            val factory = Factory("OrderTimeActivity.kt", `OrderTimeActivity$refreshOrderDetail$8$2`::class.java)

            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$refreshOrderDetail\$8\$2", "android.view.View", "it", "", "void"), 5207)
        }

        init {
            `ajc$preClinit`()
        }

        /** 实际 onClick 呼叫地点 */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: `OrderTimeActivity$refreshOrderDetail$8$2`, view: View?, joinPoint: JoinPoint) {
            // Dismissing comes first, so the dialog closes even when the next line throws.
            listener.outer.activity.customProcess?.dismiss()
            // A null carInfoResult or customerId throws NullPointerException and cancelWeChat is
            // never called.
            listener.outer.activity.cancelWeChat(listener.outer.activity.carInfoResult?.customerId ?: throw NullPointerException())
        }
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val aroundClosure = `OrderTimeActivity$refreshOrderDetail$8$2$AjcClosure1`(arrayOf(this, view, joinPoint))
        // Neither step runs unless ClickFilterHook proceeds the closure.
        ClickFilterHook.aspectOf().clickFilterHook(aroundClosure.linkClosureAndJoinPoint(69648))
    }
}
