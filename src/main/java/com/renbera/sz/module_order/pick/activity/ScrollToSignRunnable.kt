/*
 * Scrolls pickDetailScroll so the top edge of signLayout sits at its top, then moves focus to
 * signLayout. Both views are looked up from the submit listener's activity.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView

import com.renbera.sz.module_order.R

internal class ScrollToSignRunnable constructor(private val listener: PickOrderDetailSubmitClickListener) : Runnable {
    override fun run() {
        val view = listener.activity.findViewById<NestedScrollView>(R.id.pickDetailScroll)
        val layout = listener.activity.findViewById<FrameLayout>(R.id.signLayout)
        view.scrollTo(0, layout.top)
        listener.activity.findViewById<FrameLayout>(R.id.signLayout).requestFocus()
    }

}
