package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import java.math.BigDecimal

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(),
        RapidOrderTimeContract.View,
        View.OnClickListener {

    private var dialog: LoadingDialog? = null
    private var isEditSaleName = false
    private var isPayEnable = 0

    private var orderTimeAdapter: RapidOrderTimeAdapter? = null
    private var partsManagementMoney = 0.0
    private var workingManagementMoney = 0.0//工时费综合提成
    private var taxesMoney = 0.0


    private val sourceList: MutableList<OrderBean> = mutableListOf()

    override fun getOrderDetailSuccess(data: HttpResult<OrderDetailData>) {
        dialog?.dismiss()
        // Any other code only dismisses the dialog and leaves the list untouched.
        if (data.code == 100301) {
            //先清空之前有数据的条目
            for (index in sourceList.size - 1 downTo 0) {
                // Walking from the end keeps the remaining indices valid after removeAt. Items of
                // type 0, 1 and 3 survive, and every item built from the previous detail is
                // dropped so a reload does not duplicate them.
                if (sourceList[index].itemType == 0 ||
                        sourceList[index].itemType == 1 ||
                        sourceList[index].itemType == 3) {// 保留 type 为 0、1、3 的条目

                } else {
                    sourceList.removeAt(index)
                }
            }

            refreshOrderDetail(data.biz)
        }
    }

    // 根据订单详情生成套餐、配件、工时和附加费条目，并计算总价
    private fun setMealAndInfo(data: OrderDetailData) {
        var currentMoney = BigDecimal.ZERO
        if (data.vipPackages.size > 0) {
            var index = 0
            data.vipPackages.forEachIndexed { position, p ->// 处理会员套餐
                if (p.serviceRecordid != data.id) {
                    index++
                } else {
                    // id and statusId must be non-null, or !! throws.
                    val mealDto = MemberMealDto(p.expirationDate
                            ?: "", p.id!!, p.isBindCar ?: false, p.price?.setScale(2, BigDecimal.ROUND_HALF_UP)
                            ?: BigDecimal.ZERO, "", mutableListOf(), p.name
                            ?: "", p.statusId!!, p.vipPackageTemplateId, p.employeeId, p.carIds)
                    if (p.employeeId != null && p.employeeId.size > 0) {//有接待人
                        if (p.employeeId.size > 1) {//还有好几个
                            // This joins names with "、", for example three ids give "A、B、C". A
                            // single id skips the separator.
                            val sb = StringBuilder()
                            for (o in p.employeeId.indices) {//将接待人名字拼接成字符串
                                if (o != p.employeeId.size - 1) {
                                    sb.append(getAdviserString(p.employeeId[o])).append("、")
                                } else {
                                    sb.append(getAdviserString(p.employeeId[o]))
                                }
                            }
                            mealDto.saleName = sb.toString()
                        } else {
                            mealDto.saleName = getAdviserString(p.employeeId[0])
                        }
                    }

                    currentMoney = currentMoney.add(mealDto.price)
                    val bean = OrderBean(2, mealDto)
                    // index counts the packages skipped so far, so matching packages fill slots 2,
                    // 3, ... in order. For example, with packages [other, mine, mine], they land
                    // at 1+2-1=2 and 2+2-1=3. sourceList must already hold at least two items, or
                    // add throws.
                    sourceList.add(position + 2 - index, bean)
                }
            }
        }
        if (data.projects != null && data.projects.size > 0) {
            // Projects go right after the last type 3 item (or the last type 1 item when common
            // projects are hidden). If there is no such item, or the list is empty, they start at
            // 0.
            val index = if (sourceList.size > 0) {
                var i = 0
                for (j in sourceList.size - 1 downTo 0) {
                    if (if(isCommonProjectVisable()) sourceList[j].itemType == 3 else sourceList[j].itemType == 1) {
                        i = j + 1//往后再顺延
                        break
                    }
                }
                i
            } else {
                0
            }
            data.projects.forEachIndexed { position, p ->

                var salesName: String? = null
                // Any entry whose labourProjectId is null or 0 is built as a part, and
                // stockPartId!! then throws if that id is null.
                if ((p.labourProjectId == null || p.labourProjectId == 0) && (p.stockPartId != null || p.stockPartId != 0)) {
                    val partsDto = PartsDto(BigDecimal.ZERO, p.price
                            ?: BigDecimal.ZERO, p.price
                            ?: BigDecimal.ZERO, p.stockPartId!!, p.id!!, "", p.name
                            ?: "", "", p.categoryName ?: "", p.outQytState
                            ?: -1, -1, "", "/", null, null)
                    partsDto.versionId = (p.versionId ?: 0).toInt()
                    partsDto.selectNumber = p.qty!!
                    // BigDecimal(Double) keeps the exact binary value of the discount, which then
                    // feeds the rounded amount below.
                    partsDto.percent = BigDecimal(p.discount ?: 0.0)
                    // When chargeTypeId is null, toString on the null result yields the text
                    // "null", not an empty string.
                    partsDto.charge = p.chargeTypeId?.let { getPayTypeString(it) }.toString()
                    partsDto.remark = p.comment ?: ""
                    partsDto.reduceMoney = p.reduceMoney ?: BigDecimal.ZERO
                    if (p.saleEmployeeId != null && p.saleEmployeeId.size > 0) {//有接待人
                        if (p.saleEmployeeId.size > 1) {//还有好几个
                            val sb = StringBuilder()
                            for (o in p.saleEmployeeId.indices) {//将接待人名字拼接成字符串
                                if (o != p.saleEmployeeId.size - 1) {
                                    sb.append(getAdviserString(p.saleEmployeeId[o])).append("、")
                                } else {
                                    sb.append(getAdviserString(p.saleEmployeeId[o]))
                                }
                            }
                            salesName = sb.toString()
                        } else {
                            salesName = getAdviserString(p.saleEmployeeId[0])
                        }
                    } else {
                        if (isEditSaleName) {
                            salesName = this.FULL_NAME
                        } else {
                            salesName = ""
                        }
                    }
                    partsDto.salesName = salesName
                    var money = BigDecimal.ZERO
                    // This starts at zero for each item, so the reduction booked under 13 is per
                    // line, not cumulative.
                    var partsReduceMoney = BigDecimal.ZERO
                    partsDto.balanceSumCostPrice?.let {
                        // The line amount is price × qty × percent / 100, rounded half up to 2
                        // places, minus reduceMoney. For example, 50 × 2 × 90 / 100 = 90.00, and
                        // with a reduction of 5 the amount is 85.00.
                        money = it.multiply(BigDecimal(partsDto.selectNumber.toString()))
                                ?.multiply(partsDto.percent)
                                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                                ?.subtract(partsDto.reduceMoney ?: BigDecimal.ZERO)
                    }
                    currentMoney = currentMoney.add(money)
                    partsReduceMoney = partsReduceMoney.add(partsDto.reduceMoney ?: BigDecimal.ZERO)

                    // The tag given to OrderBean here matches the one passed to setCostPrice
                    // below, so keep the two in step.
                    sourceList.add(position + index, OrderBean(6, partsDto, 12))
                    // BigDecimal == uses equals, which also compares scale, so a reduceMoney of
                    // 0.00 is not equal to ZERO and takes the else branch with a zero reduction.
                    if(partsReduceMoney== BigDecimal.ZERO){
                        setCostPrice(money,false,12)
                    }else{
                        // Adding the reduction back gives the amount before reduction (85.00 + 5 =
                        // 90.00), which is booked under 12. The reduction itself is booked under
                        // 13.
                        val plusOrMinus = money.add(partsReduceMoney)
                        setCostPrice(plusOrMinus, false, 12)
                        setCostPrice(partsReduceMoney, true, 13)
                    }

                } else {
                    var projectReduceMoney = BigDecimal.ZERO
                    val projectDto = WorkingTimeDto(p.labourProjectId!!, p.id!!, p.name
                            ?: "", "", p.price ?: BigDecimal.ZERO, p.categoryName
                            ?: "", p.categoryId ?: 0, false)

                    // When qty is null, number keeps the default set by WorkingTimeDto.
                    if (p.qty != null) {
                        projectDto.number = p.qty
                    }
                    projectDto.versionId = (p.versionId ?: 0).toInt()

                    projectDto.percent = BigDecimal(p.discount ?: 0.0)
                    projectDto.charge = p.chargeTypeId?.let { getPayTypeString(it) }.toString()
                    // A project counts as a package item only when vipPackageId is non-null and
                    // non-zero.
                    projectDto.isMeal = p.vipPackageId != null && p.vipPackageId != 0
                    projectDto.remark = p.comment ?: ""
                    projectDto.reduceMoney = p.reduceMoney ?: BigDecimal.ZERO
                    if (p.saleEmployeeId != null && p.saleEmployeeId.size > 0) {//有接待人
                        if (p.saleEmployeeId.size > 1) {//还有好几个
                            val sb = StringBuilder()
                            for (o in p.saleEmployeeId.indices) {//将接待人名字拼接成字符串
                                if (o != p.saleEmployeeId.size - 1) {
                                    sb.append(getAdviserString(p.saleEmployeeId[o])).append("、")
                                } else {
                                    sb.append(getAdviserString(p.saleEmployeeId[o]))
                                }
                            }
                            projectDto.salesName = sb.toString()
                        } else {
                            projectDto.salesName = getAdviserString(p.saleEmployeeId[0])
                        }
                    } else {
                        if (isEditSaleName) {
                            projectDto.salesName = this.FULL_NAME
                        } else {
                            projectDto.salesName = ""
                        }
                    }
                    if (p.workEmployeeId != null && p.workEmployeeId.size > 0) {//有施工人
                        if (p.workEmployeeId.size > 1) {//还有好几个
                            val sb = StringBuilder()
                            for (o in p.workEmployeeId.indices) {//将施工人名字拼接成字符串
                                if (o != p.workEmployeeId.size - 1) {
                                    sb.append(getAdviserString(p.workEmployeeId[o])).append("、")
                                } else {
                                    sb.append(getAdviserString(p.workEmployeeId[o]))
                                }
                            }
                            projectDto.doItName = sb.toString()
                        } else {
                            projectDto.doItName = getAdviserString(p.workEmployeeId[0])
                        }
                    }


                    var money = BigDecimal.ZERO
                    projectDto.price?.let {
                        // This uses the same formula as parts: price × number × percent / 100,
                        // rounded to 2 places, minus reduceMoney.
                        money = it.multiply(projectDto.number)
                                ?.multiply(projectDto.percent)
                                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                                ?.subtract(projectDto.reduceMoney ?: BigDecimal.ZERO)
                    }
                    currentMoney = currentMoney.add(money)
                    projectReduceMoney = projectReduceMoney.add(projectDto.reduceMoney ?: BigDecimal.ZERO)

                    sourceList.add(position + index, OrderBean(6, projectDto, 11))
                    if(projectReduceMoney== BigDecimal.ZERO){
                        setCostPrice(money, false, 11)
                    }else{
                        // The pre-reduction amount is booked under 11 and the reduction under 13,
                        // mirroring the parts branch.
                        val plusOrMinus = money.add(projectReduceMoney)
                        setCostPrice(plusOrMinus, false, 11)
                        setCostPrice(projectReduceMoney, true, 13)
                    }
                }

            }
        }

        //获取附加费
        if (data.additionalProjects.size > 0) {
            //添加附加费标题
            val title = OrderBean(7)
            sourceList.add(title)

            for (addBean in data.additionalProjects) {
                // additionalProjectId, name and price must be non-null, or !! throws.
                val additionDto = AdditionDto(addBean.additionalProjectId!!, if (addBean.isOtherPay == true) 1 else 0,
                        addBean.name!!, "", addBean.price!!)
                additionDto.additionalProjectId = addBean.id?.toInt() ?: 0
                additionDto.number = addBean.qty ?: BigDecimal.ZERO
                // The discount is truncated to an Int, so 85.5 becomes 85.
                additionDto.percent = addBean.discount?.toInt() ?: 0
                additionDto.remark = addBean.comment ?: ""

                var PrecentPrice = BigDecimal.ZERO
                additionDto.price?.let {
                    // Additions carry no reduction: price × qty × percent / 100, for example 20 ×
                    // 3 × 50 / 100 = 30.00.
                    PrecentPrice = it.multiply(additionDto.number)?.multiply(BigDecimal(additionDto.percent))?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                }

                currentMoney = currentMoney.add(PrecentPrice)
                val bean = OrderBean(8, additionDto)
                // Additions are appended at the end of the list, after the type 7 title.
                sourceList.add(bean)
                setCostPrice(PrecentPrice, false, 8)
            }
        }

        //有提成或税费时，将对应金额加到总价上
        if (workingManagementMoney > 0) {
            // Going through toString keeps the printed decimal (0.1 stays 0.1) instead of the
            // binary expansion BigDecimal(Double) would give. Only positive amounts are added.
            currentMoney = currentMoney.add(BigDecimal(workingManagementMoney.toString()))
        }
        if (partsManagementMoney > 0) {
            currentMoney = currentMoney.add(BigDecimal(partsManagementMoney.toString()))
        }
        if (taxesMoney > 0) {
            currentMoney = currentMoney.add(BigDecimal(taxesMoney.toString()))
        }

        // The total is not rescaled, so its scale is the largest scale among the amounts added.
        findViewById<TextView>(R.id.order_bottom_total_price).text = currentMoney.toString()
        if (isPayEnable > 0) {
            orderTimeAdapter?.showArrow(false)
        }
        // Items were inserted at several positions, so the whole list is refreshed.
        orderTimeAdapter?.notifyDataSetChanged()
    }

}
