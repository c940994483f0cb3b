/*
 * Click handler that returns the search bar to idle: the filter icon reappears, the cancel text
 * disappears and the query field is emptied.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.module_query.R

internal class ClearSearchListener(private val activity: QueryRepositoryActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Reset UI state: show filter, hide cancel
        activity.findViewById<ImageView>(R.id.queryFilter).visibility = View.VISIBLE
        // GONE, unlike INVISIBLE, also frees the space the cancel text took up.
        activity.findViewById<TextView>(R.id.queryCancel).visibility = View.GONE
        // Clear search text
        activity.findViewById<EditText>(R.id.queryContent).setText("")
    }
}
