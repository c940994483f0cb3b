/*
 * Brings the engineNo EditText into view by scrolling pickScroll to its top edge, then focuses it
 * so that field becomes the active input.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

class ScrollToEngineNoRunnable(private val activity:PickOrderActivity):Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.pickScroll)
            .scrollTo(
                0,
                activity.findViewById<EditText>(R.id.engineNo).top
            )
        activity.findViewById<EditText>(R.id.engineNo).requestFocus()
    }
}
