package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class NoStaffFallbackClickListener(private val activity: WashActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 点击经由ClickFilterHook切面过滤后再执行
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(NoStaffFallbackClickClosure(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            // The Factory is only needed to build this static part once per class; each click then
            // makes a fresh join point from it.
            val factory = Factory("WashActivity.kt", NoStaffFallbackClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.NoStaffFallbackClickListener",
                            "android.view.View", "it", "", "void"), 796)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: NoStaffFallbackClickListener, view: View?, point: JoinPoint?) {
            // The view and join point arguments go unused; only the activity's showMsg is called.
            listener.activity.showMsg("未添加员工，请前往PC端添加")
        }
    }
}
