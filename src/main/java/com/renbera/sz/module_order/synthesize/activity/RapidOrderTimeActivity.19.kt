package com.renbera.sz.module_order.synthesize.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VinSearchCarDto
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(),
    RapidOrderTimeContract.View, View.OnClickListener {

    private var header_car_logo: ImageView? = null

    private var headerCarTypeContent: TextView? = null

    private var headerVinCodeText: EditText? = null

    private var headerComingMile: ContainerView? = null

    private var headerComingLastMile: ContainerView? = null

    private var wechatImage: ImageView? = null
    private var wechatText: TextView? = null
    private var wechatLayout: FrameLayout? = null

    var byScanVIN: Boolean = false

    var carInfoResult: ReceivingCarOrderInfoResultDto? = null

    private var orderDetail: OrderDetailData? = null

    /**
     * 引擎号
     */
    private var engineNumber: String? = null

    var weChatCusId: Int = 0

    var serviceId: String = ""

    private var isPayAll: Boolean = false // 全款为 true
    private var firstFinishTime = "" // 快修第一次检查完成的时间
    /**
     * 初始化客户卡片的数据
     */

    private fun refreshOrderDetail(orderDetailData: OrderDetailData) {


        orderDetail = orderDetailData

        // If StopWorkTime is null, Kotlin's toString() stores the text "null" here, not an empty
        // string.
        firstFinishTime = orderDetailData.StopWorkTime.toString()

        // 客户卡片的数据
        carInfoResult = ReceivingCarOrderInfoResultDto(orderDetailData.carId, orderDetailData.CustomerId,
                orderDetailData.CustomerName, orderDetailData.CustomerMobile, orderDetailData.CarNo, orderDetailData.Logo,
                orderDetailData.Vin, orderDetailData.EngineNumber, orderDetailData.Mileage, orderDetailData.LastMileAge,
                orderDetailData.CarModel, orderDetailData.CarLineId, orderDetailData.CarBandId, orderDetailData.CarModelId,
                orderDetailData.isVip, BigDecimal.ONE, BigDecimal.ONE, orderDetailData.isFollow, orderDetailData.WxAccountId,
                orderDetailData.AnnualDue, orderDetailData.InsuranceExpires, orderDetailData.NextMaintenanceMileage,
                orderDetailData.NextMaintenanceTime)
        // carInfoResult has just been built above, so initScoreInfo can read it.
        initScoreInfo()


        // / 用车信息的数据
        // 车型

        headerCarTypeContent?.text = orderDetailData.CarModel

        // 车架号
        headerVinCodeText?.setText(orderDetailData.Vin)

        // 是否全款
        orderDetailData.isPayAll?.let {
            // A null isPayAll keeps the previous value.
            isPayAll = it
        }

        // initCustom runs only when a service status is present, and serviceId holds it as a
        // string.
        if (null != orderDetailData.ServiceStatusId) {
            serviceId = orderDetailData.ServiceStatusId.toString()
            initCustom()
        }

        /**
         * 监听文本输入框及里面文本的变化 然后判断是否符合VIN码
         */
        headerVinCodeText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // While byScanVIN is set, typing never starts a VIN lookup.
                if (!byScanVIN) {

                    // Without a VIN rule, nothing can be validated, so no query is sent.
                    if (VIN_REGEX_RULE.isNullOrEmpty()) {
                        return
                    } else {

                        // The rule is only checked once the text is exactly 17 characters. Shorter
                        // or longer input is ignored.
                        if (!s.isNullOrEmpty() && s.length == 17) {
                            if (CarInfoValidateUtil.isVin(s.toString(), VIN_REGEX_RULE)) {
                                // 符合VIN码，网络请求，查询到车辆信息

                                val searchCarDto = VinSearchCarDto(s.toString())

                                // The body is the Gson JSON of VinSearchCarDto, sent with the
                                // application/json media type.
                                val jsonRequest = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(searchCarDto))

                                mPresenter?.queryCarByVin(jsonRequest)
                            }
                        }
                    }
                }
            }
        })

        // A mileage of 0 is shown as an empty field, the same as null.
        val comingMileStr = if (orderDetailData.Mileage != null && orderDetailData.Mileage != 0) orderDetailData.Mileage!!.toString() else ""

        headerComingMile?.setContent(comingMileStr)

        val lastComingMileStr = if (orderDetailData.LastMileAge != null && orderDetailData.LastMileAge != 0)
            orderDetailData.LastMileAge!!.toString()
        else
            ""

        headerComingLastMile?.setContent(lastComingMileStr)

        // 设置引擎号
        engineNumber = if (!orderDetailData.EngineNumber.isNullOrEmpty()) orderDetailData.EngineNumber else ""

        // Brand name, series and year are cleared. Brand, line and model IDs become 0 when they
        // are null or 0.
        run {
            // 品牌型号
            CAR_MODEL = if (orderDetailData.CarModel.isNullOrEmpty()) "" else orderDetailData.CarModel!!
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""

            BRAND_ID = if (orderDetailData.CarBandId != null && orderDetailData.CarBandId != 0) orderDetailData.CarBandId!! else 0
            CARLINE_ID = if (orderDetailData.CarLineId != null && orderDetailData.CarLineId != 0) orderDetailData.CarLineId!! else 0
            MODEL_ID = if (orderDetailData.CarModelId != null && orderDetailData.CarModelId != 0) orderDetailData.CarModelId!! else 0
        }

        // 设置Logo
        if (orderDetailData.Logo.isNullOrEmpty()) {
            header_car_logo?.setImageResource(R.drawable.scan_automobile)
        } else {


            var tempLogo: String = orderDetailData.Logo?.trim()!!

            // A logo is loaded only when it starts with one of these hosts and has a path after
            // the host. A bare host or any other prefix gets the default image.
            if (tempLogo.startsWith("http://res.app.example")) {
                tempLogo = tempLogo.replace("http://res.app.example", "")
                if (tempLogo.isNotEmpty()) {
                    // Glide gets the original Logo, not the trimmed and stripped tempLogo, which
                    // only serves the checks.
                    Glide.with(this).load(orderDetailData.Logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (tempLogo.startsWith("http://res.test.app.example")) {
                tempLogo = tempLogo.replace("http://res.test.app.example", "")
                if (tempLogo.isNotEmpty()) {
                    Glide.with(this).load(orderDetailData.Logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (tempLogo.startsWith("http://res.dev.test.app.example:58211")) {
                tempLogo = tempLogo.replace("http://res.dev.test.app.example:58211", "")
                if (tempLogo.isNotEmpty()) {
                    Glide.with(this).load(orderDetailData.Logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (tempLogo.startsWith("http://192.168.1.63:58211")) {
                tempLogo = tempLogo.replace("http://192.168.1.63:58211", "")
                if (tempLogo.isNotEmpty()) {
                    Glide.with(this).load(orderDetailData.Logo).into(header_car_logo!!)
                } else {
                    header_car_logo?.setImageResource(R.drawable.scan_automobile)
                }
            } else {
                header_car_logo!!.setImageResource(R.drawable.scan_automobile)
            }
        }

        // 设置手机号前三位和后四位
        val tel = if (orderDetailData.CustomerMobile.isNullOrEmpty()) {
            "无手机号"
        } else if (orderDetailData.CustomerMobile!!.length > 15 || orderDetailData.CustomerMobile!!.length < 11) {
            "无手机号"
        } else {
            // Only a non-advisor sees the number masked, e.g. "13812345678" becomes "138****5678".
            // The length check above guarantees 11 to 15 digits, so substring(7) is always in
            // range.
            if (null != orderDetailData.isCurrentServiceadvisor && !orderDetailData.isCurrentServiceadvisor!!) {
                val stringOne = orderDetailData.CustomerMobile!!.substring(0, 3)
                val stringTwo = orderDetailData.CustomerMobile!!.substring(7, orderDetailData.CustomerMobile!!.length)
                stringOne + "****" + stringTwo
            } else {
                orderDetailData.CustomerMobile
            }
        }

        // 微信项目
        // 先得到客户的ID
        orderDetailData.CustomerId?.let {
            // A null CustomerId keeps the previous weChatCusId.
            weChatCusId = it
        }

        // 获取微信账号ID，用于判断是否显示微信项目
        if (null == orderDetailData.WxAccountId) {
            // 没有配备微信
            wechatImage?.visibility = View.GONE
            wechatText?.visibility = View.GONE
            wechatLayout?.visibility = View.GONE
        } else {
            // 已配备微信判断配置个数
            if (orderDetailData.WxAccountId!! > 0) {
                // 已配备微信
                wechatImage?.visibility = View.VISIBLE
                wechatText?.visibility = View.VISIBLE
                wechatLayout?.visibility = View.VISIBLE

            } else {
                // 没有配备微信
                wechatImage?.visibility = View.GONE
                wechatText?.visibility = View.GONE
                wechatLayout?.visibility = View.GONE
            }
        }

        // A null isFollow and false both show "扫码绑定", but they get different click listeners:
        // Scan/Bind when null, NoPhone/PhoneBind when false.
        if (null == orderDetailData.isFollow) {
            // 未关注
            wechatImage?.setImageResource(R.drawable.wechat_unbind)
            wechatText?.text = "扫码绑定"
            // tel is "无手机号" whenever the mobile is missing or has a bad length, so this tests for
            // "no usable phone".
            if (tel.isNullOrEmpty() || tel.trim() == "无手机号") {
                // 无手机号 --- 不能绑定微信
                wechatLayout?.setOnClickListener(WechatScanClickListener(this))
            } else {
                wechatLayout?.setOnClickListener(WechatBindClickListener(this))
            }
        } else {
            // 判断微信绑定的状态
            val isFollow = orderDetailData.isFollow!!
            if (isFollow) {
                wechatImage?.setImageResource(R.drawable.wechat_bind)
                wechatText?.text = "解除绑定"
                wechatLayout?.setOnClickListener(WechatUnbindClickListener(this))
            } else {
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.text = "扫码绑定"
                if (tel.isNullOrEmpty() || tel.trim() == "无手机号") {
                    // 无手机号 --- 不能绑定微信
                    wechatLayout?.setOnClickListener(WechatNoPhoneClickListener(this))
                } else {
                    wechatLayout?.setOnClickListener(WechatPhoneBindClickListener(this))
                }
            }
        }

        // 客户信息数据
        setCarInfo(this.carInfoResult!!)

        // 页眉页脚的数据刷新
        setHeaderAndFooterDetailInfo(orderDetailData)

        // 套餐+附加项的数据刷新
        setMealAndInfo(orderDetailData)
    }



}
