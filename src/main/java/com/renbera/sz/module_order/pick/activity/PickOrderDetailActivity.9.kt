package com.renbera.sz.module_order.pick.activity

import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CarPartsPstionResultDto
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ReceivingCarImage
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto
import com.renbera.sz.module_order.bean.VinSearchCarDto
import com.renbera.sz.module_order.pick.adapter.PickPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import kotlinx.android.synthetic.main.activity_pick_order_detail.*
import okhttp3.FormBody
import okhttp3.MediaType

// Fills the order screen from a pick-up order detail response, covering the customer, car,
// WeChat binding, oil level, damaged parts, photos and order buttons.
class PickOrderDetailActivity : BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(),PickOrderDetailContract.View{

    var plateNumber: String? = null

    private var loading: LoadingDialog? = null//加载中

    var customerId: Int = 0

    private var employees: List<EmployeeResultDto>? = null

    var carId: Int = 0

    private var initInfo: ReceivingCarOrderSingleResultDto? = null

    private var partsIds: List<CarPartsPstionResultDto>? = null

    var outPics: List<ReceivingCarImage>? = null

    private var pickUpInfo: PickUpInfo?= null

    private var picsAdapter: PickPicsAdapter?= null

    var outParts: List<DisplayCheck>? = null

    private var allOutPics: List<ReceivingCarImage>? = null

    var signBase64: String? = null

    var byScanVIN: Boolean = false

    var weChatCusId: Int = 0

