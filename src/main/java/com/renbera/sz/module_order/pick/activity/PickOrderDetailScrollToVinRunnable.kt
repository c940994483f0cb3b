/*
 * Scrolls pickDetailScroll to the vin field's top, then focuses the field. The views are looked up
 * by id through the submit listener's activity each time run is called.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

/**
 * 滚动到车架号并获取焦点
 */
internal class PickOrderDetailScrollToVinRunnable(private val listener: PickOrderDetailSubmitClickListener) : Runnable {
    override fun run() {
        listener.activity.findViewById<NestedScrollView>(R.id.pickDetailScroll).scrollTo(0, listener.activity.findViewById<EditText>(R.id.vin).top)
        listener.activity.findViewById<EditText>(R.id.vin).requestFocus()
    }
}
