/*
 * Handles a click on WashActivity by calling its requestWeChatQRCode with the activity's
 * weChatCusId. onClick does not run that call itself. It packs the listener, view and a join point
 * into CancelFollowWeChatListenerAjcClosure1 and gives the closure to ClickFilterHook. In the code
 * shown here, onClickAroundBody0 is reached only through that closure's run.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CancelFollowWeChatListener(private val activity: WashActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The click body runs through ClickFilterHook
        var args = arrayOfNulls<Any>(3)
        args[0] = this
        args[1] = v
        // makeJP reads onClickStaticPart, which the companion's init sets when the class is
        // initialized, before any listener instance exists.
        args[2] = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(CancelFollowWeChatListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("WashActivity.kt", CancelFollowWeChatListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashActivity\$cancelFollowWeChat\$1", "android.view.View", "it", "", "void"), 1558)
        }

        @JvmStatic
        internal fun onClickAroundBody0(listener: CancelFollowWeChatListener, v: View?, joinPoint: JoinPoint) {
            listener.activity.requestWeChatQRCode(listener.activity.weChatCusId)
        }
    }
}
