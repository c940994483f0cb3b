/*
 * Cancels the order-type panel by hiding child 3 of layout_content and the mask, leaving filter
 * state unchanged and running no search.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.module_repository.R

class OrderTypeCancelClickListener(private val activity: QueryServiceOutStorageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
    }
}
