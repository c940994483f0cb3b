package com.renbera.sz.module_order.synthesize.node

import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

/** The footer row under a package's lines in the package lists (BuyMeal, MemberMeal); it has no children. */
class FooterNode : BaseNode(), Serializable {
    override val childNode: MutableList<BaseNode>? = null
}
