/*
 * Caches the views of a selectable list row: a check area with its icon, the original text, an
 * editable field and a divider. They are found by id once when the holder is created.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R

class MultipleSelectViewHolder : RecyclerView.ViewHolder{
    var ifCheckLayout:RelativeLayout
    var ifCheck:ImageView
    var originalTxt:TextView
    var customEdit:EditText
    var div:View
    /**
     * The views come from the inflated itemView, so its layout must contain all five ids.
     */
    constructor(itemView: View) : super(itemView) {
        ifCheckLayout = itemView.findViewById(R.id.ifCheckLayout)
        ifCheck = itemView.findViewById(R.id.ifCheck)
        originalTxt = itemView.findViewById(R.id.originalTxt)
        customEdit = itemView.findViewById(R.id.customEdit)
        div = itemView.findViewById(R.id.div)
    }

}
