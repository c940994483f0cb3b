/*
 * Binds each outbound part for return handling: its name, code and outbound count, plus a
 * collapsible detail area that holds a nested list of its batch records. Every bind resets the
 * area to collapsed and builds a fresh nested adapter, so the expanded state does not survive a
 * rebind or recycling during scrolling.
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
import com.renbera.sz.module_repository.bean.OutFlowStockpartInfo

/**
 * 退料管理adapter
 */
class ReturnMaterialAdapter(layoutResId: Int, data: MutableList<OutFlowStockpartInfo>) :
    BaseQuickAdapter<OutFlowStockpartInfo, BaseViewHolder>(
        layoutResId,
        data
    ), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: OutFlowStockpartInfo) {
        helper.setText(R.id.item_part_name,if(item.name.isNullOrEmpty()) "/" else item.name)
            .setText(R.id.item_part_no,"("+(if(item.stockno.isNullOrEmpty()) "/" else item.stockno) + ")")
            .setText(R.id.item_part_out_num,"出库数量:"+(item.outqty?.toDouble()?:0.0))

        var detailLayout = helper.getView<RelativeLayout>(R.id.item_detail_area)
        // Reset here because a recycled holder may still be expanded from a previous item.
        detailLayout.visibility = View.GONE
        helper.setImageResource(R.id.item_return_collapse,R.drawable.filter_down)
        // Toggles the area and swaps the arrow icon between down when collapsed and up when
        // expanded.
        helper.getView<ImageView>(R.id.item_return_collapse).setOnClickListener {
            if(detailLayout.visibility==View.GONE){
                helper.setImageResource(R.id.item_return_collapse,R.drawable.filter_up)
                detailLayout.visibility = View.VISIBLE
            }else if(detailLayout.visibility==View.VISIBLE){
                helper.setImageResource(R.id.item_return_collapse,R.drawable.filter_down)
                detailLayout.visibility =View.GONE
            }
        }

        val reclyerView = helper.getView<RecyclerView>(R.id.item_return_recycler)
        val nullData = helper.getView<TextView>(R.id.item_material_nullData)

        // A null or empty batch list shows the empty-data text and hides the nested list.
        if(item.batchInFlowInfo!=null&&item.batchInFlowInfo!!.size>0){
            nullData.visibility = View.GONE
            reclyerView.visibility = View.VISIBLE
            // A new layout manager and adapter are created on every bind, fed a mutable copy of
            // the batch list.
            reclyerView.layoutManager = LinearLayoutManager(context)
            reclyerView.adapter = ReturnMaterialSubAdapter(R.layout.item_return_material_detail,item.batchInFlowInfo!!.toMutableList())
        }else{
            nullData.visibility = View.VISIBLE
            reclyerView.visibility = View.GONE
        }
    }

    /**
     * Returns the list the adapter currently binds from.
     */
    fun getLatestData():MutableList<OutFlowStockpartInfo>{
        return data
    }
}
