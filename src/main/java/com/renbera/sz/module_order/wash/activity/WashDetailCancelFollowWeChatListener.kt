/*
 * Click listener whose body asks the activity for a WeChat QR code for the activity's weChatCusId.
 * onClick never calls the body itself. It builds a join point from the static part made once in
 * the companion's init, packs it into a closure and passes that to ClickFilterHook. The closure's
 * run then calls onClick_aroundBody0.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailCancelFollowWeChatListener(private val activity: WashDetailActivity): View.OnClickListener{
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        // The closure reads this array by position: state[0] is this listener, state[1] the view
        // and state[2] the join point.
        val args = arrayOf<Any?>(this, view, point)
        // The click body runs through the ClickFilterHook around advice
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailCancelFollowWeChatListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private val `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", WashDetailCancelFollowWeChatListener::class.java)
            // Created once when the class loads. Every click reuses it, and only the join point
            // from makeJP is new per click.
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailCancelFollowWeChatListener", "android.view.View", "it", "", "void"), 2107)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: WashDetailCancelFollowWeChatListener, view: View?, point: JoinPoint?) {
            // weChatCusId is read when the body runs, so the id current on the activity at that
            // moment is the one requested.
            listener.activity.requestWeChatQRCode(listener.activity.weChatCusId)
        }
    }

}
