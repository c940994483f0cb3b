/*
 * Opens the car page through ARouter on click when the activity's Key_VisitCustomerDetail flag is
 * set, and otherwise shows a fixed message. As in the sibling listeners, the click is wrapped with
 * the listener, view and join point in a closure and run through ClickFilterHook. The route
 * arguments come from the activity's washDetail at click time, so they reflect whatever detail is
 * loaded when the user taps.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailActivitySetDetail1(private val activity: WashDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // ClickFilterHook decides whether the click body runs
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailActivitySetDetail1AjcClosure1(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("WashDetailActivity.kt", WashDetailActivitySetDetail1::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$setDetail\$1", "android.view.View", "it", "", "void"), 897)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailActivitySetDetail1, it: View?, joinPoint: JoinPoint) {
            // When the flag is false, no navigation happens and only the message is shown.
            if (listener.activity.Key_VisitCustomerDetail) {
                // carNo may be null and is passed on as is. The !! on customerId and carId throws
                // NullPointerException if washDetail or either field is null, before navigation is
                // called.
                ARouter.getInstance().build("/Car/main").withString("plateNumber", listener.activity.washDetail?.carNo).withInt("customerId", listener.activity.washDetail?.customerId!!).withInt("carId", listener.activity.washDetail?.carId!!).withBoolean("hide", true).navigation()
            } else {
                listener.activity.showMsg("当前用户没有查看客户详情的权限")
            }
        }
    }
}
