/*
 * Routes a confirm-style click through ClickFilterHook the same way as the other listeners: a
 * closure holding the listener, view and join point is handed to the hook, which decides whether
 * onClickBody runs. The body closes customProcess and then passes the two checkbox states from
 * that same object, together with the activity's cusStatus, to modifyStatus. The order matters:
 * dismiss comes first, and the checkboxes are read afterwards from the dismissed object.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailActivityQueryNotifySetting4(private val activity: WashDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // ClickFilterHook decides whether the click body runs
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        // Each click builds a new join point and closure. Only staticPart is shared across clicks.
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailActivityQueryNotifySetting4AjcClosure1(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("WashDetailActivity.kt", WashDetailActivityQueryNotifySetting4::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$queryNotifySetting\$4", "android.view.View", "it", "", "void"), 2412)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailActivityQueryNotifySetting4, it: View?, joinPoint: JoinPoint) {
            listener.activity.customProcess?.dismiss()
            // The checkbox values are read after dismiss, so the customProcess object must still
            // hold weiChatCb and messageCb. Each !! throws NullPointerException if customProcess
            // or either checkbox is null.
            listener.activity.modifyStatus(listener.activity.customProcess!!.weiChatCb!!.isChecked, listener.activity.customProcess!!.messageCb!!.isChecked, listener.activity.cusStatus)
        }
    }
}
