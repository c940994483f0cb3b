/*
 * Footer row for the buy-meal tree with view type 3; it only inflates its layout and binds no
 * data.
 */
package com.renbera.sz.module_order.synthesize.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R

class BuyMealFooterProvider : BaseNodeProvider() {

    override val itemViewType: Int = 3
    override val layoutId: Int = R.layout.item_buy_meal_footer


    override fun convert(helper: BaseViewHolder, data: BaseNode) {

    }
}
