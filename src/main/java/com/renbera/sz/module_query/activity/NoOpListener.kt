package com.renbera.sz.module_query.activity

import android.view.View

/**
 * Stateless listener that does nothing when clicked.
 */
internal object NoOpListener : View.OnClickListener {
    /**
     * An empty body, so a click does nothing.
     */
    override fun onClick(v: View) {}
}
