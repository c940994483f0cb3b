/*
 * Leaf tree node that holds a sales name for the buy-meal list.
 */
package com.renbera.sz.module_order.synthesize.node

import com.chad.library.adapter.base.entity.node.BaseNode

import java.io.Serializable

class NumberNode : BaseNode(), Serializable {
    var salesName: String? = null

    override var childNode: MutableList<BaseNode> ?=null

}
