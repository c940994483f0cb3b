/*
 * Applies a tapped customer suggestion to the car form. It copies the row's name and phone into
 * the activity's fields and sets the phone checkbox and flag to match. It then drops focus and the
 * keyboard and closes the suggestion popup. The listener reads the adapter's data at the position
 * captured when the row was bound, and the shown text from that row's holder.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.module_car.R

internal class CustomerDropdownClickListener(
    private val adapter: CarCreateOrEditActivity.QuickAdapter,
    private val position: Int,
    private val holder: CarCreateOrEditActivity.QuickViewHolder?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Remembers the chosen user name in lastWord; userName must be non-null here, or the !!
        // throws.
        adapter.activity.lastWord = adapter.data[position].userName!!
        adapter.activity.findViewById<EditText>(R.id.carCusName).setText(holder?.dropName?.text.toString().trim())
        // a customer without a phone number shows this placeholder text instead
        if (holder?.dropPhone?.text.toString().trim() == "无手机号") {
            // Without a phone, the mobile flag becomes false, the checkbox shows checked_bg, and
            // the phone field is disabled while holding the placeholder.
            adapter.activity.isContainMobile = false
            adapter.activity.findViewById<ImageView>(R.id.containMobile).setImageResource(R.drawable.checked_bg)
            adapter.activity.findViewById<EditText>(R.id.carCusPhone).isEnabled = false
            adapter.activity.findViewById<EditText>(R.id.carCusPhone).setText("无手机号")
        } else {
            adapter.activity.isContainMobile = true
            adapter.activity.findViewById<ImageView>(R.id.containMobile).setImageResource(R.drawable.unchecked_bg)
            adapter.activity.findViewById<EditText>(R.id.carCusPhone).setText(holder?.dropPhone?.text.toString().trim())
            adapter.activity.findViewById<EditText>(R.id.carCusPhone).isEnabled = true
        }
        // Only a field that currently holds focus is cleared and has its keyboard closed.
        if (adapter.activity.findViewById<EditText>(R.id.carCusName).isFocused) {
            adapter.activity.findViewById<EditText>(R.id.carCusName).clearFocus()
            KeyBoardUtil.closeKeyBord(adapter.activity.findViewById<EditText>(R.id.carCusName), adapter.activity)
        }
        if (adapter.activity.findViewById<EditText>(R.id.carCusPhone).isFocused) {
            adapter.activity.findViewById<EditText>(R.id.carCusPhone).clearFocus()
            KeyBoardUtil.closeKeyBord(adapter.activity.findViewById<EditText>(R.id.carCusPhone), adapter.activity)
        }
        if (adapter.activity.popupWindow != null)
            adapter.activity.popupWindow?.dismiss()
    }
}
