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
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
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

class PickOrderDetailActivity : BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(), PickOrderDetailContract.View {

    @Autowired
    @JvmField
    var from = 0

    private var isCreate = false

    private var byScanVIN = false

    private var customerId: Int = 0
    private var carId:Int = 0

    @JvmField
    var id_2 = 0

    private var weChatCusId = 0

    private var loading: LoadingDialog? = null
    private var dialog: LoadingDialog? = null


    /**
     * Each of these flags reads true until something stores false under its key.
     */
    private var Key_VisitOrderDetail: Boolean by Preference<Boolean>("Key_VisitOrderDetail", true)
    private var Key_CreateOrder: Boolean by Preference<Boolean>("Key_CreateOrder", true)
    private var Key_ModifyVisitEmployee: Boolean by Preference<Boolean>("Key_ModifyVisitEmployee", true)
    private var Key_VisitCustomerDetail: Boolean by Preference<Boolean>("Key_VisitCustomerDetail", true)


    private var SELECT_CAR_INFO_FROM: Int by Preference("SELECT_CAR_INFO_FROM", 0)
    /**
     * Persisted under "BRAND_NAME", not the property name; renaming the property keeps the stored
     * value, changing the key string does not.
     */
    private var CAR_BRAND_NAME: String by Preference("BRAND_NAME", "")
    private var CAR_SERIES: String by Preference("CAR_SERIES", "")
    /**
     * Persisted under "CAR_YEAR_NAME"; the key string, not the property name, decides which stored
     * value is read and written.
     */
    private var CAR_YEAR: String by Preference("CAR_YEAR_NAME", "")
    private var CAR_MODEL: String by Preference("CAR_MODEL", "")
    private var BRAND_ID: Int by Preference("BRAND_ID", 0)
    private var CARLINE_ID: Int by Preference("CARLINE_ID", 0)
    private var MODEL_ID: Int by Preference("MODEL_ID", 0)
    private var PLATE_REGEX_RULE: String by Preference<String>("PLATE_REGEX_RULE", "")
    private var VIN_REGEX_RULE: String by Preference<String>("VIN_REGEX_RULE", "")


    private var customProcess: CustomProgress? = null

    private var employees: List<EmployeeResultDto>? = null
    private var pickemployees: List<EmployeeResultDto>? = null
    private var advisiors: HashMap<String, List<String>>? = null
    private var pickadvisiors: HashMap<String, List<String>>? = null
    private var outParts: List<DisplayCheck>? = null

    private var cusInfo: VipCustomerResultDto? = null
    private var Flag_follow_WeChat = false

    private var checkIds: List<CarPartsPstionResultDto>? = null
    private var outChecks: List<OutCheck>? = null
    private var withObjIds: List<Int>? = null
    private var withObjStrs: List<String>? = null
    private var objList: List<InCarObjResultDto>? = null
    private var partsIds: List<CarPartsPstionResultDto>? = null
    private var picsAdapter: PickPicsAdapter? = null
    private var outPics: List<ReceivingCarImage>? = null
    private var allOutPics: List<ReceivingCarImage>? = null
    private var uniGroups : Set<String>? = null



    private var flagEngine = false
    private var flagOldHandle = false
    private var flagPickPhoto = false

    private var flagSign = false
    private var signBase64String = ""

    private var oldHandleWays = mutableListOf("带走","放弃")

    private var signBase64 = ""

    private var flagOil = false
    private var flagVin = false
    private var flagModel = false
    private var flagProblemDesc = false


    //用户未修改前的车辆信息
    private var initInfo: ReceivingCarOrderSingleResultDto? = null
    private var pickUpInfo: PickUpInfo? = null


    private var plateNumber: String? = null

    private var changeCustomer = false
    private var ifModifyCustomerInfo = false
    private var latestParam: CreateReceivingCarOrderDto? = null
    private var tempData: ReceivingCarOrderInfoResultDto? = null
    private var tempObjs: List<WithCarObject>? = null
    private var weChatDialog: WeChatDialog? = null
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
        // Injection runs before super.initView() so the routed `from` value is already in place
        // for the rest of setup.
        ARouter.getInstance().inject(this)
        super.initView()
        val title = findViewById<TextView>(R.id.orderTitle)
        title.text = "接车单"

        requestFlowControl()

        val orderReturn = findViewById<FrameLayout>(R.id.orderReturn)
        orderReturn.setOnClickListener(orderReturnClickListener(this))

        val orderLayout = findViewById<RelativeLayout>(R.id.orderLayout)
        // The order layout starts hidden.
        orderLayout.visibility = View.GONE

        // Two separate dialogs: this one carries the text for saving an edit, `loading` the text
        // for a general load.
        dialog = LoadingDialog.showDialog(this, "修改接车单中...", false)

        loading = LoadingDialog.showDialog(this, "正在加载中...", false)

        customProcess = CustomProgress(this)

        initVisibility()
    }
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)

        //确认退出
        if (messageEvent.message == "ConfirmQuitOrder") {

            finish()

        } else if (messageEvent.message == "CloseWeChatDialog") {

            // A null or already disposed subscription is left alone, so this event can arrive more
            // than once without harm.
            if (null != weChatDisposable && !weChatDisposable!!.isDisposed) {

                weChatDisposable!!.dispose()

            }

        } else if (messageEvent.message == "FollowWeChatSuccess") {

            // The bind success only takes effect while the WeChat subscription is still live. If
            // it was already disposed, for example after "CloseWeChatDialog", the message and the
            // icon swap are skipped.
            if (null != weChatDisposable && !weChatDisposable!!.isDisposed) {

                weChatDisposable!!.dispose()

                showMsg("绑定成功")

                val weChatPic = findViewById<ImageView>(R.id.weChatPic)
                weChatPic.setImageResource(R.drawable.wechat_bind)
                val weChatTxt = findViewById<TextView>(R.id.weChatTxt)
                weChatTxt.text = "解除绑定"
                val weChatLayout = findViewById<FrameLayout>(R.id.weChatLayout)

                weChatLayout.setOnClickListener(weChatLayoutClickListener(this))

            }

        } else if (messageEvent.message == "EditInfoSuccess") {

            // Both flags are set before the re-query so its result is handled as a changed
            // customer.
            ifModifyCustomerInfo = true
            changeCustomer = true

            // plateNumber must be set before this event arrives; a null value throws here.
            queryCustomerByCarNo(plateNumber!!,customerId)

        }

    }


    /**
     * Back is always consumed. The screen closes at once or shows the unsaved-changes prompt, and
     * the default back handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (ifChange()) {

                // A new order prompts only if ifModified() reports edits. An existing order
                // prompts on any change that ifChange() reports.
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
        // Every key other than back keeps its default handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Same exit rules as onKeyDown for the back key; the two must be changed together. It holds a
     * reference to the activity for the life of the view that owns it.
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

}
