/*
 * Opens SignNameActivity for a result under the SIGN_NAME request code. The click goes through
 * ClickFilterHook: onClick wraps the listener, view and JoinPoint in a
 * PickOrderDetailSignNameClickListenerAjcClosure1, and startActivityForResult is called in
 * onClick_aroundBody0 only when that closure runs.
 */
package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.SIGN_NAME
import com.renbera.sz.module_order.common.activity.SignNameActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PickOrderDetailSignNameClickListener constructor(activity: PickOrderDetailActivity):
    View.OnClickListener {
    private val activity: PickOrderDetailActivity
    init {
        this.activity = activity
    }

    // Dispatch through the ClickFilterHook aspect
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(PickOrderDetailSignNameClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("PickOrderDetailActivity.kt", PickOrderDetailSignNameClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderDetailSignNameClickListener", "android.view.View", "it", "", "void"), 264)
        }

        @JvmStatic fun onClick_aroundBody0(listener: PickOrderDetailSignNameClickListener, it: View?, joinPoint: JoinPoint) {
            // The intent is explicit and carries no extras. The outcome reaches the activity's
            // onActivityResult with requestCode equal to SIGN_NAME.
            listener.activity.startActivityForResult(Intent(listener.activity, SignNameActivity::class.java), SIGN_NAME)
        }
    }
}
