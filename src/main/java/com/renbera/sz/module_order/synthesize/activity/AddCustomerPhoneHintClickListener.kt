/*
 * Routes a click on the phone hint through ClickFilterHook, using AddCustomerPhoneHintClickClosure
 * to reach onClick_aroundBody0, which shows the same add-phone message as
 * AddCustomerPhoneClickListener. The static join-point part is built once, when the companion is
 * initialised, and every click reuses it.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class AddCustomerPhoneHintClickListener(private val activity: RapidOrderTimeActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // 交给 ClickFilterHook 处理，由其执行 onClick_aroundBody0
        val joinPoint = Factory.makeJP(onClickJoinPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, joinPoint)
        // The hook receives the join point linked to this closure, and the body runs only if the
        // hook proceeds on it.
        hook.clickFilterHook(AddCustomerPhoneHintClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("RapidOrderTimeActivity.kt", AddCustomerPhoneHintClickListener::class.java)
            // The recorded signature names the activity's nested onClick type and not this class,
            // so the aspect sees that declaring type.
            onClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$refreshOrderDetail\$7",
                            "android.view.View", "it", "", "void"), 4600)
        }

        init {
            preClinit()
        }

        internal fun onClick_aroundBody0(clickListener: AddCustomerPhoneHintClickListener, it: View?, joinPoint: JoinPoint) {
            // The message text is identical to the one AddCustomerPhoneClickListener shows.
            clickListener.activity.showMsg("请给客户添加手机号")
        }
    }
}
