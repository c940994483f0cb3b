package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import java.math.BigDecimal

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {

    /**
     * 计算删除数据的费用
     */
    private fun deleteWorkingTimeMoney(needDeleteData: ArrayList<OrderBean>): BigDecimal {
        //过滤并且计算删除的工时费用总和
        var deleteWorkingTimeMoneySum: BigDecimal = BigDecimal.ZERO
        needDeleteData.forEach {
            // Only itemType 6 entries add to the sum; all others are skipped.
            if (it.itemType == 6) {
                when (it.orderType) {
                    //删除的是零件
                    12 -> {
                        var partCost = BigDecimal.ZERO
                        var partReduce = BigDecimal.ZERO
                        // 没有零件信息时费用保持为零
                        it.partsDto?.let { partsDto ->
                            partCost = partsDto.balanceSumCostPrice?.multiply(it.partsDto?.selectNumber!!)
                                ?.multiply(it.partsDto?.percent)?.multiply(it.partsDto?.partWeight
                                    ?: BigDecimal.ONE)
                                    ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                                    ?.subtract(it.partsDto?.reduceMoney ?: BigDecimal.ZERO)
                        }

                        deleteWorkingTimeMoneySum = deleteWorkingTimeMoneySum.add(partCost)

                        if (partReduce == BigDecimal.ZERO) {
                            setCostPrice(partCost, true, 12)
                        } else {
                            //设置费用
                            setCostPrice(deleteWorkingTimeMoneySum.add(partReduce), true, 12)

                            //设置优惠费用
                            setCostPrice(partReduce, false, 13)
                        }
                    }
                    //删除的是工时
                    11 -> {
                        var workCost = BigDecimal.ZERO
                        var workReduce = BigDecimal.ZERO
                        // 没有工时信息时费用保持为零
                        it.workingTimeDto?.let { workingTimeDto ->
                            workCost = workingTimeDto.price?.multiply(it.workingTimeDto?.number!!)
                                ?.multiply(it.workingTimeDto?.percent)
                                ?.multiply(if (it.workingTimeDto?.enableCarLevelWeight!!) it.workingTimeDto?.labourWeight else BigDecimal.ONE)
                                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                                ?.subtract(it.workingTimeDto?.reduceMoney ?: BigDecimal.ZERO)
                        }

                        deleteWorkingTimeMoneySum = deleteWorkingTimeMoneySum.add(workCost)

                        if (workReduce == BigDecimal.ZERO) {
                            setCostPrice(workCost, true, 11)
                        } else {
                            //设置费用
                            setCostPrice(deleteWorkingTimeMoneySum.add(workReduce), true, 11)

                            //设置优惠费用
                            setCostPrice(workReduce, false, 13)
                        }
                    }
                }
            }
        }

        // Running total of every removed entry's cost; an empty list gives ZERO.
        return deleteWorkingTimeMoneySum
    }

    /**
     * 获取需要删除的数据
     */
    private fun getNeedDeleteData(bean: ArrayList<OrderBean>, position: Int): ArrayList<OrderBean> {
        val needDeleteData: ArrayList<OrderBean> = ArrayList()
        val currentBean: OrderBean = bean[position]

        // Deleting a working-time entry also removes the entries that follow it, up to the next
        // working time.
        if (currentBean.orderType == 11) {
            needDeleteData.add(currentBean)
            //如果是最后一项工时
            if (position == bean.size - 1) {
                return needDeleteData
            }
            val nextBean: OrderBean = bean[position + 1]
            //如果后面是零件
            if (nextBean.itemType == 6 && nextBean.orderType == 12) {
                //收集该工时后面的项目
                bean.forEachIndexed { index, it ->
                    if (it.itemType == 6) {
                        // Only entries after the deleted one are gathered; entries whose itemType
                        // is not 6 are passed over without ending the run.
                        if (index > position) {
                            val thisOrderBean = bean[index]
                            //遇到下一项工时则停止
                            if (thisOrderBean.orderType == 11) {
                                return needDeleteData
                            } else {
                                needDeleteData.add(thisOrderBean)
                            }
                        }
                    }
                }
                return needDeleteData
            }
            return needDeleteData
        } else {
            needDeleteData.add(currentBean)
            return needDeleteData
        }
    }
}
