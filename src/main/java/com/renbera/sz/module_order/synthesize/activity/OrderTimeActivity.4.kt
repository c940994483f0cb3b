package com.renbera.sz.module_order.synthesize.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dinuscxj.progressbar.CircleProgressBar
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AdditionalProject
import com.renbera.sz.module_order.bean.OrderCreateRequestData
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceProjectList
import com.renbera.sz.module_order.bean.ServiceVipPackage
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * Editing screen for a combined service order. It gathers the list rows, photos and form fields
 * and submits them in one JSON request to create or modify the record.
 */
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(),
    OrderTimeContract.View, View.OnClickListener {

    /**
     * 0 marks a record not yet created; submitting then sends serviceStatus 8.
     */
    @JvmField
    var orderId: Int = 0

    private var pickOrderId: Int = 0

    //加载中
    var dialog: LoadingDialog? = null

    @JvmField
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null

    //综合单列表
    private var orderTimeAdapter: OrderTimeAdapter? = null

    //接车照片列表
    private var photoListAdapter: PhotoListAdapter? = null

    //是否能支付
    var isPayEnable:Int = 0

    //为true时返回会通知刷新工单界面
    private var isCheckInput = false

    //车型是否必填
    private var isCarType:Boolean=false

    //是否必填vin
    private var isVIN:Boolean = false

    /**
     * taxRate and the two management fees are passed into the request unchanged.
     */
    private var taxRate  = 0.00//税率

    private var limitreducemoney: Double? = 0.00  //最大减免金额

    private var partsManagementMoney = 0.00//配件管理费

    private var workingManagementMoney = 0.00//工时管理费

    //车型
    private var headerCarTypeContent: TextView? = null

    //vin码
    private var headerVinCodeText: EditText? = null

    //进厂里程
    private var headerComingMile: ContainerView? = null

    //上次里程
    private var headerComingLastMile: ContainerView? = null

    //接待类型
    private var headerServiceType: ContainerView? = null

    //进厂日期
    private var headerComingTime: ContainerView? = null

    //预计完工时间
    private var headerExpectFinishTime: ContainerView? = null

    //实际完工时间
    private var headerFinishTime: ContainerView? = null

    //是否提车
    private var headerIsTakeCare: ContainerView? = null

    //下次预计保养
    private var headerNextTakeCareTime: ContainerView? = null

    //下次预计保养里程
    private var headerNextTakeCareMile: ContainerView? = null

    //保险到期日
    private var headerInsuranceExpireTime: ContainerView? = null

    //年检到期日
    private var headerAnnualExpireTime: ContainerView? = null

    //回访方式
    private var headerBackType: ContainerView? = null

    //回访描述
    private var headerEditBackDes: EditText? = null

    //故障描述
    private var headerEditFaultDes: EditText? = null

    //提示补充故障描述
    private var headerFaultDesTips: TextView? = null

    //油量
    private var volProgress: CircleProgressBar? = null

    //油量提示
    private var headerOilControlTips: TextView? = null

    //是否带走旧件
    private var headerOldHandler: ContainerView? = null

    //接待人
    private var headerHandlerName: ContainerView? = null

    //接待电话
    private var headerHandlerPhone: ContainerView? = null

    //来店原因
    private var headerComingSource: ContainerView? = null

    //费用金额
    private var headerFeeAmount: ContainerView? = null

    //保险公司
    private var headerClaimsCompany: ContainerView? = null

    //定损人
    private var headerAdjusterName: ContainerView? = null

    //定损人电话
    private var headerAdjusterPhone: ContainerView? = null

    //来源保养
    private var headerSourceMaintenance: ContainerView? = null

    //接待员
    private var footerSaleName: TextView? = null

    //质检
    private var footerQaName: TextView? = null

    //其他项建议
    private var footerOtherItemAdvice: EditText? = null

    //其他项报告
    private var footerOtherItemReport: EditText? = null

    //税费
    private var footerTaxes: TextView? = null

    //减免
    private var footerBreaks: TextView? = null

    //备注
    private var footerRemark: EditText? = null

    //角色id 为0时校验必填项
    private var h5RoleId = 0

    //是否显示VIP套餐
    private var isShowVipPackage = false

    /**
     * When true, a receptionist must be chosen before submitting.
     */
    private var isWaiter = true

    private var engineNumber:String? = null

    //删除工时 配件项目id
    lateinit var projectDeleteIds:List<Int>

    //删除增项id
    lateinit var additionalDeleteIds:List<Int>

    /**
     * Removed VIP package ids, sent as exVipPackageIds.
     */
    lateinit var mealDeleteIds:List<Int>

    lateinit var serviceId: String

    //已删除的照片
    private var photoDeleteList: List<ReceivingCarList> = ArrayList()

    /**
     * The refresh event is posted whenever isCheckInput is true, even if the user then stays on
     * the screen. Once payment is enabled, back always finishes without the unsaved-changes
     * prompt.
     */
    override fun onBackPressed() {
        if (isCheckInput) {
            EventBus.getDefault().post(MessageEvent("刷新工单界面"))
        }
        if (isPayEnable > 0) {
            finish()
        } else if (isOrderTimeEdit()) {
            TipsDialog(this, "综合单信息尚未保存提交，是否要退出？", "是", "否")
        } else {
            finish()
        }
    }

    /**
     * Collects every list row, photo and header/footer field into one OrderCreateRequestData,
     * validates it, and hands it to the presenter. Every lateinit delete-id list must be assigned
     * first, or reading it throws UninitializedPropertyAccessException.
     */
    private fun checkInput() {
        //接待员ids
        val orderSalesIds = arrayListOf<Int>()
        //工时及配件项目
        val projectList = arrayListOf<ServiceProjectList>()

        //接车照片
        val photoList = arrayListOf<ReceivingCarList>()
        //增项
        val additionalList = arrayListOf<AdditionalProject>()
        //提交vip数据
        val vipPackageList = arrayListOf<ServiceVipPackage>()
        // Only three row types are read. Type 6 holds labour (orderType 11) or parts (orderType
        // 12), type 2 holds a VIP package, and type 8 holds an add-on. Rows of any other type add
        // nothing to the request.
        orderTimeAdapter!!.data.forEach {
            if (it.itemType == 6) {
                val saleAdviserIds = arrayListOf<Int>()
                val doItEmployeeIds = arrayListOf<Int>()
                when (it.orderType) {
                    11 -> {
                        val salesName = it.workingTimeDto?.salesName
                        val doItName = it.workingTimeDto?.doItName
                        if (!salesName.isNullOrEmpty()) {
                            // Several names joined by "、" are split, and each name is mapped
                            // through getAdviserId in the same order.
                            if (salesName.contains("、")) {
                                val finishSaleName = salesName.split("、")
                                finishSaleName.forEach {
                                    saleAdviserIds.add(getAdviserId(it))
                                }
                            } else {
                                saleAdviserIds.add(getAdviserId(salesName))
                            }
                        }
                        if (!doItName.isNullOrEmpty()) {
                            if (doItName.contains("、")) {
                                val finishDoItEmployeeName = doItName.split("、")
                                finishDoItEmployeeName.forEach {
                                    doItEmployeeIds.add(getAdviserId(it))
                                }
                            } else {
                                doItEmployeeIds.add(getAdviserId(doItName))
                            }
                        }
                        // For labour rows the unit price is scaled by labourWeight only when
                        // enableCarLevelWeight is set, rounded half-up to 2 places, e.g. 100 ×
                        // 1.15 = 115.00. The `!!` throws if the row has no workingTimeDto or the
                        // flag is null.
                        var price = it.workingTimeDto?.price?:BigDecimal.ZERO
                        var percent = it.workingTimeDto?.percent?:BigDecimal(100)
                        val reduceMoney = it.workingTimeDto?.reduceMoney?:BigDecimal.ZERO
                        if (it.workingTimeDto?.enableCarLevelWeight!!) {
                            price = price.multiply(it.workingTimeDto?.labourWeight)
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                        }
                        // The labour fee sent is price × percent / 100 at 2 places half-up, e.g.
                        // 115.00 × 85 / 100 = 97.75. A percent with a decimal point is rescaled to
                        // 4 places (85.5 → 85.5000), and a whole percent is passed as it is.
                        // Labour rows put their own id in the fourth slot and 0 in the fifth.
                        projectList.add(
                            ServiceProjectList(
                                it.workingTimeDto?.projectId, //项目id
                                it.workingTimeDto?.name,  //项目名称
                                it.workingTimeDto?.versionId,//版本id
                                it.workingTimeDto?.id,
                                0,//库存id 工时传0
                                it.workingTimeDto?.number, //数量
                                price, //单价
                                price.multiply(percent).divide(
                                    BigDecimal(100),
                                    2,
                                    BigDecimal.ROUND_HALF_UP
                                ),//工时费 保留2位小数 单价*折扣
                                //带小数的折扣保留4位小数
                                if (percent.toString().contains(".")) percent.multiply(BigDecimal(1))
                                    .setScale(4, BigDecimal.ROUND_HALF_UP) else percent,
                                getPayTypeId(it.workingTimeDto?.charge!!), //付费类型
                                0,//是否售后
                                reduceMoney,//减免金额
                                it.workingTimeDto?.remark, //工时备注
                                saleAdviserIds,//销售ids
                                doItEmployeeIds //施工id
                            )
                        )
                    }
                    12 -> {
                        val salesName = it.partsDto?.salesName

                        if (!salesName.isNullOrEmpty()) {
                            if (salesName.contains("、")) {
                                val finishSaleName = salesName.split("、")
                                finishSaleName.forEach {
                                    saleAdviserIds.add(getAdviserId(it))
                                }
                            } else {
                                saleAdviserIds.add(getAdviserId(salesName))
                            }
                        }
                        var cost = it.partsDto?.balanceSumCostPrice?:BigDecimal.ZERO
                        var percent = it.partsDto?.percent?:BigDecimal(100)
                        val reduceMoney = it.partsDto?.reduceMoney?:BigDecimal.ZERO
                        val weight = it.partsDto?.partWeight?:BigDecimal.ONE
                        // Parts cost is weighted by partWeight (1 when absent) before the fee is
                        // derived, e.g. 40.00 × 1.2 = 48.00, then 48.00 × 90 / 100 = 43.20. The
                        // `!!` on charge throws if it is null.
                        cost = cost.multiply(weight).setScale(2, BigDecimal.ROUND_HALF_UP)
                        // Parts rows swap the id slots: 0 goes in the fourth and partsDto.id in
                        // the fifth. doItEmployeeIds stays empty for parts.
                        projectList.add(
                            ServiceProjectList(
                                it.partsDto?.projectId, //项目id
                                it.partsDto?.stockPartsName,  //项目名称
                                it.partsDto?.versionId,//版本id
                                0,
                                it.partsDto?.id,
                                it.partsDto?.selectNumber, //数量
                                cost, //配件成本 乘以配件权重
                                cost.multiply(percent).divide(
                                    BigDecimal(100),
                                    2,
                                    BigDecimal.ROUND_HALF_UP
                                ),//配件费 保留2位小数 成本*折扣
                                //带小数的折扣保留4位小数
                                if (percent.toString().contains(".")) percent.multiply(BigDecimal(1))
                                    .setScale(4, BigDecimal.ROUND_HALF_UP) else percent,
                                getPayTypeId(it.partsDto?.charge!!), //付费类型
                                it.partsDto?.outQytState,//是否售后
                                reduceMoney,//减免金额
                                it.partsDto?.remark, //配件备注
                                saleAdviserIds,//销售ids
                                doItEmployeeIds //施工id
                            )
                        )
                    }
                }
            } else if (it.itemType == 2) {
                //人员ids
                val saleAdviserIds = arrayListOf<Int>()
                val saleName = it.memberMealDto?.saleName
                if (!saleName.isNullOrEmpty()) {
                    if (saleName.contains("、")) {
                        val finishSaleName = saleName.split("、")
                        finishSaleName.forEach {
                            // Only VIP package rows feed the order-level saleAdvisers list. A name
                            // appearing in two packages is added twice.
                            orderSalesIds.add(getAdviserId(it))
                            saleAdviserIds.add(getAdviserId(it))
                        }
                    } else {
                        orderSalesIds.add(getAdviserId(saleName))
                        saleAdviserIds.add(getAdviserId(saleName))
                    }
                }
                vipPackageList.add(
                    ServiceVipPackage(
                        it.memberMealDto?.id,
                        it.memberMealDto?.serviceName,
                        saleAdviserIds,
                        it.memberMealDto?.vipPackageTemplateId!!,
                        it.memberMealDto?.statusId!!,
                        it.memberMealDto?.price?: BigDecimal.ZERO,
                        it.memberMealDto?.expirationDate?:"",
                        it.memberMealDto?.isBindCar?:false,
                        it.memberMealDto?.carIds
                    )
                )
            }
            //增项
            else if (it.itemType == 8) {
                // isOtherPay is sent as true only when it equals 1.
                additionalList.add(
                    AdditionalProject(
                        it.additionDto?.additionalProjectId,
                        it.additionDto?.id,
                        it.additionDto?.name,
                        it.additionDto?.price,
                        it.additionDto?.remark,
                        it.additionDto?.percent,
                        it.additionDto?.isOtherPay==1,
                        it.additionDto?.number
                    )
                )
            }
        }

        // The submitted photos are the current ones followed by the deleted ones, built the same
        // way. The server can only tell them apart by stateId.
        photoListAdapter!!.data.forEach {
            photoList.add(ReceivingCarList(it.id, it.picUrl,0,0,it.stateId))
        }

        //并上已删除的照片
        photoDeleteList.forEach {
            photoList.add(ReceivingCarList(it.id, it.picUrl,0,0,it.stateId))
        }

        val vin = headerVinCodeText?.text
        val sale = footerSaleName?.text
        val qa = footerQaName?.text
        val carType = headerCarTypeContent?.text
        val comingMile = headerComingMile?.content
        val comingLastMile = headerComingLastMile?.content
        val serviceType = headerServiceType?.content
        val comingTime = headerComingTime?.content
        val expectFinishTime = headerExpectFinishTime?.content
        val finishTime = headerFinishTime?.content
        val isTakeCare = headerIsTakeCare?.content
        val nextTakeCareTime = headerNextTakeCareTime?.content
        val nextTakeCareMile = headerNextTakeCareMile?.content
        val insuranceExpireTime = headerInsuranceExpireTime?.content
        val annualExpireTime = headerAnnualExpireTime?.content
        val backType = headerBackType?.content
        // If the view is null, toString() yields "null", not an empty string.
        val backDescribe = headerEditBackDes?.text.toString()
        val faultDes = headerEditFaultDes?.text.toString()
        val otherItemAdvice = footerOtherItemAdvice?.text.toString()
        val otherItemReport = footerOtherItemReport?.text.toString()
        val remark = footerRemark?.text.toString()
        val oldHandler = headerOldHandler?.content
        val handlerName = headerHandlerName?.content
        val handlerPhone = headerHandlerPhone?.content
        val comingSource = headerComingSource?.content
        var claimsCompany = headerClaimsCompany?.content
        var feeAmount = headerFeeAmount?.content
        var adjusterName = headerAdjusterName?.content
        var adjusterPhone = headerAdjusterPhone?.content
        var pushrepairSource = headerSourceMaintenance?.content
        // Insurance-related fields are blanked unless the service type is "保险", so hidden values
        // are never submitted.
        if (serviceType != "保险") {
            feeAmount = ""
            claimsCompany = ""
            pushrepairSource = ""
            adjusterName = ""
            adjusterPhone = ""
        }
        // The first character of the reductions text is skipped and the rest is parsed as a
        // Double, so "x12.50" gives 12.50. A blank or non-numeric remainder throws before any
        // check runs. This runs for every role, not only when h5RoleId is 0.
        val breaks = footerBreaks?.text.toString().substring(1, footerBreaks!!.text!!.length)
            .toDouble()
        // Required-field checks apply only when h5RoleId is 0; other roles submit unchecked. The
        // checks stop at the first failure with a toast, so their order decides which message
        // appears.
        if (h5RoleId == 0) {
            if (isVIN ) {
                if (vin!!.isEmpty()) {
                    showToast("请输入vin码")
                    return
                }
            }
            if (isCarType) {
                if (carType!!.isEmpty()) {
                    showToast("请选择车辆型号")
                    return
                }
            }
            if(headerComingMile!!.isTipsShow) {
                if(comingMile!!.isEmpty()) {
                    showToast(headerComingMile!!.hintText!!)
                    return
                }
            }
            // Both mileages are parsed with toInt(), and the comparison only runs when both are
            // filled in. Non-integer text throws NumberFormatException.
            if (!comingLastMile!!.isEmpty()) {
                if (!comingMile!!.isEmpty() && comingMile.toInt() < comingLastMile.toInt()) {
                    showToast("进厂里程必须大于上次里程")
                    return
                }
            }
            if (serviceType!!.isEmpty()) {
                showToast(headerServiceType!!.hintText!!)
                return
            }
            if (headerIsTakeCare!!.isTipsShow) {
                if (isTakeCare!!.isEmpty()) {
                    showToast(headerIsTakeCare!!.hintText!!)
                    return
                }
            }
            if(headerInsuranceExpireTime!!.isTipsShow) {
                if (insuranceExpireTime!!.isEmpty()) {
                    showToast(headerInsuranceExpireTime!!.hintText!!)
                    return
                }
            }
            if(headerAnnualExpireTime!!.isTipsShow) {
                if (annualExpireTime!!.isEmpty()) {
                    showToast(headerAnnualExpireTime!!.hintText!!)
                    return
                }
            }
            // Answering "是" makes both the next-maintenance time and mileage mandatory, whatever
            // isTipsShow says. A null value becomes "null" here and matches neither branch.
            if (isTakeCare.toString().isNotEmpty()) {
                if (isTakeCare == "是") {
                    if (nextTakeCareTime!!.isEmpty()) {
                        showToast(headerNextTakeCareTime!!.hintText!!)
                        return
                    } else if (nextTakeCareMile!!.isEmpty()) {
                        showToast(headerNextTakeCareMile!!.hintText!!)
                        return
                    }
                }
            } else {
                if(headerNextTakeCareTime!!.isTipsShow) {
                    if (nextTakeCareTime!!.isEmpty()) {
                        showToast(headerNextTakeCareTime!!.hintText!!)
                        return
                    }
                }
                if(headerNextTakeCareMile!!.isTipsShow){
                    if(nextTakeCareMile!!.isEmpty()){
                        showToast(headerNextTakeCareMile!!.hintText!!)
                        return
                    }
                }
            }
            if(headerHandlerName!!.isTipsShow){
                if(handlerName!!.isEmpty()) {
                    showToast(headerHandlerName!!.hintText!!)
                    return
                }
            }
            if(headerHandlerPhone!!.isTipsShow){
                if(handlerPhone!!.isEmpty()) {
                    showToast(headerHandlerPhone!!.hintText!!)
                    return
                }
            }
            if(headerComingSource!!.isTipsShow){
                if(comingSource!!.isEmpty()) {
                    showToast(headerComingSource!!.hintText!!)
                    return
                }
            }
            if(headerBackType!!.isTipsShow){
                if(backType!!.isEmpty()){
                    showToast(headerBackType!!.hintText!!)
                    return
                }
            }
            if(headerOilControlTips?.visibility==View.VISIBLE) {
                if(volProgress?.progress==0){
                    showToast("请选择油量")
                    return
                }
            }
            if(headerFaultDesTips?.visibility==View.VISIBLE) {
                if(faultDes.isEmpty()){
                    showToast("请填写故障描述")
                    return
                }
            }
            if(isWaiter){
                if(sale!!.isEmpty()){
                    showToast("请选择接待员")
                    return
                }
            }
            // A null limitreducemoney means the reductions amount has no cap.
            if(limitreducemoney!=null){
                if(breaks>limitreducemoney!!){
                    showToast("已超过最大减免金额")
                    return
                }
            }

        }

        // serviceId is overwritten on every submit. When orderId is 0 it is not used for
        // serviceStatus, which is fixed at 8.
        serviceId = getServiceState().toString()

        // Recomputed from the rows on each submit.
        isShowVipPackage = vipPackageList.size>0

        // The loading dialog is shown only after all checks pass.
        dialog?.show()
        // Mileage sends 0 when empty, but nextMileage sends null. takeFlag is 1, 0 or null. Any
        // back-visit type other than "正常回访", including empty, sends 2. oldInstruction is 0 when
        // empty, 1 for "带走" and 2 otherwise. costAmount is rounded half-up to 2 places (12.345 →
        // 12.35). balancePrice parses the total view's text with BigDecimal, so that text must be
        // a plain number.
        val data = OrderCreateRequestData(
            serviceStatus = if(orderId==0) 8
            else serviceId.toInt(),
            pickCarId = pickOrderId,
            annualDate = annualExpireTime,//年检有效期
            insuranceDate = insuranceExpireTime,//保险到期时间
            taxesItem = "",//税费项
            taxes = footerTaxes?.text.toString().substring(1, footerTaxes!!.text!!.length)
                .toDouble(),//税费
            taxRate = taxRate,//税率
            reduceMoney = breaks,//减免金额
            partsManageMoney = partsManagementMoney,
            labourManageMoney = workingManagementMoney,
            id = orderId,
            infoChange = true,//车辆顾客信息有没有调整
            carId = carInfoResult?.carId,
            carNo = carInfoResult?.carNo,
            customerId = carInfoResult?.customerId,
            customerName = carInfoResult?.customerName,
            customerMobile = carInfoResult?.customerMobile,
            vin = vin.toString(),
            engineNumber = engineNumber,
            adviserName = sale.toString(),
            adviserId = getAdviserId(sale.toString()),
            qaAdviserId = getAdviserId(qa.toString()),
            qaAdviserName = null,
            brandId = 0,
            carTypeName = carType.toString(),
            carTypeId = getBRAND_ID(),
            carBrandName = getCAR_BRAND_NAME(),
            carlineId = getCARLINE_ID(),
            carlineName = getCAR_SERIES(),
            modelId = getMODEL_ID(),
            mileage = (if (TextUtils.isEmpty(comingMile)) "0" else comingMile)?.toInt(),
            fuelStoreScale = volProgress?.progress.toString(),
            serviceTypeId = getServiceId(serviceType!!),
            serviceTime = comingTime,
            takeTime = expectFinishTime,
            carTime = finishTime,
            takeFlag = if (isTakeCare=="是") 1 else if(isTakeCare=="否") 0 else null,
            nextTime = nextTakeCareTime,
            nextMileage = (if (TextUtils.isEmpty(nextTakeCareMile)) null else nextTakeCareMile)?.toInt(),
            reVisitMode = if (backType=="正常回访") 1 else 2,
            remark = backDescribe,
            faultDescription = faultDes,
            balancePrice = BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()),
            msRemark = remark,
            oldInstruction = if (oldHandler!!.isEmpty()) {
                0
            } else {
                if (oldHandler == "带走") 1 else 2
            },
            dispatcher = handlerName,
            finishInfoMsContent = otherItemAdvice,
            finishInfoMsContentURL = otherItemReport,
            customerMobileSource = (handlerPhone),
            customerCauseId = getComingSourceId(comingSource.toString()),
            handleName = adjusterName, //经办人
            handleMobile = adjusterPhone,//经办人电话
            costAmount = if (feeAmount.isNullOrEmpty()) null else  BigDecimal(feeAmount).setScale(2,BigDecimal.ROUND_HALF_UP).toDouble(),//费用金额
            pushrepairSourceId = if(!pushrepairSource.isNullOrEmpty()) getPushrepairSourceId(pushrepairSource) else null,
            insuredCompanyId = if(!claimsCompany.isNullOrEmpty()) getClaimsCompanyId(claimsCompany) else null,
            insuredCompanyName = claimsCompany.toString(),
            saleAdvisers = orderSalesIds,
            exProjectIds = projectDeleteIds,
            exAdditionalProjectIds = additionalDeleteIds,
            exVipPackageIds = mealDeleteIds,
            itemList = projectList,
            recordImgList = photoList,
            additionalProjects = additionalList,
            vipPackages = vipPackageList
        )


        // The body is the Gson JSON of data with a JSON media type. Calling create on FormBody
        // only reaches the inherited RequestBody.create.
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(data)
        )
        mPresenter?.createAndModifyServiceRecord(body)

    }


}
