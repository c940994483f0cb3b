/*
 * Handles one button of the unbind confirmation dialog that UnbindConfirmClickListener shows. Once
 * ClickFilterHook proceeds, the body closes the activity's customProcess if it exists and then
 * calls cancelWeChat with the activity's customerId. It reaches the activity through the confirm
 * listener: listener.activity.activity.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Despite its name, activity holds the UnbindConfirmClickListener that created this listener; that
 * object's own activity field is the PickOrderActivity.
 */
internal class UnbindCancelClickListener(val activity: UnbindConfirmClickListener) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs.
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // Must stay listener, view, join point to match UnbindCancelClosure.run.
        val closureArgs = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(UnbindCancelClosure(closureArgs).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in the companion init and used for every click's join point.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", UnbindCancelClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.UnbindCancelClickListener",
                            "android.view.View", "it", "", "void"), 1074)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: UnbindCancelClickListener, view: View?, point: JoinPoint) {
            // This check guards only dismiss; cancelWeChat below runs even when customProcess is
            // null.
            if (listener.activity.activity.customProcess != null) {
                listener.activity.activity.customProcess!!.dismiss()
            }
            // customerId is read at click time, so it uses the activity's current value.
            listener.activity.activity.cancelWeChat(listener.activity.activity.customerId)
        }
    }

}
