/*
 * Handles a click on OutInventoryLossActivity by passing it through the ClickFilterHook around
 * advice. If the advice runs the body, it shows a fixed toast about the missing warehouse. onClick
 * builds the join point and closure, and the companion holds both the shared static part and the
 * body.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class NoWarehouseClickListener4(private val activity: OutInventoryLossActivity) : View.OnClickListener {
    // The click body runs through the ClickFilterHook aspect
    override fun onClick(it: View?) {
        // A new join point is made per click, while the static part behind it is built once for
        // the class.
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(
            NoWarehouseClickListener4AjcClosure1(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart: JoinPoint.StaticPart =
            Factory("OutInventoryLossActivity.kt", NoWarehouseClickListener4::class.java).let { factory ->
                factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.NoWarehouseClickListener4",
                    "android.view.View", "it", "", "void"), 241)
            }

        @JvmStatic
        fun onClick_aroundBody0(listener: NoWarehouseClickListener4, view: View?, joinPoint: JoinPoint) {
            // The view and join point are unused; only the activity is needed to show the message.
            listener.activity.showToast("未添加仓库，请前往PC端添加")
        }
    }
}
