/*
 * Does the same as ScrollToCheckLayoutRunnable1: it scrolls pickScroll to checkLayout's top
 * offset, then asks that FrameLayout for focus, and looks up each view by id on every run.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

class ScrollToCheckLayoutRunnable2(private val activity:PickOrderActivity):Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.pickScroll)
            .scrollTo(
                0,
                activity.findViewById<FrameLayout>(R.id.checkLayout).top
            )
        activity.findViewById<FrameLayout>(R.id.checkLayout).requestFocus()
    }
}
