/*
 * Lists AdditionDto rows with name, price and an editable quantity. A full bind fills every field
 * and re-attaches the quantity callback, which writes the typed value into item.number and then
 * reports the item's current index to the one registered NumberEditListener. A bind with payloads
 * rewrites only the quantity, so a caller that changed item.number can refresh that field alone.
 */
package com.renbera.sz.module_order.synthesize.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AdditionDto
import java.math.BigDecimal

/**
 * package name：com.renbera.sz.module_order.synthesize.adapter
 * describe： 新订单外加弹窗-右侧数据源
 */
class WindowAdditionAdapter(resId: Int, data: ArrayList<AdditionDto>?) :
    BaseQuickAdapter<AdditionDto, BaseViewHolder>(resId, data) {

    private var mNumberEditListener: NumberEditListener? = null

    fun setNumberEditListener(listener: NumberEditListener) {
        mNumberEditListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: AdditionDto) {
        helper
            .setText(R.id.item_window_parts_name, item.name)
            .setText(R.id.item_window_parts_price, "¥" + (item.price ?: "0.00"))
        val numberOperation = helper.getView<NumberOperationView>(R.id.numberOperation)
        // A null number is only displayed as 1; item.number stays null until an edit writes it.
        numberOperation.setContent(item.number?.toString() ?: "1")
        numberOperation.setEditNumberListener(object :NumberOperationView.EditNumberListener{
            override fun editNumber() {
                // Empty content is skipped and the old number kept, as is any edit made while no
                // listener is set; typing 3 stores 3, then getItemPosition looks the item up so
                // the index is current even if rows moved since this bind.
                if (mNumberEditListener!=null&&!numberOperation.content.isNullOrEmpty()) {
                    item.number = BigDecimal(numberOperation.content)
                    //通知监听
                    mNumberEditListener?.numberEdit(getItemPosition(item))
                }
            }
        })
    }

    /**
     * Non-empty payloads leave the name, price and callback from the last full bind untouched.
     */
    override fun convert(helper: BaseViewHolder, item: AdditionDto, payloads: List<Any>) {
        if(payloads.isEmpty()) {
            super.convert(helper, item, payloads)
        }else {
            val numberOperation = helper.getView<NumberOperationView>(R.id.numberOperation)
            numberOperation.setContent(item.number?.toString() ?: "1")
        }
    }
    

    interface NumberEditListener {
        fun numberEdit(position: Int)
    }
}
