package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.dialog.HintDialog
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.CustomerSettlementInfoResultDto
import com.renbera.sz.module_order.bean.CustomerSoureResultDto
import com.renbera.sz.module_order.bean.ExtentDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.ArrayList

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    var clickItemPosition = 0
    private lateinit var comingSource: MutableList<String>
    var customProcess: CustomProgress? = null
    var dialog: LoadingDialog? = null
    private var headerCarTypeContent: TextView? = null
    var isChooseCustomerInfo = false
    private var isManagement = false
    private var orderTimeAdapter: RapidOrderTimeAdapter? = null
    var popupWindow: PopupWindowDialog? = null
    private var tempInsertIndex = 0
    private var tempPartsList: ArrayList<PartsDto>? = null
    private var tempPartsPercentList: List<PartsPercentDto>? = null
    private var tempWorkingList: ArrayList<WorkingTimeDto>? = null
    private var tempWorkingPercentList: List<WorkingPercentDto>? = null
    private var weChatDisposable: Disposable? = null
    val sourceList: MutableList<OrderBean> = ArrayList()
    private var customerSourceList: List<CustomerSoureResultDto>? = null
    private var pmcRate: Double? = null
    private var smcRate: Double? = null

    override fun queryUndoOrderSuccess(data: HttpResult<CustomerNoSettlementResultDto>) {
        dialog?.dismiss()
        // Only code 100301 is acted on; any other code just closes the loading dialog.
        if (data.code == 100301) {
            if (data.biz.isNoSettlement == true) {//有未结算单据时弹出提示对话框
                customProcess?.show("该车辆有未结算的服务记录！", "查看记录", "继续开单",
                        View.OnClickListener { },
                        View.OnClickListener {
                            //继续开单
                            if (isChooseCustomerInfo) {
                                // Rows are rebuilt only when the check was started by choosing a
                                // customer.
                                refreshSourceList()
                            }
                        }, false, null)
            } else if (isChooseCustomerInfo) {
                refreshSourceList()
            }
        }
    }

    override fun queryUndoOrderFail() {
        dialog?.dismiss()
    }

    //系统销毁本页面做些什么
    override fun onDestroy() {
        // Dispose the subscription so it cannot call back into a destroyed activity.
        weChatDisposable?.run {
            if (isDisposed.not()) {
                dispose()
            }
        }
        // Car values go back to empty strings and IDs to 0 when the page closes.
        setCAR_BRAND_NAME("")
        setCAR_SERIES("")
        setCAR_YEAR("")
        setCAR_MODEL("")
        setBRAND_ID(0)
        setCARLINE_ID(0)
        setMODEL_ID(0)
        popupWindow?.dismissPopupWindow()
        customProcess?.dismiss()
        super.onDestroy()
    }

    //清空车型信息及显示
    private fun resetCarModelInfo() {
        setCAR_BRAND_NAME("")
        setCAR_SERIES("")
        setCAR_YEAR("")
        setCAR_MODEL("")
        setBRAND_ID(0)
        setCARLINE_ID(0)
        setMODEL_ID(0)
        headerCarTypeContent?.text = ""
    }

    override fun checkVinExist(data: HttpResult<List<VipCustomerResultDto>>) {
        if (dialog!!.isShowing) dialog?.dismiss()
        if (data.code == 100301) {
            // A null or empty result means the VIN is not in use yet.
            if (data.biz != null && data.biz.size > 0) {
                // A VIN already on file is accepted only when it belongs to the same plate as the
                // car being edited.
                if (data.biz[0].carNo == carInfoResult?.carNo) {//如果当前Vin对应的车牌号和原来的一样，就还用原来的VIN码
                    checkInput()
                } else {//VIN码已存在,认为这开不了工单
                    showMsg("Vin码已存在,请尝试其他的VIN码")
                }
            } else {//新的VIN码，继续校验输入
                checkInput()
            }
        }
    }

    override fun queryPriceAndPercentSuccess(data: HttpResult<List<WorkingPercentDto>>) {
        if (data.code == 100301) {
            if (isChooseCustomerInfo) {//选择这个用户
                if (data.biz != null) tempWorkingPercentList = data.biz
                //选择完用户再选择配件
                if (tempPartsList!!.size == 0) {//没有配件
                    dialog?.dismiss()
                    disposePercent()
                } else {//配件
                    queryPartsPercent()
                }
            } else {
                dialog?.dismiss()
                var total = BigDecimal.ZERO
                val jishou = BigDecimal.ZERO
                val insertSize = tempWorkingList!!.size
                for (index in 0 until insertSize) {
                    val temp = tempWorkingList!![index]
                    for (p in data.biz) {
                        if (temp.id == p.id) {
                            val index1 = index
                            temp.percent = BigDecimal(p.discount)
                            temp.enableCarLevelWeight = p.enableCarLevelWeight ?: false //传入项目的车辆等级加权是否生效
                            temp.labourWeight = BigDecimal.ONE
                            // The trailing 11 (12 for parts) is the same tag passed to
                            // setCostPrice below.
                            val bean = OrderBean(6, temp, 11)
                            //项目总费用 (单价*数量*折扣百分比/100-减免金额)
                            //如果车辆等级加权生效,则计入(项目数量*项目单价*(项目折扣*项目车辆等级加权比例))
                            val subPrice = temp.price?.multiply(temp.number)?.multiply(temp.percent.multiply(if (temp.enableCarLevelWeight) temp.labourWeight else BigDecimal.ONE))?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)?.subtract(temp.reduceMoney ?: BigDecimal.ZERO)
                            total = total.add(subPrice)
                            // Rows go right after the row at tempInsertIndex, offset by the item's
                            // position in tempWorkingList, not by how many items matched. With
                            // tempInsertIndex 3, items 0 and 1 land at 4 and 5.
                            sourceList.add(tempInsertIndex + index1 + 1, bean)
                        }
                    }
                }
                setTotalPrice(total, false)
                if (jishou == BigDecimal.ZERO) {//没有减免金额
                    setCostPrice(total, false, 11)
                } else {
                    val total1 = total!!.add(jishou)
                    setCostPrice(total1, false, 11)
                    setCostPrice(jishou, true, 13)
                }
                orderTimeAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun queryPriceAndPercentFail() {
        dialog?.dismiss()
        showToast(this, "获取折扣失败")
    }

    //比较项目和配件的折扣是否发生变化
    private fun disposePercent() {
        /*
        对比折扣信息，如果有变化，弹出是否更换框
         */
        var havaNewer = false
        for (p in tempWorkingPercentList!!) {
            for (q in tempWorkingList!!) {
                if (p.id == q.id) {
                    if (q.percent.subtract(BigDecimal(p.discount)) != BigDecimal.ZERO) {//折扣信息不一样,有更新
                        havaNewer = true
                        // Break leaves only the inner loop; the outer loop keeps scanning the
                        // remaining discounts.
                        break
                    }
                }
            }
        }
        if (havaNewer.not()) {//有更新就不必继续找了
            for (p in tempWorkingPercentList!!) {
                for (q in tempPartsList!!) {
                    if (p.id == q.id) {
                        if (q.percent.subtract(BigDecimal(p.discount)) != BigDecimal.ZERO) {
                            havaNewer = true
                            break
                        }
                    }
                }
            }
        }
        if (havaNewer) {
            HintDialog(this, "当前用户与原用户金额计算发生变化，是否继续更换？", "是", "否")
        }
    }

    override fun queryPartPercentSuccess(data: HttpResult<List<PartsPercentDto>>) {
        dialog?.dismiss()
        if (data.code == 100301) {
            if (isChooseCustomerInfo) {
                // Clearing the flag here ends the customer-change flow, so later price replies
                // take the insert-rows branch.
                isChooseCustomerInfo = false
                if (data.biz != null) tempPartsPercentList = data.biz
                disposePercent()
            } else {
                var total = BigDecimal.ZERO
                val number = BigDecimal.ZERO
                val size = tempPartsList!!.size
                for (i in 0 until size) {
                    val bean = tempPartsList!![i]
                    for (j in data.biz) {
                        if (bean.id == j.id) {
                            bean.percent = j.discount
                            bean.partWeight = BigDecimal.ONE
                            val orderBean = OrderBean(6, bean, 12)
                            //配件总费用 (结余成本价*数量*折扣百分比*配件加权/100-减免金额)
                            val subPrice = bean.balanceSumCostPrice?.multiply(bean.selectNumber)?.multiply(bean.percent.multiply(bean.partWeight).divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP))?.subtract(bean.reduceMoney ?: BigDecimal.ZERO)
                            total = total!!.add(subPrice)
                            // Same placement rule as for work items: the row after the clicked row
                            // plus the part's position in tempPartsList.
                            sourceList.add(clickItemPosition + 1 + i, orderBean)
                        }
                    }
                }
                setTotalPrice(total, false)
                if (number == BigDecimal.ZERO) {//没有减免金额
                    setCostPrice(total, false, 12)
                } else {
                    val total1 = total!!.add(number)
                    setCostPrice(total1, false, 12)
                    setCostPrice(number, true, 13)
                }

                orderTimeAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun queryPartPercentFail() {
        dialog?.dismiss()
        showToast(this, "获取配件折扣失败")
    }

    //获取客户来源列表
    override fun getCustomerSoureListSuccess(data: HttpResult<List<CustomerSoureResultDto>>) {
        val biz = data.biz
        // An empty or failed result keeps the previous source names. A null name becomes the text
        // "null" through the string template.
        if (data.code == 100301 && biz != null && biz.size > 0) {
            customerSourceList = biz
            comingSource.clear()
            biz.forEach {
                 comingSource.add("${it.name}")
            }
        }
    }

    override fun getCustomerSoureListFailure() {
        dialog?.dismiss()
    }

    override fun getStoreExtentListSuccess(data: HttpResult<List<ExtentDto>>) {
        when (data.code) {
            100301 -> {
                getFlowControl()
            }
        }
    }

    override fun getStoreExtentListFail() {
        dialog?.dismiss()
    }

    override fun queryPayScoreInfoByCustomer(data: HttpResult<CustomerSettlementInfoResultDto>) {
        val biz = data.biz
        if (data.code == 100301 && biz != null) {
            // A null rate counts as 0. Rates are stored only when at least one is positive;
            // otherwise the earlier values and isManagement stay as they were.
            if ((biz.pmcRate ?: 0.0) > 0 || (biz.smcRate ?: 0.0) > 0) {
                pmcRate = biz.pmcRate
                smcRate = biz.smcRate
                isManagement = true
            }
        }
    }

    /**
     * 根据VIN查询车辆信息
     */
    override fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>) {
        val biz = data.biz
        if (data.code == 100301 && biz != null) {
            // Clear first so names from an earlier lookup don't survive when this result has no
            // vehicle name.
            resetCarModelInfo()
            if (biz.vehicleName != null )  {//有车型名称时保存车型名称及品牌、车系、车型ID
                setCAR_MODEL(biz!!.vehicleName.toString())
                setCAR_BRAND_NAME("")
                setCAR_SERIES("")
                setCAR_YEAR("")
                setBRAND_ID(biz.brandId?:0)
                setCARLINE_ID(biz.carlineId?:0)
                setMODEL_ID(biz.modelId?:0)
            } else {//没有车型名称时只保存品牌、车系、车型ID
                setCAR_MODEL("")
                setCAR_BRAND_NAME("")
                setCAR_SERIES("")
                setCAR_YEAR("")
                setBRAND_ID(biz.brandId?:0)
                setCARLINE_ID(biz.carlineId?:0)
                setMODEL_ID(biz.modelId?:0)
            }
            // The header shows only the model name, and it is empty when the lookup gave none.
            headerCarTypeContent?.text=getCAR_MODEL()

        }
    }


}
