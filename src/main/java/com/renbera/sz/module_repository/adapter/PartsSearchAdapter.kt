/*
 * Shows part search results in a list that supports load-more, where each row has a selection
 * checkbox and a quantity stepper. convert fills the text fields from the PartsDto and shows the
 * stepper only while item.isSelect is true. When the user edits the stepper, the value is written
 * back into that PartsDto's selectNumber, and the row's index is reported through
 * NumberEditListener. A non-empty payload skips convert and only rewrites the stepper text, so
 * callers can refresh a quantity without rebinding the whole row. setNumberEditListener must be
 * called before any edit, because without a listener the edit is not stored.
 */
package com.renbera.sz.module_repository.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_repository.R
import java.math.BigDecimal

class PartsSearchAdapter(layoutResId: Int, data: MutableList<PartsDto>) :
    BaseQuickAdapter<PartsDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    private var mNumberEditListener: NumberEditListener? = null
    fun setNumberEditListener(listener: NumberEditListener) {
        this.mNumberEditListener = listener
    }
    override fun convert(holder: BaseViewHolder, item: PartsDto) {
        holder.setText(R.id.item_parts_search_name, item.stockPartsName)
            .setText(
                R.id.item_parts_search_price,
                "¥${item.balanceSumCostPrice ?: "0.00"}"
            )
            .setText(R.id.item_parts_search_des, "(${item.stockNo})")
            .setText(R.id.item_parts_search_brand, item.brand ?: "")
            .setText(R.id.item_parts_search_spec, item.spec ?: "")
            .setText(R.id.item_parts_search_stock, "${item.balanceNumber}${item.unit}")
        val item_parts_search_select=holder.getView<CheckBox>(R.id.item_parts_search_select)
        val numberOperationView= holder.getView<NumberOperationView>(R.id.numberOperation)
        holder.setGone(R.id.item_parts_search_price, true)

        item_parts_search_select.isChecked=item.isSelect
        numberOperationView.visibility= if(item_parts_search_select.isChecked) View.VISIBLE else View.GONE
        // A row with no selectNumber yet shows 1.
        numberOperationView.setContent(item.selectNumber?.toString() ?: "1")
        // A new listener is attached on every bind, so a recycled holder writes to the item it now
        // shows rather than an earlier one.
        numberOperationView.setEditNumberListener(object : NumberOperationView.EditNumberListener {
            override fun editNumber() {
                if (mNumberEditListener != null) {
                    val text = numberOperationView.getContent()
                    // Empty stepper text is ignored, and the previous selectNumber stays in place.
                    if (!TextUtils.isEmpty(text)) {
                        item.selectNumber=BigDecimal(numberOperationView.getContent()) //选择的数量
                        if (mNumberEditListener != null) mNumberEditListener!!.numberEdit(
                            getItemPosition(
                                item
                            )
                        )
                    }
                }
            }
        })
    }
    interface NumberEditListener {
        fun numberEdit(position: Int)
    }
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val numberOperationView = holder.getView<NumberOperationView>(R.id.numberOperation)
            numberOperationView.setContent(data[position].selectNumber?.toString() ?: "1")
        }
    }
}
