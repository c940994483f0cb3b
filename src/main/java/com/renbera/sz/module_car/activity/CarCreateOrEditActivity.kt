/*
 * Shows one form for creating a car together with its customer, or for editing an existing one,
 * and sends each request through the presenter as a JSON body. Route extras decide the mode: edit
 * mode loads the form by plate through queryCustomerInfoByCarNo or from a passed no-plate
 * customer, while create mode without a plate asks for the configured plate prefix. Car model
 * names and IDs live in Preference-backed properties that VIN lookups, loaded details and
 * onNewIntent fill, and that both submit builders read. Typing in the name or phone field looks up
 * matching customers and lists them in a popup, and a pick fills the form. After a successful
 * save, loadByFrom or modifyUser decides where to go next.
 */
package com.renbera.sz.module_car.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.NoPlateCustomerInfo
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.AllCapsTransformationMethod
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.ImageUtil
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.utils.ValidateMobileTool
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.CreateCarAndCustomDto
import com.renbera.sz.module_car.bean.CreateCarAndCustomResultDto
import com.renbera.sz.module_car.bean.GetCustomerByKeywordRequestDto
import com.renbera.sz.module_car.bean.GetCustomerByKeywordResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_car.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_car.bean.ServiceRecordModifyCarInfoDto
import com.renbera.sz.module_car.bean.SettingCarDtoResultDto
import com.renbera.sz.module_car.bean.VinSearchCarDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto
import com.renbera.sz.module_car.bean.VipCustomerResultDto
import com.renbera.sz.module_car.mvp.contract.CreateOrEditContract
import com.renbera.sz.module_car.mvp.presenter.CreateOrEditPresenter

import kotlinx.android.synthetic.main.activity_car_create_or_edit.*

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus

@Route(path = "/Car/CreateOrEdit")
class CarCreateOrEditActivity : BaseMvpActivity<CreateOrEditContract.View, CreateOrEditContract.Presenter>(), CreateOrEditContract.View {
    /**
     * 是否是编辑，true 是，false 否
     */
    @JvmField
    @Autowired
    var ifEdit = false
    /**
     * 车牌号码是否复杂，true 是，false 否
     */
    var ifComplexPlate = false

    /**
     * 车牌号码
     */
    @JvmField
    @Autowired
    var plateNumber: String? = null

    /**
     * VIN 扫描之后的 VIN 数据
     */
    @JvmField
    @Autowired
    var newVin: String? = null

    /**
     * 从哪里跳转到此界面 0:车辆信息首页 1:客户列表 2:客户回访 3:新建预约单 4:选择客户待交车  5:选择客户快速接车 6:新增客户
     * 7:选择客户综合接车开单
     */
    @JvmField
    @Autowired
    var from = 0

    /**
     * Customer passed as the serializable extra noPlateCusInfo in edit mode. When it is set, the
     * form is filled from it instead of from a plate lookup, and modifyUserInfo sends its id with
     * carId 0.
     */
    private var noPlateCusInfo: NoPlateCustomerInfo? = null

    /**
     * Set to the saved plate after a successful create when from is 4, 5, 6 or 11 in loadByFrom.
     */
    private var TEMP_CAR_NO by Preference("TEMP_CAR_NO", "")
    /**
     * The seven car-model properties (three names plus the model name, and three IDs) are shared
     * state. queryCarByVin and queryCustomerInfoByCarNo write them, onNewIntent shows them, and
     * both submit builders send them. resetCarModelInfo and onDestroy blank them. An ID of 0 means
     * none chosen.
     */
    private var CAR_BRAND_NAME by Preference("BRAND_NAME", "")
    private var CAR_SERIES by Preference("CAR_SERIES", "")
    private var CAR_YEAR by Preference("CAR_YEAR_NAME", "")
    private var CAR_MODEL by Preference("CAR_MODEL", "")
    private var BRAND_ID by Preference("BRAND_ID", 0)
    private var CARLINE_ID by Preference("CARLINE_ID", 0)
    private var MODEL_ID by Preference("MODEL_ID", 0)

    internal var SELECT_CAR_INFO_FROM: Int by Preference("SELECT_CAR_INFO_FROM", 0)

    /**
     * While this is true, the VIN text watchers send no lookup. When a scanned VIN arrives,
     * onActivityResult sets it back to false and queries that VIN itself.
     */
    internal var byScanVIN = false
    /**
     * Request codes matched in onActivityResult. A plate scan comes back as a PlateInfo under
     * result, and a VIN scan as a string under vinResult.
     */
    internal val SCAN_PLATE = 0x101
    internal val SCAN_VIN = 0x102
    /**
     * Read from the hide extra in initView and passed on as hide to /Car/main after a plate-based
     * edit is saved.
     */
    private var hide = false

    /**
     * Filled from the listResult extra, together with imgPath, only when a simple plate was
     * passed.
     */
    private var vehicleInfo: ArrayList<String>? = null
    private var vehicleImagePath = ""

    /**
     * Car and customer loaded by plate in edit mode. modifyUserInfo takes carId and customerId
     * from it, and checkIfModify compares the form against it. DropItemClick overwrites its
     * customer fields when another customer is picked.
     */
    private var editCusInfo: ReceivingCarOrderInfoResultDto? = null
    /**
     * true means a phone number is being entered. false means the phone field is disabled and
     * shows the 无手机号 placeholder; both submit builders then send an empty mobile.
     */
    internal var isContainMobile = true

    /**
     * With an empty plate rule, every simple plate fails in the submit builders. With an empty VIN
     * rule, any non-empty VIN is rejected on submit and no VIN lookup is sent while typing or for
     * a passed VIN.
     */
    internal var PLATE_REGEX_RULE by Preference("PLATE_REGEX_RULE", "")
        private set
    internal var VIN_REGEX_RULE by Preference("VIN_REGEX_RULE", "")
        private set

    /**
     * Base64 of the shrunk licence image. It stays empty unless listResult and imgPath were
     * passed, and it is sent as vehicleLicense by the create request only.
     */
    private var vehicleBase64 = ""

