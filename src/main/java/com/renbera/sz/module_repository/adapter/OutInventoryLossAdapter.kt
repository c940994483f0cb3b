/*
 * Renders outbound loss-report parts as collapsible rows, each holding a nested batch list driven
 * by OutInventoryLossDetailAdapter. When a batch quantity changes, the nested adapter calls back
 * here. The row then sums every batch's outQty with countNumber, stores the total in the part's
 * outQty and updates the pending label. Because the label is rebuilt from outQty on each bind, the
 * total is shown again after the view is recycled.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.LossBatchInFlowInfo
import com.renbera.sz.module_repository.bean.StockpartsInventoryloss

import java.math.BigDecimal

/**
 * 出库报损RecyclerView的适配器
 */
class OutInventoryLossAdapter(layoutResId: Int, data: MutableList<StockpartsInventoryloss>) :
    BaseQuickAdapter<StockpartsInventoryloss, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: StockpartsInventoryloss) {

        helper.setText(R.id.item_part_name, "${if (item.stockpartName.isNullOrEmpty()) "/" else item.stockpartName}")

        helper.setText(R.id.item_part_no, "(${if (item.stockpartNo.isNullOrEmpty()) "/" else item.stockpartNo})")

        val detailLayout = helper.getView<RelativeLayout>(R.id.item_detail_area)
        // Each click reads the detail area's current visibility, then flips it and swaps the arrow
        // icon. An INVISIBLE state matches neither branch and is left unchanged.
        helper.getView<ImageView>(R.id.item_loss_collapse).setOnClickListener {

            if (detailLayout.visibility == View.GONE) {
                helper.setImageResource(R.id.item_loss_collapse, R.drawable.filter_up)
                detailLayout.visibility = View.VISIBLE
            } else if (detailLayout.visibility == View.VISIBLE) {
                helper.setImageResource(R.id.item_loss_collapse, R.drawable.filter_down)
                detailLayout.visibility = View.GONE
            }

        }

        val detailRecyclerView: RecyclerView = helper.getView(R.id.item_loss_recycler)

        val noDataTv = helper.getView<TextView>(R.id.item_material_nullData)
        //子列表RecyclerView
        if (item.batchs != null) {
            if (item.batchs!!.size > 0) {
                noDataTv.visibility = View.GONE
                detailRecyclerView.visibility = View.VISIBLE
                // A new layout manager and child adapter are created on every bind. The child
                // adapter is given the item's own batch list, which countNumber later reads.
                detailRecyclerView.layoutManager = LinearLayoutManager(context)
                val detailAdapter = OutInventoryLossDetailAdapter(
                    R.layout.item_out_inventory_loss_detail,
                    item.batchs!!
                )
                detailRecyclerView.adapter = detailAdapter

                //出库数量变化
                detailAdapter.setOnApplyNumberListener(object: OutInventoryLossDetailAdapter.ApplyNumberListener{
                    // The qty argument is not used; the total is recomputed from all batches, so
                    // outQty values 2, 3.5 and null give 5.5.
                    override fun onApplyNumberListener(qty: BigDecimal) {
                        var matNum = countNumber(item.batchs!!)
                        helper.setText(R.id.this_apply_number, "待出库(${matNum})")
                        item.outQty = matNum

                    }

                })

            } else {
                noDataTv.visibility = View.VISIBLE
                detailRecyclerView.visibility = View.GONE
            }
        } else {
            noDataTv.visibility = View.VISIBLE
            detailRecyclerView.visibility = View.GONE
        }

        //待出库数量显示
        helper.setText(R.id.this_apply_number, "待出库(0)")
        item.outQty?.let {
            helper.setText(R.id.this_apply_number, "待出库(${it})")
        }

    }

    //        计算待出库数量
    private fun countNumber(batchs: MutableList<LossBatchInFlowInfo>): BigDecimal {
        var number = BigDecimal.ZERO
        for (bat in batchs) {
            // Each outQty is parsed from its string form into a BigDecimal. A null counts as zero,
            // and an empty list yields zero.
            number = number.add(bat.outQty?.let { BigDecimal("${it}") } ?: BigDecimal.ZERO)
        }
        return number
    }

}
