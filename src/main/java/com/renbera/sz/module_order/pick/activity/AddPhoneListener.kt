/*
 * Handles a click by building an AspectJ join point for it and passing an AddPhoneClosure to
 * ClickFilterHook, whose advice may run the click body. That body, onClick_aroundBody0, has the
 * activity show a message asking for a customer phone number. The static part describing the
 * method is built once in the companion initialiser and reused for every click.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class AddPhoneListener(private val activity: PickOrderDetailActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        // Element order must match the indexes AddPhoneClosure.run casts from.
        val args = arrayOf<Any?>(this, it, point)
        // The click filter aspect decides whether the click body runs
        hook.clickFilterHook(AddPhoneClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderDetailActivity.kt", AddPhoneListener::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$queryCustomerInfoByCarNo\$4",
                    "android.view.View", "it", "", "void"
                ), 1028
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: AddPhoneListener, view: View, point: JoinPoint) {
            listener.activity.showMsg("请给客户添加手机号")
        }
    }
}
