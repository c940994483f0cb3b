/*
 * Confirms the deletion of a part. A click goes through ClickFilterHook as a join point and
 * closure, and when the aspect proceeds, onClick_aroundBody0 closes customProcess and calls the
 * activity's deleteStockPartOutFlow with its orderId and the seriveProjectId this listener was
 * made with.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PartsDeleteConfirmClickListener(internal val listener: PartsDeleteListener, internal val seriveProjectId: Int) : View.OnClickListener {

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // This, the view and the join point must stay in the order in which
        // PartsDeleteConfirmClickListenerAjcClosure1 casts them.
        ClickFilterHook.aspectOf().clickFilterHook(PartsDeleteConfirmClickListenerAjcClosure1(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart
        init {
            `ajc$preClinit`()
        }
        private fun `ajc$preClinit`() {
            val factory = Factory("ServiceOutStorageActivity.kt", PartsDeleteConfirmClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.PartsDeleteConfirmClickListener", "android.view.View", "it", "", "void"), 253)
        }

        /**
         * 确定
         */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: PartsDeleteConfirmClickListener, view: View?, joinPoint: JoinPoint) {
            if (listener.listener.activity.customProcess != null) {
                listener.listener.activity.customProcess!!.dismiss()
            }
            // Runs even when customProcess is null, after the dialog has been closed if one
            // exists.
            listener.listener.activity.deleteStockPartOutFlow(listener.listener.activity.orderId, listener.seriveProjectId)
        }
    }
}
