/*
 * Binds stock material rows, filling the name, number and unit with fallbacks and the total cost
 * with two decimals. Each row nests a MaterialSubDetailAdapter list of the item's batches, or a
 * no-data view when there are none.
 */
package com.renbera.sz.module_repository.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.MaterialStockPart

class MaterialDetailAdapter(
    layoutResId: Int,
    data: MutableList<MaterialStockPart>
) : BaseQuickAdapter<MaterialStockPart, BaseViewHolder>(
    layoutResId,
    data
), LoadMoreModule {
    /**
     * A null or empty name or number shows "/", so a missing number reads "(/)", and a missing
     * unit shows "个". The total uses the default locale's number format, so 8.5 shows "8.50".
     */
    override fun convert(helper: BaseViewHolder, item: MaterialStockPart) {
        // 物料名称
        helper.setText(
            R.id.item_part_name,
            if (item.name != null && !item.name.isNullOrEmpty()) item.name else "/"
        )

        // 物料编号
        helper.setText(
            R.id.item_part_no,
            "(" + (if (item.stockNo != null && !item.stockNo.isNullOrEmpty()) item.stockNo else "/") + ")"
        )

        // 物料单位
        helper.setText(
            R.id.item_part_unit,
            if (item.unit != null && !item.unit.isNullOrEmpty()) item.unit else "个"
        )

        // 合计价格
        item.totalCost?.toDouble()?.takeIf { it >= 0 }?.let {
            // A null or negative total clears the view's text.
            helper.setText(R.id.item_total_price, String.format("%.2f", it))
        } ?: helper.setText(R.id.item_total_price, "")

        // 批次信息
        item.batches?.takeIf { it.isNotEmpty() }?.let { batches ->
            // 切换控件显示状态
            helper.setGone(R.id.item_material_nullData, true)
            // Null or empty batches show the no-data view and hide the list instead.
            helper.setVisible(R.id.item_material_recycler, true)

            // 设置 RecyclerView 的数据
            val recyclerView: RecyclerView = helper.getView(R.id.item_material_recycler)
            // A new layout manager and a new MaterialSubDetailAdapter over the batches are made on
            // every bind, replacing those of a recycled row.
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = MaterialSubDetailAdapter(R.layout.item_material_sub_detail,batches)
        } ?: run {
            // Passing false to setGone shows the no-data view. The nested list is only hidden, and
            // its old adapter is kept.
            helper.setGone(R.id.item_material_nullData, false)
            helper.setGone(R.id.item_material_recycler, true)
        }
    }

}
