package com.renbera.sz.module_order.synthesize.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.dinuscxj.progressbar.CircleProgressBar
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VinSearchCarDto
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), View.OnClickListener,
        RapidOrderTimeContract.View {

    internal var dialog: LoadingDialog? = null
    private var volProgress: CircleProgressBar? = null
    private var volControl: SeekBar? = null
    private var headerCarTypeContent: TextView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerComingLastMile: ContainerView? = null
    private var headerVinCodeText: EditText? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerEditFaultDes: EditText? = null
    private var wechatImage: ImageView? = null
    private var wechatText: TextView? = null
    private var wechatLayout: FrameLayout? = null
    private var footerSaleName: TextView? = null
    internal var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    internal var weChatCusId: Int = 0// 入场微信绑定车主的ID
    internal var isChooseCustomerInfo = false
    internal var byScanVIN = false
    private var ifModifyCustomerInfo = false
    private var pickUpInfo: PickUpInfo? = null
    private var engineNumber: String? = null

    private var firstAnnualDue: String? = null
    private var firstInsuranceExpires: String? = null
    private var firstProgress = 0
    private var firstVin: String? = null
    private var firstCarModel: String? = null
    private var firstMileage = ""
    private var firstLastMile = ""
    private var firstOldHandler = ""
    private var firstFaultDesc: String? = null
    private var firstNextMileage = ""
    private var firstNextTime = ""

    private var initCarInfo = false

    override fun queryCustomerInfoByCarNoSuccess(data: HttpResult<ReceivingCarOrderInfoResultDto>) {

        // Only result code 100301 fills the form. Any other code leaves every field and the
        // loading dialog as they are.
        if (data.code == 100301) {

            // On the first load the car model and VIN are saved as baseline values. The dialog
            // stays open here; on later loads it is closed straight away.
            if (initCarInfo) {

                initCarInfo = false

                data.biz.carModel?.let { firstCarModel = it }

                firstVin = data.biz.vin

                val carNo = data.biz.carNo

                // Unfinished orders are checked only when a plate number exists and the customer
                // was neither edited nor picked from a list.
                if (!carNo.isNullOrEmpty() &&
                        !ifModifyCustomerInfo &&
                        !isChooseCustomerInfo) {

                    queryUndoOrder(carNo)
                }

            } else {
                dialog?.dismiss()
            }

            this.carInfoResult = data.biz

            initScoreInfo()

            headerCarTypeContent?.text = data.biz.carModel ?: ""
            // The VIN is set before this watcher is added, so filling it here does not start this
            // watcher's lookup.
            headerVinCodeText?.setText(data.biz.vin)
            headerVinCodeText?.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                    // A lookup runs only for a typed VIN, never a scanned one. It also needs a
                    // regex rule and exactly 17 characters.
                    if (byScanVIN.not() && VIN_REGEX_RULE.isNullOrEmpty().not()) {

                        if (!s.isNullOrEmpty() && s.length == 17) {

                            if (CarInfoValidateUtil.isVin(s.toString(), VIN_REGEX_RULE)) {
                                val bodyModel = VinSearchCarDto(s.toString())
                                val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bodyModel))
                                mPresenter?.queryCarByVin(request)
                            }
                        }
                    }
                }
            })

            // A mileage of 0 counts as unset, and the earlier value is kept.
            data.biz.lastMileAge?.let { if (it != 0) firstLastMile = it.toString() }
            headerComingLastMile?.setContent(firstLastMile)

            data.biz.nextmaintenancemileage?.let {
                if (it != 0) firstNextMileage = it.toString()
            }
            headerNextTakeCareMile?.setContent(firstNextMileage)

            data.biz.nextmaintenancetime?.let {
                firstNextTime = getNextTakeTime(it)
            }
            headerNextTakeCareTime?.setContent(firstNextTime)

            engineNumber = if (data.biz.engineNumber.isNullOrEmpty().not()) data.biz.engineNumber else ""

            CAR_MODEL = data.biz.carModel ?: ""
            // Brand, series and year are cleared so values from an earlier car do not remain.
            // Missing ids become 0.
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""

            BRAND_ID = data.biz.brandId ?: 0
            CARLINE_ID = data.biz.carLineId ?: 0
            MODEL_ID = data.biz.carModelId ?: 0

            // A number of 11 to 15 characters counts as a phone number. Otherwise the placeholder
            // decides that tapping starts a scan rather than a bind.
            val saleName = if (data.biz.customerMobile.isNullOrEmpty().not() && data.biz.customerMobile!!.length in 11..15) {
                data.biz.customerMobile
            } else {
                "无手机号"
            }

            footerSaleName?.text = FULL_NAME

            if (data.biz.wxAccountId == null) {
                wechatImage?.visibility = View.GONE
                wechatText?.visibility = View.GONE
                wechatLayout?.visibility = View.GONE
            } else {
                // The WeChat block shows only for an account id above 0.
                if (data.biz.wxAccountId!! > 0) {
                    wechatImage?.visibility = View.VISIBLE
                    wechatText?.visibility = View.VISIBLE
                    wechatLayout?.visibility = View.VISIBLE
                } else {
                    wechatImage?.visibility = View.GONE
                    wechatText?.visibility = View.GONE
                    wechatLayout?.visibility = View.GONE
                }
            }

            data.biz.customerId?.let { weChatCusId = it }

            // Null follow status is handled the same as false, which means not bound.
            when (data.biz.isFollow) {
                null -> {
                    wechatImage?.setImageResource(R.drawable.wechat_unbind)
                    wechatText?.text = "扫码绑定"
                    if (!saleName.isNullOrEmpty() && saleName.trim() != "无手机号") {
                        wechatLayout?.setOnClickListener(WechatBindClickListener(this))
                    } else {
                        wechatLayout?.setOnClickListener(WechatScanClickListener(this))
                    }
                }
                true -> {
                    wechatImage?.setImageResource(R.drawable.wechat_bind)
                    wechatText?.text = "解除绑定"
                    wechatLayout?.setOnClickListener(WechatUnbindClickListener(this))
                }
                false -> {
                    wechatImage?.setImageResource(R.drawable.wechat_unbind)
                    wechatText?.text = "扫码绑定"
                    if (!saleName.isNullOrEmpty() && saleName.trim() != "无手机号") {
                        wechatLayout?.setOnClickListener(WechatBindClickListener(this))
                    } else {
                        wechatLayout?.setOnClickListener(WechatScanClickListener(this))
                    }
                }
            }

            if (pickUpInfo != null) {
                pickUpInfo?.mileage?.let {
                    if (it != 0) firstMileage = it.toString()
                }

                headerComingMile?.setContent(firstMileage)
                // Pickup data overrides the last mileage taken from the car record, unless the
                // pickup value is 0.
                pickUpInfo?.lastMileAge?.let { if (it != 0) firstLastMile = it.toString() }
                headerComingLastMile?.setContent(firstLastMile)

                // Any other value keeps the old-part handling from before.
                when (pickUpInfo?.oldStockPart) {
                    1 -> firstOldHandler = "带走"
                    2 -> firstOldHandler = "放弃"
                }
                headerOldHandler?.setContent(firstOldHandler)

                val restOil = pickUpInfo?.restOil
                if (restOil.isNullOrEmpty()) {
                    volProgress?.progress = 0
                    volControl?.progress = 0
                } else {
                    // A fraction is turned into a percentage, rounded up to four decimals and then
                    // truncated. For example, "1/3" gives 0.3334, then 33.34, then 33, and "2/3"
                    // gives 66.
                    if (restOil.contains("/")) {
                        // 油量可能为分数形式，如 1/3
                        val arr = restOil.split("/")
                        val vol = BigDecimal(arr[0])
                    .divide(BigDecimal(arr[1]), 4, BigDecimal.ROUND_CEILING).setScale(4, BigDecimal.ROUND_CEILING)
                    .multiply(BigDecimal(100)).toInt()
                        volProgress?.progress = vol
                        volControl?.progress = vol
                    } else {
                        // A plain number is truncated, so "50.7" gives 50.
                        volProgress?.progress = restOil.toDouble().toInt()
                        volControl?.progress = restOil.toDouble().toInt()
                    }
                }
                // The progress is saved after setting it, so it becomes the baseline for later
                // changes.
                volProgress?.let { firstProgress = it.progress }

                pickUpInfo?.faultDesc?.let {
                    firstFaultDesc = it
                    headerEditFaultDes?.setText(it)
                }

                pickUpInfo?.pickPeople?.let {
                    if (it.isNotEmpty()) footerSaleName?.text = it
                }

                // The pickup info is used for one load only. Clearing it stops a later reload from
                // writing over values the user has edited.
                pickUpInfo = null
            }

            data.biz.insuranceExpires?.let {
                firstInsuranceExpires = getNextTakeTime(it)
                headerInsuranceExpireTime?.setContent(firstInsuranceExpires!!)
            }

            data.biz.annualDue?.let {
                firstAnnualDue = getNextTakeTime(it)
                headerAnnualExpireTime?.setContent(firstAnnualDue!!)
            }

            // This was assigned above, so it is not null here.
            setCarInfo(carInfoResult!!)

            // After a customer edit, parts and labour are not reloaded. The flag is reset so the
            // next load reloads them.
            if (!ifModifyCustomerInfo) {
                setPartsAndWorkInfo()
            } else {
                dialog?.dismiss()
                ifModifyCustomerInfo = false
            }
        }
    }
}
