/*
 * Handles taps on the buttons inside each repair-project row, with each branch checking its own
 * workPermissions key first. Dispatch and re-dispatch open MaintainSendWorkActivity with the order
 * id, the row's WorkshopProject and an isRework flag of 0 or 1. Start, pause and finish call
 * activity.requestHandleWork with the project id, a status or pause id, and action code 1, 2 or 3.
 * Pause first asks for a reason in a LongTextDialog and writes the chosen reason into the row's
 * status text.
 */
package com.renbera.sz.module_construction.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.renbera.sz.baselibs.widget.LongTextDialog
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.WorkshopProject

/**
 * 维修项目子控件点击监听
 * @param activity WorkshopScheduleDetailActivity
 */
internal class SetJudgeItemChildClickListener(private val activity: WorkshopScheduleDetailActivity): OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
         // Any other view id matches no branch, so nothing happens.
         when(view.id) {
            R.id.maintainWorkBtn -> {
                if (activity.workPermissions[486]!!) {
                    val intent = Intent(activity, MaintainSendWorkActivity::class.java)
                    intent.putExtra("orderId", activity.scheduleId)
                    // The cast throws if the row item at this position is not a WorkshopProject.
                    intent.putExtra("projectInfo", adapter.getItem(position) as WorkshopProject)
                    intent.putExtra("isRework", 0)
                    activity.startActivity(intent)
                } else {
                    activity.showMsg("您无权操作!")
                }
            }
            R.id.maintainStartBtn -> {
                // ifClickBtn is set before the permission check, so it is true even when the user
                // is refused.
                activity.ifClickBtn = true
                //项目(是否开始)  接口
                if (activity.workPermissions[487]!!) {
                    val item: WorkshopProject = adapter.getItem(position) as WorkshopProject
                    // Action code 1 is sent with the item's current statusId; projectId!! throws
                    // when the project has no id.
                    activity.requestHandleWork(item.projectId!!, item.statusId, 1)
                } else {
                    activity.showMsg("您无权操作!")
                }
            }
            //重新维修派工
            R.id.reMaintainWorkBtn -> {
                if (activity.workPermissions[486]!!) {
                    val intent = Intent(activity, MaintainSendWorkActivity::class.java)
                    intent.putExtra("orderId", activity.scheduleId)
                    intent.putExtra("projectInfo", adapter.getItem(position) as WorkshopProject)
                    // This matches the maintainWorkBtn branch except that isRework is 1, which is
                    // all that tells a re-dispatch from a first dispatch here.
                    intent.putExtra("isRework", 1)
                    activity.startActivity(intent)
                } else {
                    activity.showMsg("您无权操作!")
                }
            }
            R.id.maintainPauseBtn -> {
                val item: WorkshopProject = adapter.getItem(position) as WorkshopProject
                activity.ifClickBtn = true
                if (activity.workPermissions[488]!!) {
                    // The row's status TextView is looked up by position, and its current text is
                    // passed to the dialog as the starting selection.
                    val mainStatusTxt = adapter.getViewByPosition(position, R.id.maintainStatus) as TextView
                    //分类指定列表下选择
                    LongTextDialog(
                        activity,
                        activity.pauseReasons!!,
                        mainStatusTxt.text.toString()
                    ).setSelectItemListener(object : LongTextDialog.SelectSingleWheelItemListener {
                        override fun onSelectSingleWheelItem(str: String) {
                            // getPauseId maps the chosen reason string back to an id, which is
                            // sent with action code 2. The row label is then set to the string
                            // without waiting for the request.
                            activity.requestHandleWork(item.projectId!!,activity.getPauseId(str), 2)
                            mainStatusTxt.text=str
                        }
                    })
                } else {
                    activity.showMsg("您无权操作!")
                }
            }
            R.id.maintainFinishBtn -> {
                val item: WorkshopProject = adapter.getItem(position) as WorkshopProject
                activity.ifClickBtn = true
                if (activity.workPermissions[489]!!) {
                    // Finish sends the item's statusId with action code 3. Keys 487, 488 and 489
                    // gate start, pause and finish separately.
                    activity.requestHandleWork(item.projectId!!,item.statusId, 3)
                }else {
                    activity.showMsg("您无权操作!")
                }
            }
        }
    }

}
