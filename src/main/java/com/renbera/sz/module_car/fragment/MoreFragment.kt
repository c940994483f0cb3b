/*
 * Shows a car's customer and vehicle details from a MoreInfo bundle and lets the user rescan the
 * vehicle license to update the car on the server. lazyLoad fills the customer section, the car
 * section and the other-cars list, and initView wires the expand/collapse toggles. A rescan runs
 * in this order: scanVL, two activity results, searchCarByVin, queryCarByVin, modifyCarBasicInfo,
 * modifyUser, uploadVehicleInfo and finally modifyCar. carInfo, vehicleInfo, vehicleBase64 and
 * useAsId carry state between these steps, and the Preference-delegated model fields carry it
 * across queryCarByVin and modifyCarBasicInfo. The loading dialog is shown before the VIN query
 * and dismissed in modifyCar or showError.
 */
package com.renbera.sz.module_car.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.ImageUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.activity.CarMainActivity
import com.renbera.sz.module_car.adapter.DataPicsAdapter
import com.renbera.sz.module_car.adapter.OtherCarAdapter
import com.renbera.sz.module_car.bean.CarMoreInfo
import com.renbera.sz.module_car.bean.DataPic
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoDto
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.bean.MoreInfo
import com.renbera.sz.module_car.bean.ServiceRecordModifyCarInfoDto
import com.renbera.sz.module_car.bean.VinSearchCarDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto
import com.renbera.sz.module_car.mvp.contract.MoreFragContract
import com.renbera.sz.module_car.mvp.presenter.MoreFragPresenter
import com.tbruyelle.rxpermissions2.Permission
import kotlinx.android.synthetic.main.fragment_more.*
import okhttp3.FormBody
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus

/**
 * data supplies everything rendered, carId is sent with both update requests, and canEdit decides
 * whether the two edit buttons stay visible.
 */
class MoreFragment(internal val data: MoreInfo?, internal val carId: Int?, private val canEdit: Boolean): BaseMvpFragment<MoreFragContract.View, MoreFragContract.Presenter>(), MoreFragContract.View {

    /**
     * Android recreates fragments through a no-argument constructor. Such an instance has null
     * data, so lazyLoad renders nothing and editing is disabled.
     */
    constructor() : this(null, null, false)

    /**
     * Picture lists fed to the grid adapters. carPics is also sent as URLs in the vehicle upload.
     */
    private val cusPics: MutableList<DataPic> = ArrayList()
    private val carPics: MutableList<DataPic> = ArrayList()
    private var cusPicAdapter: DataPicsAdapter? = null
    private var carPicAdapter: DataPicsAdapter? = null
    /**
     * OCR result list from the license screen, read by fixed index: 1 type, 2 owner, 4 use nature,
     * 6 VIN, 7 engine number, 8 register date.
     */
    private var vehicleInfo: ArrayList<String>? = null
    /**
     * Set only in initCarInfo when carMoreInfo is present. The license result branch and both
     * request builders read it afterwards.
     */
    internal lateinit var carInfo: CarMoreInfo

    //行驶证拍照
    private var vehicleImagePath = ""
    /**
     * Request code for the license-confirmation screen, matched in onActivityResult alongside
     * GlobalKey.MAIN_SCAN_VL.
     */
    private var REQUEST_VEHICLE = 0x1111
    /**
     * Usage-nature id sent as usingNatureId: 1 for the non-operating label, 2 for any other OCR
     * value.
     */
    private var useAsId = 1
    /**
     * Created once in initView and reused for the whole VIN-query and upload chain.
     */
    private var dialog: LoadingDialog? = null
    //行驶证图片 base64
    private var vehicleBase64 = ""

    override fun attachLayoutRes(): Int = R.layout.fragment_more

    override fun createPresenter(): MoreFragContract.Presenter = MoreFragPresenter()

