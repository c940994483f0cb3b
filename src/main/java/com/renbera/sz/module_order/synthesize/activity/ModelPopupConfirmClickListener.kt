/*
 * Confirm handler for the model filter popup. It saves the typed model on the search activity and
 * shows it in the header. It then pushes the current search text again and hides the popup and its
 * mask.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.module_order.R

internal class ModelPopupConfirmClickListener(
    private val activity: PartsSearchActivity,
    private val editName: EditText,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The text is trimmed, so input made only of spaces becomes empty and the header falls
        // back to the all-models label.
        activity.requestModel = editName.text.trim().toString()
        activity.findViewById<TextView>(R.id.parts_search_model_content).text =
            if (activity.requestModel.isNullOrEmpty()) {
                "全部车型"
            } else activity.requestModel
        activity.findViewById<TextView>(R.id.parts_search_model_content)
            .setTextColor(Color.parseColor("#1678FF"))
        //将右侧的箭头回弹到正常状态
        activity.findViewById<ImageView>(R.id.parts_search_model_arrow)
            .setImageResource(R.drawable.filter_top)
        // This runs after requestModel is set, so listeners on publishSubject see the new model
        // with the current search text; nothing is sent when the subject is null.
        activity.publishSubject?.onNext(activity.findViewById<EditText>(R.id.parts_search_edit).text.toString())
        // The popup is found as child index 4 of layout_content, so reordering that layout's
        // children breaks this lookup.
        val modelPopup = activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
        modelPopup.visibility = View.GONE
        activity.maskView?.visibility = View.GONE
    }
}
