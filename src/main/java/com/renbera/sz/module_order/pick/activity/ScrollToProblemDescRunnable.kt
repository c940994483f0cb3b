/*
 * Moves pickScroll to the problemDesc EditText's top position and focuses the field. Because top
 * reads zero before layout, the view should be laid out before this runs.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.renbera.sz.module_order.R

class ScrollToProblemDescRunnable(private val activity:PickOrderActivity):Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.pickScroll)
            .scrollTo(
                0,
                activity.findViewById<EditText>(R.id.problemDesc).top
            )
        activity.findViewById<EditText>(R.id.problemDesc).requestFocus()
    }
}
