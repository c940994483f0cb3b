/*
 * Writes the second entry of a two-wheel picker selection into the pickPeople text view.
 */
package com.renbera.sz.module_repository.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.module_repository.R

internal class EmpNotNullCaseWheelListener(private val activity: PickMaterialActivity) :
    DoubleWheelDialog.SelectDoubleWheelItemListener {

    override fun onSelectDoubleWheelItem(item: List<String>) {
        // Index 1 holds the second wheel's value, so the list needs at least two entries.
        activity.findViewById<TextView>(R.id.pickPeople).text = item[1]
    }

}
