/*
 * Lists part search results as load-more rows showing name, price, stock number, brand, spec and
 * balance, with a checkbox and a quantity editor. The editor is visible only for selected parts,
 * and the price can be hidden adapter-wide through setIsShowMoney. A quantity edit writes
 * selectNumber and reports the item's position through NumberEditListener. A payload refresh
 * rewrites only the quantity text.
 */
package com.renbera.sz.module_order.synthesize.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_order.R
import java.math.BigDecimal

//配件搜索
class PartsSearchAdapter(layoutResId: Int, data: MutableList<PartsDto>) :
    BaseQuickAdapter<PartsDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Optional; while null, quantity edits are not copied into the item.
     */
    private var mNumberEditListener: NumberEditListener? = null
    /**
     * Applies to every row on its next bind; true hides the price, false shows it.
     */
    private var isShowMoney: Boolean = false//是否遮挡金额

    fun setNumberEditListener(listener: NumberEditListener) {
        this.mNumberEditListener = listener
    }

    /**
     * Rows already drawn keep their old price visibility until they are bound again.
     */
    fun setIsShowMoney(value: Boolean) {
        this.isShowMoney = value

    }

    override fun convert(helper: BaseViewHolder, item: PartsDto) {
        item.let {
            // A missing price shows as ¥0.00, the stock number is wrapped in parentheses, and a
            // null brand or spec shows as empty text.
            helper.setText(R.id.item_parts_search_name, it.stockPartsName)
                .setText(R.id.item_parts_search_price, "¥${(it.balanceSumCostPrice ?: "0.00").toString()}")
                .setText(R.id.item_parts_search_des, "(${it.stockNo})")
                .setText(R.id.item_parts_search_brand, it.brand?:"")
                .setText(R.id.item_parts_search_spec, it.spec?:"")
                .setText(R.id.item_parts_search_stock, "${it.balanceNumber}${it.unit}")

            val checkBox = helper.getView<CheckBox>(R.id.item_parts_search_select)
            val numberOperationView = helper.getView<NumberOperationView>(R.id.numberOperation)
            // setGone with true removes the price view, so isShowMoney set to true hides the
            // amount.
            helper.setGone(R.id.item_parts_search_price, isShowMoney)
            checkBox.isChecked = it.isSelect
            // Here the quantity editor itself, not a wrapping layout, is toggled by the selection
            // state.
            numberOperationView.visibility = if (checkBox.isChecked) View.VISIBLE else View.GONE

            // A null count is displayed as 1, matching the payload path.
            val number = if (it.selectNumber==null) "1" else it.selectNumber.toString()
            numberOperationView.setContent(number)
            numberOperationView.setEditNumberListener(object : NumberOperationView.EditNumberListener {
                override fun editNumber() {
                    // A listener must be set and the text must be non-empty; otherwise
                    // selectNumber keeps its previous value.
                    if (mNumberEditListener != null) {
                        if (!numberOperationView.content.isNullOrEmpty()) {
                            it.selectNumber = BigDecimal(numberOperationView.content)
                            // The position is taken from the captured item, so the callback names
                            // the row whose data changed.
                            mNumberEditListener?.numberEdit(getItemPosition(it))
                        }

                    }
                }
            })
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any non-empty payload refreshes only the quantity text; price visibility, checkbox and
        // editor visibility are left untouched.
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
