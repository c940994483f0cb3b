/*
 * Handles the confirm button of the unbind dialog: it closes the activity's CustomProgress dialog,
 * then asks the activity to cancel the WeChat binding for its customerId. The activity is reached
 * through the ShowUnbindDialogClickListener that created this listener. The tap goes through
 * ClickFilterHook with a ConfirmUnbindClickListenerAjcClosure1, so onClick_aroundBody0 runs only
 * when that advice proceeds.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.view.CustomProgress
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *
 *  点击确认解除绑定
 */
internal class ConfirmUnbindClickListener(val listener: ShowUnbindDialogClickListener) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val point: JoinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, p0)
        val hook: ClickFilterHook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, p0, point)
        hook.clickFilterHook(ConfirmUnbindClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val conversions = Factory("PickOrderActivity.kt", ConfirmUnbindClickListener::class.java)
            `ajc$tjp_0` = conversions.makeSJP("method-execution", conversions.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$onMessageEvent\$1\$2", "android.view.View", "it", "", "void"), 180)
        }

            @JvmStatic fun onClick_aroundBody0(o: ConfirmUnbindClickListener, view: View?, point: JoinPoint?) {
                val customProgress: CustomProgress? = o.listener.activity.customProcess
                if (customProgress != null) {
                    customProgress.dismiss()
                }
                // Runs even when customProcess is null. customerId is read when the tap is
                // handled, not when the dialog was shown.
                o.listener.activity.cancelWeChat(o.listener.activity.customerId)
            }
    }
}
