/*
 * Runs one screen for creating (type 0) or editing (type 1) a car-service reservation, then posts
 * it through the presenter. The form needs a plate, customer name, phone, car model, follow-up
 * adviser, time, project and status. Saving also needs a customer record, which is looked up by
 * plate once the plate matches the stored regex rule. The adviser and project lists arrive through
 * callbacks and map the chosen names back to ids. The picked car travels through shared
 * preferences, which are read in onNewIntent and cleared on success and on destroy.
 */
package com.renbera.sz.module_query.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.AppUtil
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.utils.ValidateMobileTool
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.ProvinceDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.CreateAndModifyResultDto
import com.renbera.sz.module_query.bean.CreateCustomerDateDto
import com.renbera.sz.module_query.bean.CustomerDateDetailDto
import com.renbera.sz.module_query.bean.CustomerDateSingleResultDto
import com.renbera.sz.module_query.bean.DateProjectListResultDto
import com.renbera.sz.module_query.bean.EmployeeResultDto
import com.renbera.sz.module_query.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_query.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_query.mvp.contract.CreateOrEditReservationContract
import com.renbera.sz.module_query.mvp.presenter.CreateOrEditReservationPresenter

import okhttp3.FormBody
import okhttp3.MediaType

@Route(path = "/Query/CreateOrEditReservation")
class CreateOrEditReservationActivity :
    BaseMvpActivity<CreateOrEditReservationContract.View, CreateOrEditReservationContract.Presenter>(),
    CreateOrEditReservationContract.View {

    /**
     * Both rules come from preferences. An empty plate rule makes every plate fail the save check
     * and stops the customer lookup.
     */
    private var PLATE_REGEX_RULE by Preference("PLATE_REGEX_RULE", "")
    private var VIN_REGEX_RULE by Preference("VIN_REGEX_RULE", "")

    /**
     * Created in initData only for type 0 or 1. It is shown before each save request and dismissed
     * in the matching success or failure callback.
     */
    private var dialog: LoadingDialog? = null

    /**
     * Filled from the edit detail. employeeId and projectId select the adviser and project names
     * once their lists arrive; statusId selects the status label.
     */
    private var projectId: Int = 0
    private var stationId: Int = 0
    private var statusId: Int = 0
    private var employeeId: Int = 0

    /**
     * 0 opens the create form and 1 the edit form. Any other value sets no title and starts no
     * request.
     */
    @field:[Autowired(name = "type")]
    @JvmField
    var type: Int = 0

    @field:[Autowired(name = "id")]
    @JvmField
    var id_2: Int = 0

    /**
     * Optional plate to prefill: the first character goes to the province field and the rest to
     * the number field.
     */
    @field:[Autowired(name = "newPlateNumber")]
    @JvmField
    var newPlateNumber: String? = null


    /**
     * TOKEN and STORE_ID go into the project request. The car fields are shared with the car
     * picker, which writes the chosen brand, series, year, model and ids there.
     */
    private var TOKEN by Preference("TOKEN", "")
    private var STORE_ID by Preference("STORE_ID", 0)
    private var SELECT_CAR_INFO_FROM by Preference("SELECT_CAR_INFO_FROM", 0)
    internal var CAR_BRAND_NAME by Preference("BRAND_NAME", "")
    internal var CAR_SERIES by Preference("CAR_SERIES", "")
    internal var CAR_YEAR by Preference("CAR_YEAR_NAME", "")
    internal var CAR_MODEL by Preference("CAR_MODEL", "")
    internal var BRAND_ID by Preference("BRAND_ID", 0)
    internal var CARLINE_ID by Preference("CARLINE_ID", 0)
    internal var MODEL_ID by Preference("MODEL_ID", 0)
    /**
     * Plate as last composed by a save attempt: province text plus the upper-cased number. It is
     * handed on to car creation when no matching customer exists.
     */
    private var plate = ""

    /**
     * Raw adviser list; getAdviserId searches it to turn a shown name back into an id.
     */
    private var employees: List<EmployeeResultDto>? = null

    /**
     * Group name to adviser names, built by queryAdvisers. Advisers without a group are listed
     * under "未分组".
     */
    internal var advisiors: HashMap<String, List<String>>? = null

    /**
     * Distinct group names, the keys used to build advisiors.
     */
    var uniGroups: Set<String>? = null

    /**
     * Project records, searched by getProjectIds to find the project id and station id for a
     * chosen name.
     */
    private var projects: List<DateProjectListResultDto>? = null

    /**
     * Project names in the same order as projects, filled by queryReservationProjects.
     */
    internal var projectStrs: MutableList<String>? = null

    /**
     * Status labels in id order: getStateId maps them to 1, 2 and 3, and
     * queryEditReservationDetail maps the ids back.
     */
    private var states: List<String> = mutableListOf("待确认", "已确认", "已取消")

    /**
     * Customer and car record returned by the plate lookup. Saving refuses to go on unless it
     * exists and its carNo equals the typed plate.
     */
    private var userInfo: ReceivingCarOrderInfoResultDto? = null

    override fun createPresenter(): CreateOrEditReservationContract.Presenter =
        CreateOrEditReservationPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_create_or_edit_reservation

    /**
     * Injection runs first so that type, id_2 and newPlateNumber hold the launcher's values before
     * any later code reads them.
     */
    override fun initView() {
        ARouter.getInstance().inject(this)
        super.initView()

        findViewById<FrameLayout>(R.id.queryReturn).setOnClickListener(ReservationReturnClickListener(this))
        val menu = findViewById<TextView>(R.id.queryMenu)

        // The title-bar menu acts as the save button; its click handler is attached in initData.
        menu.text = "保存"
    }


    /**
     * Clears the shared car choice so that the next screen using these preferences does not
     * inherit this screen's pick.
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

    override fun initData() {
        super.initData()
        val menu = findViewById<TextView>(R.id.queryMenu)
        menu.setOnClickListener(SaveReservationClickListener(this))
        // Mode switch: each branch creates the loading dialog, sets the title and prepares its
        // form.
        when (type) {
            0 -> {
                dialog = LoadingDialog.showDialog(this, "新建预约...", false)
                findViewById<TextView>(R.id.queryTitle).text = "新建预约"
                initCreate()
            }
            1 -> {
                dialog = LoadingDialog.showDialog(this, "编辑预约...", false)
                findViewById<TextView>(R.id.queryTitle).text = "编辑预约"
                initEdit()
            }
            else -> {
            }
        }
    }

    /**
     * Only create mode requests the lists here. Edit mode requests them after its detail arrives,
     * so employeeId and projectId are already set when the lists are matched.
     */
    override fun start() {
        if (type == 0) {
            initAdvisers()
            initReservationProjects()
        }
    }

    /**
     * Requests the stored reservation, then attaches the same listeners as create mode.
     */
    private fun initEdit() {
        initEditDetail()

        initCommon()
    }

    /**
     * initCommon runs first, so the plate watcher is attached when the prefilled number is set. A
     * valid prefilled plate therefore starts the customer lookup at once.
     */
    private fun initCreate() {
        initCommon()
        if (newPlateNumber != null && !newPlateNumber!!.isEmpty()) {
            findViewById<TextView>(R.id.carProvinceText).text = newPlateNumber!!.substring(0, 1)
            findViewById<EditText>(R.id.carPlateNumber)
                .setText(newPlateNumber!!.substring(1, newPlateNumber!!.length))
        }
    }

    /**
     * Saves an edit. Fields are checked in screen order and the first failure shows a toast and
     * stops. Then the looked-up customer must match the plate, and the dto is built with id_2.
     */
    internal fun editReservation() {
        val carProvince =
            findViewById<TextView>(R.id.carProvinceText).text.toString().trim()
        val carNumber =
            findViewById<EditText>(R.id.carPlateNumber).text.toString().trim()
        // The province text is kept as typed and only the number is upper-cased; for example "粤"
        // and "b12345" give "粤B12345".
        plate = "$carProvince${carNumber.toUpperCase()}"
        if (plate.isEmpty()) {
            showToast(this, "车牌不能为空")
            return
        }
        // An empty or missing rule counts as invalid, so nothing can be saved until the rule has
        // been loaded into preferences.
        if (PLATE_REGEX_RULE.isNullOrEmpty() || !CarInfoValidateUtil.isCarNo(
                plate.trim(),
                PLATE_REGEX_RULE
            )
        ) {
            showToast(this, "车牌不合法")
            return
        }
        val name = findViewById<EditText>(R.id.carCusName).text.toString().trim()
        if (name.isEmpty()) {
            showToast(this, "姓名不能为空")
            return
        }

        val phone = findViewById<EditText>(R.id.carCusPhone).text.toString().trim()
        if (phone.isEmpty()) {
            showToast(this, "手机号不能为空")
            return
        }
        if (!ValidateMobileTool.isMobile(phone)) {
            showToast(this, "手机号不合法")
            return
        }

        // Only the label's presence is checked; the dto sends CAR_MODEL and the id preferences,
        // not this text.
        val carModel = findViewById<TextView>(R.id.carModel).text.toString().trim()
        if (carModel.isEmpty()) {
            showToast(this, "车型不能为空")
            return
        }
        if (CAR_BRAND_NAME.isEmpty()) {
            CAR_BRAND_NAME = ""
        }
        if (CAR_SERIES.isEmpty()) {
            CAR_SERIES = ""
        }
        if (CAR_YEAR.isEmpty()) {
            CAR_YEAR = ""
        }
        if (CAR_MODEL.isEmpty()) {
            CAR_MODEL = ""
        }

        if (BRAND_ID != 0) {
        }
        if (CARLINE_ID != 0) {
        }

        if (MODEL_ID != 0) {
        }

        // The adviser is chosen by name, and getAdviserId later converts it to an id.
        val who = findViewById<TextView>(R.id.follow).text.toString().trim()
        if (who.isEmpty()) {
            showToast(this, "跟进人不能为空")
            return
        }
        val resDate = findViewById<TextView>(R.id.resDate).text.toString().trim()
        if (resDate.isEmpty()) {
            showToast(this, "预约时间不能为空")
            return
        }

        val resPro = findViewById<TextView>(R.id.resPro).text.toString().trim()
        if (resPro.isEmpty()) {
            showToast(this, "预约项目不能为空")
            return
        }

        val resState = findViewById<TextView>(R.id.resState).text.toString().trim()
        if (resState.isEmpty()) {
            showToast(this, "预约状态不能为空")
            return
        }

        // Each of the three customer checks sends the user to car creation with this plate and
        // from=3, then closes this screen.
        if (userInfo == null) {
            showMsg("客户不存在，请先创建客户以及车辆信息")
            ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber", plate)
                .withInt("from", 3).navigation()
            finish()
            return
        }

        if (userInfo!!.carNo == null) {
            showMsg("客户不存在，请先创建客户以及车辆信息")
            ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber", plate)
                .withInt("from", 3).navigation()
            finish()
            return
        }

        // Compared without regard to case. If the user changed the plate after a lookup, the
        // stored record no longer matches and the user is sent to create a car.
        if (userInfo!!.carNo!!.toUpperCase() != plate.toUpperCase()) {
            showMsg("客户不存在，请先创建客户以及车辆信息")
            ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber", plate)
                .withInt("from", 3).navigation()
            finish()
            return
        }

        // Brand and line names go out empty and modelYear as 0. Project id and station id both
        // come from the project whose name matches resPro, and the status id from its label.
        val dto =
            CreateCustomerDateDto(
                id = id_2,
                carNo = plate,
                customerId = userInfo!!.customerId,
                carId = userInfo!!.carId,
                customerName = name,
                brandId = BRAND_ID,
                carLineId = CARLINE_ID,
                modelId = MODEL_ID,
                customerBrand = "",
                customerLine = "",
                customerModel = CAR_MODEL,
                modelYear = 0,
                mobile = phone,
                employeeId = getAdviserId(who),
                bookingTime = resDate,
                projectId = getProjectIds(resPro)[0],
                stationId = getProjectIds(resPro)[1],
                statusId = getStateId(resState),
                remark = findViewById<EditText>(R.id.resRemark).text.toString().trim()
            )
        // Serialises the dto with Gson and sends it as a JSON request body.
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        // The dialog is dismissed again in editReservationSuccess or editReservationFailure.
        dialog!!.show()
        mPresenter?.editReservation(body)
    }

    /**
     * Same checks and customer rules as editReservation, but the dto id is 0 and the request goes
     * to createReservation.
     */
    internal fun createReservation() {
        val carProvince =
            findViewById<TextView>(R.id.carProvinceText).text.toString().trim()
        val carNumber =
            findViewById<EditText>(R.id.carPlateNumber).text.toString().trim()
        plate = "$carProvince${carNumber.toUpperCase()}"
        if (plate.isEmpty()) {
            showToast(this, "车牌不能为空")
            return
        }
        if (PLATE_REGEX_RULE.isNullOrEmpty() || !CarInfoValidateUtil.isCarNo(
                plate.trim(),
                PLATE_REGEX_RULE
            )
        ) {
            showToast(this, "车牌不合法")
            return
        }
        val name = findViewById<EditText>(R.id.carCusName).text.toString().trim()
        if (name.isEmpty()) {
            showToast(this, "姓名不能为空")
            return
        }

        val phone = findViewById<EditText>(R.id.carCusPhone).text.toString().trim()
        if (phone.isEmpty()) {
            showToast(this, "手机号不能为空")
            return
        }
        if (!ValidateMobileTool.isMobile(phone)) {
            showToast(this, "手机号不合法")
            return
        }

        val carModel = findViewById<TextView>(R.id.carModel).text.toString().trim()
        if (carModel.isEmpty()) {
            showToast(this, "车型不能为空")
            return
        }
        if (CAR_BRAND_NAME.isEmpty()) {
            CAR_BRAND_NAME = ""
        }
        if (CAR_SERIES.isEmpty()) {
            CAR_SERIES = ""
        }
        if (CAR_YEAR.isEmpty()) {
            CAR_YEAR = ""
        }
        if (CAR_MODEL.isEmpty()) {
            CAR_MODEL = ""
        }

        if (BRAND_ID != 0) {
        }
        if (CARLINE_ID != 0) {
        }

        if (MODEL_ID != 0) {
        }

        val who = findViewById<TextView>(R.id.follow).text.toString().trim()
        if (who.isEmpty()) {
            showToast(this, "跟进人不能为空")
            return
        }
        val resDate = findViewById<TextView>(R.id.resDate).text.toString().trim()
        if (resDate.isEmpty()) {
            showToast(this, "预约时间不能为空")
            return
        }

        val resPro = findViewById<TextView>(R.id.resPro).text.toString().trim()
        if (resPro.isEmpty()) {
            showToast(this, "预约项目不能为空")
            return
        }

        val resState = findViewById<TextView>(R.id.resState).text.toString().trim()
        if (resState.isEmpty()) {
            showToast(this, "预约状态不能为空")
            return
        }

        if (userInfo == null) {
            showMsg("客户不存在，请先创建客户以及车辆信息")
            ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber", plate)
                .withInt("from", 3).navigation()
            finish()
            return
        }

        if (userInfo!!.carNo == null) {
            showMsg("客户不存在，请先创建客户以及车辆信息")
            ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber", plate)
                .withInt("from", 3).navigation()
            finish()
            return
        }

        if (userInfo!!.carNo!!.toUpperCase() != plate.toUpperCase()) {
            showMsg("客户不存在，请先创建客户以及车辆信息")
            ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber", plate)
                .withInt("from", 3).navigation()
            finish()
            return
        }

        // id 0 marks a new reservation; every other field is filled as in the edit path.
        val dto =
            CreateCustomerDateDto(
                id = 0,
                carNo = plate,
                customerId = userInfo!!.customerId,
                carId = userInfo!!.carId,
                customerName = name,
                brandId = BRAND_ID,
                carLineId = CARLINE_ID,
                modelId = MODEL_ID,
                customerBrand = "",
                customerLine = "",
                customerModel = CAR_MODEL,
                modelYear = 0,
                mobile = phone,
                employeeId = getAdviserId(who),
                bookingTime = resDate,
                projectId = getProjectIds(resPro)[0],
                stationId = getProjectIds(resPro)[1],
                statusId = getStateId(resState),
                remark = findViewById<EditText>(R.id.resRemark).text.toString().trim()
            )
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        // Dismissed again in createReservationSuccess or createReservationFailure.
        dialog!!.show()
        mPresenter?.createReservation(body)
    }

    private fun initCommon() {
        // The province dialog writes its pick straight into carProvinceText; the plate scanner
        // answers under request code 4097, which onActivityResult handles.
        findViewById<RelativeLayout>(R.id.carProvince).setOnClickListener {
            // Opens with the current province text passed to the dialog.
            ProvinceDialog(this, R.layout.car_dialog_province, findViewById<TextView>(R.id.carProvinceText).text.toString().trim())
                .setOnReturnProvinceListener(object : ProvinceDialog.ReturnProvinceListener {
                    override fun onSelectProvinceListener(province: String) {
                        findViewById<TextView>(R.id.carProvinceText).text = province
                        // A new province can complete a plate whose number is already typed, so
                        // the lookup is tried here as well.
                        queryCustomerIfPlateComplete()
                    }
                })
        }
        findViewById<ImageView>(R.id.carScanPlate).setOnClickListener {
            // Starts the scanner with the request code that onActivityResult matches.
            ARouter.getInstance().build("/Ocr/PlateScan").navigation(this, GlobalKey.MAIN_SCAN_PLATE)
        }

        findViewById<FrameLayout>(R.id.carModelLayout).setOnClickListener {
            // Started without a request code. The chosen car comes back through the shared car
            // preferences, which onNewIntent reads; SELECT_CAR_INFO_FROM 1 sends the picker back here.
            SELECT_CAR_INFO_FROM = 1
            ARouter.getInstance().build("/Query/SelectCar").navigation()
        }
        findViewById<FrameLayout>(R.id.resDateLayout).setOnClickListener {
            // The picked date and time are written as text into resDate, which is later sent
            // unchanged as bookingTime.
            toPickDateTime(findViewById<TextView>(R.id.resDate))
        }
        findViewById<FrameLayout>(R.id.resStateLayout).setOnClickListener {
            // Status is picked by label from the three states; getStateId turns it into an id when
            // saving.
            pickSingle(states as ArrayList<String>, object : TextPickerLisenter {
                override fun click(text: String) {
                    val resState = findViewById<TextView>(R.id.resState)
                    resState.text = text
                }
            }, "取消", "选择状态")
        }

        findViewById<EditText>(R.id.carPlateNumber)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs after every change, so each edit that leaves a rule-matching plate
                    // sends another lookup.
                    queryCustomerIfPlateComplete()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
    }

    /** A complete plate loads its customer, which saving needs. */
    private fun queryCustomerIfPlateComplete() {
        // Composed the same way as the saved plate, so a completed lookup can compare equal to it
        // in the save check.
        val typed = findViewById<TextView>(R.id.carProvinceText).text.toString().trim() +
            findViewById<EditText>(R.id.carPlateNumber).text.toString().trim().toUpperCase()
        // No request while the rule is empty or the text does not yet match it.
        if (!PLATE_REGEX_RULE.isNullOrEmpty() && CarInfoValidateUtil.isCarNo(typed, PLATE_REGEX_RULE)) {
            val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(ReceivingCarOrderInfoDto(typed, null))
            )
            // The answer arrives in queryCustomerInfoByCarNo, which sets userInfo and fills the
            // form.
            mPresenter?.queryCustomerInfoByCarNo(body)
        }
    }

    /**
     * Maps a status label to its id, e.g. "已确认" gives 2; any other text gives 0.
     */
    private fun getStateId(state: String): Int {
        when (state) {
            "待确认" -> return 1
            "已确认" -> return 2
            "已取消" -> return 3
        }
        return 0
    }

    /**
     * Returns the id of the first adviser whose name equals the given text, so duplicate names
     * resolve to the first one; returns 0 when none match.
     */
    private fun getAdviserId(adviser: String): Int {
        for (e in employees!!) {
            if (adviser == e.name) return e.id!!
        }
        return 0
    }

    /**
     * Only the plate-scan code is handled, and only with RESULT_OK and data present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            GlobalKey.MAIN_SCAN_PLATE -> {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // The scan result carries a PlateInfo under "result". Its first character
                    // becomes the province and the rest the number, and setting the number runs
                    // the watcher lookup.
                    val tag = data.getSerializableExtra("result") as PlateInfo
                    findViewById<TextView>(R.id.carProvinceText).text = tag.plateNumber!!.substring(
                        0,
                        1
                    )
                    findViewById<EditText>(R.id.carPlateNumber)
                        .setText(tag.plateNumber!!.substring(1))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Refreshes the car label from the shared preferences when a new intent reaches this activity.
     * Later fields overwrite earlier ones: brand "A" shows "A", brand "A" with series "B" shows "A
     * B", and a non-empty model replaces both.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls return it.
        setIntent(intent!!)

        if (!CAR_BRAND_NAME.isEmpty()) {
            findViewById<TextView>(R.id.carModel).text = CAR_BRAND_NAME
        }
        if (!CAR_SERIES.isEmpty()) {
            findViewById<TextView>(R.id.carModel).text = "${CAR_BRAND_NAME} $CAR_SERIES"
        }
        if (!CAR_YEAR.isEmpty()) {
        }
        if (!CAR_MODEL.isEmpty()) {
            findViewById<TextView>(R.id.carModel).text = CAR_MODEL
        }
        if (BRAND_ID != 0) {
            println("BRAND_ID:${BRAND_ID}")
        }
        if (CARLINE_ID != 0) {
            println("CARLINE_ID:${CARLINE_ID}")
        }

        if (MODEL_ID != 0) {
            println("MODEL_ID:${MODEL_ID}")
        }
    }

    /**
     * Requests the adviser list with a default BaseRequest; the answer arrives in queryAdvisers.
     */
    private fun initAdvisers() {
        val request = BaseRequest()
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.queryAdvisers(body)
    }

    /**
     * An empty list changes nothing, so the adviser picker gets no click listener.
     */
    override fun queryAdvisers(data: List<EmployeeResultDto>) {
        if (data.size > 0) {
            // In edit mode, shows the name of the first adviser whose id equals employeeId from
            // the detail.
            if (type == 1) {
                for (e in data) {
                    if (e.id != null && e.id == employeeId) {
                        findViewById<TextView>(R.id.follow).text = e.name
                        break
                    }
                }
            }

            //1.将数据中的组数据和名字存起来
            this.employees = data
            advisiors = HashMap()

            val listGroups = ArrayList<String>()
            // Collects each adviser's group, using "未分组" when the group is null.
            for (e in data) {
                if (e.groupName != null) {
                    listGroups.add(e.groupName!!)
                } else listGroups.add("未分组")
            }
            // Turning the list into a set removes duplicate groups. For example, A in G1, B with
            // no group and C in G1 give {G1: [A, C], 未分组: [B]}.
            uniGroups = listGroups.toMutableSet()
            for (obj in uniGroups!!) {
                var employees = mutableListOf<String>()
                for (e in data) {
                    if (e.groupName != null) {
                        if (obj == e.groupName) employees.add(e.name!!)
                    } else if (obj == "未分组") {
                        employees.add(e.name!!)
                    }
                }
                if (employees.size > 0) advisiors!!.put(obj, employees)
            }

            // The picker becomes clickable only after the list has arrived, because it reads
            // advisiors.
            findViewById<FrameLayout>(R.id.followLayout).setOnClickListener(AdvisersClickListener(this))
        }
    }

    /**
     * Unlike the adviser request, this one carries the token, store id, 0, the app version name
     * and Global.ROLE_ID.
     */
    private fun initReservationProjects() {
        val request =
            BaseRequest(
                TOKEN,
                STORE_ID,
                0,
                AppUtil.getVerName(this),
                Global.ROLE_ID
            )
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.queryReservationProjects(body)
    }

    /**
     * An empty list changes nothing, so the project picker stays without a listener.
     */
    override fun queryReservationProjects(data: List<DateProjectListResultDto>) {
        if (data.size > 0) {
            // The loop does not stop at a match, so if several projects share projectId the last
            // one's name is shown.
            if (type == 1) {
                for (e in data) {
                    if (e.id != null && e.id == projectId) {
                        findViewById<TextView>(R.id.resPro).text = e.name
                    }
                }
            }

            this.projects = data
            // Rebuilt on each answer, holding one name per project in list order.
            projectStrs = mutableListOf()
            for (e in this.projects!!) {
                projectStrs!!.add(e.name!!)
            }
            findViewById<FrameLayout>(R.id.resProLayout).setOnClickListener(ProjectsClickListener(this))
        }
    }

    /**
     * Stores the record that saving requires and fills name and phone from it.
     */
    override fun queryCustomerInfoByCarNo(data: ReceivingCarOrderInfoResultDto) {
        userInfo = data

        plate = ""
        findViewById<EditText>(R.id.carCusName).setText(userInfo!!.customerName)
        findViewById<EditText>(R.id.carCusPhone).setText(userInfo!!.customerMobile)

        // Replaces the shared car choice with the record's model and ids; brand, series and year
        // are cleared. A missing model leaves the label blank.
        if (userInfo!!.carModel != null) {
            CAR_MODEL = userInfo!!.carModel!!
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
        } else {
            CAR_MODEL = ""
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
        }
        findViewById<TextView>(R.id.carModel).text = CAR_MODEL
        // Missing ids become 0.
        BRAND_ID = userInfo!!.brandId ?: 0
        CARLINE_ID = userInfo!!.carLineId ?: 0
        MODEL_ID = userInfo!!.carModelId ?: 0
    }

    /**
     * Runs when the create request returns. Only a success code clears the car choice, opens the
     * reservation list and closes this screen. Any other code just dismisses the dialog and leaves
     * the form as it is.
     */
    override fun createReservationSuccess(data: CreateAndModifyResultDto) {
        dialog!!.takeIf { it.isShowing }?.dismiss()
        if (data.code == GlobalKey.Code_Success) {
            showMsg("创建成功")
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
            CAR_MODEL = ""
            BRAND_ID = 0
            CARLINE_ID = 0
            MODEL_ID = 0
            ARouter.getInstance().build("/Query/Reservation").navigation()
            finish()
        }
    }

    override fun editReservationSuccess(data: CreateAndModifyResultDto) {
        dialog!!.takeIf { it.isShowing }?.dismiss()
        if (data.code == GlobalKey.Code_Success) {
            showMsg("编辑成功")
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
            CAR_MODEL = ""
            BRAND_ID = 0
            CARLINE_ID = 0
            MODEL_ID = 0
            ARouter.getInstance().build("/Todo/TodoReservation")
                .withInt("id", id_2)
                .navigation()
            finish()
        }
    }

    /**
     * Dismisses the dialog and keeps the form so that the user can retry.
     */
    override fun createReservationFailure() {
        dialog!!.takeIf { it.isShowing }?.dismiss()
        showMsg("创建失败，请重试")
    }

    override fun editReservationFailure() {
        dialog!!.takeIf { it.isShowing }?.dismiss()
        showMsg("编辑失败，请重试")
    }

    /**
     * Requests the stored reservation by id_2; the answer arrives in queryEditReservationDetail.
     */
    private fun initEditDetail() {
        val dto = CustomerDateDetailDto(id = id_2)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        mPresenter?.queryEditReservationDetail(body)
    }

    /**
     * Fills the form from the stored reservation. Once initCommon has attached the watcher,
     * setting the plate number here also starts the customer lookup.
     */
    override fun queryEditReservationDetail(data: CustomerDateSingleResultDto) {
        if (data.carNo != null && !data.carNo!!.isEmpty()) {
            findViewById<TextView>(R.id.carProvinceText).text = data.carNo!!.substring(0, 1)
            findViewById<EditText>(R.id.carPlateNumber)
                .setText(data.carNo!!.substring(1, data.carNo!!.length))
        }

        // The model label falls back to one of two fixed messages, depending on whether a modelId
        // exists.
        if (data.customerModel != null) {
            findViewById<TextView>(R.id.carModel).text = data.customerModel
        } else if (data.modelId != null) {
            findViewById<TextView>(R.id.carModel).text = "该客户有车辆信息，但没有在数据库"
        } else {
            findViewById<TextView>(R.id.carModel).text = "该客户没有添加车辆信息"
        }

        findViewById<EditText>(R.id.carCusName).setText(data.customerName)
        findViewById<EditText>(R.id.carCusPhone).setText(data.mobile)
        findViewById<TextView>(R.id.resDate).text = data.bookingTime

        // Missing ids become 0, which matches no adviser, project or status.
        employeeId = data.employeeId ?: 0
        projectId = data.projectId ?: 0
        stationId = data.stationId ?: 0
        statusId = data.statusId ?: 0

        // Status ids outside 1 to 3 leave the field empty, and saving then stops until a status is
        // picked.
        when (statusId) {
            1 -> findViewById<TextView>(R.id.resState).text = "待确认"
            2 -> findViewById<TextView>(R.id.resState).text = "已确认"
            3 -> findViewById<TextView>(R.id.resState).text = "已取消"
            else -> {
            }
        }

        // Requested only now, so that employeeId and projectId are set before the lists are
        // matched.
        initAdvisers()
        initReservationProjects()
    }

    /**
     * Returns [project id, station id] of the first project whose name matches, or [0, 0] if none
     * match. Each call searches the list again.
     */
    private fun getProjectIds(projectName: String): List<Int> {
        var pId = 0
        var sId = 0
        for (e in this.projects!!) {
            if (e.name == projectName) {
                pId = e.id!!
                sId = e.stationId!!
                break
            }
        }
        return mutableListOf(pId, sId)
    }

    /**
     * Answer of the single-choice picker: the chosen text.
     */
    interface TextPickerLisenter {
        fun click(text: String)
    }

    /**
     * Offers items under title; the chosen one goes to listener, cancelText closes the picker.
     */
    private fun pickSingle(items: ArrayList<String>, listener: TextPickerLisenter, cancelText: String, title: String) {
        // Tapping an item passes its text to the listener; the cancel button has no handler and
        // only closes the dialog.
        AlertDialog.Builder(this).setTitle(title)
            .setItems(items.toTypedArray()) { _, which -> listener.click(items[which]) }
            .setNegativeButton(cancelText, null)
            .show()
    }

    /**
     * Date and time picker; writes the pick into textView as yyyy-MM-dd HH:mm (month is zero-based
     * in the dialog).
     */
    private fun toPickDateTime(textView: TextView) {
        DateDialog(this).setSelectDateListener(object : DateDialog.SelectDateListener {
            override fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
                textView.text = String.format("%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute)
            }
        })
    }


}
