/*
 * Another handler for a warehouse field clicked while no warehouse exists. onClick builds a join
 * point from tjp0, wraps it with the listener and the view in EmptyWarehouseClickListener3Closure,
 * and passes that to ClickFilterHook. When invoked, the closure calls onClickBody, which only
 * shows the "add a warehouse on PC" toast. tjp0 is created once, in the companion's init.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 仓库为空的情况点击
 */
internal class EmptyWarehouseClickListener3(val activity: InInventoryProfitActivity) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // Slots 0, 1 and 2 of this array are what EmptyWarehouseClickListener3Closure.run reads
        // back, in this order.
        val os = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(EmptyWarehouseClickListener3Closure(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的连接点信息，交给 ClickFilterHook 使用
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            // This runs once, on companion initialization, so tjp0 is non-null for every later
            // click.
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("InInventoryProfitActivity.kt", EmptyWarehouseClickListener3::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_repository.activity.EmptyWarehouseClickListener3",
                    "android.view.View", "it", "", "void"
                ), 298
            )
        }

        @JvmStatic
        fun onClickBody(listener: EmptyWarehouseClickListener3, view: View?, point: JoinPoint?) {
            // Only the activity is used here. The view and the join point are passed along but
            // ignored.
            showToast(listener.activity, "未添加仓库，请前往PC端添加")
        }
    }
}
