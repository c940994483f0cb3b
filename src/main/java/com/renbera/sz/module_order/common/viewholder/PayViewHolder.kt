/*
 * Caches the fourteen child views of one row, from its check icon and label to an account section
 * and an editable amount, so binding a recycled row only updates existing references.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_order.R

class PayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var ifCheck: ImageView = itemView.findViewById<ImageView>(R.id.ifCheck)
    var payWayLayout: FrameLayout = itemView.findViewById<FrameLayout>(R.id.payWayLayout)
    var payWay: TextView = itemView.findViewById<TextView>(R.id.payWay)
    var payDiv: View = itemView.findViewById<View>(R.id.payDiv)
    var payDetailLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.payDetailLayout)
    var accountLayout: FrameLayout = itemView.findViewById<FrameLayout>(R.id.accountLayout)
    var accountName: TextView = itemView.findViewById<TextView>(R.id.accountName)
    /**
     * A reused holder keeps this field's text, listeners and focus from the position it last
     * showed, so whatever the adapter sets here must be set or cleared on every bind.
     */
    var payPrice: EditText = itemView.findViewById<EditText>(R.id.payPrice)
    var accountTitle: TextView = itemView.findViewById<TextView>(R.id.accountTitle)
    var accountArrow: ImageView = itemView.findViewById<ImageView>(R.id.accountArrow)
    var payTitle: TextView = itemView.findViewById<TextView>(R.id.payTitle)
    var accountDiv: View = itemView.findViewById<View>(R.id.accountDiv)
    var accountFullLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.accountFullLayout)
    var payFlag: TextView = itemView.findViewById<TextView>(R.id.payFlag)
}
