/*
 * Drives the screen that shows and edits an existing vehicle pick-up order. On start it asks the
 * presenter for check values, advisers and body-part positions; once the parts arrive it loads the
 * order detail, fills the form and then parses the in-car items. Presenter callbacks, activity
 * results from pickers and EventBus messages all write into shared fields: car IDs kept in
 * Preference-delegated properties, photo and part lists, the loaded baseline initInfo and the last
 * submitted latestParam. On leaving, the form is compared with those baselines to decide whether
 * to ask before closing. A separate RxJava loop polls the WeChat follow status while the QR dialog
 * is open.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import kotlin.jvm.internal.Ref
import com.renbera.sz.module_order.bean.CarPartsPstionResultDto
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderDto
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.InCarObjResultDto
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ReceivingCarImage
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.WithCarObject
import com.renbera.sz.module_order.pick.adapter.PickPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import com.renbera.sz.module_order.pick.mvp.presenter.PickOrderDetailPresenter
import com.renbera.sz.module_order.view.CustomProgress
import io.reactivex.disposables.Disposable
import android.content.Context
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
import android.content.Intent
import android.widget.Button
import com.google.gson.Gson
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.utils.ImageUtil
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.bean.OUT_CHECK
import com.renbera.sz.module_order.bean.SELECT_CAR_OBJS
import com.renbera.sz.module_order.bean.SIGN_NAME
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_order.bean.VinSearchCarDto
import okhttp3.FormBody
import okhttp3.MediaType
import android.text.Editable
import android.text.TextWatcher
import com.bumptech.glide.Glide
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import kotlinx.android.synthetic.main.activity_pick_order_detail.*
import org.greenrobot.eventbus.EventBus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.PickPeopleDto
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.http.OrderRetrofit
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import okhttp3.RequestBody
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.widget.SeekBar
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto

/**
 * Implements the contract's View callbacks, one override per presenter response. Several callbacks
 * do nothing when the code is not HttpStatus.Success, so a failed load leaves the form as it was.
 */
class PickOrderDetailActivity : BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(), PickOrderDetailContract.View {

    /**
     * Filled by ARouter.inject in initView. After a successful save, the value 0 makes
     * createOrModifyPickOrder post UpdateQueryPickActivity; any other value skips that event.
     */
    @Autowired
    @JvmField
    var from = 0

    /**
     * Becomes true after the first successful save. From then on the back key and the return
     * button check ifModified against latestParam, instead of prompting whenever ifChange finds a
     * difference from the loaded order.
     */
    var isCreate = false

    /**
     * While true, both VIN TextWatchers skip their automatic lookup. The scan result branch in
     * onActivityResult clears it and issues the lookup itself.
     */
    var byScanVIN = false

    /**
     * Holds the VIN watcher currently attached. queryCustomerInfoByCarNo uses it to detach the old
     * watcher before replacing the VIN text and attaching a new one.
     */
    private var vinWatcher: TextWatcher? = null

    /**
     * Filled from the loaded order or from a newly chosen customer, and sent in every save
     * request. customerId is also sent with the plate query after the customer info has been
     * edited.
     */
    var customerId: Int = 0
    var carId:Int = 0

    @JvmField
    var pickOrderId = 0

    /**
     * Customer whose follow status followWeChat polls. Both queryPickDetail and the
     * changed-customer branch of queryCustomerInfoByCarNo set it.
     */
    var weChatCusId = 0

    /**
     * loading covers the detail request; dialog covers the save and the VIN duplicate check.
     * showError dismisses whichever is showing. Both are dereferenced with !!, so they must be
     * created in initView before any reply arrives.
     */
    var loading: LoadingDialog? = null
    var dialog: LoadingDialog? = null


    /**
     * Boolean properties delegated to Preference under the given keys, with true as the default
     * value.
     */
    var key_VisitOrderDetail: Boolean by Preference<Boolean>("Key_VisitOrderDetail", true)
    var key_CreateOrder: Boolean by Preference<Boolean>("Key_CreateOrder", true)
    var key_ModifyVisitEmployee: Boolean by Preference<Boolean>("Key_ModifyVisitEmployee", true)
    var key_VisitCustomerDetail: Boolean by Preference<Boolean>("Key_VisitCustomerDetail", true)


    /**
     * Car selection state lives in Preference-delegated properties, not plain fields. onNewIntent
     * reads the brand, series and model names. The three IDs are compared in ifChange and
     * ifModified and sent in the save. onDestroy and resetCarModelInfo put all of them back to ''
     * and 0.
     */
    var SELECT_CAR_INFO_FROM: Int by Preference("SELECT_CAR_INFO_FROM", 0)
    private var CAR_BRAND_NAME: String by Preference("BRAND_NAME", "")
    private var CAR_SERIES: String by Preference("CAR_SERIES", "")
    private var CAR_YEAR: String by Preference("CAR_YEAR_NAME", "")
    private var CAR_MODEL: String by Preference("CAR_MODEL", "")
    private var BRAND_ID: Int by Preference("BRAND_ID", 0)
    private var CARLINE_ID: Int by Preference("CARLINE_ID", 0)
    private var MODEL_ID: Int by Preference("MODEL_ID", 0)
    private var PLATE_REGEX_RULE: String by Preference<String>("PLATE_REGEX_RULE", "")
    /**
     * Pattern passed to CarInfoValidateUtil.isVin. While it is empty, neither VIN watcher ever
     * starts a lookup.
     */
    var VIN_REGEX_RULE: String by Preference<String>("VIN_REGEX_RULE", "")


    var customProcess: CustomProgress? = null

    /**
     * employees and advisiors come from queryAdvisers; pickemployees and pickadvisiors come from
     * queryPickPeople. The maps group employee names by group name. getAdviserId resolves names
     * only against employees.
     */
    private var employees: List<EmployeeResultDto>? = null
    private var pickemployees: List<EmployeeResultDto>? = null
    private lateinit var advisiors: HashMap<String, List<String>>
    var pickadvisiors: HashMap<String, List<String>>? = null
    /**
     * Appearance check entries summarised in hurtParts. They are replaced wholesale by the
     * out-check result or by the loaded detail, and sent as displayChecks in the save.
     */
    var outParts: List<DisplayCheck>? = null

    var cusInfo: VipCustomerResultDto? = null
    private var Flag_follow_WeChat = false

    private var checkIds: List<CarPartsPstionResultDto>? = null
    private var outChecks: List<OutCheck>? = null
    private var withObjIds: List<Int>? = null
    private var withObjStrs: List<String>? = null
    private var objList: List<InCarObjResultDto>? = null
    /**
     * Part positions from queryOutCheckParts. queryPickDetail looks up each displayCheck's
     * postionId here to build the hurtParts text. It is set before initDetail is ever called,
     * which the !! there relies on.
     */
    private var partsIds: List<CarPartsPstionResultDto>? = null
    private var picsAdapter: PickPicsAdapter? = null
    /**
     * outPics is what the horizontal picture list shows, and allOutPics is what modifyPickOrder
     * sends. The out-check screen returns the two separately, while a loaded detail sets both to
     * the same list.
     */
    var outPics: List<ReceivingCarImage>? = null
    private var allOutPics: List<ReceivingCarImage>? = null
    /**
     * lateinit. It is assigned only when queryAdvisers receives a non-empty list, so reading it
     * before then throws.
     */
    private lateinit var uniGroups : Set<String>



    /**
     * Required-field markers. Each starts false and is set by one key in queryFlowControl, which
     * also toggles the matching *Flag label.
     */
    var flagEngine = false
    var flagOldHandle = false
    var flagPickPhoto = false

    var flagSign = false
    private var signBase64String = ""

    /**
     * Display choices for old-part handling. getOldHandleId maps 带走 to 1, 放弃 to 2, and any other
     * text, including empty, to 0.
     */
    var oldHandleWays = mutableListOf("带走","放弃")

    /**
     * Base64 signature image, loaded from the detail or returned by the signing screen. It is
     * compared in ifChange and ifModified and sent as the last save field. An empty string means
     * no signature.
     */
    var signBase64 = ""

    var flagOil = false
    var flagVin = false
    var flagModel = false
    var flagProblemDesc = false


    //用户未修改前的车辆信息
    private var initInfo: ReceivingCarOrderSingleResultDto? = null
    /**
     * Bundles mileage, oil, old-part handling, fault text and pick-up person. It is rebuilt in
     * modifyPickOrder and, for orders without a bill, at the end of queryPickDetail.
     */
    var pickUpInfo: PickUpInfo? = null


    /**
     * Plate of the current car. checkVinExist compares it with the plate returned for a VIN. The
     * EditInfoSuccess handler dereferences it with !!, so it has to be set by then.
     */
    var plateNumber: String? = null

    /**
     * Selects the full refresh branch in queryCustomerInfoByCarNo. The customer picker result and
     * EditInfoSuccess set it before their plate query, and a complete reply clears it.
     */
    private var changeCustomer = false
    private var ifModifyCustomerInfo = false
    /**
     * Request built by the last modifyPickOrder call. ifModified compares the current form with it
     * field by field.
     */
    private var latestParam: CreateReceivingCarOrderDto? = null
    private var tempData: ReceivingCarOrderInfoResultDto? = null
    /**
     * In-car items as WithCarObject entries. They are either returned by the item picker or
     * rebuilt from the carThings text in queryWithCarObjs, and id 9 carries the free-text
     * remainder.
     */
    var tempObjs: MutableList<WithCarObject>? = null
    private var weChatDialog: WeChatDialog? = null
    /**
     * Subscription of the follow-status polling loop; disposing it stops the polling. It is
     * disposed on CloseWeChatDialog, on FollowWeChatSuccess and in onDestroy.
     */
    private var weChatDisposable: Disposable? = null
    private var withObjId = 0
    private var weChatUrl = ""

