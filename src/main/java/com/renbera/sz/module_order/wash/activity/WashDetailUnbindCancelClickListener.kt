package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Cancel button of the unbind dialog; reaches the activity through the WashDetailUnbindClickListener that
 * created it.
 */
class WashDetailUnbindCancelClickListener(val unbind: WashDetailUnbindClickListener) : View.OnClickListener {

    // 点击先交给 ClickFilterHook 切面过滤，再由闭包执行 onClickBody
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        // The order this, view, join point must match the indexes cast in
        // WashDetailUnbindCancelClickListenerClosure.run.
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailUnbindCancelClickListenerClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", WashDetailUnbindCancelClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.WashDetailUnbindCancelClickListener",
                            "android.view.View", "it", "", "void"), 1951)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailUnbindCancelClickListener, view: View?, point: JoinPoint) {
            // Closes the dialog and nothing more; a null customProcess makes the click a no-op.
            listener.unbind.activity.customProcess?.dismiss()
        }
    }

}
