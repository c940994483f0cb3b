package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import java.math.BigDecimal
import java.util.ArrayList

// This file shows one section of the RapidOrderTimeActivity class: the click and child-click
// listeners for the order time list, plus helpers that work out prices and which rows to remove.
// The rest of the class is declared elsewhere. Members used here but declared elsewhere:
//   val reportId: Int
//   val mealList: ArrayList<MemberMealDto>
//   val workingList: ArrayList<WorkingTimeDto>
//   private fun saveOrderInfo()
//   private fun doWorkingTime(listWorkingModel: ArrayList<WorkingTimeDto>)
//   fun setTotalPrice(price: BigDecimal, isDelete: Boolean)
//   fun setCostPrice(price: BigDecimal, isDelete: Boolean, orderType: Int)
//   companion object Companion
class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {

    var orderId = 0
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    var isPayEnable = 0
    private var orderTimeAdapter: RapidOrderTimeAdapter? = null
    val sourceList: MutableList<OrderBean> = mutableListOf()
    private var groupList: ArrayList<EmployeeResultDto>? = null
    private var isSaveToNext = false
    private var saveOperation = 0
    var isorderMenuClick = false

    /**
     * 点击事件
     */
    private fun setItemClickListener() {
        orderTimeAdapter?.setOnItemClickListener { adapter, view, i ->
            val data = adapter.data[i] as OrderBean
            // Opening the detail page is checked before the isPayEnable guard, so details stay
            // reachable even when editing is blocked.
            if (orderId != 0) {
                if (view.id == R.id.item_title_rootView && data.itemType == 0) {

                    if (sourceList[0].titleHint?.trim() == "查看详情") {
                        ARouter.getInstance().build("/Hybrid/HybridActivity")
                            .withInt("orderId", orderId)
                            .withInt("reportId", reportId)
                            .navigation()
                    }
                }
            }
            // Once isPayEnable is positive, none of the edit screens below can be opened.
            if (isPayEnable > 0) return@setOnItemClickListener
            when (view.id) {
                R.id.item_title_rootView -> {
                    // Row 0 is the header, row 1 opens meal selection, and any later title row
                    // opens dispatching.
                    when (i) {
                        0 -> {
                            var timeStr = sourceList[0].titleHint?.trim()
                            if (timeStr == "开始派工") {
                                saveOperation = 2
                                isSaveToNext = false
                                isorderMenuClick = true
                                saveOrderInfo()
                            }

                        }
                        1 -> {
                            //选择套餐
                            val intent = Intent(this, BuyMealActivity::class.java)
                            intent.putExtra("group", groupList)
                            intent.putExtra("customId", carInfoResult?.customerId)
                            intent.putExtra("meal", mealList)
                            startActivityForResult(intent, MEMBERMEAL)
                        }
                        else -> {
                            //派工
                            val intent = Intent(this, WorkingTimeActivity::class.java)
                            intent.putExtra("orderId", orderId)
                            intent.putExtra("customId", carInfoResult?.customerId)
                            intent.putExtra("carId", carInfoResult?.carId)
                            intent.putExtra("meal", mealList)
                            intent.putExtra("working", workingList)
                            startActivityForResult(intent, WORKINGTIME)
                        }
                    }
                }
                //工时
                R.id.order_time_layout -> {
                    var sourceDataList = adapter.data[i] as OrderBean
                    // orderType 11 is labour, and every other type opens the parts editor.
                    // position is passed so the result can be written back to the same row.
                    if (sourceDataList.orderType == 11) {
                        val intent = Intent(this, WorkingEditActivity::class.java)
                        intent.putExtra("customId", carInfoResult?.customerId)
                        intent.putExtra("working_time_edit", sourceDataList)
                        intent.putExtra("position", i)
                        intent.putExtra("group", groupList)
                        intent.putExtra("meal", mealList)
                        startActivityForResult(intent, WORKINGEDIT)
                    } else {
                        val intent = Intent(this, PartsEditActivity::class.java)
                        intent.putExtra("parts_edit", sourceDataList)
                        intent.putExtra("customId", carInfoResult?.customerId)
                        intent.putExtra("orderId", orderId)
                        intent.putExtra("carId", carInfoResult?.carId)
                        intent.putExtra("position", i)
                        intent.putExtra("group", groupList)
                        startActivityForResult(intent, PARTSEDIT)
                    }
                }
                //附加费用
                R.id.item_other_item_rootView -> {
                    val intent = Intent(this, AdditionalEditActivity::class.java)
                    intent.putExtra("addition", data)
                    intent.putExtra("position", i)
                    startActivityForResult(intent, ADDITIONEDIT)
                }
            }
        }
    }

