/*
 * Handles taps on a mask in KuaizhunGoodsFragment. When the fragment has a popupWindow, it resets
 * the host window's alpha to 1.0, adds FLAG_DIM_BEHIND, applies the attributes and hides the
 * popup's content view. onClick routes the tap through ClickFilterHook with a
 * MaskClickListenerAjcClosure1 built from the join-point static part that the companion init
 * prepares.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import android.view.Window
import android.view.WindowManager

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MaskClickListener(private val outer: KuaizhunGoodsFragment) : View.OnClickListener {
    // The body only runs when ClickFilterHook lets the click through
    override fun onClick(view: View) {
        val linkOfAspectJ = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(MaskClickListenerAjcClosure1(arrayOf<Any?>(this, view, linkOfAspectJ)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        fun onClickAroundBody0(listener: MaskClickListener, view: View, joinPoint: JoinPoint) {
            val window: Window?
            val attributes: WindowManager.LayoutParams?
            if (listener.outer.popupWindow != null) {
                val activity = listener.outer.getActivity()
                window = activity?.getWindow()
                if (window != null) {
                    attributes = window.attributes
                } else {
                    attributes = null
                }
                attributes!!.alpha = 1.0f
                // The activity and window are fetched again for each step, and each step is
                // skipped on its own when its window is null.
                val activity2 = listener.outer.getActivity()
                val window2 = activity2?.getWindow()
                if (window2 != null) {
                    window2.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
                val activity3 = listener.outer.getActivity()
                val window3 = activity3?.getWindow()
                if (window3 != null) {
                    // Writing the changed attributes object back through setAttributes is what
                    // makes the alpha change take effect on the window.
                    window3.setAttributes(attributes)
                }
                // 8 is View.GONE, so only the popup's content is hidden; the popup itself is not
                // dismissed here.
                listener.outer.popupWindow!!.contentView.visibility = 8
            }
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("KuaizhunGoodsFragment.kt", MaskClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.fragment.MaskClickListener", "android.view.View", "it", "", "void"), 157)
        }

        init {
            // Runs once on companion initialization, so ajc$tjp_0 is set before onClick reads it.
            `ajc$preClinit`()
        }
    }
}
