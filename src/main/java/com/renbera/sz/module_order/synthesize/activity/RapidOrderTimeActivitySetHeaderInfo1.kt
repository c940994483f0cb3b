/*
 * Toggles the activity's headLayout between VISIBLE and GONE on a click that ClickFilterHook's
 * around advice lets through. It also switches moreView's label and moreArrow's image, using
 * down_arrow when collapsed and up_arrow when expanded. The static join-point part is made once at
 * class initialization. onClick packs this, the view and a fresh join point into slots 0 to 2 for
 * RapidOrderTimeActivitySetHeaderInfo1AjcClosure1, which unpacks them into onClickAroundBody0.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.jetbrains.anko.imageResource

class RapidOrderTimeActivitySetHeaderInfo1(private val activity : RapidOrderTimeActivity) :View.OnClickListener {

    companion object {
        @JvmStatic
        private lateinit var onClickStaticPart: JoinPoint.StaticPart

        init {
            initStaticPart()
        }

        @JvmStatic
        private fun initStaticPart() {
            val factory = Factory("RapidOrderTimeActivity.kt", RapidOrderTimeActivitySetHeaderInfo1::class.java)
            onClickStaticPart = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$setHeaderInfo\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 1997
            )
        }

        @JvmStatic
        internal fun onClickAroundBody0(listener: RapidOrderTimeActivitySetHeaderInfo1, it: View?, joinPoint: JoinPoint?) {
            // Only VISIBLE counts as expanded, so INVISIBLE, GONE or a null headLayout all take
            // the else branch. With a null headLayout the label and arrow still switch to the
            // expanded state while nothing is shown.
            if (listener.activity.headLayout?.visibility == View.VISIBLE) {
                listener.activity.headLayout?.visibility = View.GONE
                listener.activity.moreView?.text = "填写更多"
                listener.activity.moreArrow?.imageResource = R.drawable.down_arrow
            } else {
                listener.activity.headLayout?.visibility = View.VISIBLE
                listener.activity.moreView?.text = "收起"
                listener.activity.moreArrow?.imageResource = R.drawable.up_arrow
            }
        }
    }

    override fun onClick(it: View?) {
        // Runs the click body through ClickFilterHook's around advice
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(RapidOrderTimeActivitySetHeaderInfo1AjcClosure1(os).linkClosureAndJoinPoint(69648))
    }
}
