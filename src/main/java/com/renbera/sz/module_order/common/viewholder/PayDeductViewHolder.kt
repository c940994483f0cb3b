/*
 * Caches the views of one deductible package row in a RecyclerView. These are the check area and
 * icon, package name, other-customer button, content, times, quantity control, price and divider.
 * Each is looked up by id once in the constructor, so binding a recycled row only sets values on
 * these fields.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_order.R

class PayDeductViewHolder : RecyclerView.ViewHolder{
    var ifCheckLayout:FrameLayout
    var ifCheck:ImageView
    var comboName:TextView
    var otherCustomer:TextView
    var comboContent:TextView
    var comboTimes:TextView
    var numberOperation:NumberOperationView
    var proPrice:TextView
    var payComboDiv:View
    constructor(itemView: View) : super(itemView) {
        ifCheckLayout = itemView.findViewById(R.id.ifCheckLayout)
        ifCheck = itemView.findViewById(R.id.ifCheck)
        comboName = itemView.findViewById(R.id.comboName)
        // otherCustomer is typed as a TextView but comes from the id btn_other_customer.
        otherCustomer = itemView.findViewById(R.id.btn_other_customer)
        comboContent = itemView.findViewById(R.id.comboContent)
        comboTimes = itemView.findViewById(R.id.comboTimes)
        // The quantity control is a NumberOperationView from the shared baselibs module, not a
        // platform widget.
        numberOperation = itemView.findViewById(R.id.numberOperation)
        proPrice = itemView.findViewById(R.id.proPrice)
        payComboDiv = itemView.findViewById(R.id.payComboDiv)
    }

}
