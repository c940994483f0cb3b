package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.dialog.HintDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.bean.CustomerSettlementInfoResultDto
import com.renbera.sz.module_order.bean.CustomerSoureResultDto
import com.renbera.sz.module_order.bean.ExtentDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import java.math.BigDecimal

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {

    private lateinit var comingSource:MutableList<String>
    private var orderTimeAdapter: OrderTimeAdapter? = null
    var dialog: LoadingDialog? = null
    private var tempWorkingList: ArrayList<WorkingTimeDto>? = null
    private var tempWorkingPercentList: List<WorkingPercentDto>? = null
    private var tempPartsList: ArrayList<PartsDto>? = null
    private var tempPartsPercentList: List<PartsPercentDto>? = null
    private var tempInsertIndex: Int = 0
    var isChooseCustomerInfo: Boolean = false
    var clickItemPosition: Int = 0
    private var headerCarTypeContent: TextView? = null
    val sourceList: MutableList<OrderBean> = ArrayList()
    private var customerSourceList: List<CustomerSoureResultDto>? = null

    override fun queryPriceAndPercentSuccess(data: HttpResult<MutableList<WorkingPercentDto>>) {
        // Any code other than 100301 is ignored, and the dialog is not dismissed.
        if (data.code == 100301) {
            // When set, the discounts are only compared after a customer change, and no rows are
            // added.
            if (isChooseCustomerInfo) {
                if (data.biz != null) {
                    tempWorkingPercentList = data.biz
                }
                // tempPartsList must be set before this response arrives, or the !! throws.
                // Working-time discounts are held until the parts discounts come back.
                if (tempPartsList!!.size != 0) {//全部工时判断有没有配件
                    queryPartsPercent()
                } else {//无配件
                    dialog?.dismiss()
                    disposePercent()
                }
            } else {
                dialog?.dismiss()
                var totlaEnableCarLevelWeightPrice = BigDecimal.ZERO
                var totlaUnEnableCarLevelWeightPrice = BigDecimal.ZERO
                for (i in 0 until tempWorkingList?.size!!) {
                    val bean = tempWorkingList!![i]
                    for (data1 in data.biz!!) {
                        if (bean.id == data1.id) {
                            bean.percent = BigDecimal(data1.discount)
                            bean.enableCarLevelWeight = data1.enableCarLevelWeight ?: false
                            bean.labourWeight = BigDecimal.ONE
                            val orderBean = OrderBean(6, bean, 11)
                            // Rounds to 2 places, half up, before reduceMoney is taken off. With
                            // price 50, number 2, percent 80 and a weight of 1: 50 × 2 × 80 / 100
                            // = 80.00, and a reduceMoney of 5 gives 75.00. A null price makes the
                            // result null.
                            val price = bean.price?.multiply(bean.number)?.multiply(bean.percent.multiply(if (bean.enableCarLevelWeight) bean.labourWeight else BigDecimal.ONE))?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)?.subtract(bean.reduceMoney ?: BigDecimal.ZERO)
                            totlaEnableCarLevelWeightPrice = totlaEnableCarLevelWeightPrice.add(price)
                            // Each matched item goes in after row tempInsertIndex, at offset i
                            // from its place in tempWorkingList, so rows keep the working list's
                            // order.
                            sourceList.add(tempInsertIndex + i + 1, orderBean)
                        }
                    }
                }
                setTotalPrice(totlaEnableCarLevelWeightPrice, false)
                if (totlaUnEnableCarLevelWeightPrice == BigDecimal.ZERO) {
                    setCostPrice(totlaEnableCarLevelWeightPrice, false, 11)
                } else {
                    val workingPrice = totlaEnableCarLevelWeightPrice.add(totlaUnEnableCarLevelWeightPrice)
                    setCostPrice(workingPrice, false, 11)
                    setCostPrice(totlaUnEnableCarLevelWeightPrice, true, 13)
                }
                orderTimeAdapter?.notifyDataSetChanged()
            }
        }
    }

   override fun queryPriceAndPercentFail() {
        dialog?.dismiss()
        showToast(this, "获取折扣失败")
    }

    /**
     * 处理更换用户时折扣变化的情况
     */
    private fun disposePercent() {
        var isAlter = false//折扣是否发生变化
        for (data in tempWorkingPercentList!!) {
            for (tempWork in tempWorkingList!!) {
                if (data.id == tempWork.id) {
                    // Only items whose id appears in the discount list are compared. Items with no
                    // match never mark a change.
                    if (tempWork.percent.subtract(BigDecimal(data.discount)) != BigDecimal.ZERO) {
                        isAlter = true
                        // This break leaves only the inner loop, but isAlter stays true once set.
                        break
                    }
                }
            }
        }
        // Parts are checked only when no working-time discount has changed.
        if (!isAlter) {
            for (data in tempWorkingPercentList!!) {
                for (tempPart in tempPartsList!!) {
                    if (data.id == tempPart.id) {
                        if (tempPart.percent.subtract(BigDecimal(data.discount)) != BigDecimal.ZERO) {
                            isAlter = true
                            break
                        }
                    }
                }
            }
        }
        if (isAlter) {
            HintDialog(this,"当前用户与原用户金额计算发生变化，是否继续更换？","是","否")
        }
    }

    override fun queryPartPercentSuccess(data: HttpResult<MutableList<PartsPercentDto>>) {
        dialog?.dismiss()
        if (data.code == 100301) {
            if (isChooseCustomerInfo) {
                // The flag is cleared first, so later discount responses take the add-rows path
                // instead of the comparison.
                isChooseCustomerInfo = false
                if (data.biz != null) {
                    tempPartsPercentList = data.biz
                }
                disposePercent()
            } else {
                var totlaEnableCarLevelWeightPrice = BigDecimal.ZERO
                var totlaUnEnableCarLevelWeightPrice = BigDecimal.ZERO
                for (i in 0 until tempPartsList?.size!!) {
                    val bean = tempPartsList!![i]
                    for (data1 in data.biz!!) {
                        if (bean.id == data1.id) {
                            bean.percent = data1.discount
                            bean.partWeight = BigDecimal.ONE
                            val orderBean = OrderBean(6, bean, 12)
                            // Only the rate is rounded to 2 places: a percent of 87.5 becomes
                            // 0.88. With cost 30, selectNumber 2, percent 90 and no reduceMoney,
                            // the result is 30 × 2 × 0.90 = 54.00.
                            val price = bean.balanceSumCostPrice?.multiply(bean.selectNumber)?.multiply(bean.percent.multiply(bean.partWeight).divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)?.subtract(bean.reduceMoney ?: BigDecimal.ZERO))
                            totlaEnableCarLevelWeightPrice = totlaEnableCarLevelWeightPrice.add(price)
                            // Rows are inserted after clickItemPosition, at offset i from each
                            // part's place in tempPartsList.
                            sourceList.add(clickItemPosition + 1 + i, orderBean)
                        }
                    }
                }
                setTotalPrice(totlaEnableCarLevelWeightPrice, false)
                if (totlaUnEnableCarLevelWeightPrice == BigDecimal.ZERO) {
                    setCostPrice(totlaEnableCarLevelWeightPrice, false, 12)
                } else {
                    val microPrice = totlaEnableCarLevelWeightPrice.add(totlaUnEnableCarLevelWeightPrice)
                    setCostPrice(microPrice, false, 12)
                    setCostPrice(totlaUnEnableCarLevelWeightPrice, true, 13)
                }
                orderTimeAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun queryPartPercentFail() {
        dialog?.dismiss()
        showToast(this, "获取配件折扣失败")
    }

    override fun getCustomerSoureListSuccess(data: HttpResult<MutableList<CustomerSoureResultDto>>) {
        // An empty or failed result keeps the previous source names. comingSource must be
        // initialised before this runs, since it is lateinit.
        if (data.code == 100301 && data.biz != null && data.biz!!.size > 0) {
            customerSourceList = data.biz
            comingSource.clear()
            for (temp in data.biz!!) {
                comingSource.add(temp.name.toString())
            }
        }
    }

    override fun getCustomerSoureListFailure() {
        dialog?.dismiss()
    }

    override fun getStoreExtentListSuccess(data: HttpResult<MutableList<ExtentDto>>) {
        if (data.code==100301){
            // Flow control is fetched only after the extent list succeeds. Any other code leaves
            // the loading dialog open.
            getFlowControl()
        }
    }

    override fun getStoreExtentListFail() {
        dialog?.dismiss()
    }


    private var pmcRate:Double?=null
    private var smcRate:Double?=null
    private var limitreducemoney:Double?=null
    private var isManagement:Boolean=false
    override fun queryPayScoreInfoByCustomerFail(data: HttpResult<CustomerSettlementInfoResultDto?>) {
        dialog?.dismiss()
    }


    override fun queryPayScoreInfoByCustomer(data: HttpResult<CustomerSettlementInfoResultDto?>) {
        val result=data.biz
        // Management settings are stored only when at least one rate is positive. isManagement is
        // never set back to false here.
        if (data.code==100301&&result!=null&&((result.pmcRate!=null&&result.pmcRate!! >0)||(result.smcRate!=null&&result.smcRate!! >0))){
            pmcRate=result.pmcRate
            smcRate=result.smcRate
            limitreducemoney=result.limitreducemoney
            isManagement=true
        }
    }

    override fun queryCarByVin(data: HttpResult<VinSearchCarResultDto?>) {
        val result=data.biz
        if (data.code==100301&&result!=null){
            // The old model info is cleared first so brand, series and year from an earlier car
            // don't remain. Missing ids are stored as 0.
            resetCarModelInfo()
            setCAR_MODEL(result.vehicleName?:"")
            setCAR_BRAND_NAME("")
            setCAR_SERIES("")
            setCAR_YEAR("")
            setBRAND_ID(result.brandId?:0)
            setCARLINE_ID(result.carlineId?:0)
            setMODEL_ID(result.modelId?:0)
            headerCarTypeContent?.text = getCAR_MODEL()
        }
    }




}
