/*
 * Shows the same add-phone-number prompt as OrderDetailAddPhoneClickListener, gated through
 * ClickFilterHook. onClick packs the listener, the view and a join point built from ajc$tjp_0 into
 * an OrderDetailRetryAddPhoneClickListenerAjcClosure1, then hands the linked join point to the
 * hook. showMsg runs only if the hook proceeds it.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderDetailRetryAddPhoneClickListener internal constructor(private val activity: OrderTimeActivity) : View.OnClickListener {

    companion object {

        /** Aspectj 切点 */
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        /** 初始化 Aspectj 变量 */
        private fun `ajc$preClinit`() {
            val factory = Factory("OrderTimeActivity.kt", OrderDetailRetryAddPhoneClickListener::class.java)

            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderDetailRetryAddPhoneClickListener", "android.view.View", "it", "", "void"), 5223)
        }

        /**
         * Fills ajc$tjp_0 during companion initialization, before any onClick can pass it to
         * Factory.makeJP.
         */
        init {
            `ajc$preClinit`()
        }

        /** 实际 onClick 呼叫地点 */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: OrderDetailRetryAddPhoneClickListener, view: View?, joinPoint: JoinPoint) =
            listener.activity.showMsg("请给客户添加手机号")
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        // The closure's run casts slot 0 to this listener, slot 1 to the view and slot 2 to the
        // join point, so this order is fixed.
        val aroundClosure = OrderDetailRetryAddPhoneClickListenerAjcClosure1(arrayOf(this, view, joinPoint))
        ClickFilterHook.aspectOf().clickFilterHook(aroundClosure.linkClosureAndJoinPoint(69648))
    }
}
