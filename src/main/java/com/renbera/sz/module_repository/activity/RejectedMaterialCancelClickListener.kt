/*
 * Dismisses the activity's customProcess dialog when tapped. onClick makes a join point from
 * `ajc$tjp_0`, which the companion init fills when the class loads, and hands ClickFilterHook a
 * closure. The closure calls onClick_aroundBody0, which reaches the activity through the
 * RejectedMaterialListener.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Cancel button of the return-material confirmation. It reaches the activity through the callback
 * object.
 */
internal class RejectedMaterialCancelClickListener(internal val listener: RejectedMaterialListener) : View.OnClickListener {

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // Listener, view and join point are packed in the order the closure's run casts them back.
        ClickFilterHook.aspectOf().clickFilterHook(RejectedMaterialCancelClickListenerAjcClosure1(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * lateinit holds because the companion init assigns it before onClick can read it.
         */
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart
        init {
            `ajc$preClinit`()
        }
        private fun `ajc$preClinit`() {
            val factory = Factory("ServiceOutStorageActivity.kt", RejectedMaterialCancelClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.RejectedMaterialCancelClickListener", "android.view.View", "it", "", "void"), 268)
        }

        /**
         * 取消
         */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: RejectedMaterialCancelClickListener, view: View?, joinPoint: JoinPoint) {
            // Nothing happens when customProcess is null.
            if (listener.listener.activity.customProcess != null) {
                listener.listener.activity.customProcess!!.dismiss()
            }
        }
    }
}
