/*
 * Confirms the date-range filter: it marks the model filter header active, copies the trimmed
 * start and end texts into startTime and endTime, closes panel 4 and the mask, then reruns the
 * search.
 */
package com.renbera.sz.module_repository.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.module_repository.R
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

class ModelFilterConfirmClickListener(private val activity: QueryServiceOutStorageActivity,
                                      private val textDateStart: Ref.ObjectRef<*>,
                                      private val textDateEnd: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            findViewById<TextView>(R.id.parts_search_model_content).textColor = Color.parseColor("#1678FF")
            findViewById<ImageView>(R.id.parts_search_model_arrow).imageResource = R.drawable.filter_top
            // Each Ref must hold a TextView, or the cast throws a ClassCastException.
            startTime = (textDateStart.element as TextView).text.toString().trim()
            endTime = (textDateEnd.element as TextView).text.toString().trim()
            // Child 4 of layout_content is the panel this confirm closes, and it is hidden
            // together with the mask.
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
            maskView?.visibility = View.GONE
            ifCondition = true
            doSearch()
        }
    }
}
