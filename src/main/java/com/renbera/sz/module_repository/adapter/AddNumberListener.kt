/*
 * Handles a tap on the plus control of a purchase row's quantity widget. It raises the shared
 * count in num by one and shows the new value in the ColorfulNumberView held in
 * colorNumberOperator. It then copies the count into item.qty and reports the adapter's totalMoney
 * and totalSize through priceChangeListener.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.view.numberoperation.ColorfulNumberView
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class AddNumberListener(private val num: Ref.ObjectRef<BigDecimal?>, private val adapter: KuaizhunPurchaseAdapter, private val goodsPurchaseLayout: Ref.ObjectRef<*>, private val goodsPurchaseDetailLayout: Ref.ObjectRef<*>, private val item: KzPurchaseProduct?,
                   private val colorNumberOperator: Ref.ObjectRef<*>, private val helper: BaseViewHolder,
                   private val goodsDelete: Ref.ObjectRef<*>, private val goodsCancel: Ref.ObjectRef<*>, private val goodsStatus: Ref.ObjectRef<*>, private val goodsNum: Ref.ObjectRef<*>) : ColorfulNumberView.AddListener {

    override fun addNumber() {
        // BigDecimal equality also compares scale, so only a zero of scale 0 takes this branch.
        // From that zero, the minus button and input area are made visible and the count starts at
        // 1; otherwise 3 becomes 4.
        if (num.element == BigDecimal(0)) {
            (colorNumberOperator.element as ColorfulNumberView?)?.minus?.visibility = View.VISIBLE
            (colorNumberOperator.element as ColorfulNumberView?)?.inputLayout?.visibility = View.VISIBLE
            num.element = BigDecimal(1)
            (colorNumberOperator.element as ColorfulNumberView?)?.content = (num.element as BigDecimal).toString()
        } else {
            num.element = (num.element as BigDecimal).add(BigDecimal.ONE)
            (colorNumberOperator.element as ColorfulNumberView?)?.content = (num.element as BigDecimal).toString()
        }
        item?.qty = (num.element as BigDecimal).toInt()
        adapter.priceChangeListener?.priceChange(adapter.totalMoney, adapter.totalSize)
    }
}
