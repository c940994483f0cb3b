/*
 * Scrolls pickDetailScroll to the oilProgress bar's top, then requests focus on the bar. top is
 * measured within the view's own parent, and the views are found afresh through the submit
 * listener's activity.
 */
package com.renbera.sz.module_order.pick.activity

import androidx.core.widget.NestedScrollView
import com.dinuscxj.progressbar.CircleProgressBar
import com.renbera.sz.module_order.R

/**
 * 滚动到油量并获取焦点
 */
internal class PickOrderDetailScrollToOilProgressRunnable(private val listener: PickOrderDetailSubmitClickListener) : Runnable {
    override fun run() {
        listener.activity.findViewById<NestedScrollView>(R.id.pickDetailScroll).scrollTo(0, listener.activity.findViewById<CircleProgressBar>(R.id.oilProgress).top)
        listener.activity.findViewById<CircleProgressBar>(R.id.oilProgress).requestFocus()
    }
}
