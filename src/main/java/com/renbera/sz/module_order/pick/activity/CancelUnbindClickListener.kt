/*
 * Handles the cancel button of the unbind confirmation dialog by closing the activity's
 * CustomProgress dialog, without unbinding anything. ShowUnbindDialogClickListener creates it and
 * passes itself in, so the dialog is reached through that listener's activity. onClick routes the
 * tap through ClickFilterHook with a CancelUnbindClickListenerAjcClosure1, whose run calls
 * onClick_aroundBody0 if the advice proceeds.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.view.CustomProgress
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *
 *  点击取消解除绑定
 */
internal class CancelUnbindClickListener(val listener: ShowUnbindDialogClickListener) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val point: JoinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, p0)
        val hook: ClickFilterHook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, p0, point)
        hook.clickFilterHook(CancelUnbindClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Set in the companion's init, before any onClick reads it to make a join point.
         */
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val conversions = Factory("PickOrderActivity.kt", CancelUnbindClickListener::class.java)
            `ajc$tjp_0` = conversions.makeSJP("method-execution", conversions.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$onMessageEvent\$1\$1", "android.view.View", "it", "", "void"), 177)
        }

            @JvmStatic fun onClick_aroundBody0(o: CancelUnbindClickListener, view: View?, point: JoinPoint?) {
                val customProgress: CustomProgress? = o.listener.activity.customProcess
                if (customProgress != null) {
                    customProgress.dismiss()
                }
            }
    }
}
