/*
 * Binds a MemberMealDto parent row in the buy-meal tree and toggles its children on tap. The arrow
 * icon and the checkbox follow isExpanded. The tap handler sets them itself before it asks the
 * adapter to expand or collapse.
 */
package com.renbera.sz.module_order.synthesize.provider

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.MemberMealDto

class BuyMealTitleProvider : BaseNodeProvider() {
    override var itemViewType: Int = 0
    override val layoutId: Int = R.layout.item_buy_meal_title




    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        helper.setText(R.id.item_buy_meal_title, (data as MemberMealDto).serviceName)
        val time = helper.getView<TextView>(R.id.item_buy_meal_title_time)
        // A null or empty expiration date shows the long-term label.
        time.text = if (data.expirationDate.isNullOrEmpty()) "(长期有效)" else "(有效期${data.expirationDate})"
        val checkbox = helper.getView<CheckBox>(R.id.item_buy_meal_title_select)
        checkbox.isChecked = data.isExpanded
        // A null price shows as ¥0.
        helper.setText(R.id.item_buy_meal_title_total_price,"¥${data.price?:0}")
            .setImageResource(R.id.item_buy_meal_title_arrow,
                if (data.isExpanded) R.drawable.bottom_arrow else R.drawable.right_arrow)

    }

    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        if (payloads.isEmpty()){
            super.convert(helper, data, payloads)
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // isExpanded still holds the old state here, because expandOrCollapse runs afterwards. So
        // the icon and the checkbox are set to the state the row is about to take.
        helper.setImageResource(
            R.id.item_buy_meal_title_arrow,
            if ((data as MemberMealDto).isExpanded) R.drawable.right_arrow else R.drawable.down_arrow
        )
        helper.getView<CheckBox>(R.id.item_buy_meal_title_select).isChecked = !data.isExpanded
        // Passing a parent payload sends the parent refresh through the payload convert, which
        // skips rebinding, so the values just set are kept.
        getAdapter()?.expandOrCollapse(position, animate = false, parentPayload = position)
    }
}
