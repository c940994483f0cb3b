package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.module_repository.R

/**
 * Closes without touching requestModel, so the previously confirmed model filter stays in effect.
 */
class PartsSearchModelPopupCloseListener(private val activity: PartsSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Hide the model popup layer (fifth child of layout_content) and its mask
        val view = activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
        view.visibility = View.GONE
        activity.maskView?.visibility = View.GONE
    }
}
