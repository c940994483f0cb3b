/*
 * Binds AdditionDto rows showing name, price, a selection checkbox and a quantity editor that
 * appears only while the item is selected. A full bind runs convert, which redraws the row and
 * reattaches the quantity callback; a quantity edit writes the parsed value into the item and
 * reports its position to one NumberEditListener. A bind that carries any payload skips convert
 * and rewrites only the quantity text, so callers can push new numbers without redrawing the rest.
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

class AdditionalAdapter(layoutResId: Int, data: MutableList<AdditionDto>) : BaseQuickAdapter<AdditionDto, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    /**
     * Only one listener is kept; while it is null, quantity edits are neither stored in the item
     * nor reported.
     */
    private var mNumberEditListener:NumberEditListener? = null
    interface NumberEditListener{
        fun numberEdit(position: Int)
    }
    fun setNumberEditListener(listener:NumberEditListener){
        mNumberEditListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: AdditionDto) {
        helper.setText(R.id.item_additional_name,item.name)
            .setText(R.id.item_additional_price,"¥"+(item.price?:"0.00"))

        val addition_cb = helper.getView<CheckBox>(R.id.item_additional_select)
        val bottom_fl = helper.getView<FrameLayout>(R.id.item_additional_bottom_layout)
        addition_cb.isChecked = item.isSelect
        bottom_fl.visibility = if (addition_cb.isChecked) View.VISIBLE else View.GONE

        //设置数量信息
        val numberOperation = helper.getView<NumberOperationView>(R.id.numberOperation)
        // A null number is displayed as "1" but stays null in the item until the user edits it.
        numberOperation.setContent(if (item.number == null) "1" else item.number.toString())
        // Reattached on every bind because holders are recycled, so the callback always updates
        // the item currently bound to this row.
        numberOperation.setEditNumberListener(object : NumberOperationView.EditNumberListener {
            override fun editNumber() {
                if (mNumberEditListener != null && !numberOperation.content.isNullOrEmpty()) {
                    // The content must parse as a BigDecimal, e.g. "3" stores 3.
                    item.number = BigDecimal(numberOperation.content)
                    mNumberEditListener?.numberEdit(getItemPosition(item))
                }
            }
        })
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only an empty payload list triggers a full rebind through convert.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads) else {
            //Adapter的局部刷新
            holder.getView<NumberOperationView>(R.id.numberOperation).setContent(if (data[position].number == null) "1" else data[position].number.toString())
        }
    }
}
