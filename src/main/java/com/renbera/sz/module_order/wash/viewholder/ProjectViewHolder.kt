/*
 * Keeps the views of one project row in a RecyclerView list, found by id once when the holder is
 * built so the adapter can bind each row without searching the layout again. The row has a check
 * image and its wrapping frame, the project name, three editable fields for original price,
 * discount and discounted price, a bottom divider and the whole row layout.
 */
package com.renbera.sz.module_order.wash.viewholder

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_order.R

/**
 * Every lookup runs in the constructor, so the inflated row layout must contain all eight ids; a
 * missing id gives null, and the cast to a non-null type then throws.
 */
class ProjectViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    //是否勾选imageView
    var ifCheck: ImageView = itemView.findViewById(R.id.ifCheck) as ImageView
    //项目名称
    var projectName: TextView = itemView.findViewById(R.id.projectName) as TextView
    //项目原价
    var projectPrice: EditText = itemView.findViewById(R.id.projectPrice) as EditText
    //项目折扣
    var projectDiscount: EditText = itemView.findViewById(R.id.projectDiscount) as EditText
    //项目折后价格
    var projectNewPrice: EditText = itemView.findViewById(R.id.projectNewPrice) as EditText
    //底部div
    var proDiv: View = itemView.findViewById(R.id.proDiv) as View
    //布局
    var projectLayout: RelativeLayout = itemView.findViewById(R.id.projectLayout) as RelativeLayout
    //judge if it is chosen
    var ifCheckLayout: FrameLayout = itemView.findViewById(R.id.ifCheckLayout) as FrameLayout
}
