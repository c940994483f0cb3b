/*
 * Same binding as the plain addition list, but against the search layout's view ids: each
 * AdditionDto row shows name, price, a checkbox and a quantity editor visible only when selected.
 * Edits flow through the per-bind callback into item.number and out to the single
 * NumberEditListener with the item's position. A payload rebind touches only the quantity text.
 */
package com.renbera.sz.module_order.synthesize.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AdditionDto

import java.math.BigDecimal

class AdditionalSearchAdapter(layoutResId: Int, data: MutableList<AdditionDto>) : BaseQuickAdapter<AdditionDto, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    /**
     * Replaced by each setNumberEditListener call; with none set, edits are not written back to
     * the item.
     */
    private var mNumberEditListener:NumberEditListener? = null
    interface NumberEditListener{
        fun numberEdit(position: Int)
    }
    fun setNumberEditListener(listener:NumberEditListener){
        mNumberEditListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: AdditionDto) {
        helper.setText(R.id.item_additional_search_name,item.name)
            .setText(R.id.item_additional_search_price,"¥"+(item.price?:"0.00"))

        val addition_cb = helper.getView<CheckBox>(R.id.item_additional_search_select)
        val bottom_fl = helper.getView<FrameLayout>(R.id.item_additional_search_bottom_layout)
        addition_cb.isChecked = item.isSelect
        // The checkbox only mirrors item.isSelect here, so the editor's visibility follows the
        // data, not a click handled in this adapter.
        bottom_fl.visibility = if (addition_cb.isChecked) View.VISIBLE else View.GONE

        //设置数量信息
        val numberOperation = helper.getView<NumberOperationView>(R.id.numberOperation)
        // Missing quantities display as "1" without changing the null in the item.
        numberOperation.setContent(if (item.number == null) "1" else item.number.toString())
        numberOperation.setEditNumberListener(object : NumberOperationView.EditNumberListener {
            override fun editNumber() {
                if (mNumberEditListener != null && !numberOperation.content.isNullOrEmpty()) {
                    // The edited text is parsed as a BigDecimal before the position is reported,
                    // so a listener reading the item sees the new number.
                    item.number = BigDecimal(numberOperation.content)
                    mNumberEditListener?.numberEdit(getItemPosition(item))
                }
            }
        })
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any non-empty payload, whatever its content, leads to only the quantity text being
        // refreshed from data[position].
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads) else {
            //Adapter的局部刷新
            holder.getView<NumberOperationView>(R.id.numberOperation).setContent(if (data[position].number == null) "1" else data[position].number.toString())
        }
    }
}