    private fun setItemChildListener() {
        orderTimeAdapter?.addChildClickViewIds(
            R.id.order_time_delete,
            R.id.item_additional,
            R.id.item_batch_dispatching,
            R.id.order_time_add,
            R.id.item_other_item_delete,
            R.id.item_order_meal_delete
        )
        orderTimeAdapter?.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                //删除项目工时
                R.id.order_time_delete -> {
                    if (isPayEnable > 0) return@setOnItemChildClickListener
                    // Amounts are summed and deducted from the totals before the rows leave
                    // sourceList and the adapter.
                    val needDeleteData1 = getNeedDeleteData(ArrayList(sourceList), i)
                    val totalWorkingTimeAmount = deleteWorkingTimeMoney(needDeleteData1)
                    setTotalPrice(totalWorkingTimeAmount, true)

                    needDeleteData1.forEach {
                        sourceList.remove(it)
                        orderTimeAdapter?.data?.remove(it)
                    }
                    orderTimeAdapter?.notifyDataSetChanged()
                }
                R.id.order_time_add -> {
                    if (isPayEnable > 0) return@setOnItemChildClickListener
                    val intent = Intent(this, WorkingTimeActivity::class.java)
                    intent.putExtra("orderId", orderId)
                    intent.putExtra("customId", carInfoResult?.customerId)
                    intent.putExtra("carId", carInfoResult?.carId)
                    intent.putExtra("group", groupList)
                    intent.putExtra("meal", mealList)
                    intent.putExtra("working", workingList)
                    startActivityForResult(intent, WORKINGTIME)
                }
                //删除套餐
                R.id.item_order_meal_delete -> {
                    if (isPayEnable > 0) return@setOnItemChildClickListener
                    // The row is read before removal so its meal price can still be deducted
                    // afterwards.
                    val mealBean = adapter.data[i] as OrderBean
                    if (mealList.size == 1) {
                        sourceList.removeAt(i)
                    } else {
                        //数据在本界面有缓存,所以这里只移除adapter里面缓存的数据
                        orderTimeAdapter?.data?.removeAt(i)
                        // Meal rows start at adapter index 1, so mealList index is i - 1.
                        mealList.removeAt(i - 1)
                    }
                    orderTimeAdapter?.notifyDataSetChanged()
                    deleteMealPrice(mealBean)
                }

                //删除附加费用
                R.id.item_other_item_delete -> {
                    if (isPayEnable > 0) return@setOnItemChildClickListener
                    orderTimeAdapter?.data?.removeAt(i)
                    orderTimeAdapter?.notifyDataSetChanged()
                }
            }
        }
        orderTimeAdapter?.setCommonProjectListener(object : RapidOrderTimeAdapter.CommonProjectListener {
            override fun commonProject(
                projectId: Int,
                projectName: String,
                expendPrice: Double,
                position: Int
            ) {
                if (isPayEnable > 0) return
                for (orderBean in sourceList) {
                    // Labour rows must carry workingTimeDto, otherwise this throws. The same
                    // project id cannot be added twice.
                    if (orderBean.orderType == 11 && orderBean.workingTimeDto!!.id == projectId) {
                        showToast("已添加工时，不能重复添加")
                        return
                    }
                }
                // A negative position leaves fragmentPosition untouched. Only the first itemType 3
                // row is updated.
                if (position >= 0) {
                    for (sourceList in sourceList) {
                        if (sourceList.itemType == 3) {
                            sourceList.fragmentPosition = position
                            break
                        }
                    }
                }
                val array = ArrayList<WorkingTimeDto>()
                // BigDecimal(Double) keeps the double's exact binary value, so 0.1 does not become
                // exactly 0.1.
                val workingTimeDto = WorkingTimeDto(projectId, 0, projectName, "", BigDecimal(expendPrice), "", 1, false)
                // Quantity 1 at 100 percent means the project is charged at its full expendPrice.
                workingTimeDto.number = BigDecimal.ONE
                workingTimeDto.percent = BigDecimal(100)
                array.add(workingTimeDto)
                doWorkingTime(array)
            }
        })
    }

    fun hasOtherWorkingTime(position: Int): Boolean {
        // The row at position itself is never checked. Any other labour row counts, and so does
        // any itemType 8 row after position.
        for (i in 0 until position) {
            if (sourceList[i].itemType == 6 && sourceList[i].orderType == 11) return true
        }
        if (position != sourceList.size + 1) {
            for (i in (position + 1) until sourceList.size) {
                if (sourceList[i].itemType == 6 && sourceList[i].orderType == 11) return true
                if (sourceList[i].itemType == 8) return true
            }
        }
        return false
    }

    fun deleteMealPrice(nextOrderBean: OrderBean) {
        var price = BigDecimal.ZERO
        // Only itemType 2 rows carry a meal price. For other rows the total is reduced by zero.
        if (nextOrderBean.itemType == 2) {
            // BigDecimal.add throws on null, so a meal row needs memberMealDto with a price.
            price = price.add(nextOrderBean.memberMealDto?.price)
        }
        setTotalPrice(price, true)
    }

    fun deleteWorkingTimeMoney(needDeleteData: ArrayList<OrderBean>): BigDecimal {
        var totalPrice = BigDecimal.ZERO
        //需要删除工时的数据
        needDeleteData.forEach { item ->
            when {
                item.itemType == 6 && item.orderType == 11 -> {
                    var unitPrice = BigDecimal.ZERO
                    val partMoney = BigDecimal.ZERO

                    // Labour amount is price × number × percent × labourWeight (or 1 when
                    // car-level weighting is off) / 100, rounded half-up to 2 places, minus
                    // reduceMoney. For example, 100 × 2 × 80 × 1 / 100 = 160.00, and minus 10 that
                    // gives 150.00. number and enableCarLevelWeight must be non-null or this
                    // throws.
                    item.workingTimeDto?.let {
                        unitPrice = it.price
                            ?.multiply(it.number!!)
                            ?.multiply(it.percent)
                            ?.multiply(
                                if (it.enableCarLevelWeight!!) it.labourWeight
                                else BigDecimal.ONE
                            )
                            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                            ?.subtract(it.reduceMoney ?: BigDecimal.ZERO)
                    }

                    totalPrice = totalPrice.add(unitPrice)
                    if (partMoney == BigDecimal.ZERO) setCostPrice(unitPrice, true, 11)
                    else {
                        setCostPrice(totalPrice + partMoney, true, 11)
                        setCostPrice(partMoney, false, 13)
                    }
                }
                item.itemType == 6 && item.orderType == 12 -> {
                    var unitPrice = BigDecimal.ZERO
                    val partMoney = BigDecimal.ZERO

                    // 配件按成本价计算
                    item.partsDto?.let {
                        unitPrice = it.balanceSumCostPrice
                            ?.multiply(it.selectNumber!!)
                            ?.multiply(it.percent)
                            ?.multiply(it.partWeight ?: BigDecimal.ONE)
                            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                            ?.subtract(it.reduceMoney ?: BigDecimal.ZERO)
                    }

                    totalPrice = totalPrice.add(unitPrice)
                    if (partMoney == BigDecimal.ZERO) setCostPrice(unitPrice, true, 12)
                    else {
                        setCostPrice(totalPrice + partMoney, true, 12)
                        setCostPrice(partMoney, false, 13)
                    }
                }
            }
        }
        return totalPrice
    }

    /**
     * For a labour row (orderType 11) this collects that row plus the parts rows filed under it.
     * For any other row it returns just that row. The caller passes a copy of sourceList, so the
     * deletion set is built before anything is removed.
     */
    fun getNeedDeleteData(bean: ArrayList<OrderBean>, position: Int): ArrayList<OrderBean> {

        val needDeleteData = ArrayList<OrderBean>()
        val orderBean = bean[position]
        if (orderBean.orderType != 11) {
            needDeleteData.add(orderBean)
        } else {
            needDeleteData.add(orderBean)
            // A labour row at the end of the list has no parts after it.
            if (position == bean.size - 1) return needDeleteData
            // 工时后面紧跟配件时，一并删除该工时下的配件，直到下一个工时为止
            if (bean[position + 1].itemType == 6 && bean[position + 1].orderType == 12) {
                // Only rows after position with itemType 6 count. Rows of other itemTypes are
                // skipped and do not end the run. Because forEachIndexed is inline, the return on
                // the next labour row exits the whole function. For rows [labour, part, part,
                // labour] and position 0, it returns the first three rows.
                bean.forEachIndexed { index, item ->
                    if (item.itemType == 6) {
                        if (index > position) {
                            if (bean[index].orderType == 11) {
                                return needDeleteData
                            }
                            needDeleteData.add(bean[index])
                        }
                    }
                }
            }
        }
        return needDeleteData
    }
}
