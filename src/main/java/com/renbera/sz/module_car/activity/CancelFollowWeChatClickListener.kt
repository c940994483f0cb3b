/*
 * Sends a click through the ClickFilterHook aspect on its way to asking the owning CarMainActivity
 * to request a WeChat QR code for its weChatCusId. onClick builds a join point from the static
 * part and wraps the listener, view and join point in a CancelFollowWeChatClosure. It hands that
 * closure to the hook, and the closure's run is what reaches onClickBody.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CancelFollowWeChatClickListener(val activity: CarMainActivity):View.OnClickListener {
    companion object
    {

        //注解方法的静态变量
        private var onClickStaticPart:JoinPoint.StaticPart? = null

        /**
         * 类加载时初始化连接点静态信息
         */
        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("CarMainActivity.kt", CancelFollowWeChatClickListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarMainActivity\$cancelFollowWeChat\$1", "android.view.View", "it", "", "void"), 669)
        }

        @JvmStatic
        fun onClickBody(cancelClick:CancelFollowWeChatClickListener, v:View, joinPoint:JoinPoint) {
            cancelClick.activity.requestWeChatQRCode(cancelClick.activity.weChatCusId)
        }
    }
    override fun onClick(v: View)
    {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(CancelFollowWeChatClosure(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
