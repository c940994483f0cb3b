/*
 * Draws member meal packages as a tree in which MemberMealDto nodes are full-span titles, Project
 * nodes are content rows and FooterNode entries go to a footer provider.
 */
package com.renbera.sz.module_order.synthesize.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.Project
import com.renbera.sz.module_order.synthesize.node.FooterNode
import com.renbera.sz.module_order.synthesize.provider.ContentProvider
import com.renbera.sz.module_order.synthesize.provider.FooterProvider
import com.renbera.sz.module_order.synthesize.provider.TitleProvider

class MemberMealAdapter :BaseNodeAdapter(){

    init {
        addFullSpanNodeProvider(TitleProvider())
        addNodeProvider(ContentProvider())
        addFooterNodeProvider(FooterProvider())
    }

    /**
     * Maps node class to type 0, 1 or 2, and anything else to -1; these numbers must match the
     * item types the registered providers declare.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        return if (node is MemberMealDto) {
            0
        } else if (node is Project) {
            1
        } else if (node is FooterNode) {
            2
        } else {
            -1;
        }
    }

}
