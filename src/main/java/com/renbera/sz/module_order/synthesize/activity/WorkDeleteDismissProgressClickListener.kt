/*
 * Closes the activity's customProcess dialog on a click that passes ClickFilterHook. onClick
 * builds a join point from STATIC_PART, packs listener, view and join point into
 * DismissProgressClosure and gives it to the hook; onClickBody, reached through that closure, does
 * the dismissal through the ItemChildClickListener's activity.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 取消弹框点击监听类
 */
internal class WorkDeleteDismissProgressClickListener(private val listener: ItemChildClickListener) :
    View.OnClickListener {

    /**
     * The dialog closes only if ClickFilterHook proceeds the closure. If the aspect swallows the
     * click, the dialog stays open.
     */
    override fun onClick(view: View) {
        val point = Factory.makeJP(STATIC_PART, this, this, view)
        // 点击事件交给 ClickFilterHook 切面过滤后再执行
        ClickFilterHook.aspectOf().clickFilterHook(
            DismissProgressClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val STATIC_PART: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", WorkDeleteDismissProgressClickListener::class.java)
            // Built once when the companion loads; the signature names a lambda in
            // OrderTimeActivity as the declaring type, so the hook's join point reports that type
            // rather than this class.
            STATIC_PART = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$setItemChildListener\$1\$3",
                    "android.view.View", "it", "", "void"
                ), 1869
            )
        }

        @JvmStatic
        fun onClickBody(clickListener: WorkDeleteDismissProgressClickListener, view: View, point: JoinPoint) {
            with(clickListener) {
                // If customProcess is null, the click does nothing.
                listener.activity.customProcess?.dismiss()
            }
        }
    }
}
