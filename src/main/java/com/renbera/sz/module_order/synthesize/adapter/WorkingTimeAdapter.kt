/*
 * Binds WorkingTimeDto rows with a price, an editable number, a name that may carry the package
 * name, and a selection checkbox that shows or hides the row's bottom layout. Edits to the number
 * go into item.number and then to the registered NumberEditListener with the item's current index.
 * Partial refreshes go through onBindViewHolder: a String first payload re-syncs the checkbox and
 * layout from isSelect, and an Int first payload re-syncs the number. LoadMoreModule turns on the
 * library's load-more support for this list.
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
import com.renbera.sz.module_order.bean.WorkingTimeDto
import java.math.BigDecimal

/**
 * package name：com.renbera.sz.module_order.synthesize.adapter
 * describe： 新订单配件及计时右侧信息
 */
class WorkingTimeAdapter(layoutResId: Int, data: MutableList<WorkingTimeDto>) :
    BaseQuickAdapter<WorkingTimeDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    private var mNumberEditListener: NumberEditListener? = null

    fun setNumberEditListener(listener: NumberEditListener) {
        mNumberEditListener = listener
    }

    /**
     * A null price shows as ¥0.00 and a null number as 1.
     */
    override fun convert(helper: BaseViewHolder, item: WorkingTimeDto) {
        helper.setText(R.id.item_working_time_right_price, "¥" + (item.price ?: "0.00"))
        val numberEdit = helper.getView<NumberOperationView>(R.id.numberOperation)
        numberEdit.setContent(item.number?.toString() ?: "1")
        numberEdit.setEditNumberListener(object : NumberOperationView.EditNumberListener {
            override fun editNumber() {
                if (mNumberEditListener != null && !numberEdit.content.isNullOrEmpty()) {
                    item.number = BigDecimal(numberEdit.content)
                    //通知监听
                    mNumberEditListener?.numberEdit(getItemPosition(item))
                }
            }
        })
        //套餐计时显示为“套餐名-名称”
        if (!item.packageName.isNullOrEmpty() && item.isMeal)
            // For example, packageName Wash with name Wax shows Wash-Wax; a package item with an
            // empty packageName falls back to the plain name.
            helper.setText(R.id.item_working_time_right_name, "${item.packageName}-${item.name}")
        else
            helper.setText(R.id.item_working_time_right_name, item.name)
        val checkBox = helper.getView<CheckBox>(R.id.item_working_time_right_select)
        val layout = helper.getView<FrameLayout>(R.id.item_working_time_right_bottom_layout)
        checkBox.isChecked = item.isSelect
        // The bottom layout is visible exactly when the checkbox is checked; the adapter never
        // writes isSelect, so toggling means updating the item and refreshing the row with a
        // String payload.
        layout.visibility = if (!checkBox.isChecked) View.GONE else View.VISIBLE
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else {
            // Only the first payload's type is checked; payloads of any other type leave the row
            // unchanged.
            if (payloads[0] is String) {
                val checkBox = holder.getView<CheckBox>(R.id.item_working_time_right_select)
                val layout = holder.getView<FrameLayout>(R.id.item_working_time_right_bottom_layout)
                checkBox.isChecked = data[position].isSelect
                layout.visibility = if (!checkBox.isChecked) View.GONE else View.VISIBLE
            } else if (payloads[0] is Int) {
                val numberEdit = holder.getView<NumberOperationView>(R.id.numberOperation)
                numberEdit.setContent(data[position].number?.toString() ?: "1")
            }
        }
    }

    interface NumberEditListener {
        fun numberEdit(position: Int)
    }
}
