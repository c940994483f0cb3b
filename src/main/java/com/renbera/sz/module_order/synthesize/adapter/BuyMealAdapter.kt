/*
 * Renders a tree of meal nodes by mapping each node class to a numeric item type that chooses a
 * provider: MemberMealDto, Project, NumberNode and FooterNode map to 0 to 3, and anything else
 * maps to -1.
 */
package com.renbera.sz.module_order.synthesize.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.Project
import com.renbera.sz.module_order.synthesize.node.FooterNode
import com.renbera.sz.module_order.synthesize.node.NumberNode
import com.renbera.sz.module_order.synthesize.provider.BuyMealContentProvider
import com.renbera.sz.module_order.synthesize.provider.BuyMealFooterProvider
import com.renbera.sz.module_order.synthesize.provider.BuyMealNumberProvider
import com.renbera.sz.module_order.synthesize.provider.BuyMealTitleProvider

class BuyMealAdapter : BaseNodeAdapter() {
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when(data[position]){
            is MemberMealDto -> 0
            is Project -> 1
            is NumberNode -> 2
            is FooterNode -> 3
            else->-1
        }
    }

    init {
        // The title provider spans the full row in a grid, while the footer provider is added as a
        // footer node provider.
        addFullSpanNodeProvider(BuyMealTitleProvider())
        addNodeProvider(BuyMealContentProvider())
        addNodeProvider(BuyMealNumberProvider())
        addFooterNodeProvider(BuyMealFooterProvider())
    }
}
