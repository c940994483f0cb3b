/*
 * Handles the unbind-customer tap by showing the activity's CustomProgress dialog with a
 * confirmation question and two buttons. It passes itself to a CancelUnbindClickListener and a
 * ConfirmUnbindClickListener. Through it, they reach the same activity to close the dialog, or to
 * close it and unbind. onClick goes through ClickFilterHook with a
 * ShowUnbindDialogClickListenerAjcClosure1.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.view.CustomProgress
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *
 * 解绑客户点击
 */
internal class ShowUnbindDialogClickListener(val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val point: JoinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, p0)
        val hook: ClickFilterHook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, p0, point)
        hook.clickFilterHook(ShowUnbindDialogClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val conversions = Factory("PickOrderActivity.kt", ShowUnbindDialogClickListener::class.java)
            `ajc$tjp_0` = conversions.makeSJP("method-execution", conversions.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$onMessageEvent\$1", "android.view.View", "it", "", "void"), 174)
        }

            @JvmStatic fun onClick_aroundBody0(o: ShowUnbindDialogClickListener, view: View?, point: JoinPoint?) {
                val customProgress: CustomProgress? = o.activity.customProcess
                if (customProgress != null) {
                    // If customProcess is null nothing is shown and neither button listener is
                    // created, so this tap gives no way to confirm the unbind.
                    customProgress.show("是否确定解除绑定", CancelUnbindClickListener(o), ConfirmUnbindClickListener(o), false, null)
                }
            }
    }
}
