/*
 * Runs the screen that creates and then edits a vehicle receiving order, as the View side of an
 * MVP pair. Each request method turns a DTO into a JSON body with Gson and passes it to
 * mPresenter, and the override of the same name takes the HttpResult and updates views and fields.
 * The chosen car model sits in Preference-delegated fields that the customer lookup, the VIN
 * lookup, onNewIntent and both submit paths share. After the first successful save isCreate turns
 * true, later saves edit order id, and ifModified compares the form with latestParam. WeChat
 * binding polls every five seconds until an EventBus message disposes the subscription.
 */
package com.renbera.sz.module_order.pick.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.dinuscxj.progressbar.CircleProgressBar
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.ImageUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderDto
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderResultDto
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.InCarObjResultDto
import com.renbera.sz.module_order.bean.OUT_CHECK
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.bean.PickPeopleDto
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.ReceivingCarImage
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.SELECT_CAR_OBJS
import com.renbera.sz.module_order.bean.SIGN_NAME
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VinSearchCarDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.WithCarObject
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.pick.adapter.PickPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderContract
import com.renbera.sz.module_order.pick.mvp.presenter.PickOrderPresenter
import com.renbera.sz.module_order.view.CustomProgress
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.MediaType
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * ARouter maps this path to the activity. The inject call in initView fills the two Autowired
 * fields from extras named plateNumber and from, and JvmField makes them plain public fields for
 * that.
 */
