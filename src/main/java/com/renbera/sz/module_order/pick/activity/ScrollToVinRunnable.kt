/*
 * Scrolls pickScroll to the vin EditText's top edge and then gives that field focus. Both views
 * are found by id again on every run.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

class ScrollToVinRunnable(private val activity:PickOrderActivity):Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.pickScroll)
            .scrollTo(
                0,
                activity.findViewById<EditText>(R.id.vin).top
            )
        activity.findViewById<EditText>(R.id.vin).requestFocus()
    }
}
