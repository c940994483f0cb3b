/*
 * Expands or collapses the header's extra input area when the more toggle is tapped. onClick
 * builds an anonymous AroundClosure, not a named closure class, and gives it to ClickFilterHook;
 * its run casts state back and calls onClickBody. onClickBody reads headLayout's visibility and
 * flips it, setting moreView's text and moreArrow's image to match.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.annotation.SuppressLint
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory
import org.jetbrains.anko.imageResource

/**
 * 头部"填写更多/收起"点击展开/收起监听类
 */
internal class HeaderToggleClickListener(
    private val activity: OrderTimeActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val point = Factory.makeJP(STATIC_PART, this, this, view)
        // The order listener, view, point must match the indexes run reads, or its casts fail.
        val args = arrayOf<Any>(this, view, point)
        // 点击事件交给 ClickFilterHook 切面过滤后再执行
        ClickFilterHook.aspectOf().clickFilterHook(object : AroundClosure(args) {
            override fun run(args: Array<out Any>): Any? {
                onClickBody(state[0] as HeaderToggleClickListener, state[1] as View, state[2] as JoinPoint)
                return null
            }
        }.linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val STATIC_PART: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", HeaderToggleClickListener::class.java)
            STATIC_PART = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$setHeaderInfo\$1",
                    "android.view.View", "it", "", "void"
                ), 2284
            )
        }

        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun onClickBody(clickListener: HeaderToggleClickListener, view: View, point: JoinPoint) {
            with(clickListener) {
                // Only VISIBLE collapses. GONE, INVISIBLE or a null headLayout all take the expand
                // branch, and with headLayout null the ?. calls change nothing.
                if (activity.headLayout?.visibility == View.VISIBLE) {
                    activity.headLayout?.visibility = View.GONE
                    activity.moreView?.text = "填写更多"
                    activity.moreArrow?.imageResource = R.drawable.down_arrow
                } else {
                    activity.headLayout?.visibility = View.VISIBLE
                    activity.moreView?.text = "收起"
                    activity.moreArrow?.imageResource = R.drawable.up_arrow
                }
            }
        }
    }
}
