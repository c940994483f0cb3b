package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.LinearLayout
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
import com.renbera.sz.module_order.bean.Project
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import java.math.BigDecimal

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(),
     View.OnClickListener, OrderTimeContract.View{

    private var dialog: LoadingDialog? = null

    var isPayEnable = 0         //是否可以做支付功能

    private var orderTimeAdapter: OrderTimeAdapter? = null
    val sourceList = mutableListOf<OrderBean>()

    private var workingManagementMoney: Double = 0.0
    private var partsManagementMoney: Double = 0.0
    private var taxesMoney: Double = 0.0
    private var footerTotalLayout: LinearLayout? = null

    /**
     * 获取订单详情
     */
    override fun getOrderDetailSuccess(data: HttpResult<OrderDetailData>) {
        dialog?.dismiss()
        // Only code 100301 rebuilds the list. For any other code the dialog is still dismissed but
        // the rows stay as they were.
        when(data.code){
            100301->{
                //删除部分子数据
                var index = sourceList.size - 1
                while (index >= 0) {
                     if(sourceList[index].getItemType()!=0&&
                         sourceList[index].getItemType()!=1&&
                         sourceList[index].getItemType()!=3){
                         sourceList.removeAt(index)
                     }
                    index--
                }
                refreshOrderDetail(data.biz)
            }
        }
    }
    /**
     * 联调工单详情 数据填充处理
     */
    private fun setMealAndInfo(data: OrderDetailData) {
        var countMoney = BigDecimal.ZERO
        if(data.vipPackages.size>0) {
            var otherPackageCount = 0
            data.vipPackages.forEachIndexed { index, servicePackage ->
                if(servicePackage.serviceRecordid==data.id){
                    //相等才认为是新加 不相等的话认为是打好的套餐
                    //来自于新增但是跟着当前订单的套餐
                    val memberMealDto = MemberMealDto(servicePackage.expirationDate ?: "", servicePackage.id!!, servicePackage.isBindCar ?: false,
                        servicePackage.price?.setScale(2,4) ?: BigDecimal.ZERO, "", mutableListOf<Project>(), servicePackage.name ?: "",
                        servicePackage.statusId!!,servicePackage.vipPackageTemplateId,servicePackage.employeeId,
                        servicePackage.carIds)
                    // Several employee names are joined with "、", with no trailing separator. An
                    // empty or null list leaves saleName unset.
                    if(servicePackage.employeeId!=null&&servicePackage.employeeId.size>0) {
                        if(servicePackage.employeeId.size>1){
                            val builder = StringBuilder()
                            for (i in servicePackage.employeeId.indices) {
                                if(i!=servicePackage.employeeId.size-1) {
                                    builder.append(getAdviserString(servicePackage.employeeId[i].toInt()))
                                    builder.append("、")
                                }else{
                                    builder.append(getAdviserString(servicePackage.employeeId[i].toInt()))
                                }
                            }
                            memberMealDto.saleName = builder.toString()
                        }else{
                            memberMealDto.saleName = getAdviserString(servicePackage.employeeId[0].toInt())
                        }
                    }
                    //需要统计t套餐金额
                    countMoney = countMoney.add(memberMealDto.price)
                    //插入位置不计不属于本单的套餐
                    sourceList.add(index + 2 - otherPackageCount, OrderBean(2, memberMealDto))
                }else{
                    otherPackageCount++
                }
            }
        }
        data.projects?.let {
            var pojectIndex = 0
            if(sourceList.size>0){
                // Finds the last row of type 3 (or type 1 when common projects are hidden), and
                // projects are inserted right after it. If neither is found, pojectIndex stays 0
                // and projects go to the top.
                for (index in sourceList.size-1 downTo 0){
                    if(isCommonProjectVisable()){
                        if(sourceList[index].getItemType()==3){
                            pojectIndex = index +1
                            break
                        }
                    }else{
                        if(sourceList[index].getItemType()==1){
                            pojectIndex = index +1
                            break
                        }
                    }
                }
            }
            // Rows whose labourProjectId is null or 0 are built as parts. All others become labour
            // items. Each row lands at pojectIndex+index, so the original order is kept.
            it.forEachIndexed { index, servicePackage ->
                //工时项目数据
                if((servicePackage.labourProjectId==null||servicePackage.labourProjectId==0)&&
                    (servicePackage.stockPartId!=null||servicePackage.stockPartId!=0)){
                    //说明是配件
                    val partsDto = PartsDto(BigDecimal.ZERO,servicePackage.price?:BigDecimal.ZERO,servicePackage.price?:BigDecimal.ZERO,servicePackage.stockPartId?:0,servicePackage.id?:0,
                        "",servicePackage.name?:"",""
                        ,servicePackage.categoryName?:"",servicePackage.outQytState?:-1,servicePackage.statusId?:-1,"","/",null,null)
                    partsDto.versionId=servicePackage.versionId?:0
                    // For parts, qty must be present, or this throws. Labour items fall back to
                    // their default number.
                    partsDto.selectNumber=servicePackage.qty!!
                    partsDto.percent=BigDecimal(servicePackage.discount?:0.0)
                    // If chargeTypeId is null, toString on the null result stores the text "null".
                    partsDto.charge=servicePackage.chargeTypeId?.let { chargeTypeId -> getPayTypeString(chargeTypeId) }.toString()
                    partsDto.remark=servicePackage.comment?:""
                    partsDto.reduceMoney=servicePackage.reduceMoney?:BigDecimal.ZERO
                    if(servicePackage.saleEmployeeId!=null&&servicePackage.saleEmployeeId.size>0) {
                        if(servicePackage.saleEmployeeId.size>1){
                            val builder = StringBuilder()
                            for (i in servicePackage.saleEmployeeId.indices) {
                                if(i!=servicePackage.saleEmployeeId.size-1) {
                                    builder.append(getAdviserString(servicePackage.saleEmployeeId[i].toInt()))
                                    builder.append("、")
                                }else{
                                    builder.append(getAdviserString(servicePackage.saleEmployeeId[i].toInt()))
                                }
                            }
                            partsDto.salesName = builder.toString()
                        }else{
                            partsDto.salesName = getAdviserString(servicePackage.saleEmployeeId[0].toInt())
                        }
                    }
                    var prePartsDtoPrice: BigDecimal? = BigDecimal.ZERO
                    var afterPartsDtoPrice: BigDecimal? = BigDecimal.ZERO
                    partsDto.balanceSumCostPrice?.let { costPrice ->
                        prePartsDtoPrice=costPrice.multiply(BigDecimal(partsDto.selectNumber.toString()))?.multiply(partsDto.percent)?.divide(
                            BigDecimal(100),
                            2,
                            4
                        )?.subtract(partsDto.reduceMoney?:BigDecimal.ZERO)
                    }
                    afterPartsDtoPrice=afterPartsDtoPrice.add(partsDto.reduceMoney?:BigDecimal.ZERO)
                    countMoney = countMoney.add(prePartsDtoPrice)
                    sourceList.add(pojectIndex+index, OrderBean(6, partsDto, 12))
                    // BigDecimal equality also compares scale, so a reduceMoney of 0.00 takes the
                    // else branch here.
                    if(afterPartsDtoPrice==BigDecimal.ZERO){
                        //无赠送价格
                        setCostPrice(prePartsDtoPrice!!,false,12)
                    }else{
                        // When there is a reduction, slot 12 gets the price before the reduction,
                        // and the reduction itself goes to slot 13 flagged true.
                        val allPricePartsDto = prePartsDtoPrice!!.add(afterPartsDtoPrice)
                        setCostPrice(allPricePartsDto,false,12)
                        setCostPrice(afterPartsDtoPrice,true,13)
                    }
                }else{
                    // labourProjectId cannot be null here, since null was routed to the parts
                    // branch. A null id would throw.
                    val workingTimeDto = WorkingTimeDto(servicePackage.labourProjectId!!
                        ,servicePackage.id!!
                        ,servicePackage.name?:"","",servicePackage.price?:BigDecimal.ZERO,servicePackage.categoryName?:"",servicePackage.categoryId?:0,false,servicePackage.statusId?:-1)
                    if(servicePackage.qty!=null) {
                        workingTimeDto.number = servicePackage.qty
                    }
                    workingTimeDto.versionId=servicePackage.versionId ?:0
                    workingTimeDto.percent= BigDecimal(servicePackage.discount ?:0.0)
                    workingTimeDto.charge = servicePackage.chargeTypeId?.let { chargeTypeId -> getPayTypeString(chargeTypeId) }.toString()
                    workingTimeDto.isMeal=servicePackage.vipPackageId!=null&&servicePackage.vipPackageId!=0
                    //添加备注
                    workingTimeDto.remark=servicePackage.comment?:""
                    workingTimeDto.reduceMoney=servicePackage.reduceMoney?:BigDecimal.ZERO
                    if(servicePackage.saleEmployeeId!=null&&servicePackage.saleEmployeeId.size>0) {
                        if(servicePackage.saleEmployeeId.size>1){
                            val builder = StringBuilder()
                            for (i in servicePackage.saleEmployeeId.indices) {
                                if(i!=servicePackage.saleEmployeeId.size-1) {
                                    builder.append(getAdviserString(servicePackage.saleEmployeeId[i].toInt()))
                                    builder.append("、")
                                }else{
                                    builder.append(getAdviserString(servicePackage.saleEmployeeId[i].toInt()))
                                }
                            }
                            workingTimeDto.salesName = builder.toString()
                        }else{
                            workingTimeDto.salesName = getAdviserString(servicePackage.saleEmployeeId[0].toInt())
                        }
                    }

                    if(servicePackage.workEmployeeId!=null&&servicePackage.workEmployeeId.size>0) {
                        if(servicePackage.workEmployeeId.size>1){
                            val builder = StringBuilder()
                            for (i in servicePackage.workEmployeeId.indices) {
                                if(i!=servicePackage.workEmployeeId.size-1) {
                                    builder.append(getAdviserString(servicePackage.workEmployeeId[i].toInt()))
                                    builder.append("、")
                                }else{
                                    builder.append(getAdviserString(servicePackage.workEmployeeId[i].toInt()))
                                }
                            }
                            workingTimeDto.doItName = builder.toString()
                        }else{
                            workingTimeDto.doItName = getAdviserString(servicePackage.workEmployeeId[0].toInt())
                        }
                    }

                    var pre:BigDecimal? = BigDecimal.ZERO
                    var after:BigDecimal? = BigDecimal.ZERO
                    workingTimeDto.price?.let { price ->
                        pre = price.multiply(workingTimeDto.number)?.multiply(workingTimeDto.percent)?.divide(
                            BigDecimal(100),
                            2,
                            4
                        )?.subtract(workingTimeDto.reduceMoney?:BigDecimal.ZERO)
                    }
                    after=after.add(workingTimeDto.reduceMoney?:BigDecimal.ZERO)
                    countMoney = countMoney.add(pre)
                    // The footer total becomes visible as soon as one labour item is present.
                    if(footerTotalLayout?.visibility == View.GONE) {
                        footerTotalLayout?.visibility = View.VISIBLE
                    }
                    sourceList.add(pojectIndex+index, OrderBean(6, workingTimeDto, 11))
                    if(after==BigDecimal.ZERO){
                        setCostPrice(pre!!,false,11)
                    }else{
                        val pricePre= pre!!.add(after)
                        setCostPrice(pricePre,false,11)

                        setCostPrice(after,true,13)
                    }
                }

            }
        }

        // The type 7 header row is appended only when there are additional projects, and always
        // after all other rows.
        if(data.additionalProjects.size!=0){
            val bean = OrderBean(7)
            sourceList.add(bean)
        }
       //常用项目
        data.additionalProjects.forEach { additionalDetailProject ->
            val additionalDto=AdditionDto(additionalDetailProject.additionalProjectId!!,
                if(additionalDetailProject.isOtherPay == true) 1 else 0,
                additionalDetailProject.name!!,
                "",additionalDetailProject.price!!)
            additionalDto.additionalProjectId=additionalDetailProject.id ?:0
            additionalDto.number=additionalDetailProject.qty ?: BigDecimal.ZERO
            // Discount is truncated to an int, so 95.5 becomes 95.
            additionalDto.percent=additionalDetailProject.discount?.toInt()?:0
            additionalDto.remark=additionalDetailProject.comment?:""

            var prec: BigDecimal? = BigDecimal.ZERO
            // No reduceMoney is subtracted for additional projects. For example, 20 × 3 × 80 / 100
            // = 48.00.
            additionalDto.price?.let { price ->
                prec = price.multiply(additionalDto.number)?.multiply( BigDecimal(additionalDto.percent) )
                    ?.divide(BigDecimal(100),2,4)
            }
            countMoney= countMoney.add(prec)
            sourceList.add(OrderBean(8, additionalDto))
            setCostPrice(prec!!,false,8)
        }
        // The Double is converted through its string so that 0.1 stays 0.1 rather than its binary
        // expansion. Zero or negative amounts are never added.
        if(workingManagementMoney>0){
            countMoney = countMoney.add(BigDecimal(workingManagementMoney.toString()))
        }
        if(partsManagementMoney>0){
            countMoney = countMoney.add(BigDecimal(partsManagementMoney.toString()))
        }
        if(taxesMoney>0){
            countMoney = countMoney.add(BigDecimal(taxesMoney.toString()))
        }

        val priceView = findViewById<TextView>(R.id.order_bottom_total_price)
        // The total is shown as the BigDecimal's plain text, with whatever scale the sums
        // produced.
        priceView.text = countMoney.toString()

        // The arrow is shown only while isPayEnable is 0 or negative.
        orderTimeAdapter?. showArrow(isPayEnable <= 0)
        orderTimeAdapter?.notifyDataSetChanged()

    }
}
