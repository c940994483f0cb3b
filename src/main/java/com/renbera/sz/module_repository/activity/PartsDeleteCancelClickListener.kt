/*
 * Dismisses the delete-part confirmation when its cancel button is tapped. onClick wraps the click
 * in a join point and closure for ClickFilterHook, and onClick_aroundBody0 runs only when the
 * aspect proceeds, closing customProcess on the activity.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Cancel button of the delete-part confirmation. It keeps the adapter callback object so it can
 * reach the activity through it.
 */
internal class PartsDeleteCancelClickListener(internal val listener: PartsDeleteListener) : View.OnClickListener {

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // The array order of this, view and join point must match the indexes that
        // PartsDeleteCancelClickListenerAjcClosure1.run casts.
        ClickFilterHook.aspectOf().clickFilterHook(PartsDeleteCancelClickListenerAjcClosure1(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart
        init {
            // Fills the lateinit `ajc$tjp_0` when the companion initialises, before onClick can
            // read it.
            `ajc$preClinit`()
        }
        private fun `ajc$preClinit`() {
            val factory = Factory("ServiceOutStorageActivity.kt", PartsDeleteCancelClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.PartsDeleteCancelClickListener", "android.view.View", "it", "", "void"), 250)
        }

        /**
         * 取消
         */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: PartsDeleteCancelClickListener, view: View?, joinPoint: JoinPoint) {
            // Without customProcess, the cancel does nothing.
            if (listener.listener.activity.customProcess != null) {
                listener.listener.activity.customProcess!!.dismiss()
            }
        }
    }
}
