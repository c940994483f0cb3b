/*
 * Binds a Project child row in the member-meal tree: its name, a type icon and the raw total count
 * with a unit suffix.
 */
package com.renbera.sz.module_order.synthesize.provider

import android.widget.ImageView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.Project

class ContentProvider : BaseNodeProvider() {
    override val itemViewType: Int = 1
    override val layoutId: Int = R.layout.item_member_meal_content


    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        helper.setText(R.id.item_member_meal_content_name,(data as Project).name)
        val mType = helper.getView<ImageView>(R.id.item_member_meal_content_type_icon)
        // The branches are checked in order, so a labour id wins over a stock id. Labour and the
        // fallback use the 次 suffix and the time icon; stock and shared projects use 个 and the
        // setting icon.
        if (data.labourProjectId!=null){
            // totalTimes is printed without rounding, unlike in the buy-meal content row.
            helper.setText(R.id.item_member_meal_content_times,"${data.totalTimes}次")
            mType.setImageResource(R.drawable.member_time)
        }else if (data.stockPartsId!=null){
            helper.setText(R.id.item_member_meal_content_times,"${data.totalTimes}个")
            mType.setImageResource(R.drawable.member_setting)
        }else if (data.isShareProject){
            helper.setText(R.id.item_member_meal_content_times,"${data.totalTimes}个")
            mType.setImageResource(R.drawable.member_setting)
        }else{
            helper.setText(R.id.item_member_meal_content_times,"${data.totalTimes}次")
            mType.setImageResource(R.drawable.member_time)
        }
    }
}
