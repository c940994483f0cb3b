/*
 * Lists PartsDto rows with the stock part name, a rounded cost price and an editable quantity held
 * in selectNumber. Full binds set everything and attach the callback that stores a typed quantity
 * and reports the item's current index to the registered NumberEditListener; binds with payloads
 * only rewrite the quantity.
 */
package com.renbera.sz.module_order.synthesize.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_order.R
import java.math.BigDecimal

/**
 * package name：com.renbera.sz.module_order.synthesize.adapter
 * describe： 新订单配件弹窗-右侧数据源
 */
class WindowPartsAdapter(resId: Int, data: ArrayList<PartsDto>?) :
    BaseQuickAdapter<PartsDto, BaseViewHolder>(resId, data) {

    private var mNumberEditListener: NumberEditListener? = null

    fun setNumberEditListener(listener: NumberEditListener) {
        mNumberEditListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: PartsDto) {
        // balanceSumCostPrice is rounded half-up to two places, e.g. 12.345 shows ¥12.35 and 7
        // shows ¥7.00; null shows ¥0.00.
        helper
            .setText(R.id.item_window_parts_name, item.stockPartsName)
            .setText(R.id.item_window_parts_price, "¥" + (item.balanceSumCostPrice?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00"))
        val numberEdit = helper.getView<NumberOperationView>(R.id.numberOperation)
        numberEdit.setContent(item.selectNumber?.toString() ?: "1")
        numberEdit.setEditNumberListener(object :NumberOperationView.EditNumberListener{
            override fun editNumber() {
                // Nothing is stored while no listener is set or the field is empty; selectNumber
                // is updated before the listener runs, so the listener reads the new value.
                if (mNumberEditListener!=null&&!numberEdit.content.isNullOrEmpty()) {
                    item.selectNumber = BigDecimal(numberEdit.content)
                    //通知监听
                    mNumberEditListener?.numberEdit(getItemPosition(item))
                }
            }
        })

    }

    override fun convert(helper: BaseViewHolder, item: PartsDto, payloads: List<Any>) {
        if(payloads.isEmpty()) {
            super.convert(helper, item, payloads)
        }else {
            val numberEdit = helper.getView<NumberOperationView>(R.id.numberOperation)
            numberEdit.setContent(item.selectNumber?.toString() ?: "1")
        }
    }

    interface NumberEditListener {
        fun numberEdit(position: Int)
    }
}
