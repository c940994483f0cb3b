/*
 * Binds one work project row: its name, status, builder and time text, a status color that
 * CommonUtil picks from statusId, and a collapsible nested RecyclerView of stock parts shown
 * through RoadPartAdapter. The item's isSelected flag drives both the part list visibility and the
 * arrow icon, so changing it and rebinding the row updates both together.
 */
package com.renbera.sz.module_construction.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.WorkProject
import com.renbera.sz.module_construction.utils.CommonUtil

import org.jetbrains.anko.textColor

class RoadWorkDetailsAdapter(layoutResId: Int, data: MutableList<WorkProject>): BaseQuickAdapter<WorkProject,BaseViewHolder>(layoutResId,data)  {
    override fun convert(helper: BaseViewHolder, item: WorkProject) {
        // Null fields show as empty text; tv_work_time receives projectName and tv_start_time
        // receives workTime.
        helper.setText(R.id.tv_work_time,item.projectName?:"")
                .setText(R.id.tv_status,item.statusName?:"")
                .setText(R.id.tv_builder,item.employeeName?:"")
                .setText(R.id.tv_start_time,item.workTime?:"")

        val tv_status = helper.getView<TextView>(R.id.tv_status)
        // The arrow and the list read the same test: isSelected equal to false shows the parts
        // with filter_down, and any other value hides them with filter_up.
        val ivArrow = helper.getView<ImageView>(R.id.partsArrow)
        val consumingRecycler = helper.getView<RecyclerView>(R.id.consumingRecycler)

        // 设置状态文字颜色
        tv_status.textColor = Color.parseColor(CommonUtil.getColorValue(item.statusId?:0))

        //设置维修物料显示
        consumingRecycler.visibility = if (item.isSelected ==false) View.VISIBLE else View.GONE
        //设置箭头方向
        ivArrow.setImageResource(if (item.isSelected ==false) R.drawable.filter_down else R.drawable.filter_up)

        //初始化配件数据
        val maintainPartsAdapter = item.stockParts?.let { RoadPartAdapter(R.layout.item_road_part, it) }
        // A null stockParts yields a null adapter, which clears any adapter left from an earlier
        // item on a recycled row.
        consumingRecycler.adapter = maintainPartsAdapter
        consumingRecycler.layoutManager = LinearLayoutManager(context?:throw NullPointerException())
        consumingRecycler.itemAnimator = null
        // The part list follows isSelected when stockParts has entries and is hidden when it is
        // null or empty.
        if ((item.stockParts?.size ?: 0) > 0){
            maintainPartsAdapter?.notifyDataSetChanged()
        }else{
            consumingRecycler.visibility = View.GONE
        }


    }

    /**
     * A bind with payloads skips convert, so notifyItemChanged with a payload leaves the row
     * unchanged.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
