/*
 * Click handler that applies a typed model filter. It stores the trimmed text on the activity and
 * shows it, or a default label when blank, in the model selector. It then re-emits the current
 * query so the search runs again, and closes the popup and mask the same way the hide listener
 * does. The text field is read from the Ref.ObjectRef at click time, so whatever the box holds
 * then is used.
 */
package com.renbera.sz.module_query.activity

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.module_query.R
import kotlin.jvm.internal.Ref

internal class ModelSelectListener(
    private val activity: QueryRepositoryActivity,
    private val editName: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // element must hold an EditText at click time, or the cast throws; trimming makes input of
        // only spaces count as empty, so "  " becomes "" and selects the default label.
        activity.requestModel = (editName.element as EditText).text.trim().toString()
        // Update model selection UI display
        activity.findViewById<TextView>(R.id.parts_search_model_content).text = 
            if (activity.requestModel.isNullOrEmpty()) "全部车型" else activity.requestModel
        activity.findViewById<TextView>(R.id.parts_search_model_content).setTextColor(Color.parseColor("#1678FF"))
        activity.findViewById<ImageView>(R.id.parts_search_model_arrow).setImageResource(R.drawable.filter_top)
        // Trigger search with new model selection
        activity.publishSubject?.let { subject ->
            subject.onNext(activity.findViewById<EditText>(R.id.queryContent).text.toString())
        }
        activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
        activity.maskView?.visibility = View.GONE
    }
}
