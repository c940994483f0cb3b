package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dinuscxj.progressbar.CircleProgressBar
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AdditionalProject
import com.renbera.sz.module_order.bean.CreateAndModifyServiceRecordDto
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceProjectList
import com.renbera.sz.module_order.bean.ServiceVipPackage
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    //loading弹窗
    var dialog: LoadingDialog? = null
    private var footerBreaks: TextView? = null
    private var footerOtherItemAdvice: EditText? = null
    private var footerOtherItemReport: EditText? = null
    private var footerQaName: TextView? = null
    private var footerRemark: EditText? = null
    private var footerSaleName: TextView? = null
    private var footerTaxes: TextView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerBackType: ContainerView? = null
    private var headerCarTypeContent: TextView? = null
    private var headerComingLastMile: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerComingSource: ContainerView? = null
    private var headerComingTime: ContainerView? = null
    private var headerEditBackDes: EditText? = null
    private var headerEditFaultDes: EditText? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerFaultDesTips: TextView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerHandlerName: ContainerView? = null
    private var headerHandlerPhone: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerServiceType: ContainerView? = null
    private var headerVinCodeText: EditText? = null
    //是否是车型型号
    private var isCarType: Boolean = false
    private var isShowVipPackage = false
    //是否是vin码
    private var isVIN: Boolean = true
    var orderId = 0
    private var orderTimeAdapter: RapidOrderTimeAdapter? = null
    /**
     * Sent as-is with the record; nothing here recalculates it.
     */
    private var partsManagementMoney = 0.0
    private var photoListAdapter: PhotoListAdapter? = null
    //订单id
    private var pickOrderId = 0
    /**
     * Sent unchanged beside the tax amount read from footerTaxes.
     */
    private var taxRate = 0.0
    private var volProgress: CircleProgressBar? = null
    private var workingManagementMoney = 0.0
    private var engineNumber: String? = null
    /**
     * Sent with every submission as they stand; nothing here clears them after sending.
     */
    var projectDeleteIds = arrayListOf<Int>()
    var additionalDeleteIds = arrayListOf<Int>()
    var mealDeleteIds = arrayListOf<Int>()
    var serviceId: String? = null
    private var photoDeleteList = arrayListOf<ReceivingCarList>()

    //校验表单，组装开单数据并提交
    private fun checkInput() {
        //根据当前订单状态按钮确定状态值
        serviceId = when (findViewById<TextView>(R.id.order_status_btn).text) {
            "报价" -> 4
            "施工" -> 5
            "完工" -> 20
            "返工" -> 5
            else -> 4
        }.toString()
        val saleIdList = arrayListOf<Int>()                 //套餐销售人员id
        val dataList = orderTimeAdapter?.data
        val projectList = arrayListOf<ServiceProjectList>()
        val additionalProjectDtoList = arrayListOf<AdditionalProject>()
        val memberMealDtoList = arrayListOf<ServiceVipPackage>()
        val photoList = arrayListOf<ReceivingCarList>()
        // Throws if the adapter is not set up yet. An empty list sends no project, package or
        // addition rows.
        dataList!!.let {
            for (orderItem in it) {
                // Only itemTypes 6, 2 and 8 are collected; rows of any other type are not sent.
                when (orderItem.itemType) {
                    6 -> {
                        val adviserList = arrayListOf<Int>()
                        val consigneeList = arrayListOf<Int>()
                        // Under itemType 6, orderType 11 builds a working-time row and 12 a parts
                        // row; other orderTypes add nothing.
                        when (orderItem.orderType) {
                            11 -> {
                                val salesName = orderItem.workingTimeDto?.salesName
                                val doItName = orderItem.workingTimeDto?.doItName
                                salesName?.takeIf { s -> s.isNotEmpty() }?.let { str ->
                                    if (str.contains("、")) {
                                        // Several names are joined by "、". Each name is mapped
                                        // through getAdviserId in order, and duplicates are kept.
                                        val split = str.split("、")
                                        for (info in split) {
                                            adviserList.add(getAdviserId(info))     //项目顾问，多个
                                        }
                                    } else {
                                        adviserList.add(getAdviserId(str))          //项目顾问，多个
                                    }
                                }
                                doItName?.takeIf { s -> s.isNotEmpty() }?.let { str ->
                                    if (str.contains("、")) {
                                        val split = str.split("、")
                                        for (info in split) {
                                            consigneeList.add(getAdviserId(info))       //实际施工人，多个
                                        }
                                    } else {
                                        consigneeList.add(getAdviserId(str))        //实际施工人，多个
                                    }
                                }

                                //计算金额，时长*小时费
                                var balanceSumCostPrice         //结算总成本价
                                        : BigDecimal? = orderItem.workingTimeDto?.price ?: BigDecimal.ZERO

                                val workEffectPrice = orderItem.workingTimeDto?.percent  //工时效益比%
                                        ?: BigDecimal(100)
                                val reduceMoney = orderItem.workingTimeDto?.reduceMoney     //直减
                                        ?: BigDecimal.ZERO

                                //实际判断车型后的用这个工时金额
                                val isCarLevelWeight = orderItem.workingTimeDto?.enableCarLevelWeight!!
                                // The car-level weight applies only when enableCarLevelWeight is
                                // true. The `!!` on that flag throws if workingTimeDto or the flag
                                // is null.
                                if (isCarLevelWeight) {
                                    if (balanceSumCostPrice != null) {
                                        //上面选定车型后，得到的工时系数，乘以原始工时金额
                                        balanceSumCostPrice = balanceSumCostPrice.multiply(orderItem.workingTimeDto?.labourWeight)
                                            .setScale(2, BigDecimal.ROUND_HALF_UP)
                                    }
                                }

                                // Never null here, because a missing price defaults to zero before
                                // weighting.
                                val price = balanceSumCostPrice!!                           //实时结算总金额
                                val projectId = orderItem.workingTimeDto?.projectId         //项目ID
                                val stockPartsName = orderItem.workingTimeDto?.name
                                val versionId = orderItem.workingTimeDto?.versionId         //版本号
                                val id = orderItem.workingTimeDto?.id                       //服务项目ID
                                val number = orderItem.workingTimeDto?.number              //数量
                                // Charge = price × percent / 100, rounded half-up to 2 places. For
                                // example, 200.00 at 85 gives 170.00; at the default 100 the
                                // charge equals the price.
                                val sumPrice = price.multiply(workEffectPrice)
                                    .divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)//工时收费，原始价格乘效益比%，默认除100
                                val workEffectPriceStr = workEffectPrice.toString()  //工时效益比
                                // A percent written with a decimal point is rescaled to 4 places
                                // (85.5 becomes 85.5000); a whole percent such as 85 is sent
                                // unchanged. Multiplying by 1 leaves the value as it is.
                                val workEffectPrice1 = if (workEffectPriceStr.contains(".")) {
                                    workEffectPrice.multiply((BigDecimal(1)))
                                        .setScale(4, BigDecimal.ROUND_HALF_UP)
                                } else {
                                    workEffectPrice
                                }
                                // A null charge throws; getPayTypeId maps the label to an id.
                                val payType = getPayTypeId(orderItem.workingTimeDto?.charge!!)      //收费类型
                                val type = 0 //结算类型
                                val reduceMoney1 = reduceMoney                              //直减
                                val remark = orderItem.workingTimeDto?.remark               //备注
                                // type (0) fills two slots: the one where parts rows pass the part
                                // id (ptsId), and the settlement type.
                                projectList.add(ServiceProjectList(projectId, stockPartsName, versionId, id, type, number, price, sumPrice, workEffectPrice1, payType, type, reduceMoney1, remark, adviserList, consigneeList))
                            }
                            12 -> {
                                val salesName = orderItem.partsDto?.salesName
                                val stockPartsName0 = orderItem.partsDto?.stockPartsName

                                salesName?.takeIf { s -> s.isNotEmpty() }?.let { it ->
                                    if (it.contains("、")) {
                                        val split = it.split("、")
                                        for (info in split) {
                                            adviserList.add(getAdviserId(info))
                                        }
                                    } else {
                                        adviserList.add(getAdviserId(it))
                                    }
                                }

                                //计算金额，数量*销售单价
                                var balanceSumCostPrice         //结算总成本价
                                        : BigDecimal? = orderItem.partsDto?.balanceSumCostPrice ?: BigDecimal.ZERO
                                var workEffectPrice = orderItem.partsDto?.percent           //效益比%
                                        ?: BigDecimal(100)

                                val reduceMoney: BigDecimal =
                                    orderItem.partsDto?.reduceMoney ?: BigDecimal.ZERO      //直减

                                //实际判断车型后的用这个配件金额
                                if (balanceSumCostPrice != null) {
                                    //上面选定车型后，得到的配件系数，乘以原始配件金额
                                    balanceSumCostPrice = balanceSumCostPrice?.multiply(orderItem.partsDto?.partWeight ?: BigDecimal.ONE)
                                        ?.setScale(2, BigDecimal.ROUND_HALF_UP)
                                }
                                val price = balanceSumCostPrice!!                           //实时结算总金额
                                val projectId = orderItem.partsDto?.projectId         //项目ID
                                val stockPartsName = stockPartsName0
                                val versionId = orderItem.partsDto?.versionId         //版本号
                                // Parts rows always send service item id 0; the part's own id goes
                                // in ptsId.
                                val id = 0                                          //服务项目ID 服务配件 id是0
                                val ptsId = orderItem.partsDto?.id                       //配件ID
                                val number = orderItem.partsDto?.selectNumber              //数量
                                val sumPrice = price.multiply(workEffectPrice)
                                    .divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)//配件收费，原始价格乘效益比%，默认除100
                                var workEffectPriceStr = workEffectPrice.toString()         //效益比
                                // Same percent rule as for working time: a decimal value is
                                // rescaled to 4 places, a whole one is left alone.
                                if (workEffectPriceStr.contains(".")) {
                                    workEffectPrice = workEffectPrice.multiply((BigDecimal(1)))
                                        .setScale(4, BigDecimal.ROUND_HALF_UP)
                                }
                                // Parts rows also require charge, and their settlement type comes
                                // from outQytState, which may be null.
                                val payType = getPayTypeId(orderItem.partsDto?.charge!!)  //收费类型
                                val type = orderItem.partsDto?.outQytState                  //结算类型
                                val reduceMoney1 = reduceMoney                              //直减
                                val remark = orderItem.partsDto?.remark               //备注
                                projectList.add(ServiceProjectList(projectId, stockPartsName, versionId, id, ptsId, number, price, sumPrice, workEffectPrice, payType, type, reduceMoney1, remark, adviserList, consigneeList))
                            }
                        }


                    }
                    2 -> {
                        val adviserList = arrayListOf<Int>()
                        // Package rows require memberMealDto, vipPackageTemplateId and statusId; a
                        // null in any of them throws.
                        orderItem.memberMealDto!!.let {
                            val saleName = it.saleName
                            if (!saleName.isNullOrEmpty()) {
                                if (saleName.contains("、")) {
                                    val split = saleName.split("、")
                                    for (info in split) {
                                        // saleIdList gathers sellers across all packages for the
                                        // whole order, while adviserList is per package.
                                        saleIdList.add(getAdviserId(info))
                                        adviserList.add(getAdviserId(info))
                                    }
                                } else {
                                    saleIdList.add(getAdviserId(saleName))
                                    adviserList.add(getAdviserId(saleName))
                                }
                            }

                            val id = it.id                                          //套餐项目id
                            val name = it.serviceName                                  //服务内容
                            val relationTemplateId = it.vipPackageTemplateId!!          //配置套餐模板id
                            val vipPackageId = it.statusId!!                            //套餐状态
                            val packageAmount = it.price ?: BigDecimal.ZERO             //套餐金额
                            val expirationDate = it.expirationDate ?: ""                //有效期
                            val isBindCar = it.isBindCar                                //是否绑定车辆
                            val carIds = it.carIds

                            memberMealDtoList.add(ServiceVipPackage(id, name, adviserList, relationTemplateId, vipPackageId, packageAmount, expirationDate, isBindCar, carIds))

                        }
                    }
                    8 -> {
                        val additionalProjectId = orderItem.additionDto?.additionalProjectId        //	附加服务项目ID
                        val id = orderItem.additionDto?.id                                          //附加项 id
                        val name = orderItem.additionDto?.name
                        val price = orderItem.additionDto?.price
                        val remark = orderItem.additionDto?.remark                                  //备注
                        val percent = orderItem.additionDto?.percent                                //效益比
                        // Only 1 marks a third-party charge; null or any other value sends false.
                        val isOtherPay = orderItem.additionDto?.isOtherPay == 1                     //是否第三方收费 1第三方
                        val number = orderItem.additionDto?.number                                  //数量
                        additionalProjectDtoList.add(AdditionalProject(additionalProjectId, id, name, price, remark, percent, isOtherPay, number))

                    }
                }
            }
        }

        //进车照片
        val dataList1 = photoListAdapter?.data
        // Entries from photoDeleteList are appended to the same list after the adapter's photos,
        // with the same two zero fields. No separate photo delete list is sent.
        dataList1!!.let {
            for (photo in it) {
                photoList.add(ReceivingCarList(photo.id, photo.picUrl, 0, 0, photo.stateId))
            }
        }

        //删除已有的图片
        for (photo in photoDeleteList) {
            photoList.add(ReceivingCarList(photo.id, photo.picUrl, 0, 0, photo.stateId))
        }

        //验证车辆信息数据
        val vinCode = headerVinCodeText?.text                           //	车辆vin码
        val saleId = footerSaleName?.text                               //	销售
        val qualityId = footerQaName?.text                              //	质检
        val modelName = headerCarTypeContent?.text                      //	车辆型号
        val mileage = headerComingMile?.content                         //	进厂里程数
        val lastMileage = headerComingLastMile?.content                 //	上次里程数
        val serviceType = headerServiceType?.content                    //	维修类型
        val arrivedAt = headerComingTime?.content                       //到厂时间
        val expectedFinishAt = headerExpectFinishTime?.content          //预结时间
        val finishAt = headerFinishTime?.content                        //完工时间

        val isTakeCare = headerIsTakeCare?.content         //	是否需要保养
        val nextMaintenanceDate = headerNextTakeCareTime?.content       //	下次保养日期
        val nextMaintenanceMileage = headerNextTakeCareMile?.content    //	下次保养里程数
        val insuranceExpireTime = headerInsuranceExpireTime?.content    //车险到期
        val annualVerificationTime = headerAnnualExpireTime?.content    //年检到期


        val overType = headerBackType?.content                       //返厂类型
        val repairAdvice = headerEditBackDes?.text.toString()           //车辆返厂原因
        val faultDescription = headerEditFaultDes?.text.toString()      //故障描述
        val repairAdvice1 = footerOtherItemAdvice?.text.toString()                   //其他项维修建议
        val checkReport1 = footerOtherItemReport?.text.toString()    //其他项检查报告
        val remark = footerRemark?.text.toString()                      //备注
        val originalDecorationHandler = headerOldHandler?.content        //原装饰处理
        val serviceAdvisor = headerHandlerName?.content                 //服务顾问姓名
        val serviceAdvisorMobile = headerHandlerPhone?.content          //服务顾问电话
        val sourceId = headerComingSource?.content                      //来源


        // Checks run in this order, and the first failing one shows its toast and returns. This
        // happens before the dialog opens and before anything is built or sent.
        if (isVIN) {
            if (vinCode?.isEmpty()!!) {
                showToast(this, "请输入vin码")
                return
            }
        }

        if (isCarType) {
            if (modelName?.isEmpty()!!) {
                showToast(this, "请选择车辆型号")
                return
            }
        }

        // isTipsShow marks a field as required, and its hintText doubles as the error toast. If
        // the view or its content is null, the `!!` throws instead.
        if (headerComingMile?.isTipsShow!!) {
            if (mileage?.isEmpty()!!) {
                showToast(this, headerComingMile?.hintText!!)
                return
            }
        }
        // Mileage is compared only when both readings are filled. toInt() throws on non-numeric
        // text. Equal readings pass.
        if (lastMileage?.isEmpty()!!) {

        } else {
            if (mileage?.isEmpty()!!) {

            } else {
                if (mileage.toInt() < lastMileage.toInt()) {
                    showToast(this, "进厂里程必须大于上次里程")
                    return
                }
            }

        }

        if (headerServiceType?.isTipsShow!!) {
            if (serviceType?.isEmpty()!!) {
                showToast(this, headerServiceType?.hintText!!)
                return
            }
        }


        if (headerIsTakeCare?.isTipsShow!!) {
            if (isTakeCare?.isEmpty()!!) {
                showToast(this, headerIsTakeCare?.hintText!!)
                return
            }
        }

        if (headerInsuranceExpireTime?.isTipsShow!!) {
            if (insuranceExpireTime?.isEmpty()!!) {
                showToast(this, headerInsuranceExpireTime?.hintText!!)
                return
            }
        }

        if (headerAnnualExpireTime?.isTipsShow!!) {
            if (annualVerificationTime?.isEmpty()!!) {
                showToast(this, headerAnnualExpireTime?.hintText!!)
                return
            }
        }


        // When "是" is chosen, the next date and mileage are required whatever their isTipsShow
        // says. When the answer is empty, each is required only by its own isTipsShow. "否" skips
        // both.
        if (isTakeCare.toString().isNotEmpty()) {
            if (isTakeCare == "是") {
                if (nextMaintenanceDate?.isEmpty()!!) {
                    showToast(this, headerNextTakeCareTime?.hintText!!)
                    return
                }
                if (nextMaintenanceMileage?.isEmpty()!!) {
                    showToast(this, headerNextTakeCareMile?.hintText!!)
                    return
                }
            }
        } else {
            if (headerNextTakeCareTime?.isTipsShow!!) {
                if (nextMaintenanceDate?.isEmpty()!!) {
                    showToast(this, headerNextTakeCareTime?.hintText!!)
                    return
                }
            }
            if (headerNextTakeCareMile?.isTipsShow!!) {
                if (nextMaintenanceMileage?.isEmpty()!!) {
                    showToast(this, headerNextTakeCareMile?.hintText!!)
                    return
                }
            }
        }

        if (headerHandlerName?.isTipsShow!!) {
            if (serviceAdvisor?.isEmpty()!!) {
                showToast(this, headerHandlerName?.hintText!!)
                return
            }
        }

        if (headerHandlerPhone?.isTipsShow!!) {
            if (serviceAdvisorMobile?.isEmpty()!!) {
                showToast(this, headerHandlerPhone?.hintText!!)
                return
            }
        }

        if (headerComingSource?.isTipsShow!!) {
            if (sourceId?.isEmpty()!!) {
                showToast(this, headerComingSource?.hintText!!)
                return
            }
        }

        if (headerBackType?.isTipsShow!!) {
            if (overType?.isEmpty()!!) {
                showToast(this, headerBackType?.hintText!!)
                return
            }
        }

        // The fault description is required only while its tip label is visible.
        if (headerFaultDesTips?.visibility == View.VISIBLE) {
            if (faultDescription.isEmpty()) {
                showToast(this, "请填写故障描述")
                return
            }
        }

        // True when at least one package row is in this submission.
        isShowVipPackage = memberMealDtoList.size > 0
        dialog?.show()

        val createAndModifyServiceRecordDto = CreateAndModifyServiceRecordDto(
            //带入订单相关信息
            pickOrderId,
            annualVerificationTime,                 //年检到期
            insuranceExpireTime,                    //车险到期
            footerTaxes?.text.toString().substring(1, footerTaxes?.text!!.length).toDouble(),                 //税费
            taxRate,                 //税率
            footerBreaks?.text.toString().substring(1, footerBreaks?.text!!.length).toDouble(),                //破损费
            partsManagementMoney,            //费用计算配件
            workingManagementMoney,          //费用计算工时
            orderId,
            true,
            carInfoResult?.carId,
            carInfoResult?.carNo,
            carInfoResult?.customerId,
            carInfoResult?.customerName,
            carInfoResult?.customerMobile,
            vinCode.toString(),                 //车辆vin码
            engineNumber,         //发动机号
            saleId.toString(),      //销售姓名
            this.getAdviserId(saleId.toString()),      //销售
            this.getAdviserId(qualityId.toString()),  //质检
            1,
            modelName.toString(),           //车辆型号
            //以上为车辆的一些初始信息
            null,   //车辆型号id
            getBRAND_ID(),    //车辆品牌Id
            getCAR_BRAND_NAME(),  //车辆品牌名称
            getCARLINE_ID(),  //车辆车系Id
            getCAR_SERIES(), //车辆车系
            getMODEL_ID(),   //车辆车型Id
            if (mileage.isNullOrEmpty()) 0 else mileage.toInt(),                 //本次里程数
            volProgress?.progress.toString().toString(),       //油量刻度
            getServiceId(serviceType!!),       //维修类型
            arrivedAt,          //到厂时间
            expectedFinishAt, //预结时间
            finishAt, //完工时间

            when (isTakeCare) {
                "是" -> {
                    1
                }
                "否" -> {
                    0
                }
                else -> {
                    null
                }
            },             //是否需要保养
            nextMaintenanceDate, //下次保养日期
            if (nextMaintenanceMileage.isNullOrEmpty()) null else nextMaintenanceMileage.toInt(),//下次保养里程数
            if (overType == "正常回访") 1 else 2,   //返厂类型：正常回访为1，其他为2
            repairAdvice.toString(),   //车辆返厂原因
            faultDescription.toString(),          //故障描述
            BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()),       //应收金额
            remark,          //备注
            when {
                originalDecorationHandler!!.isEmpty() -> {
                    0
                }
                originalDecorationHandler == "带走" -> {
                    1
                }
                else -> {
                    2
                }
            },   //原装饰处理：0-未填，1-带走，2-其他
            "",             //破损单号
            serviceAdvisor,          //服务顾问姓名
            repairAdvice1,         //其他项维修建议
            checkReport1,         //其他项检查报告
            serviceAdvisorMobile,    //服务顾问手机号
            getComingSourceId(sourceId.toString()),               //来源id
            "",       //进厂价格照片
            "",       //其他项
            0.0,        //里程费
            0,          //销售是否固定
            0,        //进厂质检是否固定
            "",           //安全监测卡id
            saleIdList,                 //套餐销售人员id
            projectDeleteIds,    //删除projectList的列表
            additionalDeleteIds,                //删除additionalProjectList的Id列表
            mealDeleteIds,                    //删除mealProjectList的Id列表
            projectList,    //项目列表
            photoList,                 //进车照片
            additionalProjectDtoList,
            memberMealDtoList
        )

        val parse = MediaType.parse("application/json; charset=utf-8")
        val json = Gson().toJson(createAndModifyServiceRecordDto)
        // The body is JSON text under the JSON media type; FormBody.create here is the inherited
        // RequestBody.create(MediaType, String), so nothing is form-encoded.
        val body = FormBody.create(parse, json)
        mPresenter?.createAndModifyServiceRecord(body)

    }
}