    override fun createPresenter(): PickOrderDetailContract.Presenter {
        return PickOrderDetailPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pick_order_detail
    }

    override fun initView() {
        // inject runs first so that from is filled before anything reads it.
        ARouter.getInstance().inject(this)
        super.initView()
        val title = findViewById<TextView>(R.id.orderTitle)
        title.text = "接车单"

        // The flow-control reply updates the required markers whenever it arrives. initVisibility
        // below applies whatever the flags hold at that moment, so either order leaves the markers
        // matching the flags.
        requestFlowControl()

        val orderReturn = findViewById<FrameLayout>(R.id.orderReturn)
        orderReturn.setOnClickListener(orderReturnClickListener(this))

        val orderLayout = findViewById<RelativeLayout>(R.id.orderLayout)
        // Stays hidden until queryPickDetail succeeds and shows it.
        orderLayout.visibility = View.GONE

        dialog = LoadingDialog.showDialog(this, "修改接车单中...", false)

        loading = LoadingDialog.showDialog(this, "正在加载中...", false)

        customProcess = CustomProgress(this)

        initVisibility()
    }
    /**
     * Dispatches on the exact message text. ConfirmQuitOrder closes the screen and
     * CloseWeChatDialog stops polling. FollowWeChatSuccess, which followWeChat posts, stops
     * polling and switches the WeChat block to its bound state. EditInfoSuccess reloads customer
     * data through the changed-customer path.
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)

        //确认退出
        if (messageEvent.message == "ConfirmQuitOrder") {

            finish()

        } else if (messageEvent.message == "CloseWeChatDialog") {

            if (null != weChatDisposable && !weChatDisposable!!.isDisposed) {

                weChatDisposable!!.dispose()

            }

        } else if (messageEvent.message == "FollowWeChatSuccess") {

            // The success UI is applied only while polling is still live. Once the loop is
            // disposed, a repeated FollowWeChatSuccess changes nothing, so the toast shows once.
            if (null != weChatDisposable && !weChatDisposable!!.isDisposed) {

                weChatDisposable!!.dispose()

                showMsg("绑定成功")

                val weChatPic = findViewById<ImageView>(R.id.weChatPic)
                weChatPic.setImageResource(R.drawable.wechat_bind)
                val weChatTxt = findViewById<TextView>(R.id.weChatTxt)
                weChatTxt.text = "解除绑定"
                val weChatLayout = findViewById<FrameLayout>(R.id.weChatLayout)

                weChatLayout.setOnClickListener(UnbindClickListener(this))

            }

        } else if (messageEvent.message == "EditInfoSuccess") {

            // Setting changeCustomer first makes the reply take the full refresh branch.
            // plateNumber!! throws if no plate has been set yet.
            ifModifyCustomerInfo = true
            changeCustomer = true

            queryCustomerByCarNo(plateNumber!!,customerId)

        }

    }


    /**
     * Back is always consumed. With no difference from the loaded order, the screen closes at
     * once. Before any successful save, a difference leads to a prompt; after a save, the prompt
     * appears only when the form also differs from the last saved request.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (ifChange()) {

                if (isCreate) {

                    if (ifModified()) {

                        TipsDialog(this, "您编辑的接车单尚未保存，是否要退出？", "是", "否")

                    } else {

                        finish()

                    }

                } else {

                    TipsDialog(this, "您编辑的接车单尚未保存，是否要退出？", "是", "否")

                }

            } else {

                finish()

            }

            return true

        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Applies the same exit rules as onKeyDown to the title bar's return button, using the
     * activity's internal ifChange and ifModified.
     */
    class orderReturnClickListener(var activity: PickOrderDetailActivity) : View.OnClickListener {

        override fun onClick(v: View?) {

            if (activity.ifChange()) {

                if (activity.isCreate) {

                    if (activity.ifModified()) {

                        TipsDialog(activity, "您编辑的接车单尚未保存，是否要退出？", "是", "否")

                    } else {

                        activity.finish()

                    }

                } else {

                    TipsDialog(activity, "您编辑的接车单尚未保存，是否要退出？", "是", "否")

                }

            } else {

                activity.finish()

            }

        }
    }


    /**
     * Creates the empty working lists before any result can replace them. The adapter is bound to
     * the outPics list object created here; later code hands new lists to the adapter through
     * setPicData.
     */
    override fun initData() {
        super.initData()

        /**
         * 点击签字按钮
         */
        findViewById<FrameLayout>(R.id.signLayout).setOnClickListener(PickOrderDetailSignNameClickListener(
            this))
        findViewById<RelativeLayout>(R.id.cusAfter).visibility = View.VISIBLE

        /**
         * 点击车型选择
         */
        findViewById<FrameLayout>(R.id.carModelLayout).setOnClickListener(PickOrderDetailSelectCarClickListener(
            this))

        /**
         * 扫一扫
         */
        findViewById<ImageView>(R.id.scanVin).setOnClickListener(PickOrderDetailScanVinClickListener(this))
        withObjIds = mutableListOf()
        withObjStrs = mutableListOf()
        outParts = mutableListOf()
        outPics = mutableListOf()
        allOutPics = mutableListOf()
        outChecks = mutableListOf()
        picsAdapter = PickPicsAdapter(this, outPics as MutableList<ReceivingCarImage>)
        findViewById<RecyclerView>(R.id.checkRecycler).layoutManager = LinearLayoutManager(this as Context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.checkRecycler).adapter = picsAdapter

    }
    /**
     * Fires three independent requests. The out-check parts reply triggers initDetail, and the
     * advisers reply triggers the pick-people request, so the detail can arrive before or after
     * the employee list.
     */
    override fun start() {
        /**
         * 初始化出厂检查值
         */
        initOutCheckValue()

        /**
         * 初始化服务顾问
         */
        initAdvisers()

        /**
         * 初始化出场检查部位和检查值的集合
         */
        initOutCheckParts()

        findViewById<TextView>(R.id.orderMenu).setOnClickListener(PickOrderDetailSubmitClickListener(this))

        /**
         * 点击出厂检查
         */
        findViewById<FrameLayout>(R.id.checkLayout).setOnClickListener(PickOrderDetailOutCheckClickListener(this))

        /**
         * 点击接车时间
         */
        findViewById<FrameLayout>(R.id.pickDateLayout).setOnClickListener(PickDateClickListener(this))


        /**
         * 点击旧件处理
         */
        findViewById<FrameLayout>(R.id.orderHandleLayout).setOnClickListener(PickOrderDetailHandleClickListener(this))


    }

    /***
     * 是否修改过创建提交单
     */
    internal fun ifModified(): Boolean {
        // Returns true if any form field differs from latestParam, the request sent by the last
        // modifyPickOrder; with no saved request it returns false. Engine number, car model,
        // mileage and employee are skipped when latestParam holds null there. A null brand, line
        // or model ID, however, always counts as modified.
        var ifModified = false
        if (latestParam != null) {

            /**
             * 车架号信息
             */
            if (latestParam!!.engineNumber != null && findViewById<EditText>(R.id.engineNo).text.toString().trim() != latestParam!!.engineNumber) {
                ifModified = true
            }
            if (findViewById<EditText>(R.id.vin).text.toString().trim() != latestParam!!.vin) {
                ifModified = true
            }
            if (latestParam!!.carModel != null && CAR_MODEL != latestParam!!.carModel) {
                ifModified = true
            }

            /**
             * 接车时间
             */
            if (findViewById<TextView>(R.id.pickDate).text.toString().trim() != latestParam!!.startTime) {
                ifModified = true
            }


            /**
             * 车辆基本信息   行驶里程   剩余油量  废旧 件  车上东西
             */
            if (latestParam!!.carBandId == null || BRAND_ID != latestParam!!.carBandId) {
                ifModified = true
            }
            if (latestParam!!.carLineId == null || CARLINE_ID != latestParam!!.carLineId) {
                ifModified = true
            }
            if (latestParam!!.carModelId == null || MODEL_ID != latestParam!!.carModelId) {
                ifModified = true
            }
            if (latestParam!!.mileage != null) {
                // An empty mileage field matches a saved mileage of 0 only. For example, saved 0
                // with an empty field gives no change, while saved 120 with an empty field counts
                // as modified.
                if ("".equals(findViewById<EditText>(R.id.entryRide).text.toString().trim())) {
                    if (latestParam!!.mileage != 0) {
                        ifModified = true
                    }
                } else {
                    if (findViewById<EditText>(R.id.entryRide).text.toString().trim().toInt() != latestParam!!.mileage) {
                        ifModified = true
                    }
                }
            }
            // Oil is compared as the ring's progress text, e.g. progress 40 against restOil "40".
            if (findViewById<CircleProgressBar>(R.id.oilProgress).progress.toString() != latestParam!!.restOil) {
                ifModified = true
            }
            // Old-part handling is compared by id through getOldHandleId, so empty text (id 0)
            // matches a saved 0.
            if (getOldHandleId(findViewById<TextView>(R.id.orderHandle).text.toString().trim()) != latestParam!!.oldStockPart) {
                ifModified = true
            }
            if (findViewById<TextView>(R.id.carThings).text.toString().trim() != latestParam!!.inCarObj) {
                ifModified = true
            }
            if (findViewById<TextView>(R.id.carThings).text.toString().trim() != latestParam!!.inCarObj) {
                ifModified = true
            }

            /**
             * 接车人和问题描述
             */
            if (latestParam!!.employeeId != null && latestParam!!.employeeId != 0 && getAdviserId(findViewById<TextView>(R.id.pickPeo).text.toString().trim()) != latestParam!!.employeeId) {
                ifModified = true
            }
            if (findViewById<EditText>(R.id.problemDesc).text.toString().trim() != latestParam!!.faultDesc) {
                ifModified = true
            }

            // The list helpers run only when the saved list is non-empty, and they report no
            // change when the current list is empty.
            if (latestParam!!.displayChecks != null && latestParam!!.displayChecks!!.size > 0 && judgeDisplayParts(latestParam!!)) {
                ifModified = true
            }
            if (latestParam!!.receivingcarImages != null && latestParam!!.receivingcarImages!!.size > 0 && judgeDisplayPics(
                    latestParam!!
                )
            ) {
                ifModified = true
            }


            // The signature is compared as the whole Base64 string.
            if (signBase64 != latestParam!!.signName) {
                ifModified = true
            }

        }

        return ifModified

    }


