package com.renbera.sz.module_order.synthesize.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import java.math.BigDecimal

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {

    private var wechatLayout: FrameLayout? = null        //微信布局
    private var wechatImage: ImageView? = null     //微信图标
    private var wechatText: TextView? = null       //微信绑定文字

    private var orderDetail:OrderDetailData? = null

    private var isPayEnable = 0

    private var firstFinishTime: String? = null

    //车辆信息
    private var header_car_logo: ImageView? = null       //LOGO
    private var headerVinCodeText: EditText? = null       //VIN号码
    private var headerCarTypeContent: TextView? = null      //车型
    private var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    private var engineNumber: String? = String()

    private var headerComingMile: ContainerView? = null     //进厂里程
    private var headerComingLastMile: ContainerView? = null //上次里程
    private var weChatCusId = 0         //微信客户ID

    private var h5RoleId = 0
    private var serviceId: String? = null
    private var isPayAll = false

    private var byScanVIN = false

    private fun refreshOrderDetail(orderDetail: OrderDetailData){
        this.orderDetail = orderDetail
        firstFinishTime = orderDetail.stopWorkTime.toString()
        // The two BigDecimal fields are always ONE here rather than taken from the order.
        carInfoResult = ReceivingCarOrderInfoResultDto(
            orderDetail.carId, orderDetail.customerId,
            orderDetail.customerName, orderDetail.customerMobile,
            orderDetail.carNo, orderDetail.logo,
            orderDetail.vin, orderDetail.engineNumber,
            orderDetail.mileage, orderDetail.lastMileAge,
            orderDetail.carModel, orderDetail.carLineId,
            orderDetail.carBandId, orderDetail.carModelId,
            orderDetail.isVip, BigDecimal.ONE, BigDecimal.ONE,
            orderDetail.isFollow, orderDetail.wxAccountId,
            orderDetail.annualDue, orderDetail.insuranceExpires,
            orderDetail.nextMaintenanceMileage, orderDetail.nextMaintenanceTime)
        initScoreInfo()

        headerCarTypeContent?.text = orderDetail.carModel
        // The VIN is filled in before the watcher below is attached, so loading the order's own
        // VIN does not start a lookup.
        headerVinCodeText?.setText(orderDetail.vin)
        orderDetail.isPayAll?.let { isPayAll = it }
        orderDetail.serviceStatusId?.let {
            serviceId = it.toString()
            // initCustom runs only when the order has a serviceStatusId.
            initCustom()
        }

        // A car lookup runs only on later edits, never while byScanVIN is set.
        headerVinCodeText?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(!byScanVIN){
                    val vinRegex = getVIN_REGEX_RULE()
                    // The lookup needs a non-empty rule from getVIN_REGEX_RULE, exactly 17
                    // characters, and a pass from CarInfoValidateUtil.isVin. Shorter input, longer
                    // input or a failed check sends nothing.
                    if (!vinRegex.isNullOrEmpty() && s != null && s.length == 17 && CarInfoValidateUtil.isVin(
                            s.toString(),
                            vinRegex
                        )
                    ) {
                        val vinSearchCarDto = VinSearchCarDto(s.toString())
                        // The body is the VinSearchCarDto serialised by Gson as a JSON string.
                        val body = okhttp3.FormBody.create(
                            okhttp3.MediaType.parse("application/json; charset=utf-8"),
                            Gson().toJson(vinSearchCarDto)
                        )
                        mPresenter?.queryCarByVin(body)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // A null or 0 mileage shows an empty field instead of "0".
        headerComingMile?.setContent((if((orderDetail.mileage ?: 0) == 0)  "" else orderDetail.mileage.toString()))
        headerComingLastMile?.setContent((if((orderDetail.lastMileAge ?: 0) == 0)  "" else orderDetail.lastMileAge.toString()))
        // A null engine number is stored as "".
        engineNumber = if (orderDetail.engineNumber.isNullOrEmpty()) "" else orderDetail.engineNumber
        setCAR_MODEL(if (orderDetail.carModel != null && !orderDetail.carModel.isNullOrEmpty()) orderDetail.carModel!! else "")
        // Brand name, series and year are cleared. Only the model text and the three ids carry
        // over, and each missing id becomes 0.
        setCAR_BRAND_NAME("")
        setCAR_SERIES("")
        setCAR_YEAR("")
        setBRAND_ID(orderDetail.carBandId ?: 0)
        setCARLINE_ID(orderDetail.carLineId ?: 0)
        setMODEL_ID(orderDetail.carModelId?: 0)
        
        if(!orderDetail.logo.isNullOrEmpty()) {
            // The logo is loaded only when it starts with one of the known resource prefixes and
            // has something after that prefix. Glide is given the full URL, and the clipped string
            // is used only for this check. A bare prefix or any other host shows the placeholder.
            if(orderDetail.logo?.trim()?.startsWith("http://res.autoshop.example")!!){
                val clipStr = orderDetail.logo?.trim()?.replace("http://res.autoshop.example", "")
                if(!clipStr.isNullOrEmpty())
                    Glide.with(this).load(orderDetail.logo).into(header_car_logo!!)
                else
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
            }else if(orderDetail.logo?.trim()?.startsWith("http://res.test.autoshop.example")!!){
                val clipStr = orderDetail.logo?.trim()?.replace("http://res.test.autoshop.example", "")
                if(!clipStr.isNullOrEmpty())
                    Glide.with(this).load(orderDetail.logo).into(header_car_logo!!)
                else
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
            }else if(orderDetail.logo?.trim()?.startsWith("http://res.dev.test.autoshop.example:58211")!!){
                val clipStr = orderDetail.logo?.trim()?.replace("http://res.dev.test.autoshop.example:58211", "")
                if(!clipStr.isNullOrEmpty())
                    Glide.with(this).load(orderDetail.logo).into(header_car_logo!!)
                else
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
            }else if(orderDetail.logo?.trim()?.startsWith("http://192.168.1.63:58211")!!){
                val clipStr = orderDetail.logo?.trim()?.replace("http://192.168.1.63:58211", "")
                if(!clipStr.isNullOrEmpty())
                    Glide.with(this).load(orderDetail.logo).into(header_car_logo!!)
                else
                    header_car_logo?.setImageResource(R.drawable.scan_automobile)
            }else{
                header_car_logo!!.setImageResource(R.drawable.scan_automobile)
            }
        }else{
            header_car_logo?.setImageResource(R.drawable.scan_automobile)
        }
        var tryPhoneNumber: String? = null
        // An empty mobile number, or one longer than 15 or shorter than 11 characters, becomes the
        // placeholder "无手机号".
        if(orderDetail.customerMobile.isNullOrEmpty())
            tryPhoneNumber = "无手机号"
        else if((orderDetail.customerMobile?.length ?: 0) > 15)
            tryPhoneNumber = "无手机号"
        else if((orderDetail.customerMobile?.length ?: 0) < 11)
            tryPhoneNumber = "无手机号"
        else if(orderDetail.isCurrentServiceadvisor == false){
            // This keeps the first 3 characters and everything from index 7, so "12345678901"
            // becomes "123****8901". The length check above guarantees index 7 exists.
            val head = orderDetail.customerMobile?.substring(0,3)
            val end = orderDetail.customerMobile?.substring(7,orderDetail.customerMobile?.length?:0)
            tryPhoneNumber = "$head****$end"
        }else{
            tryPhoneNumber = orderDetail.customerMobile
        }
        orderDetail.customerId?.let { weChatCusId = it }
        //微信绑定
        if(orderDetail.wxAccountId != null && orderDetail.wxAccountId!! > 0){
            wechatImage?.visibility = View.VISIBLE
            wechatText?.visibility = View.VISIBLE
            wechatLayout?.visibility = View.VISIBLE
        }else{
            wechatImage?.visibility = View.GONE
            wechatText?.visibility = View.GONE
            wechatLayout?.visibility = View.GONE
        }
        // A null isFollow is handled the same as false. Only true shows the unbind state, and that
        // state has a click that does nothing.
        when(orderDetail.isFollow){
            null -> {
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.text = "扫码绑定"
                // With the placeholder or no number, tapping does nothing. Otherwise it opens
                // CallDialogActivity with callType "CheckBind".
                if(tryPhoneNumber.isNullOrEmpty() || tryPhoneNumber.trim() == "无手机号") {
                    wechatLayout?.setOnClickListener{
                    }
                }else {
                    wechatLayout?.setOnClickListener{
                        //需要查询电话号码是否归属本店
                        CallDialogActivity.startActivity(this@OrderTimeActivity,tel = tryPhoneNumber,callType = "CheckBind")
                    }
                }
            }
            true -> {
                wechatImage?.setImageResource(R.drawable.wechat_bind)
                wechatText?.text = "解除绑定"
                wechatLayout?.setOnClickListener{
                }
            }
            false -> {
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.text = "扫码绑定"
                if(tryPhoneNumber.isNullOrEmpty() || tryPhoneNumber.trim() == "无手机号") {
                    wechatLayout?.setOnClickListener{
                    }
                }else {
                    wechatLayout?.setOnClickListener{
                        //需要查询电话号码是否归属本店
                        CallDialogActivity.startActivity(this@OrderTimeActivity,tel = tryPhoneNumber,callType = "CheckBind")
                    }
                }
            }
        }
        // carInfoResult was assigned at the top of this method, so it is non-null here.
        setCarInfo(carInfoResult!!)

        setHeaderAndFooterDetailInfo(orderDetail)
        setMealAndInfo(orderDetail)
        // This requires serviceStatusId to have been present, because serviceId is set only from
        // it and is force-unwrapped here. When h5RoleId is 0, the bottom bar and order state are
        // left unchanged.
        if(h5RoleId != 0) {
            when(serviceId!!.trim()){
                "25" -> {
                    //状态25时底部栏保持不变
                }
                "20" -> {
                    //隐藏底部栏，按钮显示返工
                    val synthesizeBottomLayout =  findViewById<LinearLayout>(R.id.synthesizeBottomLayout)
                    synthesizeBottomLayout.visibility = View.GONE
                    val orderStatusBtn =  findViewById<TextView>(R.id.order_status_btn)
                    orderStatusBtn.text = "返工"
                    // Setting 3 here, or 5 below, makes setOrderState receive (false, true).
                    isPayEnable = 3
                    removeCommonProject()
                    setOrderState(isPayEnable <=0 ,isPayEnable >0)
                }
                else -> {
                    val synthesizeBottomLayout =  findViewById<LinearLayout>(R.id.synthesizeBottomLayout)
                    synthesizeBottomLayout.visibility = View.GONE
                    isPayEnable = 5
                    setOrderState(isPayEnable <=0,isPayEnable >0)
                }
            }
        }
    }
}
