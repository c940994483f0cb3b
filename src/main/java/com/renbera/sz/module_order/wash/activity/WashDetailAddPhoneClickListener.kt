/*
 * Shows the same add-phone-number prompt as AddPhoneHintClickListener, but with its own static
 * part and closure class. onClick passes the linked join point to ClickFilterHook. Proceeding on
 * that join point runs WashDetailAddPhoneClickListenerClosure, which calls onClickBody.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailAddPhoneClickListener(val activity: WashDetailActivity) : View.OnClickListener {

    // 点击先交给 ClickFilterHook 切面过滤，再由闭包执行 onClickBody
    override fun onClick(it: View?) {
        // Both the this and target slots of the join point are the listener, and the clicked view
        // is its single argument.
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        // The order this, view, join point must match the indexes cast in
        // WashDetailAddPhoneClickListenerClosure.run.
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailAddPhoneClickListenerClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Created once when the companion initializes and reused by every click, so each click
         * only needs the makeJP call to build its join point.
         */
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", WashDetailAddPhoneClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.WashDetailAddPhoneClickListener",
                            "android.view.View", "it", "", "void"), 1939)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailAddPhoneClickListener, view: View?, point: JoinPoint) {
            listener.activity.showMsg("请给客户添加手机号")
        }
    }

}