    /***
     * 判断展示照片集是否修改过
     */
    private fun judgeDisplayPics(param: CreateReceivingCarOrderDto): Boolean {
        // Reports a change when outPics is non-empty and differs from the saved images in size, or
        // in picUrl at any index. Order matters, so the same pictures in a new order count as
        // modified. An empty outPics gives false. The caller has already checked that
        // receivingcarImages is non-null.
        var ifModifiedx = false
        if (outPics != null && outPics!!.size > 0) {
            if (outPics!!.size != param.receivingcarImages!!.size) {
                ifModifiedx = true

            } else {
                for (t in outPics!!.indices) {
                    if (outPics!![t].picUrl != param.receivingcarImages!![t].picUrl) {
                        ifModifiedx = true
                    }
                }
            }
        }
        return ifModifiedx

    }


    /***
     * 判断外观检查部位集合是否修改过
     */
    private fun judgeDisplayParts(param: CreateReceivingCarOrderDto): Boolean {
        // Same rule as judgeDisplayPics, applied to appearance checks. Position and check value
        // are matched index by index; for example, saved (position 3, value 1) against current (3,
        // 2) is a change.
        var ifModifed = false
        if (outParts != null && outParts!!.size > 0) {
            if (outParts!!.size != param.displayChecks!!.size) {
                ifModifed = true
            } else {
                for (j in outParts!!.indices) {
                    if (outParts!![j].postionId != param.displayChecks!![j].postionId || outParts!![j].checkValueId != param.displayChecks!![j].checkValueId) {
                        ifModifed = true
                    }
                }
            }
        }
        return ifModifed
    }





