package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PhoneMissingClickListener(private val activity: WashActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 点击经由ClickFilterHook切面过滤后再执行
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        // A fresh closure is made for each click, holding this listener, the view and the join
        // point for the advice to proceed with.
        ClickFilterHook.aspectOf().clickFilterHook(PhoneMissingClickClosure(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            // The static part is built once; makeJP above reuses it for every click.
            val factory = Factory("WashActivity.kt", PhoneMissingClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.PhoneMissingClickListener",
                            "android.view.View", "it", "", "void"), 1449)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: PhoneMissingClickListener, view: View?, point: JoinPoint?) {
            // The view and join point are ignored; only the activity reference is used.
            listener.activity.showMsg("请给客户添加手机号")
        }
    }
}
