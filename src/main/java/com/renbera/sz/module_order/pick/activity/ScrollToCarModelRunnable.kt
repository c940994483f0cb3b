/*
 * Scrolls pickScroll vertically to the carModel TextView's top and then focuses it. top stays zero
 * until layout has run, so an earlier call scrolls to the start.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

class ScrollToCarModelRunnable(private val activity:PickOrderActivity):Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.pickScroll)
            .scrollTo(
                0,
                activity.findViewById<TextView>(R.id.carModel).top
            )
        activity.findViewById<TextView>(R.id.carModel).requestFocus()
    }
}
