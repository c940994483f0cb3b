/*
 * Footer row for the member-meal tree with view type 2; it only inflates its layout and binds no
 * data.
 */
package com.renbera.sz.module_order.synthesize.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R

class FooterProvider : BaseNodeProvider() {
    override val itemViewType: Int = 2
    override val layoutId: Int = R.layout.item_member_meal_footer


    override fun convert(helper: BaseViewHolder, data: BaseNode) {
    }
}
