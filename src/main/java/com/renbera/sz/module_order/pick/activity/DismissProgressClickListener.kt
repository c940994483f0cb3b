/*
 * Closes the activity's CustomProgress dialog when tapped. It is built with an
 * UnbindConfirmClickListener and reaches the activity through it. onClick wraps this listener, the
 * view and a new join point in a DismissProgressClickListenerAjcClosure1 and hands it to
 * ClickFilterHook. The dialog closes only if that advice proceeds into onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.view.CustomProgress
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// 关闭对话框
internal class DismissProgressClickListener(val listener: UnbindConfirmClickListener) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val point: JoinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, p0)
        val hook: ClickFilterHook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, p0, point)
        // Linking the closure to the join point here means that proceeding on the join point calls
        // the closure's run, which reaches onClick_aroundBody0.
        hook.clickFilterHook(DismissProgressClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val conversions = Factory("PickOrderActivity.kt", DismissProgressClickListener::class.java)
            `ajc$tjp_0` = conversions.makeSJP("method-execution", conversions.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$queryCustomerInfoByCarNo\$5\$1", "android.view.View", "it", "", "void"), 1071)
        }

            /**
             * The dialog is reached through the outer UnbindConfirmClickListener's activity.
             * If customProcess is null, the tap does nothing.
             */
            @JvmStatic fun onClick_aroundBody0(o: DismissProgressClickListener, view: View?, point: JoinPoint?) {
                val customProgress: CustomProgress? = o.listener.activity.customProcess
                if (customProgress != null) {
                    customProgress.dismiss()
                }
            }
    }
}
