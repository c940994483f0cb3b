/*
 * Binds PartsDto rows with part name, cost price, stock number, remaining balance and a selection
 * checkbox. The quantity editor is visible only for selected parts; an edit stores the parsed
 * BigDecimal in selectNumber and reports the item's position to the single NumberEditListener.
 * Payload rebinds rewrite only the quantity text, leaving names, prices and the checkbox
 * untouched.
 */
package com.renbera.sz.module_order.synthesize.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_order.R

import java.math.BigDecimal

class MealPartsAdapter(layoutResId: Int, data: MutableList<PartsDto>) : BaseQuickAdapter<PartsDto, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    /**
     * Holds at most one listener; quantity edits are dropped while it is null.
     */
    private var mNumberEditListener:NumberEditListener? = null
    interface NumberEditListener{
        fun numberEdit(position: Int)
    }
    fun setNumberEditListener(listener: NumberEditListener){
        mNumberEditListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: PartsDto) {
        helper.setText(R.id.item_meal_parts_name,item.stockPartsName)
            .setText(R.id.item_meal_parts_price,"¥"+(item.balanceSumCostPrice?:"0.00"))
            .setText(R.id.item_meal_parts_des,item.stockNo)
            .setText(R.id.item_meal_parts_stock,item.balanceNumber.toString() + "个")

        val checkBox = helper.getView<CheckBox>(R.id.item_meal_parts_select)
        val bottomLayout = helper.getView<FrameLayout>(R.id.item_meal_parts_bottom_layout)
        checkBox.isChecked = item.isSelect
        bottomLayout.visibility = if (checkBox.isChecked) View.VISIBLE else View.GONE
        //设置数量信息
        val numberOperation = helper.getView<NumberOperationView>(R.id.numberOperation)
        // A null selectNumber shows "1" but is only written once the user edits the value.
        numberOperation.setContent(if (item.selectNumber == null) "1" else item.selectNumber.toString())
        // Set again on each bind so the closure refers to the item now in this recycled holder.
        numberOperation.setEditNumberListener(object : NumberOperationView.EditNumberListener {
            override fun editNumber() {
                if (mNumberEditListener != null && !numberOperation.content.isNullOrEmpty()) {
                    // Empty content is skipped by the check above; other content must parse as a
                    // BigDecimal.
                    item.selectNumber = BigDecimal(numberOperation.content)
                    mNumberEditListener?.numberEdit(getItemPosition(item))
                }
            }
        })
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload the whole row is rebound through convert; otherwise only the quantity
        // editor is updated.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads) else {
            //Adapter的局部刷新
            holder.getView<NumberOperationView>(R.id.numberOperation).setContent(if (data[position].selectNumber == null) "1" else data[position].selectNumber.toString())
        }
    }
}