@Route(path = "/order/pickorder")
class PickOrderActivity : BaseMvpActivity<PickOrderContract.View, PickOrderContract.Presenter>(),
    PickOrderContract.View {

    internal var key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true)

    /**
     * Supplies a new PickOrderPresenter. Every request below reaches the presenter through
     * mPresenter?., so a call made while mPresenter is null is skipped without error.
     */
    override fun createPresenter(): PickOrderContract.Presenter {
        return PickOrderPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pick_order
    }

    /**
     * Customer handed in through the customerInfo extra in initData. Picking another customer
     * through CHOOSE_CUSTOMER sets it back to null.
     */
    internal var cusInfo: VipCustomerResultDto? = null

    /**
     * Starts from the customerId extra, which is 0 when absent. Each successful customer lookup
     * replaces it, and it goes into every order DTO.
     */
    internal var customerId: Int = 0

    /**
     * Injected from the route, then replaced by a chosen customer's carNo and by each lookup
     * result. The EditInfoSuccess event and checkVinExist dereference it with !!, so they expect
     * it to be set by then.
     */
    @JvmField
    @Autowired(name = "plateNumber")
    var plateNumber: String? = null

    /**
     * Server id of the saved order. It stays 0 until createOrModifyPickOrder reads biz.id, and
     * createOrModifyOrder only edits when it is non-zero.
     */
    var id = 0

    /**
     * Only when from is 0 does onDestroy post UpdateQueryPickActivity.
     */
    @JvmField
    @Autowired(name = "from")
    var from = 0

    /**
     * queryAdvisers compares this with the literal "超级管理员"; any other value is written into the
     * adviser field as its default.
     */
    private var FULL_NAME by Preference("FULL_NAME", "")
    internal var key_CreateOrder by Preference("Key_CreateOrder", true)
    internal var key_ModifyVisitEmployee by Preference("Key_ModifyVisitEmployee", true)
    internal var SELECT_CAR_INFO_FROM by Preference("SELECT_CAR_INFO_FROM", 0)
    /**
     * CAR_BRAND_NAME through MODEL_ID hold the selected car model through Preference, with keys
     * that partly differ from the property names (BRAND_NAME, CAR_YEAR_NAME). The customer and VIN
     * lookups write them, and onNewIntent, ifModified and both submit methods read them.
     * resetCarModelInfo and onDestroy put them back to "" and 0.
     */
    private var CAR_BRAND_NAME by Preference("BRAND_NAME", "")

    private var CAR_SERIES by Preference("CAR_SERIES", "")

    private var CAR_YEAR by Preference("CAR_YEAR_NAME", "")

    private var CAR_MODEL by Preference("CAR_MODEL", "")

    /**
     * A value of 0 in any of these three ids means no brand, line or model. ifModified compares
     * each one with the matching id in latestParam.
     */
    private var BRAND_ID by Preference("BRAND_ID", 0)
    private var CARLINE_ID by Preference("CARLINE_ID", 0)
    private var MODEL_ID by Preference("MODEL_ID", 0)

    /**
     * When this is not empty at onNewIntent, a customer lookup runs for this plate with customer
     * id 0.
     */
    internal var TEMP_CAR_NO by Preference("TEMP_CAR_NO", "")

    private var weChatDialog: WeChatDialog? = null

    /**
     * Pattern the VIN watcher hands to CarInfoValidateUtil.isVin. While it is empty the watcher
     * never starts a lookup.
     */
    internal var VIN_REGEX_RULE: String by Preference("VIN_REGEX_RULE", "")
    private var PLATE_REGEX_RULE: String by Preference("PLATE_REGEX_RULE", "")

    /**
     * Set from the LET_EMPLOYEES_CHECK_CAR result. It is 0 when the result has no reportId.
     */
    var reportId = 0

    /**
     * Car id from the last successful customer lookup, sent as carId in each order DTO.
     */
    internal var carId: Int = 0
    internal var customProcess: CustomProgress? = null
    /**
     * Loading dialog, built in initView with the create text and shown by createPickOrder and
     * modifyPickOrder. createOrModifyOrder swaps in one with the edit text. showError,
     * createOrModifyPickOrder and checkVinExist use it with !!, which relies on initView having
     * run.
     */
    internal var dialog: LoadingDialog? = null
    /**
     * False until a save succeeds. It picks create or edit in createOrModifyOrder and the wording
     * of result messages. It also decides whether leaving asks for confirmation every time or only
     * when ifModified reports a change.
     */
    internal var isCreate = false

    private var withObjIds: MutableList<Int>? = null
    private var withObjStrs: MutableList<String>? = null
    private var withObjId = 0

    /**
     * Check results from the OUT_CHECK screen. They are sent as displayChecks and compared
     * position by position in judgeDisplayParts.
     */
    internal var outParts: MutableList<DisplayCheck>? = null

    /**
     * Pictures shown in checkRecycler through picsAdapter. The submit paths send allOutPics
     * instead, and the two lists come from different extras.
     */
    internal var outPics: MutableList<ReceivingCarImage>? = null
    /**
     * Checked parts whose parts text is joined into the hurtParts label.
     */
    private var outChecks: MutableList<OutCheck>? = null


    /**
     * Maps each group name to its employee names and is built by queryAdvisers. pickadvisiors is
     * built the same way by queryPickPeople.
     */
    private var advisiors: HashMap<String, List<String>>? = null
    internal var pickadvisiors: HashMap<String, List<String>>? = null
    /**
     * Adviser list from queryAdvisers. getAdviserId looks names up here, so a name that is not in
     * this list maps to id 0.
     */
    private var employees: List<EmployeeResultDto>? = null

    private var allOutPics: MutableList<ReceivingCarImage>? = null

    /**
     * Customer id from the last lookup. The follow polling and the rebinding after a cancel both
     * use it.
     */
    internal var weChatCusId = 0

    /**
     * The two old-part choices. getOldHandleId maps the same two strings to 1 and 2.
     */
    internal var oldHandleWays: MutableList<String> = mutableListOf("带走", "放弃")

    private var picsAdapter: PickPicsAdapter? = null

    /**
     * Carried-object list from queryWithCarObjs. getObjId searches it and throws through !! if
     * called before that answer arrives.
     */
    private var objList: List<InCarObjResultDto>? = null

    /**
     * Empty until a signature comes back from SIGN_NAME. It is sent as signName and compared in
     * ifModified, so any new signature after a save counts as a change.
     */
    internal var signBase64: String = ""

    /**
     * While this is true, the VIN watcher skips its automatic lookup. The scan result sets it back
     * to false.
     */
    internal var byScanVIN = false

    /**
     * Kept so each customer lookup can remove the previous watcher before filling the VIN field
     * and adding a new one.
     */
    private var vinWatcher: TextWatcher? = null

    /**
     * The DTO most recently sent by a submit path. It is null before the first submit, and then
     * ifModified reports no change.
     */
    private var latestParam: CreateReceivingCarOrderDto? = null

    /**
     * Handle to the follow-status polling. It is disposed by the CloseWeChatDialog and
     * FollowWeChatSuccess events and in onDestroy.
     */
    private var weChatDisposable: Disposable? = null
    /**
     * Last isOk value seen while polling. cancelFollowWeChat sets it to false.
     */
    private var Flag_follow_WeChat = false

    /**
     * Carried objects returned by SELECT_CAR_OBJS; their names fill the carThings label.
     */
    internal var tempObjs: List<WithCarObject>? = null

    /**
     * Distinct adviser group names from queryAdvisers, in first-seen order.
     */
    var uniGroups: Set<String>? = null

    override fun initView() {
        // Fills plateNumber and from before super.initView and the later setup read them.
        ARouter.getInstance().inject(this)
        super.initView()
        // The flow-control answer sets the required-field flags and their markers. initVisibility
        // at the end of this method applies whatever values the flags hold at that moment.
        requestFlowControl()
        val orderTitle = findViewById<TextView>(R.id.orderTitle)
        orderTitle.text = "接车单"
        // Built once here with the create text, so the !! uses of dialog have a value from the
        // start. A submit path shows it later.
        dialog = LoadingDialog.showDialog(this, "创建接车单中...", false)
        customProcess = CustomProgress(this)
        val orderReturn = findViewById<FrameLayout>(R.id.orderReturn)
        // Before the first save, a tip dialog always asks about leaving the new order. After a
        // save it asks only if ifModified finds a difference, and otherwise the activity finishes
        // at once. An EventBus message ConfirmQuitOrder finishes the activity in onMessageEvent.
        orderReturn.setOnClickListener {
            if (isCreate) {
                if (ifModified()) {
                    val tipsDialog1 = TipsDialog(
                        this@PickOrderActivity,
                        "您编辑的接车单尚未保存，是否要退出？",
                        "是",
                        "否"
                    )
                    tipsDialog1.show()
                } else {
                    finish()
                }
            } else {
                val tipsDialog1 = TipsDialog(
                    this@PickOrderActivity,
                    "您新建的接车单尚未保存，是否要退出？",
                    "是",
                    "否"
                )
                tipsDialog1.show()
            }
        }

        // Hidden until the first successful save makes it visible in createOrModifyPickOrder.
        val orderLayout = findViewById<RelativeLayout>(R.id.orderLayout)
        orderLayout.visibility = View.GONE

        intent.getIntExtra("customerId", 0)
        customerId = intent.getIntExtra("customerId", 0)

        val pickDate = findViewById<TextView>(R.id.pickDate)
        // Defaults the pick time to now, formatted with DateTool.format8. Submits send this text
        // as startTime, and ifModified compares the text with it.
        pickDate.text = DateTool.format(System.currentTimeMillis(), DateTool.format8)
        // Applies the eight flags to the marker views. At this point they are all false unless
        // queryFlowControl has already answered.
        initVisibility()
    }

    /**
     * Dispatches on the message text. ConfirmQuitOrder finishes, CloseWeChatDialog stops polling,
     * and FollowWeChatSuccess stops polling and shows the bound state. EditInfoSuccess repeats the
     * customer lookup for plateNumber, which must then be non-null. Other messages only reach the
     * base handler.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == "ConfirmQuitOrder") {
            finish()
        } else if (event.message == "CloseWeChatDialog") {
            if (weChatDisposable != null) {
                if (!weChatDisposable!!.isDisposed) {
                    weChatDisposable!!.dispose()
                }
            }
        } else if (event.message == "FollowWeChatSuccess") {
            // Acts only while polling is live, so a second FollowWeChatSuccess after disposal
            // changes nothing and the success message shows once per polling run.
            if (weChatDisposable != null) {
                if (!weChatDisposable!!.isDisposed) {

                    weChatDisposable!!.dispose()

                    showMsg("绑定成功")

                    val wechatPic = findViewById<ImageView>(R.id.wechatPic)
                    wechatPic.setImageResource(R.drawable.wechat_bind)

                    val wechatTxt = findViewById<TextView>(R.id.wechatTxt)
                    wechatTxt.text = "解除绑定"
                    val wechatLayout = findViewById<FrameLayout>(R.id.wechatLayout)
                    // Rebinds the tap to unbind weChatCusId, the customer of the latest lookup.
                    wechatLayout.setOnClickListener {
                        cancelWeChat(weChatCusId)
                    }
                }
            }
        } else if (event.message == "EditInfoSuccess") {
            queryCustomerByCarNo(plateNumber!!, customerId)
        }
    }


    /**
     * 重写返回键方法
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed by returning true, so it never reaches super. The activity
        // finishes directly here only when a saved order has no unsaved edits. Other keys pass to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCreate) {
                if (ifModified()) {
                    TipsDialog(
                        this@PickOrderActivity,
                        "您编辑的接车单尚未保存，是否要退出？",
                        "是",
                        "否"
                    )
                } else {
                    finish()
                }
            } else {
                TipsDialog(
                    this@PickOrderActivity,
                    "您新建的接车单尚未保存，是否要退出？",
                    "是",
                    "否"
                )
            }
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Posts the refresh only when from is 0. It then stops any follow polling and clears the
     * shared car model fields before the base cleanup.
     */
    override fun onDestroy() {
        if(from == 0){
            EventBus.getDefault().post(MessageEvent("UpdateQueryPickActivity"))
        }
        if (weChatDisposable != null) {
            if (!weChatDisposable!!.isDisposed) {
                weChatDisposable!!.dispose()
            }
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
     * An unsaved order is created. A saved order with a known id gets a loading dialog rebuilt
     * with the edit text and is sent as an edit. A saved order whose id is still 0, because the
     * save answer had no id, does nothing. checkVinExist calls this once the VIN passes its check.
     */
    fun createOrModifyOrder() {
        if (!isCreate) {
            createPickOrder()
        } else {
            if (id != 0) {
                dialog = null;
                dialog = LoadingDialog.showDialog(this, "修改接车单中...", false)
                modifyPickOrder()
            }
        }
    }

    /**
     * 加载数据
     */
    override fun initData() {
        super.initData()

        //点签字
        val signLayout = findViewById<FrameLayout>(R.id.signLayout)
        signLayout.setOnClickListener(SignNameClick(this))

        //绑定油量控制
        val oilControl = findViewById<SeekBar>(R.id.oilControl)
        oilControl.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                // Mirrors the seek bar into the round gauge, whose progress is what submits send
                // as restOil. Gauge and text are colored by band: 0, 1–25, 26–50, 51–75 and
                // 76–100. For example, progress 40 falls in 26–50 and is sent as "40"; a value
                // outside 0–100 keeps the last color.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    val oilProgress = findViewById<CircleProgressBar>(R.id.oilProgress)
                    oilProgress.progress = progress
                    if (progress == 0) {
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressStartColor(Color.parseColor("#FF0000"))
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressEndColor(Color.parseColor("#FF0000"))
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressTextColor(Color.parseColor("#FF0000"))

                    } else if (1 <= progress && 25 >= progress) {
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressStartColor(Color.parseColor("#F46600"))
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressEndColor(Color.parseColor("#F46600"))
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressTextColor(Color.parseColor("#F46600"))

                    } else if (26 <= progress && 50 >= progress) {
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressStartColor(Color.parseColor("#EF9700"))
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressEndColor(Color.parseColor("#EF9700"))
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressTextColor(Color.parseColor("#EF9700"))
                    } else if (51 <= progress && 75 >= progress) {
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressStartColor(Color.parseColor("#E9C600"))
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressEndColor(Color.parseColor("#E9C600"))
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressTextColor(Color.parseColor("#E9C600"))
                    } else if (76 <= progress && 100 >= progress) {
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressStartColor(Color.parseColor("#22D000"))
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressEndColor(Color.parseColor("#22D000"))
                        findViewById<CircleProgressBar>(R.id.oilProgress)
                            .setProgressTextColor(Color.parseColor("#22D000"))
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            }
        )

        //绑定客户信息点击
        val cusBefore = findViewById<RelativeLayout>(R.id.cusBefore)
        cusBefore.visibility = View.VISIBLE
        val cusAfter = findViewById<RelativeLayout>(R.id.cusAfter)
        cusAfter.visibility = View.GONE
        val cusBefore1 = findViewById<RelativeLayout>(R.id.cusBefore)
        cusBefore1.setOnClickListener(ChooseCustomerClick(this))


        //更换客户信息
        findViewById<Button>(R.id.changeCustomerBtn).also {
            it.setOnClickListener(ChooseCustomerSecondClick(this))
        }

        // With a plate from the route, looks up its customer at once, using the customerId extra
        // read in initView.
        if (!plateNumber.isNullOrEmpty()) {
            queryCustomerByCarNo(plateNumber!!, customerId)
        }

        //点击选择车型
        val carModelLayout = findViewById<FrameLayout>(R.id.carModelLayout)
        carModelLayout.setOnClickListener(SelectCarClick(this))

        //点击扫描VIN图标
        val scanVin = findViewById<ImageView>(R.id.scanVin)
        scanVin.setOnClickListener(ScanVinClick(this))

        // Fresh empty lists, so the OUT_CHECK handling and the !! uses below start from a known
        // state.
        withObjIds = java.util.ArrayList()
        withObjStrs = java.util.ArrayList()

        outParts = java.util.ArrayList<DisplayCheck>()
        allOutPics = java.util.ArrayList()

        outPics = java.util.ArrayList()
        outChecks = java.util.ArrayList()
        // The adapter starts on the same list as outPics. An OUT_CHECK result gives outPics a new
        // list and passes it in with setPicData.
        picsAdapter = PickPicsAdapter(this@PickOrderActivity, outPics!!)

        val checkRecycler = findViewById<RecyclerView>(R.id.checkRecycler)
        checkRecycler.layoutManager = LinearLayoutManager(this@PickOrderActivity, LinearLayout.HORIZONTAL, false)
        checkRecycler.adapter = picsAdapter

        // A customer passed as customerInfo is looked up by its carNo, with its id taken through
        // !!. A customer without carNo is kept but not looked up.
        if (intent.getSerializableExtra("customerInfo") != null) {
            cusInfo = intent.getSerializableExtra("customerInfo") as VipCustomerResultDto
            if (cusInfo != null) {
                if (!cusInfo!!.carNo.isNullOrEmpty()) {
                    queryCustomerByCarNo(
                        cusInfo!!.carNo!!,
                        cusInfo?.id!!
                    )
                }
            }
        }

    }

    /**
     * Wires the remaining taps and sends two queries, one for carried objects and one for
     * advisers. A non-empty adviser answer in turn triggers the pick-people query.
     */
    override fun start() {

        //接车单操作弹框
        val orderMenu = findViewById<TextView>(R.id.orderMenu)
        orderMenu.setOnClickListener(SubmitClickListener(this))


        //视图初始化
        val v1 = findViewById<View>(R.id.v1)
        v1.visibility = View.GONE
        val checkRecycler1 = findViewById<RecyclerView>(R.id.checkRecycler)
        checkRecycler1.visibility = View.GONE

        //验车入场
        val checkLayout = findViewById<FrameLayout>(R.id.checkLayout)
        checkLayout.setOnClickListener(OutCheckClickListener(this))

        initWithCarObjs()

        //接待顾问
        initAdvisers()

        //接车时间
        val pickDateLayout = findViewById<FrameLayout>(R.id.pickDateLayout)
        pickDateLayout.setOnClickListener(DatePickClickListener(this))

        //老件处理
        val orderHandleLayout = findViewById<FrameLayout>(R.id.orderHandleLayout)
        orderHandleLayout.setOnClickListener(HandleClickListener(this))

    }


    /**
     * Only RESULT_OK with data is handled, and each branch matches one requestCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_CUSTOMER) {
                // A result without carNo is ignored. Otherwise the new plate and customer id are
                // looked up, and the customer passed in at start is dropped.
                if (data.getStringExtra("carNo") != null) {
                    data.getIntExtra("customerId", 0)
                    plateNumber = data.getStringExtra("carNo")
                    val customerId1 = data.getIntExtra("customerId", 0)
                    queryCustomerByCarNo(plateNumber!!, customerId1)
                    cusInfo = null
                }
            } else if (requestCode == GlobalKey.MAIN_SCAN_VIN) {
                // Writes the scanned code to the field and looks it up directly, whether or not it
                // passes the VIN rule. The answer lands in queryCarByVin.
                val vinCode = data.getStringExtra("vinResult")
                findViewById<EditText>(R.id.vin).setText(vinCode)
                byScanVIN = false
                val vinSearchCarDto = VinSearchCarDto(vinCode)
                val body = FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(vinSearchCarDto)
                )
                mPresenter?.queryCarByVin(body)

            } else if (requestCode == OUT_CHECK) {
                // The four extras replace the current lists, and the extras must be present.
                // allOutPics is what submits send, while outPics only drives the picture row.
                val extras = data.extras
                outParts = extras!!.getSerializable("partsInfo") as MutableList<DisplayCheck>
                outPics = extras.getSerializable("picsInfo") as MutableList<ReceivingCarImage>
                outChecks = extras.getSerializable("partNames") as MutableList<OutCheck>
                allOutPics = extras.getSerializable("allPicsInfo") as MutableList<ReceivingCarImage>
                // At least one picture shows the row, an empty list hides it, and a null list
                // leaves it as it was.
                if (outPics != null && outPics!!.size > 0) {
                    findViewById<View>(R.id.v1).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.checkRecycler).visibility =
                        View.VISIBLE
                    picsAdapter!!.setPicData(outPics!!)
                } else if (outPics != null && outPics!!.size == 0) {
                    picsAdapter!!.setPicData(outPics!!)
                    findViewById<View>(R.id.v1).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.checkRecycler).visibility = View.GONE
                }
                // Joins part names with "、" and cuts the trailing one: parts A and B give "A、B、"
                // and then "A、B". An empty list clears the label.
                if (outChecks != null && outChecks!!.size > 0) {
                    val sb = StringBuffer()
                    for (outCheck in outChecks!!) {
                        sb.append(outCheck.parts + "、")
                    }
                    findViewById<TextView>(R.id.hurtParts)
                        .text = sb.toString().substring(0, sb.toString().length - 1)
                } else if (outChecks != null && outChecks!!.size == 0) {
                    findViewById<TextView>(R.id.hurtParts).text = ""
                }

            } else if (requestCode == SIGN_NAME) {
                // Keeps the signature string for the submit DTO and shows it decoded to a bitmap.
                val signBase64 = data.getStringExtra("signImageBase64")

                this@PickOrderActivity.signBase64 = signBase64!!

                val signImage = findViewById<ImageView>(R.id.signImage)
                signImage.visibility = View.VISIBLE

                val signImage1 = findViewById<ImageView>(R.id.signImage)
                signImage1.setImageBitmap(ImageUtil.base64ToBitmap(signBase64))


            } else if (requestCode == SELECT_CAR_OBJS) {

                // Clears the label first, so an empty return leaves it blank. Names are joined
                // with "、", then the string is trimmed and its last character cut, so objects A
                // and B give "A、B".
                val carThings1 = findViewById<TextView>(R.id.carThings)
                carThings1.text = ""
                this.tempObjs = data.getSerializableExtra("backObjs") as MutableList<WithCarObject>
                if (this.tempObjs != null && this.tempObjs!!.size > 0) {
                    val sb = StringBuffer()
                    for (carObj in this.tempObjs!!) {
                        sb.append(carObj.name + "、")
                    }
                    val carThings2 = findViewById<TextView>(R.id.carThings)
                    carThings2.text =
                        sb.toString().trim().substring(0, sb.toString().trim().length - 1)
                }
            } else if (requestCode == GlobalKey.LET_EMPLOYEES_CHECK_CAR) {
                // The text check right after setting the text always passes, so HybridClick
                // replaces the earlier tap handler. createOrModifyPickOrder binds
                // EmployeeChooseClick only while the text reads "车况检查", so later saves leave this
                // handler in place.
                reportId = data.getIntExtra("reportId", 0)
                findViewById<Button>(R.id.checkCarBefore).text = "车况详情"

                if (findViewById<Button>(R.id.checkCarBefore).text.trim() == "车况详情") {
                    findViewById<Button>(R.id.checkCarBefore).setOnClickListener(HybridClick(this))
                }
            }
        }

    }


    /**
     * Asks for the carried-object choices with an empty BaseRequest. The answer arrives in
     * queryWithCarObjs.
     */
    private fun initWithCarObjs() {
        val baseRequest = BaseRequest()
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(baseRequest)
        )
        mPresenter?.queryWithCarObjs(body)
    }

    /**
     * setIntent makes later getIntent calls see this intent. The model label gets the brand, then
     * brand plus series if a series is set, and a set model alone overrides both; brand X, series
     * Y and no model show "X Y". A pending TEMP_CAR_NO starts a customer lookup.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        if (!CAR_BRAND_NAME.isNullOrEmpty()) {
            findViewById<TextView>(R.id.carModel).text = CAR_BRAND_NAME
        }

        if (!CAR_SERIES.isNullOrEmpty()) {
            findViewById<TextView>(R.id.carModel).text = CAR_BRAND_NAME + " " + CAR_SERIES
        }

        if (CAR_YEAR.isNotEmpty()) {

        }

        if (!CAR_MODEL.isNullOrEmpty()) {
            findViewById<TextView>(R.id.carModel).text = CAR_MODEL
        }

        if (BRAND_ID != 0) {
            println("BRAND_ID:" + BRAND_ID)
        }

        if (CARLINE_ID != 0) {
            println("CARLINE_ID:" + CARLINE_ID)
        }

        if (MODEL_ID != 0) {
            println("MODEL_ID:" + MODEL_ID)
        }

        if (!TEMP_CAR_NO.isNullOrEmpty()) {
            queryCustomerByCarNo(TEMP_CAR_NO, 0)
        }
    }

    /**
     * Acts only on success with a non-empty list, which is kept for getObjId. Each entry becomes a
     * WithCarObject with its name, except the entry with id 9, which gets an empty name. Null ids
     * or names throw through !!. The list reaches the carThings listener wrapped in a
     * Ref.ObjectRef.
     */
    override fun queryWithCarObjs(data: HttpResult<List<InCarObjResultDto>>) {
        val objList = data.biz
        if (data.code == HttpStatus.Success && objList != null && objList.size > 0) {
            this.objList = objList

            val withCarObjs = java.util.ArrayList<WithCarObject>()
            for (obj in objList) {
                if (obj.id != 9) {
                    withCarObjs.add(WithCarObject(obj.id!!, obj.name!!))
                } else {
                    withCarObjs.add(WithCarObject(obj.id!!, ""))
                }
            }

            findViewById<FrameLayout>(R.id.carThingsLayout).setOnClickListener(PickOrderCarObjsClickListener(this, Ref.ObjectRef<List<WithCarObject>?>().apply { element = withCarObjs }))
        }
    }

    /**
     * Returns the id of the last entry whose name equals name, or 0 when none does.
     */
    private fun getObjId(name: String): Int {
        var withObjId = 0
        for (objInfo in objList!!) {
            if (name == objInfo.name) {
                withObjId = objInfo.id!!
            }
        }
        return withObjId
    }

    /**
     * Returns false before any submit. Otherwise each field, read back from the views or the car
     * fields, is compared with the same field in latestParam, and any difference gives true.
     * Engine number, car model and mileage are compared only when stored as non-null. Employee is
     * compared only when stored as non-zero, and checks and pictures only when the stored list is
     * non-empty.
     */
    fun ifModified(): Boolean {
        var flag = false
        if (latestParam != null) {
            if (latestParam!!.engineNumber != null) {
                val engineNo1 = findViewById<EditText>(R.id.engineNo).text.toString().trim()
                if (engineNo1 != latestParam!!.engineNumber) {
                    flag = true
                }
            }
            if ((findViewById<EditText>(R.id.vin).text.toString().trim()) != latestParam!!.vin) {
                flag = true
            }
            if (latestParam!!.carModel != null) {
                if (CAR_MODEL != latestParam!!.carModel) {
                    flag = true
                }
            }
            if ((findViewById<TextView>(R.id.pickDate).text.toString().trim()) != latestParam!!.startTime) {
                flag = true
            }
            if (BRAND_ID != latestParam!!.carBandId) {
                flag = true
            }
            if (CARLINE_ID != latestParam!!.carLineId) {
                flag = true
            }
            if (MODEL_ID != latestParam!!.carModelId) {
                flag = true
            }
            if (latestParam!!.mileage != null) {
                // An empty mileage field counts as 0, so a stored 12000 with a cleared field
                // reports a change.
                var ride1: Int
                ride1 =
                    if (!(findViewById<EditText>(R.id.entryRide).text.toString()
                            .trim()).isEmpty()
                    ) {
                        (findViewById<EditText>(R.id.entryRide).text.toString().trim())
                            .toInt()
                    } else {
                        0
                    }
                if (ride1 != latestParam!!.mileage) {
                    flag = true
                }
            }
            // Compared as text, so gauge progress 40 matches a stored "40".
            if (findViewById<CircleProgressBar>(R.id.oilProgress)
                    .progress
                    .toString() != latestParam!!.restOil
            ) {
                flag = true
            }
            // Read back through getOldHandleId, so text other than the two choices is compared as
            // 0.
            val oldHandle = findViewById<TextView>(R.id.orderHandle).text.toString().trim()
            val oldHandleId = getOldHandleId(oldHandle)
            if (oldHandleId != latestParam!!.oldStockPart) {
                flag = true
            }

            if ((findViewById<TextView>(R.id.carThings).text.toString().trim()) != latestParam!!.inCarObj) {
                flag = true
            }
            if ((findViewById<TextView>(R.id.carThings).text.toString()
                    .trim()) != latestParam!!.inCarObj
            ) {
                flag = true
            }
            if (latestParam!!.employeeId != null) {
                if (latestParam!!.employeeId != 0) {

                    // Turned into an id through getAdviserId. A name not in the adviser list gives
                    // 0, which differs from any stored non-zero id.
                    val adviserName =
                        findViewById<TextView>(R.id.pickPeo).text.toString().trim()
                    val adviserId = getAdviserId(adviserName)
                    if (adviserId != latestParam!!.employeeId) {
                        flag = true
                    }
                }
            }

            if ((findViewById<EditText>(R.id.problemDesc).text.toString().trim()) != latestParam!!.faultDesc) {
                flag = true
            }

            if (latestParam!!.displayChecks != null && latestParam!!.displayChecks!!.size > 0) {
                if (judgeDisplayParts(latestParam!!)) {
                    flag = true
                }
            }
            if (latestParam!!.receivingcarImages != null && latestParam!!.receivingcarImages!!.size > 0) {
                if (judgeDisplayPics(latestParam!!)) {
                    flag = true
                }
            }
            // A new signature counts as a change against signName, and so does one cleared to "".
            if (signBase64 != latestParam!!.signName) {
                flag = true
            }

        }
        return flag
    }

    /** Parses a mileage field; text that is not an Int shows a message and gives null. */
    internal fun parseRide(id: Int): Int? =
        findViewById<EditText>(id).text.toString().trim().toIntOrNull() ?: run { showMsg("请输入正确的里程"); null }

    /**
     * Returns true when the sizes differ. With equal sizes, images are compared by picUrl position
     * by position, so the same images in another order count as a change. An empty or null
     * allOutPics always reports false.
     */
    private fun judgeDisplayPics(lastParam: CreateReceivingCarOrderDto): Boolean {
        var flag = false
        if (allOutPics != null && allOutPics!!.size > 0) {
            // ifModified only calls this when receivingcarImages is non-null and non-empty, so the
            // !! on it holds there.
            if (allOutPics!!.size != lastParam.receivingcarImages!!.size) {
                return true
            } else {
                for (index in 0 until allOutPics!!.size) {
                    if (allOutPics!![index].picUrl != lastParam.receivingcarImages!![index].picUrl) {
                        flag = true
                    }
                }
            }
        }
        return flag
    }

    /**
     * Reports true when the current check list has entries and differs from the saved one in size,
     * or at any index in postionId or checkValueId. Three saved checks against two current ones
     * give true at once. A null or empty current list gives false.
     */
    private fun judgeDisplayParts(lastParam: CreateReceivingCarOrderDto): Boolean {
        var flag = false
        if (outParts != null && outParts!!.size > 0) {
            if (outParts!!.size != lastParam.displayChecks!!.size) {
                return true
            } else {
                for (index in 0 until outParts!!.size) {
                    val outPart = outParts!![index]
                    val localLastPart = lastParam.displayChecks!![index]
                    if (outPart.postionId != localLastPart.postionId || outPart.checkValueId != localLastPart.checkValueId) {
                        flag = true
                    }
                }
            }
        }
        return flag
    }

    /**
     * 根据车牌号和客户ID查询客户信息
     */
    private fun queryCustomerByCarNo(carNo: String, cusId: Int) {
        // Sends the plate and the customer id; onNewIntent passes 0 as the id. The answer lands in
        // queryCustomerInfoByCarNo.
        val carInfoOrderDto = ReceivingCarOrderInfoDto(carNo, cusId)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(carInfoOrderDto)
        )
        mPresenter?.queryCustomerInfoByCarNo(body)
    }

    /**
     * 根据车牌号查询客户
     */
    override fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>) {
        // A success whose biz lacks customerId, carId or carNo shows an error and changes nothing,
        // and a success with null biz does nothing. Otherwise the result fills the customer panel,
        // car fields, VIN watcher, car model state and WeChat controls.
        val code = data.code
        if (code == HttpStatus.Success) {
            val result = data.biz
            if (result != null) {
                if (result.customerId == null || result.carId == null || result.carNo == null) {
                    showMsg("接口出错")
                } else {
                    val cusBefore1 = findViewById<RelativeLayout>(R.id.cusBefore)
                    // Swaps to the filled panel only the first time. Later lookups just refresh
                    // it.
                    if (cusBefore1.visibility == View.VISIBLE) {
                        findViewById<RelativeLayout>(R.id.cusBefore).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.cusAfter).visibility = View.VISIBLE
                    }
                    carId = result.carId ?: 0
                    customerId = result.customerId ?: 0
                    plateNumber = result.carNo
                    findViewById<TextView>(R.id.carPlate).text = result.carNo

                    // The tap handler gets the whole response, so it reflects this lookup until
                    // the next lookup replaces it.
                    findViewById<RelativeLayout>(R.id.cusAfter).setOnClickListener(CarDetailClickListener(this, data))

                    // A null or empty logo shows the default car picture. A logo whose trimmed
                    // text starts with one of four fixed host prefixes, and has something after
                    // the prefix, is loaded with Glide from the full untrimmed URL. A bare prefix
                    // or any other host gets the default picture.
                    if (result.logo != null) {
                        if (result.logo.isNullOrEmpty()) {
                            findViewById<ImageView>(R.id.carPic)
                                .setImageResource(R.drawable.scan_automobile)
                        } else {
                            if (result.logo.trim().startsWith("http://res.carsvc.example")) {
                                val replaced =
                                    result.logo.trim().replace("http://res.carsvc.example", "")
                                if (replaced.isNotEmpty()) {
                                    Glide.with(this)
                                        .load(result.logo)
                                        .into(findViewById<ImageView>(R.id.carPic))
                                } else {
                                    findViewById<ImageView>(R.id.carPic)
                                        .setImageResource(R.drawable.scan_automobile)
                                }
                            } else if (result.logo.trim()
                                    .startsWith("http://res.test.carsvc.example")
                            ) {
                                val replaced =
                                    result.logo.trim().replace("http://res.test.carsvc.example", "")
                                if (replaced.isNotEmpty()) {
                                    Glide.with(this)
                                        .load(result.logo)
                                        .into(findViewById<ImageView>(R.id.carPic))
                                } else {
                                    findViewById<ImageView>(R.id.carPic)
                                        .setImageResource(R.drawable.scan_automobile)
                                }
                            } else if (result.logo.trim()
                                    .startsWith("http://res.dev.test.carsvc.example:58211")
                            ) {
                                val replaced =
                                    result.logo.trim().replace(
                                        "http://res.dev.test.carsvc.example:58211",
                                        ""
                                    )
                                if (replaced.isNotEmpty()) {
                                    Glide.with(this)
                                        .load(result.logo)
                                        .into(findViewById<ImageView>(R.id.carPic))
                                } else {
                                    findViewById<ImageView>(R.id.carPic)
                                        .setImageResource(R.drawable.scan_automobile)
                                }
                            } else if (result.logo.trim()
                                    .startsWith("http://192.168.1.63:58211")
                            ) {
                                val replaced =
                                    result.logo.trim().replace(
                                        "http://192.168.1.63:58211",
                                        ""
                                    )
                                if (replaced.isNotEmpty()) {
                                    Glide.with(this)
                                        .load(result.logo)
                                        .into(findViewById<ImageView>(R.id.carPic))
                                } else {
                                    findViewById<ImageView>(R.id.carPic)
                                        .setImageResource(R.drawable.scan_automobile)
                                }
                            } else {
                                findViewById<ImageView>(R.id.carPic)
                                    .setImageResource(R.drawable.scan_automobile)
                            }
                        }
                    } else {
                        findViewById<ImageView>(R.id.carPic)
                            .setImageResource(R.drawable.scan_automobile)
                    }

                    // A missing name shows a placeholder instead of a blank.
                    var customerInfo = ""
                    customerInfo = if (result.customerName.isNullOrEmpty()) {
                        "姓名未填写"
                    } else {
                        result.customerName
                    }

                    // Numbers of 11 to 15 characters are shown, and shorter, longer or missing
                    // ones become "无手机号". That placeholder later decides the WeChat tap handler,
                    // so a 10-digit number cannot start binding.
                    var customerMobile =
                        if (result.customerMobile.isNullOrEmpty()) {
                            "无手机号"
                        } else if (result.customerMobile.length > 15) {
                            "无手机号"
                        } else if (result.customerMobile.length < 11) {
                            "无手机号"
                        } else {
                            result.customerMobile
                        }

                    findViewById<TextView>(R.id.carOwner).text =
                        "$customerInfo $customerMobile"

                    // "1" shows the VIP mark and "0" or null hide it. Any other value leaves it as
                    // it was.
                    if (result.isVip == null) {
                        findViewById<ImageView>(R.id.isVip).visibility = View.GONE
                    } else {
                        if (result.isVip == "0") {
                            findViewById<ImageView>(R.id.isVip).visibility = View.GONE
                        } else if (result.isVip == "1") {
                            findViewById<ImageView>(R.id.isVip).visibility =
                                View.VISIBLE
                        }
                    }
                    findViewById<EditText>(R.id.engineNo).setText(result.engineNumber)
                    // The old watcher is removed before setText, so filling the VIN from the
                    // server cannot start a VIN lookup, and watchers do not pile up over repeated
                    // lookups.
                    vinWatcher?.let { findViewById<EditText>(R.id.vin).removeTextChangedListener(it) }
                    findViewById<EditText>(R.id.vin).setText(result.vin)
                    // Starts a VIN lookup after an edit only when not in scan mode, the rule is
                    // set, the text is exactly 17 characters and CarInfoValidateUtil.isVin accepts
                    // it. Typing the 17th character of a valid VIN fires it, and each later edit
                    // that keeps 17 valid characters fires it again.
                    val watcher = object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            if (!byScanVIN) {
                                if (!this@PickOrderActivity.VIN_REGEX_RULE.isNullOrEmpty()) {
                                    if (s != null) {
                                        if (s.length == 17) {
                                            if (CarInfoValidateUtil.isVin(
                                                    s.toString(),
                                                    this@PickOrderActivity.VIN_REGEX_RULE
                                                )
                                            ) {
                                                val vinSearchCarDto =
                                                    VinSearchCarDto(s.toString())
                                                val body = FormBody.create(
                                                    MediaType.parse("application/json; charset=utf-8"),
                                                    Gson().toJson(vinSearchCarDto)
                                                )
                                                mPresenter?.queryCarByVin(body)
                                            }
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
                    vinWatcher = watcher
                    findViewById<EditText>(R.id.vin).addTextChangedListener(watcher)
                    // A missing last mileage shows "0".
                    if (result.lastMileAge == null) {
                        findViewById<EditText>(R.id.lastRide).setText("0")
                    } else {
                        findViewById<EditText>(R.id.lastRide).setText(result.lastMileAge.toString())
                    }


                    // The server model replaces whatever was chosen before. The name parts are
                    // cleared, the model text is set (empty when null), and the three ids are
                    // taken from the result with 0 for null.
                    if (result.carModel != null) {
                        CAR_MODEL = result.carModel ?: ""
                        CAR_BRAND_NAME = ""
                        CAR_SERIES = ""
                        CAR_YEAR = ""
                        findViewById<TextView>(R.id.carModel).text = CAR_MODEL
                        BRAND_ID = result.brandId ?: 0
                        CARLINE_ID = result.carLineId ?: 0
                        MODEL_ID = result.carModelId ?: 0
                    } else {
                        CAR_MODEL = ""
                        CAR_BRAND_NAME = ""
                        CAR_SERIES = ""
                        CAR_YEAR = ""
                        findViewById<TextView>(R.id.carModel).text = CAR_MODEL
                        BRAND_ID = result.brandId ?: 0
                        CARLINE_ID = result.carLineId ?: 0
                        MODEL_ID = result.carModelId ?: 0
                    }

                    // customerId was checked for null above, so the !! holds here.
                    this.weChatCusId = result.customerId!!
                    // WeChat controls appear only for a wxAccountId above 0.
                    if (result.wxAccountId == null) {
                        findViewById<ImageView>(R.id.wechatPic).visibility = View.GONE
                        findViewById<TextView>(R.id.wechatTxt).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.wechatLayout).visibility = View.GONE
                    } else {
                        if (result.wxAccountId!! > 0) {
                            findViewById<ImageView>(R.id.wechatPic).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.wechatTxt).visibility = View.VISIBLE
                            findViewById<FrameLayout>(R.id.wechatLayout).visibility = View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.wechatPic).visibility = View.GONE
                            findViewById<TextView>(R.id.wechatTxt).visibility = View.GONE
                            findViewById<FrameLayout>(R.id.wechatLayout).visibility = View.GONE
                        }
                    }

                    // When not followed (null or false), the controls take the unbound look. A tap
                    // then asks for a QR code when a real phone number was shown, or otherwise
                    // goes to a phone hint handler: MissingPhoneClickListener for null,
                    // AddPhoneHintClickListener for false. When followed, the controls take the
                    // bound look and a tap cancels the follow.
                    if (result.isFollow == null) {
                        findViewById<ImageView>(R.id.wechatPic)
                            .setImageResource(R.drawable.wechat_unbind)
                        findViewById<TextView>(R.id.wechatTxt).text = "扫码绑定"
                        // customerMobile is never empty here, because missing numbers became the
                        // placeholder, so the placeholder check is what decides.
                        if (customerMobile.isNotEmpty()) {
                            if (customerMobile.trim() != "无手机号") {
                                findViewById<FrameLayout>(R.id.wechatLayout)
                                    .setOnClickListener {
                                        requestWeChatQRCode(result.customerId!!)
                                    }
                            } else {
                                findViewById<FrameLayout>(R.id.wechatLayout)
                                    .setOnClickListener(MissingPhoneClickListener(this))
                            }
                        } else {
                            findViewById<FrameLayout>(R.id.wechatLayout)
                                .setOnClickListener(MissingPhoneClickListener(this))
                        }
                    } else {
                        if (result.isFollow == true) {
                            findViewById<ImageView>(R.id.wechatPic)
                                .setImageResource(R.drawable.wechat_bind)
                            findViewById<TextView>(R.id.wechatTxt).text = "解除绑定"
                            findViewById<FrameLayout>(R.id.wechatLayout).setOnClickListener {
                                cancelWeChat(result.customerId!!)
                            }
                        } else {
                            findViewById<ImageView>(R.id.wechatPic)
                                .setImageResource(R.drawable.wechat_unbind)
                            findViewById<TextView>(R.id.wechatTxt).text = "扫码绑定"
                            if (customerMobile.isNotEmpty()) {
                                if (customerMobile.trim() != "无手机号") {
                                    findViewById<FrameLayout>(R.id.wechatLayout)
                                        .setOnClickListener {
                                            requestWeChatQRCode(result.customerId!!)
                                        }
                                } else {
                                    findViewById<FrameLayout>(R.id.wechatLayout)
                                        .setOnClickListener(AddPhoneHintClickListener(this))
                                }
                            } else {
                                findViewById<FrameLayout>(R.id.wechatLayout)
                                    .setOnClickListener(AddPhoneHintClickListener(this))
                            }
                        }
                    }
                }

            }
        } else {
            // Shows the server message, or a default retry text when it has none.
            if (data.msg.isNullOrEmpty()) {
                showMsg("加载客户信息失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    /**
     * 点击绑定
     */
    fun requestWeChatQRCode(cusId: Int) {
        // Requests a QR code for the customer. The answer lands in queryWeChatQRCode.
        val qrcodeFocusDto = QrcodeFocusDto(cusId)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(qrcodeFocusDto)
        )
        mPresenter?.queryWeChatQRCode(body)
    }

    /**
     * Acts only on success with a non-empty url. It keeps the url, shows it in a WeChatDialog and
     * starts polling for weChatCusId. Any other answer is dropped silently.
     */
    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        val result = data.biz
        if (data.code == HttpStatus.Success) {
            if (result != null) {
                if (!result.url.isNullOrEmpty()) {
                    this.weChatUrl = result.url!!
                    val dialog = WeChatDialog.showDialog(this, weChatUrl)
                    weChatDialog = dialog
                    dialog?.show()
                    followWeChat(weChatCusId)
                }
            }
        }
    }

    private var weChatUrl: String = ""

    /**
     * 检测绑定成功回调
     */
    private fun followWeChat(cusId: Int) {
        val qrCodeFocusDto = QrcodeFocusDto(cusId)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(qrCodeFocusDto)
        )

        // repeatWhen re-subscribes 5000 ms after each completed request, so the status is asked
        // again about every five seconds plus the request time. Requests run on the io scheduler
        // and answers arrive on the main thread. Polling stops on disposal or on the first error,
        // since repeatWhen repeats only completions.
        OrderRetrofit.service.loopFollowWeChatResult(body)!!
            .repeatWhen(object : io.reactivex.functions.Function<Observable<Any>, Observable<*>> {
                override fun apply(t: Observable<Any>): Observable<*> {
                    return t.flatMap {
                        Observable.timer(5000, TimeUnit.MILLISECONDS)
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HttpResult<StoreQrcodeFocusResultDto>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    // Keeps the handle so the event handler and onDestroy can stop the loop.
                    weChatDisposable = d
                }

                // A true isOk closes the QR dialog and posts FollowWeChatSuccess; a null isOk
                // counts as false. The event handler then disposes this polling and shows the
                // bound state.
                override fun onNext(t: HttpResult<StoreQrcodeFocusResultDto>) {
                    val result = t.biz
                    if (result != null) {
                        Flag_follow_WeChat = result.isOk ?: false
                        if (Flag_follow_WeChat) {
                            weChatDialog?.dismiss()
                            EventBus.getDefault().post(MessageEvent("FollowWeChatSuccess"))
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors are passed to ExceptionHandle only while the handle is not disposed.
                    if (!weChatDisposable!!.isDisposed) {
                        ExceptionHandle.handleException(e)
                    }
                }

            })
    }

    /**
     * 解除关注绑定
     */
    fun cancelWeChat(cusId: Int) {
        // Sends the unfollow request. The answer lands in cancelFollowWeChat.
        val qrCodeFocusDto = QrcodeFocusDto(cusId)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(qrCodeFocusDto)
        )
        mPresenter?.cancelFollowWeChat(body)
    }

    /**
     * Only success with isOk true counts. A failed call, a null biz, a null isOk or false all show
     * the same retry message. On success the controls return to the unbound state, and a tap
     * requests a new QR code for weChatCusId.
     */
    override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
        val result = data.biz
        if (data.code == HttpStatus.Success) {
            if (result == null) {
                showMsg("取消关注失败，请重试")
            } else {
                if (result.isOk == null) {
                    showMsg("取消关注失败，请重试")
                } else {
                    if (result.isOk!!) {
                        showMsg("取消关注成功")
                        this.Flag_follow_WeChat = false
                        findViewById<ImageView>(R.id.wechatPic)
                            .setImageResource(R.drawable.wechat_unbind)
                        findViewById<TextView>(R.id.wechatTxt).text = "扫码绑定"
                        findViewById<FrameLayout>(R.id.wechatLayout).setOnClickListener {
                            requestWeChatQRCode(weChatCusId)
                        }
                    } else {
                        showMsg("取消关注失败，请重试")
                    }
                }

            }
        } else {
            showMsg("取消关注失败，请重试")
        }
    }


    /**
     * Pick people from queryPickPeople.
     */
    private var pickemployees: List<EmployeeResultDto>? = null

    /**
     * 查询车间班组和人员
     */
    private fun initAdvisers() {
        // Sends an empty BaseRequest. A non-empty answer in queryAdvisers triggers initPickPeople.
        val baseRequest = BaseRequest()
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(baseRequest)
        )
        mPresenter?.queryAdvisers(body)
    }

    /**
     * 查询接车人员
     */
    private fun initPickPeople() {
        // Builds the pick-people query with PickPeopleDto(1). The answer lands in queryPickPeople.
        val pickPeopleDto = PickPeopleDto(1)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(pickPeopleDto)
        )
        mPresenter?.queryPickPeople(body)
    }

    /**
     * Groups the returned names by groupName and puts a null group under "未分组". Employees A in G1,
     * B without a group and C in G1 give G1: A, C and 未分组: B. An empty list binds
     * NoStaffListenerOne and a failed call binds NoStaffListenerTwo.
     */
    override fun queryPickPeople(data: HttpResult<List<EmployeeResultDto>>) {
        val code = data.code
        if (code == HttpStatus.Success) {
            val employees = data.biz
            if (employees != null && employees.size > 0) {
                this.pickemployees = employees
                this.pickadvisiors = HashMap()

                val groups = java.util.ArrayList<String>()
                for (employeeDto in employees) {
                    if (employeeDto.groupName != null) {
                        groups.add(employeeDto.groupName!!)
                    } else {
                        groups.add("未分组")
                    }
                }

                // toMutableSet keeps first-seen order, so groups are listed in the order their
                // first member arrives.
                val uniGroups: Set<String> = groups.toMutableSet()

                for (uniGroup in uniGroups) {
                    val emps = java.util.ArrayList<String>()
                    for (employee in employees) {
                        if (employee.groupName != null) {
                            if (uniGroup == employee.groupName) {
                                emps.add(employee.name!!)
                            }
                        } else {
                            if (uniGroup == "未分组") {
                                emps.add(employee.name!!)
                            }
                        }
                    }
                    // Each group came from at least one employee, so this always holds.
                    if (emps.size > 0) {
                        pickadvisiors!![uniGroup] = emps
                    }
                }

                // The group set reaches the listener wrapped in a Ref.ObjectRef.
                findViewById<FrameLayout>(R.id.pickPeoLayout).setOnClickListener(PickPeopleClickListener(this, Ref.ObjectRef<Set<String>?>().apply { element = uniGroups }))
            } else {
                findViewById<FrameLayout>(R.id.pickPeoLayout).setOnClickListener(NoStaffListenerOne(this))
            }

        } else {
            findViewById<FrameLayout>(R.id.pickPeoLayout).setOnClickListener(NoStaffListenerTwo(this))
        }
    }

    /**
     * Uses only a successful, non-empty list. The adviser field then defaults to FULL_NAME unless
     * that is "超级管理员". The names are grouped into advisiors and uniGroups the same way as in
     * queryPickPeople, and the pick-people query is sent. An empty or failed answer sends no
     * pick-people query, so queryPickPeople never runs.
     */
    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        val employees = data.biz
        if (data.code == HttpStatus.Success) {
            if (employees != null && employees.size > 0) {
                // The name set here maps to an id in getAdviserId only if some adviser has exactly
                // this name.
                if (FULL_NAME.trim() != "超级管理员") {
                    findViewById<TextView>(R.id.pickPeo).text = FULL_NAME.trim()
                }
                this.employees = employees
                this.advisiors = HashMap()

                val groups = java.util.ArrayList<String>()
                for (employeeDto in employees) {
                    if (employeeDto.groupName != null) {
                        groups.add(employeeDto.groupName!!)
                    } else {
                        groups.add("未分组")
                    }
                }

                uniGroups = groups.toMutableSet()

                for (uniGroup in uniGroups!!) {
                    val emps = java.util.ArrayList<String>()
                    for (employee in employees) {
                        if (employee.groupName != null) {
                            if (uniGroup == employee.groupName) {
                                emps.add(employee.name!!)
                            }
                        } else {
                            if (uniGroup == "未分组") {
                                emps.add(employee.name!!)
                            }
                        }
                    }
                    if (emps.size > 0) {
                        advisiors!![uniGroup] = emps
                    }
                }
                initPickPeople()
            }
        }
    }


    /**
     * 新增接车单
     *
     */
    private fun createPickOrder() {
        // Reads the whole form into a new DTO with id 0. Empty mileage becomes 0, oil is the gauge
        // progress as text, the old-part choice becomes 1, 2 or 0, and the adviser name becomes an
        // id or 0. The car model comes from the car fields.
        val ride =
            findViewById<EditText>(R.id.entryRide).text.toString().trim()
        val ride1 = if (ride.isNotEmpty()) {
            ride.toInt()
        } else {
            0
        }
        val vin = findViewById<EditText>(R.id.vin).text.toString().trim()

        val engineNo = findViewById<EditText>(R.id.engineNo).text.toString().trim()

        val pickDate =
            findViewById<TextView>(R.id.pickDate).text.toString().trim()

        val carModel = CAR_MODEL

        val bandId = BRAND_ID

        val carBandName = CAR_BRAND_NAME

        val carLineId = CARLINE_ID

        val modelId = MODEL_ID

        val restOil =
            findViewById<CircleProgressBar>(R.id.oilProgress).progress.toString()

        val oldHandle =
            findViewById<TextView>(R.id.orderHandle).text.toString().trim()

        val oldHandleId = getOldHandleId(oldHandle)

        val carThings = findViewById<TextView>(R.id.carThings).text.toString().trim()

        val adviser = findViewById<TextView>(R.id.pickPeo).text.toString().trim()

        val adviserId = getAdviserId(adviser)

        val problemDesc = findViewById<EditText>(R.id.problemDesc).text.toString().trim()

        val createOrderDto = CreateReceivingCarOrderDto(
            id = 0,
            customerId = customerId,
            carId = carId,
            vin = vin,
            engineNumber = engineNo,
            startTime = pickDate,
            carModel = carModel,
            modelYear = null,
            carBandId = bandId,
            customerBrand = carBandName,
            carLineId = carLineId,
            customLine = "",
            carModelId = modelId,
            mileage = ride1,
            restOil = restOil,
            oldStockPart = oldHandleId,
            inCarObj = carThings,
            employeeId = adviserId,
            displayChecks = outParts,
            receivingcarImages = allOutPics,
            faultDesc = problemDesc,
            signName = signBase64
        )

        // Stored before sending, so ifModified compares against what was sent even if the save
        // then fails.
        this.latestParam = createOrderDto

        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(createOrderDto)
        )

        // Shown here and dismissed in createOrModifyPickOrder or showError.
        dialog!!.show()
        mPresenter?.createOrModifyPickOrder(body)

    }

    /**
     * 修改接车单
     *
     */
    private fun modifyPickOrder() {
        // Reads the form the same way as createPickOrder, but sends the current order id so the
        // server edits that order.
        val ride =
            findViewById<EditText>(R.id.entryRide).text.toString().trim()
        val ride1 = if (ride.isNotEmpty()) {
            ride.toInt()
        } else {
            0
        }
        val vin = findViewById<EditText>(R.id.vin).text.toString().trim()

        val engineNo = findViewById<EditText>(R.id.engineNo).text.toString().trim()

        val pickDate =
            findViewById<TextView>(R.id.pickDate).text.toString().trim()

        val carModel = CAR_MODEL

        val bandId = BRAND_ID

        val carBandName = CAR_BRAND_NAME

        val carLineId = CARLINE_ID

        val modelId = MODEL_ID

        val restOil =
            findViewById<CircleProgressBar>(R.id.oilProgress).progress.toString()

        val oldHandle =
            findViewById<TextView>(R.id.orderHandle).text.toString().trim()

        val oldHandleId = getOldHandleId(oldHandle)

        val carThings = findViewById<TextView>(R.id.carThings).text.toString().trim()

        val adviser = findViewById<TextView>(R.id.pickPeo).text.toString().trim()

        val adviserId = getAdviserId(adviser)

        val problemDesc = findViewById<EditText>(R.id.problemDesc).text.toString().trim()

        // Positional arguments in the same order as the named ones in createPickOrder.
        val createOrderDto = CreateReceivingCarOrderDto(
            id,
            customerId,
            carId,
            vin,
            engineNo,
            pickDate,
            carModel,
            null,
            bandId,
            carBandName,
            carLineId,
            "",
            modelId,
            ride1,
            restOil,
            oldHandleId,
            carThings,
            adviserId,
            outParts,
            allOutPics,
            problemDesc,
            signBase64
        )

        this.latestParam = createOrderDto


        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(createOrderDto)
        )

        dialog!!.show()
        mPresenter?.createOrModifyPickOrder(body)
    }

    /**
     * Also closes the loading dialog when a request fails.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * Closes the loading dialog, then picks success or failure wording by isCreate before it
     * changes: the first success says created and later ones say edited. On success isCreate
     * becomes true, id is taken from biz when present, and the order actions appear with their
     * buttons bound.
     */
    override fun createOrModifyPickOrder(data: HttpResult<CreateReceivingCarOrderResultDto>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            if (isCreate) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("编辑接车单成功")
                } else {
                    showMsg(data.msg)
                }
            } else {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("创建接车单成功")
                } else {
                    showMsg(data.msg)
                }
            }
            isCreate = true
            if (data.biz != null) {
                if (data.biz!!.id != null) {
                    id = data.biz!!.id!!
                }
            }


            findViewById<RelativeLayout>(R.id.orderLayout).visibility = View.VISIBLE

            findViewById<Button>(R.id.openSynthetic).setOnClickListener(PickOrderActivityCreateOrModifyPickOrder1(this))

            findViewById<Button>(R.id.openWash).setOnClickListener(PickOrderActivityCreateOrModifyPickOrder2(this))

            // Once a check report has come back the button text has changed, so this branch is
            // skipped and HybridClick stays.
            if (findViewById<Button>(R.id.checkCarBefore).text.trim() == "车况检查") {
                findViewById<Button>(R.id.checkCarBefore).setOnClickListener(EmployeeChooseClick(this))

            }


        } else {
            if (isCreate) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("编辑接车单失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            } else {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("创建接车单失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * Returns the id of the first adviser whose name equals the text. It returns 0 when the list
     * is empty or no name matches.
     */
    private fun getAdviserId(adviser: String): Int {
        var adviserId = 0
        if (this@PickOrderActivity.employees != null && this@PickOrderActivity.employees!!.size > 0) {
            val employee = this@PickOrderActivity.employees!!.find { it.name == adviser }
            if (employee != null) {
                adviserId = employee.id!!
            }
        }
        return adviserId
    }


    /**
     * "带走" gives 1 and "放弃" gives 2. Anything else, such as an empty label, gives 0.
     */
    fun getOldHandleId(name: String): Int {
        var handleId = 0
        when (name) {
            "带走" -> {
                handleId = 1
            }

            "放弃" -> {
                handleId = 2
            }
        }
        return handleId
    }

    /**
     * On success with biz, the car fields are cleared and refilled from vehicleName and the three
     * ids, using "" and 0 for nulls. A failure or a null biz leaves the current model as it is.
     */
    override fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>) {
        if (data.code == HttpStatus.Success) {
            val result = data.biz
            if (result != null) {
                resetCarModelInfo()
                CAR_MODEL = result.vehicleName ?: ""
                CAR_BRAND_NAME = ""
                CAR_SERIES = ""
                CAR_YEAR = ""
                BRAND_ID = result.brandId ?: 0
                CARLINE_ID = result.carlineId ?: 0
                MODEL_ID = result.modelId ?: 0
                findViewById<TextView>(R.id.carModel).text = CAR_MODEL
            }
        }
    }

    /**
     * Clears every car model field and the model label.
     */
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

    override fun queryCarByVinFail(data: HttpResult<VinSearchCarResultDto>) {

    }

    /**
     * Closes the loading dialog. On success, an empty match list lets the save go ahead. A
     * non-empty list lets it go ahead only when the first match's carNo equals plateNumber after
     * trimming, and otherwise reports a duplicate VIN. A failed answer neither saves nor shows a
     * message.
     */
    override fun checkVinExist(data: HttpResult<List<VipCustomerResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            if (data.biz!!.size > 0) {
                if (data.biz!![0].carNo!!.trim() == plateNumber!!.trim()) {
                    createOrModifyOrder()
                } else {
                    showMsg("VIN码已经存在")
                }
            } else {
                createOrModifyOrder()
            }
        }
    }


    /**
     * 初始化展示
     */
    internal var flagVin = false
    /**
     * The eight flags start false. Each is set by one key in queryFlowControl and controls one
     * required-field marker, and initVisibility applies all of them at once.
     */
    internal var flagModel = false
    internal var flagEngine = false
    internal var flagProblemDesc = false
    internal var flagPickPhoto = false
    internal var flagOldHandle = false
    internal var flagOil = false
    internal var flagSign = false

    /**
     * Shows each marker whose flag is true and hides the rest.
     */
    private fun initVisibility() {
        findViewById<TextView>(R.id.vinFlag).visibility = if (flagVin) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.carModelFlag).visibility =
            if (flagModel) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.engineFlag).visibility =
            if (flagEngine) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.problemDescFlag).visibility =
            if (flagProblemDesc) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.pickPhotoFlag).visibility =
            if (flagPickPhoto) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.orderHandleFlag).visibility =
            if (flagOldHandle) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.oilControlFlag).visibility =
            if (flagOil) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.signFlag).visibility = if (flagSign) View.VISIBLE else View.GONE
    }

    /**
     * Asks for flow-control settings with a one-element list. The answer lands in
     * queryFlowControl.
     */
    private fun requestFlowControl() {
        val flowControlRequestDto = FlowControlRequestDto(mutableListOf(1))
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(flowControlRequestDto)
        )
        mPresenter?.queryFlowControl(body)
    }

    /**
     * Each known key updates one flag and its marker, and unknown keys are ignored. A null biz
     * changes nothing.
     */
    override fun queryFlowControl(data: HttpResult<List<FlowControlDto>>) {
        val flowControl = data.biz
        for (flowControlDto in flowControl.orEmpty()) {
            when (flowControlDto.key) {
                "93" -> {
                    // Each entry writes its flag directly, so when a key appears twice the last
                    // entry wins.
                    flagVin = flowControlDto.value
                    findViewById<TextView>(R.id.vinFlag).visibility =
                        if (flagVin) View.VISIBLE else View.GONE
                }

                "94" -> {
                    flagModel = flowControlDto.value
                    findViewById<TextView>(R.id.carModelFlag).visibility =
                        if (flagModel) View.VISIBLE else View.GONE
                }

                "95" -> {
                    flagEngine = flowControlDto.value
                    findViewById<TextView>(R.id.engineFlag).visibility =
                        if (flagEngine) View.VISIBLE else View.GONE
                }

                "96" -> {
                    flagProblemDesc = flowControlDto.value
                    findViewById<TextView>(R.id.problemDescFlag).visibility =
                        if (flagProblemDesc) View.VISIBLE else View.GONE
                }

                "97" -> {
                    flagPickPhoto = flowControlDto.value
                    findViewById<TextView>(R.id.pickPhotoFlag).visibility =
                        if (flagPickPhoto) View.VISIBLE else View.GONE
                }

                "98" -> {
                    flagOldHandle = flowControlDto.value
                    findViewById<TextView>(R.id.orderHandleFlag).visibility =
                        if (flagOldHandle) View.VISIBLE else View.GONE
                }

                "99" -> {
                    flagOil = flowControlDto.value
                    findViewById<TextView>(R.id.oilControlFlag).visibility =
                        if (flagOil) View.VISIBLE else View.GONE
                }

                "100" -> {
                    flagSign = flowControlDto.value
                    findViewById<TextView>(R.id.signFlag).visibility =
                        if (flagSign) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
