/*
 * Writes the project picked in the single-wheel dialog straight into the activity's resPro
 * TextView.
 */
package com.renbera.sz.module_query.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_query.R

 class ProjectsSelectListener(val owner: ProjectsClickListener) : SingleWheelDialog.SelectSingleWheelItemListener {
     override fun onSelectSingleWheelItem(item: String) {

         // This overwrites the field that ProjectsClickListener reads as its current value, so the
         // next dialog gets this pick.
         owner.activity.findViewById<TextView>(R.id.resPro).text = item
     }
 }
