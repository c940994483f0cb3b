/*
 * Handles a tap that deletes a working-time row together with the rows getNeedDeleteData links to
 * it. The deletion is refused with a toast when the first collected row, or any orderType-12 row
 * in sourceList between position and the next orderType-11 row, has outQytState 1 or 2. Otherwise
 * it may hide the totals footer and, when orderId is non-zero, records working-time and parts
 * projectIds for backend deletion. It then removes the collected rows, refreshes the adapter and
 * passes their amount from deleteWorkingTimeMoney to setTotalPrice.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_order.bean.OrderBean

/**
 * 快速开单删除工时监听器
 * 功能说明：删除工时项及其关联的配件/附加项，并更新总价
 * 核心逻辑：1. 校验是否有其他工时（无则隐藏底部总计）；2. 收集需删除的工时及关联项；3. 整理待后台删除的ID；4. 更新数据源并刷新列表；5. 同步总价
 */
internal class RapidOrderTimeDeleteWorkingTimeClickListener(
    private val outer: RapidOrderTimeActivityItemChildListener,
    private val position: Int, // 当前删除的工时项位置
    private val adapter: BaseQuickAdapter<OrderBean, *> // 列表适配器
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = outer.activity // 获取Activity实例

        // 1. 校验是否有其他工时
        val hasOtherWorkingTime = activity.hasOtherWorkingTime(position)

        // 2. 关闭自定义加载弹窗
        activity.customProcess?.dismiss()

        // 3. 筛选需要删除的工时项（当前工时+关联的配件/附加项）
        var haveParts = false // 标记是否存在已出库配件
        // The adapter data is cast to ArrayList, so it must be one at runtime; hasOtherWorkingTime
        // was read earlier, before any row is removed.
        val tempOrderBeans = activity.getNeedDeleteData(adapter.data as ArrayList<OrderBean>, position)
        // 遍历后续数据，检查是否有已出库配件（orderType=12）
        for (i in position+1 until activity.sourceList.size) {
            if (activity.sourceList[i].orderType == 12){
                // 出库状态为1或2表示配件已出库
                if (activity.sourceList[i].partsDto?.outQytState in 1..2){
                    haveParts = true
                }
            }else if (activity.sourceList[i].orderType == 11){ // 遇到下一个工时，停止检查
                break
            }
        }

        // 4. 校验当前筛选的配件是否已出库，已出库则提示不允许删除
        if (tempOrderBeans[0].partsDto?.outQytState in 1..2 || haveParts){
            showToast(activity, "配件已出库，不允许删除")
            // By this point the dialog is already closed but nothing has been removed or recorded,
            // so a refused delete leaves the list, the footer and the delete-id lists unchanged.
            return
        }
        // 无其他工时则隐藏底部总计布局
        if (!hasOtherWorkingTime) {
            activity.footerTotalLayout?.visibility = View.GONE
        }

        // 5. 订单已存在时，收集待后台删除的项目ID
        if (activity.orderId !=0){
            tempOrderBeans.forEach { orderBean ->
                when(orderBean.orderType){
                    11->{ // 工时项：收集projectId
                        val workingTimeDto = orderBean.workingTimeDto
                        // 去重+过滤：未添加过且有效
                        if (!activity.projectDeleteIds.contains(workingTimeDto?.projectId) && workingTimeDto?.projectId != 0){
                            activity.projectDeleteIds.add(workingTimeDto?.projectId!!)
                        }
                    }
                    12->{ // 配件项：收集关联的projectId
                        val partsDto = orderBean.partsDto
                        // Unlike the working-time branch, a null projectId is also skipped here,
                        // so only non-null, non-zero ids not already present are added.
                        if (!activity.projectDeleteIds.contains(partsDto?.projectId) && partsDto?.projectId != null && partsDto?.projectId != 0){
                            activity.projectDeleteIds.add(orderBean.partsDto?.projectId!!)
                        }
                    }
                }
            }
        }

        // 6. 从数据源删除筛选出的项
        adapter.data.removeAll(tempOrderBeans)
        // 刷新适配器
        adapter.notifyDataSetChanged()

        // 7. 计算删除项的总金额
        val deleteTotalPrice = activity.deleteWorkingTimeMoney(tempOrderBeans)
        // 8. 更新总价
        activity.setTotalPrice(deleteTotalPrice,true)
    }
}
