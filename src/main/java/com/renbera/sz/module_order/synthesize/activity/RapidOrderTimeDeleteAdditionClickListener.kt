/*
 * Handles a tap that removes one addition row from the quick-order list. It may first hide the
 * totals footer and closes the progress dialog. When the order already exists, it records the
 * addition's backend id for deletion. It then removes the row, plus the row before it when that
 * row has type 7 and the deleted row is last, refreshes the adapter, and passes the removed price
 * to the activity's total and cost updates.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renbera.sz.module_order.bean.OrderBean
import java.math.BigDecimal

/**
 * 快速开单删除附加项监听器
 * 功能说明：删除单个附加项，同步更新总金额/成本价，以及后台需要删除的关联ID
 * 核心逻辑：1. 校验是否有其他工时项，无则隐藏总计布局；2. 获取要删除的附加项；3. 收集后台删除ID（订单已存在时）；4. 处理列表项删除；5. 重新计算并更新总价/成本价
 */
internal class RapidOrderTimeDeleteAdditionClickListener(
    private val outer: RapidOrderTimeActivityItemChildListener,
    private val position: Int, // 要删除的附加项位置
    private val adapter: BaseQuickAdapter<OrderBean, *> // 列表适配器
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = outer.activity // 获取Activity实例

        // 1. 校验是否有其他工时项，无则隐藏底部总计布局
        val hasOtherWorkingTime = activity.hasOtherWorkingTime(position)
        // hasOtherWorkingTime is asked before any row is removed, so it sees the list as it was
        // when tapped.
        if (!hasOtherWorkingTime){
            activity.footerTotalLayout?.visibility = View.GONE
        }

        // 2. 关闭自定义加载弹窗
        activity.customProcess?.dismiss()

        // The removed amount is price × number × (percent / 100), with the ratio rounded half-up
        // to two places. For example, price 50, number 2 and percent 80 give 0.80, then 1.60, then
        // 80.00. It is read from the kept orderBean after the row has left the list.
        var deleteTotalPrice = BigDecimal.ZERO // 记录删除该附加项的金额
        var orderBean = adapter.data[position] // 获取要删除的附加项实体
        val data = adapter.data // 列表数据源引用

        // 3. 订单已存在时：收集需要后台删除的附加项ID
        if (activity.orderId !=0){
            val additionDto = orderBean.additionDto // 附加项数据
            // 收集有效的附加项ID（去重+过滤默认值）
            if (!activity.additionalDeleteIds.contains(additionDto?.additionalProjectId) && additionDto?.additionalProjectId !=0){
                activity.additionalDeleteIds.add(additionDto?.additionalProjectId!!)
            }
        }

        // 4. 处理列表项删除
        // 若删除的是列表最后一项
        if (position==(data.size -1)){
            // 获取前一项，判断其类型是否为7
            val tempOrderBean = adapter.data[position-1]
            // Example: with five rows and position 4, if row 3 has itemType 7 both rows 3 and 4
            // are removed; otherwise only row 4 is removed.
            if (tempOrderBean.itemType == 7){
                // 类型为7：删除当前项+前一项
                data.remove(tempOrderBean)
                data.remove(orderBean)
            }else{
                // 其他类型：仅删除当前项
                data.remove(orderBean)
            }
        }else{
            // 非最后一项：仅删除当前项
            data.remove(orderBean)
        }

        // 刷新适配器
        adapter.notifyDataSetChanged()

        // 5. 计算删除的附加项金额（价格*数量*百分比/100）
        deleteTotalPrice = deleteTotalPrice.add(orderBean.additionDto?.price
            ?.multiply(orderBean.additionDto?.number!!.multiply(
                BigDecimal(orderBean.additionDto?.percent!!)
                    .divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP))))


        // 6. 更新总价
        activity.setTotalPrice(deleteTotalPrice,true)
        // 7. 更新成本价
        activity.setCostPrice(deleteTotalPrice,true,8)

    }
}
