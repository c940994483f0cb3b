/*
 * Tapping the mask closes the model filter popup without saving anything, leaving requestModel and
 * the header unchanged.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.module_order.R

internal class ModelPopupMaskClickListener(private val activity: PartsSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Same index-4 child lookup as the confirm handler.
        val modelPopup = activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
        modelPopup.visibility = View.GONE
        activity.maskView?.visibility = View.GONE
    }
}
