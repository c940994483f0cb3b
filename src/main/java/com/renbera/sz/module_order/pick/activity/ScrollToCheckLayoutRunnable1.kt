/*
 * Looks up pickScroll, scrolls it to checkLayout's top offset and then requests focus on that
 * FrameLayout, doing the same steps as ScrollToCheckLayoutRunnable2.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

class ScrollToCheckLayoutRunnable1(private val activity:PickOrderActivity):Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.pickScroll)
            .scrollTo(
                0,
                activity.findViewById<FrameLayout>(R.id.checkLayout).top
            )
        activity.findViewById<FrameLayout>(R.id.checkLayout).requestFocus()
    }
}
