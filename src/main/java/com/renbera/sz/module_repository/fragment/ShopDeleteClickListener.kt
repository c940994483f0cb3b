package com.renbera.sz.module_repository.fragment

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Opens the prompt for clearing the cart. outer is not private, so both prompt listeners reach the
 * fragment through it.
 */
internal class ShopDeleteClickListener(val outer: KuaizhunGoodsFragment) : View.OnClickListener {
    // The body only runs when ClickFilterHook lets the click through
    override fun onClick(view: View) {
        val linkOfAspectJ = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(ShopDeleteClickListenerAjcClosure1(arrayOf<Any?>(this, view, linkOfAspectJ)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        fun onClickAroundBody0(listener: ShopDeleteClickListener, view: View, joinPoint: JoinPoint) {
            val customProgress = listener.outer.customProgress
            // The cancel listener only dismisses the prompt, while the confirm one also clears the selection. Nothing is
            // shown when customProgress is null.
            customProgress?.show("是否确定清空购物车？", ShopDeleteCancelClickListener(listener), ShopDeleteConfirmClickListener(listener), false, null)
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("KuaizhunGoodsFragment.kt", ShopDeleteClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.fragment.ShopDeleteClickListener", "android.view.View", "it", "", "void"), 1275)
        }

        init {
            `ajc$preClinit`()
        }
    }
}
