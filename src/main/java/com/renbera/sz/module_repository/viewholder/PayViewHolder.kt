/*
 * Holds the views of one payment row in a RecyclerView: a check mark, the payment-method area, and
 * an account area with an editable price field. Every view is looked up once, when the holder is
 * built, so the adapter can change rows without searching again.
 */
package com.renbera.sz.module_repository.viewholder

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_repository.R

class PayViewHolder(itemView:View) :RecyclerView.ViewHolder(itemView){
    /**
     * Each id must exist in the item layout, or the non-null property fails at construction.
     */
    var ifCheck:ImageView = itemView.findViewById(R.id.ifCheck)

    var payWayLayout:FrameLayout = itemView.findViewById(R.id.payWayLayout)
    var payWay:TextView = itemView.findViewById(R.id.payWay)
    var payDiv:View = itemView.findViewById(R.id.payDiv)
    var payDetailLayout:RelativeLayout = itemView.findViewById(R.id.payDetailLayout)

    var accountLayout:FrameLayout = itemView.findViewById(R.id.accountLayout)
    var accountName:TextView = itemView.findViewById(R.id.accountName)
    /**
     * The one editable view here; the amount is typed into the row.
     */
    var payPrice:EditText = itemView.findViewById(R.id.payPrice)
    var accountTitle:TextView = itemView.findViewById(R.id.accountTitle)
    var accountArrow:ImageView = itemView.findViewById(R.id.accountArrow)
    var payTitle:TextView = itemView.findViewById(R.id.payTitle)
    var accountDiv:View = itemView.findViewById(R.id.accountDiv)
    var accountFullLayout:RelativeLayout = itemView.findViewById(R.id.accountFullLayout)
    var payFlag:TextView = itemView.findViewById(R.id.payFlag)

}
