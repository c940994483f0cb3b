/*
 * Binds one WorkshopProject to each row of a BaseQuickAdapter list. convert fills the texts, names
 * and colours the status, hides action buttons by status id and sets up the quality click-through
 * and the results grid. It then calls viewWorkDetail for the worker and time rows and setPartsInfo
 * for the collapsible parts list. Holders are reused, so each branch sets visibility both ways and
 * removes click listeners that no longer apply, and no row keeps another project's state.
 */
package com.renbera.sz.module_construction.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.WorkshopProject
import com.renbera.sz.module_construction.utils.CommonUtil
import kotlin.jvm.internal.Ref

/**
 * 车间调度详情 - 维修项目Adapter: one repair project with its status, workers, results, parts and the
 * dispatch/start/pause/finish buttons its status allows (the buttons are child click views handled
 * by the screen).
 */
class WorkshopScheduleAdapter(layoutResId: Int, data: MutableList<WorkshopProject>) :
    BaseQuickAdapter<WorkshopProject, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: WorkshopProject) {
        helper.setText(R.id.maintainProjectName, item.projectName ?: "")
            .setText(R.id.maintainProjectType, item.projectTypeName ?: "")
            .setText(R.id.maintainWorker, item.employeeName ?: "")
            .setText(R.id.maintainWorkTime, item.workTime ?: "")
        val status = helper.getView<TextView>(R.id.maintainStatus)
        // A non-empty statusName from the server wins. Otherwise the local table names the id,
        // with null read as 5. Example: statusName null and statusId 3 shows "已中断".
        status.text = if (item.statusName.isNullOrEmpty()) getStatusString(item.statusId ?: 5) else item.statusName
        // The colour reads a null statusId as 0, not 5. That case is named 未派工 but coloured by
        // CommonUtil's value for 0.
        status.setTextColor(Color.parseColor(CommonUtil.getColorValue(item.statusId ?: 0)))

        // 按状态显示操作按钮: 5 未派工, 1 等待施工, 2 作业中, 3 已中断, 4 质检打回
        val statusId = item.statusId ?: 5
        // setGone(id, true) hides the view, so each button shows only for the ids listed. Status 3
        // leaves start and finish, status 5 leaves only maintainWorkBtn, and 6, 7 or 8 leave none.
        helper.setGone(R.id.maintainWorkBtn, statusId != 5)
            .setGone(R.id.reMaintainWorkBtn, statusId != 1 && statusId != 4)
            .setGone(R.id.maintainStartBtn, statusId != 1 && statusId != 3)
            .setGone(R.id.maintainPauseBtn, statusId != 2)
            .setGone(R.id.maintainFinishBtn, statusId != 2 && statusId != 3)

        //质检结果
        val quality = helper.getView<TextView>(R.id.maintainQualityTxt)
        // Quality needs a report id above 0 (null counts as 0) and status 4, 7 or 8. For example,
        // reportId 12 with status 6 takes the else branch.
        if ((item.reportId ?: 0) > 0 && (statusId == 4 || statusId == 7 || statusId == 8)) {
            quality.visibility = View.VISIBLE
            quality.apply { setOnClickListener(WorkshopScheduleAdapterViewQualityDetail1(this@WorkshopScheduleAdapter, helper, item)) }
            status.apply { setOnClickListener(WorkshopScheduleAdapterViewQualityDetail2(this@WorkshopScheduleAdapter, helper, item)) }
        } else {
            quality.visibility = View.GONE
            status.setOnClickListener(null)
        }
        viewWorkDetail(helper, item)

        //施工结果
        val resultRecycler = helper.getView<RecyclerView>(R.id.maintainResultRecycler)
        val results = item.resultContent
        if (results.isNullOrEmpty()) {
            resultRecycler.visibility = View.GONE
        } else {
            resultRecycler.layoutManager = GridLayoutManager(context, 2)
            // A new two-column manager and a new adapter over a copy of the results are set on
            // every bind.
            resultRecycler.adapter = ResultContentAdapter(R.layout.item_result_content, results.toMutableList())
            resultRecycler.visibility = View.VISIBLE
        }
        setPartsInfo(helper, item)
    }

    /**
     * 已派工的项目: the worker and work-time rows open the dispatch detail of the project's report.
     */
    private fun viewWorkDetail(helper: BaseViewHolder, item: WorkshopProject) {
        val workerLayout = helper.getView<View>(R.id.maintainWorkerLayout)
        val timeLayout = helper.getView<View>(R.id.maintainTimeLayout)
        // Rows without a report id above 0 get their listeners removed, so a reused holder cannot
        // open another project's dispatch detail.
        if ((item.reportId ?: 0) > 0) {
            workerLayout.setOnClickListener(WorkshopScheduleAdapterViewWorkDetail1(this, item))
            timeLayout.setOnClickListener(WorkshopScheduleAdapterViewWorkDetail2(this, item))
        } else {
            workerLayout.setOnClickListener(null)
            timeLayout.setOnClickListener(null)
        }
    }

    /**
     * 配件: collapsed at first; the header toggles the list and its arrow.
     */
    private fun setPartsInfo(helper: BaseViewHolder, item: WorkshopProject) {
        val partsLayout = helper.getView<View>(R.id.maintainPartsLayout)
        val showHideArrow = helper.getView<ImageView>(R.id.maintainPartsArrow)
        val partsRecycler = helper.getView<RecyclerView>(R.id.maintainPartsRecycler)
        val parts = item.stockParts
        // With no parts, both the header and the list are hidden and the method returns before any
        // listener is attached.
        if (parts.isNullOrEmpty()) {
            partsLayout.visibility = View.GONE
            partsRecycler.visibility = View.GONE
            return
        }
        partsLayout.visibility = View.VISIBLE
        partsRecycler.layoutManager = LinearLayoutManager(context)
        partsRecycler.adapter = WorkshopPartsAdapter(R.layout.item_workshop_parts, parts.toMutableList())
        // This is the expanded flag shared with the header's listener. It is made fresh on every
        // bind and starts false, so each rebind collapses the list and resets the arrow to
        // filter_down, even if the user had opened it.
        val status = Ref.BooleanRef()
        status.element = false
        showHideArrow.setImageResource(R.drawable.filter_down)
        partsRecycler.visibility = View.GONE
        partsLayout.setOnClickListener(WorkshopScheduleAdapterSetPartsInfo1(status, showHideArrow, partsRecycler))
    }

    /**
     * Ids 1 to 8 have names and any other id gives 未知. convert reaches this only when statusName
     * is null or empty.
     */
    private fun getStatusString(status: Int): String {
        return when (status) {
            1 -> "等待施工"
            2 -> "作业中"
            3 -> "已中断"
            4 -> "质检打回"
            5 -> "未派工"
            6 -> "已完工"
            7 -> "等待质检"
            8 -> "质检通过"
            else -> "未知"
        }
    }
}
