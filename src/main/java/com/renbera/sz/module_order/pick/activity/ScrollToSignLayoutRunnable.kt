/*
 * Scrolls pickScroll to the signLayout FrameLayout's top and requests focus on it. The horizontal
 * scroll is always reset to zero by the first argument.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

class ScrollToSignLayoutRunnable(private val activity:PickOrderActivity):Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.pickScroll)
            .scrollTo(
                0,
                activity.findViewById<FrameLayout>(R.id.signLayout).top
            )
        activity.findViewById<FrameLayout>(R.id.signLayout).requestFocus()
    }
}
