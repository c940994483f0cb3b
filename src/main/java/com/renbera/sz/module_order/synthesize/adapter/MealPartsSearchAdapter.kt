/*
 * Lists meal package parts as load-more rows showing name, cost price, stock number and balance,
 * with a checkbox and a quantity editor for each part. The item's isSelect and selectNumber fields
 * drive what is drawn. When the user edits a quantity, the new value is written back into
 * selectNumber and the item's position is passed to NumberEditListener. A payload refresh then
 * redraws only the quantity text.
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

//套餐配件
class MealPartsSearchAdapter(layoutResId: Int, data: MutableList<PartsDto>) :
    BaseQuickAdapter<PartsDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Optional; while it is null, quantity edits are not written back into the item at all.
     */
    private var mNumberEditListener: NumberEditListener? = null

    fun setNumberEditListener(listener: NumberEditListener) {
        this.mNumberEditListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: PartsDto) {
        item.let {
            // A missing cost price shows as 0.00 with no currency sign, and the balance always
            // gets the fixed 个 suffix rather than the item's own unit.
            helper.setText(R.id.item_meal_parts_search_name, it.stockPartsName)
                .setText(R.id.item_meal_parts_search_price, (it.balanceSumCostPrice ?: "0.00").toString())
                .setText(R.id.item_meal_parts_search_des, it.stockNo)
                .setText(R.id.item_meal_parts_search_stock, "${it.balanceNumber}个")

            val checkBox = helper.getView<CheckBox>(R.id.item_meal_parts_search_select)
            val bottomLayout = helper.getView<FrameLayout>(R.id.item_meal_parts_search_bottom_layout)

            checkBox.isChecked = it.isSelect
            // The bottom layout holding the quantity editor follows isSelect: visible for a
            // selected part, gone otherwise.
            bottomLayout.visibility = if (checkBox.isChecked) View.VISIBLE else View.GONE

            val numberOperationView = helper.getView<NumberOperationView>(R.id.numberOperation)
            // A null selectNumber is shown as 1, and the payload path below uses the same default,
            // so both bind paths agree.
            val number = if (it.selectNumber==null) "1" else it.selectNumber.toString()
            numberOperationView.setContent(number)
            numberOperationView.setEditNumberListener(object : NumberOperationView.EditNumberListener {
                override fun editNumber() {
                    // Both a registered listener and non-empty text are needed; otherwise the
                    // typed value stays only in the view and selectNumber keeps its old value.
                    if (mNumberEditListener != null) {
                        if (!numberOperationView.content.isNullOrEmpty()) {
                            it.selectNumber = BigDecimal(numberOperationView.content)
                            // Position comes from the captured item, not the holder, and each
                            // convert installs a new listener bound to the item currently in that
                            // row.
                            mNumberEditListener?.numberEdit(getItemPosition(it))
                        }

                    }
                }
            })
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any non-empty payload takes the partial path, which only resets the quantity text from
        // selectNumber; checkbox and bottom layout keep their current state.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val numberOperationView = holder.getView<NumberOperationView>(R.id.numberOperation)
            val item = data[position]
            val number = if (item.selectNumber==null) "1" else item.selectNumber.toString()
            numberOperationView.setContent(number)
        }
    }

    interface NumberEditListener {
        fun numberEdit(position: Int)
    }
}
