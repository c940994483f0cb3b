/*
 * Binds one work project per row, with its name, its status name coloured through CommonUtil, and
 * a nested two-column grid of result entries drawn by ResultContentAdapter. If a project has
 * entries, none of them is named 施工员, and it carries an employee name, such an entry is put first
 * before the grid refreshes.
 */
package com.renbera.sz.module_construction.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.ResultContent
import com.renbera.sz.module_construction.bean.WorkProject
import com.renbera.sz.module_construction.utils.CommonUtil
import org.jetbrains.anko.textColor

class QualityInspectionDetailsAdapter(layoutResId: Int, data: MutableList<WorkProject>) :
    BaseQuickAdapter<WorkProject, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: WorkProject) {
        helper.setText(R.id.tv_work_time, item.projectName ?: "")
            .setText(R.id.tv_status, item.statusName ?: "")

        val tvSatatus = helper.getView<TextView>(R.id.tv_status)

        tvSatatus.textColor = Color.parseColor("${CommonUtil.getColorValue(item.statusId ?: 0)}")

        // A new child adapter and GridLayoutManager are attached on every bind. The span of 2
        // matches ResultContentAdapter, which puts even positions in the left column and odd
        // positions in the right.
        val gridPhoto = helper.getView<RecyclerView>(R.id.consumingRecycler)
        // A null resultContent binds an empty list, and the GONE branch below hides the grid.
        val adapter = ResultContentAdapter(R.layout.item_result_content, item.resultContent ?: mutableListOf<ResultContent>())

        gridPhoto.adapter = adapter
        gridPhoto.layoutManager = GridLayoutManager(context, 2)
        val contentList: MutableList<ResultContent>? = item.resultContent
        // The 施工员 entry is inserted into item.resultContent itself. A later bind of the same item
        // therefore finds it through the any check and does not add it a second time.
        if (null != contentList && contentList.isNotEmpty()) {
            // 检查是否存在"施工员"字段
            val hasEmployeeColumn = contentList.any { it.columnName == "施工员" }

            // 如果不存在"施工员"字段，则根据条件添加一个新的"施工员"列
            if (!hasEmployeeColumn&&!item.employeeName.isNullOrEmpty()) {
                val employeeColumn = ResultContent("施工员", item.employeeName!!)
                // 在列表的第一个位置插入"施工员"列
                contentList.add(0, employeeColumn)
            }
            // Item animations are cleared so that the full refresh after an insertion redraws
            // without change animations.
            gridPhoto.itemAnimator = null
            adapter.notifyDataSetChanged()
            gridPhoto.visibility = View.VISIBLE
        } else {
            gridPhoto.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        }
    }

}
