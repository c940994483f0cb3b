package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.PartsIdRequestDto
import com.renbera.sz.module_order.bean.PartsPercentRequestDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.WorkingPercentRequestDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import java.math.BigDecimal
import java.math.RoundingMode
import okhttp3.FormBody
import okhttp3.MediaType

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {

    private var isEditSaleName: Boolean = false

    private var orderTimeAdapter: RapidOrderTimeAdapter?=null

    /**
     * 是否点击选择车型弹框
     */
    var isChooseCustomerInfo: Boolean = false

    var carInfoResult: ReceivingCarOrderInfoResultDto? = null

    var dialog: LoadingDialog? = null

    /**
     * 获取当前点击item 位置
     */
    var clickItemPosition: Int = 0


    private var tempWorkingList: ArrayList<WorkingTimeDto>? = null
    private var tempPartsList: ArrayList<PartsDto>? = null


    private var tempInsertIndex = 0

    val sourceList: MutableList<OrderBean> = ArrayList()





    /**
     * 设置附加服务费
     */
    private fun setAddition(partsList: ArrayList<AdditionDto>): BigDecimal {
        // Sums only the amount added by this call: the increase of merged rows plus the full cost
        // of new rows.
        var totalP = BigDecimal.ZERO
        val size = sourceList.size

        for ((i, additionDto) in partsList.withIndex()) {
            if (i == 0) {
                //先找出附加模块第一个添加位置
                if (sourceList.size > 0) {
                    // Header row 7 is added only when the list does not already end in an addition
                    // row (8), so a run of additions stays under one header.
                    if (sourceList[size - 1].itemType != 8) {
                        sourceList.add(OrderBean(7))
                    }
                } else {
                    sourceList.add(OrderBean(7))
                }
            }

            var isExists = false
            // Percent is forced to 100, so a new row costs price × number, e.g. 12.50 × 3 × 100 /
            // 100 = 37.50.
            additionDto.percent = 100
            // Size is re-read for each addition, so a row appended earlier in the same batch is
            // found and merged instead of duplicated.
            val size1 = sourceList.size

            //先查找是否存在
            var j = 0
            while (j < size1) {
                if (sourceList[j].itemType == 8) {
                    val orderAdditionDto = sourceList[j].additionDto
                    if (orderAdditionDto != null && orderAdditionDto.id == additionDto.id) {
                        isExists = true
                        orderAdditionDto.number = orderAdditionDto.number.add(additionDto.number)//数量相加

                        // Only the added number is priced, at the existing row's percent, e.g.
                        // price 10, added 2, percent 80 gives 16.00.
                        val costPrice = orderAdditionDto.price
                                ?.multiply(additionDto.number)
                                ?.multiply(BigDecimal(orderAdditionDto.percent))
                                ?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                        totalP = totalP.add(costPrice)

                        break
                    }

                }
                ++j
            }
            if (!isExists) {
                //新增数据
                val s = OrderBean(8, additionDto)
                val cost = additionDto.price?.multiply(additionDto.number)?.multiply(BigDecimal(additionDto.percent))?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                totalP = totalP.add(cost)
                sourceList.add(s)
            }
        }
        return totalP
    }


    /**
     * 配件数据处理
     */
    private fun doPartList(partsList: ArrayList<PartsDto>) {
        // Reset to 0 so that, when no type 6 / order type 11 row lies at or before the clicked
        // position, the id search starts at index 1.
        tempInsertIndex = 0
        tempPartsList = arrayListOf()
        var price = BigDecimal.ZERO//用来计算除数数据
        var reduceMoney = BigDecimal.ZERO//折扣金额


        //找到在当前位置最近的折扣项目
        for (i in clickItemPosition downTo 0) {
            if (sourceList[i].itemType == 6) {
                if (sourceList[i].orderType != null && sourceList[i].orderType == 11) {
                    tempInsertIndex = i
                    break
                }
            }
        }

        var isNew = false
        partsList.forEach { p ->
            run {
                var isExists = false//是否存在
                //判断是否存在
                for (j in tempInsertIndex + 1..clickItemPosition) {
                    // Only rows after the nearest order type 11 row, up to the clicked position,
                    // are searched for the same part id.
                    if (sourceList[j].itemType == 6) {
                        if (sourceList[j].orderType != null && sourceList[j].orderType == 12) {
                            if (sourceList[j].partsDto != null) {
                                if (sourceList[j].partsDto?.id == p.id) {//item存在
                                    isExists = true
                                    val orderPartsDto = sourceList[j].partsDto
                                    orderPartsDto?.let { o ->
                                        o.selectNumber = o.selectNumber.add(p.selectNumber)//数量相加
                                        o.id = p.id//重置id
                                        p.partWeight = BigDecimal.ONE
                                        // Example: cost 20, added 2, percent 90, weight 1 gives
                                        // 36.00, then the part's reduceMoney is subtracted.
                                        val cost = o.balanceSumCostPrice
                                                ?.multiply(p.selectNumber)
                                                ?.multiply(
                                                        o.percent.multiply(p.partWeight)
                                                )?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)?.minus(p.reduceMoney ?: BigDecimal.ZERO)
                                        price = price.add(cost)
                                        if (p.reduceMoney != null) {
                                            reduceMoney = reduceMoney.add(p.reduceMoney)//同一种配件加和
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
                // New parts are not priced here; they wait in tempPartsList until the percent
                // query returns.
                if (!isExists) {
                    p.salesName = if (isEditSaleName) FULL_NAME else ""
                    p.charge = "自费"
                    p.partWeight = BigDecimal.ONE
                    tempPartsList?.add(p)
                    isNew = true
                }
            }
        }

        // The query runs only when at least one part is new; merged rows only need a redraw.
        if (isNew) {
            queryPartsPercent()
        } else {
            orderTimeAdapter?.notifyDataSetChanged()
        }

        setTotalPrice(price, false)

        // BigDecimal equality also compares scale, so a sum of 0.00 takes the second branch.
        if (reduceMoney == BigDecimal.ZERO) {
            setCostPrice(price, false, 12)
        } else {
            setCostPrice(price.add(reduceMoney), false, 12)//配件成本价=配件金额+折扣金额
            setCostPrice(reduceMoney, true, 13)//折扣金额
        }
    }


    /**
     * 查询配件折扣
     */
    private fun queryPartsPercent() {
        // The loading dialog is skipped while the customer info choice is in progress.
        if (!isChooseCustomerInfo) {
            dialog?.show()
        }

        val list = arrayListOf<PartsIdRequestDto>()
        for (p in tempPartsList!!) {
            list.add(PartsIdRequestDto(p.id, 0))
        }

        // Both customerId and carId must be set, or this throws.
        val dto = PartsPercentRequestDto(carInfoResult?.customerId!!, carInfoResult?.carId!!, list)

        // The request is sent as a JSON body, not as form fields.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))

        mPresenter?.queryPartPercent(body)

    }


    /**
     * 通用模块是否存在
     */
    private fun isCommonProjectVisable(): Boolean {
        var isExists = false

        for (orderBean in sourceList) {
            if (orderBean.itemType == 3) {
                isExists = true
                break
            }
        }
        return isExists
    }


    /**
     * 工时项目
     */
    private fun doWorkingTime(listWorkingModel: ArrayList<WorkingTimeDto>) {
        tempInsertIndex = 0
        tempWorkingList = arrayListOf()
        var price = BigDecimal.ZERO//用来计算除数数据
        val reduceMoney = BigDecimal.ZERO//折扣金额

        // With an empty list nothing is merged, queried or added to the totals.
        if (sourceList.size > 0) {
            //找到在当前位置最近的折扣项目
            for (i in sourceList.size - 1 downTo 0) {
                // The anchor is the last type 6 row, or else the last type 3 row when the common
                // module exists, or else the last type 1 row.
                if (sourceList[i].itemType == 6 || if (isCommonProjectVisable()) sourceList[i].itemType == 3 else sourceList[i].itemType == 1) {
                    tempInsertIndex = i
                    break
                }
            }

            var isNew = false
            listWorkingModel.forEach { w ->
                run {
                    var isExists = false//是否存在

                    //判断是否存在
                    for (i in 0 until sourceList.size) {
                        // Working items are matched by name across the whole list, unlike parts,
                        // which are matched by id within one block.
                        if (sourceList[i].itemType == 6) {
                            if (sourceList[i].orderType != null && sourceList[i].orderType == 11) {
                                val modelList = sourceList[i].workingTimeDto
                                if (modelList?.name.equals(w.name)) {
                                    isExists = true
                                    if (w.isMeal) {
                                        modelList?.id = w.id
                                        modelList?.isMeal = w.isMeal
                                    }
                                    modelList!!.let { wmm ->
                                        wmm.number = wmm.number.add(w.number)
                                        wmm.id = w.id

                                        // Example: price 50, added 1, percent 100, weight 1.2 when
                                        // car level weight is on gives 60.00, less the row's
                                        // reduceMoney.
                                        val cost = wmm.price?.multiply(w.number)?.multiply(wmm.percent.multiply(if (wmm.enableCarLevelWeight) wmm.labourWeight else BigDecimal.ONE))?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)?.minus(wmm.reduceMoney ?: BigDecimal.ZERO)
                                        price = price.add(cost)
                                    }
                                    break
                                }
                            }
                        }
                    }

                    if (!isExists) {
                        w.salesName = if (isEditSaleName) FULL_NAME else ""
                        w.charge = "自费"
                        w.labourWeight = BigDecimal.ONE
                        tempWorkingList?.add(w)
                        isNew = true
                    }
                }
            }
            if (isNew) {
                queryWorkingPercent()
            } else {
                orderTimeAdapter?.notifyDataSetChanged()
            }

            setTotalPrice(price, false)

            if (reduceMoney == BigDecimal.ZERO) {
                setCostPrice(price, false, 11)
            } else {
                setCostPrice(price.add(reduceMoney), false, 11)//工时成本价=工时金额+折扣金额
                setCostPrice(reduceMoney, true, 13)//折扣金额
            }
        }


    }


    /**
     * 查找工时费折扣
     */
    private fun queryWorkingPercent() {
        // No request is sent, and no dialog is shown, when the list is empty or the car or
        // customer id is missing.
        if (tempWorkingList!!.size > 0) {
            if (carInfoResult?.carId != null && carInfoResult?.customerId != null) {
                dialog?.show()
                val workingList = arrayListOf<Int>()

                tempWorkingList!!.forEach {
                    workingList.add(it.id)

                }
                val workingPercentRequestDto = WorkingPercentRequestDto(workingList, carInfoResult?.carId, carInfoResult?.customerId)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(workingPercentRequestDto))
                mPresenter?.queryPriceAndPercent(body)
            }
        }
    }


    /**
     * 增加总价格
     */
    internal fun setTotalPrice(price: BigDecimal, isDelete: Boolean) {
        // The shown total must parse as a plain decimal; the result is kept to 2 places, e.g.
        // "100.00" plus 37.5 shows "137.50".
        if (isDelete) {
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()).subtract(price).setScale(2, RoundingMode.HALF_UP).toString()
        } else {
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()).add(price).setScale(2, RoundingMode.HALF_UP).toString()
        }
    }

}
