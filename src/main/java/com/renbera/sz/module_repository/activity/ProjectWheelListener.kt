/*
 * Applies a chosen project name to one stock-part item, redraws that row, and asks the activity to
 * relate the stock part to the project.
 */
package com.renbera.sz.module_repository.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.renbera.sz.baselibs.widget.LongTextDialog
import com.renbera.sz.module_repository.bean.PickOutFlowStockpartInfo

internal class ProjectWheelListener(
    private val activity: PickMaterialActivity,
    private val item: PickOutFlowStockpartInfo,
    private val adapter: BaseQuickAdapter<*, *>?,
    private val position: Int
) : LongTextDialog.SelectSingleWheelItemListener {

    override fun onSelectSingleWheelItem(value: String) {
        item.projectName = value
        item.projectId = activity.getProjectId(value)
        // projectlist is replaced by a one-element list, so any earlier projects are dropped.
        val projectList = mutableListOf<Int>()
        projectList.add(activity.getProjectId(value))
        item.projectlist = projectList
        adapter?.notifyItemChanged(position)
        // stockPartId must be non-null here, and a missing outqty is sent as 0.0.
        activity.requestStockPartRelationProject(
            item.stockPartId!!,
            item.projectId!!,
            item.outqty ?: 0.0
        )
    }

}
