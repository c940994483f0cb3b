/*
 * Click handler that hides the children at indexes 1 through 4 of the activity's layout_content
 * frame, leaving child 0 visible.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.module_repository.R

class ContentHideClickListener(private val activity: QueryServiceOutStorageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            for (i in 1..4) {
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(i).visibility = View.GONE
            }
        }
    }
}
