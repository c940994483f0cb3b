/*
 * Sends a click on the business end-time field through the ClickFilterHook around advice. If the
 * advice proceeds, the closure calls onClickAroundBody0, which builds a DateDialog on the activity
 * with a BusinessEndTimeDateListener attached.
 */
package com.renbera.sz.module_car.activity

import android.app.Activity
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.view.DateDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class BusinessEndTimeClickListener(val activity:AddBusinessActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        // 经 ClickFilterHook 切面处理后再执行点击逻辑
        val point = Factory.makeJP(ajcTjp0, this, this, v)
        // The state array is read back by BusinessEndTimeClickClosure.run in the order listener,
        // view, join point.
        ClickFilterHook.aspectOf().clickFilterHook(BusinessEndTimeClickClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val ajcTjp0: JoinPoint.StaticPart = Factory("AddBusinessActivity.kt", BusinessEndTimeClickListener::class.java).let { factory ->
            factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", BusinessEndTimeClickListener::class.java.name, "android.view.View", "it", "", "void"), 337)
        }

        /**
         * Holds the actual click work. It ignores v and point and only builds the date dialog for
         * the listener's activity.
         */
        fun onClickAroundBody0(listener: BusinessEndTimeClickListener, v: View?, point: JoinPoint) {
            DateDialog(listener.activity as Activity)
                .setSelectDateListener(BusinessEndTimeDateListener(listener))
        }
    }
}
