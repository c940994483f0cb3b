/*
 * Click handler that hides children 1 through 4 of frameContent and then runs the activity's
 * search.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.module_query.R

class MaskClickListener constructor(private val activity: com.renbera.sz.module_query.activity.QueryWorkActivity) : View.OnClickListener {

    override fun onClick(it:View) {
        // Child 0 is left untouched; if any of indices 1 to 4 is missing, getChildAt returns null
        // and this throws.
        for (i in 1..4) {
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(i).visibility = View.GONE
        }
        activity.doSearch()
    }


}