    /**
     * Does nothing when data is null. The click listeners get this fragment so they can call back
     * into its public methods.
     */
    override fun lazyLoad() {
        data?.apply {
            initCustomerInfo(this)
            initCarInfo(this)
            initOtherCars(this)
            if (!canEdit) {
                editCustomer.visibility = View.GONE
                editCar.visibility = View.GONE
            }
            editCustomer.setOnClickListener(CarEditCustomerClickListener(this@MoreFragment))
            editCar.setOnClickListener(CarEditCarClickListener(this@MoreFragment))
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // Uses activity!!, so initView must only run while the fragment is attached.
        dialog = LoadingDialog.showDialog(activity!!, "上传行驶证中...", false)
        cusivExtend.setOnClickListener(CustomerInfoIconClickListener(this))
        custvExtend.setOnClickListener(CustomerInfoTextClickListener(this))
        cusClickArea.setOnClickListener(CustomerInfoAreaClickListener(this))
        carClickArea.setOnClickListener(CarInfoAreaClickListener(this))
        carivExtend.setOnClickListener(CarInfoIconClickListener(this))
        cartvExtend.setOnClickListener(OpenCarInfoClickListener(this))
    }

    /**
     * Toggles on the current visibility. INVISIBLE matches neither branch and leaves the section
     * unchanged.
     */
    fun openOrCloseCustomerInfo() {
        when (cusExtendLayout.visibility) {
            View.VISIBLE -> {
                custvExtend.text = "展开"
                cusivExtend.setImageResource(R.drawable.scan_open)
                cusExtendLayout.visibility = View.GONE
            }
            View.GONE -> {
                custvExtend.text = "收起"
                cusivExtend.setImageResource(R.drawable.scan_retract)
                cusExtendLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same toggle as the customer section, applied to the car extension layout, label and arrow
     * icon.
     */
    fun openOrCloseCarInfo() {
        when (carExtendLayout.visibility) {
            View.VISIBLE -> {
                cartvExtend.text = "展开"
                carivExtend.setImageResource(R.drawable.scan_open)
                carExtendLayout.visibility = View.GONE
            }
            View.GONE -> {
                cartvExtend.text = "收起"
                carivExtend.setImageResource(R.drawable.scan_retract)
                carExtendLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Views only receive text when the source value is present; otherwise they keep the layout's
     * default text.
     */
    private fun initCustomerInfo(more: MoreInfo) {
        if (more.customerMoreInfo != null) {
            more.customerMoreInfo.apply {
                // VIP state from isVip: null, empty or "0" shows the non-VIP view and "1" shows
                // the VIP view. Any other value leaves both as laid out.
                if (isVip.isNullOrEmpty()) {
                    vipLayout.visibility = View.GONE
                    notVip.visibility = View.VISIBLE
                } else if (isVip == "1") {
                    vipLayout.visibility = View.VISIBLE
                    notVip.visibility = View.GONE
                }
                else if (isVip == "0") {
                    vipLayout.visibility = View.GONE
                    notVip.visibility = View.VISIBLE
                }

                when(contact?.length) {
                }

                // A null type shows the personal label. A type containing the unit marker also
                // shows the company contact part. The suffix "客户" is stripped for display, so
                // "单位客户" shows as "单位".
                if (customerTypeName == null) {
                    cusType.text = "个人"
                } else {
                    if (customerTypeName!!.contains("单位")) {
                        companyPart.visibility = View.VISIBLE
                        if (!contact.isNullOrEmpty()) {
                            companyPeople.text = contact
                        }
                        if (!contactTel.isNullOrEmpty()) {
                            companyPhone.text = contactTel
                        }
                    }
                    cusType.text = customerTypeName?.replace("客户", "")
                }
                cusStore.text = storeName
                if (!customerSourceName.isNullOrEmpty()) cusFrom.text = customerSourceName
                // A null sex shows the male label, the same as true.
                if (sex == null) cusSex.text = "男" else {
                    if (sex!!) cusSex.text = "男" else cusSex.text = "女"
                }
                if (!birthday.isNullOrEmpty()) cusBirth.text = birthday
                if (!serviceAdvisorName.isNullOrEmpty()) cusAdviser.text = serviceAdvisorName
                if (!address.isNullOrEmpty()) cusAddress.text = address
                // Score is formatted to two decimals, for example 3.14159 becomes "3.14". A
                // missing score shows "0".
                if (porintScores != null) {
                    val formatScore = String.format("%.2f", porintScores)
                    cusPoint.text = formatScore
                } else {
                    cusPoint.text = "0"
                }
                if (!driversLicenseExpires.isNullOrEmpty()) cusDriverExpiry.text = driversLicenseExpires
                // Discount rates get a percent sign, for example 85 becomes "85%". A missing rate
                // shows "0%".
                if (pmcRate != null) cusWorkDiscount.text = "$pmcRate%" else cusWorkDiscount.text = "0%"
                if (smcRate != null) cusFitDiscount.text = "$smcRate%" else cusFitDiscount.text = "0%"
                // Each URL is wrapped in a DataPic with zero sizes and shown in a three-column
                // grid. The count label uses the URL list size.
                if (urls != null && urls!!.size > 0) {
                    cusPicRecycler.layoutManager = GridLayoutManager(activity, 3)
                    urls?.forEach {
                        cusPics.add(DataPic(it, 0, 0, 0f))
                    }
                    cusPicAdapter = DataPicsAdapter(activity!!, cusPics)
                    cusPicRecycler.adapter = cusPicAdapter
                    cusPicNum.text = "(共${urls!!.size}张照片)"
                }
            }
        }
    }

    /**
     * Missing mileages show "0KM", and missing optional strings leave the layout text in place.
     */
    private fun initCarInfo(more: MoreInfo) {
        if (more.carMoreInfo != null) {
            carInfo = more.carMoreInfo
            if (carInfo.mileAge != null) {
                mileage.text = "${carInfo.mileAge}KM"
            } else {
                mileage.text = "0KM"
            }
            if (carInfo.nextMaintenanceMileAge != null) {
                maintainMileage.text = "${carInfo.nextMaintenanceMileAge}KM"
            } else {
                maintainMileage.text = "0KM"
            }
            if (!carInfo.nextMaintenanceTime.isNullOrEmpty()) maintainDate.text = carInfo.nextMaintenanceTime
            if (!carInfo.annualDue.isNullOrEmpty()) annualDate.text = carInfo.annualDue
            if (!carInfo.businessExpireCompanyName.isNullOrEmpty()) carInsurance.text = carInfo.businessExpireCompanyName
            if (!carInfo.insuranceexpires.isNullOrEmpty()) carInsuranceDate.text = carInfo.insuranceexpires
            if (!carInfo.insuranceexpires.isNullOrEmpty()) carInsuranceDate.text = carInfo.insuranceexpires
            // The ownership label has "车辆" removed. The unit row is shown only when the label
            // lacks the personal marker and is present. With no label at all, the car is shown as
            // personal.
            if (!carInfo.carAttributeTypeName.isNullOrEmpty()) {
                carBelong.text = carInfo.carAttributeTypeName!!.replace("车辆", "")
                if (carInfo.carAttributeTypeName!!.contains("个人")) {
                    unitPart.visibility = View.GONE
                } else {
                    unitPart.visibility = View.VISIBLE
                    if (!carInfo.unitName.isNullOrEmpty()) carUnit.text = carInfo.unitName
                }
            } else {
                unitPart.visibility = View.GONE
                carBelong.text = "个人"
            }
            // A missing car type falls back to the small-sedan label, which getCarType later maps
            // to id 1.
            if (!carInfo.cartypeName.isNullOrEmpty()) carType.text = carInfo.cartypeName else carType.text = "小型轿车"
            if (!carInfo.carLevelName.isNullOrEmpty()) carRank.text = carInfo.carLevelName
            if (!carInfo.color.isNullOrEmpty()) carColor.text = carInfo.color
            if (!carInfo.engineNumber.isNullOrEmpty()) engineNo.text = carInfo.engineNumber
            // Appends "T" only when it is absent: "1.5" shows as "1.5T", while "2.0T" stays as it
            // is.
            if (!carInfo.displacement.isNullOrEmpty()) {
                if (carInfo.displacement!!.contains("T")) {
                    outputVolume.text = carInfo.displacement
                } else {
                    outputVolume.text = "${carInfo.displacement}T"
                }
            }
            if (!carInfo.usingNatureName.isNullOrEmpty()) useAs.text = carInfo.usingNatureName else useAs.text = "非营运"
            if (!carInfo.buyTime.isNullOrEmpty()) registerDate.text = carInfo.buyTime
            if (!carInfo.ownerName.isNullOrEmpty()) carOwner.text = carInfo.ownerName
            if (!carInfo.ownerMobile.isNullOrEmpty()) carOwnerPhone.text = carInfo.ownerMobile
            if (!carInfo.qltgg.isNullOrEmpty()) frontWheelModel.text = carInfo.qltgg
            if (!carInfo.hltgg.isNullOrEmpty()) backWheelModel.text = carInfo.hltgg
            // If a license image exists, it is shown with change handlers. Otherwise the empty
            // placeholder layout becomes the scan trigger. The REQUEST_VEHICLE branch later checks
            // these two visibilities to decide which handler to install.
            if (!carInfo.vehicleLicenseImg.isNullOrEmpty()) {
                VehAfterLayout.visibility = View.VISIBLE
                VehBeforeLayout.visibility = View.GONE
                Glide.with(this)
                        .load(carInfo.vehicleLicenseImg)
                        .into(vehicleLicPic)
                vehicleLicPic.setOnClickListener(CarPhotoClickListener(this))
                changeVehicle.setOnClickListener(ScanVlSecondClickListener(this))
            } else {
                VehAfterLayout.visibility = View.GONE
                VehBeforeLayout.visibility = View.VISIBLE
                VehBeforeLayout.setOnClickListener(ScanVlSecondClickListener(this))
            }
            // Same picture-grid setup as the customer photos, using the car's URLs.
            if (carInfo.urls != null && carInfo.urls!!.size > 0) {
                carPicRecycler.layoutManager = GridLayoutManager(activity, 3)
                carInfo.urls?.forEach {
                    carPics.add(DataPic(it, 0, 0, 0f))
                }
                carPicAdapter = DataPicsAdapter(activity!!, carPics)
                carPicRecycler.adapter = carPicAdapter
                carPicNum.text = "(共${carInfo.urls!!.size}张照片)"
            }
        }
    }

    /**
     * Shows the other-cars list when carList is non-empty and the empty notice otherwise. The
     * adapter also receives the whole MoreInfo.
     */
    private fun initOtherCars(more: MoreInfo) {
        if (more.carMoreInfo != null) {
            more.carMoreInfo.apply {
                if (carList != null && carList!!.size > 0) {
                    moreRecycler.layoutManager = LinearLayoutManager(context)
                    moreRecycler.adapter = OtherCarAdapter(context!!, carList!!, more)
                    moreRecycler.visibility = View.VISIBLE
                    noOtherCars.visibility = View.GONE
                } else {
                    moreRecycler.visibility = View.GONE
                    noOtherCars.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * requestEachCombined emits one combined Permission, granted only if all three are granted.
     * vehicleBase64 is cleared first so an earlier image is not reused if this scan doesn't
     * finish.
     */
    fun scanVL() {
        rxPermissions
            .requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe { permission: Permission ->
                if (permission.granted) {
                    vehicleBase64 = ""
                    ARouter.getInstance().build("/Ocr/VehicleScan")
                        .navigation(activity, GlobalKey.MAIN_SCAN_VL)
                } else {
                    showToast("未授予权限，请授予后重试")
                }
            }
    }

    /**
     * Activity回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                GlobalKey.MAIN_SCAN_VL -> {
                    // First step: the OCR screen returns field list and image path. Unless the
                    // first entry is the recognition-failure text, both are forwarded to the
                    // confirmation screen with goWhere 3 under REQUEST_VEHICLE.
                    if ((data.getStringArrayListExtra("listResult")) != null && (data.getStringExtra("imgPath")) != null) {
                        vehicleInfo = data.getStringArrayListExtra("listResult")
                        vehicleImagePath = data.getStringExtra("imgPath")
                        if (vehicleInfo!![0] == "图像不清晰或图像中未发现行驶证") {
                            showMsg("行驶证识别失败，请重试")
                        } else {
                            ARouter.getInstance().build("/Car/VehicleLicense")
                                .withStringArrayList("listResult", vehicleInfo!!)
                                .withString("imgPath", vehicleImagePath)
                                .withInt("goWhere", 3)
                                .navigation(activity, REQUEST_VEHICLE)
                        }
                    }
                }
                // Second step: the confirmed fields overwrite the displayed register date, owner,
                // type and engine number, which uploadVehicleInfo later reads back from these
                // views.
                REQUEST_VEHICLE -> {
                    if ((data.getStringArrayListExtra("listResult")) != null && (data.getStringExtra("imgPath")) != null) {
                        vehicleInfo = data.getStringArrayListExtra("listResult")
                        vehicleImagePath = data.getStringExtra("imgPath")
                        if (vehicleInfo!![0] == "图像不清晰或图像中未发现行驶证") {
                            showMsg("行驶证识别失败，请重试")
                        } else {
                            registerDate.text = vehicleInfo!![8]
                            carOwner.text = vehicleInfo!![2]
                            carType.text = vehicleInfo!![1]
                            // Any OCR use nature other than the non-operating label sets id 2 and
                            // redisplays the car's stored nature name instead of the OCR text.
                            if (vehicleInfo!![4] != "非营运") {
                                useAsId = 2
                                useAs.text = carInfo.usingNatureName
                            } else {
                                useAsId = 1
                                useAs.text = "非营运"
                            }
                            engineNo.text = vehicleInfo!![7]
                            val smallBitmap = CameraTool.getSmallVehicleBitmap(vehicleImagePath)
                            // Placeholder was showing, meaning the car had no license image yet:
                            // switch to the image layout and bind the change button. If the image
                            // layout was already showing, a different handler is bound instead.
                            if (VehBeforeLayout.visibility == View.VISIBLE && VehAfterLayout.visibility == View.GONE) {
                                VehBeforeLayout.visibility = View.GONE
                                VehAfterLayout.visibility = View.VISIBLE
                                changeVehicle.setOnClickListener(ScanVlClickListener(this))
                            } else {
                                if (VehBeforeLayout.visibility == View.GONE) {
                                    if (VehAfterLayout.visibility == View.VISIBLE) {
                                        changeVehicle.setOnClickListener(ScanVlButtonClickListener(this))
                                    }
                                }
                            }

                            // The downscaled bitmap is encoded for upload and then decoded back,
                            // so the preview shows the same data that will be sent.
                            vehicleBase64 = ImageUtil.bitmapToBase64(smallBitmap)
                            // 加载base64
                            val bitmap = ImageUtil.base64ToBitmap(vehicleBase64)
                            Glide.with(this)
                                .load(bitmap)
                                .into(vehicleLicPic)

                            vehicleLicPic.setOnClickListener(ShowPhotoDialogClickListener(this, kotlin.jvm.internal.Ref.ObjectRef<Bitmap>().also { it.element = bitmap }))

                            // The VIN at index 6 starts the server update chain and shows the
                            // loading dialog.
                            searchCarByVin(vehicleInfo!![6])
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传行驶证 api
     */
    private fun uploadVehicleInfo() {
        // Fields the scan doesn't change come from carInfo with defaults (0, "", ownership 1).
        // Scanned fields are read back from the views' current text.
        val carMileage: Int = carInfo.mileAge ?: 0
        val nextMaintenanceMileAge: Int = carInfo.nextMaintenanceMileAge ?: 0
        val nextMaintenanceTime: String = carInfo.nextMaintenanceTime ?: ""
        val annualDue: String = carInfo.annualDue ?: ""
        val businessExpireCompanyId: Int = carInfo.businessExpireCompanyId?.toInt() ?: 0
        val insuranceexpires: String = carInfo.insuranceexpires ?: ""
        val carAttributeTypeId: Int = carInfo.carAttributeTypeId ?: 1
        val carTypeId: Int = getCarType()
        val carLevelId: Int = carInfo.carLevelId ?: 0
        val color: String = carInfo.color ?: ""
        val engineNumber: String = view!!.findViewById<TextView>(R.id.engineNo).text.toString().trim()
        val usingNatureId: Int = useAsId
        val buyTime: String = view!!.findViewById<TextView>(R.id.registerDate).text.toString().trim()
        val ownerName: String = view!!.findViewById<TextView>(R.id.carOwner).text.toString().trim()
        val ownerMobile: String = view!!.findViewById<TextView>(R.id.carOwnerPhone).text.toString().trim()
        val qltgg: String = view!!.findViewById<TextView>(R.id.frontWheelModel).text.toString().trim()
        val hltgg: String = view!!.findViewById<TextView>(R.id.backWheelModel).text.toString().trim()
        val displacement: String = view!!.findViewById<TextView>(R.id.outputVolume).text.toString().trim()
        val unitId: Int = carInfo.unitId ?: 0
        val vehicleLicenseImgBase64: String? = vehicleBase64
        val carPics2 = arrayListOf<String>()
        // Every car picture must have a non-null URL, otherwise the !! throws.
        carPics.forEach {
            carPics2.add(it.url!!)
        }
        val carPics1 = arrayListOf<String>()
        // ModifyCarInfoDto
        val dto = ModifyCarInfoDto(
            this.carId, carMileage, nextMaintenanceMileAge, nextMaintenanceTime, annualDue, businessExpireCompanyId,
            insuranceexpires, carAttributeTypeId, carTypeId, carLevelId, color, engineNumber, usingNatureId, buyTime,
            ownerName, ownerMobile, qltgg, hltgg, displacement, unitId, vehicleLicenseImgBase64, carPics2, carPics1
        )
        // The DTO is serialized with Gson into a JSON request body. The response arrives in
        // modifyCar.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto))
        mPresenter?.modifyCar(body)
    }

    /**
     * Final callback of the chain: hides the dialog, shows the server message or a default, and on
     * success posts "UploadVehicleInfoSuccess" on the default EventBus.
     */
    override fun modifyCar(innerData: HttpResult<ModifyCarInfoResultDto>) {
        if (dialog!!.isShowing) dialog?.dismiss()
        when (innerData.code) {
            HttpStatus.Success -> {
                if (innerData.msg.isNullOrEmpty()) showMsg("上传行驶证成功") else showMsg(innerData.msg)
                EventBus.getDefault().post(MessageEvent("UploadVehicleInfoSuccess"))
            }
            else -> {
                if (innerData.msg.isNullOrEmpty()) showMsg("更新车辆信息失败，请重试") else showMsg(innerData.msg)
            }
        }
    }

    /**
     * Hides the dialog on failure. dialog!! requires initView to have run.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) dialog?.dismiss()
    }

    /**
     * Maps the displayed type label to its id, for example the special-vehicle label gives 4 and
     * three-wheel motorcycle gives 8. Any unlisted label gives 0.
     */
    private fun getCarType(): Int {
        var carTypeId = 0
        when(view!!.findViewById<TextView>(R.id.carType).text.toString().trim()) {
            "小型轿车" -> carTypeId = 1
            "大型汽车" -> carTypeId = 2
            "专用汽车" -> carTypeId = 3
            "特种车" -> carTypeId = 4
            "三轮摩托车" -> carTypeId = 8
        }
        return carTypeId
    }

    /**
     * Set in modifyCarBasicInfo when the stored plate fails the stored plate rule, and sent as
     * 1/0.
     */
    private var ifComplexPlate = false

    private var customerId = 0

    /**
     * The dialog shown here stays up until modifyCar or showError.
     */
    private fun searchCarByVin(vinStr: String) {
        val vinDto = VinSearchCarDto(vinStr)
        val bodyVin = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(vinDto))
        dialog?.show()
        mPresenter?.queryCarByVin(bodyVin)
    }

    // 查询车辆车型车系等数据
    override fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>) {
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null) {
                    resetCarModelInfo()
                    CAR_MODEL = if (data.biz.vehicleName.isNullOrEmpty()) "" else data.biz.vehicleName
                    CAR_BRAND_NAME = ""
                    CAR_SERIES = ""
                    CAR_YEAR = ""
                    BRAND_ID = data.biz.brandId ?: 0
                    CARLINE_ID = data.biz.carlineId ?: 0
                    MODEL_ID = data.biz.modelId ?: 0
                }
            }
            else -> {
                CAR_BRAND_NAME = ""
                CAR_SERIES = ""
                CAR_YEAR = ""
                BRAND_ID = 0
                CARLINE_ID = 0
                MODEL_ID = 0
                CAR_MODEL = vehicleInfo!![1]
            }
        }
        modifyCarBasicInfo()
    }


    /**
     * Builds the basic-info update from the stored plate, name and mobile, the VIN and the model
     * values written by queryCarByVin.
     */
    private fun modifyCarBasicInfo() {
        ifComplexPlate = !CarInfoValidateUtil.isCarNo(EDIT_CUSTOMER_PLATE, PLATE_REGEX_RULE)
        // A null or empty customerId gives 0. Otherwise the string is parsed with toInt.
        customerId = if (data?.customerMoreInfo?.customerId.isNullOrEmpty()) 0 else data?.customerMoreInfo?.customerId!!.toInt()
        // Null or 1 gives ownership 1 and 2 gives 2. Any other id leaves carBelongId at its
        // previous value, initially 1.
        when(carInfo.carAttributeTypeId) {
            null -> carBelongId = 1
            1 -> carBelongId = 1
            2 -> carBelongId = 2
        }
        // 车型名称含“款”时取前四位
        var engineNumberModel = ""
        // For example "2018款 1.6L" gives "2018".
        if (CAR_MODEL.isNotEmpty() && CAR_MODEL.contains("款")) {
            engineNumberModel = CAR_MODEL.substring(0,4)
        }
        val dto = ServiceRecordModifyCarInfoDto(this@MoreFragment.carId, carBelongId, customerId, EDIT_CUSTOMER_PLATE,
            vehicleInfo!![6],BRAND_ID, CARLINE_ID, MODEL_ID, CAR_BRAND_NAME, CAR_SERIES, CAR_MODEL,
            engineNumberModel, EDIT_CUSTOMER_NAME, EDIT_CUSTOMER_MOBILE,
            if (ifComplexPlate) 1 else 0, CarMainActivity.instance?.customerTypeId)

        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto))
        // Its response arrives in modifyUser.
        mPresenter?.modifyUser(body)
    }

    /**
     * These properties read and write through Preference under the given key, returning the
     * default when no value is stored.
     */
    private var TOKEN: String by Preference("TOKEN","")
    private var STORE_ID: Int by Preference("STORE_ID",0)
    private var carBelongId = 1
    private var PLATE_REGEX_RULE: String by Preference("PLATE_REGEX_RULE","")
    private var CAR_BRAND_NAME: String by Preference("BRAND_NAME","")
    private var CAR_SERIES: String by Preference("CAR_SERIES","")
    private var CAR_YEAR: String by Preference("CAR_YEAR_NAME","")
    private var CAR_MODEL: String by Preference("CAR_MODEL","")
    private var BRAND_ID: Int by Preference("BRAND_ID",0)
    private var CARLINE_ID: Int by Preference("CARLINE_ID",0)
    private var MODEL_ID: Int by Preference("MODEL_ID",0)
    private var EDIT_CUSTOMER_PLATE: String by Preference("EDIT_CUSTOMER_PLATE","")
    private var EDIT_CUSTOMER_NAME: String by Preference("EDIT_CUSTOMER_NAME","")
    private var EDIT_CUSTOMER_MOBILE: String by Preference("EDIT_CUSTOMER_MOBILE","")

    /**
     * The response is not inspected: the license upload always follows the basic-info update.
     */
    override fun modifyUser(data: HttpResult<Any>) {
        uploadVehicleInfo()
    }

    /**
     * Clears every stored model field before queryCarByVin writes the new values.
     */
    private fun resetCarModelInfo() {
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        CAR_MODEL = ""
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0
    }

}
