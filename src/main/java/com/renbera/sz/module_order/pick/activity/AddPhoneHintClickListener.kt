/*
 * Shows a message in PickOrderActivity asking the user to add a phone number for the customer.
 * onClick does not show it directly. It builds an AspectJ join point from `ajc$tjp_0` and packs
 * this listener, the view and that join point into an AddPhoneHintClickListenerAjcClosure1. It
 * then hands the closure to ClickFilterHook, and the message appears only when that advice
 * proceeds into onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

//  提示添加手机号点击
internal class AddPhoneHintClickListener(val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val point: JoinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, p0)
        val hook: ClickFilterHook = ClickFilterHook.aspectOf()
        // Order matters: the closure's run reads index 0 as the listener, 1 as the view and 2 as
        // the join point.
        val os = arrayOf<Any?>(this, p0, point)
        hook.clickFilterHook(AddPhoneHintClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val conversions = Factory("PickOrderActivity.kt", AddPhoneHintClickListener::class.java)
            `ajc$tjp_0` = conversions.makeSJP("method-execution", conversions.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$queryCustomerInfoByCarNo\$4", "android.view.View", "it", "", "void"), 1059)
        }

            @JvmStatic fun onClick_aroundBody0(o: AddPhoneHintClickListener, view: View?, point: JoinPoint?) {
                o.activity.showMsg("请给客户添加手机号")
            }
    }
}