    /**
     * Stops the polling first so that no further reply is handled by this screen. Then it resets
     * the delegated car fields to their defaults before the base class tears down.
     */
    override fun onDestroy() {
        if (weChatDisposable != null && !weChatDisposable!!.isDisposed) {
            weChatDisposable!!.dispose()
        }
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
     * Acts only on RESULT_OK with non-null data and dispatches on the request code. Each branch
     * writes into the shared fields that ifChange, ifModified and modifyPickOrder read later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == RESULT_OK){
            if (requestCode == CHOOSE_CUSTOMER){
                changeCustomer = true
                // Without a returned carNo nothing is queried, and changeCustomer stays true until
                // a later complete plate reply clears it.
                if (data.getStringExtra("carNo") != null){
                    data.getIntExtra("customerId",0)
                    plateNumber = data.getStringExtra("carNo")
                    queryCustomerByCarNo(plateNumber!!,data.getIntExtra("customerId",0))
                }
            }else if (requestCode == GlobalKey.MAIN_SCAN_VIN){
                val vin = data.getStringExtra("vinResult")
                // setText runs before byScanVIN is cleared, so the watcher sees whatever value the
                // scan click left. The lookup is then issued directly below in any case.
                findViewById<EditText>(R.id.vin).setText(vin)
                byScanVIN = false
                val reqSearchVin = VinSearchCarDto(vin)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(reqSearchVin))
                mPresenter?.queryCarByVin(body)
            }else if (requestCode == OUT_CHECK){
                // The out-check screen returns four serializable lists. A null picsInfo or
                // partNames leaves the related views untouched, while an empty list clears them.
                val bundle = data.extras
                outParts = bundle!!.getSerializable("partsInfo") as MutableList<DisplayCheck>
                outPics = bundle.getSerializable("picsInfo") as MutableList<ReceivingCarImage>
                allOutPics = bundle.getSerializable("allPicsInfo") as MutableList<ReceivingCarImage>
                outChecks = bundle.getSerializable("partNames") as MutableList<OutCheck>
                if (outPics != null && outPics!!.size > 0){
                    findViewById<View>(R.id.v1).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.checkRecycler).visibility = View.VISIBLE
                    picsAdapter!!.setPicData(outPics!!)
                }else if (outPics?.size == 0){
                    picsAdapter!!.setPicData(outPics!!)
                    findViewById<View>(R.id.v1).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.checkRecycler).visibility = View.GONE
                }
                if (outChecks != null && outChecks!!.size > 0){
                    // Joins part names with 、 and drops the trailing separator, e.g. [Hood, Door]
                    // gives Hood、Door.
                    val str = StringBuffer()
                    for (item in outChecks!!){
                        str.append(item.parts+"、")
                    }
                    findViewById<TextView>(R.id.hurtParts).text = str.toString().substring(0, str.toString().length - 1)
                }else if (outChecks?.size == 0){
                    findViewById<TextView>(R.id.hurtParts).text = ""
                }
            }else if (requestCode == SIGN_NAME){
                // signImageBase64 must be present, or the !! throws. Here the bitmap is decoded
                // through ImageUtil; queryPickDetail decodes with android.util.Base64 directly.
                signBase64 = data.getStringExtra("signImageBase64")!!
                findViewById<ImageView>(R.id.signImage).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.signImage).setImageBitmap(ImageUtil.base64ToBitmap(signBase64!!))
            }else if (requestCode == SELECT_CAR_OBJS){
                // The label is cleared first, so an empty selection leaves it empty. Otherwise
                // names are joined with 、 and the last character removed, e.g. [Jack, Umbrella]
                // gives Jack、Umbrella. tempObjs is replaced by the returned list.
                findViewById<TextView>(R.id.carThings).text = ""
                tempObjs=data.getSerializableExtra("backObjs") as MutableList<WithCarObject>
                if (tempObjs!!.size > 0){
                    val str  = StringBuffer()
                    for (item in tempObjs!!){
                        str.append(item.name +"、")
                    }
                    findViewById<TextView>(R.id.carThings).text = str.toString().trim().toString().substring(0,str.toString().trim().toString().length - 1)
                }
            }else if (requestCode == GlobalKey.LET_EMPLOYEES_CHECK_CAR){
                // The new report id goes to whichever check button is on screen. That is
                // checkCarBefore for an order without a bill, or checkCarAfter when
                // queryPickDetail hid checkCarBefore for a billed order. A missing extra yields
                // report id 0.
                val id = data.getIntExtra("reportId",0)
                if (findViewById<Button>(R.id.checkCarBefore).visibility == View.VISIBLE){
                    findViewById<Button>(R.id.checkCarBefore).text = "车况详情"
                    if (findViewById<Button>(R.id.checkCarBefore).text.trim() == "车况详情"){
                        findViewById<Button>(R.id.checkCarBefore).setOnClickListener(NewCheckReportBeforeClickListener(this, Ref.IntRef().apply { element = id }))
                    }
                }else if (findViewById<Button>(R.id.checkCarBefore).visibility == View.GONE){
                    findViewById<Button>(R.id.checkCarAfter).text = "车况详情"
                    if (findViewById<Button>(R.id.checkCarAfter).text.trim() == "车况详情"){
                        findViewById<Button>(R.id.checkCarAfter).setOnClickListener(NewCheckReportAfterClickListener(this, Ref.IntRef().apply { element = id }))
                    }
                }
            }
        }
    }

    private fun initWithCarObjs(){
        // Requests the in-car item catalogue. queryPickDetail calls this last, so carThings
        // already holds the loaded text when the reply is parsed.
        val request = BaseRequest()

        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryWithCarObjs(body)
    }

    override fun queryWithCarObjs(data: HttpResult<List<InCarObjResultDto>>) {
        // Only a successful, non-empty reply is used. Catalogue entry id 9 gets an empty name in
        // the picker list, making it the free-text slot. The current carThings text is then split
        // on 、 into known items and leftover text.
        if (data.code == HttpStatus.Success && data.biz != null && data.biz.size > 0){
            objList = data.biz
            val list1 = mutableListOf<WithCarObject>()
            for (item in objList!!) {
                if (item.id != 9){
                    list1.add(WithCarObject(item.id!!, item.name!!))
                }else{
                    list1.add(WithCarObject(item.id!!, ""))
                }
            }
            val sb = findViewById<TextView>(R.id.carThings).text.toString()
            if (sb.trim().isNotEmpty()) {
                //示例字符串“1、2、3、4”
                if (tempObjs == null){
                    tempObjs = mutableListOf()
                }
                // Suppose the catalogue names are A and B and the text is A、X、Y. tempObjs first
                // gains (id of A, A) and then a single (9, X、Y) entry for the unmatched parts.
                // Entries are appended to any tempObjs already present.
                val list = findViewById<TextView>(R.id.carThings).text.toString().trim().split("、")
                val others = StringBuffer()
                for (item in list){
                    var isInWithObjs = false
                    for (obj in list1){
                        if (item == obj.name && obj.id != 9){
                            isInWithObjs = true
                            tempObjs?.add(WithCarObject(obj.id,obj.name))
                        }
                    }
                    if (!isInWithObjs)
                        others.append(item +"、")
                }
                if (others.isNotEmpty())
                    tempObjs?.add(WithCarObject(9, others.toString().substring(0,others.length - 1)))
            }
            // The picker listener is set only here, after a successful non-empty catalogue reply.
            findViewById<FrameLayout>(R.id.carThingsLayout).setOnClickListener(PickOrderDetailActivityQueryWithCarObjs1(this, Ref.ObjectRef<List<WithCarObject>>().apply { element = list1 }))
        }
    }

    /**
     * Scans the whole catalogue and returns the id of the last entry whose name equals str, or 0
     * if none matches. objList must already have been set by queryWithCarObjs.
     */
    private fun getObjId(str:String) : Int{
        var objId = 0
        for (item in objList!!){
            if (str == item.name){
                objId = item.id!!
            }
        }
        return objId
    }

    /**
     * Refreshes the car model label from the delegated properties. Later checks overwrite earlier
     * ones, so a model name wins over brand plus series, and brand plus series wins over brand
     * alone; brand B, series S and an empty model show "B S". CAR_YEAR has no effect, and the IDs
     * are only printed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent!!)

        if (!CAR_BRAND_NAME.isNullOrEmpty()) {
            findViewById<TextView>(R.id.carModel).text = CAR_BRAND_NAME
        }
        if (!CAR_SERIES.isNullOrEmpty()) {
            findViewById<TextView>(R.id.carModel).text = "${CAR_BRAND_NAME}"+" ${CAR_SERIES}"
        }
        if (!CAR_YEAR.isNullOrEmpty()) {
        }
        if (!CAR_MODEL.isNullOrEmpty()) {
            findViewById<TextView>(R.id.carModel).text = CAR_MODEL
        }

        if (BRAND_ID != 0){
            println("BRAND_ID:$BRAND_ID")
        }

        if (CARLINE_ID != 0){
            println("CARLINE_ID:$CARLINE_ID")
        }

        if (MODEL_ID != 0){
            println("MODEL_ID:$MODEL_ID")
        }
    }

    /**
     * Sends plate and customer id as JSON. Which parts of the reply are applied depends on
     * changeCustomer when the reply arrives, not when this call is made.
     */
    private fun queryCustomerByCarNo(carNo:String,customerId:Int){
        val senData = ReceivingCarOrderInfoDto(carNo,customerId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(senData))
        mPresenter?.queryCustomerInfoByCarNo(body)

    }

    /**
     * A successful reply must carry customerId, carId and carNo; otherwise only an error toast
     * appears and changeCustomer stays set. With changeCustomer set, the whole customer and car
     * block is redrawn from the reply. Without it, only the VIP badge is updated, which is the
     * normal case for the call made from queryPickDetail.
     */
    override fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>) {

        if (data.code == HttpStatus.Success) {
            if (data.biz != null) {
                if (data.biz.customerId == null || data.biz.carId == null || data.biz.carNo == null) {
                    showMsg("接口出错")
                } else {

                    tempData = data.biz

                    if (changeCustomer) {
                        //客户信息
                        if (cusBefore.visibility == View.VISIBLE) {
                            cusBefore.visibility = View.GONE
                            cusAfter.visibility = View.VISIBLE
                        }
                        carId = data.biz.carId ?: 0
                        customerId = data.biz.customerId ?: 0
                        plateNumber = data.biz.carNo

                        carPlate.text = data.biz.carNo

                        cusAfter.setOnClickListener(VisitCustomerListener(this, data))

                        // Load the logo only if a path remains after the known resource host
                        if (data.biz.logo.isNullOrEmpty()) {
                            carPic.setImageResource(R.drawable.scan_automobile)
                        } else {
                            if (data.biz.logo!!.trim().startsWith("http://res.carshop.example")) {
                                val picPath = data.biz.logo!!.trim().replace("http://res.carshop.example", "")
                                if (picPath.isNotEmpty()) {
                                    Glide.with(this).load(data.biz.logo).into(carPic)
                                } else {
                                    carPic.setImageResource(R.drawable.scan_automobile)
                                }
                            } else if (data.biz.logo!!.trim().startsWith("http://res.test.carshop.example")) {
                                val picPath = data.biz.logo!!.trim().replace("http://res.test.carshop.example", "")
                                if (picPath.isNotEmpty()) {
                                    Glide.with(this).load(data.biz.logo).into(carPic)
                                } else {
                                    carPic.setImageResource(R.drawable.scan_automobile)
                                }
                            } else if (data.biz.logo!!.trim().startsWith("http://res.dev.test.carshop.example:58211")) {
                                val picPath = data.biz.logo!!.trim().replace("http://res.dev.test.carshop.example:58211", "")
                                if (picPath.isNotEmpty()) {
                                    Glide.with(this).load(data.biz.logo).into(carPic)
                                } else {
                                    carPic?.setImageResource(R.drawable.scan_automobile)
                                }
                            } else if (data.biz.logo!!.trim().startsWith("http://192.168.1.63:58211")) {
                                val picPath = data.biz.logo!!.trim().replace("http://192.168.1.63:58211", "")
                                if (picPath.isNotEmpty()) {
                                    Glide.with(this).load(data.biz.logo).into(carPic)
                                } else {
                                    carPic?.setImageResource(R.drawable.scan_automobile)
                                }
                            } else {
                                carPic.setImageResource(R.drawable.scan_automobile)
                            }

                        }
                        val cusName: String = if (data.biz.customerName.isNullOrEmpty()) {
                            "姓名未填写"
                        } else {
                            data.biz.customerName
                        }
                        // A mobile number counts only with 11 to 15 characters. For example, a
                        // 10-character value shows 无手机号, and that text later decides the WeChat
                        // click handler.
                        val cusPhone: String = if (data.biz.customerMobile.isNullOrEmpty()
                                || data.biz.customerMobile!!.length > 15
                                || data.biz.customerMobile!!.length < 11) {
                            "无手机号"
                        } else {
                            data.biz.customerMobile
                        }
                        carOwner.text = "$cusName $cusPhone"

                        engineNo.setText(data.biz.engineNumber)

                        // The old watcher is removed before setText, so filling in the car's VIN
                        // starts no lookup. The new watcher reacts only to later edits.
                        vinWatcher?.let { vin.removeTextChangedListener(it) }
                        vin.setText(data.biz.vin)
                        vinWatcher = object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {
                                // A lookup starts only when no scan is in progress, a VIN rule
                                // exists, and the text is exactly 17 characters that pass
                                // CarInfoValidateUtil.isVin.
                                if (!byScanVIN && !VIN_REGEX_RULE.isNullOrEmpty() && !s.isNullOrEmpty()
                                        && s.length == 17 && CarInfoValidateUtil.isVin(s.toString(), VIN_REGEX_RULE)) {
                                    val vinSearchCarDto = VinSearchCarDto(s.toString())
                                    val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                                            Gson().toJson(vinSearchCarDto))
                                    mPresenter?.queryCarByVin(body)
                                }
                            }

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            }

                        }
                        vin.addTextChangedListener(vinWatcher)

                        // The reply's mileage fills lastRide, the previous reading; entryRide, the
                        // mileage entered on this order, is left alone.
                        if (data.biz.mileage != null) {
                            lastRide.setText("${data.biz.mileage}")
                        } else {
                            lastRide.setText("0")
                        }

                        // Both branches store the IDs the same way, turning null into 0. They
                        // differ only in whether CAR_MODEL takes the reply's model name or becomes
                        // empty. Brand, series and year names are cleared in both.
                        if (data.biz.carModel != null) {
                            CAR_MODEL = data.biz.carModel
                            CAR_BRAND_NAME = ""
                            CAR_SERIES = ""
                            CAR_YEAR = ""
                            carModel.text = CAR_MODEL
                            BRAND_ID = if (data.biz.brandId != null) {
                                if (data.biz.brandId == 0) {
                                    0
                                } else {
                                    data.biz.brandId!!
                                }
                            } else {
                                0
                            }
                            CARLINE_ID = if (data.biz.carLineId != null) {
                                if (data.biz.carLineId == 0) {
                                    0
                                } else {
                                    data.biz.carLineId!!
                                }
                            } else {
                                0
                            }
                            MODEL_ID = if (data.biz.carModelId != null) {
                                if (data.biz.carModelId == 0) {
                                    0
                                } else {
                                    data.biz.carModelId!!
                                }
                            } else {
                                0
                            }
                        } else {
                            CAR_MODEL = ""
                            CAR_BRAND_NAME = ""
                            CAR_SERIES = ""
                            CAR_YEAR = ""
                            carModel.text = CAR_MODEL
                            BRAND_ID = if (data.biz.brandId != null) {
                                if (data.biz.brandId == 0) {
                                    0
                                } else {
                                    data.biz.brandId!!
                                }
                            } else {
                                0
                            }
                            CARLINE_ID = if (data.biz.carLineId != null) {
                                if (data.biz.carLineId == 0) {
                                    0
                                } else {
                                    data.biz.carLineId!!
                                }
                            } else {
                                0
                            }
                            MODEL_ID = if (data.biz.carModelId != null) {
                                if (data.biz.carModelId == 0) {
                                    0
                                } else {
                                    data.biz.carModelId!!
                                }
                            } else {
                                0
                            }
                        }
                        // The !! relies on the customerId null check at the top of this method.
                        weChatCusId = data.biz.customerId!!
                        // The WeChat block is shown only when wxAccountId is positive; null, 0 or
                        // a negative value hides it.
                        if (data.biz.wxAccountId == null) {
                            weChatPic.visibility = View.GONE
                            weChatTxt.visibility = View.GONE
                            weChatLayout.visibility = View.GONE
                        } else {
                            if (data.biz.wxAccountId!! > 0) {
                                weChatPic.visibility = View.VISIBLE
                                weChatTxt.visibility = View.VISIBLE
                                weChatLayout.visibility = View.VISIBLE
                            } else {
                                weChatPic.visibility = View.GONE
                                weChatTxt.visibility = View.GONE
                                weChatLayout.visibility = View.GONE
                            }
                        }

                        // A null or false isFollow shows the unbind icon. A tap then opens the QR
                        // request only when a usable phone exists; otherwise a phone-related
                        // listener is set. true shows the bound state with an unbind listener.
                        if (data.biz.isFollow == null) {
                            weChatPic.setImageResource(R.drawable.wechat_unbind)
                            weChatTxt.text = "扫码绑定"
                            if (cusPhone.isNullOrEmpty() || cusPhone.trim() == "无手机号") {
                                weChatLayout.setOnClickListener(AddPhoneListener(this))
                            } else {
                                weChatLayout.setOnClickListener(WeChatQrListener(this))
                            }
                        } else {
                            if (data.biz.isFollow!!) {
                                weChatPic.setImageResource(R.drawable.wechat_bind)
                                weChatTxt.text = "解除绑定"
                                weChatLayout.setOnClickListener(UnbindDialogClickListener(this))
                            } else {
                                weChatPic.setImageResource(R.drawable.wechat_unbind)
                                weChatTxt.text = "扫码绑定"
                                if (cusPhone.isNullOrEmpty() || cusPhone.trim() == "无手机号") {
                                    weChatLayout.setOnClickListener(AddPhoneNumberHintClickListener(this))
                                } else {
                                    weChatLayout.setOnClickListener(WeChatQrListener(this))
                                }
                            }
                        }

                        // Broadcasts UpdateQueryPick after the new customer has been applied to
                        // the screen.
                        EventBus.getDefault().post(MessageEvent("UpdateQueryPick"))

                    } else {
                        // isVip is a string flag: "0" hides the badge, "1" shows it, and any other
                        // non-null value leaves the badge as it was.
                        if (data.biz.isVip == null) {
                            isVip.visibility = View.GONE
                        } else {
                            if (data.biz.isVip == "0") {
                                isVip.visibility = View.GONE
                            } else if (data.biz.isVip == "1") {
                                isVip.visibility = View.VISIBLE
                            }
                        }
                    }
                    // Cleared only after a reply with all three ids, so after an incomplete reply
                    // the next plate query still takes the full path.
                    changeCustomer = false
                }
            }
        }
    }

    /**
     * 查看拾单员列表
     */
    private fun initPickPeople() {
        // Sends PickPeopleDto(1). The reply groups names into pickadvisiors and decides the
        // listener for pickPeoLayout.
        val request = PickPeopleDto(1)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryPickPeople(body)
    }

    /**
     * 查看导购员列表
     */
    private fun initAdvisers() {
        val request = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryAdvisers(body)
    }

    /**
     * Each of three outcomes sets a different listener on pickPeoLayout. A non-empty success gets
     * the grouped picker, an empty success gets a second listener, and a failed code gets a third.
     * Employees without a group name go under 未分组.
     */
    override fun queryPickPeople(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.isNotEmpty()) {
                pickemployees = data.biz
                pickadvisiors = hashMapOf<String, List<String>>()

                // 按分组名去重
                val tempGroups = mutableListOf<String>()
                for (emp in data.biz!!) {
                    if (emp.groupName != null) {
                        tempGroups.add(emp.groupName!!)
                    } else {
                        tempGroups.add("未分组")
                    }
                }
                val uniGroupsForPickPeople = tempGroups.toMutableSet()

                // For (A, G1), (B, no group) and (C, G1), the map becomes G1 → [A, C] and 未分组 →
                // [B]. An employee whose group is literally named 未分组 joins the same bucket. Each
                // name must be non-null or the !! throws.
                for (sGroup in uniGroupsForPickPeople) {
                    val curAdvisers = mutableListOf<String>()
                    for (emp in data.biz!!) {
                        if (emp.groupName != null) {
                            if (sGroup == emp.groupName) {
                                curAdvisers.add(emp.name!!)
                            }
                        } else {
                            if (sGroup == "未分组") {
                                curAdvisers.add(emp.name!!)
                            }
                        }
                    }
                    if (curAdvisers.size > 0) {
                        pickadvisiors!![sGroup] = curAdvisers
                    }
                }

                findViewById<FrameLayout>(R.id.pickPeoLayout).setOnClickListener(PickOrderDetailActivityQueryPickPeople1(this, Ref.ObjectRef<Set<String>?>().apply { element = uniGroupsForPickPeople }))
            } else {
                findViewById<FrameLayout>(R.id.pickPeoLayout).setOnClickListener(PickOrderDetailActivityQueryPickPeople2(this))
            }
        } else {
            findViewById<FrameLayout>(R.id.pickPeoLayout).setOnClickListener(PickOrderDetailActivityQueryPickPeople3(this))
        }
    }

    /**
     * On a non-empty success it first starts the pick-people request. It then builds employees,
     * advisiors and uniGroups with the same grouping rule as queryPickPeople. Any other reply
     * leaves them unset, so getAdviserId returns 0 and uniGroups stays uninitialised.
     */
    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.isNotEmpty()) {
                initPickPeople()
                employees = data.biz!!
                advisiors = hashMapOf<String, List<String>>()

                // 按分组名去重
                val tempGroups = mutableListOf<String>()
                for (emp in data.biz!!) {
                    if (emp.groupName != null) {
                        tempGroups.add(emp.groupName!!)
                    } else {
                        tempGroups.add("未分组")
                    }
                }
                uniGroups = tempGroups.toMutableSet()

                for (sGroup in uniGroups) {
                    val curAdvisers = mutableListOf<String>()
                    for (emp in data.biz!!) {
                        if (emp.groupName != null) {
                            if (sGroup == emp.groupName) {
                                curAdvisers.add(emp.name!!)
                            }
                        } else {
                            if (sGroup == "未分组") {
                                curAdvisers.add(emp.name!!)
                            }
                        }
                    }
                    if (curAdvisers.size > 0) {
                        advisiors[sGroup] = curAdvisers
                    }
                }
            }
        }
    }


    /**
     * Asks for the store QR code tied to cusId. The reply opens the dialog and starts the
     * follow-status polling.
     */
    internal fun requestWeChatQRCode(cusId: Int) {
        val request = QrcodeFocusDto(cusId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryWeChatQRCode(body)
    }


    /**
     * Needs a non-empty url. The dialog is built from it, and polling then starts for weChatCusId
     * rather than for the cusId that was passed to requestWeChatQRCode.
     */
    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        if (data.code == HttpStatus.Success && data.biz != null) {
            if (!data.biz!!.url.isNullOrEmpty()) {
                weChatUrl = data.biz!!.url!!
                weChatDialog = WeChatDialog.showDialog(this, weChatUrl)
                weChatDialog?.show()
                followWeChat(weChatCusId)
            }
        }
    }

    /**
     * Calls the Retrofit service directly, not through the presenter, so results arrive through
     * the Observer below instead of a contract callback. Requests run on the io scheduler, and
     * results are handled on the main thread.
     */
    private fun followWeChat(cusId: Int) {
        val request = QrcodeFocusDto(cusId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))

        // repeatWhen subscribes again each time the request completes, so the follow status is
        // polled. How often and for how long is up to FollowWeChatFlatMap.
        OrderRetrofit.getService().loopFollowWeChatResult(body)!!
                .repeatWhen(FollowWeChatFlatMap)
                .subscribeOn(Schedulers.io()) //订阅io线程（被观察者线程）
                .observeOn(AndroidSchedulers.mainThread()) //观察线程（观察者线程）
                .subscribe(object : Observer<HttpResult<StoreQrcodeFocusResultDto>> {
                    override fun onSubscribe(d: Disposable) {
                        weChatDisposable = d //保存Disposable对象
                    }

                    // A reply with isOk true closes the QR dialog and posts FollowWeChatSuccess;
                    // onMessageEvent then disposes this loop. A reply with isOk false or null
                    // simply waits for the next poll.
                    override fun onNext(data: HttpResult<StoreQrcodeFocusResultDto>) {
                        if (data.biz != null) {
                            Flag_follow_WeChat = data.biz!!.isOk == true
                            if (Flag_follow_WeChat) {
                                weChatDialog?.dismiss()
                                EventBus.getDefault().post(MessageEvent("FollowWeChatSuccess"))
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // weChatDisposable is assigned in onSubscribe before any error can arrive,
                        // so the !! holds. Errors arriving after disposal are ignored.
                        if (!weChatDisposable!!.isDisposed) {
                            ExceptionHandle.handleException(e)  //异常处理
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Sends the same QrcodeFocusDto shape as the QR request, but to cancelFollowWeChat.
     */
    internal fun cancelWeChat(cusId: Int) {
        val request = QrcodeFocusDto(cusId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.cancelFollowWeChat(body)
    }

    /**
     * Only isOk == true counts as success. A bad code, a missing biz, or isOk null or false all
     * show the same retry message and keep the bound UI.
     */
    override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null) {
                if (data.biz!!.isOk != null) {
                    if (data.biz!!.isOk == true) {
                        showMsg("取消关注成功")

                        Flag_follow_WeChat = false
                        findViewById<ImageView>(R.id.weChatPic).setImageResource(R.drawable.wechat_unbind)
                        findViewById<TextView>(R.id.weChatTxt).text = "扫码绑定"
                        findViewById<FrameLayout>(R.id.weChatLayout).setOnClickListener(UnfollowedWeChatQrClickListener(this))

                    } else {
                        showMsg("取消关注失败，请重试")
                    }
                } else {
                    showMsg("取消关注失败，请重试")
                }
            } else {
                showMsg("取消关注失败，请重试")
            }

        } else {
            showMsg("取消关注失败，请重试")
        }
    }

    internal fun ifChange(): Boolean {
        // Compares the form with initInfo, the order as loaded, and returns true on any
        // difference; before the detail has loaded it returns false. A null or empty stored value
        // is matched by an empty field, or by 0 for the numeric IDs and the oil value.
        var ifChange =false
        initInfo?.let {

            if (it.engineNumber!=null){
                if (engineNo.text.toString().trim() !=it.engineNumber) ifChange=true
            }else{
                if (engineNo.text.toString().trim() != "") ifChange=true
            }
            if (it.vin!=null&&it.vin!!.isNotEmpty()){
                if (vin.text.toString().trim() != it.vin) ifChange=true
            }else{
                if (vin.text.toString().trim() != "") ifChange=true
            }
            if (it.carModel!=null&&it.carModel!!.isNotEmpty()){
                if (CAR_MODEL !=it.carModel) ifChange=true
            }else{
                if (CAR_MODEL != "") ifChange=true
            }
            if (pickDate.text.toString().trim() != it.startTime) ifChange=true

            if (it.brandId !=null){
                if (BRAND_ID !=it.brandId) ifChange=true
            }else{
                if (BRAND_ID !=0) ifChange=true
            }
            if (it.carLineId !=null){
                if (CARLINE_ID !=it.carLineId) ifChange=true
            }else{
                if (CARLINE_ID !=0) ifChange=true
            }
            if (it.carModelId !=null){
                if (MODEL_ID !=it.carModelId) ifChange=true
            }else{
                if (MODEL_ID !=0) ifChange=true
            }
            if (it.mileage !=null){
                // toIntOrNull makes an empty or non-numeric field unequal to any stored mileage.
                // With no stored mileage, both an empty field and 0 count as unchanged.
                if (entryRide.text.toString().trim().toIntOrNull() !=it.mileage) ifChange=true
            }else{
                if (entryRide.text.toString().trim() !="" && entryRide.text.toString().trim() !="0") ifChange=true
            }
            if (it.restOil !=null&&it.restOil!!.isNotEmpty()){
                if (oilProgress.progress.toString() !=it.restOil) ifChange=true
            }else{
                // With no stored oil value, any ring progress other than 0 counts as a change.
                if (oilProgress.progress.toString().trim() !="0") ifChange=true
            }

            if (it.oldStockPart!=null){
                if (getOldHandleId(orderHandle.text.toString().trim()) !=it.oldStockPart) ifChange=true
            }else{
                if (orderHandle.text.toString().trim() !="") ifChange=true
            }
            if (carThings.text.toString().trim() !=it.inCarObj) ifChange=true
            if (it.employeeId !=null&&it.employeeId!=0){
                if (getAdviserId(pickPeo.text.toString().trim()) !=it.employeeId) ifChange=true
            }else{
                if (pickPeo.text.toString().trim() !="") ifChange=true
            }
            // A null fault description matches an empty text box.
            if (problemDesc.text.toString().trim() !=(it.faultDesc ?: "")) ifChange=true

            // Uses List equality: same size and element-wise equals in order. An empty outParts
            // equals a null displayChecks, because orEmpty turns null into an empty list.
            if (outParts !=it.displayChecks.orEmpty()) ifChange=true
            if (outPics !=it.recevingCarImages.orEmpty()) ifChange=true
            if (it.signName==null||it.signName!!.isEmpty()){
                if (signBase64 !="") ifChange=true
            }else{
                if (signBase64 !=it.signName) ifChange=true
            }
        }
        return ifChange
    }













    /**
     * Builds the save request from the current form and sends it. The request is kept in
     * latestParam so that ifModified can later tell whether anything changed after saving. The two
     * branches differ only in mileage: the entered number, or 0 when entryRide is empty. Images
     * come from allOutPics, not from the displayed outPics.
     */
    fun modifyPickOrder(){
        if (entryRide.text.toString().trim().isNotEmpty()){
            latestParam = CreateReceivingCarOrderDto(
                    pickOrderId,
                    customerId,
                    carId,
                    vin.text.toString().trim(),
                    engineNo.text.toString().trim(),
                    pickDate.text.toString().trim(),
                    CAR_MODEL,
                    null,
                    BRAND_ID,
                    CAR_BRAND_NAME,
                    CARLINE_ID,
                    "",
                    MODEL_ID,
                    entryRide.text.toString().trim().toInt(),
                    oilProgress.progress.toString(),
                    getOldHandleId(orderHandle.text.toString().trim()),
                    carThings.text.toString().trim(),
                    getAdviserId(pickPeo.text.toString().trim()),
                    outParts,
                    allOutPics,
                    problemDesc.text.toString().trim(),
                    signBase64)
            // An empty lastRide becomes 0. pickUpInfo collects the same mileage, oil, handling,
            // fault text and pick-up person values in one object.
            val pickUpInfo1 = if (lastRide.text.toString().trim().isNotEmpty()) lastRide.text.toString().trim().toInt() else 0
            pickUpInfo = if (entryRide.text.toString().trim().isNotEmpty()){
                PickUpInfo(pickUpInfo1, entryRide.text.toString().trim().toInt(), oilProgress.progress.toString().trim(),
                        getOldHandleId(orderHandle.text.toString().trim()), problemDesc.text.toString().trim(), pickPeo.text.toString().trim())
            }else{
                PickUpInfo(pickUpInfo1, 0, oilProgress.progress.toString().trim(),
                        getOldHandleId(orderHandle.text.toString().trim()), problemDesc.text.toString().trim(), pickPeo.text.toString().trim())
            }
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(latestParam))
            // The save dialog stays up until createOrModifyPickOrder or showError dismisses it.
            dialog!!.show()
            mPresenter?.createOrModifyPickOrder(body)
        }else{
            latestParam = CreateReceivingCarOrderDto(
                    pickOrderId,
                    customerId,
                    carId,
                    vin.text.toString().trim(),
                    engineNo.text.toString().trim(),
                    pickDate.text.toString().trim(),
                    CAR_MODEL,
                    null,
                    BRAND_ID,
                    CAR_BRAND_NAME,
                    CARLINE_ID,
                    "",
                    MODEL_ID,
                    0,
                    oilProgress.progress.toString(),
                    getOldHandleId(orderHandle.text.toString().trim()),
                    carThings.text.toString().trim(),
                    getAdviserId(pickPeo.text.toString().trim()),
                    outParts,
                    allOutPics,
                    problemDesc.text.toString().trim(),
                    signBase64)
            val pickUpInfo1 = if (lastRide.text.toString().trim().isNotEmpty()) lastRide.text.toString().trim().toInt() else 0
            pickUpInfo = if (entryRide.text.toString().trim().isNotEmpty()){
                PickUpInfo(pickUpInfo1, entryRide.text.toString().trim().toInt(), oilProgress.progress.toString().trim(),
                        getOldHandleId(orderHandle.text.toString().trim()), problemDesc.text.toString().trim(), pickPeo.text.toString().trim())
            }else{
                PickUpInfo(pickUpInfo1, 0, oilProgress.progress.toString().trim(),
                        getOldHandleId(orderHandle.text.toString().trim()), problemDesc.text.toString().trim(), pickPeo.text.toString().trim())
            }
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(latestParam))
            dialog!!.show()
            mPresenter?.createOrModifyPickOrder(body)
        }
    }

    /**
     * Dismisses whichever of the two dialogs is showing, so neither stays up after an error.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (loading!!.isShowing) {
            loading!!.dismiss()
        }
    }

    /**
     * When the server sends a msg, it replaces the default toast in both outcomes. isCreate
     * becomes true only on success, which switches the exit check to ifModified.
     */
    override fun createOrModifyPickOrder(data: HttpResult<CreateReceivingCarOrderResultDto>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            if (from == 0) {
                EventBus.getDefault().post(MessageEvent("UpdateQueryPickActivity"))
            }
            if (data.msg.isNullOrEmpty()) {
                showMsg("编辑接车单成功")
            } else {
                showMsg(data.msg!!)
            }
            isCreate = true
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("编辑接车单失败，请重试")
            } else {
                showMsg(data.msg!!)
            }
        }
    }

    /**
     * A successful reply with biz first clears all car fields, then stores the returned IDs with
     * null and 0 kept as 0. A null vehicleName leaves the model name empty while IDs may still be
     * set; for example, brandId 12 with no name gives an empty label and BRAND_ID 12.
     */
    override fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null) {
                resetCarModelInfo()
                if (data.biz!!.vehicleName != null) {
                    CAR_MODEL = data.biz!!.vehicleName!!
                    CAR_BRAND_NAME = ""
                    CAR_SERIES = ""
                    CAR_YEAR = ""
                    BRAND_ID =
                        if (data.biz!!.brandId != null && data.biz!!.brandId!! != 0) data.biz!!.brandId!!
                        else 0
                    CARLINE_ID =
                        if (data.biz!!.carlineId != null && data.biz!!.carlineId!! != 0) data.biz!!.carlineId!!
                        else 0
                    MODEL_ID = if (data.biz!!.modelId != null && data.biz!!.modelId!! != 0) data.biz!!.modelId!!
                    else 0
                } else {
                    CAR_MODEL = ""
                    CAR_BRAND_NAME = ""
                    CAR_SERIES = ""
                    CAR_YEAR = ""
                    BRAND_ID =
                        if (data.biz!!.brandId != null && data.biz!!.brandId!! != 0) data.biz!!.brandId!!
                        else 0
                    CARLINE_ID =
                        if (data.biz!!.carlineId != null && data.biz!!.carlineId!! != 0) data.biz!!.carlineId!!
                        else 0
                    MODEL_ID = if (data.biz!!.modelId != null && data.biz!!.modelId!! != 0) data.biz!!.modelId!!
                    else 0
                }
                findViewById<TextView>(R.id.carModel).text = CAR_MODEL
            }
        }
    }

    private fun resetCarModelInfo() {
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        CAR_MODEL = ""
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0
        findViewById<TextView>(R.id.carModel).text = ""
    }

    /**
     * Acts as the gate before saving. If the VIN already belongs to a car, the save goes ahead
     * only when the first match's trimmed plate equals plateNumber. With no match the save also
     * goes ahead. Only the first list element is checked, and a failed code just closes the
     * dialog.
     */
    override fun checkVinExist(data: HttpResult<List<VipCustomerResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.size > 0) {
                if (data.biz!![0].carNo!!.trim().toString() == plateNumber!!.trim().toString()) {
                    // 允许提交
                    modifyPickOrder()
                } else {
                    showMsg("VIN码已经存在")
                }
            } else {
                // 允许提交
                modifyPickOrder()
            }
        }
    }

    /**
     * 获取所选员工的id
     */
    private fun getAdviserId(name: String): Int {
        // Linear search by exact name over employees, the adviser list; the first match wins. It
        // returns 0 when the name is not found or the list has not arrived.
        if (employees != null && employees!!.size > 0) {
            for (employeeResultDto in employees!!) {
                if (name == employeeResultDto.name) {
                    return employeeResultDto.id!!
                }
            }
        }
        return 0
    }

    /**
     * 获取旧件处理方式的id
     */
    private fun getOldHandleId(name: String): Int {
        return when (name) {
            "带走" -> 1
            "放弃" -> 2
            else -> 0
        }
    }

    private fun initDetail() {
        // Called only from queryOutCheckParts, after partsIds is set, which queryPickDetail relies
        // on.
        val bean = ReceivingCarOrderSingleDto(pickOrderId)
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bean))
        loading!!.show()
        mPresenter?.queryPickDetail(body)
    }

    /**
     * Loads the order into the form and stores it as initInfo, the baseline for ifChange. The
     * loading dialog is dismissed only on a successful reply with biz; other outcomes rely on
     * showError. The method also starts a plate query and, at its end, the in-car item request.
     */
    override fun queryPickDetail(data: HttpResult<ReceivingCarOrderSingleResultDto>) {
        if(data.code == HttpStatus.Success){
            if(data.biz != null){

                if(loading!!.isShowing){
                    loading!!.dismiss()
                }

                initInfo = data.biz

                if(cusBefore.visibility == View.VISIBLE){
                    cusBefore.visibility = View.GONE

                    cusAfter.visibility = View.VISIBLE
                }

                changeCustomerBtn.setOnClickListener(ChooseCustomerClickListener(this))

                if(!data.biz.signName.isNullOrEmpty()){
                    signBase64 = data.biz.signName

                    signImage.visibility = View.VISIBLE

                    // Decodes the stored signature and shows it. signBase64 keeps the same string
                    // for later comparison.
                    val decode = Base64.decode(signBase64, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                    signImage.setImageBitmap(bitmap)
                }

                // Uses the same logo rule as queryCustomerInfoByCarNo: Glide loads the logo only
                // when a path follows one of the known hosts.
                if(data.biz.logo.isNullOrEmpty()){
                    carPic.setImageResource(R.drawable.scan_automobile)

                } else {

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

                carId = data.biz.carId ?: 0
                customerId = data.biz.customerId ?: 0

                plateNumber = data.biz.carNo
                carPlate.text = data.biz.carNo

                cusAfter.setOnClickListener(CustomerDetailClickListener(this, data))

                //? 客户姓名和手机号
                val name1 = if(data.biz.customerName.isNullOrEmpty()) "姓名未填写" else data.biz.customerName

                // A phone counts only with 11 to 15 characters. When isCurrentServiceadvisor is
                // false, the middle is masked: characters 0 to 2, then ****, then everything from
                // index 7 on, so 12345678901 shows 123****8901. true or null shows the full
                // number.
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

                weChatCusId = customerId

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
                    data.biz.isFollow == null -> {
                        weChatPic.setImageResource(R.drawable.wechat_unbind)
                        weChatTxt.text = "扫码绑定"

                        // Only the displayed phone decides the listener, so a masked number still
                        // counts as present.
                        if(!phone1.isNullOrEmpty() && phone1.trim() != "无手机号"){
                            weChatLayout.setOnClickListener(PickOrderDetailRequestWeChatQrClickListener(this))
                        } else {
                            weChatLayout.setOnClickListener(PhoneMissingClickListener(this))
                        }
                    }
                    data.biz.isFollow -> {
                        weChatPic.setImageResource(R.drawable.wechat_bind)
                        weChatTxt.text = "解除绑定"
                        weChatLayout.setOnClickListener(PickOrderDetailUnbindConfirmClickListener(this))
                    }
                    else -> {
                        weChatPic.setImageResource(R.drawable.wechat_unbind)
                        weChatTxt.text = "扫码绑定"

                        if(!phone1.isNullOrEmpty() && phone1.trim() != "无手机号"){
                            weChatLayout.setOnClickListener(NotFollowedWeChatQrClickListener(this))
                        } else {
                            weChatLayout.setOnClickListener(PhoneMissingHintClickListener(this))
                        }
                    }
                }


                // changeCustomer is normally false at this point, so this reply only sets the VIP
                // badge.
                if(!plateNumber.isNullOrEmpty()){
                    queryCustomerByCarNo(plateNumber!!,customerId)
                }

                // The VIN text is set before the watcher is attached, so loading the order starts
                // no lookup.
                engineNo.setText(data.biz.engineNumber)
                vin.setText(data.biz.vin)

                vinWatcher = object: TextWatcher{
                    override fun afterTextChanged(s: Editable) {

                        if(!byScanVIN){

                            if(!VIN_REGEX_RULE.isNullOrEmpty()){
                                if(!s.isNullOrEmpty() && s.length == 17
                                        && CarInfoValidateUtil.isVin(s.toString(),VIN_REGEX_RULE)){

                                    val vinSearchCarDto  = VinSearchCarDto(s.toString())
                                    val jsonString = Gson().toJson(vinSearchCarDto)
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
                }
                vin.addTextChangedListener(vinWatcher)

                // lastRide gets the previous mileage and entryRide the mileage recorded on this
                // order; each shows 0 when missing.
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

                // IDs are stored with null turned into 0. Brand, series and year names are cleared
                // so that onNewIntent's fallbacks cannot show names from an earlier selection.
                if(data.biz.carModel != null){

                    CAR_MODEL = data.biz.carModel
                    CAR_BRAND_NAME = ""
                    CAR_SERIES = ""
                    CAR_YEAR = ""

                    carModel.text = CAR_MODEL

                    BRAND_ID = data.biz.brandId ?: 0
                    CARLINE_ID = data.biz.carLineId ?: 0
                    MODEL_ID = data.biz.carModelId ?: 0

                } else {
                    CAR_MODEL = ""
                    CAR_BRAND_NAME = ""
                    CAR_SERIES = ""
                    CAR_YEAR = ""

                    carModel.text = CAR_MODEL

                    BRAND_ID = data.biz.brandId ?: 0
                    CARLINE_ID = data.biz.carLineId ?: 0
                    MODEL_ID = data.biz.carModelId ?: 0
                }

                // A null or 0 employeeId means none is assigned. If no employee matches, or the staff
                // list has not arrived yet, pickPeo keeps its earlier text.
                if(data.biz.employeeId != null && data.biz.employeeId != 0){
                    employees?.forEach {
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

                // Values other than 1 and 2 leave orderHandle's text as it was.
                when ( data.biz.oldStockPart) {
                    1 -> {
                        orderHandle.text = "带走"
                    }
                    2 -> {
                        orderHandle.text = "放弃"
                    }
                }

                // The seekbar listener is attached before the progress is set. Setting
                // oilControl.progress below therefore also moves the ring through
                // onProgressChanged when the value changes. The colour block after it repaints the
                // ring directly for values 0 to 100.
                initProgress()

                if(!data.biz.restOil.isNullOrEmpty()){
                    // restOil is parsed with toInt. Values outside 0 to 100 keep the previous
                    // colours.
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


                // Maps each stored position id to its part name through partsIds and removes
                // duplicates while keeping first-seen order (toMutableSet). Then the final 、 is
                // dropped; for example, positions [2, 5, 2] named Hood, Door, Hood give Hood、Door.
                if(data.biz.displayChecks != null && data.biz.displayChecks.size > 0){

                    this.outParts = data.biz.displayChecks

                    val outIds = ArrayList<String>()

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

                    hurtParts.text = sb.dropLast(1)

                }

                // outPics and allOutPics point to the same loaded list, so the displayed and saved
                // images match until the out-check screen returns new ones.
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

                // A non-zero billId marks an order that already has a bill: customer change, the
                // two open buttons and checkCarBefore are hidden, while checkCarAfter and
                // queryOrder are shown. Without a bill, the opposite set is shown and pickUpInfo
                // is built from the fields just filled.
                if(data.biz.billId != null && data.biz.billId != 0){

                    changeCustomerBtn.visibility = View.GONE
                    openSynthetic.visibility = View.GONE
                    openWash.visibility = View.GONE
                    checkCarBefore.visibility = View.GONE

                    checkCarAfter.visibility = View.VISIBLE
                    queryOrder.visibility = View.VISIBLE

                    when{
                        // A positive reportId means a check report exists, so the button shows
                        // 车况详情 and opens that report. Otherwise it shows 车况检查 and starts a new
                        // check. The text tests right after setting the text always pass.
                        data.biz.reportId != null && data.biz.reportId > 0 -> {
                            checkCarAfter.text = "车况详情"

                            if(checkCarAfter.text.trim() == "车况详情"){
                                checkCarAfter.setOnClickListener(HybridReportClickListener(this,data))
                            }
                        }

                        else -> {
                            checkCarAfter.text = "车况检查"

                            if(checkCarAfter.text.trim() == "车况检查"){
                                checkCarAfter.setOnClickListener(MultipleEmployeesClickListener(this))
                            }
                        }
                    }

                    // Whether billType is present or null chooses between two different order
                    // detail listeners.
                    if(data.biz.billType != null){
                        queryOrder.setOnClickListener(OrderDetailClickListener(this, data))
                    } else {
                        queryOrder.setOnClickListener(SynthesizeOrderDetailClickListener(this, data))
                    }

                } else {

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
                                checkCarBefore.setOnClickListener(CheckCarBeforeReportClickListener(this,data))
                            }
                        }

                        else -> {
                            checkCarBefore.text = "车况检查"

                            if(checkCarBefore.text.trim() == "车况检查"){
                                checkCarBefore.setOnClickListener(CheckCarBeforeEmployeesClickListener(this))
                            }
                        }
                    }

                    openSynthetic.setOnClickListener(OpenSyntheticClickListener(this))
                    openWash.setOnClickListener(OpenWashClickListener(this))
                }

                initWithCarObjs()
            }

        }
    }

    /**
     * Keeps the ring in step with the seekbar: every progress change, whether from the user or
     * from code, copies the value to the ring and picks a colour band.
     */
    private fun initProgress() {
        val oilControl = findViewById<SeekBar>(R.id.oilControl)
        oilControl.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
                val oilProgress = findViewById<CircleProgressBar>(R.id.oilProgress)
                oilProgress.progress = progress
                // Ring colour goes from red (empty) to green (full) in quarter steps
                when (progress) {
                    0 -> {
                        oilProgress.progressStartColor = Color.parseColor("#FF0000")
                        oilProgress.progressEndColor = Color.parseColor("#FF0000")
                        oilProgress.progressTextColor = Color.parseColor("#FF0000")

                    }
                    in 1..25 -> {
                        oilProgress.progressStartColor = Color.parseColor("#F46600")
                        oilProgress.progressEndColor = Color.parseColor("#F46600")
                        oilProgress.progressTextColor = Color.parseColor("#F46600")

                    }
                    in 26..50 -> {
                        oilProgress.progressStartColor = Color.parseColor("#EF9700")
                        oilProgress.progressEndColor = Color.parseColor("#EF9700")
                        oilProgress.progressTextColor = Color.parseColor("#EF9700")

                    }
                    in 51..75 -> {
                        oilProgress.progressStartColor = Color.parseColor("#E9C600")
                        oilProgress.progressEndColor = Color.parseColor("#E9C600")
                        oilProgress.progressTextColor = Color.parseColor("#E9C600")

                    }
                    in 76..100 -> {
                        oilProgress.progressStartColor = Color.parseColor("#22D000")
                        oilProgress.progressEndColor = Color.parseColor("#22D000")
                        oilProgress.progressTextColor = Color.parseColor("#22D000")
                    }
                }
            }

            override fun onStartTrackingTouch(seekbar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekbar: SeekBar?) {

            }
        })
    }

    /**
     * Only a non-empty success replaces checkIds; otherwise it keeps its previous value, which is
     * null at first.
     */
    override fun queryOutCheckValue(data: HttpResult<List<CarPartsPstionResultDto>>) {
        if (data.code == HttpStatus.Success){
            if (data.biz != null && data.biz.size > 0){
                checkIds = data.biz
            }
        }
    }

    private fun initOutCheckValue() {
        val request = BaseRequest()
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.queryOutCheckValue(body)
    }

    /**
     * The detail load is chained here. Without a non-empty parts list, initDetail never runs and
     * the order layout stays hidden.
     */
    override fun queryOutCheckParts(data: HttpResult<List<CarPartsPstionResultDto>>) {
        if (data.code == HttpStatus.Success){
            if (data.biz != null && data.biz.size > 0){
                partsIds = data.biz
                initDetail()
            }
        }
    }

    private fun initOutCheckParts() {
        val request = BaseRequest()
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.queryOutCheckParts(body)
    }

    /**
     * Sets each required-field marker from its flag. The flags start false, so the markers stay
     * hidden until queryFlowControl turns some on.
     */
    private fun initVisibility(){
        findViewById<TextView>(R.id.vinFlag).visibility = if (flagVin) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.carModelFlag).visibility = if (flagModel) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.engineFlag).visibility = if (flagEngine) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.problemDescFlag).visibility = if (flagProblemDesc) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.pickPhotoFlag).visibility = if (flagPickPhoto) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.orderHandleFlag).visibility = if (flagOldHandle) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.oilControlFlag).visibility = if (flagOil) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.signFlag).visibility = if (flagSign) View.VISIBLE else View.GONE
    }

    /**
     * Sends a FlowControlRequestDto holding the single key 1. queryFlowControl matches the entries
     * in the reply.
     */
    private fun requestFlowControl(){
        val flowControlRequestDto: FlowControlRequestDto
        val mKeys = mutableListOf<Int>()
        mKeys.add(1)
        flowControlRequestDto = FlowControlRequestDto(mKeys)
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(flowControlRequestDto)
        )
        mPresenter?.queryFlowControl(body)
    }

    /**
     * No response code is checked: every entry in biz is applied, and a null biz does nothing.
     * Each recognised key string sets one flag and its marker. Other keys are ignored, and a later
     * entry with the same key overrides an earlier one.
     */
    override fun queryFlowControl(data: HttpResult<List<FlowControlDto>>) {
        for (dto in data.biz.orEmpty()){
            when(dto.key){
                "93" -> {
                    flagVin = dto.value
                    findViewById<TextView>(R.id.vinFlag).visibility = if (flagVin) View.VISIBLE else View.GONE
                }
                "94" -> {
                    flagModel = dto.value
                    findViewById<TextView>(R.id.carModelFlag).visibility = if (flagModel) View.VISIBLE else View.GONE
                }
                "95" -> {
                    flagEngine = dto.value
                    findViewById<TextView>(R.id.engineFlag).visibility = if (flagEngine) View.VISIBLE else View.GONE
                }
                "97" -> {
                    flagPickPhoto = dto.value
                    findViewById<TextView>(R.id.pickPhotoFlag).visibility = if (flagPickPhoto) View.VISIBLE else View.GONE
                }
                "98" -> {
                    flagOldHandle = dto.value
                    findViewById<TextView>(R.id.orderHandleFlag).visibility = if (flagOldHandle) View.VISIBLE else View.GONE
                }
                "99" -> {
                    flagOil = dto.value
                    findViewById<TextView>(R.id.oilControlFlag).visibility = if (flagOil) View.VISIBLE else View.GONE
                }
                "96" -> {
                    flagProblemDesc = dto.value
                    findViewById<TextView>(R.id.problemDescFlag).visibility = if (flagProblemDesc) View.VISIBLE else View.GONE
                }
                "100" -> {
                    flagSign = dto.value
                    findViewById<TextView>(R.id.signFlag).visibility = if (flagSign) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * A failed VIN lookup changes nothing, so the car model fields keep their previous values.
     */
    override fun queryCarByVinFail(data: HttpResult<VinSearchCarResultDto>) {
    }
}
