package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class WeiChatToggleClickListener(private val activity: WashActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 点击经由ClickFilterHook切面过滤后再执行
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(WeiChatToggleClickClosure(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashActivity.kt", WeiChatToggleClickListener::class.java)
            // Created once when the companion object initializes; every click's makeJP reuses it.
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.WeiChatToggleClickListener",
                            "android.view.View", "it", "", "void"), 1629)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: WeiChatToggleClickListener, view: View?, point: JoinPoint?) {
            val activity = listener.activity
            // If customProcess or weiChatCb is null, the safe-call assignment is skipped and the
            // right side is never evaluated, so the !! only runs on a present checkbox. The
            // checkbox's value is then set to its own negation.
            activity.customProcess?.weiChatCb?.isChecked = !activity.customProcess?.weiChatCb?.isChecked!!
        }
    }
}
