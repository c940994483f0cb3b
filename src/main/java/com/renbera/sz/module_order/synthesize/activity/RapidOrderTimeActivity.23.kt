package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import okhttp3.FormBody
import okhttp3.MediaType

class RapidOrderTimeActivity :
    BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(),
    RapidOrderTimeContract.View,
    View.OnClickListener {

    internal var dialog: LoadingDialog? = null

    /**
     * This many sourceList rows are treated as the baseline by both edit checks, not as user
     * additions.
     */
    private var sourceSize = 0
    internal val sourceList = arrayListOf<OrderBean>()
    private var initCarInfo = false

    private var orderDetail: OrderDetailData? = null
    private var photoList = arrayListOf<ReceivingCarList>()

    /**
     * These hold the values the form started with. The new-order check compares the live fields
     * against them.
     */
    private var firstCarModel: String? = null
    private var firstVin: String? = null
    private var firstCarNumber: String? = null
    private var firstMileage: String? = null
    private var firstLastMile: String? = null
    private var firstComingTime: String? = null
    private var firstOldHandler: String? = null
    private var firstFaultDesc: String? = null
    private var firstFinishTime: String? = null
    private var firstNextMileage: String? = null
    private var firstNextTime: String? = null
    /**
     * The SeekBar position the new-order check treats as unchanged.
     */
    private var firstProgress: Int = 0
    private var firstAnnualDue: String? = null
    private var firstInsuranceExpires: String? = null
    private var firstExpectFinishTime: String? = null

    private var footerRemark: EditText? = null
    private var headerEditFaultDes: EditText? = null
    private var headerEditBackDes: EditText? = null
    private var headerVinCodeText: EditText? = null
    private var headerCarNumber: TextView? = null
    private var headerCarTypeContent: TextView? = null
    private var headerBackType: ContainerView? = null
    private var headerServiceType: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerComingLastMile: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerComingTime: ContainerView? = null
    private var headerComingSource: ContainerView? = null

    private var headerHandlerPhone: ContainerView? = null
    private var headerHandlerName: ContainerView? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null

    private var volControl: SeekBar? = null

    // True when the form differs from the loaded order (or from the initial values for a new one)
    private fun isOrderTimeEdit(): Boolean {
        // initCarInfo picks the loaded-order comparison. In that branch a missing orderDetail
        // never reports an edit.
        if (initCarInfo) {
            if (orderDetail == null) return false
            // oldStockPart 1 and 2 map to the labels shown in headerOldHandler. Any other value
            // compares as an empty field.
            var stockPart = when (orderDetail?.oldStockPart) {
                1 -> {
                    "带走"
                }
                2 -> {
                    "放弃"
                }
                else -> {
                    ""
                }
            }
            // Only visitTypeId 1 reads as "正常回访". Any other value, or null, reads as "不需回访".
            var backDesFlag =
                orderDetail?.visitTypeId?.let { if (it == 1) "正常回访" else "不需回访" } ?: "不需回访"

            // With an order loaded, the form counts as unchanged only if every field still matches
            // it. The expected row count is vipPackages plus additionalProjects, plus one more row
            // when additionalProjects is non-empty, plus projects plus sourceSize. For example, 2
            // + (3 + 1) + 1 + 2 = 9. vipPackages and additionalProjects must be non-null here. A
            // mileage of 0 compares as an empty field.
            return !(orderDetail?.comment == footerRemark?.text.toString()
                    && sourceList.size == (orderDetail?.vipPackages?.size!!
                    + (if (orderDetail?.additionalProjects?.size!! > 0)
                orderDetail?.additionalProjects?.size!! + 1 else orderDetail?.additionalProjects?.size!!)
                    + (orderDetail?.projects?.size ?: 0) + sourceSize)
                    && (orderDetail?.faultDesc ?: "") == headerEditFaultDes?.text.toString()
                    && orderDetail?.visitRemark == headerEditBackDes?.text.toString()
                    && backDesFlag == headerBackType?.content.toString()
                    && (orderDetail?.customerSourceId?.let { getComingSourceString(it) }
                ?: "直接到店") == headerComingSource?.content.toString()
                    && (orderDetail?.repairMobile ?: "") == headerHandlerPhone?.content.toString()
                    && (orderDetail?.repairMan ?: "") == headerHandlerName?.content.toString()
                    && stockPart == headerOldHandler?.content.toString()
                    && firstFinishTime == headerFinishTime?.content.toString()
                    && orderDetail?.planFinishTime == headerExpectFinishTime?.content.toString()
                    && (orderDetail?.annualDue ?: "") == headerAnnualExpireTime?.content.toString()
                    && (orderDetail?.insuranceExpires
                ?: "") == headerInsuranceExpireTime?.content.toString()
                    && (orderDetail?.nextMaintenanceMileage?.toString()
                ?: "") == headerNextTakeCareMile?.content.toString()
                    && orderDetail?.nextMaintenanceTime == headerNextTakeCareTime?.content.toString()
                    && ((if (orderDetail?.isMaintain == null) {
                ""
            } else {
                // isMaintain 1 reads as "是" and any other non-null value as "否". Null compares as
                // an empty field.
                orderDetail?.isMaintain?.let { if (it == 1) "是" else "否" } ?: ""
            })) == headerIsTakeCare?.content.toString()
                    && ((if (orderDetail?.mileage != null) {
                (if (orderDetail?.mileage?.toString()?.toInt() == 0) "" else orderDetail?.mileage.toString())
            } else {
                ""
            })) == headerComingMile?.content.toString()
                    && ((if (orderDetail?.lastMileAge != null) {
                (if (orderDetail?.lastMileAge == 0) "" else orderDetail?.lastMileAge.toString())
            } else {
                ""
            })) == headerComingLastMile?.content.toString()
                    && orderDetail?.startTime == headerComingTime?.content.toString()
                    && (orderDetail?.maintainTypeId?.let { getServiceString(it) }
                ?: "正常服务") == headerServiceType?.content.toString()
                    && orderDetail?.carModel == headerCarTypeContent?.text.toString()
                    && orderDetail?.vin == headerVinCodeText?.text.toString()
                    && orderDetail?.carNo == headerCarNumber?.text.toString())
        } else {
            // For a new order, the form is compared with the first* snapshot and the default
            // labels. Any remark, any photo, or more than sourceSize rows counts as an edit.
            return !(footerRemark?.text.toString().isEmpty()
                    && photoList.size <= 0
                    && sourceList.size <= sourceSize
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
                    && volControl?.progress == firstProgress

                    && firstMileage == headerComingMile?.content.toString()
                    && firstLastMile == headerComingLastMile?.content.toString()

                    && headerComingTime?.content.toString() == firstComingTime
                    && headerServiceType?.content.toString() == "正常服务"
                    && firstCarModel == headerCarTypeContent?.text.toString()
                    && (firstVin ?: "") == headerVinCodeText?.text.toString()
                    && firstCarNumber == headerCarNumber?.text.toString())
        }
    }

    private var weChatDialog: WeChatDialog? = null

    private var weChatUrl: String = ""

    internal var weChatCusId = 0

    /**
     * The request body is the JSON form of QrcodeFocusDto, sent as application/json. cusId goes
     * only into the request and is not stored.
     */
    internal fun requestWeChatQRCode(cusId: Int) {
        val requestDto = QrcodeFocusDto(cusId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(requestDto))
        mPresenter?.queryWeChatQRCode(body)
    }

    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        // Only response code 100301 shows the dialog. Any other code is ignored without feedback.
        if (data.code == 100301) {
            // A null biz or an empty url returns before the dialog and before followWeChat.
            if (data.biz == null || data.biz?.url.isNullOrEmpty()) return
            weChatUrl = data.biz?.url!!
            weChatDialog = WeChatDialog.showDialog(this@RapidOrderTimeActivity, weChatUrl)
            weChatDialog?.show()
            // This uses weChatCusId, not the cusId passed to requestWeChatQRCode. Callers must set
            // weChatCusId before requesting the code.
            followWeChat(weChatCusId)
        }
    }

}
