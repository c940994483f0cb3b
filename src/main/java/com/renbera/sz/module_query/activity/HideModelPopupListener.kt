/*
 * Click handler that dismisses the model popup by hiding the fifth child of the content frame and
 * the activity's mask overlay.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.module_query.R

internal class HideModelPopupListener(private val activity: QueryRepositoryActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Hide the model popup selector
        activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
        // The ?. call skips the mask when maskView is null.
        activity.maskView?.visibility = View.GONE
    }
}
