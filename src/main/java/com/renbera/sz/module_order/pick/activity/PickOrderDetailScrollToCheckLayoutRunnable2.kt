/*
 * Scrolls pickDetailScroll to checkLayout's top, then requests focus on that frame. The views are
 * found by id through the submit listener's activity each time run is called.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

/**
 * 滚动到检查区域并获取焦点
 */
internal class PickOrderDetailScrollToCheckLayoutRunnable2(private val listener: PickOrderDetailSubmitClickListener) : Runnable {
    override fun run() {
        listener.activity.findViewById<NestedScrollView>(R.id.pickDetailScroll).scrollTo(0, listener.activity.findViewById<FrameLayout>(R.id.checkLayout).top)
        listener.activity.findViewById<FrameLayout>(R.id.checkLayout).requestFocus()
    }
}
