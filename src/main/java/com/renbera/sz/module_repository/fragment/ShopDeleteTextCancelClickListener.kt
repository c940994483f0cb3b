/*
 * Cancel button of the clear-cart prompt opened by ShopDeleteTextClickListener. It only dismisses
 * the fragment's customProgress dialog, which it reaches through outer.outer: first the
 * ShopDeleteTextClickListener, then its KuaizhunGoodsFragment. The click goes through
 * ClickFilterHook with a ShopDeleteTextCancelClickListenerAjcClosure1, whose run calls
 * onClickAroundBody0.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ShopDeleteTextCancelClickListener(private val outer: ShopDeleteTextClickListener) : View.OnClickListener {
    // The body only runs when ClickFilterHook lets the click through
    override fun onClick(view: View) {
        val linkOfAspectJ = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        // The closure casts state[0], state[1] and state[2] back in this order, so the array must
        // stay listener, view, join point.
        ClickFilterHook.aspectOf().clickFilterHook(ShopDeleteTextCancelClickListenerAjcClosure1(arrayOf<Any?>(this, view, linkOfAspectJ)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        fun onClickAroundBody0(listener: ShopDeleteTextCancelClickListener, view: View, joinPoint: JoinPoint) {
            val customProgressDialog = listener.outer.outer.customProgress
            // When the fragment has no dialog, the click does nothing.
            if (customProgressDialog != null) {
                customProgressDialog.dismiss()
            }
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("KuaizhunGoodsFragment.kt", ShopDeleteTextCancelClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.fragment.ShopDeleteTextCancelClickListener", "android.view.View", "it", "", "void"), 1306)
        }

        init {
            `ajc$preClinit`()
        }
    }
}