    /**
     * 是否显示车辆或客户详情
     */
    private var Key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true)

    /**
     * Customer type sent as cartypeId on create, as both customerTypeId and carTypeId on modify,
     * and with every quick customer lookup. It starts at 1 and takes customerTypeId from loaded
     * details when that is present.
     */
    var customerType = 1

    /**
     * Records which field opened the suggestion popup: 0 for phone, 1 for name. It picks the popup
     * anchor and decides which text DropItemClick keeps in lastWord.
     */
    private var popWhich = 0

    override fun createPresenter(): CreateOrEditContract.Presenter {
        return CreateOrEditPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_car_create_or_edit
    }

    /**
     * Wires the no-mobile toggle here; the other listeners are set in initView and initData.
     */
    override fun start() {
        containMobileLayout.setOnClickListener(ContainMobileClick(this))
    }

    /**
     * Sends an empty BaseRequest as JSON; the answer arrives in queryPlatePrefixSetting.
     */
    private fun requestPlatePrefixSetting() {
        val baseRequest = BaseRequest()
        val baseRequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(baseRequest))
        mPresenter?.queryPlatePrefixSetting(baseRequestBody)
    }

    /**
     * Pre-fills the province label and the plate field with the configured province and city
     * parts. Each part is set only when it is non-empty, and a failed code or a null biz changes
     * nothing.
     */
    override fun queryPlatePrefixSetting(data: HttpResult<SettingCarDtoResultDto>) {
        val biz = data.biz
        if (data.code == HttpStatus.Success && biz != null) {
            if (biz.province.isNullOrEmpty().not()) {
                carProvinceText.text = biz.province
            }
            if (biz.city.isNullOrEmpty().not()) {
                //设置城区
                carPlateNumber!!.setText(biz.city)
            }
        }
    }

    /**
     * IDs from a successful create, passed on by loadByFrom.
     */
    private var carId = 0
    private var customerId = 0

    /**
     * Loading dialog for the detail fetch. It is created in initView before initDetail can show
     * it, and it is dismissed by the response callbacks and by showError.
     */
    private var loadDialog: LoadingDialog? = null

    /**
     * Asks the presenter for the car and customer behind the plate. The response lands in
     * queryCustomerInfoByCarNo, which dismisses the dialog shown here.
     */
    private fun initDetail(plate: String) {
        val requestDto = ReceivingCarOrderInfoDto(plate, 0)
        val json = Gson().toJson(requestDto)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        loadDialog?.show()
        mPresenter?.queryCustomerInfoByCarNo(requestBody)
    }

    /**
     * Fills the form from a no-plate customer. A mobile of 11 to 15 characters enables the phone
     * field. Any other length, for example 8 digits, flips isContainMobile (true by default, so it
     * becomes false) and shows the 无手机号 placeholder. A missing name shows 姓名未填写. When the customer
     * has no car model, all model names, IDs and the VIN field are cleared.
     */
    private fun setNoPlateCusInfo(data:NoPlateCustomerInfo){
        if (data.mobile!!.isNotEmpty() && data.mobile!!.length in 11..15) {
            carCusPhone.isEnabled = true
            containMobile.setImageResource(R.drawable.unchecked_bg)
            carCusPhone.setText(data.mobile)
        } else {
            isContainMobile = !isContainMobile
            containMobile.setImageResource(R.drawable.checked_bg)
            carCusPhone.isEnabled = false
            carCusPhone.setText("无手机号")
        }
        carCusName.setText(if (data.userName.isNullOrEmpty()) "姓名未填写" else data.userName)
        if (data.carModel.isNullOrEmpty()) {
            CAR_MODEL = ""
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
            BRAND_ID = 0
            CARLINE_ID = 0
            MODEL_ID = 0
            carModel.text = CAR_MODEL
            carVin.setText("")
        }
    }

    /**
     * Sets up the form in a fixed order: the route fields are injected first, and loadDialog is
     * created before initDetail may show it. Then the plate fields are filled and a passed VIN is
     * looked up. Last, the submit dialog and the listeners are set.
     */
    override fun initView() {
        ARouter.getInstance().inject(this)
        super.initView()
        intent.getBooleanExtra("hide",false)
        hide = intent.getBooleanExtra("hide",false)
        loadDialog = LoadingDialog.showDialog(this, "正在加载...", false)
        // Both plate fields display their text in capitals, and the submit builders also
        // upper-case the text they send.
        carPlateNumber.transformationMethod = AllCapsTransformationMethod(true)
        carSpecialPlate.transformationMethod = AllCapsTransformationMethod(true)
        // Edit mode hides the customer type choice. A passed no-plate customer fills the form
        // directly. Otherwise the plate is checked against PLATE_REGEX_RULE: a plate that fails is
        // treated as complex and shown whole in carSpecialPlate, and one that passes is split into
        // province and number below.
        if (ifEdit) {
            if (intent.getSerializableExtra("noPlateCusInfo") != null){
                noPlateCusInfo = intent.getSerializableExtra("noPlateCusInfo") as NoPlateCustomerInfo
            }

            typeLayout.visibility = View.GONE
            carTitle.text = "编辑车辆/客户"
            if (noPlateCusInfo == null){
                if (!CarInfoValidateUtil.isCarNo(plateNumber, PLATE_REGEX_RULE)) {
                    isSpecialPlate.setImageResource(R.drawable.checked_bg)
                    ifComplexPlate = true
                } else {
                    isSpecialPlate.setImageResource(R.drawable.unchecked_bg)
                    ifComplexPlate = false
                }
                initDetail(plateNumber!!)
            }else{
                setNoPlateCusInfo(noPlateCusInfo!!)
            }
        } else {
            typeLayout.visibility = View.VISIBLE
            carTitle.text = "新建车辆/客户"
        }
        // Example of the simple split: 粤B12345 puts 粤 in the province label and B12345 in the
        // plate field. In create mode with no plate, the configured prefix is requested instead.
        if (plateNumber != null) {
            if (ifComplexPlate) {
                carSpecialPlate.setText("")
                carPlateNumber.setText("")
                carProvince.visibility = View.GONE
                carPlateNumber.visibility = View.GONE
                carSpecialPlate.visibility = View.VISIBLE
                carSpecialPlate.setText(plateNumber)
            } else {
                carProvinceText.text = plateNumber!!.substring(0, 1)
                carPlateNumber.setText(plateNumber!!.substring(1, plateNumber!!.length))
                // listResult is read by position: index 2 fills the customer name and index 6 the
                // VIN, so it needs at least seven entries. The image is shrunk and kept as Base64
                // for vehicleLicense in the create request.
                if (intent.getStringArrayListExtra("listResult") != null && intent.getStringExtra("imgPath") != null) {
                    vehicleInfo = intent.getStringArrayListExtra("listResult")
                    vehicleImagePath = intent.getStringExtra("imgPath")
                    carCusName.setText(vehicleInfo!![2])
                    carVin.setText(vehicleInfo!![6])
                    newVin = vehicleInfo!![6]

                    val bitmap = CameraTool.getSmallVehicleBitmap(vehicleImagePath)
                    vehicleBase64 = ImageUtil.bitmapToBase64(bitmap)
                }
            }
        } else {
            if (!ifEdit) {
                requestPlatePrefixSetting()
            }
        }

        // A VIN passed as newVin, or read from listResult, is shown in the field. When it matches
        // VIN_REGEX_RULE it is looked up at once, so the car model is filled without any typing.
        if (!newVin.isNullOrEmpty()) {
            carVin.setText(newVin)
            if (!VIN_REGEX_RULE.isNullOrEmpty()) {
                if (!newVin.isNullOrEmpty() && CarInfoValidateUtil.isVin(newVin, VIN_REGEX_RULE)) {
                    val requestDto = VinSearchCarDto(newVin)

                    val json = Gson().toJson(requestDto)
                    val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                    mPresenter?.queryCarByVin(requestBody)
                }
            }
        }

        // The submit dialog is created here, after initDetail, and is shown only by the submit
        // builders; its text depends on the mode. In create mode the no-mobile box starts
        // unchecked.
        if (ifEdit) {
            dialog = LoadingDialog.showDialog(this, "提交客户信息中...", false)
        } else {
            dialog = LoadingDialog.showDialog(this, "创建新客户中...", false)
            containMobile.setImageResource(R.drawable.unchecked_bg)
        }

        // In create mode the VIN watcher is attached now. In edit mode, queryCustomerInfoByCarNo
        // attaches it only after putting the stored VIN in the field, so loading does not trigger
        // a lookup. A lookup needs exactly 17 characters that match VIN_REGEX_RULE: typing the
        // 17th character sends one request, while 16 characters send none.
        if (!ifEdit) {
            carVin.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (!byScanVIN) {
                        if (!VIN_REGEX_RULE.isNullOrEmpty()) {
                            if (!s.isNullOrEmpty() && s.length == 17 && CarInfoValidateUtil.isVin(s.toString(), VIN_REGEX_RULE)) {
                                val requestDto = VinSearchCarDto(s.toString())

                                val json = Gson().toJson(requestDto)
                                val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                                mPresenter?.queryCarByVin(requestBody)
                            }
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        typePeo.setOnClickListener(PersonTypeClickListener(this))
        typeCom.setOnClickListener(CompanyTypeClickListener(this))
        isSpecialPlate.setOnClickListener(ComplexPlateClickListener(this))

        // Adds focus listeners that attach the suggestion watchers only while a field is being
        // typed in.
        setQuickMonitor()

    }

    /**
     * Clears all model names, all IDs and the model label. queryCarByVin calls it before writing
     * the looked-up values.
     */
    private fun resetCarModelInfo() {
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        CAR_MODEL = ""
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0
        carModel.text = ""
    }


    /**
     * In edit mode, back goes through doCheckModify, which asks before leaving when it finds
     * changes; create mode leaves straight away. Returning true stops the default back handling
     * from also finishing the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ifEdit) {
                doCheckModify()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * With unsaved changes, a TipsDialog asks whether to leave. The screen then closes only when a
     * ConfirmQuitOrder message reaches onMessageEvent.
     */
    internal fun doCheckModify() {
        if (checkIfModify()) {
            //弹出提示
            TipsDialog(this, "车辆/客户信息未保存，是否继续退出？", "是", "否")
        } else {
            finish()
        }
    }


    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when {
            event.message == "ConfirmQuitOrder" -> finish()
        }
    }

    /**
     * Wires the scan, province, back, submit and model selection buttons. Each listener class is
     * given this activity.
     */
    override fun initData() {
        super.initData()
        carScanPlate.setOnClickListener(PlateScanClickListener(this))
        carScanVin.setOnClickListener(VinScanClickListener(this))
        carProvince.setOnClickListener(ProvinceDialogClickListener(this))
        carReturn.setOnClickListener(BackClickListener(this))
        carMenu.setOnClickListener(VinSubmitClickListener(this))
        carModelLayout.setOnClickListener(SelectCarClickListener(this))
    }

    /**
     * Dispatches the save by mode. checkVinExist calls it once the VIN is known not to clash with
     * another car.
     */
    internal fun crateOrModifyCar() {
        if (ifEdit) {
            modifyUserInfo()
        } else {
            createUserInfo()
        }
    }

    /**
     * Submit dialog. It is set in initView and relied on by the create, modify and VIN-check
     * callbacks, which dismiss it.
     */
    internal var dialog: LoadingDialog? = null

    /**
     * A success with a non-null biz keeps carId and customerId and hands over to loadByFrom; a
     * success without biz only closes the dialogs. On failure with no message, HttpStatus.Fail is
     * reported as the car already existing and any other code as a generic failure.
     */
    override fun createUser(data: HttpResult<CreateCarAndCustomResultDto>) {
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (loadDialog!!.isShowing) {
            loadDialog?.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            val biz = data.biz
            if (biz != null) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("创建成功")
                } else {
                    showMsg(data.msg)
                }
                carId = biz.carId!!
                customerId = biz.customerId!!

                loadByFrom()
            }
        } else {
            if (data.msg.isNullOrEmpty()) {
                if (data.code == HttpStatus.Fail) {
                    showMsg("车辆已存在")
                } else {
                    showMsg("创建失败")
                }
            } else {
                showMsg(data.msg)
            }
        }
    }

    /**
     * Plate of the last submit. Both builders set it just before the request so that the success
     * callbacks can route with it.
     */
    private var carNo = ""

    /**
     * Blanks the model names and IDs held through the Preference delegates, so a later read of
     * those keys starts empty.
     */
    override fun onDestroy() {
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        CAR_MODEL = ""
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0
        super.onDestroy()
    }

    /**
     * Chooses the next screen after a create, based on from. Every listed branch finishes this
     * screen; any other value leaves it open. Branches 6 and 11 return carNo and customerId to the
     * caller as RESULT_OK extras. Branches 4 and 5 also post FinishChooseCustomerActivity before
     * opening the order screen. Branch 0 opens the car page only when Key_VisitCustomerDetail is
     * true.
     */
    private fun loadByFrom() {
        when (from) {
            0 -> { //车辆信息首页
                if (Key_VisitCustomerDetail) {
                    ARouter.getInstance().build("/Car/main").withString("plateNumber", carNo).withInt("carId", carId).withInt("customerId", customerId).navigation()
                    finish()
                }else{
                    finish()
                }
            }
            1 -> { //客户列表
                EventBus.getDefault().post(MessageEvent("UpdateCustomerActivity"))
                finish()
            }
            2 -> { //客户回访
                EventBus.getDefault().post(MessageEvent("UpdateCustomerFragment"))
                finish()
            }
            3 -> { //新建预约单
                ARouter.getInstance().build("/Query/CreateOrEditReservation").withInt("type", 0).withString("newPlateNumber", carNo).withInt("customerId", customerId).navigation()
                finish()
            }
            4 -> { //选择客户待交车
                TEMP_CAR_NO = carNo
                EventBus.getDefault().post(MessageEvent("FinishChooseCustomerActivity"))
                ARouter.getInstance().build("/Order/PickOrder").withString("plateNumber", carNo).withInt("customerId", customerId).navigation()
                finish()
            }
            5 -> { //选择客户快速接车
                EventBus.getDefault().post(MessageEvent("FinishChooseCustomerActivity"))
                TEMP_CAR_NO = carNo
                ARouter.getInstance().build("/Order/WashOrder").withString("plateNumber", carNo).withInt("customerId", customerId).navigation()
                finish()
            }
            6 -> { // 新增客户
                TEMP_CAR_NO = carNo
                intent.putExtra("carNo",carNo)
                intent.putExtra("customerId",customerId)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            7 -> {
                ARouter.getInstance().build("/Order/SynthesizeOrder").withString("carNo",carNo).withInt("customerId", customerId).navigation()
                finish()
            }
            11 -> {
                TEMP_CAR_NO = carNo
                intent.putExtra("carNo",carNo)
                intent.putExtra("customerId",customerId)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    internal var popupWindow: PopupWindow? = null

    /**
     * Only results that carry data with RESULT_OK are handled. A scanned plate is split like a
     * passed one: the first character goes to the province label and the rest to the plate field.
     * A scanned VIN is put in the field and looked up straight away, without the regex check that
     * the typed path applies.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == SCAN_PLATE) {
                val info = data.getSerializableExtra("result") as PlateInfo
                // 设置省份
                carProvinceText.text = info.plateNumber!!.substring(0, 1)
                carPlateNumber.setText(info.plateNumber!!.substring(1, info.plateNumber!!.length))
            } else if (requestCode == SCAN_VIN) {
                val vinData = data.getStringExtra("vinResult")
                carVin.setText(vinData)
                byScanVIN = false

                val requestDto = VinSearchCarDto(vinData)

                val json = Gson().toJson(requestDto)
                val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                mPresenter?.queryCarByVin(requestBody)
            }
        }
    }

    /**
     * When this screen is reached again, the intent is replaced first so later reads see the new
     * extras. The model label is then rebuilt from the stored names: the brand alone, then brand
     * and series joined by a space, and CAR_MODEL replaces both when it is set. Example: brand A,
     * series B and an empty model show "A B".
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent!!)
        if (!CAR_BRAND_NAME.isNullOrEmpty()) {
            carModel.text = CAR_BRAND_NAME
        }
        if (!CAR_SERIES.isNullOrEmpty()) {
            carModel.text = "${CAR_BRAND_NAME} ${CAR_SERIES}"
        }
        if (CAR_YEAR.isNullOrEmpty()) {

        }
        if (!CAR_MODEL.isNullOrEmpty()) {
            carModel.text = CAR_MODEL
        }
        if (BRAND_ID != 0) {
            println("BRAND_ID:" + "${BRAND_ID}")
        }
        if (CARLINE_ID != 0) {
            println("CARLINE_ID:" + "${CARLINE_ID}")
        }
        if (MODEL_ID != 0) {
            println("MODEL_ID:" + "${MODEL_ID}")
        }
    }

    /**
     * Validates in order and stops at the first failure with a toast or message: plate, name,
     * phone, network, then VIN. An empty VIN is allowed and skips the VIN rule.
     */
    private fun createUserInfo() {
        var carNo = ""
        // A simple plate is the province label plus the plate field, upper-cased, and it must
        // match PLATE_REGEX_RULE. A complex plate only has to be non-empty.
        if (!ifComplexPlate) {
            carNo = "${carProvinceText.text.toString().trim()}${carPlateNumber.text.toString().trim()}".toUpperCase()
            if (carNo.isEmpty()) {
                showToast(this, "车牌不能为空")
                return
            }
            if (PLATE_REGEX_RULE.isNullOrEmpty()) {
                showToast(this, "车牌不合法")
                return
            }
            if (!CarInfoValidateUtil.isCarNo(carNo.trim(), PLATE_REGEX_RULE)) {
                showToast(this, "车牌不合法")
                return
            }

        } else {
            carNo = carSpecialPlate.text.toString().trim().toUpperCase()
            if (carNo.isEmpty()) {
                showToast(this, "车牌不能为空")
                return
            }
        }
        val customerName = carCusName.text.toString().trim()
        if (customerName.isEmpty()) {
            showToast(this, "姓名不能为空")
            return
        }

        // With no mobile, the field holds the 无手机号 placeholder, so this empty check passes and the
        // mobile rule below is skipped.
        val customerMobile = carCusPhone.text.toString().trim()
        if (customerMobile.isEmpty()) {
            showToast(this, "手机号不能为空")
            return
        }

        if (isContainMobile) {
            if (!ValidateMobileTool.isMobile(customerMobile)) {
                showToast(this, "手机号不合法")
                return
            }
        }

        if (CAR_BRAND_NAME.isNullOrEmpty()) {
            CAR_BRAND_NAME = ""
        }
        if (CAR_SERIES.isNullOrEmpty()) {
            CAR_SERIES = ""
        }
        if (CAR_YEAR.isNullOrEmpty()) {
            CAR_YEAR = ""
        }
        if (CAR_MODEL.isNullOrEmpty()) {
            CAR_MODEL = ""
        }

        BRAND_ID
        CARLINE_ID
        MODEL_ID

        val vinCode = carVin.text.toString().trim()
        if (vinCode.isEmpty()) {
            val newVin = ""
            carVin.setText(newVin)
        }
        // The model year is the first four characters of a model name that contains 款. For
        // example, 2018款 1.5T gives 2018; any other name gives an empty year.
        val carYearId = if (CAR_MODEL.isNullOrEmpty() || !CAR_MODEL.contains("款")) {
            ""
        } else {
            CAR_MODEL.substring(0, 4)
        }

        if (!NetWorkUtil.isConnected()) {
            showToast(this, "网络无法连接")
            return
        }

        if (carVin.text.toString().trim().isNotEmpty()) {
            if (VIN_REGEX_RULE.isNullOrEmpty()) {
                showMsg("VIN码不合法,可以选择不填跳过检验")
                return
            }
            if (!CarInfoValidateUtil.isVin(carVin.text.toString().trim(), VIN_REGEX_RULE)) {
                showMsg("VIN码不合法,可以选择不填跳过检验")
                return
            }
        }
        // Kept in the field so that loadByFrom can pass the plate on after the response.
        this.carNo = carNo
        var requestDto:CreateCarAndCustomDto? = null
        // The two requests differ only in mobile, which is empty when isContainMobile is false, so
        // the placeholder text is never sent.
        if (isContainMobile){
            requestDto = CreateCarAndCustomDto(
                carNo = carNo,
                cartypeId = customerType,
                vin = carVin.text.toString().trim(),
                brandId = BRAND_ID,
                carlineId = CARLINE_ID,
                modelId = MODEL_ID,
                customBrand = CAR_BRAND_NAME,
                customLine = CAR_SERIES,
                customModel = CAR_MODEL,
                modelYear = carYearId,
                customerName = carCusName.text.toString().trim(),
                mobile = carCusPhone.text.toString().trim(),
                vehicleLicense = vehicleBase64,
                contact = comPeoName.text.toString().trim(),
                contactTel = comPeoPhone.text.toString().trim(),
                isspecial = if (ifComplexPlate) 1 else 0
            )
        }else{
            requestDto = CreateCarAndCustomDto(
                carNo = carNo,
                cartypeId = customerType,
                vin = carVin.text.toString().trim(),
                brandId = BRAND_ID,
                carlineId = CARLINE_ID,
                modelId = MODEL_ID,
                customBrand = CAR_BRAND_NAME,
                customLine = CAR_SERIES,
                customModel = CAR_MODEL,
                modelYear = carYearId,
                customerName = carCusName.text.toString().trim(),
                mobile = "",
                vehicleLicense = vehicleBase64,
                contact = comPeoName.text.toString().trim(),
                contactTel = comPeoPhone.text.toString().trim(),
                isspecial = if (ifComplexPlate) 1 else 0
            )
        }


        val json = Gson().toJson(requestDto)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // Shown here and dismissed by createUser, createUserFailure or showError.
        dialog!!.show()
        mPresenter?.createUser(requestBody)
    }

    /**
     * Closes both dialogs and shows the server message, or a retry hint when the message is empty.
     */
    override fun createUserFailure(data: HttpResult<CreateCarAndCustomResultDto>) {
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (loadDialog!!.isShowing) {
            loadDialog?.dismiss()
        }
        if (data.msg.isNullOrEmpty()) {
            showToast(this, "创建用户失败，请重试")
        } else {
            showToast(this, data.msg)
        }
    }

    /**
     * Fills the edit form from the car loaded by plate. customerId, carId and carNo must all be
     * present, or 接口数据出错 is shown; a failed code or a null biz leaves the form unfilled. The
     * mobile rule matches setNoPlateCusInfo: 11 to 15 characters enable the field, and any other
     * length sets the no-mobile state.
     */
    override fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>) {
        loadDialog?.dismiss()
        val biz = data.biz
        if (data.code == HttpStatus.Success && biz != null) {
            editCusInfo = biz
            if (biz.customerId != null && biz.carId != null && biz.carNo != null) {
                if (biz.customerTypeId != null) {
                    customerType = biz.customerTypeId!!
                }
                if (biz.customerMobile!!.isNotEmpty() && biz.customerMobile!!.length in 11..15) {
                    carCusPhone.isEnabled = true
                    containMobile.setImageResource(R.drawable.unchecked_bg)
                    carCusPhone.setText(biz.customerMobile)
                } else {
                    isContainMobile = !isContainMobile
                    containMobile.setImageResource(R.drawable.checked_bg)
                    carCusPhone.isEnabled = false
                    carCusPhone.setText("无手机号")
                }
                carCusName.setText(if (biz.customerName.isNullOrEmpty()) "姓名未填写" else biz.customerName)

                // A stored model name is shown with the brand, series and year names blanked, and
                // each missing ID becomes 0. Without a model, editCusInfo.carModel becomes empty,
                // so checkIfModify compares against an empty name.
                if (biz.carModel != null) {
                    CAR_MODEL = biz.carModel!!
                    CAR_BRAND_NAME = ""
                    CAR_SERIES = ""
                    CAR_YEAR = ""
                    carModel.text = CAR_MODEL
                    BRAND_ID = if (biz.brandId != null) {
                        biz.brandId!!
                    } else
                        0
                    CARLINE_ID = if (biz.carLineId != null) {
                        biz.carLineId!!
                    } else
                        0
                    MODEL_ID = if (biz.carModelId != null) {
                        biz.carModelId!!
                    } else
                        0
                } else {
                    CAR_MODEL = ""
                    CAR_BRAND_NAME = ""
                    CAR_SERIES = ""
                    CAR_YEAR = ""
                    carModel.text = CAR_MODEL
                    editCusInfo?.carModel = ""
                    BRAND_ID = if (biz.brandId != null) {
                        biz.brandId!!
                    } else
                        0
                    CARLINE_ID = if (biz.carLineId != null) {
                        biz.carLineId!!
                    } else
                        0
                    MODEL_ID = if (biz.carModelId != null) {
                        biz.carModelId!!
                    } else
                        0
                }

                carModel.text = CAR_MODEL
                carVin.setText(biz.vin)

                // Attached only after the stored VIN has been set just above; the lookup rule is
                // the same as the create-mode watcher in initView.
                carVin.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (!byScanVIN) {
                            if (!VIN_REGEX_RULE.isNullOrEmpty()) {
                                if (!s.isNullOrEmpty() && s.length == 17 && CarInfoValidateUtil.isVin(s.toString(), VIN_REGEX_RULE)) {
                                    val requestDto = VinSearchCarDto(s.toString())

                                    val json = Gson().toJson(requestDto)
                                    val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                                    mPresenter?.queryCarByVin(requestBody)
                                }
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
            } else {
                showMsg("接口数据出错")
            }

        }
    }

    /**
     * A VIN lookup replaces the whole model selection: vehicleName becomes CAR_MODEL, the brand,
     * series and year names stay empty, and each missing ID becomes 0. A failed code changes
     * nothing, and queryCarByVinFail leaves the form as it is.
     */
    override fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>) {
        val biz = data.biz
        if (data.code == HttpStatus.Success && biz != null) {
            resetCarModelInfo()
            CAR_MODEL = if (biz.vehicleName == null) "" else biz.vehicleName!!
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
            BRAND_ID = if (biz.brandId == null) 0 else biz.brandId!!
            CARLINE_ID = if (biz.carlineId == null) 0 else biz.carlineId!!
            MODEL_ID = if (biz.modelId == null) 0 else biz.modelId!!
            carModel.text = CAR_MODEL
        }
    }

    override fun queryCarByVinFail(data: HttpResult<VinSearchCarResultDto>) {
    }

    /**
     * On failure, shows the server message or a retry hint. On success, a plate-based edit posts
     * EditInfoSuccess and opens /Car/main with the new plate and the ids in editCusInfo, whose
     * customer may have been switched by DropItemClick. A no-plate edit posts UpdateCustomerLists
     * instead. In both success cases the screen finishes.
     */
    override fun modifyUser(data: HttpResult<Any>) {
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (loadDialog!!.isShowing) {
            loadDialog?.dismiss()
        }
        if (data.code != HttpStatus.Success) {
            if (data.msg.isNullOrEmpty()) {
                showMsg("修改用户信息失败，请重试")
            } else {
                showMsg(data.msg)
            }
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("修改信息成功")
            } else {
                showMsg(data.msg)
            }
            if (noPlateCusInfo == null){
                EventBus.getDefault().post(MessageEvent("EditInfoSuccess"))
                ARouter.getInstance().build("/Car/main").withString("plateNumber", carNo).withInt("carId", editCusInfo!!.carId!!).withInt("customerId", editCusInfo!!.customerId!!).withBoolean("hide",hide).navigation()
                finish()
            }else{
                EventBus.getDefault().post(MessageEvent("UpdateCustomerLists"))
                finish()
            }

        }
    }

    /**
     * Handles the presenter's failure callback the same way as the failure branch of modifyUser.
     */
    override fun modifyUserFail(data: HttpResult<Any>) {
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (loadDialog!!.isShowing) {
            loadDialog?.dismiss()
        }
        if (data.msg.isNullOrEmpty()) {
            showMsg("修改用户信息失败，请重试")
        } else {
            showMsg(data.msg)
        }
    }

    /**
     * Closes the submit dialog first. A failed code does nothing more, and an empty or missing
     * list means the VIN is free, so the save goes on.
     */
    override fun checkVinExist(data: HttpResult<List<VipCustomerResultDto>>) {
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            val biz = data.biz
            if (biz != null && biz.size > 0) {
                //判断是否是同一辆车，如果是，就不管
                if (biz[0].carNo!!.trim() == this.plateNumber?.trim()) {
                    // Only the first match is checked. If its plate is the one being edited, the
                    // VIN belongs to this car and saving goes on; without a plate (create mode)
                    // any match is taken. A code other than 100301 stops after closing the
                    // dialog.
                    crateOrModifyCar()
                } else {
                    // Another car already holds this VIN, so the save stops and shows the server
                    // message or VIN码已经存在.
                    if (data.msg.isNullOrEmpty()) {
                        showMsg("VIN码已经存在")
                    } else {
                        showMsg(data.msg)
                    }
                }
            } else {
                crateOrModifyCar()
            }
        }
    }

    /**
     * After the base class reports the error, closes whichever dialogs are still showing.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (loadDialog!!.isShowing) {
            loadDialog?.dismiss()
        }
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    /**
     * Runs the same checks and the same year rule as createUserInfo, then builds the modify
     * request from one of two sources.
     */
    private fun modifyUserInfo() {
        var carNo = ""
        if (!ifComplexPlate) {
            carNo = "${carProvinceText.text.toString().trim()}${carPlateNumber.text.toString().trim()}".toUpperCase()
            if (carNo.isEmpty()) {
                showToast(this, "车牌不能为空")
                return
            }
            if (PLATE_REGEX_RULE.isNullOrEmpty()) {
                showToast(this, "车牌不合法")
                return
            }
            if (!CarInfoValidateUtil.isCarNo(carNo.trim(), PLATE_REGEX_RULE)) {
                showToast(this, "车牌不合法")
                return
            }
        } else {
            carNo = carSpecialPlate.text.toString().trim().toUpperCase()
            if (carNo.isEmpty()) {
                showToast(this, "车牌不能为空")
                return
            }
        }
        val customerName = carCusName.text.toString().trim()
        if (customerName.isEmpty()) {
            showToast(this, "姓名不能为空")
            return
        }

        val customerMobile = carCusPhone.text.toString().trim()
        if (customerMobile.isEmpty()) {
            showToast(this, "手机号不能为空")
            return
        }

        if (isContainMobile) {
            if (!ValidateMobileTool.isMobile(customerMobile)) {
                showToast(this, "手机号不合法")
                return
            }
        }

        if (CAR_BRAND_NAME.isNullOrEmpty()) {
            CAR_BRAND_NAME = ""
        }
        if (CAR_SERIES.isNullOrEmpty()) {
            CAR_SERIES = ""
        }
        if (CAR_YEAR.isNullOrEmpty()) {
            CAR_YEAR = ""
        }
        if (CAR_MODEL.isNullOrEmpty()) {
            CAR_MODEL = ""
        }
        BRAND_ID
        CARLINE_ID
        MODEL_ID

        val vinCode = carVin.text.toString().trim()
        if (vinCode.isEmpty()) {
            val newVin = ""
            carVin.setText(newVin)
        }


        val carYearId = if (CAR_MODEL.isNullOrEmpty() || !CAR_MODEL.contains("款")) {
            ""
        } else {
            CAR_MODEL.substring(0, 4)
        }

        if (!NetWorkUtil.isConnected()) {
            showToast(this, "网络无法连接")
            return
        }

        if (carVin.text.toString().trim().isNotEmpty()) {
            if (VIN_REGEX_RULE.isNullOrEmpty()) {
                showMsg("VIN码不合法,可以选择不填跳过检验")
                return
            }
            if (!CarInfoValidateUtil.isVin(carVin.text.toString().trim(), VIN_REGEX_RULE)) {
                showMsg("VIN码不合法,可以选择不填跳过检验")
                return
            }
        }
        this.carNo = carNo
        // A plate-based edit sends the loaded carId and customerId; the customer may have been
        // switched by DropItemClick. A no-plate edit sends carId 0 with the no-plate customer's
        // id. With neither source, the user is told to leave and retry. customerType fills both
        // customerTypeId and carTypeId.
        if (editCusInfo != null) {
            val requestDto: ServiceRecordModifyCarInfoDto?
            if (isContainMobile){
                requestDto = ServiceRecordModifyCarInfoDto(
                    carId = editCusInfo?.carId,
                    customerTypeId = customerType,
                    customerId = editCusInfo?.customerId,
                    carNo = carNo,
                    vin = carVin.text.toString().trim(),
                    brandId = BRAND_ID,
                    carlineId = CARLINE_ID,
                    modelId = MODEL_ID,
                    customBrand = CAR_BRAND_NAME,
                    customLine = CAR_SERIES,
                    customModel = CAR_MODEL,
                    modelYear = carYearId,
                    customerName = carCusName.text.toString().trim(),
                    customerMobile = carCusPhone.text.toString().trim(),
                    isspecial = if (ifComplexPlate) 1 else 0,
                    carTypeId = customerType
                )
            }else{
                requestDto = ServiceRecordModifyCarInfoDto(
                    carId = editCusInfo?.carId,
                    customerTypeId = customerType,
                    customerId = editCusInfo?.customerId,
                    carNo = carNo,
                    vin = carVin.text.toString().trim(),
                    brandId = BRAND_ID,
                    carlineId = CARLINE_ID,
                    modelId = MODEL_ID,
                    customBrand = CAR_BRAND_NAME,
                    customLine = CAR_SERIES,
                    customModel = CAR_MODEL,
                    modelYear = carYearId,
                    customerName = carCusName.text.toString().trim(),
                    customerMobile = "",
                    isspecial = if (ifComplexPlate) 1 else 0,
                    carTypeId = customerType
                )
            }
            val json = Gson().toJson(requestDto)
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            dialog!!.show()
            mPresenter?.modifyUser(requestBody)
        }else if (noPlateCusInfo != null){
            var requestDto:ServiceRecordModifyCarInfoDto? = null
            if (isContainMobile){
                requestDto = ServiceRecordModifyCarInfoDto(
                    carId = 0,
                    customerTypeId = customerType,
                    customerId = noPlateCusInfo?.id,
                    carNo = carNo,
                    vin = carVin.text.toString().trim(),
                    brandId = BRAND_ID,
                    carlineId = CARLINE_ID,
                    modelId = MODEL_ID,
                    customBrand = CAR_BRAND_NAME,
                    customLine = CAR_SERIES,
                    customModel = CAR_MODEL,
                    modelYear = carYearId,
                    customerName = carCusName.text.toString().trim(),
                    customerMobile = carCusPhone.text.toString().trim(),
                    isspecial = if (ifComplexPlate) 1 else 0,
                    carTypeId = customerType
                )
            }else{
                requestDto = ServiceRecordModifyCarInfoDto(
                    carId = 0,
                    customerTypeId = customerType,
                    customerId = noPlateCusInfo?.id,
                    carNo = carNo,
                    vin = carVin.text.toString().trim(),
                    brandId = BRAND_ID,
                    carlineId = CARLINE_ID,
                    modelId = MODEL_ID,
                    customBrand = CAR_BRAND_NAME,
                    customLine = CAR_SERIES,
                    customModel = CAR_MODEL,
                    modelYear = carYearId,
                    customerName = carCusName.text.toString().trim(),
                    customerMobile = "",
                    isspecial = if (ifComplexPlate) 1 else 0,
                    carTypeId = customerType
                )
            }
            val json = Gson().toJson(requestDto)
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            dialog!!.show()
            mPresenter?.modifyUser(requestBody)
        }else{
            showMsg("用户信息不完整，请退出本界面再尝试！")
        }
    }

    /**
     * The suggestion watchers are added only while a field has focus and is the input method
     * target, and removed when focus leaves. So text set by code, such as loaded details or a pick
     * made from the other field, does not start a lookup.
     */
    private fun setQuickMonitor() {
        carCusPhone.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus && carCusPhone.isInputMethodTarget) {
                    carCusPhone.addTextChangedListener(phoneWatch)
                } else {
                    carCusPhone.removeTextChangedListener(phoneWatch)
                }
            }
        }

        carCusName.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus && carCusName.isInputMethodTarget) {
                    carCusName.addTextChangedListener(nameWatch)
                } else {
                    carCusName.removeTextChangedListener(nameWatch)
                }
            }
        }
    }

    /**
     * 姓名输入监听器
     */
    private val nameWatch = object : TextWatcher {
        // A non-empty name starts a lookup by name unless the trimmed text equals lastWord, the
        // name just picked from the popup. An empty name closes the popup.
        override fun afterTextChanged(s: Editable?) {
            val str = s?.trim()
            if (!str.isNullOrEmpty()) {
                if (lastWord != str.toString()) {
                    popWhich = 1
                    requestQuickCustomer(s.toString(), "")
                }
            } else {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * 手机号监听器
     */
    private val phoneWatch = object : TextWatcher {
        // An empty field or the 无手机号 placeholder closes the popup. Lookups run only while fewer
        // than 11 characters are typed: 138 sends a query, but an 11-digit number sends none,
        // which also stops a picked full number from querying again.
        override fun afterTextChanged(s: Editable?) {
            val str = s?.trim()
            if (str.isNullOrEmpty() || s.toString().trim() == "无手机号") {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                }
            } else {
                if (str.length < 11) {
                    popWhich = 0
                    requestQuickCustomer("", s.toString())
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * Last text chosen from the popup. Each new lookup clears it, so nameWatch skips only the
     * setText that directly follows a pick.
     */
    internal var lastWord = ""

    /**
     * Sends one keyword with the other left empty, together with customerType. The results arrive
     * in quickQueryCustomer.
     */
    private fun requestQuickCustomer(name: String, mobile: String) {
        lastWord = ""
        val requestDto = GetCustomerByKeywordRequestDto(name, mobile, customerType)
        val json = Gson().toJson(requestDto)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.quickQueryCustomer(requestBody)
    }

    /**
     * Closes any open popup first, then builds a new one only when matches came back, so an empty
     * result leaves nothing showing.
     */
    override fun quickQueryCustomer(data: HttpResult<List<GetCustomerByKeywordResultDto>>) {
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
        }
        val biz = data.biz
        if (biz != null && biz.size > 0) {
            initQuickMonitorPopupWindow(biz)
        }
    }

    /**
     * Builds a fresh popup each time, listing the matches. It is not focusable, so the keyboard
     * stays with the field being typed in, and touching outside closes it. The anchor is the phone
     * field when popWhich is 0 and the name field otherwise. On API 24 and later the popup is
     * placed at the field's screen position, one field height lower; on earlier versions it is
     * shown as a drop-down.
     */
    private fun initQuickMonitorPopupWindow(data: List<GetCustomerByKeywordResultDto>) {
        val view = LayoutInflater.from(this).inflate(R.layout.pop_drop, null)
        val ll = view.findViewById(R.id.dropRecycler) as RecyclerView
        val manager = LinearLayoutManager(this)
        ll.layoutManager = manager

        val adapter = QuickAdapter(this, data)

        ll.adapter = adapter

        popupWindow = PopupWindow(view, resources.getDimension(com.renbera.sz.baselibs.R.dimen.qb_px_612).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        val drawable = ColorDrawable(0x10000000)
        popupWindow!!.setBackgroundDrawable(drawable)
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = false
        if (popWhich == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val location = IntArray(2)
                carCusPhone.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                popupWindow?.showAtLocation(carCusPhone, Gravity.NO_GRAVITY, x, y + carCusPhone.height)
            } else {
                popupWindow!!.showAsDropDown(carCusPhone)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val location = IntArray(2)
                carCusName.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                popupWindow?.showAtLocation(carCusName, Gravity.NO_GRAVITY, x, y + carCusName.height)
            } else {
                popupWindow!!.showAsDropDown(carCusName)
            }
        }
    }

    /**
     * Holds the three views of one item_drop row, looked up once per holder.
     */
    inner class QuickViewHolder(view :View): RecyclerView.ViewHolder(view) {
        var dropLayout : RelativeLayout? = null
        var dropPhone : TextView? = null
        var dropName : TextView? = null

        init {
            dropLayout = itemView.findViewById(R.id.dropLayout)
            dropPhone = itemView.findViewById(R.id.dropPhone)
            dropName = itemView.findViewById(R.id.dropName)
        }
    }

    /**
     * Lists the matched customers in the popup. context is used to inflate the rows, and activity
     * refers to the outer screen.
     */
    inner class QuickAdapter(private val context: Context, val data : List<GetCustomerByKeywordResultDto>) : RecyclerView.Adapter<QuickViewHolder>() {
        internal val activity = this@CarCreateOrEditActivity
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(LayoutInflater.from(context).inflate(R.layout.item_drop, parent, false))
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * A missing mobile, or one outside 11 to 15 characters, is shown as 无手机号 instead of the
         * number.
         */
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int) {
            val bean = data[position]
            bean?.let {
                if (bean.mobile.isNullOrEmpty() || !(bean.mobile!!.length in 11..15)) {
                    holder.dropPhone?.text = "无手机号"
                } else {
                    holder.dropPhone?.text = bean.mobile
                }
                holder.dropName?.text = bean.userName

                // In create mode there is no loaded customer to switch, so the pick only fills the
                // form.
                holder.dropLayout?.setOnClickListener(if (editCusInfo != null) DropItemClick(this, position, holder) else CustomerDropdownClickListener(this, position, holder))
            }
        }
    }

    /**
     * Reports whether the edit form differs from editCusInfo; with no editCusInfo (create mode or
     * a no-plate edit) it is always false. Plate and model compare ignoring case, so ab12345
     * equals AB12345, and the VIN compares trimmed. A stored mobile of 11 to 15 characters must
     * equal the field. A stored mobile of any other length counts as changed whenever a mobile is
     * being entered. The name must equal the trimmed field exactly.
     */
    private fun checkIfModify(): Boolean {
        var ifModify = false

        if (editCusInfo != null ){
            val carNo: String = if (!ifComplexPlate) {
                "${carProvinceText.text.toString().trim()}${carPlateNumber.text.toString().trim()}"
            } else {
                carSpecialPlate.text.toString().trim()
            }
            ifModify = editCusInfo!!.carNo?.toUpperCase() != carNo.toUpperCase()
            if (editCusInfo!!.vin?.trim() != carVin.text.toString().trim()) {
                ifModify = true
            }
            if (editCusInfo!!.carModel == null) {
                if (CAR_MODEL.trim().isNotEmpty()) {
                    ifModify = true
                }
            } else {
                if (!editCusInfo!!.carModel?.trim().equals(CAR_MODEL.trim(), true)) {
                    ifModify = true
                }
            }
            if (editCusInfo!!.customerMobile!!.length in 11..15){
                if (editCusInfo!!.customerMobile != carCusPhone.text.toString().trim()) {
                    ifModify = true
                }
            } else {
                if (isContainMobile){
                    ifModify = true
                }
            }
            if (editCusInfo!!.customerName != carCusName.text.toString().trim()) {
                ifModify = true
            }
        }

        return ifModify
    }

    /**
     * Switches between entering a mobile and the no-mobile state. The phone field is cleared or
     * set to the placeholder either way, so a typed number is dropped when the box is checked.
     */
    inner class ContainMobileClick(private val activity: CarCreateOrEditActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            activity.isContainMobile = !activity.isContainMobile
            if (activity.isContainMobile) {
                activity.containMobile.setImageResource(R.drawable.unchecked_bg)
                activity.carCusPhone.isEnabled = true
                activity.carCusPhone.setText("")
            } else {
                activity.containMobile.setImageResource(R.drawable.checked_bg)
                activity.carCusPhone.isEnabled = false
                activity.carCusPhone.setText("无手机号")
            }
        }
    }

    /**
     * Used in edit mode: switches editCusInfo to the picked customer, so the save attaches the car
     * to that customer and checkIfModify compares against the new values. lastWord is set first,
     * so the name setText below does not query again. The mobile rule is again 11 to 15
     * characters, but here isContainMobile is set directly rather than flipped.
     */
    inner class DropItemClick(private val adapter:QuickAdapter, private val position: Int ,private val holder :QuickViewHolder): View.OnClickListener {
        override fun onClick(v: View?) {
            lastWord = if (popWhich == 1) {
                holder.dropName!!.text.toString().trim()
            } else {
                holder.dropPhone!!.text.toString().trim()
            }
            editCusInfo!!.customerId = adapter.data[position].customerId
            editCusInfo!!.customerName = adapter.data[position].userName
            editCusInfo!!.customerMobile = adapter.data[position].mobile ?: ""
            carCusName.setText("${editCusInfo!!.customerName}")
            if (editCusInfo!!.customerMobile!!.isNotEmpty() && editCusInfo!!.customerMobile!!.length in 11..15){
                isContainMobile = true
                carCusPhone.isEnabled = true
                containMobile.setImageResource(R.drawable.unchecked_bg)
                carCusPhone.setText("${editCusInfo!!.customerMobile}")
            }else{
                isContainMobile = false
                containMobile.setImageResource(R.drawable.checked_bg)
                carCusPhone.isEnabled = false
                carCusPhone.setText("无手机号")
            }
            if (popupWindow != null && popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
        }

    }
}
