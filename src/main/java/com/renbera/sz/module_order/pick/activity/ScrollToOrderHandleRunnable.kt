/*
 * Scrolls pickScroll so that its vertical offset matches the orderHandle TextView's top, then
 * requests focus on that TextView, which works only if it is focusable.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

class ScrollToOrderHandleRunnable(private val activity:PickOrderActivity):Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.pickScroll)
            .scrollTo(
                0,
                activity.findViewById<TextView>(R.id.orderHandle).top
            )
        activity.findViewById<TextView>(R.id.orderHandle).requestFocus()
    }
}
