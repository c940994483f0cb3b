/*
 * Scrolls pickDetailScroll to the carModel view's top, then requests focus on it. The submit
 * listener is used only to reach its activity, and the views are looked up by id on every run.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

/**
 * 滚动到车型并获取焦点
 */
internal class PickOrderDetailScrollToCarModelRunnable(private val listener: PickOrderDetailSubmitClickListener) : Runnable {
    override fun run() {
        listener.activity.findViewById<NestedScrollView>(R.id.pickDetailScroll).scrollTo(0, listener.activity.findViewById<TextView>(R.id.carModel).top)
        listener.activity.findViewById<TextView>(R.id.carModel).requestFocus()
    }
}
