/*
 * Restores the activity's filters to their defaults and reruns the search. It resets the model
 * label's color and arrow icon, the date range, the warehouse text and the documents checkbox. It
 * then hides a child view and maskView and calls doSearch.
 */
package com.renbera.sz.module_repository.activity

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.module_repository.R
import kotlin.jvm.internal.Ref

class ResetClickListener(private val activity: QueryRepoCheckActivity,
                         private val textDateStart: Ref.ObjectRef<TextView>,
                         private val textDateEnd: Ref.ObjectRef<TextView>,
                         private val documentsSelect: Ref.ObjectRef<CheckBox>): View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.findViewById<TextView>(R.id.parts_search_model_content).setTextColor(Color.parseColor("#666666"))
        activity.findViewById<ImageView>(R.id.parts_search_model_arrow).setImageResource(R.drawable.filter_down)

        // The start text comes from DateTool.getAddMonthDate(-3) and the end text from the current
        // time, both formatted with DateTool.format4.
        textDateStart.element.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
        textDateEnd.element.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
        // startTime and endTime are read back from the text just set, so they match the dates
        // shown.
        activity.startTime = textDateStart.element.text.toString().trim()
        activity.endTime = textDateEnd.element.text.toString().trim()
        activity.textWarehouse?.text = "不限"
        documentsSelect.element.isChecked = false
        activity.isDocumentsSelect = false
        // This relies on the child at index 4 of layout_content existing.
        val child: View = activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
        child.visibility = View.GONE
        activity.maskView?.visibility = View.GONE
        // ifCondition is set before doSearch is called.
        activity.ifCondition = true
        activity.doSearch()
    }
}
