/*
 * Runs when the quantity field of a purchase row is edited. It parses the text in the
 * ColorfulNumberView held in colorNumberOperator and stores the count in the shared num holder and
 * item.qty. It then reports the adapter totals through priceChangeListener. Counts below 1 are
 * pushed back up to 1 in the field itself.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.baselibs.view.numberoperation.ColorfulNumberView
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class EditNumberListener(private val num: Ref.ObjectRef<BigDecimal?>, private val adapter: KuaizhunPurchaseAdapter, private val goodsPurchaseLayout: Ref.ObjectRef<*>, private val goodsPurchaseDetailLayout: Ref.ObjectRef<*>, private val item: KzPurchaseProduct?,
                                 private val colorNumberOperator: Ref.ObjectRef<*>, private val helper: BaseViewHolder,
                                 private val goodsDelete: Ref.ObjectRef<*>, private val goodsCancel: Ref.ObjectRef<*>, private val goodsStatus: Ref.ObjectRef<*>, private val goodsNum: Ref.ObjectRef<*>) : ColorfulNumberView.EditNumberListener {

    override fun editNumber() {
        // An empty or null field sets qty to 0 and reports totals, but leaves num unchanged.
        if ((colorNumberOperator.element as ColorfulNumberView?)?.content.isNullOrEmpty()) {
            item?.qty = 0
            adapter.priceChangeListener?.priceChange(adapter.totalMoney, adapter.totalSize)
            return
        }
        // Text that is not a number makes the BigDecimal constructor throw NumberFormatException.
        // A value such as 0 or -3 is replaced with 1, and the edit area loses focus and the
        // keyboard is closed.
        if (BigDecimal((colorNumberOperator.element as ColorfulNumberView?)?.content) < BigDecimal.valueOf(1)) {
            num.element = BigDecimal(1)
            (colorNumberOperator.element as ColorfulNumberView?)?.content = (num.element as BigDecimal).toString()
            (colorNumberOperator.element as ColorfulNumberView?)?.editArea?.clearFocus()
            KeyBoardUtil.closeKeyBord((colorNumberOperator.element as ColorfulNumberView?)?.editArea!!, adapter.context)
        } else {
            num.element = BigDecimal((colorNumberOperator.element as ColorfulNumberView).content)
        }
        // toInt drops any fraction, so an entry of 2.7 gives a qty of 2.
        item?.qty = (num.element as BigDecimal).toInt()
        adapter.priceChangeListener?.priceChange(adapter.totalMoney, adapter.totalSize)
    }
}
