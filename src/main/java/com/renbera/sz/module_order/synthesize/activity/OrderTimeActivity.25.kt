package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import okhttp3.MediaType

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {

    internal var photoList: MutableList<ReceivingCarList> = ArrayList() //车况照
    internal val sourceList: MutableList<OrderBean> = ArrayList() //原总工单

    private var firstCarModel = "" //车型
    private var firstVin: String? = "" //vin车架号
    private var firstCarNumber = "" //车牌号
    private var firstComingTime: String? = null  //进门时间
    private var firstMileage = "" //里程
    private var firstLastMile = "" //上次里程
    private var firstProgress = 0  //油量
    private var firstOldHandler: String? = "" //上次固定经办人
    private var firstFaultDesc = "" // 故障描述
    private var firstFinishTime: String? = "" //实际完成时间
    private var firstNextMileage = "" //下次保养里程
    private var firstNextTime: String? = "" //下次保养时间
    private var firstExpectFinishTime: String? = null //预估完成时间
    private var firstAnnualDue: String? = "" //下次年检时间
    private var firstInsuranceExpires: String? = "" //下次保险

    private var isServiceTypeDefault: Boolean = false //服务类型默认值
    internal var initCarInfo: Boolean = false //重新打开工单更新车辆信息

    internal var sourceSize: Int = 0  // 原总工单服务
    private var orderDetail: OrderDetailData? = null

    /**
     * True when the form differs from its starting state. After reopening an order it is compared
     * with orderDetail, otherwise with the first* snapshot and the defaults. A null view's text
     * becomes the string "null" through toString(), so it never matches an empty value.
     */
    internal val isOrderTimeEdit: Boolean
        get() {
            val oldHandler: String
            if (initCarInfo) {
                // With no loaded detail there is nothing to compare against, so it counts as
                // unedited.
                val orderDetail = orderDetail ?: return false
                // Any oldStockPart other than 1 or 2 compares as an empty handler.
                when (orderDetail.oldStockPart) {
                    //1带走2放弃
                    1 -> oldHandler = "带走"

                    2 -> oldHandler = "放弃"
                    else -> oldHandler = ""
                }
                //备注改变
                if ((orderDetail.comment ?: "") != footerRemark?.text.toString())
                    return true

                // A null image list counts as edited even when photoList is also empty.
                if (orderDetail.images == null || orderDetail.images!!.size != photoList.size)
                    return true
                // 附加项目非空时多计一项
                val vipSize = orderDetail.vipPackages?.size!! + if (orderDetail.additionalProjects?.size!! > 0)
                    orderDetail.additionalProjects?.size!! + 1
                else
                    orderDetail.additionalProjects?.size!!

                // Expected rows are sourceSize + vipSize + projects, e.g. 1 + 6 + 2 = 9. Any other
                // sourceList size counts as edited.
                if (sourceSize + vipSize + (orderDetail.projects?.size ?: 0) != sourceList.size)
                    return true

                if ((orderDetail.faultDesc ?: "") != headerEditFaultDes?.text.toString())
                    return true

                if ((orderDetail.visitRemark ?: "") != headerEditBackDes?.text.toString())
                    return true

                // Only visitTypeId 1 maps to "正常回访"; every other value, null included, maps to
                // "不需回访".
                if ((if (orderDetail.visitTypeId == 1) "正常回访" else "不需回访") != headerBackType?.content.toString())
                    return true

                // A null customerSourceId is shown as "直接到店".
                if ((if (orderDetail.customerSourceId != null) getComingSourceString(orderDetail.customerSourceId!!) else "直接到店") != headerComingSource?.content.toString())
                    return true

                if (orderDetail.repairMobile ?: "" != headerHandlerPhone?.content.toString())
                    return true

                if (orderDetail.repairMan ?: "" != headerHandlerName?.content.toString()) {
                    return true
                }

                if (oldHandler != headerOldHandler?.content.toString())
                    return true

                // Compared with the first snapshot, not with orderDetail.
                if (firstFinishTime != headerFinishTime?.content.toString()) {
                    return true
                }

                if (orderDetail.planFinishTime != headerExpectFinishTime?.content.toString()) {
                    return true
                }

                if ((orderDetail.annualDue ?: "") != headerAnnualExpireTime?.content.toString()) {
                    return true
                }

                if ((orderDetail.insuranceExpires ?: "") != headerInsuranceExpireTime?.content.toString()) {
                    return true
                }

                if ((orderDetail.nextMaintenanceMileage?.toString() ?: "") != headerNextTakeCareMile?.content.toString())
                    return true
                if (orderDetail.nextMaintenanceTime != headerNextTakeCareTime?.content.toString()) {
                    return true
                }

                // null shows as empty, 1 as "是", and any other value as "否".
                if ((if ((orderDetail.isMaintain == null)) "" else if ((orderDetail.isMaintain == 1)) "是" else "否") != headerIsTakeCare?.content.toString())
                    return true

                // A null or zero mileage is shown as an empty field, so both compare as "".
                if ((if (((orderDetail.mileage ?: 0) == 0)) "" else orderDetail.mileage!!.toString()) != headerComingMile?.content.toString())
                    return true

                if ((if (((orderDetail.lastMileAge ?: 0) == 0)) "" else orderDetail.lastMileAge!!.toString()) != headerComingLastMile?.content.toString())
                    return true

                if (orderDetail.startTime != headerComingTime?.content.toString())
                    return true

                // With no maintainTypeId, the expected text depends on whether a default service
                // type applies.
                if ((if ((orderDetail.maintainTypeId == null)) (if (isServiceTypeDefault) "正常服务" else "") else getServiceString(orderDetail.maintainTypeId!!)) != headerServiceType?.content.toString())
                    return true

                if (orderDetail.carModel != headerCarTypeContent?.text.toString()) {
                    return true
                }

                if (orderDetail.vin != headerVinCodeText?.text.toString()) {
                    return true
                }

                return if (orderDetail.carNo != headerCarNumber?.text.toString()) {
                    true
                } else false

            } else {
                // Unedited only if every field still holds its snapshot or default value. A null
                // volControl makes the whole check count as edited.
                return !(footerRemark?.text.toString().isEmpty() && photoList.size <= 0 && sourceList.size <= sourceSize
                        && firstFaultDesc == headerEditFaultDes?.text.toString()
                        && headerEditBackDes?.text.toString().isEmpty()
                        && headerBackType?.content.toString() == "正常回访"
                        && headerComingSource?.content.toString() == "直接到店"
                        && headerHandlerPhone?.content.toString().isEmpty()
                        && headerHandlerName?.content.toString().isEmpty()
                        && firstOldHandler == headerOldHandler?.content.toString()
                        && headerFinishTime?.content.toString().isEmpty()
                        && headerExpectFinishTime?.content.toString() == firstExpectFinishTime
                        && firstAnnualDue == headerAnnualExpireTime?.content.toString()
                        && firstInsuranceExpires == headerInsuranceExpireTime?.content.toString()
                        && firstNextMileage == headerNextTakeCareMile?.content.toString()
                        && firstNextTime == headerNextTakeCareTime?.content.toString()
                        && headerIsTakeCare?.content.toString().isEmpty()
                        && volControl != null && volControl!!.progress == firstProgress
                        && firstMileage == headerComingMile?.content.toString()
                        && firstLastMile == headerComingLastMile?.content.toString()
                        && headerComingTime?.content.toString() == firstComingTime
                        && headerServiceType?.content.toString() == (if (!isServiceTypeDefault) "" else "正常服务")
                        && firstCarModel == headerCarTypeContent?.text.toString()
                        && (firstVin ?: "") == headerVinCodeText?.text.toString()
                        && firstCarNumber == headerCarNumber?.text.toString())
            }

        }

    private var headerCarTypeContent: TextView? = null //车型
    private var headerVinCodeText: EditText? = null //vin车架号
    private var headerCarNumber: TextView? = null //车牌号
    private var headerComingTime: ContainerView? = null //进门时间
    private var headerComingMile: ContainerView? = null //进门里程
    private var headerComingLastMile: ContainerView? = null //上次里程
    private var headerServiceType: ContainerView? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerHandlerName: ContainerView? = null
    private var headerHandlerPhone: ContainerView? = null
    private var headerComingSource: ContainerView? = null
    private var headerBackType: ContainerView? = null
    private var headerEditBackDes: EditText? = null
    private var headerEditFaultDes: EditText? = null
    private var footerRemark: EditText? = null
    private var volControl: SeekBar? = null

    internal fun requestWeChatQRCode(cusId: Int) {
        val body = QrcodeFocusDto(cusId)
        // The DTO is sent as a UTF-8 JSON body. If mPresenter is null, no request is made.
        val requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body))
        mPresenter?.queryWeChatQRCode(requestBody)
    }
}
