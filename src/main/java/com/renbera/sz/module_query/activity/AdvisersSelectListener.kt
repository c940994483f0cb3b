/*
 * Takes the selection from the advisers dialog and writes its second entry into the activity's
 * follow TextView.
 */
package com.renbera.sz.module_query.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.module_query.R

 class AdvisersSelectListener(val owner: AdvisersClickListener) : DoubleWheelDialog.SelectDoubleWheelItemListener {

     override fun onSelectDoubleWheelItem(item: List<String>) {

         // Only the second element is shown, and a list with fewer than two elements throws.
         owner.activity.findViewById<TextView>(R.id.follow).text = item[1]

     }

 }