    override fun queryPickDetail(data: HttpResult<ReceivingCarOrderSingleResultDto>) {
        // Only this result code with a non-null biz updates the screen. Any other response leaves
        // the loading dialog and all fields as they were.
        if(data.code == 100301){
            if(data.biz != null){

                // loading must have been created before the response arrives.
                if(loading!!.isShowing){
                    loading!!.dismiss()
                }

                initInfo = data.biz

                if(cusBefore.visibility == View.VISIBLE){
                    cusBefore.visibility = View.GONE

                    cusAfter.visibility = View.VISIBLE
                }

                changeCustomerBtn.setOnClickListener(ChangeCustomerClickListener(this))

                if(!data.biz.signName.isNullOrEmpty()){
                    signBase64 = data.biz.signName

                    signImage.visibility = View.VISIBLE

                    // Base64.decode throws on malformed input. If the bytes are not an image,
                    // decodeByteArray returns null, which leaves signImage empty.
                    val decode = Base64.decode(signBase64, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                    signImage.setImageBitmap(bitmap)
                }

                if(data.biz.logo.isNullOrEmpty()){
                    carPic.setImageResource(R.drawable.scan_automobile)

                } else {

                    // The logo is loaded only when it starts with one of the known image hosts and
                    // has something after the host. A bare host or any other prefix shows the
                    // default car picture. Glide receives the untrimmed logo string.
                    if(data.biz.logo!!.trim().startsWith("http://res.carshop.example")){
                        val op =   data.biz.logo!!.trim().replace("http://res.carshop.example","")
                        if(op.isNotEmpty()){
                            Glide.with(this)
                                    .load(data.biz.logo)
                                    .into(carPic)
                        } else{
                            carPic.setImageResource(R.drawable.scan_automobile)
                        }

                    } else if(data.biz.logo!!.trim().startsWith("http://res.test.carshop.example")){
                        val op = data.biz.logo!!.trim().replace("http://res.test.carshop.example", "")
                        if(op.isNotEmpty()){
                            Glide.with(this)
                                    .load(data.biz.logo)
                                    .into(carPic)
                        } else {
                            carPic.setImageResource(R.drawable.scan_automobile)
                        }

                    } else if(data.biz.logo!!.trim().startsWith("http://res.dev.test.carshop.example:58211")){
                        val op = data.biz.logo!!.trim().replace("http://res.dev.test.carshop.example:58211", "")
                        if(op.isNotEmpty()){
                            Glide.with(this)
                                    .load(data.biz.logo)
                                    .into(carPic)
                        } else {
                            carPic.setImageResource(R.drawable.scan_automobile)
                        }

                    } else if(data.biz.logo.trim().startsWith("http://192.168.1.63:58211")){
                        val op = data.biz.logo.trim().replace("http://192.168.1.63:58211", "")
                        if(op.isNotEmpty()){
                            Glide.with(this)
                                    .load(data.biz.logo)
                                    .into(carPic)
                        } else {
                            carPic.setImageResource(R.drawable.scan_automobile)
                        }
                    } else {
                        carPic.setImageResource(R.drawable.scan_automobile)
                    }
                }

                // Missing ids become 0, so later checks on carId and customerId never see null.
                carId = data.biz.carId ?: 0
                customerId = data.biz.customerId ?: 0

                plateNumber = data.biz.carNo
                carPlate.text = data.biz.carNo

                cusAfter.setOnClickListener(CusAfterClickListener(this, data))

                //? 客户姓名和手机号
                val name1 = if(data.biz.customerName.isNullOrEmpty()) "姓名未填写" else data.biz.customerName

                // A number of 11 to 15 characters is shown. When isCurrentServiceadvisor is false,
                // it is masked: it keeps the first 3 characters and everything from index 7 on, so
                // "12345678901" becomes "123****8901". Empty, shorter or longer numbers become the
                // placeholder text.
                val phone1 = when{
                    data.biz.mobile.isNullOrEmpty() -> {
                        "无手机号"

                    }

                    data.biz.mobile.length > 15 -> {
                        "无手机号"
                    }

                    data.biz.mobile.length < 11 -> {
                        "无手机号"

                    }

                    data.biz.isCurrentServiceadvisor != null -> {

                        if(data.biz.isCurrentServiceadvisor){
                            data.biz.mobile
                        } else {
                            data.biz.mobile.substring(0,3) + "****" +
                                    data.biz.mobile?.substring(7,data.biz.mobile!!.length)
                        }

                    }
                    else -> {
                        data.biz.mobile
                    }
                }

                carOwner.text = "$name1 $phone1"

                weChatCusId = data.biz.customerId!!

                // The WeChat row is shown only for a positive wxAccountId. Null, zero and negative
                // values hide it.
                if(data.biz.wxAccountId == null){
                    weChatPic.visibility = View.GONE
                    weChatTxt.visibility = View.GONE
                    weChatLayout.visibility = View.GONE

                } else if(data.biz.wxAccountId > 0){
                    weChatPic.visibility = View.VISIBLE
                    weChatTxt.visibility = View.VISIBLE
                    weChatLayout.visibility = View.VISIBLE

                } else {
                    weChatPic.visibility = View.GONE
                    weChatTxt.visibility = View.GONE
                    weChatLayout.visibility = View.GONE
                }

                // isFollow:微信关注  null:未绑定   true:已关注     false:未关注
                when{
                    // isFollow null means not bound, true means followed and false means not
                    // followed. Null and false show the same image and text but use different
                    // listeners.
                    data.biz.isFollow == null -> {
                        weChatPic.setImageResource(R.drawable.wechat_unbind)
                        weChatTxt.text = "扫码绑定"

                        // The WeChat listener is chosen by comparing phone1 with the placeholder
                        // text, so this check and the placeholder in the when above must change
                        // together.
                        if(!phone1.isNullOrEmpty() && phone1.trim() != "无手机号"){
                            weChatLayout.setOnClickListener(WeChatPhoneListener(this))
                        } else {
                            weChatLayout.setOnClickListener(WeChatScanListener(this))
                        }
                    }
                    data.biz.isFollow -> {
                        weChatPic.setImageResource(R.drawable.wechat_bind)
                        weChatTxt.text = "解除绑定"
                        weChatLayout.setOnClickListener(WeChatUnbindListener(this))
                    }
                    else -> {
                        weChatPic.setImageResource(R.drawable.wechat_unbind)
                        weChatTxt.text = "扫码绑定"

                        if(!phone1.isNullOrEmpty() && phone1.trim() != "无手机号"){
                            weChatLayout.setOnClickListener(WeChatPhoneUnbindListener(this))
                        } else {
                            weChatLayout.setOnClickListener(WeChatScanUnbindListener(this))
                        }
                    }
                }


                // The customer lookup by plate runs only when a plate number is present.
                if(!plateNumber.isNullOrEmpty()){
                    queryCustomerByCarNo(plateNumber!!,data.biz.customerId!!)
                }

                engineNo.setText(data.biz.engineNumber)
                vin.setText(data.biz.vin)

                // The VIN field is filled on the line above, before this watcher is attached, so
                // the loaded value does not start a lookup. After that, a lookup runs only for
                // typed input that is exactly 17 characters and matches the configured VIN rule.
                // It does not run when byScanVIN is set or when the rule is empty.
                vin.addTextChangedListener(object: TextWatcher{
                    override fun afterTextChanged(s: Editable) {

                        if(!byScanVIN){

                            if(!getVIN_REGEX_RULE().isNullOrEmpty()){
                                if(!s.isNullOrEmpty() && s.length == 17
                                        && CarInfoValidateUtil.isVin(s.toString(),getVIN_REGEX_RULE())){

                                    val vinSearchCarDto  = VinSearchCarDto(s.toString())
                                    val jsonString = Gson().toJson(vinSearchCarDto)
                                    // The VIN is sent as a JSON body, not as form fields.
                                    val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)


                                    if(null != mPresenter){
                                        (mPresenter as PickOrderDetailContract.Presenter).queryCarByVin(requestBody)
                                    }
                                }
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })

                // A null mileage is shown as "0". This keeps the field numeric for the toInt parse
                // when pickUpInfo is built.
                if(data.biz.lastMileAge != null){
                    lastRide.setText(data.biz.lastMileAge.toString())
                } else {
                    lastRide.setText("0")
                }

                if(data.biz.mileage != null){
                    entryRide.setText(data.biz.mileage.toString())
                } else {
                    entryRide.setText("0")
                }

                // Both branches clear brand, series and year, and they default missing brand, line
                // and model ids to 0. Only the model name depends on carModel.
                if(data.biz.carModel != null){

                    setCAR_MODEL( data.biz.carModel )
                    setCAR_BRAND_NAME("")
                    setCAR_SERIES("")
                    setCAR_YEAR("")

                    carModel.text = getCAR_MODEL()

                    setBRAND_ID(data.biz.brandId ?: 0)
                    setCARLINE_ID(data.biz.carLineId ?: 0)
                    setMODEL_ID(data.biz.carModelId ?: 0)

                } else {
                    setCAR_MODEL("")
                    setCAR_BRAND_NAME("")
                    setCAR_SERIES("")
                    setCAR_YEAR("")

                    carModel.text = getCAR_MODEL()

                    setBRAND_ID(data.biz.brandId ?: 0)
                    setCARLINE_ID(data.biz.carLineId ?: 0)
                    setMODEL_ID(data.biz.carModelId ?: 0)
                }

                // employees must already be loaded. A null or 0 employeeId means none is assigned.
                // If no employee matches, pickPeo keeps its earlier text.
                if(data.biz.employeeId != null && data.biz.employeeId != 0){
                    employees!!.forEach {
                        if(data.biz.employeeId == it.id){
                            pickPeo.text = it.name
                        }
                    }

                } else {
                    pickPeo.text = ""
                }

                if(data.biz.startTime != null){
                    pickDate.text = data.biz.startTime
                } else {
                    pickDate.text = ""
                }


                if(data.biz.inCarObj != null){
                    carThings.text = data.biz.inCarObj
                } else {
                    carThings.text = ""
                }

                problemDesc.setText(data.biz.faultDesc)

                // Only 1 and 2 are mapped. Any other value leaves the previous text, and
                // getOldHandleId later reads this text back.
                when ( data.biz.oldStockPart) {
                    1 -> {
                        orderHandle.text = "带走"
                    }
                    2 -> {
                        orderHandle.text = "放弃"
                    }
                }

                // This resets the oil widgets before the response value is applied, so the call
                // must stay ahead of the restOil block.
                initProgress()

                if(!data.biz.restOil.isNullOrEmpty()){
                    // restOil must be an integer string, or toInt throws. The colour bands are 0,
                    // 1–25, 26–50, 51–75 and 76–100. A value outside 0..100 keeps whatever colours
                    // are already set.
                    val progress = data.biz.restOil.toInt()

                    oilControl.progress = progress

                    when{
                        progress == 0 -> {
                            oilProgress.progressStartColor = Color.parseColor("#FF0000")
                            oilProgress.progressEndColor = Color.parseColor("#FF0000")
                            oilProgress.progressTextColor = Color.parseColor("#FF0000")

                        }
                        progress in 1..25 -> {
                            oilProgress.progressStartColor = Color.parseColor("#F46600")
                            oilProgress.progressEndColor = Color.parseColor("#F46600")
                            oilProgress.progressTextColor = Color.parseColor("#F46600")

                        }
                        progress in 26..50 -> {
                            oilProgress.progressStartColor = Color.parseColor("#EF9700")
                            oilProgress.progressEndColor = Color.parseColor("#EF9700")
                            oilProgress.progressTextColor = Color.parseColor("#EF9700")

                        }
                        progress in 51..75 -> {
                            oilProgress.progressStartColor = Color.parseColor("#E9C600")
                            oilProgress.progressEndColor = Color.parseColor("#E9C600")
                            oilProgress.progressTextColor = Color.parseColor("#E9C600")

                        }
                        progress in 76..100 -> {
                            oilProgress.progressStartColor = Color.parseColor("#22D000")
                            oilProgress.progressEndColor = Color.parseColor("#22D000")
                            oilProgress.progressTextColor = Color.parseColor("#22D000")

                        }
                    }
                }


                if(data.biz.displayChecks != null && data.biz.displayChecks.size > 0){

                    this.outParts = data.biz.displayChecks

                    val outIds = ArrayList<String>()

                    // The damaged part names are found by matching each check's postionId against
                    // partsIds, so partsIds must be loaded before this response. toMutableSet
                    // drops repeats and keeps first-seen order, and the last separator is cut. For
                    // example, parts A, B, A display as "A、B".
                    data.biz.displayChecks.forEach { part ->

                        partsIds!!.forEach { ids ->

                            if(part.postionId == ids.id){

                                val name = ids.name + "、"
                                outIds.add(name)
                            }
                        }
                    }

                    val sb = StringBuffer()
                    outIds.toMutableSet().forEach {

                        sb.append(it)
                    }

                    hurtParts.text = sb.toString().substring(0,sb.toString().length - 1)

                }

                // picsAdapter must exist before this response arrives. When there are no images,
                // the adapter gets an empty list, so earlier photos are not left showing, and the
                // photo section is hidden.
                if(data.biz.recevingCarImages != null && data.biz.recevingCarImages.size > 0){

                    this.outPics = data.biz.recevingCarImages
                    allOutPics = data.biz.recevingCarImages
                    v1.visibility = View.VISIBLE
                    checkRecycler.visibility = View.VISIBLE
                    this.picsAdapter!!.setPicData(outPics!!)
                } else {
                    this.outPics = ArrayList()
                    allOutPics = ArrayList()
                    this.picsAdapter!!.setPicData(this.outPics!!)
                    v1.visibility = View.GONE
                    checkRecycler.visibility = View.GONE
                }

                orderLayout.visibility = View.VISIBLE

                // A non-zero billId means an order already exists. Order creation and customer
                // change are hidden, and only the after-check and order query buttons are shown.
                if(data.biz.billId != null && data.biz.billId != 0){

                    changeCustomerBtn.visibility = View.GONE
                    openSynthetic.visibility = View.GONE
                    openWash.visibility = View.GONE
                    checkCarBefore.visibility = View.GONE

                    checkCarAfter.visibility = View.VISIBLE
                    queryOrder.visibility = View.VISIBLE

                    when{
                        // A positive reportId means a condition report exists, so the button opens
                        // its details instead of starting a new check.
                        data.biz.reportId != null && data.biz.reportId > 0 -> {
                            checkCarAfter.text = "车况详情"

                            if(checkCarAfter.text.trim() == "车况详情"){
                                checkCarAfter.setOnClickListener(CarDetailAfterListener(this,data))
                            }
                        }

                        else -> {
                            checkCarAfter.text = "车况检查"

                            if(checkCarAfter.text.trim() == "车况检查"){
                                checkCarAfter.setOnClickListener(CarCheckAfterListener(this))
                            }
                        }
                    }

                    // Whether billType is present decides which order query listener is used.
                    if(data.biz.billType != null){
                        queryOrder.setOnClickListener(QueryOrderBillListener(this, data))
                    } else {
                        queryOrder.setOnClickListener(QueryOrderListener(this, data))
                    }

                } else {

                    // This snapshot is taken only when no bill exists, and it reads back the
                    // mileage, oil, old-part, fault and employee fields filled above, so it must
                    // stay after them. A blank mileage counts as 0, but non-numeric text makes
                    // toInt throw.
                    val mageAge = if(lastRide.text.toString().trim().isNotEmpty()){
                        lastRide.text.toString().trim().toInt()
                    } else {
                        0
                    }

                    this.pickUpInfo =  if(entryRide.text.toString().trim().isNotEmpty()){

                        PickUpInfo(mageAge, entryRide.text.toString().trim().toInt(),
                                oilProgress.progress.toString().trim(), getOldHandleId(orderHandle.text.toString().trim()),
                                problemDesc.text.toString().trim(), pickPeo.text.toString().trim())

                    } else {

                        PickUpInfo(mageAge, 0,
                                oilProgress.progress.toString().trim(), getOldHandleId(orderHandle.text.toString().trim()),
                                problemDesc.text.toString().trim(), pickPeo.text.toString().trim())

                    }


                    openSynthetic.visibility = View.VISIBLE
                    openWash.visibility = View.VISIBLE
                    queryOrder.visibility = View.GONE

                    when {
                        data.biz.reportId != null && data.biz.reportId > 0 -> {
                            checkCarBefore.text = "车况详情"

                            if(checkCarBefore.text.trim() == "车况详情"){
                                checkCarBefore.setOnClickListener(CarDetailBeforeListener(this,data))
                            }
                        }

                        else -> {
                            checkCarBefore.text = "车况检查"

                            if(checkCarBefore.text.trim() == "车况检查"){
                                checkCarBefore.setOnClickListener(CarCheckBeforeListener(this))
                            }
                        }
                    }

                    openSynthetic.setOnClickListener(OpenSyntheticListener(this))
                    openWash.setOnClickListener(OpenWashListener(this))
                }

                // This runs last, after every field and button above has been set.
                initWithCarObjs()
            }

        }
    }
}
