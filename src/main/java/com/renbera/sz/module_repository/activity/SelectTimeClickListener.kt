/*
 * Handles a click on a date field in InInventoryProfitActivity by passing the clicked view to the
 * activity's setAllSelectTime. onClick does not call it directly. It wraps the listener, the view
 * and a join point in SelectTimeClickListenerClosure and hands that to ClickFilterHook, which runs
 * onClickBody through the closure. tjp0 is built once, in the companion's init.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.ContainerView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 选择日期功能
 */
internal class SelectTimeClickListener(val activity: InInventoryProfitActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, view, point)
        // The listener, view, join point order of os must match the indices
        // SelectTimeClickListenerClosure.run casts.
        hook.clickFilterHook(SelectTimeClickListenerClosure(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的连接点信息，交给 ClickFilterHook 使用
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            // This runs once, on companion initialization, so tjp0 is set before the first click.
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("InInventoryProfitActivity.kt", SelectTimeClickListener::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_repository.activity.SelectTimeClickListener",
                    "android.view.View", "it", "", "void"
                ), 137
            )
        }

        @JvmStatic
        fun onClickBody(listener: SelectTimeClickListener, view: View?, point: JoinPoint?) {
            // The clicked view must be a ContainerView. A null view or any other view type makes
            // this cast throw before setAllSelectTime is reached.
            listener.activity.setAllSelectTime(view as ContainerView)
        }
    }

}
