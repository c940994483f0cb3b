/*
 * Handles a tap on the minus control of a purchase row's quantity widget. It lowers the shared
 * count in num by one but never below 1, then writes it to the ColorfulNumberView, item.qty and
 * the adapter's priceChangeListener, in that order.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.view.numberoperation.ColorfulNumberView
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * 数量减数监听器
 */
class MinusNumberListener(private val num: Ref.ObjectRef<BigDecimal?>, private val adapter: KuaizhunPurchaseAdapter, private val goodsPurchaseLayout: Ref.ObjectRef<*>, private val goodsPurchaseDetailLayout: Ref.ObjectRef<*>, private val item: KzPurchaseProduct?,
                                   private val colorNumberOperator: Ref.ObjectRef<*>, private val helper: BaseViewHolder,
                                   private val goodsDelete: Ref.ObjectRef<*>, private val goodsCancel: Ref.ObjectRef<*>, private val goodsStatus: Ref.ObjectRef<*>, private val goodsNum: Ref.ObjectRef<*>) : ColorfulNumberView.MinusListener {
    override fun minusNumber() {
        // For example, 3 becomes 2 and 1 stays 1, while 0 or a fraction such as 0.5 is raised to
        // 1. So this listener never leaves a count under 1.
        if ((num.element as BigDecimal) > BigDecimal.valueOf(1)) {
            num.element = (num.element as BigDecimal).subtract(BigDecimal.ONE)
            (colorNumberOperator.element as ColorfulNumberView?)?.content = (num.element as BigDecimal).toString()
        } else {
            num.element = BigDecimal(1)
            (colorNumberOperator.element as ColorfulNumberView?)?.content = (num.element as BigDecimal).toString()
        }
        item?.qty = (num.element as BigDecimal).toInt()
        adapter.priceChangeListener?.priceChange(adapter.totalMoney, adapter.totalSize)

    }
}
