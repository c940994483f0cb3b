/*
 * Binds a NumberNode row that shows its sales name, with view type 2 in the buy-meal tree.
 */
package com.renbera.sz.module_order.synthesize.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.synthesize.node.NumberNode

class BuyMealNumberProvider:BaseNodeProvider() {
    override val itemViewType: Int = 2
    override val layoutId: Int = R.layout.item_buy_meal_number


    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        // A null sales name shows as empty text, so a recycled row keeps no stale name.
        helper.setText(R.id.item_buy_meal_sale,(data as NumberNode).salesName?:"")
    }

    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        // Unlike the other buy-meal providers, a refresh that carries a payload still rewrites the
        // name.
        if (payloads.isEmpty()){
            super.convert(helper, data, payloads)
        }else{
            helper.setText(R.id.item_buy_meal_sale,(data as NumberNode).salesName?:"")
        }
    }
}
