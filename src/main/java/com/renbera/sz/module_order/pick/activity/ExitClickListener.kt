/*
 * Decides what tapping exit on OutCheckActivity does. When isModify() is true, it builds a
 * TipsDialog with an unsaved-content prompt and 是/否 labels. Otherwise it finishes the activity.
 * The click reaches that body through a join point and a closure handed to ClickFilterHook.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ExitClickListener(private val activity:OutCheckActivity):View.OnClickListener {

    companion object {
        /**
         * Static description of onClick, built once when the class loads and reused for every
         * click's join point.
         */
        private val onClickJoinPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", ExitClickListener::class.java)
            onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.ExitClickListener", "android.view.View",
                    "it", "", "void"), 73)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ExitClickListener, it: View, point: JoinPoint) {
            val activity = listener.activity
            if(activity.isModify()){
                TipsDialog(activity,"当前页面内容未保存，是否继续退出？","是","否")
            }else{
                activity.finish()
            }
        }
    }

    // The click body only runs if ClickFilterHook lets the join point proceed.
    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickJoinPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(ExitClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
