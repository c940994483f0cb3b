/*
 * Keeps the views of one membership combo row in a RecyclerView list, found by id once when the
 * holder is built. The row has a check image, the combo name and type, total and remaining counts,
 * a bottom divider and the whole row layout.
 */
package com.renbera.sz.module_order.wash.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_order.R

/**
 * The whole-row field is looked up by the comboLayout id, so the row layout needs that id, along
 * with the other six.
 */
class VipComboViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    //整体布局
    var vipComboLayout: RelativeLayout = itemView.findViewById(R.id.comboLayout) as RelativeLayout
    //是否勾选imageView
    var ifCheck: ImageView = itemView.findViewById(R.id.ifCheck) as ImageView
    //套餐名称
    var comboName: TextView = itemView.findViewById(R.id.comboName) as TextView
    //套餐类型
    var comboType: TextView = itemView.findViewById(R.id.comboType) as TextView
    //总次数
    var totalTimes: TextView = itemView.findViewById(R.id.totalTimes) as TextView
    //剩余次数
    var leftTimes: TextView = itemView.findViewById(R.id.leftTimes) as TextView
    //底部div横线
    var comboDiv: View = itemView.findViewById(R.id.comboDiv) as View

}
