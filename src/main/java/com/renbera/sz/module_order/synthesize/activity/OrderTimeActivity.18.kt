package com.renbera.sz.module_order.synthesize.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType

/**
 * 开单界面
 */
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(),OrderTimeContract.View, View.OnClickListener {

    private var headerVinCodeText: EditText?=null
    private var headerEditFaultDes: EditText?=null
    private var headerCarTypeContent: TextView? = null
    private var headerComingLastMile: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerServiceType: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    var headerInsuranceLayout: LinearLayout? = null
    private var footerSaleName: TextView? = null
    private var wechatImage: ImageView? = null
    private var wechatText: TextView? = null
    private var wechatLayout: FrameLayout? = null
    private var volProgress: CircleProgressBar? = null
    private var volControl: SeekBar? = null

    //进场行驶里程数 背书
    private var firstLastMile:String? = null
    //下次保养行驶里程数 背书
    private var firstNextMileage:String? = null
    //下次保养时间 背书
    private var firstNextTime:String? = null
    //车型 背书
    private var firstCarModel:String? = null
    //行驶里程数 背书
    private var firstMileage:String? = null

    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    /**
     * 旧件处理  "带走" "放弃"
     */
    private var firstOldHandler: String? = null
    /**
     * 故障描述 背书
     */
    private var firstFaultDesc: String? = null
    /**
     * VIN码(车架号)背书
     */
    private var firstVin: String? = null
    /**
     * 进场油量百分比 背书
     */
    private var firstProgress: Int = 0

    private var firstInsuranceExpires: String? = null
    private var firstAnnualDue: String? = null

    var byScanVIN:Boolean = false
    private var initCarInfo: Boolean = false
    private var ifModifyCustomerInfo: Boolean = false
    var isChooseCustomerInfo: Boolean = false
    private var isServiceTypeDefault: Boolean = false

    private var pickUpInfo: PickUpInfo? = null
    private var engineNumber: String? = null
    var weChatCusId: Int = 0

    var dialog: LoadingDialog? = null


    override fun queryCustomerInfoByCarNoSuccess(data: HttpResult<ReceivingCarOrderInfoResultDto>) {
        // Only code 100301 is handled. Any other code leaves the screen unchanged and does not
        // dismiss the dialog.
        if (data.code == 100301){

            // One-shot flag. The first response records the model and VIN as the baseline values;
            // later responses only dismiss the loading dialog.
            if (initCarInfo) {
                initCarInfo = false
                data.biz.carModel?.let{
                    firstCarModel = it
                }
                firstVin = data.biz.vin

                // Unfinished orders are checked only for a real plate and only when the customer
                // is not being modified or chosen.
                if(data.biz.carNo.isNullOrEmpty().not() && ifModifyCustomerInfo.not() && isChooseCustomerInfo.not()){
                    //查询未完结工单
                    queryUndoOrder(data.biz.carNo)
                }
            } else {
                dialog?.dismiss()
            }

            carInfoResult = data.biz
            initScoreInfo()

            headerCarTypeContent?.setText(data.biz.carModel ?: "")
            headerVinCodeText?.setText(data.biz.vin)
            //车架号输入变化监听
            headerVinCodeText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {

                    // A scanned VIN skips the lookup triggered by typing.
                    if(!byScanVIN){
                        // A lookup needs a non-empty rule, exactly 17 characters, and a match with
                        // CarInfoValidateUtil.isVin.
                        if(VIN_REGEX_RULE.isNullOrEmpty().not() && p0.isNullOrEmpty()
                            .not() && p0.toString().length == 17 && CarInfoValidateUtil.isVin(p0.toString(),VIN_REGEX_RULE)){
                            var dto = VinSearchCarDto(p0.toString())
                            // The body is JSON even though FormBody builds it, because the media
                            // type is application/json.
                            val body = FormBody.create(
                                MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
                            mPresenter?.queryCarByVin(body)
                        }
                    }
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })

            // Zero counts as missing. In that case the previous baseline is kept and shown again
            // below.
            if(null != data.biz.lastMileAge && 0 != data.biz.lastMileAge){
                firstLastMile = data.biz.lastMileAge.toString()
            }
            headerComingLastMile?.setContent(firstLastMile)
            if(null != data.biz.nextmaintenancemileage && 0 != data.biz.nextmaintenancemileage){
                firstNextMileage = data.biz.nextmaintenancemileage.toString()
            }
            headerNextTakeCareMile?.setContent(firstNextMileage)
            data.biz.nextmaintenancetime?.let {
                firstNextTime = getNextTakeTime(it)
            }
            headerNextTakeCareTime?.setContent(firstNextTime)

            // Stored as "" rather than null when absent.
            engineNumber = if(data.biz.engineNumber.isNullOrEmpty().not()) data.biz.engineNumber else ""

            // The model comes from the record, while brand, series and year are cleared, so older
            // selections are not mixed in.
            CAR_MODEL = data.biz.carModel?:""
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
            // Null and 0 both normalise to 0, so "unknown" has a single value.
            BRAND_ID = if(data.biz.brandId == null || data.biz.brandId == 0) 0 else data.biz.brandId!!
            CARLINE_ID = if(data.biz.carLineId == null || data.biz.carLineId == 0) 0 else data.biz.carLineId!!
            MODEL_ID = if(data.biz.carModelId == null || data.biz.carModelId == 0) 0 else data.biz.carModelId!!
            // Only 11 to 15 characters count as a phone number. Anything else becomes the "无手机号"
            // placeholder, which is tested below to choose the bind listener.
            var customerMobile = if(data.biz.customerMobile.isNullOrEmpty()) "无手机号" else {
                if(data.biz.customerMobile!!.length > 15|| (data.biz.customerMobile!!.length<11)){
                    "无手机号"
                }else{
                    data.biz.customerMobile
                }
            }
            footerSaleName?.setText(FULL_NAME)

            // The WeChat widgets are shown only for an account id greater than 0.
            if(data.biz.wxAccountId == null){
                wechatImage?.visibility = View.GONE
                wechatText?.visibility = View.GONE
                wechatLayout?.visibility = View.GONE
            }else{
                wechatImage?.visibility = if(data.biz.wxAccountId!! > 0) View.VISIBLE else View.GONE
                wechatText?.visibility = if(data.biz.wxAccountId!! > 0) View.VISIBLE else View.GONE
                wechatLayout?.visibility = if(data.biz.wxAccountId!! > 0) View.VISIBLE else View.GONE
            }
            if(data.biz.customerId != null){
                weChatCusId = data.biz.customerId!!.toInt()
            }
            //是否关注了公众号
            if(data.biz.isFollow == null){
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.setText("扫码绑定")
                if(customerMobile.isNullOrEmpty().not() && customerMobile.trim() != "无手机号"){
                    //手机号存在，并且不是空手机
                    wechatLayout?.setOnClickListener(BindWechatWithPhoneListener(this))
                }else{
                    wechatLayout?.setOnClickListener(BindWechatNoPhoneListener(this))
                }
            }else if(data.biz.isFollow!!){
                wechatImage?.setImageResource(R.drawable.wechat_bind)
                wechatText?.setText("解除绑定")
                wechatLayout?.setOnClickListener(UnbindWechatListener(this))
            }else if(!data.biz.isFollow!!){
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.setText("扫码绑定")
                if(customerMobile.isNullOrEmpty().not() && customerMobile.trim() != "无手机号"){
                    wechatLayout?.setOnClickListener(BindWechatWithPhoneAltListener(this))
                }else{
                    wechatLayout?.setOnClickListener(BindWechatNoPhoneAltListener(this))
                }
            }

            //接车参数和旧件处理
            if(null != pickUpInfo){
                if(pickUpInfo?.mileage != null && (pickUpInfo?.mileage != 0)){
                    firstMileage = pickUpInfo?.mileage.toString()
                }
                headerComingMile?.setContent(firstMileage)

                if(pickUpInfo?.lastMileAge != null && (pickUpInfo?.lastMileAge != 0)){
                    firstLastMile = pickUpInfo?.lastMileAge.toString()
                }
                headerComingLastMile?.setContent(firstLastMile)
                // 1 means take away and 2 means give up. Any other value keeps the previous
                // choice.
                if(pickUpInfo?.oldStockPart == 1){
                    firstOldHandler = "带走"
                }else if(pickUpInfo?.oldStockPart == 2){
                    firstOldHandler = "放弃"
                }
                headerOldHandler?.setContent(firstOldHandler)

                //进场油量参数
                if(pickUpInfo?.restOil.isNullOrEmpty()){
                    volProgress?.progress = 0
                    volControl?.progress = 0
                }else{
                    // A fraction such as "3/4" becomes 0.75 → 75. The division keeps 4 decimals
                    // rounded up, so "1/3" gives 0.3334 → 33.34 → 33. A zero denominator throws
                    // ArithmeticException, and non-numeric parts throw NumberFormatException.
                    if(pickUpInfo!!.restOil!!.contains("/")){
                        var oil = pickUpInfo!!.restOil!!.split("/")
                        var integer= BigDecimal(oil[0]).divide(BigDecimal(oil[1]), 4, BigDecimal.ROUND_CEILING).multiply(BigDecimal(100)).toInt()
                        volProgress?.progress = integer
                        volControl?.progress = integer
                    }else{

                        // Without a slash the value is read as a percentage and truncated, so
                        // "62.5" gives 62.
                        volProgress?.progress = if(pickUpInfo!!.restOil != null) pickUpInfo!!.restOil!!.toDouble().toInt() else 0
                        volControl?.progress = if(pickUpInfo!!.restOil != null) pickUpInfo!!.restOil!!.toDouble().toInt() else 0
                    }

                }

                // The baseline is read back from the bar after it has been set, so it matches what
                // is displayed.
                volProgress?.let { firstProgress = it.progress }
                if(pickUpInfo?.faultDesc != null){
                    firstFaultDesc = pickUpInfo?.faultDesc
                    headerEditFaultDes?.setText(pickUpInfo?.faultDesc)
                }
                if(pickUpInfo?.pickPeople.isNullOrEmpty().not()){
                    footerSaleName?.setText(pickUpInfo?.pickPeople)
                }
                // Pick-up data is applied once. Clearing it stops later responses from overwriting
                // fresh input with it again.
                pickUpInfo = null
            }



            // A null date leaves the earlier value on screen.
            data.biz.insuranceExpires?.let {
                firstInsuranceExpires = getNextTakeTime(it)
                headerInsuranceExpireTime?.setContent(firstInsuranceExpires!!)
            }

            data.biz.annualDue?.let {
                firstAnnualDue = getNextTakeTime(it)
                headerAnnualExpireTime?.setContent(firstAnnualDue!!)
            }
            //缺省服务类型为正常服务
            if(isServiceTypeDefault){
                headerServiceType?.setContent("正常服务")
            }
            // The insurance section is hidden on every response, whatever the dates are.
            headerInsuranceLayout?.visibility = View.GONE

            // Non-null here because it was assigned from data.biz above.
            setCarInfo(carInfoResult!!)
            // After a customer edit, parts and work items are not reloaded. The flag is reset so
            // the next response reloads them.
            if(!ifModifyCustomerInfo){
                setPartsAndWorkInfo()
            }else{
                dialog?.dismiss()
                ifModifyCustomerInfo = false
            }



        }
    }



}
