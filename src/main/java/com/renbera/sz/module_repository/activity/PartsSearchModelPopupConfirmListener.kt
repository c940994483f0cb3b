/*
 * Applies the vehicle model typed in the model popup: stores it on the activity, updates the model
 * filter label, fires a new search, then hides the popup layer and its mask.
 */
package com.renbera.sz.module_repository.activity

import android.graphics.Color
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.module_repository.R
import kotlin.jvm.internal.Ref

class PartsSearchModelPopupConfirmListener(
    private val activity: PartsSearchActivity,
    private val editName: Ref.ObjectRef<*>
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        // The shared reference must hold an EditText when the click happens; otherwise this cast
        // throws.
        val model = editName.element as EditText
        activity.requestModel = model.text.toString().trim()

        // A blank entry, including one made only of spaces before trimming, shows the all-models
        // label instead of an empty one.
        activity.findViewById<TextView>(R.id.parts_search_model_content).text =
            if (activity.requestModel.isNullOrEmpty()) "全部车型" else activity.requestModel
        activity.findViewById<TextView>(R.id.parts_search_model_content).setTextColor(Color.parseColor("#1678FF"))
        activity.findViewById<ImageView>(R.id.parts_search_model_arrow).setImageResource(R.drawable.filter_top)

        // Re-run the search with the current keyword and the chosen model
        activity.publishSubject?.onNext(activity.findViewById<EditText>(R.id.parts_search_edit).text.toString())

        val view = activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
        view.visibility = android.view.View.GONE
        activity.maskView?.visibility = android.view.View.GONE
    }
}
