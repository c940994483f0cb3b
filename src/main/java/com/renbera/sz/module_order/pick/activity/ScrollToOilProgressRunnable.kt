/*
 * Scrolls pickScroll to the oilProgress CircleProgressBar's top and requests focus on it.
 * requestFocus does nothing unless the bar is focusable, so the scroll alone may be the visible
 * effect.
 */
package com.renbera.sz.module_order.pick.activity

import androidx.core.widget.NestedScrollView
import com.dinuscxj.progressbar.CircleProgressBar
import com.renbera.sz.module_order.R

class ScrollToOilProgressRunnable(private val activity:PickOrderActivity):Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.pickScroll)
            .scrollTo(
                0,
                activity.findViewById<CircleProgressBar>(R.id.oilProgress).top
            )
        activity.findViewById<CircleProgressBar>(R.id.oilProgress).requestFocus()
    }
}
