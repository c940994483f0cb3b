/*
 * Opens ChooseCustomerActivity from WashActivity with chooseFrom 0, from 5 and isOrder true, after
 * clearing TEMP_CAR_NO. onClick defers the work to ChooseCustomerSecondListenerAjcClosure1 through
 * ClickFilterHook. The body matches ChooseCustomerFirstListener step for step, so changing the
 * extras in only one of them leaves the two out of step.
 */
package com.renbera.sz.module_order.wash.activity

import android.content.Intent
import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ChooseCustomerSecondListener(private val activity: WashActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The click body runs through ClickFilterHook
        var args = arrayOfNulls<Any>(3)
        args[0] = this
        args[1] = v
        args[2] = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(ChooseCustomerSecondListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("WashActivity.kt", ChooseCustomerSecondListener::class.java)
            // The signature names WashActivity$initData$2 as its declaring type, and this string
            // is what sets this join point apart from the first listener's initData$1.
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashActivity\$initData\$2", "android.view.View", "it", "", "void"), 455)
        }

        @JvmStatic
        internal fun onClickAroundBody0(listener: ChooseCustomerSecondListener, v: View?, joinPoint: JoinPoint) {
            val i = Intent(listener.activity, ChooseCustomerActivity::class.java)
            listener.activity.TEMP_CAR_NO = ""
            i.putExtra("chooseFrom", 0)
            i.putExtra("from", 5)
            i.putExtra("isOrder", true)
            listener.activity.startActivity(i)
        }
    }
}
