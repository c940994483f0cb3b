package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * activity is internal, not private, so the nested $8$1 and $8$2 listeners can reach it.
 */
internal class `OrderTimeActivity$refreshOrderDetail$8` internal constructor(internal val activity: OrderTimeActivity) : View.OnClickListener {

    companion object {

        /** Aspectj 切点 */
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        /** 初始化 Aspectj 变量 */
        private fun `ajc$preClinit`() {
            val factory = Factory("OrderTimeActivity.kt", `OrderTimeActivity$refreshOrderDetail$8`::class.java)

            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$refreshOrderDetail\$8", "android.view.View", "it", "", "void"), 5201)
        }

        init {
            `ajc$preClinit`()
        }

        /** 实际 onClick 呼叫地点 */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: `OrderTimeActivity$refreshOrderDetail$8`, view: View?, joinPoint: JoinPoint) {
            // Asks for confirmation first: $8$1 only dismisses, $8$2 dismisses and calls
            // cancelWeChat. A null customProcess shows nothing.
            listener.activity.customProcess?.show("是否确定解除绑定",
                `OrderTimeActivity$refreshOrderDetail$8$1`(listener),
                `OrderTimeActivity$refreshOrderDetail$8$2`(listener), false, null)
        }
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val aroundClosure = `OrderTimeActivity$refreshOrderDetail$8$AjcClosure1`(arrayOf(this, view, joinPoint))
        // The dialog appears only if ClickFilterHook proceeds the closure.
        ClickFilterHook.aspectOf().clickFilterHook(aroundClosure.linkClosureAndJoinPoint(69648))
    }
}
