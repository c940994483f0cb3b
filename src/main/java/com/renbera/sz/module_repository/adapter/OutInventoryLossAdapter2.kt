/*
 * Renders loss-report parts read-only: name, number, unit ("个" when missing) and total cost.
 * Batches appear in a nested list filled by OutInventoryLossDetailAdapter2 with the material
 * sub-detail row layout. Unlike OutInventoryLossAdapter, there is no collapse toggle and no
 * pending-quantity total.
 */
package com.renbera.sz.module_repository.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.StockpartsInventoryloss

/**
 * 出库报损RecyclerView的适配器
 */
class OutInventoryLossAdapter2(layoutResId: Int, data: MutableList<StockpartsInventoryloss>) :
    BaseQuickAdapter<StockpartsInventoryloss, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: StockpartsInventoryloss) {

        helper.setText(R.id.item_part_name, "${if (item.stockpartName.isNullOrEmpty()) "/" else item.stockpartName}")
            .setText(R.id.item_part_no, "(${if (item.stockpartNo.isNullOrEmpty()) "/" else item.stockpartNo})")
            .setText(R.id.item_part_unit, "${if (item.unit.isNullOrEmpty()) "个" else item.unit}")

        //金额
        helper.setText(R.id.item_total_price, "")
        // The amount is cleared first so recycled views never keep a previous value. A null or
        // negative cost leaves it blank; otherwise it shows two decimals, so 12.5 appears as
        // 12.50.
        item.costTotal?.let {
            if(it >= 0){
                helper.setText(R.id.item_total_price,"%.2f".format(it))
            }
        }


        //子列表RecyclerView
        val batchs = item.batchs
        // A non-empty batch list hides the no-data text and binds a new child adapter on each
        // call. A null or empty list shows the no-data text and hides the nested list.
        if (batchs != null && batchs.size > 0) {

            helper.setGone(R.id.item_material_nullData, true)
            helper.setVisible(R.id.item_material_recycler,true)

            val detailRecyclerView: RecyclerView = helper.getView(R.id.item_material_recycler)
            detailRecyclerView.layoutManager = LinearLayoutManager(context)
            val detailAdapter = OutInventoryLossDetailAdapter2(
                R.layout.item_material_sub_detail,
                batchs
            )
            detailRecyclerView.adapter = detailAdapter
        } else {
            helper.setGone(R.id.item_material_nullData, false)
            helper.setGone(R.id.item_material_recycler, true)
        }
    }
}
