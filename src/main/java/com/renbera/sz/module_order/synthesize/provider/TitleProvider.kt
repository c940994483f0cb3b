/*
 * Binds a MemberMealDto parent row in the member-meal tree and expands or collapses its children
 * on tap. The arrow follows isExpanded, both in the bind and in the tap handler.
 */
package com.renbera.sz.module_order.synthesize.provider

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.MemberMealDto

class TitleProvider : BaseNodeProvider() {
    override var itemViewType: Int = 0
    override val layoutId: Int = R.layout.item_member_meal_title




    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        helper.setText(R.id.item_member_meal_title, (data as MemberMealDto).serviceName)
        val type = helper.getView<TextView>(R.id.item_member_meal_title_type)
        // An empty expiration date shows the long-term label; otherwise the date follows a
        // valid-until prefix.
        type.text = if (data.expirationDate.isEmpty()) "(长期有效)" else "(有效期至${data.expirationDate})"
        helper.setText(R.id.item_member_meal_title_total_price, (data.price ?: "0.00").toString())
            .setImageResource(R.id.item_member_meal_title_arrow,
                if (data.isExpanded) R.drawable.down_arrow else R.drawable.right_arrow)
            .setText(R.id.item_member_meal_title_total_price,if(data.statusId==2)"已购买" else "待支付")
            .setTextColor(R.id.item_member_meal_title_total_price,context.resources.getColor(if(data.statusId==2)R.color.order_color_1B82D2 else R.color.order_color_FF000000))

    }


    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // isExpanded still holds the state before the toggle, so the arrow is set for the state
        // the row is about to take.
        helper.setImageResource(
            R.id.item_member_meal_title_arrow,
            if ((data as MemberMealDto).isExpanded) R.drawable.right_arrow else R.drawable.down_arrow
        )
        getAdapter()?.expandOrCollapse(position, animate = false, parentPayload = position)
    }
}
