/*
 * Binds WorkingTimeDto rows for a list with load-more support, showing name, a "¥"-prefixed price,
 * a quantity control and a checkbox that shows or hides a bottom layout. When the quantity control
 * reports an edit, the row's item takes a BigDecimal parsed from the control's text and the
 * registered listener is told the item's position. A rebind with a non-empty payload only
 * refreshes the quantity text, so callers can notify with a payload after changing a number
 * without redrawing the whole row. A null number is shown as 1 in both bind paths.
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

class WorkingTimeSearchAdapter(layoutResId: Int, data: MutableList<WorkingTimeDto>) :
    BaseQuickAdapter<WorkingTimeDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * While this is null, quantity edits are dropped before the item is touched, so item.number
     * keeps its old value.
     */
    private var mNumberEditListener: NumberEditListener? = null

    fun setNumberEditListener(listener: NumberEditListener) {
        mNumberEditListener = listener
    }


    override fun convert(helper: BaseViewHolder, item: WorkingTimeDto) {
        helper.setText(R.id.item_working_time_right_name, item.name)
            .setText(R.id.item_working_time_right_price, "¥" + (item.price ?: "0.00"))


        //数量操作控件
        val numberOperationView: NumberOperationView = helper.getView(R.id.numberOperation)
        // Showing "1" for a null number does not write it back: item.number stays null until the
        // user edits the control.
        val num: String = if (item.number == null) "1" else item.number.toString()
        numberOperationView.setContent(num)
        // A new listener is made on each bind and captures this item and this control, so edits go
        // to the item bound now.
        numberOperationView.setEditNumberListener(object : NumberOperationView.EditNumberListener {
            override fun editNumber() {
                if (mNumberEditListener == null
                    || numberOperationView.getContent() == null
                    || numberOperationView.getContent().isEmpty()
                ) {
                    return
                }
                // Text "3" gives item.number = 3; the position is looked up from the item at edit
                // time rather than captured at bind time, so it follows later inserts or removals.
                item.number = BigDecimal(numberOperationView.getContent())

                //触发全局监听
                mNumberEditListener?.run {
                    numberEdit(getItemPosition(item))
                }
            }
        })

        val rightSelect = helper.getView<CheckBox>(R.id.item_working_time_right_select)
        val rightLayout = helper.getView<FrameLayout>(R.id.item_working_time_right_bottom_layout)
        // Checked (isSelect true) makes the bottom layout VISIBLE; unchecked makes it GONE and
        // frees its space.
        rightSelect.isChecked = item.isSelect
        rightLayout.visibility = if (rightSelect.isChecked) View.VISIBLE else View.GONE
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload, whatever it holds, takes the quantity-only path; name, price and
        // checkbox keep their old values.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            val numberOperation: NumberOperationView = holder.getView(R.id.numberOperation)
            val num: String =
                if (data.get(position).number == null) "1" else data.get(position).number.toString()
            numberOperation.setContent(num)
        }
    }

    interface NumberEditListener {
        fun numberEdit(position: Int)
    }

}
