/*
 * Lists parts as load-more rows with name, price, stock number and balance, plus a checkbox and a
 * quantity editor shown only for selected parts. Rows are drawn from isSelect and selectNumber. A
 * quantity edit writes selectNumber and reports the item's position through NumberEditListener. A
 * payload refresh updates just the quantity text.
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

class PartsAdapter(layoutResId: Int, data: MutableList<PartsDto>) :
    BaseQuickAdapter<PartsDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Optional; with no listener set, edits in the quantity editor never reach the item.
     */
    private var mNumberEditListener: NumberEditListener? = null

    fun setNumberEditListener(listener: NumberEditListener) {
        this.mNumberEditListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: PartsDto) {
        item.let {
            // Price gets a ¥ prefix and falls back to 0.00 when missing; the balance is followed
            // by the item's own unit field.
            helper.setText(R.id.item_parts_name, it.stockPartsName)
                .setText(R.id.item_parts_price, "¥${(it.balanceSumCostPrice ?: "0.00").toString()}")
                .setText(R.id.item_parts_des, it.stockNo)
                .setText(R.id.item_parts_stock, "${it.balanceNumber}${it.unit}")

            val checkBox = helper.getView<CheckBox>(R.id.item_parts_select)
            val bottomLayout = helper.getView<FrameLayout>(R.id.item_parts_bottom_layout)

            checkBox.isChecked = it.isSelect
            // The quantity editor's container is shown only while the part is selected.
            bottomLayout.visibility = if (checkBox.isChecked) View.VISIBLE else View.GONE

            val numberOperationView = helper.getView<NumberOperationView>(R.id.numberOperation)
            // A null count is displayed as 1, the same default used in the payload path.
            val number = if (it.selectNumber==null) "1" else it.selectNumber.toString()
            numberOperationView.setContent(number)
            numberOperationView.setEditNumberListener(object : NumberOperationView.EditNumberListener {
                override fun editNumber() {
                    // The value is stored only when a listener exists and the text is non-empty;
                    // an empty field leaves selectNumber unchanged.
                    if (mNumberEditListener != null) {
                        if (!numberOperationView.content.isNullOrEmpty()) {
                            it.selectNumber = BigDecimal(numberOperationView.content)
                            // The position is looked up from the item captured at bind time, so
                            // the callback names the row that owns this data.
                            mNumberEditListener?.numberEdit(getItemPosition(it))
                        }

                    }
                }
            })
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload skips convert and refreshes only the quantity text from
        // selectNumber.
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
