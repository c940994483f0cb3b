/*
 * Drives the screen that creates and edits a combined service order, keeping every order row in
 * sourceList and posting the edited order back through the presenter. Startup chains presenter
 * callbacks: the store-extent reply fetches flow-control keys, that reply loads advisers, and only
 * the full adviser reply loads the saved order (orderId ≠ 0) or the car's customer data. Rows
 * differ by itemType (0, 1 and 3 fixed, 2 meals, 6 projects with orderType 11 working time or 12
 * parts, 7 and 8 additions). Each change adjusts the footer amounts and bottom total in steps
 * through setCostPrice and setTotalPrice. Any isPayEnable above 0 locks editing.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.CreateServiceDto
import com.renbera.sz.module_order.bean.CustomerSoureResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.InsuranceCompanyResultDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import io.reactivex.disposables.Disposable
import com.google.gson.Gson
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CheckServiceRecordStatusDto
import com.renbera.sz.module_order.bean.CustomerSettlementInfoDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.OrderDetailDto
import com.renbera.sz.module_order.bean.OrderReceivingCarOrderInfoDto
import com.renbera.sz.module_order.synthesize.mvp.presenter.OrderTimePresenter
import java.util.ArrayList
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.module_order.bean.MemberMealDto
import java.math.BigDecimal
import android.text.TextUtils
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.module_order.bean.AdditionalProject
import com.renbera.sz.module_order.bean.OrderCreateRequestData
import com.renbera.sz.module_order.bean.ServiceProjectList
import com.renbera.sz.module_order.bean.ServiceVipPackage
import org.greenrobot.eventbus.EventBus
import android.content.Intent
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.renbera.sz.module_order.bean.CustomerNoSettlementDto
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import java.io.Serializable
import com.renbera.sz.baselibs.utils.DateTool
import com.bumptech.glide.Glide
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.module_order.bean.FinanceUndoSettleDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.VipCustomerDto
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity
import com.renbera.sz.module_order.common.activity.CostManagementActivity
import com.renbera.sz.module_order.common.activity.CostTaxesActivity
import com.renbera.sz.module_order.common.activity.PayActivity
import android.annotation.SuppressLint
import com.donkingliang.imageselector.utils.ImageSelector
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.module_order.bean.GetNotifySettingDto
import com.renbera.sz.module_order.bean.PortionAdvisersDto
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.VinSearchCarDto
import com.google.gson.reflect.TypeToken
import com.renbera.sz.baselibs.upload.core.UploadRetrofitClient
import com.renbera.sz.baselibs.upload.progress.FileUploadObserver
import com.renbera.sz.baselibs.upload.set.FileUpResultDto
import com.renbera.sz.baselibs.upload.set.UploadResponseCovert
import com.renbera.sz.baselibs.utils.Constant
import com.tencent.bugly.crashreport.CrashReport
import okhttp3.ResponseBody
import java.io.File
import com.renbera.sz.module_order.bean.PartsIdRequestDto
import com.renbera.sz.module_order.bean.PartsPercentRequestDto
import android.provider.MediaStore
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.module_order.bean.WorkingPercentRequestDto
import com.renbera.sz.module_order.bean.ChangeStatusDto
import com.renbera.sz.module_order.bean.Project
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.ReceivingDetailCarList
import java.text.SimpleDateFormat
import java.util.Locale
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.baselibs.view.dialog.HintDialog
import com.renbera.sz.module_order.bean.CustomerSettlementInfoResultDto
import com.renbera.sz.module_order.bean.ExtentDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import android.text.Html
import com.alibaba.android.arouter.facade.annotation.Route
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.RightForStoreUserDto
import com.renbera.sz.module_order.bean.RightForStoreUserResultDto
import com.renbera.sz.module_order.bean.ServiceDetailProjectList
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.common.adapter.PayResultAdapter
import com.renbera.sz.module_order.http.OrderRetrofit
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Order screen whose footer holds cost figures, free-text notes with live length counters, and an
 * editable photo strip. It also handles its own view clicks.
 */
// Order time screen: its view fields and the click handling that routes a tap
// on a header, footer or action view to the matching dialog, picker or screen.
/**
 * 开单界面
 */
@SuppressLint("ResourceAsColor")
@Route(path = "/Order/OrderTime")
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {
    private var PLATE_REGEX_RULE by Preference("PLATE_REGEX_RULE", "")//车牌号
    /**
     * Rule handed to CarInfoValidateUtil.isVin by saveOrderInfo and orderPayClick. Both VIN text
     * watchers also need it to be non-empty before they look a car up by VIN.
     */
    private var VIN_REGEX_RULE by Preference("VIN_REGEX_RULE", "")//车vin
    /**
     * Taken from the order detail's isPayAll. In status "25", initCustom uses it to choose
     * isPayEnable 1 with the receipt stamp or isPayEnable 2 with the eased stamp.
     */
    private var isPayAll = true

    /**
     * Shared loading dialog created in initView. Many requests show it and rely on their own
     * success or failure callback to dismiss it, so a new request path needs a matching dismiss or
     * the dialog stays on screen.
     */
    var dialog: LoadingDialog? = null
    /**
     * Fixed choice list for the return-visit field. It is filled by initPopupData and shown
     * through the single shared popup.
     */
    private var backType: MutableList<String>? = null
    private var serviceType: MutableList<String>? = null
    var headLayout: LinearLayout? = null
    private var subjectInfo: MutableList<String>? = null
    /**
     * Built on the first quality-inspector tap from groups and then reused, so a later reload of
     * groups does not change the entries it offers.
     */
    private var doubleWheelDialog: DoubleWheelDialog? = null
    /**
     * Receptionist picker, built the same way as doubleWheelDialog but from portionGroups. It also
     * fills FULL_NAME when that is still empty.
     */
    private var saleDoubleWheelDialog: DoubleWheelDialog? = null
    private var headerCarLayout: LinearLayout? = null
    var headerInsuranceLayout: LinearLayout? = null
    private var footerTotalArrow: ImageView? = null
    /**
     * Parts and working management fees. They come from the CostManagementActivity result or from
     * the loaded order, are sent by checkInput, and setMealAndInfo adds them to the bottom total
     * when they are above 0.
     */
    private var partsManagementMoney = 0.0
    private var workingManagementMoney = 0.0
    var moreView: TextView? = null
    var moreArrow: ImageView? = null
    /**
     * Header field that the next popup choice belongs to. Each popup-opening branch of onClick
     * sets it before showing the list, so the popup's item listener can find the target.
     */
    var currentTextView: View? = null
    private var moreViewLayout: LinearLayout? = null
    private var popupView: FrameLayout? = null
    /**
     * One popup serves every choice list and the photo-source list. Callers swap its rows with
     * popupItemAdapter.setNewData before each showPopupWindow.
     */
    var popupWindow: PopupWindowDialog? = null
    private var popupItemAdapter: PopupAdapter? = null
    //头部
    private var headerComingSource: ContainerView? = null//客户来源
    private var headerSourceMaintenance: ContainerView? = null//上次保养地点
    private var headerComingTime: ContainerView? = null//进店时间
    private var headerExpectFinishTime: ContainerView? = null//预计完成
    private var headerComingMile: ContainerView? = null//进店里程/到店里程
    private var headerComingLastMile: ContainerView? = null//上次里程数
    private var headerOldHandler: ContainerView? = null//上次经办人
    private var headerNextTakeCareTime: ContainerView? = null//下次保养时间
    private var headerNextTakeCareMile: ContainerView? = null//下次保养里程
    private var headerFinishTime: ContainerView? = null//预计交车时间
    private var headerHandlerName: ContainerView? = null//经办人
    private var headerHandlerPhone: ContainerView? = null//接待
    private var headerAdjusterName: ContainerView? = null//定损人
    private var headerAdjusterPhone: ContainerView? = null//联系方式
    private var headerFeeAmount: ContainerView? = null//费用
    /**
     * Set from the order detail when dispatched technicians are present. It is passed to the
     * hybrid page that opens from the row 0 "查看详情" link.
     */
    private var reportId: Int = 0
    private var headerBackType: ContainerView? = null//单据类型
    private var headerServiceType: ContainerView? = null
    private var headerBackDes: ConstraintLayout? = null//说明
    private var headerClaimsCompany: ContainerView? = null//理赔单位
    private var headerInsuranceExpireTime: ContainerView? = null//保险到期
    private var headerAnnualExpireTime: ContainerView? = null//年检到期
    private var headerIsTakeCare: ContainerView? = null//关联保养
    private var headerFaultDesTips: TextView? = null
    private var headerFaultDes: ConstraintLayout? = null//故障描述
    private var headerEditBackDes: EditText? = null
    private var headerEditFaultDes: EditText? = null
    private var headerCarNumber: TextView? = null
    private var headerCarNumberChange: TextView? = null
    private var headerCarUser: TextView? = null
    private var headerScanImage: ImageView? = null
    private var headerVinCodeText: EditText? = null
    private var vinTextWatcher: TextWatcher? = null
    private var headerVinTipsText: TextView? = null
    private var headerOilControlTips: TextView? = null
    private var header_car_logo: ImageView? = null
    private var headerCarTypeArrow: ImageView? = null
    private var headerCarTypeContent: TextView? = null
    private var headerCarTypeTipText: TextView? = null
    private var headerCarTypeLayout: FrameLayout? = null
    private var headerBackDesTips: TextView? = null
    private var photoListAdapter: PhotoListAdapter? = null
    //底部
    private var footerSaleArrow: ImageView? = null

    private var footerQaArrow: ImageView? = null
    private var footerSaleTips: TextView? = null
    private var footerSaleName: TextView? = null
    private var footerQaName: TextView? = null
    private var footerTotalProduct: TextView? = null
    private var footerParts: TextView? = null
    private var footerWorking: TextView? = null
    private var footerSubtotal: TextView? = null
    private var footerManagement: TextView? = null
    private var footerTaxes: TextView? = null
    private var footerCostLayout: ConstraintLayout? = null
    private var footerSurcharge: TextView? = null
    private var footerOtherStatus: TextView? = null
    private var footerBreaks: TextView? = null
    private var footerPaymentRecycler: RecyclerView? = null
    private var footerRemark: EditText? = null
    private var footerImageTaxes: ConstraintLayout? = null
    private var footerImageManagement: ConstraintLayout? = null
    var footerTotalLayout: LinearLayout? = null
    private var footerPayInfoArea: View? = null
    private var footerPayDatetime: TextView? = null
    private var footerOtherLayout: FrameLayout? = null
    var customProcess: CustomProgress? = null
    /**
     * Tax amount loaded with a saved order. setMealAndInfo adds it to the bottom total only when
     * it is above 0.
     */
    private var taxesMoney = 0.0
    /**
     * Rate returned by CostTaxesActivity or loaded with the order. It is sent in the save request
     * and passed back into the taxes screen.
     */
    private var taxRate = 0.0
    /**
     * Snapshots taken when car data first loads. For a new order, isOrderTimeEdit compares the
     * live fields with these values to decide whether leaving needs a confirmation.
     */
    private var firstCarNumber: String? = null
    private var firstVin: String? = null
    private var firstComingTime: String? = null
    private var firstExpectFinishTime: String? = null
    private var firstAnnualDue: String? = null
    private var firstInsuranceExpires: String? = null
    private var porintScores: Double = 0.0

    /**
     * Set by the "EditInfoSuccess" event. The next customer reply then skips the unsettled-order
     * query and the weight reset, and clears the flag again.
     */
    var ifModifyCustomerInfo = false

    /**
     * Lock state. 0 or below keeps the form editable. initCustom sets 3 for status "20", 4 for
     * "24", 1 or 2 for "25" and 6 for "26", and h5 mode sets 5. onClick, the row listeners and the
     * photo strip read it to block edits.
     */
    var isPayEnable = 0
    /**
     * Reset to false at the start of each editable click and set to true only by the photo area,
     * so it marks whether the shared popup is currently listing photo sources.
     */
    var isPhoto: Boolean = false
    /**
     * Permission flags read through Preference, each defaulting to true. Between them they gate
     * customer details, payment, withdrawing a settlement, editing the order and changing the
     * receptionist.
     */
    private var Key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true)
    private var Key_OrderFiance by Preference("Key_OrderFiance", true)
    private var Key_WithdrawPay by Preference("Key_WithdrawPay", true)
    private var Key_EditOrder by Preference("Key_EditOrder", true)
    private var Key_ModifyVisitEmployee by Preference("Key_ModifyVisitEmployee", true)
    /**
     * Set to 3 just before the car picker opens. onNewIntent then copies the picked car type and
     * returns without reloading the order.
     */
    private var SELECT_CAR_INFO_FROM by Preference("SELECT_CAR_INFO_FROM", 0)//选择车系 1 customerinfo  2 carinfo
    /**
     * Car brand, series, model, year and ids held through Preference so the car picker's choice
     * reaches onNewIntent. Car reloads, VIN lookups, resetCarModelInfo and onDestroy overwrite or
     * clear them.
     */
    private var CAR_BRAND_NAME by Preference("BRAND_NAME", "")
    private var CAR_SERIES by Preference("CAR_SERIES", "")
    private var CAR_MODEL by Preference("CAR_MODEL", "")
    private var CAR_YEAR by Preference("CAR_YEAR_NAME", "")
    private var BRAND_ID by Preference("BRAND_ID", 0)
    private var CARLINE_ID by Preference("CARLINE_ID", 0)
    private var MODEL_ID by Preference("MODEL_ID", 0)
    private var FULL_NAME by Preference("FULL_NAME", "")
    /**
     * Taken from the car or order data and sent back unchanged by checkInput.
     */
    private var engineNumber = ""

    /**
     * 0 means a new, unsaved order. The first successful save replaces it with the server id,
     * which makes pay clicks run the status check first and shows the refresh icon.
     */
    var orderId = 0
    /**
     * Customer id used for the WeChat QR request and for the follow-status polling.
     */
    var weChatCusId = 0
    var needDialog: Boolean = false
    /**
     * Read when the "ConfirmQuitOrder" event arrives: 0 only finishes the screen, and 1 also opens
     * the message centre.
     */
    private var msgState = 0

    /**
     * Count of fixed rows at the head of sourceList: 4 with the common-project row and 3 after
     * removeCommonProject. isOrderTimeEdit uses it to count the rows the user added.
     */
    private var sourceSize = 4
    /**
     * Backing list handed to the order adapter through setNewData, so index arithmetic on it must
     * match the adapter positions the click listeners receive.
     */
    val sourceList: MutableList<OrderBean> = ArrayList()
    var weChatDialog: WeChatDialog? = null
    /**
     * Photos in the footer strip. New uploads carry id 0 and loaded photos keep their server ids.
     */
    private var photoList: MutableList<ReceivingCarList> = ArrayList() //当前的列表
    /**
     * Photos the user removed. They are kept with stateId 1 and appended to the save request, then
     * cleared after a successful save.
     */
    private var photoDeleteList: MutableList<ReceivingCarList> = ArrayList() //删除的列表
    /**
     * Management-fee rates for the customer. They are passed to CostManagementActivity and
     * replaced by its result or by the settlement-info reply.
     */
    private var pmcRate: Double? = 0.0
    private var smcRate: Double? = 0.0
    private var firstCarModel: String? = ""
    private var firstMileage = ""
    private var firstLastMile = ""
    private var firstOldHandler = ""
    private var firstFaultDesc: String? = ""
    private var firstNextMileage = ""
    private var firstNextTime = ""
    private var firstFinishTime: String? = ""
    var isSubject = false
    //新增项目的脚步在哪插
    private var tempInsertIndex = 0
    /**
     * Ends up true unless flow-control key "152" is present with a false value. When true, loaded
     * car data fills the service type with "正常服务".
     */
    private var isServiceTypeDefault = false// 整单类型是否默认选中了任意一个
    /**
     * Set after any successful save, so that leaving the screen posts the order-list refresh
     * event.
     */
    private var isCheckInput: Boolean = false
    /**
     * Set when the customer settlement info returns a management rate above 0.
     */
    private var isManagement = false

    /**
     * Chooses what follows a save when isSaveToNext is false: 0 shows a toast, 1 (the default)
     * asks for the notify settings of the next status, and 2 opens technician dispatch. Branches
     * that use 0 or 2 set it back to 1.
     */
    var saveOperation = 1

    /**
     * true when a save is part of settlement. The save reply then opens PayActivity instead of
     * following saveOperation.
     */
    var isSaveToNext = false
    /**
     * Non-zero when the screen is opened with h5 extras. It replaces orderId and serviceId, makes
     * checkInput skip every field check, and makes loaded orders read-only.
     */
    private var h5RoleId = 0
    /**
     * Required-field flags set by flow-control keys "5" (VIN) and "8" (car type). checkInput
     * refuses to save while the matching field is empty.
     */
    private var isVIN = false
    private var isCarType = false

    /**
     * When true (key "47"), new meals, parts and working-time rows take the footer receptionist,
     * or FULL_NAME when that is blank, as their sale name.
     */
    private var isEditSaleName = false
    /**
     * Set by key "9". Paying, finishing, and save-then-pay refuse while any parts row still has
     * outQytState 0 or 1.
     */
    @JvmField var isInventory = false
    /**
     * Set by key "157". Before settling, getInsuranceMsg must then return an empty string.
     */
    var isInsurance = false
    /**
     * Marks the customer-switch flow. While it is true, discount replies only store the new
     * discounts for comparison instead of inserting rows.
     */
    var isChooseCustomerInfo = false
    /**
     * true when the save came from the menu or from starting dispatch. Only then does the save
     * reply dismiss the loading dialog itself.
     */
    var isorderMenuClick = false
    /**
     * Set by key "45" and read by getDispatchingValue.
     */
    private var isDispatching = false
    private var isNext = false
    /**
     * Set by key "62". Saving, paying or changing status with no working-time row first asks the
     * user to confirm.
     */
    private var isWorkingTimeNoAdd = false


    /**
     * Upper bound for the footer reduction total, taken from the customer settlement info. While
     * it is null, checkInput does not check the bound.
     */
    private var limitreducemoney: Double? = null
    private var isSale = false
    private var isQuality = false
    private var isProjectQuality = false
    private var isTakeCare: MutableList<String>? = null
    private var camera: MutableList<String>? = null

    private var wechatLayout: FrameLayout? = null
    private var wechatText: TextView? = null
    private var wechatImage: ImageView? = null
    private var vipIcon: ImageView? = null
    /**
     * Seek bar that drives volProgress. Its progress is sent as restOil, and with key "156" a
     * value of 0 blocks saving.
     */
    private var volControl: SeekBar? = null
    private var volProgress: CircleProgressBar? = null

    private var Flag_follow_WeChat = false
    /**
     * Subscription of the follow-status polling. Disposing it stops the repeats, and the success
     * event, the close event and onDestroy each end the loop this way.
     */
    private var weChatDisposable: Disposable? = null

    /**
     * While true, the VIN text watchers skip the automatic lookup of the car by VIN.
     */
    var byScanVIN = false


    //选择服务类型标志
    var chooseServiceType = false


    /**
     * QR URL cached from queryWeChatQRCode and reused by the click handler that cancelFollowWeChat
     * installs.
     */
    private var weChatUrl = ""

    /**
     * Status id the order was in before a status change; set from serviceId when the status button
     * is tapped.
     */
    var currentStatusId: Int = 0//状态id
    /**
     * Status the button text maps to through getServiceState, recorded on status clicks and on the
     * first save.
     */
    var serviceStatusId: Int = 0//获取之后这里缓存状态id service/id
    /**
     * Names shown in the claims-company popup. getInsuranceCompanyList keeps them in step with
     * claimsCompanyList.
     */
    private var claimsCompany: MutableList<String>? = null
    /**
     * Full company records, used to turn names into ids when saving and ids into names when
     * loading.
     */
    private var claimsCompanyList: MutableList<InsuranceCompanyResultDto> = ArrayList()//理赔公司数据
    private var comingSource: MutableList<String>? = null
    private var pushrepairSource: MutableList<String>? = null
    private var oldHandler: MutableList<String>? = null
    /**
     * Customer source records from the server, used to map names to ids and back.
     */
    private var customerSourceList: MutableList<CustomerSoureResultDto> = ArrayList()//客户来源
    /**
     * Common labour projects split into pages of 9, at most 5 pages. The itemType 3 row is built
     * from this list.
     */
    private var commonSourceList: MutableList<MutableList<CommonLabourProjectResultDto>> = ArrayList()//常用项目数据
    /**
     * Row under which picked parts are merged or inserted. doPartList and the parts discount reply
     * both read it.
     */
    var clickItemPosition = 0
    var additionalDeleteIds = mutableListOf<Int>()//已经存在数据的附加项目的id 用于删除 做编辑处理 新增的直接删
    var projectDeleteIds = mutableListOf<Int>()//删除原始项目用
    /**
     * These three id lists are sent with the save and replaced by new lists after a successful
     * save or in clearKeyValue. doMemberMeal takes an id back out when the same meal is added
     * again.
     */
    var mealDeleteIds = mutableListOf<Int>()//删除套餐用
    /**
     * New working-time DTOs waiting for their discount reply, or, in the customer-switch flow,
     * every working-time DTO already on the order.
     */
    private var tempWorkingList: ArrayList<WorkingTimeDto>? = null
    /**
     * Discounts for the newly chosen customer, kept so disposePercent and the "ConfirmCreateSave"
     * event can compare and apply them.
     */
    private var tempWorkingPercentList: MutableList<WorkingPercentDto>? = null
    private var tempPartsList: ArrayList<PartsDto>? = null
    private var tempPartsPercentList: MutableList<PartsPercentDto>? = null
    private var orderTimeAdapter: OrderTimeAdapter? = null
    /**
     * All advisers from queryAdvisers. getAdviserId and getAdviserString use it with !!, so they
     * only work after that reply has arrived.
     */
    private var groups: MutableList<EmployeeResultDto>? = null
    /**
     * Receptionist candidates from queryPortionAdvisers; an empty or null list blocks the
     * receptionist picker.
     */
    private var portionGroups: MutableList<EmployeeResultDto>? = null
    /**
     * Copy of groups passed as the "group" extra to the meal and edit screens.
     */
    private var groupList = ArrayList<EmployeeResultDto>()

    /**
     * Oil level captured from the pick-up info, compared by isOrderTimeEdit for new orders.
     */
    private var firstProgress = 0
    /**
     * true until the first customer reply. For a new order it turns false, so isOrderTimeEdit
     * compares with the first* snapshots instead of orderDetail. A successful save sets it back to
     * true.
     */
    private var initCarInfo = true
    /**
     * Set by key "127"; checkInput then requires a receptionist name.
     */
    private var isWaiter = false

    /**
     * Receiving record id from the intent, sent with the customer lookup and with the saved order.
     */
    private var pickOrderId = 0
    /**
     * Pick-up data from the intent. The first customer reply copies it into the form and then sets
     * it to null, so it is applied once.
     */
    private var pickUpInfo: PickUpInfo? = null
    /**
     * Saved order as last loaded or saved. isOrderTimeEdit compares against it, and returns false
     * while it is null on that branch.
     */
    private var orderDetail: OrderDetailData? = null
    private var isShowVipPackage = false

    /**
     * Current car and customer. Many paths dereference its ids with !!, so they need the customer
     * or order reply first.
     */
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    private var mCarNo: String = ""
    /**
     * Status id as a string. initCustom switches on it, and checkInput overwrites it from the
     * status button before saving. It must hold digits wherever toInt is applied.
     */
    var serviceId = ""
    var serviceCode: CreateServiceDto? = null

    private var footerOtherRemarkSizeLabel: TextView? = null
    private var footerOtherRemarkSize: TextView? = null
    private var footerOtherRemarkLayout: ConstraintLayout? = null
    private var footerOtherItemAdvice: EditText? = null
    private var footerOtherAdviceSizeLabel: TextView? = null
    private var footerOtherAdviceSize: TextView? = null
    private var footerOtherAdviceLayout: ConstraintLayout? = null
    private var footerOtherReportSizeLabel: TextView? = null
    private var footerOtherReportSize: TextView? = null
    private var footerOtherItemReport: EditText? = null
    private var footerOtherReportLayout: ConstraintLayout? = null
    private var footerOtherArrow: ImageView? = null
    /**
     * Toggled by the footer "other" header. true hides the advice, report and remark areas, and
     * false shows them.
     */
    private var isOtherExpanded = false//是否展开其他信息

    /**
     * Customer id from the intent. initScoreInfo prefers it over the loaded car's customer.
     */
    private var jumpCustomerId: Int = 0


    override fun createPresenter(): OrderTimeContract.Presenter {
        return OrderTimePresenter()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_order_time
    }

    /**
     * Fires four independent lookups. Only the store-extent reply continues the chain that ends in
     * loading the order, so the order itself is not requested here.
     */
    override fun start() {
        requestWorkingTime()
        getStoreExtentList()
        getCustomerSoure()
        requestInsuranceCompanyList()
    }

    /**
     * 获取门店信息
     */
    private fun getStoreExtentList() {
        // The dialog stays up through the flow-control and adviser requests that this reply chain
        // starts, and is dismissed later in that chain.
        dialog?.show()
        val request = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.getStoreExtentList(body)
    }

    /**
     * 检查工单施工状态
     */
    private fun checkServiceRecordStatus() {
        // serviceId must hold digits here. The reply decides between paying straight away and
        // offering to refresh stale data.
        val dto = CheckServiceRecordStatusDto(orderId, serviceId.toInt())
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.checkServiceRecordStatus(body)
    }

    /**
     * 获取了解途径
     */
    private fun getCustomerSoure() {
        val request = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.getCustomerSoureList(body)
    }

    /**
     * Returns true only when dispatching is on (key "45") and row 0 is the car-check title with
     * non-empty titleContent, which setHeaderAndFooterDetailInfo fills with the dispatched
     * technicians.
     */
    private fun getDispatchingValue():Boolean{
        if(isDispatching){//开启调单
            if(sourceList.size>0){
                val projectBean = sourceList[0]
                if(projectBean.itemType == 0){
                    if(projectBean.titleContent.isNullOrEmpty()){
                        return false
                    }
                    return true

                }else{
                    return false
                }
            }
            return false
        }
        return false
    }

    /**
     * 获取流程控制
     */
    private fun getFlowControl(){
        dialog?.show()
        // Requests the flow-control keys for the single id 1. The reply hands each enabled key to
        // setKeyInfo and then loads the advisers.
        val dto = FlowControlRequestDto(mutableListOf(1))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.getFlowControl(body)
    }


    private fun initRequest() {
        // Called from queryAdvisersSuccess because both reply paths turn employee ids into names
        // with getAdviserString, which needs groups.
        if(orderId!=0){
            val dto = OrderDetailDto(orderId)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.getOrderDetail(body)
        }else{
            // A new order is looked up by plate, together with the customer and receiving ids from
            // the intent.
            val dto = OrderReceivingCarOrderInfoDto(carNo = mCarNo,customerId = jumpCustomerId,receivingCarId = pickOrderId)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.queryCustomerInfoByCarNo(body)
        }
    }

    /**
     * 获取工时项目
     */
    private fun requestWorkingTime() {
        val request = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.getCommonLabourProject(body)
    }

    /**
     * 获取保险公司列表
     */
    private fun requestInsuranceCompanyList() {
        val request = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.getInsuranceCompanyList(body)
    }

    /**
     * 按车牌查询客户信息
     */
    private fun requestCardInfo(carNo:String,cusId:Int) {
        // Used when the user switches car or after customer info is edited; the reply rebuilds the
        // header from the returned car.
        dialog?.show()
        val dto = OrderReceivingCarOrderInfoDto(carNo = carNo,customerId = cusId,receivingCarId = pickOrderId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryCustomerInfoByCarNo(body)
    }

    /**
     * 获取客户积分信息
     */
    private fun initScoreInfo() {
        // Prefers the customer id from the intent and falls back to the loaded car's customer. The
        // reply only takes effect when a management rate is above 0.
        if(jumpCustomerId==0){
            val info = CustomerSettlementInfoDto(customerId =carInfoResult?.customerId,serviceRecordId = orderId)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(info))
            mPresenter?.queryPayScoreInfoByCustomer(body)
        }else{
            val info = CustomerSettlementInfoDto(customerId =jumpCustomerId,serviceRecordId = orderId)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(info))
            mPresenter?.queryPayScoreInfoByCustomer(body)
        }
    }


    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)

        when (event.message) {
            "EditInfoSuccess" -> {
                // Makes the next customer reply skip the unsettled-order query and the weight
                // reset.
                ifModifyCustomerInfo=true
                // Both ids must already be loaded; the !! throws otherwise.
                val carNo=carInfoResult?.carNo!!
                val customerId=carInfoResult?.customerId!!
                requestCardInfo(carNo,customerId)
            }
            "ConfirmQuitOrder" -> {
                // Any msgState other than 0 or 1 leaves the screen open.
                when(msgState){
                    0->{
                        finish()
                    }
                    1->{
                        ARouter.getInstance().build("/Push/MsgCenter").navigation()
                        finish()
                    }
                }
            }

            "BuyMealActivity" -> {
                // Meals picked in BuyMealActivity are merged into sourceList like a returned
                // result.
                val partsList=event.data as ArrayList<MemberMealDto>
                doMemberMeal(partsList)
            }
            // 绑定微信成功
            "FollowWeChatSuccess" -> {
                // Acts only while polling is still running, so a success posted after the dialog
                // was closed does not change the button.
                if (weChatDisposable!=null && !weChatDisposable!!.isDisposed) {
                    weChatDisposable!!.dispose()
                    showMsg("绑定成功")
                    wechatImage?.setImageResource(R.drawable.wechat_bind)
                    wechatText?.text="解除绑定"
                    // Swaps the click handler so the layout now runs UnbindConfirmClickListener.
                    wechatLayout?.setOnClickListener(UnbindConfirmClickListener(this))
                }
            }
            // 关闭微信扫码弹窗
            "CloseWeChatDialog" -> {
                if (weChatDisposable!=null && !weChatDisposable!!.isDisposed) {
                    weChatDisposable!!.dispose()
                }
            }
            "ConfirmCreateSave" -> {
                // Applies the new customer's discounts stored by the customer-switch flow, row by
                // matching id.
                isChooseCustomerInfo=false
                // 按新的折扣重新计算工时和配件的金额
                for (bean in tempWorkingPercentList.orEmpty()) {
                    for (bean2 in sourceList) {
                        // Matches working-time rows by the id of their DTO against the stored
                        // discount entries.
                        if (bean2.orderType==11 && bean2.workingTimeDto?.id == bean.id) {
                            // Negative of the current row amount. With price 100, number 1,
                            // percent 90 and no reduction this is -90.00; the next lines add the
                            // amount at the new discount, for example 80.00, giving a change of
                            // -10.
                            var tprice:Double=0.0 -(bean2.workingTimeDto?.price?.multiply(bean2.workingTimeDto?.number!!)?.multiply(bean2.workingTimeDto?.percent)?.divide(BigDecimal(100),2,BigDecimal.ROUND_HALF_UP)?.subtract(bean2.workingTimeDto?.reduceMoney?:BigDecimal.ZERO)).toString().toDouble()
                            var fprice=0.0 -(bean2.workingTimeDto?.reduceMoney?.toDouble()?:0.0)
                            val nouse=bean2.workingTimeDto?.price?.multiply(bean2.workingTimeDto?.number!!)?.multiply(BigDecimal(bean.discount))?.divide(BigDecimal(100),2,BigDecimal.ROUND_HALF_UP)?.subtract(bean2.workingTimeDto?.reduceMoney?:BigDecimal.ZERO)
                            //修改工时折扣
                            fprice += bean2.workingTimeDto?.reduceMoney?.toDouble()?:0.0
                            tprice += nouse!!.toDouble()
                            // The percent is replaced only after both old and new amounts are
                            // computed, because the old amount reads the old percent.
                            bean2.workingTimeDto?.percent= BigDecimal(bean.discount)
                            orderTimeAdapter?.notifyDataSetChanged()
                            // The bottom total and the working footer move by the change, not by
                            // the full amount.
                            setTotalPrice(BigDecimal(tprice.toString()),false)
                            if(fprice==0.0){
                                setCostPrice(BigDecimal(tprice.toString()),false,11)
                            }else{
                                if(tprice!=0.0){
                                    var t1=BigDecimal(tprice.toString()).add(BigDecimal(fprice))
                                    setCostPrice(t1,false,11)
                                    setCostPrice(BigDecimal(fprice),true,13)
                                }
                            }
                        }
                    }
                }
                for (bean in tempPartsPercentList.orEmpty()) {
                    for (bean2 in sourceList) {
                        if (bean2.orderType==12 && bean2.partsDto?.id == bean.id) {
                            // Negative of the current parts amount at the old percent, before the
                            // new discount is applied.
                            val tprice=0.0 -bean2.partsDto?.balanceSumCostPrice?.multiply(bean2.partsDto!!.selectNumber!!.multiply(bean2.partsDto!!.percent))?.divide(BigDecimal(100),2,BigDecimal.ROUND_HALF_UP)?.subtract(bean2.partsDto?.reduceMoney?:BigDecimal.ZERO).toString().toDouble()
                            var fprice=0.0 -(bean2.partsDto?.reduceMoney?.toDouble()?:0.0)

                            // Amount at the new discount. With cost 30, number 2 and discount 80
                            // this is 48.00; ftprice2 then holds the change against the old
                            // amount.
                            var tprice2=bean2.partsDto?.balanceSumCostPrice?.multiply(bean2.partsDto!!.selectNumber!!)?.multiply(bean.discount)?.divide(BigDecimal(100),2,BigDecimal.ROUND_HALF_UP)?.subtract(bean2.partsDto?.reduceMoney?:BigDecimal.ZERO)
                            var ftprice2=tprice+tprice2.toString().toDouble()
                            //设置商品维修费折扣
                            fprice += bean2.partsDto?.reduceMoney?.toDouble()?:0.0
                            // Applied after both amounts are computed, for the same reason as on
                            // the working-time rows.
                            bean2.partsDto?.percent= bean.discount
                            orderTimeAdapter?.notifyDataSetChanged()
                            setTotalPrice(BigDecimal(ftprice2.toString()),false)
                            if(fprice==0.0){
                                setCostPrice(BigDecimal((ftprice2.toString())),false,12)
                            }else{
                                if(ftprice2!=0.0){
                                    var f1=BigDecimal(ftprice2.toString()).add(BigDecimal(fprice))
                                    setCostPrice(f1,false,12)
                                    setCostPrice(BigDecimal(fprice),true,13)
                                }
                            }
                        }
                    }
                }
            }
            //取消新建订单
            "ConfirmCreateFail" -> {
                // The user kept the old customer, so the switch flow is closed without applying
                // discounts.
                isChooseCustomerInfo=false
            }
        }
    }
    override fun initView() {
        super.initView()
        // Read again below; in h5 mode the h5OrderId extra replaces it.
        orderId= intent.getIntExtra("orderId",0)
        intent.getIntExtra("h5RoleId",0)
        h5RoleId=intent.getIntExtra("h5RoleId",0)
        // h5 mode takes both the order id and the status id from their own extras.
        if (h5RoleId>0) {
            orderId= intent.getIntExtra("h5OrderId",0)
            serviceId=intent.getIntExtra("h5StatusId",0).toString()
        } else {
            orderId= intent.getIntExtra("orderId",0)
        }
        msgState= intent.getIntExtra("msgState",0)
        // Plate used by initRequest when no order id is given.
        mCarNo= intent.getStringExtra("carNo")?:""
        intent.getIntExtra("customerId",0)
        jumpCustomerId= intent.getIntExtra("customerId",0)
        if (intent.getSerializableExtra("pickUpInfo") != null) {
            pickUpInfo= intent.getSerializableExtra("pickUpInfo") as PickUpInfo
        }
        // Created once and shared by all requests on this screen.
        dialog= LoadingDialog.showDialog(this,"正在加载...",false)
        customProcess= CustomProgress(this)
        findViewById<TextView>(R.id.orderTitle).text="综合单"
        // The literal "超级管理员" is not used as a sale name, so FULL_NAME is blanked for it.
        if (FULL_NAME=="超级管理员") {
            FULL_NAME=""
        }
        intent.getIntExtra("pickOrderId",0)
        pickOrderId=intent.getIntExtra("pickOrderId",0)
        // 没有单据id时不显示刷新按钮
        findViewById<ImageView>(R.id.imageRefresh).visibility=if (orderId == 0) View.GONE else View.VISIBLE
        // Refresh and return handlers are separate listener classes; the menu goes through
        // onClick.
        findViewById<FrameLayout>(R.id.orderRefresh).setOnClickListener(OrderRefreshClickListener(this))
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(OrderReturnClickListener(this))
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(this)
        // Without edit permission the status button is disabled and greyed with a fixed colour
        // instead of getting a click handler.
        if (Key_EditOrder) {
            findViewById<TextView>(R.id.order_status_btn).setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.order_status_btn).isEnabled=false
            findViewById<TextView>(R.id.order_status_btn).setBackgroundColor(-3355444)
        }

        // Without withdraw permission the settlement-withdraw button is disabled and shown with
        // the no-button background.
        if (Key_WithdrawPay) {
            findViewById<TextView>(R.id.order_has_pay_btn).setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.order_has_pay_btn).isEnabled=false
            findViewById<TextView>(R.id.order_has_pay_btn).setBackgroundResource(R.drawable.no_button_state)
        }

    }


    override fun onBackPressed() {
        if (isCheckInput) {
            // After any successful save the order list is asked to refresh before leaving.
            EventBus.getDefault().post(MessageEvent("刷新工单界面"))
        }
        // Locked orders close straight away since nothing can be edited.
        if (isPayEnable > 0) {
            finish()
        } else if (isOrderTimeEdit) {
            // Unsaved edits prompt first. Quitting then arrives as the "ConfirmQuitOrder" event
            // handled in onMessageEvent.
            TipsDialog(this, "综合单信息尚未保存提交，是否要退出？", "是", "否")
        } else {
            finish()
        }
    }

    /**
     * Builds the full save request from the rows, photos and form, after checking required fields
     * unless h5RoleId is set. It posts createAndModifyServiceRecord, whose reply decides what
     * happens next.
     */
    private fun checkInput() {
        //接待员ids
        val orderSalesIds = arrayListOf<Int>()
        //工时及配件项目
        val projectList = arrayListOf<ServiceProjectList>()

        //接车照片
        val photoList = arrayListOf<ReceivingCarList>()
        //增项
        val additionalList = arrayListOf<AdditionalProject>()
        //提交vip数据
        val vipPackageList = arrayListOf<ServiceVipPackage>()
        // Only itemType 6 (projects), 2 (meals) and 8 (additions) rows are sent; title rows are
        // skipped.
        orderTimeAdapter!!.data.forEach {
            if (it.itemType == 6) {
                val saleAdviserIds = arrayListOf<Int>()
                val doItEmployeeIds = arrayListOf<Int>()
                when (it.orderType) {
                    11 -> {
                        val salesName = it.workingTimeDto?.salesName
                        val doItName = it.workingTimeDto?.doItName
                        if (!salesName.isNullOrEmpty()) {
                            // Sale names of several people are kept as one string joined by "、";
                            // each part is turned back into an id. Unknown names map to 0 through
                            // getAdviserId.
                            if (salesName.contains("、")) {
                                val finishSaleName = salesName.split("、")
                                finishSaleName.forEach {
                                    saleAdviserIds.add(getAdviserId(it))
                                }
                            } else {
                                saleAdviserIds.add(getAdviserId(salesName))
                            }
                        }
                        if (!doItName.isNullOrEmpty()) {
                            if (doItName.contains("、")) {
                                val finishDoItEmployeeName = doItName.split("、")
                                finishDoItEmployeeName.forEach {
                                    doItEmployeeIds.add(getAdviserId(it))
                                }
                            } else {
                                doItEmployeeIds.add(getAdviserId(doItName))
                            }
                        }
                        // Missing price, percent and reduction fall back to 0, 100 and 0.
                        var price = it.workingTimeDto?.price?:BigDecimal.ZERO
                        var percent = it.workingTimeDto?.percent?:BigDecimal(100)
                        val reduceMoney = it.workingTimeDto?.reduceMoney?:BigDecimal.ZERO
                        // enableCarLevelWeight must be non-null here. When it is true, the unit
                        // price is scaled by labourWeight and rounded to 2 places, for example 100
                        // × 1.2 = 120.00.
                        if (it.workingTimeDto?.enableCarLevelWeight!!) {
                            price = price.multiply(it.workingTimeDto?.labourWeight)
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                        }
                        // The fee sent is unit price × percent / 100 rounded half up to 2 places,
                        // for example 120 × 85 / 100 = 102.00. A percent with a decimal point is
                        // sent with 4 places, so 85.5 becomes 85.5000 and 90 stays 90.
                        projectList.add(
                            ServiceProjectList(
                                it.workingTimeDto?.projectId, //项目id
                                it.workingTimeDto?.name,  //项目名称
                                it.workingTimeDto?.versionId,//版本id
                                it.workingTimeDto?.id,
                                0,//库存id 工时传0
                                it.workingTimeDto?.number, //数量
                                price, //单价
                                price.multiply(percent).divide(
                                    BigDecimal(100),
                                    2,
                                    BigDecimal.ROUND_HALF_UP
                                ),//工时费 保留2位小数 单价*折扣
                                //带小数的折扣保留4位小数
                                if (percent.toString().contains(".")) percent.multiply(BigDecimal(1))
                                    .setScale(4, BigDecimal.ROUND_HALF_UP) else percent,
                                getPayTypeId(it.workingTimeDto?.charge!!), //付费类型
                                0,//是否售后
                                reduceMoney,//减免金额
                                it.workingTimeDto?.remark, //工时备注
                                saleAdviserIds,//销售ids
                                doItEmployeeIds //施工id
                            )
                        )
                    }
                    // Parts rows use the stock part id in the fifth slot and send 0 as the
                    // working-time id.
                    12 -> {
                        val salesName = it.partsDto?.salesName

                        if (!salesName.isNullOrEmpty()) {
                            if (salesName.contains("、")) {
                                val finishSaleName = salesName.split("、")
                                finishSaleName.forEach {
                                    saleAdviserIds.add(getAdviserId(it))
                                }
                            } else {
                                saleAdviserIds.add(getAdviserId(salesName))
                            }
                        }
                        var cost = it.partsDto?.balanceSumCostPrice?:BigDecimal.ZERO
                        var percent = it.partsDto?.percent?:BigDecimal(100)
                        val reduceMoney = it.partsDto?.reduceMoney?:BigDecimal.ZERO
                        // A missing partWeight counts as 1, so the cost stays the balance cost
                        // rounded to 2 places.
                        val weight = it.partsDto?.partWeight?:BigDecimal.ONE
                        cost = cost.multiply(weight).setScale(2, BigDecimal.ROUND_HALF_UP)
                        projectList.add(
                            ServiceProjectList(
                                it.partsDto?.projectId, //项目id
                                it.partsDto?.stockPartsName,  //项目名称
                                it.partsDto?.versionId,//版本id
                                0,
                                it.partsDto?.id,
                                it.partsDto?.selectNumber, //数量
                                cost, //配件成本 乘以配件权重
                                cost.multiply(percent).divide(
                                    BigDecimal(100),
                                    2,
                                    BigDecimal.ROUND_HALF_UP
                                ),//配件费 保留2位小数 成本*折扣
                                //带小数的折扣保留4位小数
                                if (percent.toString().contains(".")) percent.multiply(BigDecimal(1))
                                    .setScale(4, BigDecimal.ROUND_HALF_UP) else percent,
                                getPayTypeId(it.partsDto?.charge!!), //付费类型
                                it.partsDto?.outQytState,//是否售后
                                reduceMoney,//减免金额
                                it.partsDto?.remark, //配件备注
                                saleAdviserIds,//销售ids
                                doItEmployeeIds //施工id
                            )
                        )
                    }
                }
            } else if (it.itemType == 2) {
                //人员ids
                val saleAdviserIds = arrayListOf<Int>()
                // Meal sale names go into both the package's own list and the order-wide
                // orderSalesIds sent as vipPackageWorkEmployeeId.
                val saleName = it.memberMealDto?.saleName
                if (!saleName.isNullOrEmpty()) {
                    if (saleName.contains("、")) {
                        val finishSaleName = saleName.split("、")
                        finishSaleName.forEach {
                            orderSalesIds.add(getAdviserId(it))
                            saleAdviserIds.add(getAdviserId(it))
                        }
                    } else {
                        orderSalesIds.add(getAdviserId(saleName))
                        saleAdviserIds.add(getAdviserId(saleName))
                    }
                }
                // vipPackageTemplateId and statusId must be present on every meal row; the !!
                // throws otherwise.
                vipPackageList.add(
                    ServiceVipPackage(
                        it.memberMealDto?.id,
                        it.memberMealDto?.serviceName,
                        saleAdviserIds,
                        it.memberMealDto?.vipPackageTemplateId!!,
                        it.memberMealDto?.statusId!!,
                        it.memberMealDto?.price?: BigDecimal.ZERO,
                        it.memberMealDto?.expirationDate?:"",
                        it.memberMealDto?.isBindCar?:false,
                        it.memberMealDto?.carIds
                    )
                )
            }
            //增项
            else if (it.itemType == 8) {
                // isOtherPay equal to 1 is sent as true and any other value as false.
                additionalList.add(
                    AdditionalProject(
                        it.additionDto?.additionalProjectId,
                        it.additionDto?.id,
                        it.additionDto?.name,
                        it.additionDto?.price,
                        it.additionDto?.remark,
                        it.additionDto?.percent?.toDouble(),
                        it.additionDto?.isOtherPay==1,
                        it.additionDto?.number
                    )
                )
            }
        }

        // Width and height are sent as 0 for every photo, and stateId keeps whatever the photo
        // holds.
        photoListAdapter!!.data.forEach {
            photoList.add(ReceivingCarList(it.id, it.picUrl,0,0,it.stateId))
        }

        //并上已删除的照片
        photoDeleteList.forEach {
            // Removed photos are appended with their stateId of 1, so the server receives them
            // alongside the kept ones.
            photoList.add(ReceivingCarList(it.id, it.picUrl,0,0,it.stateId))
        }

        // The ContainerView fields are read through content; the rest come from plain TextView and
        // EditText text.
        val vin = headerVinCodeText?.text
        val sale = footerSaleName?.text
        val qa = footerQaName?.text
        val carType = headerCarTypeContent?.text
        val comingMile = headerComingMile?.content
        val comingLastMile = headerComingLastMile?.content
        val serviceType = headerServiceType?.content
        val comingTime = headerComingTime?.content
        val expectFinishTime = headerExpectFinishTime?.content
        val finishTime = headerFinishTime?.content
        val isTakeCare = headerIsTakeCare?.content
        val nextTakeCareTime = headerNextTakeCareTime?.content
        val nextTakeCareMile = headerNextTakeCareMile?.content
        val insuranceExpireTime = headerInsuranceExpireTime?.content
        val annualExpireTime = headerAnnualExpireTime?.content
        val backType = headerBackType?.content
        val backDescribe = headerEditBackDes?.text.toString()
        val faultDes = headerEditFaultDes?.text.toString()
        val otherItemAdvice = footerOtherItemAdvice?.text.toString()
        val otherItemReport = footerOtherItemReport?.text.toString()
        val remark = footerRemark?.text.toString()
        val oldHandler = headerOldHandler?.content
        val handlerName = headerHandlerName?.content
        val handlerPhone = headerHandlerPhone?.content
        val comingSource = headerComingSource?.content
        var claimsCompany = headerClaimsCompany?.content
        var feeAmount = headerFeeAmount?.content
        var adjusterName = headerAdjusterName?.content
        var adjusterPhone = headerAdjusterPhone?.content
        var pushrepairSource = headerSourceMaintenance?.content
        // Unless the service type is "保险", the insurance fields are blanked so stale entries from
        // a previous type are not sent.
        if (serviceType != "保险") {
            feeAmount = ""
            claimsCompany = ""
            pushrepairSource = ""
            adjusterName = ""
            adjusterPhone = ""
        }
        // The footer shows a currency sign first, so substring(1) drops it before parsing;
        // "¥20.00" gives 20.0.
        val breaks = footerBreaks?.text.toString().substring(1, footerBreaks!!.text!!.length)
            .toDouble()
        // With h5RoleId set, every required-field check below is skipped.
        if (h5RoleId == 0) {
            if (isVIN ) {
                if (vin!!.isEmpty()) {
                    showToast("请输入vin码")
                    return
                }
            }
            if (isCarType) {
                if (carType!!.isEmpty()) {
                    showToast("请选择车辆型号")
                    return
                }
            }
            // isTipsShow marks a field that flow-control made required; an empty required field
            // shows its own hint text as the toast.
            if(headerComingMile!!.isTipsShow) {
                if(comingMile!!.isEmpty()) {
                    showToast(headerComingMile!!.hintText!!)
                    return
                }
            }
            // Both mileages are parsed with toInt and so must be whole numbers. A coming mileage
            // of 900 against a last mileage of 1000 stops the save.
            if (!comingLastMile!!.isEmpty()) {
                if (!comingMile!!.isEmpty() && comingMile.toInt() < comingLastMile.toInt()) {
                    showToast("进厂里程必须大于上次里程")
                    return
                }
            }
            if (serviceType!!.isEmpty()) {
                showToast(headerServiceType!!.hintText!!)
                return
            }
            if (headerIsTakeCare!!.isTipsShow) {
                if (isTakeCare!!.isEmpty()) {
                    showToast(headerIsTakeCare!!.hintText!!)
                    return
                }
            }
            if(headerInsuranceExpireTime!!.isTipsShow) {
                if (insuranceExpireTime!!.isEmpty()) {
                    showToast(headerInsuranceExpireTime!!.hintText!!)
                    return
                }
            }
            if(headerAnnualExpireTime!!.isTipsShow) {
                if (annualExpireTime!!.isEmpty()) {
                    showToast(headerAnnualExpireTime!!.hintText!!)
                    return
                }
            }
            // When the maintenance answer is "是", both next-maintenance fields are required
            // whatever their tips say; without an answer their own tips decide.
            if (isTakeCare.toString().isNotEmpty()) {
                if (isTakeCare == "是") {
                    if (nextTakeCareTime!!.isEmpty()) {
                        showToast(headerNextTakeCareTime!!.hintText!!)
                        return
                    } else if (nextTakeCareMile!!.isEmpty()) {
                        showToast(headerNextTakeCareMile!!.hintText!!)
                        return
                    }
                }
            } else {
                if(headerNextTakeCareTime!!.isTipsShow) {
                    if (nextTakeCareTime!!.isEmpty()) {
                        showToast(headerNextTakeCareTime!!.hintText!!)
                        return
                    }
                }
                if(headerNextTakeCareMile!!.isTipsShow){
                    if(nextTakeCareMile!!.isEmpty()){
                        showToast(headerNextTakeCareMile!!.hintText!!)
                        return
                    }
                }
            }
            if(headerHandlerName!!.isTipsShow){
                if(handlerName!!.isEmpty()) {
                    showToast(headerHandlerName!!.hintText!!)
                    return
                }
            }
            if(headerHandlerPhone!!.isTipsShow){
                if(handlerPhone!!.isEmpty()) {
                    showToast(headerHandlerPhone!!.hintText!!)
                    return
                }
            }
            if(headerComingSource!!.isTipsShow){
                if(comingSource!!.isEmpty()) {
                    showToast(headerComingSource!!.hintText!!)
                    return
                }
            }
            if(headerBackType!!.isTipsShow){
                if(backType!!.isEmpty()){
                    showToast(headerBackType!!.hintText!!)
                    return
                }
            }
            // With key "156", an oil level of 0 blocks the save.
            if(headerOilControlTips?.visibility==View.VISIBLE) {
                if(volProgress?.progress==0){
                    showToast("请选择油量")
                    return
                }
            }
            if(headerFaultDesTips?.visibility==View.VISIBLE) {
                if(faultDes.isEmpty()){
                    showToast("请填写故障描述")
                    return
                }
            }
            // With key "127", an empty receptionist blocks the save.
            if(isWaiter){
                if(sale!!.isEmpty()){
                    showToast("请选择接待员")
                    return
                }
            }
            // The reduction total in the footer must not exceed the customer's limit, when the
            // limit is known.
            if(limitreducemoney!=null){
                if(breaks>limitreducemoney!!){
                    showToast("已超过最大减免金额")
                    return
                }
            }

        }

        // Overwrites serviceId from the status button text, for example "完工" gives "20". A new
        // order still sends 8 below, while an existing one sends this value.
        serviceId = getServiceState().toString()

        // Set before the request goes out.
        isShowVipPackage = vipPackageList.size>0

        dialog?.show()
        // The request carries the whole order, including the delete-id lists and the photo list
        // with removed photos.
        val data = OrderCreateRequestData(
            servicestatusId = if(orderId==0) 8
            else serviceId.toInt(),
            receivingId = pickOrderId,
            annualDue = annualExpireTime,//年检有效期
            insuranceExpires = insuranceExpireTime,//保险到期时间
            inCarObj = "",//税费项
            tax = footerTaxes?.text.toString().substring(1, footerTaxes!!.text!!.length)
                .toDouble(),//税费
            taxRate = taxRate,//税率
            reduceMoney = breaks,//减免金额
            stockPartManageMentCost = partsManagementMoney,
            projectManageMentCost = workingManagementMoney,
            id = orderId,
            isContinueCreateOrder = true,//车辆顾客信息有没有调整
            carId = carInfoResult?.carId,
            carNo = carInfoResult?.carNo,
            customerId = carInfoResult?.customerId,
            customerName = carInfoResult?.customerName,
            customerMobile = carInfoResult?.customerMobile,
            vin = vin.toString(),
            engineNumber = engineNumber,
            serviceadvisor = sale.toString(),
            employeeId = getAdviserId(sale.toString()),
            checkerId = getAdviserId(qa.toString()),
            modelYear = null,
            billType = 0,
            carModel = carType.toString(),
            carBandId = BRAND_ID,
            customerBrand = CAR_BRAND_NAME,
            carLineId = CARLINE_ID,
            customLine = CAR_SERIES,
            carModelId = MODEL_ID,
            mileage = (if (TextUtils.isEmpty(comingMile)) "0" else comingMile)?.toInt(),
            restOil = volProgress?.progress.toString(),
            maintainTypeId = getServiceId(serviceType!!),
            startTime = comingTime,
            planFinishTime = expectFinishTime,
            stopWorkTime = finishTime,
            isMaintain = if (isTakeCare=="是") 1 else if(isTakeCare=="否") 0 else null,
            nextMaintenanceTime = nextTakeCareTime,
            nextMaintenanceMileage = (if (TextUtils.isEmpty(nextTakeCareMile)) null else nextTakeCareMile)?.toInt(),
            visitTypeId = if (backType=="正常回访") 1 else 2,
            visitRemark = backDescribe,
            faultDesc = faultDes,
            price = BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()),
            comment = remark,
            oldStockPart = if (oldHandler!!.isEmpty()) {
                // No old-parts choice is sent as 0, "带走" as 1, and any other choice as 2.
                0
            } else {
                if (oldHandler == "带走") 1 else 2
            },
            repairMan = handlerName,
            repair = otherItemAdvice,
            outReport = otherItemReport,
            repairMobile = (handlerPhone),
            customerSourceId = getComingSourceId(comingSource.toString()),
            expireName = adjusterName, //经办人
            expireMobile = adjusterPhone,//经办人电话
            expirePayMoney = if (feeAmount.isNullOrEmpty()) null else  BigDecimal(feeAmount).setScale(2,BigDecimal.ROUND_HALF_UP).toDouble(),//费用金额
            pushrepairSourceId = if(!pushrepairSource.isNullOrEmpty()) getPushrepairSourceId(pushrepairSource) else null,
            payExpireCompanyId = if(!claimsCompany.isNullOrEmpty()) getClaimsCompanyId(claimsCompany) else null,
            payExpireCompanyName = claimsCompany.toString(),
            vipPackageWorkEmployeeId = orderSalesIds,
            projectDeleteIds = projectDeleteIds,
            addProjectDeleteIds = additionalDeleteIds,
            vipPackageDeleteIds = mealDeleteIds,
            projects = projectList,
            images = photoList,
            additionalProjects = additionalList,
            vipPackages = vipPackageList
        )


        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(data)
        )
        // The reply goes to createAndModifyServiceRecordSuccess or
        // createAndModifyServiceRecordFail.
        mPresenter?.createAndModifyServiceRecord(body)

    }

    private fun queryUndoOrder(carNo: String) {
        // Asks whether the plate has unsettled service records; the reply may offer to open them.
        val dto = CustomerNoSettlementDto(carNo, 0)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryUndoOrder(body)
    }
    /**
     * Returns the name of the last company with the given id, or an empty string when none
     * matches.
     */
    private fun getClaimsCompanyString(id: Int):String{
        var claimsCompanyString = ""
        val iterator = claimsCompanyList.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (it.id == id) {
                claimsCompanyString = it.name!!
            }
        }
        return claimsCompanyString
    }
    /**
     * Returns the id of the last company with the given name, or 1 when none matches.
     */
    private fun getClaimsCompanyId(title: String): Int {
        var claimsCompanyId = 1
        val iterator = claimsCompanyList.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (it.name == title) {
                claimsCompanyId = it.id
            }
        }
        return claimsCompanyId
    }
    /**
     * Returns the name of the source with the given id, or "直接到店" when none matches.
     */
    private fun getComingSourceString(comingId: Int): String {
        var comingTitle = "直接到店"
        val iterator = customerSourceList.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (it.id == comingId) {
                comingTitle = it.name!!
            }
        }
        return comingTitle
    }
    /**
     * Returns the id of the source with the given name, or 1 when none matches.
     */
    private fun getComingSourceId(type: String): Int {
        var customerType = 1
        val iterator = customerSourceList.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (it.name == type) {
                customerType= it.id!!
            }
        }
        return customerType
    }
    /**
     * Inverse of getPushrepairSourceString. Unknown text falls back to 1.
     */
    private fun getPushrepairSourceId(source: String): Int {
        return when(source){
            "保险公司" -> {1}
            "交警" -> {2}
            "第三方公司" -> {3}
            else -> {1}

        }
    }
    /**
     * Maps the charge text to its id. Any other text, "自费事故" included, becomes 7, which
     * getPayTypeString turns back into "自费事故".
     */
    private fun getPayTypeId(payType: String): Int {
        return when (payType) {
            "自费" -> {1}
            "索赔" -> {4}
            "免单" -> {5}
            "保险" -> {2}
            "返工" -> {3}
            "公务车" -> {6}
            else -> {7}
        }
    }

    /**
     * Same mapping as getPayTypeId, except 1 is "正常服务"; getServiceString reverses it.
     */
    private fun getServiceId(serviceType: String): Int {
        return when (serviceType) {
            "正常服务" -> {1}
            "保险" -> {2}
            "返工" -> {3}
            "索赔" -> {4}
            "免单" -> {5}
            "公务车" -> {6}
            else -> {7}
        }
    }
    /**
     * Returns the first adviser id whose name matches, or 0 when none does. groups must be loaded.
     */
    private fun getAdviserId(adviser: String): Int {
        val iterator = groups!!.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (adviser == it.name) {
                return it.id!!
            }
        }
        return 0
    }
    /**
     * Returns the first adviser name whose id matches, or an empty string when none does.
     */
    private fun getAdviserString(id: Int): String {
        val iterator = groups!!.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (id == it.id) {
                return it.name!!
            }
        }
        return ""
    }

    override fun initData() {
        // Status buttons are set up first. The popup is built before the adapter because the click
        // listeners need both, and the fixed choice lists are filled last.
        initCustom()
        initPopupWindow()
        initAdapter()
        setItemClickListener()
        setItemChildListener()
        initPopupData()
    }
    /**
     * Sets the bottom bar and isPayEnable from the numeric status in serviceId, then locks or
     * unlocks the form. Statuses not listed keep the previous isPayEnable.
     */
    private fun initCustom() {
        if (serviceId.isNotEmpty()) {
            when (serviceId) {
                "4" -> {
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "施工"
                    isPayEnable = 0
                }
                "5" -> {
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "完工"
                    isPayEnable = 0
                }
                "20" -> {
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "返工"
                    // From the "20" status on, the common-project row is removed and edits are
                    // limited to the rework actions.
                    isPayEnable = 3
                    //移除通用功能
                    removeCommonProject()
                }
                "24" -> {
                    findViewById<TextView>(R.id.orderMenu).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.synthesizeBottomLayout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl_cancel_order).visibility = View.VISIBLE
                    // Hides the menu and bottom bar and shows the cancel-order area.
                    isPayEnable = 4
                    //移除通用功能
                    removeCommonProject()
                }
                "25" -> {
                    isPayEnable = if (this.isPayAll) {
                        findViewById<ImageView>(R.id.iv_order_result).setImageResource(R.drawable.pay_receipt)
                        1
                    } else {
                        findViewById<ImageView>(R.id.iv_order_result).setImageResource(R.drawable.pay_has_eased)
                        2
                    }
                    findViewById<TextView>(R.id.orderMenu).visibility = View.GONE
                    findViewById<TextView>(R.id.order_has_pay_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_has_pay_btn).text = "撤销结算"
                    findViewById<ImageView>(R.id.iv_order_result).visibility = View.VISIBLE
                    // A settled order also loads its payment breakdown into the footer.
                    requestPayDetail()
                    //移除通用功能
                    removeCommonProject()
                }
                "26" -> {
                    isPayEnable = 6
                    findViewById<TextView>(R.id.orderMenu).visibility = View.GONE
                    findViewById<TextView>(R.id.order_status_btn).visibility = View.GONE
                }
                "8" -> {
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "报价"
                    isPayEnable = 0
                }
            }
            // Lock is applied for every handled status, using the isPayEnable set above.
            setOrderState(isPayEnable <= 0, isPayEnable > 0)
        } else {
            // Without a status, as for a new order, the bottom status bar is simply shown.
            findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
        }
    }
    /**
     * Attaches the oil-level listener that mirrors the seek bar on the round gauge and recolours
     * it by band.
     */
    private fun initVol() {
        volControl?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                volProgress?.setProgress(progress)
                when {
                    // Bands are 0, 1–25, 26–50, 51–75 and 76–100, each with its own start, end and
                    // text colour.
                    progress == 0 -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#FF0000"))
                        volProgress?.setProgressEndColor(Color.parseColor("#FF0000"))
                        volProgress?.setProgressTextColor(Color.parseColor("#FF0000"))
                    }
                    progress in 1..25 -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#F46600"))
                        volProgress?.setProgressEndColor(Color.parseColor("#F46600"))
                        volProgress?.setProgressTextColor(Color.parseColor("#F46600"))
                    }
                    progress in 26..50 -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#EF9700"))
                        volProgress?.setProgressEndColor(Color.parseColor("#EF9700"))
                        volProgress?.setProgressTextColor(Color.parseColor("#EF9700"))
                    }
                    progress in 51..75 -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#E9C600"))
                        volProgress?.setProgressEndColor(Color.parseColor("#E9C600"))
                        volProgress?.setProgressTextColor(Color.parseColor("#E9C600"))
                    }
                    progress in 76..100 -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#22D000"))
                        volProgress?.setProgressEndColor(Color.parseColor("#22D000"))
                        volProgress?.setProgressTextColor(Color.parseColor("#22D000"))
                    }
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * 初始化菜单选项
     * */
    private fun initPopupWindow() {
        val contentData = ArrayList<String>()
        // Starts empty; each caller loads its own list with setNewData before showing the popup.
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, contentData)

        //PopupWindow添加view
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        val contentRecyclerView = popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)
        contentRecyclerView?.adapter = popupItemAdapter
        // Built once here and reused for every choice list on the screen.
        popupWindow = PopupWindowDialog(R.style.order_popup_animStyle, true,
            PopupWindowDialog.ShowStyle.DOWM, this, null)

        // 弹出窗列表点击事件
        popupItemAdapter!!.setOnItemClickListener(OrderTimeActivityInitPopupWindow1(this))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent replaces the stored one so later getIntent calls read it.
        setIntent(intent!!)
        // The three checks run in order, so a model overrides "brand series", which overrides the
        // brand alone. Brand "A" with series "B" and no model shows "A B".
        if (!CAR_BRAND_NAME.isNullOrEmpty()) {
            headerCarTypeContent?.text = CAR_BRAND_NAME
        }
        if (!CAR_SERIES.isNullOrEmpty()) {
            headerCarTypeContent?.text = "${CAR_BRAND_NAME} ${CAR_SERIES}"
        }
        if (!CAR_MODEL.isNullOrEmpty()) {
            headerCarTypeContent?.text = CAR_MODEL
        }
        // A return from the car picker stops here and keeps the current order on screen.
        if (SELECT_CAR_INFO_FROM == 3) return
        orderId = intent.getIntExtra("orderId", 0)
        if (orderId != 0) {
            // Another order id reloads everything through start, after clearing the flags set by
            // flow-control.
            clearKeyValue()
            start()
        }
    }


    private fun initAdapter() {
        // Fixed rows are added to sourceList before the adapter receives the list.
        getInitTitleData()
        orderTimeAdapter = OrderTimeAdapter()
        orderTimeAdapter?.run {
            findViewById<RecyclerView>(R.id.recyclerView).run {
                layoutManager = LinearLayoutManager(this@OrderTimeActivity)
                adapter = orderTimeAdapter
            }
        }
        //添加头部
        val headView =
            layoutInflater.inflate(R.layout.item_order_header, findViewById<RecyclerView>(R.id.recyclerView), false)
        val footView =
            layoutInflater.inflate(R.layout.item_order_footer, findViewById<RecyclerView>(R.id.recyclerView), false)
        orderTimeAdapter?.setHeaderView(headView)
        orderTimeAdapter?.setFooterView(footView)
        // The adapter shares sourceList, so later direct edits to it only need
        // notifyDataSetChanged.
        orderTimeAdapter?.setNewData(sourceList)
        // Header and footer views must be bound before setOrderState, which reads those fields.
        setHeaderInfo(headView)
        setFooterInfo(footView)
        setOrderState(isPayEnable <= 0, isPayEnable > 0)
    }

    private fun getInitTitleData() {
        // Row 0 is the car-check title and rows 1 and 2 are the meal and project titles, which the
        // meal and project insert code looks for by itemType 1.
        val carCheckTitle = OrderBean(0, "车况检查", "开始派工", false)
        val buyMaleTitle = OrderBean(1, "购买套餐", "选择套餐", false)
        val workTimeTitle = OrderBean(1, "项目信息", "添加工时", true)
        sourceList.apply {
            add(carCheckTitle)
            add(buyMaleTitle)
            add(workTimeTitle)
            // Row 3 holds the common-project pages. removeCommonProject drops it, and sourceSize
            // follows that.
            add(OrderBean(3, commonSourceList))
        }
    }

    private fun setItemClickListener() {
        orderTimeAdapter?.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.data[i] as OrderBean
            //车况检查查看详情按钮
            if (orderId != 0 && view.id == R.id.item_title_rootView && bean.itemType == 0 )
                // The detail link on row 0 works even on a locked order, because it runs before
                // the isPayEnable check.
                if (sourceList[0].titleHint?.trim()=="查看详情"){
                    ARouter.getInstance().build("/Hybrid/HybridActivity")
                        .withInt("orderId", orderId)
                        .withInt("reportId", reportId)
                        .navigation()
                }
            // Every other tap is ignored once the order is locked.
            if (isPayEnable > 0) return@setOnItemClickListener
            when (view.id) {
                //条目标题栏布局
                R.id.item_title_rootView -> {
                    // Positions are adapter data positions: 0 is the car check, 1 the meal title,
                    // and any other title row opens the working-time screen.
                    when (i) {
                        0 -> {
                            val beanTile = sourceList[0]
                            // Starting dispatch first saves the order; saveOperation 2 makes the
                            // save reply open the technician picker.
                            if(beanTile.titleHint?.trim()=="开始派工"){
                                saveOperation = 2
                                isSaveToNext = false
                                isorderMenuClick = true//菜单相关点击
                                //这里需要调保存接口
                                saveOrderInfo()
                            }
                        }
                        1 -> {
                            val intent = Intent(this@OrderTimeActivity, BuyMealActivity::class.java)
                            intent.putExtra("group", groupList as Serializable?)
                            intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                            intent.putExtra("meal", getMealList() as Serializable)
                            // The meal result comes back through onActivityResult with MEMBERMEAL.
                            startActivityForResult(intent, MEMBERMEAL)
                        }
                        else -> {
                            val intent = Intent(this@OrderTimeActivity, WorkingTimeActivity::class.java)
                            intent.putExtra("orderId", orderId)
                            intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                            intent.putExtra("carId", carInfoResult?.carId as Serializable?)
                            intent.putExtra("meal", getMealList() as Serializable)
                            intent.putExtra("working", getWorkingList() as Serializable)
                            startActivityForResult(intent, WORKINGTIME)
                        }
                    }
                }
                //项目布局
                R.id.order_time_layout -> {
                    // The row's position travels to the edit screen and comes back, so the result
                    // replaces the same index.
                    val bean = adapter.data[i] as OrderBean
                    // orderType 11 opens the working-time editor; every other project row is
                    // edited as parts.
                    if (bean.orderType?.let { it == 11 } == true) {
                        val intent = Intent(this@OrderTimeActivity, WorkingEditActivity::class.java)
                        intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                        intent.putExtra("working_time_edit", bean as Serializable)
                        intent.putExtra("position", i)
                        intent.putExtra("group", groupList as Serializable?)
                        intent.putExtra("meal", getMealList() as Serializable)
                        startActivityForResult(intent, WORKINGEDIT)
                    } else {
                        val intent = Intent(this@OrderTimeActivity, PartsEditActivity::class.java)
                        intent.putExtra("parts_edit", bean as Serializable)
                        intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                        intent.putExtra("orderId", orderId)
                        intent.putExtra("carId", carInfoResult?.carId as Serializable?)
                        intent.putExtra("position", i)
                        intent.putExtra("group", groupList as Serializable?)
                        startActivityForResult(intent, PARTSEDIT)
                    }
                }
                //追加布局
                R.id.item_other_item_rootView -> {
                    // Additional items are edited with the position of the tapped row, which
                    // doAdditionEdit replaces on return.
                    val intent = Intent(this@OrderTimeActivity, AdditionalEditActivity::class.java)
                    intent.putExtra("addition", bean as Serializable)
                    intent.putExtra("position", i)
                    startActivityForResult(intent, ADDITIONEDIT)
                }
            }
        }
    }

    /**
     * 条目子控件点击事件
     */
    private fun setItemChildListener() {
        orderTimeAdapter?.run {
            // Only these child views report clicks to ItemChildClickListener.
            addChildClickViewIds(
                R.id.order_time_delete,
                R.id.item_additional,
                R.id.item_batch_dispatching,
                R.id.order_time_add,
                R.id.item_other_item_delete,
                R.id.item_order_meal_delete,
                R.id.order_time_inventory
            )
            setOnItemChildClickListener(ItemChildClickListener(this@OrderTimeActivity))
        }
        //常见插入项目工时的监听事件
        orderTimeAdapter?.setCommonProjectListener(
            object : OrderTimeAdapter.CommonProjectListener {
                override fun commonProject( //这里是常见项目的详情
                    templateId: Int,
                    projectName: String,
                    priceTotal: Double,
                    position: Int
                ) {
                    // Locked orders ignore common-project taps.
                    if (isPayEnable > 0) return
                    // Rows added from the common list use the template id as their DTO id, so a
                    // second tap on the same template is refused. Every orderType 11 row must
                    // carry a workingTimeDto for this check.
                    for (bean in sourceList) {
                        if (bean.orderType?.let { it == 11 } == true
                            && bean.workingTimeDto!!.id == templateId
                        ) {
                            this@OrderTimeActivity.showToast("已添加工时，不能重复添加")
                            return
                        }
                    }
                    //把位置记到第一个检查详情条目上
                    if (position >= 0) {
                        // Only the first itemType 3 row stores the page position.
                        for (item in sourceList) {
                            if (item.itemType == 3){
                                item.fragmentPosition = position
                                break
                            }
                        }
                    }
                    val arrayList = arrayListOf<WorkingTimeDto>()
                    // A common project is added as one unit at 100 percent and then goes through
                    // doWorkingTime like a picked item.
                    val bean = WorkingTimeDto(
                        templateId, 0, projectName, "", BigDecimal(priceTotal), "", 1, false
                    )
                    bean.number = BigDecimal.ONE
                    bean.percent = BigDecimal(100)
                    arrayList.add(bean)
                    doWorkingTime(arrayList)
                }
            })

    }

    /**
     * 判断是否还有工时
     */
    fun hasOtherWorkingTime(position: Int): Boolean {
        // Looks for another working-time row before the position, or a working-time or additional
        // (itemType 8) row after it.
        for (i in 0 until position) {
            if (sourceList[i].itemType == 6 && sourceList[i].orderType?.let {
                    it == 11
                } == true
            ) return true
        }
        // A position equal to size + 1 skips the search after the position.
        if (position != sourceList.size + 1) {
            for (i in (position + 1) until sourceList.size) {
                if (sourceList[i].itemType == 6 && sourceList[i].orderType?.let {
                        it == 11
                    } == true
                ) {
                    return true
                } else if (sourceList[i].itemType == 8) {
                    return true
                }
            }
        }
        return false
    }

    fun deleteMealPrice(beanNext: OrderBean) {
        var totalPrice = BigDecimal.ZERO
        // Only a meal row (itemType 2) contributes its price; any other row subtracts 0.
        if (beanNext.itemType == 2) {
            totalPrice = totalPrice.add(beanNext.memberMealDto?.price)
        }
        setTotalPrice(totalPrice, true)
    }


    /**
     * 计算删除数据的费用
     */
    fun deleteWorkingTimeMoney(needDeleteData: ArrayList<OrderBean>): BigDecimal {
        //过滤并且计算删除的工时费用总和
        var deleteWorkingTimeMoneySum: BigDecimal = BigDecimal.ZERO
        // Returns the net amount of the working-time and parts rows being removed and takes them
        // off the footer categories.
        needDeleteData.forEach {
            if (it.itemType == 6) {
                when (it.orderType) {
                    //删除的是零件
                    12 -> {
                        var partCost = BigDecimal.ZERO
                        var partReduce = BigDecimal.ZERO
                        // 没有零件信息时费用保持为零
                        it.partsDto?.let { partsDto ->
                            partReduce = partsDto.reduceMoney ?: BigDecimal.ZERO
                            // Parts amount is cost × number × percent × partWeight / 100, rounded
                            // half up to 2 places, minus the reduction. Cost 30, number 2, percent
                            // 100, weight 1 and reduction 5 gives 55.00.
                            partCost = partsDto.balanceSumCostPrice?.multiply(it.partsDto?.selectNumber!!)
                                ?.multiply(it.partsDto?.percent)?.multiply(it.partsDto?.partWeight
                                    ?: BigDecimal.ONE)
                                    ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                                    ?.subtract(it.partsDto?.reduceMoney ?: BigDecimal.ZERO)
                        }

                        deleteWorkingTimeMoneySum = deleteWorkingTimeMoneySum.add(partCost)

                        // With a reduction, the category loses cost + reduction and the reduction
                        // is taken back out of the breaks. In the 55.00 example parts drop by
                        // 60.00, breaks by 5 and the subtotal by 55.00 net.
                        if (partReduce == BigDecimal.ZERO) {
                            setCostPrice(partCost, true, 12)
                        } else {
                            //设置费用
                            setCostPrice(partCost.add(partReduce), true, 12)

                            //设置优惠费用
                            setCostPrice(partReduce, false, 13)
                        }
                    }
                    //删除的是工时
                    11 -> {
                        var workCost = BigDecimal.ZERO
                        var workReduce = BigDecimal.ZERO
                        // 没有工时信息时费用保持为零
                        it.workingTimeDto?.let { workingTimeDto ->
                            workReduce = workingTimeDto.reduceMoney ?: BigDecimal.ZERO
                            // Working-time amount uses labourWeight only when enableCarLevelWeight
                            // is true, which must be non-null.
                            workCost = workingTimeDto.price?.multiply(it.workingTimeDto?.number!!)
                                ?.multiply(it.workingTimeDto?.percent)
                                ?.multiply(if (it.workingTimeDto?.enableCarLevelWeight!!) it.workingTimeDto?.labourWeight else BigDecimal.ONE)
                                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                                ?.subtract(it.workingTimeDto?.reduceMoney ?: BigDecimal.ZERO)
                        }

                        deleteWorkingTimeMoneySum = deleteWorkingTimeMoneySum.add(workCost)

                        if (workReduce == BigDecimal.ZERO) {
                            setCostPrice(workCost, true, 11)
                        } else {
                            //设置费用
                            setCostPrice(workCost.add(workReduce), true, 11)

                            //设置优惠费用
                            setCostPrice(workReduce, false, 13)
                        }
                    }
                }
            }
        }

        // Returned as the net sum so the caller can take it off the bottom total.
        return deleteWorkingTimeMoneySum
    }

    /**
     * 获取需要删除的数据
     */
    fun getNeedDeleteData(bean: ArrayList<OrderBean>, position: Int): ArrayList<OrderBean> {
        // Removing a working-time row also removes the parts rows that follow it up to the next
        // working-time row; any other row is removed alone.
        val needDeleteData: ArrayList<OrderBean> = ArrayList()
        val currentBean: OrderBean = bean[position]

        if (currentBean.orderType == 11) {
            needDeleteData.add(currentBean)
            //如果是最后一项工时
            if (position == bean.size - 1) {
                return needDeleteData
            }
            // The grouping only applies when the very next row is a parts row. Rows W1, P1, P2, W2
            // with W1 tapped give W1, P1 and P2.
            val nextBean: OrderBean = bean[position + 1]
            //如果后面是零件
            if (nextBean.itemType == 6 && nextBean.orderType == 12) {
                //收集该工时后面的项目
                bean.forEachIndexed { index, it ->
                    if (it.itemType == 6) {
                        // Rows that are not itemType 6, such as additional items, are passed over
                        // without ending the search.
                        if (index > position) {
                            val thisOrderBean = bean[index]
                            //遇到下一项工时则停止
                            if (thisOrderBean.orderType == 11) {
                                return needDeleteData
                            } else {
                                needDeleteData.add(thisOrderBean)
                            }
                        }
                    }
                }
                return needDeleteData
            }
            // A working-time row followed by something other than parts is removed alone.
            return needDeleteData
        } else {
            // Meals, additional items and parts rows are removed singly.
            needDeleteData.add(currentBean)
            return needDeleteData
        }
    }


    // 绑定头部视图，设置点击事件和默认时间
    private fun setHeaderInfo(inflate: View?) {

        // The receptionist views are looked up in the header layout, not the footer.
        val footerSaleLayout = inflate?.findViewById<View>(R.id.order_footer_sale_layout) as FrameLayout?;
        footerSaleTips = inflate?.findViewById<View>(R.id.footer_sale_name_tips) as TextView?;
        footerSaleName = inflate?.findViewById<View>(R.id.footer_sale_name) as TextView?;
        footerSaleArrow = inflate?.findViewById<View>(R.id.footer_sale_arrow) as ImageView?;
        header_car_logo = inflate?.findViewById<View>(R.id.header_car_logo) as ImageView?;

        headLayout = inflate?.findViewById<View>(R.id.ll_view_head_more_layout) as LinearLayout?;
        moreView = inflate?.findViewById<View>(R.id.tv_view_layout_head_more) as TextView?;
        moreViewLayout = inflate?.findViewById<View>(R.id.tv_view_layout_head_more_layout) as LinearLayout?;
        vipIcon = inflate?.findViewById<View>(R.id.header_vip) as ImageView?;
        volControl = inflate?.findViewById<View>(R.id.header_oilControl) as SeekBar?;
        volProgress = inflate?.findViewById<View>(R.id.header_oilProgress) as CircleProgressBar?;
        headerOilControlTips = inflate?.findViewById<View>(R.id.header_oilControl_tips) as TextView?;

        moreArrow = inflate?.findViewById<View>(R.id.header_arrow) as ImageView?;
        headerCarNumber = inflate?.findViewById<View>(R.id.header_car_number) as TextView?;
        headerCarNumberChange = inflate?.findViewById<View>(R.id.header_car_number_change) as TextView?;
        headerCarUser = inflate?.findViewById<View>(R.id.header_name) as TextView?;

        headerCarLayout = inflate?.findViewById<View>(R.id.header_car_layout) as LinearLayout?;
        headerCarTypeLayout = inflate?.findViewById<View>(R.id.header_car_type_layout) as FrameLayout?;
        headerCarTypeContent = inflate?.findViewById<View>(R.id.header_car_type_content) as TextView?;
        headerCarTypeArrow = inflate?.findViewById<View>(R.id.header_car_type_arrow) as ImageView?;
        headerScanImage = inflate?.findViewById<View>(R.id.header_scan) as ImageView?;

        headerServiceType = inflate?.findViewById<View>(R.id.header_service_type) as ContainerView?;
        headerComingTime = inflate?.findViewById<View>(R.id.header_coming_time) as ContainerView?;

        headerIsTakeCare = inflate?.findViewById<View>(R.id.header_isTakeCare) as ContainerView?;
        headerNextTakeCareTime = inflate?.findViewById<View>(R.id.header_next_takeCare_time) as ContainerView?;
        headerExpectFinishTime = inflate?.findViewById<View>(R.id.header_expect_finish_time) as ContainerView?;

        headerFinishTime = inflate?.findViewById<View>(R.id.header_finish_time) as ContainerView?;
        headerOldHandler = inflate?.findViewById<View>(R.id.header_old_handler) as ContainerView?;
        headerHandlerName = inflate?.findViewById<View>(R.id.header_handler_name) as ContainerView?;

        headerNextTakeCareMile = inflate?.findViewById<View>(R.id.header_next_takeCare_mile) as ContainerView?;
        headerInsuranceExpireTime = inflate?.findViewById<View>(R.id.header_insurance_expire_time) as ContainerView?;
        headerAnnualExpireTime = inflate?.findViewById<View>(R.id.header_annual_expire_time) as ContainerView?;
        headerComingMile = inflate?.findViewById<View>(R.id.header_coming_mile) as ContainerView?;
        headerComingLastMile = inflate?.findViewById<View>(R.id.header_coming_last_mile) as ContainerView?;
        headerHandlerPhone = inflate?.findViewById<View>(R.id.header_handler_phone) as ContainerView?;

        headerComingSource = inflate?.findViewById<View>(R.id.header_coming_source) as ContainerView?;
        headerBackType = inflate?.findViewById<View>(R.id.header_back_type) as ContainerView?;
        headerBackDes = inflate?.findViewById<View>(R.id.header_back_des) as ConstraintLayout?;
        headerBackDesTips = inflate?.findViewById<View>(R.id.tv_header_back_des_tips) as TextView?;
        headerEditBackDes = inflate?.findViewById<View>(R.id.edit_header_back_des) as EditText?;
        headerFaultDes = inflate?.findViewById<View>(R.id.header_fault_des) as ConstraintLayout?;
        headerFaultDesTips = inflate?.findViewById<View>(R.id.tv_header_fault_des_tips) as TextView?;
        headerEditFaultDes = inflate?.findViewById<View>(R.id.edit_header_fault_des) as EditText?;

        headerVinCodeText = inflate?.findViewById<View>(R.id.header_vin_code) as EditText?;
        headerVinTipsText = inflate?.findViewById<View>(R.id.header_vin_code_tips) as TextView?;
        headerCarTypeTipText = inflate?.findViewById<View>(R.id.header_car_type_tips) as TextView?;

        wechatLayout = inflate?.findViewById<View>(R.id.orderTimeWechatLayout) as FrameLayout?;
        wechatText = inflate?.findViewById<View>(R.id.orderTimeWechatTxt) as TextView?;
        wechatImage = inflate?.findViewById<View>(R.id.orderTimeWechatPic) as ImageView?;

        headerInsuranceLayout = inflate?.findViewById<View>(R.id.header_insurance_layout) as LinearLayout?;
        headerClaimsCompany = inflate?.findViewById<View>(R.id.header_claims_company) as ContainerView?;
        headerFeeAmount = inflate?.findViewById<View>(R.id.header_fee_amount) as ContainerView?;
        headerAdjusterName = inflate?.findViewById<View>(R.id.header_adjuster_name) as ContainerView?;
        headerAdjusterPhone = inflate?.findViewById<View>(R.id.header_adjuster_phone) as ContainerView?;
        headerSourceMaintenance = inflate?.findViewById<View>(R.id.header_source_maintenance) as ContainerView?;

        // The finish-time field cannot be changed by hand; changeServiceStatusSuccess fills it
        // when the order is finished.
        headerFinishTime?.setEnabled (false);
        footerSaleLayout?.setOnClickListener(this);
        headerClaimsCompany?.setOnClickListener(this);
        headerSourceMaintenance?.setOnClickListener(this);
        headerServiceType?.setOnClickListener(this);
        headerComingTime?.setOnClickListener(this);
        headerCarLayout?.setOnClickListener(this);
        headerCarNumberChange?.setOnClickListener(this);
        headerCarTypeLayout?.setOnClickListener(this);
        headerScanImage?.setOnClickListener(this);
        headerCarTypeLayout?.setOnClickListener(this);
        headerScanImage?.setOnClickListener(this);
        headerIsTakeCare?.setOnClickListener(this);
        headerNextTakeCareTime?.setOnClickListener(this);
        headerExpectFinishTime?.setOnClickListener(this);
        headerInsuranceExpireTime?.setOnClickListener(this);
        headerAnnualExpireTime?.setOnClickListener(this);
        headerFinishTime?.setOnClickListener(this);
        headerOldHandler?.setOnClickListener(this);
        headerComingSource?.setOnClickListener(this);
        headerBackType?.setOnClickListener(this);
        // This registration is replaced by the lambda set further down, because a view holds one
        // click listener, so the tap toggles headLayout and does not reach onClick.
        moreViewLayout?.setOnClickListener(this);
        wechatLayout?.setOnClickListener(this);
        //指定了授权的才能支付
        if(Key_OrderFiance) {
            // Payment is wired only with Key_OrderFiance; otherwise the button is disabled and
            // greyed.
            findViewById<TextView>(R.id.order_pay).setOnClickListener(this);
        }else{
            findViewById<TextView>(R.id.order_pay).setEnabled(false);
            findViewById<TextView>(R.id.order_pay).setBackgroundResource(R.drawable.no_button_state);
        }
        findViewById<LinearLayout>(R.id.order_bottom_working_time).setOnClickListener(this);
        findViewById<LinearLayout>(R.id.order_bottom_working_meal).setOnClickListener(this);

        // 展开/收起更多头部信息
        moreViewLayout?.setOnClickListener {
            // Each tap shows headLayout when it is hidden and hides it otherwise.
            if (headLayout?.visibility == View.VISIBLE) {
                headLayout?.visibility = View.GONE
            } else {
                headLayout?.visibility = View.VISIBLE
            }
        };
        // 默认到达时间为当前时间，预计完工时间为空
        firstComingTime = DateTool.format(System.currentTimeMillis(), DateTool.format8)
        // The coming time defaults to now, and the snapshot lets isOrderTimeEdit treat an
        // unchanged default as no edit.
        headerComingTime!!.setContent(firstComingTime!!);
        firstExpectFinishTime = "";
        headerExpectFinishTime!!.setContent(firstExpectFinishTime!!);
        // The last mileage only comes from loaded data and cannot be typed.
        headerComingLastMile?.isEnable(false);


    }


    /**
     * Applies the lock: enable turns input fields on and off, and isOld hides the arrows, hints
     * and plate-change link of a locked order.
     */
    private fun setOrderState(enable: Boolean, isOld: Boolean) {
        headerVinCodeText?.isEnabled = enable
        headerComingMile?.isEnable(enable)
        headerHandlerName?.isEnable(enable)
        headerHandlerPhone?.isEnable(enable)
        headerBackDes?.isEnabled = enable
        headerEditBackDes?.isEnabled = enable
        headerFaultDes?.isEnabled = enable
        headerEditFaultDes?.isEnabled = enable
        volControl?.isEnabled = enable
        headerFeeAmount?.isEnable(enable) //费用金额
        headerAdjusterName?.isEnable(enable)
        headerAdjusterPhone?.isEnable(enable)
        headerSourceMaintenance?.isEnable(enable)
        headerNextTakeCareMile?.isEnable(enable)
        // The plate can only be changed while the order is unlocked.
        headerCarNumberChange?.visibility = if (isOld) View.GONE else View.VISIBLE
        headerCarTypeArrow?.visibility = if (isOld) View.GONE else View.VISIBLE

        // The order menu is only touched when editing orders is allowed
        if (Key_EditOrder) {
            // With edit permission, isPayEnable 5 always shows the menu so h5 users can save.
            // Otherwise the menu is hidden for 6 or when locked.
            if (isPayEnable!=5) {
                    findViewById<TextView>(R.id.orderMenu).visibility =
                        if (isPayEnable==6 ||  isOld ) View.GONE else  View.VISIBLE
            }else{
                findViewById<TextView>(R.id.orderMenu).visibility =
                        View.VISIBLE

            }
        }

        // ContainerView receives isOld directly for arrows and hints; its own code decides what
        // true means.
        headerServiceType?.setArrowVisible(isOld)
        headerComingTime?.setArrowVisible(isOld)
        headerIsTakeCare?.setArrowVisible(isOld)
        headerNextTakeCareTime?.setArrowVisible(isOld)
        headerExpectFinishTime?.setArrowVisible(isOld)
        headerOldHandler?.setArrowVisible(isOld)
        headerComingSource?.setArrowVisible(isOld)
        headerBackType?.setArrowVisible(isOld)


        headerComingTime?.setHintVisible(isOld)
        headerComingMile?.setHintVisible(isOld)
        headerIsTakeCare?.setHintVisible(isOld)
        headerNextTakeCareTime?.setHintVisible(isOld)
        headerNextTakeCareMile?.setHintVisible(isOld)
        headerExpectFinishTime?.setHintVisible(isOld)
        headerOldHandler?.setHintVisible(isOld)
        headerHandlerName?.setHintVisible(isOld)
        headerHandlerPhone?.setHintVisible(isOld)

        // Placeholder hints are cleared on a locked order so empty fields show blank.
        headerVinCodeText?.hint = if (isOld) "" else "请填写vin码"
        headerCarTypeContent?.hint = if (isOld) "" else "请选择车型"
        headerEditBackDes?.hint = if (isOld) "" else "请填写回访说明"
        headerEditFaultDes?.hint = if (isOld) "" else "请填写故障描述"


        // Footer text areas follow the same lock as the header inputs.
        footerRemark?.isEnabled = enable
        footerOtherItemReport?.isEnabled = enable
        footerOtherItemAdvice?.isEnabled = enable

        footerCostLayout?.isEnabled = enable

        // Footer picker arrows are hidden on a locked order.
        footerTotalArrow?.visibility = if (isOld) View.GONE else View.VISIBLE
        footerSaleArrow?.visibility = if (isOld) View.GONE else View.VISIBLE
        footerQaArrow?.visibility = if (isOld) View.GONE else View.VISIBLE

        footerSaleName?.hint = if (isOld) "" else "请选择接车员"
        footerQaName?.hint = if (isOld) "" else "请选择质检员"
        footerRemark?.hint = if (isOld) "" else "请输入备注"

    }

    private fun setCarInfo(data: ReceivingCarOrderInfoResultDto) {
        val phone = data.customerMobile
        // A mobile number of exactly 18 characters is shown as "无手机号"; a missing number shows
        // nothing after the name.
        headerCarUser?.text =
            (data.customerName ?: "") + "  " + if (phone.isNullOrEmpty()) "" else if (phone.length == 18) "无手机号" else phone

        val carNo = data.carNo ?: ""
        firstCarNumber = carNo
        headerCarNumber?.text = carNo


        // The VIP badge shows only for an isVip value of "1".
        vipIcon?.visibility = if (data.isVip == "1") View.VISIBLE else View.GONE

        // The oil-level listener is attached each time car data is shown.
        initVol()

        val logo = data.logo

        // A logo is only loaded when it has a path after the known resource host
        if (logo.isNullOrEmpty()) {
            header_car_logo?.setImageResource(R.drawable.scan_automobile)
        } else {
            // A logo loads only when it starts with one of four fixed URL prefixes and has a path
            // after that prefix. Anything else, a bare prefix included, shows the default car
            // image.
            if (logo.trim().startsWith("http://res.carshop.example")) {
                logo.trim().replace("http://res.carshop.example", "").let {
                    if (it.isNotEmpty()) {
                        Glide.with(this).load(logo).into(header_car_logo!!)
                    } else {
                        header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                    }
                }
            } else if (logo.trim().startsWith("http://res.test.carshop.example")) {
                logo.trim().replace("http://res.test.carshop.example", "").let {
                    if (it.isNotEmpty()) {
                        Glide.with(this).load(logo).into(header_car_logo!!)
                    } else {
                        header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                    }
                }
            } else if (logo.trim().startsWith("http://res.dev.test.carshop.example:58211")) {
                logo.trim().replace("http://res.dev.test.carshop.example:58211", "").let {
                    if (it.isNotEmpty()) {
                        Glide.with(this).load(logo).into(header_car_logo!!)
                    } else {
                        header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                    }
                }
            } else if (logo.trim().startsWith("http://192.168.1.63:58211")) {
                logo.trim().replace("http://192.168.1.63:58211", "").let {
                    if (it.isNotEmpty()) {
                        Glide.with(this).load(logo).into(header_car_logo!!)
                    } else {
                        header_car_logo?.setImageResource(R.drawable.scan_automobile)
                    }
                }
            } else {
                header_car_logo!!.setImageResource(R.drawable.scan_automobile)
            }
        }
    }

    private fun canVerticalScroll(editText: EditText): Boolean {
        // True when the text has more lines than the field shows, which is when it needs to scroll
        // itself.
        return editText.lineCount > editText.maxLines
    }


    /**
     * Binds the footer views, adds the live character counters and scroll handling for the three
     * text areas, and sets up the horizontal photo strip.
     */
    private fun setFooterInfo(footView: View?) {
        footerCostLayout = footView?.findViewById(R.id.cl_cost_total)
        footerWorking = footView?.findViewById(R.id.tv_working)
        footerParts = footView?.findViewById(R.id.tv_parts)
        footerSurcharge = footView?.findViewById(R.id.tv_surcharge)
        footerBreaks = footView?.findViewById(R.id.tv_breaks)
        footerTaxes = footView?.findViewById(R.id.tv_taxes)
        footerImageTaxes= footView?.findViewById(R.id.ll_taxes)
        footerManagement=footView?.findViewById(R.id.tv_management)
        footerImageManagement=footView?.findViewById(R.id.ll_management)
        footerSubtotal = footView?.findViewById(R.id.tv_subtotal)
        footerRemark = footView?.findViewById(R.id.footer_item_remark)
        footerPayInfoArea=footView?.findViewById(R.id.payInfoArea)
        footerPayDatetime=footView?.findViewById(R.id.payDatetime)
        footerTotalProduct=footView?.findViewById(R.id.totalProduct)
        footerPaymentRecycler=footView?.findViewById(R.id.paymentRecycler)


        footerOtherLayout=footView?.findViewById(R.id.footer_other_layout)
        footerOtherStatus=footView?.findViewById(R.id.footer_other_status)
        footerOtherArrow=footView?.findViewById(R.id.footer_other_arrow)
        footerOtherAdviceLayout=footView?.findViewById(R.id.footer_other_advice_layout)
        footerOtherReportLayout=footView?.findViewById(R.id.footer_other_report_layout)
        footerOtherRemarkLayout=footView?.findViewById(R.id.footer_other_remark_layout)
        footerOtherItemAdvice = footView?.findViewById(R.id.footer_item_advice)
        footerOtherAdviceSize = footView?.findViewById(R.id.footer_other_advice_size)
        footerOtherAdviceSizeLabel = footView?.findViewById(R.id.footer_other_advice_size_label)
        footerOtherItemReport = footView?.findViewById(R.id.footer_item_report)
        footerOtherReportSize = footView?.findViewById(R.id.footer_other_report_size)
        footerOtherReportSizeLabel = footView?.findViewById(R.id.footer_other_report_size_label)
        footerOtherRemarkSize = footView?.findViewById(R.id.footer_other_remark_size)
        footerOtherRemarkSizeLabel = footView?.findViewById(R.id.footer_other_remark_size_label)


        val footItemLayout = footView?.findViewById<FrameLayout>(R.id.footer_item_layout)
        footItemLayout?.setOnClickListener(this)
        val footerRecyclerView = footView?.findViewById<RecyclerView>(R.id.footer_recyclerView)
        val footerSaleAndQALayout = footView?.findViewById<FrameLayout>(R.id.order_footer_qa_layout)
        footerTotalLayout = footView?.findViewById(R.id.order_footer_sale_and_qa_layout)
        footerTotalArrow = footView?.findViewById(R.id.footer_item_arrow)
        footerQaName = footView?.findViewById(R.id.footer_qa_name)
        footerQaArrow = footView?.findViewById(R.id.footer_qa_arrow)
        footerSaleAndQALayout?.setOnClickListener(this)
        footerOtherLayout?.setOnClickListener(this)
        footerImageTaxes?.setOnClickListener(this)
        footerImageManagement?.setOnClickListener(this)
        footerOtherItemAdvice?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (footerOtherItemAdvice != null && footerOtherItemAdvice!!.text != null) {
                    // The counter shows the current length, for example "12" after twelve
                    // characters.
                    footerOtherAdviceSize?.text = footerOtherItemAdvice!!.text!!.length.toString() + ""
                }
                // An empty field hides the counter and shows its label; any text does the reverse.
                footerOtherAdviceSize?.visibility = if (footerOtherItemAdvice == null || footerOtherItemAdvice!!.text == null
                        || footerOtherItemAdvice!!.text!!.isEmpty()) View.GONE else View.VISIBLE
                footerOtherAdviceSizeLabel?.visibility = if (footerOtherItemAdvice == null || footerOtherItemAdvice!!.text == null
                        || footerOtherItemAdvice!!.text!!.isEmpty()) View.VISIBLE else View.GONE
            }
        })
        footerOtherItemReport?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (footerOtherItemReport != null && footerOtherItemReport!!.text != null) {
                    footerOtherReportSize?.text = footerOtherItemReport!!.text!!.length.toString() + ""
                }
                footerOtherReportSize?.visibility = if (footerOtherItemReport == null || footerOtherItemReport!!.text == null
                        || footerOtherItemReport!!.text!!.isEmpty()) View.GONE else View.VISIBLE
                footerOtherReportSizeLabel?.visibility = if (footerOtherItemReport == null || footerOtherItemReport!!.text == null
                        || footerOtherItemReport!!.text!!.isEmpty()) View.VISIBLE else View.GONE
            }
        })
        footerRemark?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (footerRemark != null && footerRemark!!.text != null) {
                    footerOtherRemarkSize?.text = footerRemark!!.text!!.length.toString() + ""
                }
                footerOtherRemarkSize?.visibility = if (footerRemark == null || footerRemark!!.text == null
                        || footerRemark!!.text!!.isEmpty()) View.GONE else View.VISIBLE
                footerOtherRemarkSizeLabel?.visibility = if (footerRemark == null || footerRemark!!.text == null
                        || footerRemark!!.text!!.isEmpty()) View.VISIBLE else View.GONE
            }
        })
        // Keep the parent from intercepting touches while the text field can still scroll
        footerOtherItemAdvice?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (v != null) {
                if (v.id == R.id.footer_item_advice) {
                    if (canVerticalScroll(footerOtherItemAdvice!!)) {
                        // The parent is stopped from intercepting until ACTION_UP, when it is
                        // allowed again, so a drag scrolls the text and later drags can scroll the
                        // list.
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
            // Returning false leaves the touch to the EditText's own handling.
            false
        })
        footerOtherItemReport?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (v != null) {
                if (v.id == R.id.footer_item_report) {
                    if (canVerticalScroll(footerOtherItemReport!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
            false
        })
        footerRemark?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (v != null) {
                if (v.id == R.id.footer_item_remark) {
                    if (canVerticalScroll(footerRemark!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
            false
        })
        val layoutManager2 = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // The strip is built on photoList, and the delete handler indexes photoList with the
        // adapter position, so the two must stay in the same order.
        photoListAdapter = PhotoListAdapter(R.layout.item_footer_photo, photoList)
        footerRecyclerView?.layoutManager=layoutManager2
        footerRecyclerView?.adapter=photoListAdapter
        photoListAdapter?.addChildClickViewIds(R.id.footer_item_image, R.id.footer_item_delete)
        photoListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.footer_item_image -> {
                    // Previews open unless isPayEnable is above 3, so rework and settled orders
                    // can still view photos.
                    if (isPayEnable > 3) return@setOnItemChildClickListener
                    val receivingCarList = adapter.data[position] as ReceivingCarList
                    val intent = Intent(this@OrderTimeActivity, PhotoShowActivity::class.java)
                    intent.putExtra("photoPath", receivingCarList.picUrl)
                    startActivity(intent)
                }
                R.id.footer_item_delete -> {
                    // Deleting is only allowed while the order is editable.
                    if (isPayEnable > 0) return@setOnItemChildClickListener
                    // The photo is marked with stateId 1 and kept in photoDeleteList so the next
                    // save tells the server to drop it.
                    photoList[position].stateId = 1
                    if (!photoDeleteList.contains(photoList[position])) photoDeleteList.add(photoList[position])
                    photoListAdapter?.remove(position)
                }
                else -> {}
            }
        }
        // The payment list gets its layout manager here; queryPayDetail fills it later.
        footerPaymentRecycler?.layoutManager=LinearLayoutManager(this@OrderTimeActivity)

    }

    private fun initPopupData() {

        camera = mutableListOf<String>("拍照","相册")
        // "自费事故" is the seventh choice and is sent as id 7.
        serviceType = mutableListOf<String>("正常服务","保险","返工","索赔","免单","公务车","自费事故")
        isTakeCare = mutableListOf<String>("是","否")
        oldHandler = mutableListOf<String>("带走","放弃")
        // Source and company lists start empty and are filled by their server replies.
        comingSource = mutableListOf<String>()
        claimsCompany = mutableListOf<String>()
        backType = mutableListOf<String>("正常回访","不需回访")
        subjectInfo = mutableListOf<String>("选择工时","附加项目")
        pushrepairSource = mutableListOf<String>("保险公司","交警","第三方公司")

    }


    /**
     * Asks the server to undo the settlement; the reply re-runs initCustom with the returned
     * status.
     */
    fun withdrawOrder() {
        val settleDto = FinanceUndoSettleDto(orderId, "Withdraw a work order")
        val withdrawJson = Gson().toJson(settleDto)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), withdrawJson)
        dialog?.show()
        mPresenter?.withdrawOrder(body)
    }

    /**
     * 撤销结算成功
     */
    override fun withdrawOrderSuccess(data: HttpResult<FinanceUndoSettleResultDto>) {
        dialog?.dismiss()
        if (data.biz != null) {
            if (data.msg.isNullOrEmpty()) {
                showMsg("撤销结算成功")
            } else {
                showMsg(data.msg)
            }
            // The returned status replaces serviceId so initCustom can rebuild the bottom bar for
            // it.
            if (data.biz!!.serviceStatusid != null) {
                serviceId = data.biz!!.serviceStatusid!!.toInt().toString()
            }
            // Stamps, the withdraw button and the payment breakdown are hidden after the status is
            // applied.
            initCustom()
            findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.order_has_pay_btn).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_order_result).visibility = View.GONE
            footerPayInfoArea?.visibility = View.GONE
            //刷新工单列表
            EventBus.getDefault().post(MessageEvent("刷新工单界面"))
            // In h5 mode, a status other than "25" leaves the order read-only with isPayEnable 5.
            if (h5RoleId != 0 && serviceId!!.trim() != "25") {
                findViewById<LinearLayout>(R.id.synthesizeBottomLayout).visibility = View.GONE
                isPayEnable = 5
                setOrderState(isPayEnable <= 0, isPayEnable > 0)
            }
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("撤销结算失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    /**
     * 撤销结算失败
     */
    override fun withdrawOrderFail(data: HttpResult<FinanceUndoSettleResultDto>) {
        dialog?.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showMsg("撤销结算失败，请重试")
        } else {
            showMsg(data.msg)
        }
    }

    /**
     * 获取的通知信息成功
     */
    override fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>) {
        // Only a success reply opens the prompt; a failure goes to queryNotifySettingFail.
        if (data.code == HttpStatus.Success) {
            // The prompt repeats the current status button text; its check boxes choose the
            // WeChat and SMS notices sent with the new status.
            customProcess?.show(data.biz, "确定${"" + findViewById<TextView>(R.id.order_status_btn).text}?",
                    ToggleWeiChatClickListener(this),
                    ToggleMessageClickListener(this),
                    DismissProgressClickListener(this),
                    SubmitNotifySettingClickListener(this), false, null)
        }
    }

    /**
     * 获取的通知信息失败
     */
    override fun queryNotifySettingFail(data: HttpResult<GetNotifySettingResultDto>) {
        // Failure shows the server message when there is one and stays silent otherwise.
        if (!data.msg.isNullOrEmpty()) {
            showMsg(data.msg)
        }
    }

    /**
     * 结算前校验VIN码
     */
    fun orderPayClick() {
        // Marks the save as part of settlement so its reply opens PayActivity.
        isSaveToNext = true
        // An empty VIN skips the VIN checks and saves straight away.
        if (headerVinCodeText?.text.isNullOrEmpty()) {
            checkInput()
        } else {
            // A VIN that passes the rule is checked against other cars before checkInput runs in
            // the checkVinExist reply.
            if (CarInfoValidateUtil.isVin(headerVinCodeText?.text.toString().trim(), VIN_REGEX_RULE)) {
                val vipCustomerDto = VipCustomerDto(headerVinCodeText?.text.toString().trim(), 1)
                val dataJson = Gson().toJson(vipCustomerDto)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), dataJson)
                dialog!!.show()
                mPresenter?.checkVinExist(body)
            } else {
                showMsg("VIN码格式不正确")
            }
        }
    }

    //服务类型为保险时，返回未填写项的提示，否则为空串
    fun getInsuranceMsg(): String {
        // Company, loss amount and repair source are all required when the service type is "保险".
        return if (headerServiceType?.getContent().equals("保险")) {
            var insuranceErrorMsg = ""
            if (headerClaimsCompany?.getContent().isNullOrEmpty()) {
                insuranceErrorMsg += "理赔公司、"
            }

            if (headerFeeAmount?.getContent().isNullOrEmpty()) {
                insuranceErrorMsg += "定损金额、"
            }

            if (headerSourceMaintenance?.getContent().isNullOrEmpty()) {
                insuranceErrorMsg += "推修来源、"
            }

            if (insuranceErrorMsg.isNotEmpty()) {
                // The trailing "、" is dropped before the suffix: missing company and amount give
                // "理赔公司、定损金额未填写，不允许结算".
                insuranceErrorMsg = insuranceErrorMsg.substring(0, insuranceErrorMsg.length - 1)
                insuranceErrorMsg += "未填写，不允许结算"
            }
            insuranceErrorMsg
        } else ""
    }


    @SingleClick
    override fun onClick(view: View?) {
        // Editable orders reach the full set of actions below; locked orders fall through to the
        // short list in the else branch.
        if (isPayEnable <= 0) {
            // Both flags are cleared first so they only reflect the current tap.
            this.isPhoto = false
            isSubject = false
            when (view?.id) {
                R.id.orderMenu ->
                    //保存
                    if (isWorkingTimeNoAdd && !getWorkingTimeNoAdd()) {
                        // With key "62" and no working-time row, the user must confirm before
                        // saving.
                        customProcess?.show("工时项目未添加，是否继续保存？", View.OnClickListener {
                            saveOperation = 0
                            isSaveToNext = false
                            isorderMenuClick = true
                            saveOrderInfo()
                            customProcess!!.cancel()
                        }, View.OnClickListener {
                            customProcess!!.cancel()
                        }, false, null)
                    } else {
                        saveOperation = 0
                        isSaveToNext = false
                        isorderMenuClick = true
                        saveOrderInfo()
                    }
                //支付
                R.id.order_pay -> if (orderId == 0) {
                    // New orders are saved and then settled; existing ones first check their
                    // status through checkServiceRecordStatus.
                    if (isWorkingTimeNoAdd && !getWorkingTimeNoAdd()) {
                        customProcess?.show("工时项目未添加，是否继续保存？", View.OnClickListener {
                            isorderMenuClick = false
                            orderPayClick()
                            customProcess!!.cancel()
                        }, View.OnClickListener {
                            customProcess!!.cancel()
                        }, false, null)
                    } else {
                        // Insurance checks run before inventory checks, and each stops the tap
                        // with its own message.
                        if (isInsurance) {
                            val insuranceMsg = getInsuranceMsg()
                            if (!insuranceMsg.isNullOrEmpty()) {
                                showMsg(insuranceMsg)
                                return
                            }
                        }
                        if (isInventory && isInventory()) {
                            showMsg("配件未出库，请先出库")
                            return
                        }
                        isorderMenuClick = false
                        // A rework order goes to settlement without the save prompt.
                        if (findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                            orderPayClick()
                        } else {
                            customProcess?.show("是否保存工单并进行结算？", View.OnClickListener {
                                orderPayClick()
                                customProcess!!.cancel()
                            }, View.OnClickListener {
                                customProcess!!.cancel()
                            }, false, null)
                        }
                    }
                } else {
                    // The status check reply repeats these checks and opens payment if the data is
                    // current.
                    checkServiceRecordStatus()
                }
                R.id.header_car_layout -> {
                    // Customer details need Key_VisitCustomerDetail, and carInfoResult must hold
                    // both ids.
                    if (Key_VisitCustomerDetail){
                        ARouter.getInstance().build("/Car/main")
                            .withString("plateNumber", carInfoResult?.carNo)
                            .withInt("customerId", carInfoResult?.customerId!!)
                            .withInt("carId", carInfoResult?.carId!!)
                            .withBoolean("hide",true)
                            .navigation()
                    }else{
                        showMsg("当前用户没有查看客户详情的权限")
                    }
                }
                R.id.header_car_number_change -> {
                    //选择客户
                    val intent = Intent(this, ChooseCustomerActivity::class.java)
                    // The chosen plate comes back through onActivityResult with CHOOSE.
                    intent.putExtra("from", 6)
                    startActivityForResult(intent, CHOOSE)
                }
                R.id.header_car_type_layout -> {
                    //选择车辆
                    SELECT_CAR_INFO_FROM = 3
                    // The picker's result arrives through onNewIntent and the Preference car
                    // fields.
                    ARouter.getInstance().build("/Query/SelectCar").navigation()
                }
                R.id.header_service_type -> {
                    //服务类型
                    chooseServiceType = true
                    // The service type choice goes through the shared popup; chooseServiceType
                    // tells its listener which list is showing.
                    currentTextView = headerServiceType
                    popupItemAdapter?.setNewData(serviceType)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                R.id.header_claims_company ->
                    if (claimsCompany != null && claimsCompany!!.size > 0) {
                        // Companies come from getInsuranceCompanyList; without any, the user is
                        // told to add one first.
                        currentTextView = headerClaimsCompany
                        popupItemAdapter?.setNewData(claimsCompany)
                        popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                    } else {
                        showMsg("请先添加保险公司")
                    }
                R.id.header_source_maintenance -> {
                    //维修来源
                    currentTextView = headerSourceMaintenance
                    popupItemAdapter?.setNewData(pushrepairSource)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                R.id.order_bottom_working_time -> {
                    //工时
                    val intent = Intent(this, WorkingTimeActivity::class.java)
                    // The working-time screen gets the current working and meal rows so it can
                    // mark what is already on the order.
                    intent.putExtra("orderId", orderId)
                    intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                    intent.putExtra("carId", carInfoResult?.carId as Serializable?)
                    intent.putExtra("meal", getMealList() as Serializable)
                    intent.putExtra("working", getWorkingList() as Serializable)
                    startActivityForResult(intent, WORKINGTIME)
                }
                R.id.order_bottom_working_meal -> {//套餐
                    val intent = Intent(this, BuyMealActivity::class.java)
                    intent.putExtra("group", groupList as Serializable?)
                    intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                    intent.putExtra("meal", getMealList() as Serializable)
                    startActivityForResult(intent, MEMBERMEAL)
                }
                R.id.ll_taxes -> {
                    //税金
                    val allMoney = java.lang.Double.parseDouble(footerWorking?.text.toString().substring(1, footerWorking?.text!!.length)) +
                            java.lang.Double.parseDouble(footerParts?.text.toString().substring(1, footerParts?.text!!.length)) +
                            java.lang.Double.parseDouble(footerSurcharge?.text.toString().substring(1, footerSurcharge?.text!!.length)) -
                            java.lang.Double.parseDouble(footerBreaks?.text.toString().substring(1, footerBreaks?.text!!.length))
                    // The subtotal passed is working + parts + surcharge − breaks; 100 + 50 + 10 −
                    // 20 gives 140.0.
                    startActivityForResult(Intent(this, CostTaxesActivity::class.java).apply {
                        putExtra("subtotal", allMoney)
                        putExtra("taxRate", taxRate)
                    }, TAXES)
                }
                R.id.ll_management -> {
                    //管理费
                    val intent = Intent(this, CostManagementActivity::class.java)
                    // Each base is the category total minus its reductions from getBreaks, so
                    // working 100 with 10 reduced passes 90.0.
                    intent.putExtra("working", java.lang.Double.parseDouble(footerWorking?.text.toString().substring(1, footerWorking?.text!!.length)) - getBreaks(11))
                    intent.putExtra("parts", java.lang.Double.parseDouble(footerParts?.text.toString().substring(1, footerParts?.text!!.length)) - getBreaks(12))
                    intent.putExtra("pmcRate", pmcRate)
                    intent.putExtra("smcRate", smcRate)
                    intent.putExtra("workingMoney", workingManagementMoney)
                    intent.putExtra("partsMoney", partsManagementMoney)
                    intent.putExtra("customerId", carInfoResult?.customerId as Serializable?)
                    startActivityForResult(intent, MANAGEMENT)
                }
                R.id.order_status_btn -> {
                    // Existing orders record the status the button will move to and the status
                    // they are in now.
                    if (orderId != 0) {
                        serviceStatusId = getServiceState()
                        currentStatusId = serviceId.toInt()
                    }
                    // Finishing is refused while parts are not yet out of stock, when key "9" is
                    // on.
                    if (findViewById<TextView>(R.id.order_status_btn).text == "完工" && isInventory && isInventory()) {
                        showMsg("配件未出库，请先出库")
                        return
                    }
                    // The status flow saves first; saveOperation stays 1, so the save reply asks
                    // for notify settings.
                    if (isWorkingTimeNoAdd && !getWorkingTimeNoAdd()) {
                        customProcess?.show("工时项目未添加，是否继续保存？", View.OnClickListener {
                            isorderMenuClick = false
                            saveOrderInfo()
                            customProcess!!.cancel()
                        }, View.OnClickListener {
                            customProcess!!.cancel()
                        }, false, null)
                    } else {
                        isorderMenuClick = false
                        saveOrderInfo()
                    }
                }
                R.id.order_footer_qa_layout -> {
                    //质检员
                    if (groups == null || groups?.size == 0) {
                        // Without advisers, no inspector can be picked.
                        showToast("未添加员工，请前往PC端添加")
                        return
                    }
                    showAdvisersDialog()
                }
                R.id.order_footer_sale_layout -> {
                    //接待员
                    if (portionGroups == null || portionGroups?.size == 0) {
                        // Without candidates, no receptionist can be picked.
                        showToast("未添加员工，请前往PC端添加")
                        return
                    }
                    // A non-empty list alone is not enough. Changing the receptionist also needs
                    // Key_ModifyVisitEmployee.
                    if (Key_ModifyVisitEmployee) {
                        // Changing the receptionist needs Key_ModifyVisitEmployee as well as a
                        // non-empty list.
                        showSaleNameDialog()
                    } else {
                        showToast("当前用户无权修改接待员")
                    }
                }
                // Camera and storage permissions are requested together before
                // VinScanPermissionConsumer runs.
                R.id.header_scan ->
                    //扫描
                    rxPermissions.requestEachCombined("android.permission.CAMERA",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE").subscribe(VinScanPermissionConsumer<Any>(this))
                R.id.footer_other_layout -> {
                    //其他
                    isOtherExpanded = !isOtherExpanded
                    // Each tap flips the state; true collapses the three text areas and shows
                    // "展开".
                    if (isOtherExpanded) {
                        footerOtherStatus?.text = "展开"
                        footerOtherArrow?.setImageResource(R.drawable.filter_down)
                        footerOtherAdviceLayout?.visibility = View.GONE
                        footerOtherReportLayout?.visibility = View.GONE
                        footerOtherRemarkLayout?.visibility = View.GONE
                    } else if (!isOtherExpanded) {
                        footerOtherStatus?.text = "收起"
                        footerOtherArrow?.setImageResource(R.drawable.filter_up)
                        footerOtherAdviceLayout?.visibility = View.VISIBLE
                        footerOtherReportLayout?.visibility = View.VISIBLE
                        footerOtherRemarkLayout?.visibility = View.VISIBLE
                    }
                }
                R.id.footer_item_layout -> {
                    isPhoto = true
                    if (photoListAdapter != null) {
                        // Upload is refused at 50 photos.
                        if (photoListAdapter?.data?.size!! >= 50) {
                            showToast("您已超过添加图片上限，请删除后再尝试上传")
                            return
                        }
                    }
                    // The photo area reuses the shared popup with the camera and album choices.
                    popupItemAdapter?.setNewData(camera)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                R.id.header_coming_source -> {
                    currentTextView = headerComingSource
                    popupItemAdapter?.setNewData(comingSource)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                R.id.header_back_type -> {
                    currentTextView = headerBackType
                    popupItemAdapter?.setNewData(backType)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                R.id.header_old_handler -> {
                    currentTextView = headerOldHandler
                    popupItemAdapter?.setNewData(oldHandler)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                // Finish, expected finish and coming time use the date-and-time dialog; the expiry
                // and next-maintenance fields use the date-only dialog.
                R.id.header_finish_time ->
                    setAllSelectTime(headerFinishTime)
                R.id.header_expect_finish_time ->
                    setAllSelectTime(headerExpectFinishTime)
                R.id.header_coming_time ->
                    setAllSelectTime(headerComingTime)
                R.id.header_annual_expire_time ->
                    setSelectTime(headerAnnualExpireTime)
                R.id.header_insurance_expire_time ->
                    setSelectTime(headerInsuranceExpireTime)
                R.id.header_next_takeCare_time ->
                    setSelectTime(headerNextTakeCareTime)
                R.id.header_isTakeCare -> {
                    currentTextView = headerIsTakeCare
                    popupItemAdapter?.setNewData(isTakeCare)
                    popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                }
                R.id.orderTimeWechatLayout -> {
                }
            }
        } else {
            // Withdrawing a settlement is offered only outside h5 mode, for any locked order.
            if (view?.id == R.id.order_has_pay_btn && h5RoleId == 0) {
                customProcess?.show("是否确定要撤销结算？", WithdrawCancelClickListener(this), WithdrawConfirmClickListener(this), false, null)
            }
            when {
                // A rework order (isPayEnable 3) can still pay or go back through the status
                // button.
                isPayEnable == 3 -> when (view?.id) {
                    R.id.order_pay -> if (orderId == 0) {
                        if (isInsurance) {
                            val insuranceMsg = getInsuranceMsg()
                            if (!insuranceMsg.isNullOrEmpty()) {
                                showMsg(insuranceMsg)
                                return
                            }
                        }
                        if (isInventory && isInventory()) {
                            showMsg("配件未出库，请先出库")
                            return
                        }
                        isorderMenuClick = false
                        // Here a rework order goes straight to PayActivity without saving.
                        if (findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                            startActivity(Intent(this, PayActivity::class.java).apply {
                                putExtra("orderId", orderId)
                                putExtra("customerInfo", getCustomerInfo() as Serializable?)
                            })
                        } else {
                            orderPayClick()
                        }
                    } else {
                        checkServiceRecordStatus()
                    }
                    R.id.order_status_btn -> {
                        if (orderId != 0) {
                            serviceStatusId = getServiceState()
                            currentStatusId = serviceId.toInt()
                        }
                        // The rework button asks for notify settings without saving first.
                        if (findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                            isorderMenuClick = false
                            setOrderStatus()
                        }
                    }
                }
                // h5 read-only orders (isPayEnable 5) can still add photos and save.
                isPayEnable == 5 ->
                    when (view?.id) {
                        R.id.footer_item_layout -> {
                            // Same photo cap of 50 as in the editable branch.
                            isPhoto = true
                            if (photoListAdapter != null) {
                                if (photoListAdapter?.data?.size!! >= 50) {
                                    showToast("您已超过添加图片上限，请删除后再尝试上传")
                                    return
                                }
                            }
                            popupItemAdapter?.setNewData(camera)
                            popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
                        }
                        R.id.orderMenu -> {
                            saveOperation = 0
                            isSaveToNext = false
                            isorderMenuClick = true
                            saveOrderInfo()
                        }
                    }
                // Status "26" orders can only be sent to settlement.
                isPayEnable == 6 -> if (view?.id == R.id.order_pay) {//去结算
                    startActivity(Intent(this, PayActivity::class.java).apply {
                        putExtra("orderId", orderId)
                        putExtra("customerInfo", getCustomerInfo() as Serializable?)
                    })
                }
            }
            // Customer details stay reachable on every locked order.
            if (R.id.header_car_layout == view?.id) {
                if (Key_VisitCustomerDetail){
                    ARouter.getInstance().build("/Car/main")
                        .withString("plateNumber", carInfoResult?.carNo)
                        .withInt("customerId", carInfoResult?.customerId!!)
                        .withInt("carId", carInfoResult?.carId!!)
                        .withBoolean("hide",true)
                        .navigation()
                }else{
                    showMsg("当前用户没有查看客户详情的权限")
                }
            }
        }
    }


    // 按订单类型合计优惠金额：11 取工时，12 取配件
    private fun getBreaks(type: Int): Double {
        // Adds up reduceMoney of the working-time rows (11) or parts rows (12); any other type
        // gives 0.0.
        var orderMoney: Double = 0.0
        when (type) {
            11 -> {
                orderMoney = sourceList
                        .filter { it.orderType == 11 }.sumByDouble {
                            with(it.workingTimeDto) {
                                this?.reduceMoney?.toDouble() ?: 0.0
                            }
                        }
            }
            12 -> {
                orderMoney = sourceList
                        .filter { it.orderType == 12 }.sumByDouble {
                            with(it.partsDto) {
                                this?.reduceMoney?.toDouble() ?: 0.0
                            }
                        }
            }
        }
        return orderMoney
    }

    /**
     * Collects the meal rows that start at index 2 and run until the next title row. An empty
     * result means no meal sits at index 2.
     */
    fun getMealList(): ArrayList<MemberMealDto> {
        val list = ArrayList<MemberMealDto>()
        if (sourceList[2].itemType == 2) {
            val mealDto = sourceList[2].memberMealDto
            if (mealDto != null) {
                list.add(mealDto)
            } else {
                // A meal row without its DTO throws, so every itemType 2 row must carry
                // memberMealDto.
                throw NullPointerException()
            }
            // Meals sit between the meal title and the project title, so the first itemType 1 row
            // ends the scan.
            for (i in 3 until sourceList.size) {
                if (sourceList[i].itemType == 2) {
                    val mealDto = sourceList[i].memberMealDto
                    if (mealDto != null) {
                        list.add(mealDto)
                    } else {
                        throw NullPointerException()
                    }
                } else if (sourceList[i].itemType == 1) {
                    break
                }
            }
        }
        return list
    }

    /**
     * Collects every itemType 6 row from index 2 that carries a working-time DTO; parts rows are
     * skipped by the null check.
     */
    fun getWorkingList(): ArrayList<WorkingTimeDto> {
        val list = ArrayList<WorkingTimeDto>()
        for (i in 2 until sourceList.size) {
            if (sourceList[i].itemType == 6) {//工时

                val workDto = sourceList[i].workingTimeDto
                if (workDto != null)
                    list.add(workDto)
            }
        }
        return list
    }

    private fun showAdvisersDialog() {
        // The first call builds the dialog from groups; later calls reuse and show it.
        doubleWheelDialog?.show()
                ?: if (groups?.size!! > 0) {
                    val map = HashMap<String, List<String>>()
                    val groupList = ArrayList<String>()

                    // Advisers without a group are listed under "未分组".
                    for (g in groups ?: throw NullPointerException()) {
                        val groupName = g.groupName
                        if (groupName != null) {
                            groupList.add(groupName)
                        } else {
                            groupList.add("未分组")
                        }
                    }
                    // toMutableSet keeps the first-seen order of group names while dropping
                    // repeats, so the first wheel lists each group once.
                    val set = groupList.toMutableSet()
                    for (name in set) {
                        val c = ArrayList<String>()
                        for (g2 in groups ?: throw NullPointerException()) {
                            val groupName = g2.groupName
                            if (groupName != null) {
                                if (name == g2.groupName) {
                                    c.add(g2.name
                                            ?: throw NullPointerException())
                                }
                            } else {
                                // Advisers with no group go into the "未分组" entry built above.
                                if (name == "未分组") {
                                    c.add(g2.name
                                            ?: throw NullPointerException())
                                }
                            }
                        }
                        // Groups with no named member are left out of the map.
                        if (c.size > 0) {
                            map.put(name, c)
                        }
                    }

                    doubleWheelDialog = DoubleWheelDialog(this, set.toMutableList(), map)
                    doubleWheelDialog?.let {
                        it.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                            @SuppressLint("SetTextI18n")
                            override fun onSelectDoubleWheelItem(item: List<String>) {
                                // The second wheel value is the adviser name shown as the
                                // inspector.
                                footerQaName?.let { it.text = item[1] }
                            }
                        })
                    }
                }
    }

    @SuppressLint("SetTextI18n")
    private fun showSaleNameDialog() {
        // Same build as showAdvisersDialog, but from portionGroups and writing the receptionist.
        saleDoubleWheelDialog?.show() ?: if (portionGroups?.size!! > 0) {
            val map = HashMap<String, List<String>>()
            val groupList = ArrayList<String>()

            for (g in portionGroups ?: throw NullPointerException()) {
                val groupName = g.groupName
                if (groupName != null) {
                    groupList.add(groupName)
                } else {
                    groupList.add("未分组")
                }
            }
            val set = groupList.toMutableSet()
            for (name in set) {
                val c = ArrayList<String>()
                for (g2 in portionGroups ?: throw NullPointerException()) {
                    val groupName = g2.groupName
                    if (groupName != null) {
                        if (name == g2.groupName) {
                            c.add(g2.name
                                    ?: throw NullPointerException())
                        }
                    } else {
                        if (name == "未分组") {
                            c.add(g2.name
                                    ?: throw NullPointerException())
                        }
                    }
                }
                if (c.size > 0) {
                    map.put(name, c)
                }
            }

            saleDoubleWheelDialog = DoubleWheelDialog(this, set.toMutableList(), map)
            saleDoubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                override fun onSelectDoubleWheelItem(item: List<String>) {
                    // The first pick also fills FULL_NAME when it is empty, so later default sale
                    // names use it.
                    if (FULL_NAME.isNullOrEmpty()) {
                        FULL_NAME = item[1]
                    }
                    footerSaleName?.text = item[1]
                }
            })
        }
    }


    /**
     *  * 获取服务状态 status，默认 4
     */
    private fun getServiceState(): Int {

        // Maps the status button text to the status it moves to: "报价" 4, "施工" 5, "完工" 20, "返工" 5,
        // and anything else 4.
        val orderStatusBtn = findViewById<TextView>(R.id.order_status_btn)
        return when (orderStatusBtn.text) {
            "报价" -> 4
            "施工" -> 5
            "完工" -> 20
            "返工" -> 5
            else -> 4
        }
    }

    /**
     * 按当前服务状态查询通知设置
     */
    private fun setOrderStatus() {
        // Asks for the notify settings of the status the button moves to; the reply shows the
        // confirm prompt.
        requestNotifySetting(getServiceState())
    }

    /**
     *确定信息
     */
    fun saveOrderInfo() {
        // An empty VIN skips the format and duplicate checks.
        if (headerVinCodeText?.text.isNullOrEmpty()) {
            checkInput()
            return
        }

        // A valid VIN is checked against other cars first; checkVinExist runs checkInput only when
        // it is free or already this car's.
        if (CarInfoValidateUtil.isVin(headerVinCodeText?.text.toString().trim(), VIN_REGEX_RULE)) {
            val vipCustomerDto = VipCustomerDto(headerVinCodeText?.text.toString().trim(), 1)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(vipCustomerDto))

            dialog!!.show()
            mPresenter?.checkVinExist(body)
        } else showMsg("VIN码格式不正确")
    }

    /**
     * 查询状态及短信通知接口
     */
    private fun requestNotifySetting(type: Int) {
        // Without a connection, no request is made and the user is told.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val notifySettingDto = GetNotifySettingDto(orderId, type)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(notifySettingDto))
        mPresenter?.queryNotifySetting(body)
    }

    /**
     * 查询所有服务顾问
     */
    private fun getAllAdvisers() {
        // The reply fills groups and then loads the order through initRequest.
        val baseRequest = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(baseRequest))
        mPresenter?.queryAdvisers(body)
    }

    /**
     * 查询服务顾问
     */
    private fun getPortionAdvisers() {
        // Requests the receptionist candidates with the value 1.
        val baseRequest = PortionAdvisersDto(1)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(baseRequest))
        mPresenter?.queryPortionAdvisers(body)
    }

    /**
     * VIN码和车牌采集
     */
    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, ALBUMCODE)
    }

    fun openMoreAlbum() {
        // Picks up to 9 images at once; each is uploaded on return.
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(false)  //设置是否单选
                .canPreview(true) //是否可以预览图片
                .setMaxSelectCount(9) // 图片的最大选择数量，小于等于0时，不限数量。
                .start(this, OPEN_MORE_ALBUM) // 打开相册
    }

    fun openCamera() {
        //启动相机
        CameraTool.capture(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the technician picker opened after a dispatch save; any reply with RESULT_OK
        // reloads the order.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            val reportId = data?.getIntExtra("reportId", 0)
            reportId?.let {
                clearKeyValue()
                start()
            }
        } else if (requestCode == OPEN_MORE_ALBUM && resultCode == RESULT_OK) {
            // Each selected image is compressed and uploaded on its own.
            val list = data?.getStringArrayListExtra("select_result")
            if (list != null) {
                for (picName in list) {
                    uploadAlbumFile(picName)
                }
            }
        } else if (requestCode == ALBUMCODE && resultCode == RESULT_OK) {
            // getPicUrl resolves the picked URI to a file path, which must be non-null.
            uploadAlbumFile(
                getPicUrl(data)!!
            )
        } else if (requestCode == Constant.CAPTURE && resultCode == RESULT_OK) {
            // The camera result carries no data; the photo is read from CameraTool.picFile.
            uploadCaptureFile()
        } else if (requestCode == CHOOSE && resultCode == RESULT_OK) {//切换车辆信息
            val carNo = data?.getStringExtra("carNo")//返回的车牌号
            // Only a different plate reloads the customer; the current customer id stays and the
            // unsettled-order check runs for the new plate.
            if (!carInfoResult?.carNo?.equals(carNo)!! && carNo != null) {//车牌号不同时查询新的客户车辆信息
                requestCardInfo(
                    carNo,
                    carInfoResult?.customerId!!
                )//查询新的车辆信息
                // Starts the customer-switch flow so the discount replies compare rather than
                // insert.
                isChooseCustomerInfo = true
                queryUndoOrder(carNo)
            }
        } else if (requestCode == WORKINGTIME && resultCode == RESULT_OK) {//工时
            // Picked working-time items are merged or queued for their discounts.
            doWorkingTime(data?.getSerializableExtra("list_working_model") as ArrayList<WorkingTimeDto>)
        } else if (requestCode == PARTS && resultCode == RESULT_OK) {//配件
            doPartList(data?.getSerializableExtra("parts_model") as ArrayList<PartsDto>)
        } else if (requestCode == ADDITIONAL && resultCode == RESULT_OK) {//附加项
            doAddition(data?.getSerializableExtra("addition_model") as ArrayList<AdditionDto>)
        } else if (requestCode == MEMBERMEAL && resultCode == RESULT_OK) {
            doMemberMeal(data?.getSerializableExtra("meal") as ArrayList<MemberMealDto>)
        } else if (requestCode == ADDITIONEDIT && resultCode == RESULT_OK) {//附加项编辑
            // Edited rows return with the position they were opened from; -1 means the extra was
            // missing.
            doAdditionEdit(
                data?.getSerializableExtra("addition") as OrderBean,
                data!!.getIntExtra("position", -1)
            )
        } else if (requestCode == PARTSEDIT && resultCode == RESULT_OK) {//配件编辑
            doPartsEdit(
                data?.getSerializableExtra("parts_edit") as OrderBean,
                data!!.getIntExtra("position", -1)
            )
        } else if (requestCode == WORKINGEDIT && resultCode == RESULT_OK) {//工时编辑
            doWorkingTimeEdit(
                data?.getSerializableExtra("working_time_edit") as OrderBean,
                data!!.getIntExtra("position", -1)
            )
        } else if (requestCode == SERVICE_OUTSTORAGE && resultCode == RESULT_OK) {
            clearKeyValue()
            start()
        } else if (requestCode == VINCODE && resultCode == RESULT_OK) {
            // A scanned VIN fills the field and the car is looked up by VIN directly.
            val vinCode = data?.getStringExtra("vinResult")
            headerVinCodeText?.setText(vinCode)
            // Cleared so later typing triggers the automatic lookup again.
            byScanVIN = false
            val searchCarDto = VinSearchCarDto(vinCode)
            val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(searchCarDto)
            )
            mPresenter?.queryCarByVin(body)
        } else if (requestCode == TAXES && resultCode == RESULT_OK) {
            val taxes = data?.getDoubleExtra("taxes", 0.0) ?: 0.0
            taxRate = data?.getDoubleExtra("taxRate", 0.0) ?: 0.0
            // Only the change in tax reaches the subtotal and bottom total. Old tax "¥5.00" and
            // new tax 8.0 give +3.0.
            val cost =
                taxes - footerTaxes!!.text.subSequence(1, footerTaxes!!.text.length).toString()
                    .toDouble()
            setCostPrice(BigDecimal(cost), false, -1)
            footerTaxes?.text = "${'\u00A5'}$taxes"
            val totalPrice =
                cost + findViewById<TextView>(R.id.order_bottom_total_price).text.toString().toDouble()
            // The bottom total is rounded half up to 2 places after adding the change.
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(totalPrice).setScale(2, 4).toString()
        } else if (requestCode == MANAGEMENT && resultCode == RESULT_OK) {
            // Both rates and both fees are replaced by the management screen's result.
            smcRate = data?.getDoubleExtra("PartManagement", 0.0) ?: 0.0
            pmcRate = data?.getDoubleExtra("WorkingManagement", 0.0) ?: 0.0
            partsManagementMoney = data?.getDoubleExtra("PartPrice", 0.0) ?: 0.0
            workingManagementMoney = data?.getDoubleExtra("WorkingPrice", 0.0) ?: 0.0
            // Like the taxes branch, only the change in total management fee reaches the subtotal
            // and bottom total.
            val cost = partsManagementMoney + workingManagementMoney - footerManagement!!.text.subSequence(
                1,
                footerManagement!!.text.length
            ).toString().toDouble()
            setCostPrice(BigDecimal(cost), false, -1)
            footerManagement?.text =
                "${'\u00A5'}${partsManagementMoney + workingManagementMoney}"
            val totalPrice =
                cost + findViewById<TextView>(R.id.order_bottom_total_price).text.toString().toDouble()
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(totalPrice).setScale(2, 4).toString()
        } else if (requestCode == 707 && resultCode == RESULT_OK) {//选择多个员工
            // Several employees come back as a list and are joined with "、", so ["A","B"] becomes
            // "A、B".
            val list = data?.getSerializableExtra("multipleEmployees") as MutableList<String>
            if (list != null && list.size > 0) {
                val string = StringBuilder()
                for (i in list.indices) {
                    if (i != list.size - 1) {//从名单中取出，用"、"分隔
                        string.append(list[i]).append("、")
                    } else {
                        string.append(list[i])
                    }
                }
                val employees = string.toString()
                setSourceBatchDispatching(employees)
            }
        }
    }

    /**
     * Re-checks discounts for every working-time and parts row on the order after the customer
     * changed.
     */
    internal fun refreshSourceList() {
        isChooseCustomerInfo = false
        tempWorkingList = ArrayList()
        tempPartsList = ArrayList()
        for (j in sourceList) {
            if (j.orderType != null && j.orderType!!.toInt() == 11) {
                tempWorkingList?.add(j.workingTimeDto!!)
            } else if (j.orderType != null && j.orderType!!.toInt() == 12) {
                tempPartsList?.add(j.partsDto!!)
            }
        }
        // With no project rows the flag stays false and nothing is requested.
        if (tempWorkingList!!.size != 0) {
            isChooseCustomerInfo = true
        } else if (tempPartsList!!.size != 0) {
            isChooseCustomerInfo = true
        }
        // The working percent is queried when at least one working-time row exists; parts alone
        // query the parts percent.
        if (isChooseCustomerInfo && tempWorkingList!!.size != 0) {
            queryWorkingPercent()
        } else if (isChooseCustomerInfo) {
            queryPartsPercent()
        }
    }

    /**
     * 批量派工
     */
    private fun setSourceBatchDispatching(employees: String) {
        // Gives every working-time row the same technician string.
        for (j in sourceList) {
            if (j.orderType != null && j.orderType!!.toInt() == 11) {
                j.workingTimeDto?.doItName = employees
            }
        }
        orderTimeAdapter?.notifyDataSetChanged()
    }


    /** 工时 */
    private fun doWorkingTimeEdit(orderBean: OrderBean, position: Int) {
        //判断工时是否相等
        for (index in sourceList.indices) {
            // Another row with the same working-time id rejects the edit.
            if (orderBean.workingTimeDto?.id == sourceList[index].workingTimeDto?.id && position != index) {
                showMsg("该工时已存在，请重新选择工时")
                return
            }
        }

        //老数据
        val oldPrice: Double = 0.0 - sourceList[position].workingTimeDto?.price?.multiply(
            sourceList[position].workingTimeDto?.number!!
        )
            ?.multiply(sourceList[position].workingTimeDto?.percent)
            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
            ?.subtract(sourceList[position].workingTimeDto?.reduceMoney ?: BigDecimal.ZERO)
            .toString().toDouble()
        // Change in the net amount is the new amount minus the old. Price 100, number 1, percent
        // 100, old reduction 0 and new reduction 10 give a price change of -10 and a reduction
        // change of 10.
        val oldReduceMoney: Double = 0.0 - (sourceList[position].workingTimeDto?.reduceMoney?.toDouble() ?: 0.0)
        //新数据，与老数据的差额
        val price: Double = oldPrice +
            orderBean.workingTimeDto?.price?.multiply(orderBean.workingTimeDto?.number!!)
                ?.multiply(orderBean.workingTimeDto?.percent)
                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                ?.subtract(orderBean.workingTimeDto?.reduceMoney ?: BigDecimal.ZERO)!!.toDouble()
        val reduceMoney: Double = oldReduceMoney + (orderBean.workingTimeDto?.reduceMoney?.toDouble() ?: 0.0)

        //记录被替换工时的项目id
        val oldProjectId = sourceList[position].workingTimeDto?.projectId
        // Replacing a saved item with a different one queues the old project id for deletion.
        if (sourceList[position].workingTimeDto?.id != orderBean.workingTimeDto?.id && oldProjectId != null && oldProjectId != 0) {
            projectDeleteIds.add(oldProjectId)
        }
        // The edited row replaces the old one in place.
        sourceList[position] = orderBean

        orderTimeAdapter?.notifyDataSetChanged()

        // The bottom total moves by the net change: -10 in the example.
        setTotalPrice(BigDecimal(price.toString()), false)
        // With a reduction change, the category moves by net change plus reduction change and the
        // breaks by the reduction change. In the example working changes by 0 and breaks rise by
        // 10.
        if (reduceMoney == 0.0) {
            setCostPrice(BigDecimal(price.toString()), false, 11)
        } else if (price != 0.0) {
            //减免金额有变化时，另行记录减免差额
            val sum = BigDecimal(price.toString()).add(BigDecimal(reduceMoney))
            setCostPrice(sum, false, 11)
            setCostPrice(BigDecimal(reduceMoney), true, 13)
        }
    }


    /** 配件 */
    private fun doPartsEdit(orderBean: OrderBean, position: Int) {
        //找到配件的开始位置  itemType = 6 且 orderType == 11

        var positionBegin = 0

        // Searches back from the row for the working-time row that owns it; 0 is used when none is
        // found.
        for (index in position downTo 0) {
            if (sourceList[index].itemType == 6 && sourceList[index].orderType == 11) {
                positionBegin = index
                break
            }
        }
        //找到配件的结束位置
        var positionEnd = sourceList.size - 1
        // Searches forward for the next working-time row; the last index is used when none is
        // found.
        for (index in position until sourceList.size) {
            if (sourceList[index].itemType == 6 && sourceList[index].orderType == 11) {
                positionEnd = index
                break
            }
        }

        // A duplicate parts id is only refused within the same working-time group.
        for (index in positionBegin + 1 until positionEnd) {
            if ((orderBean.partsDto?.id == sourceList[index].partsDto?.id && index != position)) {
                showMsg("该配件已存在，请重新选择配件")
                return
            }
        }

        //老数据
        val oldPrice: Double = 0.0 -
            (sourceList[position].partsDto?.balanceSumCostPrice?.multiply(
                sourceList[position].partsDto?.selectNumber!!.multiply(
                    sourceList[position].partsDto?.percent
                )
            )
                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                ?.subtract(sourceList[position].partsDto?.reduceMoney ?: BigDecimal.ZERO)).toString().toDouble()
        // Parts change uses balance cost × number × percent / 100 minus the reduction, for both
        // old and new rows.
        val oldReduceMoney: Double = 0.0 - (sourceList[position].partsDto?.reduceMoney?.toDouble() ?: 0.0)

        //新数据，与老数据的差额
        //结算单价*数量*系数=最终金额
        val price: Double = oldPrice +
            (orderBean.partsDto?.balanceSumCostPrice?.multiply(orderBean.partsDto?.selectNumber!!)
                ?.multiply(orderBean.partsDto?.percent)
            )?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                ?.subtract(orderBean.partsDto?.reduceMoney ?: BigDecimal.ZERO).toString().toDouble()
        // Reduction change drives the breaks footer exactly as in doWorkingTimeEdit.
        val reduceMoney: Double = oldReduceMoney + (orderBean.partsDto?.reduceMoney?.toDouble() ?: 0.0)


        // The edited row replaces the old one in place.
        sourceList[position] = orderBean

        orderTimeAdapter?.notifyDataSetChanged()

        setTotalPrice(BigDecimal(price.toString()), false)
        if (reduceMoney == 0.0) {
            setCostPrice(BigDecimal(price.toString()), false, 12)
        } else if (price != 0.0) {
            //减免金额有变化时，另行记录减免差额
            val sum = BigDecimal(price.toString()).add(BigDecimal(reduceMoney))
            setCostPrice(sum, false, 12)
            setCostPrice(BigDecimal(reduceMoney), true, 13)
        }
    }

    /** 附加费用 */
    private fun doAdditionEdit(orderBean: OrderBean, position: Int) {
        //老数据
        val oldTotal = BigDecimal.ZERO.subtract(
            sourceList[position].additionDto?.price?.multiply(
                sourceList[position].additionDto?.number!!.multiply(
                    BigDecimal(sourceList[position].additionDto?.percent!!)
                )
                    .divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
            )
        )
        //新数据
        val newTotal = orderBean.additionDto?.price?.multiply(orderBean.additionDto?.number!!)
            ?.multiply(BigDecimal(orderBean.additionDto?.percent!!))
            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)


        // Change is new minus old amount, each price × number × percent / 100. Price 50, percent
        // 100 and number 2 → 3 adds 50.00.
        val sum = oldTotal.add(newTotal)

        // The edited row replaces the old one, and the surcharge footer and total move by the
        // change.
        sourceList[position] = orderBean

        orderTimeAdapter?.notifyDataSetChanged()
        //更新总费用
        setTotalPrice(sum, false)
        setCostPrice(sum, false, 8)
    }

    /**
     * 上传图片
     */
    private fun uploadAlbumFile(albumFilePath: String) {
        try {
            val file = File(albumFilePath)
            // The picked image is compressed at quality 80 to a time-stamped PNG before upload.
            val compressFilePath = CameraTool.compressImageAndSave(
                Constant.ROOT_PATH + "/RenbeRa/Photos",
                file.absolutePath,
                "Compressed" + System.currentTimeMillis() + ".png",
                80
            )


            //压缩后的文件
            val compressFile = File(compressFilePath)
            // The reply arrives in the observer below, and only a success with a picture URL adds
            // a photo.
            UploadRetrofitClient.getInstance().upLoadFile(
                "https://api.repairshop.example/service/v1/ServiceRecord/FileUp",
                compressFile,
                object : FileUploadObserver<ResponseBody>() {
                    override fun onProgress(progress: Int) {}

                    override fun onUpLoadSuccess(t: ResponseBody?) {
                        val type = object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
                        val uploadResp =
                            UploadResponseCovert.JSONTOBean(
                                t!!,
                                type
                            ) as HttpResult<FileUpResultDto>

                        // A new photo is added with id 0 and stateId 0; the save request sends it
                        // as a new image.
                        if (uploadResp.code == HttpStatus.Success) {
                            if (uploadResp.biz.picUrl.isNullOrEmpty()) {
                                return
                            }
                            photoListAdapter?.addData(
                                ReceivingCarList(
                                    0,
                                    uploadResp.biz.picUrl!!,
                                    0,
                                    0,
                                    0
                                )
                            )
                        }
                    }

                    // Failures are reported to CrashReport besides the toast.
                    override fun onUpLoadFail(e: Throwable?) {
                        showToast(this@OrderTimeActivity, "上传失败，请重新上传")
                        CrashReport.postCatchedException(e)

                    }
                })
        } catch (e: Exception) {
            // Errors while preparing the file show the same toast.
            showToast(this, "上传失败，请重新上传")
        }


    }

    /**
     *成功调取到摄像头后走上传照片流程
     */
    private fun uploadCaptureFile() {
        // Unlike the album path, camera uploads show the loading dialog until the reply arrives.
        dialog?.show()

        try {
            // Compresses the captured file into the photo folder under a "Compressed" name.
            val file = File(CameraTool.picFile.absolutePath)
            //压缩图片，并保存到手机
            val compressImageAndSave = CameraTool.compressImageAndSave(
                "${Constant.ROOT_PATH}/RenbeRa/Photos",
                file.absolutePath, "Compressed${CameraTool.picFile.name}", 80
            )
            val uploadFile = File(compressImageAndSave)
            // The original capture is deleted once the compressed copy exists.
            if (CameraTool.picFile.exists()) {
                CameraTool.picFile.delete()
            }

            UploadRetrofitClient.getInstance()
                .upLoadFile("https://api.example/service/v1/ServiceRecord/FileUp", uploadFile, object : FileUploadObserver<ResponseBody?>() {

                    override fun onProgress(progress: Int) {

                    }

                    override fun onUpLoadSuccess(t: ResponseBody?) {
                        // The dialog is closed before the reply is read.
                        dialog?.dismiss()
                        val type = object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
                        val result = UploadResponseCovert.JSONTOBean(
                            t!!,
                            type
                        ) as HttpResult<FileUpResultDto>
                        if (result.code == HttpStatus.Success) {
                            if (result.biz.picUrl.isNullOrEmpty()) return
                            photoListAdapter?.addData(
                                ReceivingCarList(0, result.biz.picUrl!!, 0, 0, 0)
                            )
                        }
                    }

                    // Failures close the dialog and show a toast.
                    override fun onUpLoadFail(e: Throwable?) {
                        dialog?.dismiss()
                        showToast("上传失败，请重新上传")
                    }
                })
        } catch (e: Exception) {
            dialog?.dismiss()
            showToast("上传失败，请重新上传")
        }
    }

    /**
     * 处理套餐项目
     */
    private fun doMemberMeal(partsList: ArrayList<MemberMealDto>) {
        // Merges picked meals into the meal block. Already present meals take the new id and sale
        // name, and new ones are inserted and priced.
        var totalFee = BigDecimal.ZERO
        val size = sourceList.size
        //查询到套餐后面那个索引
        var tempInsert = 0
        // The insert point is the first title row after index 1, which is the project title below
        // the meal block.
        run outer@{
            for (i in 2 until size) {
                if (sourceList[i].itemType == 1) {
                    tempInsert = i
                    return@outer
                }
            }
        }

        // deleteIndex counts matched meals so that the new ones still land one after another.
        var deleteIndex: Int = 0
        var mealIndex: Int = 0
        for (mealDto in partsList) {
            var isHas = false
            // A meal counts as present when its serviceName equals a meal row's; the comparison is
            // case-sensitive.
            outer@ for (item in sourceList) {
                val itemType = item.itemType
                //判断除了套餐索引后面的有没有相同的项目
                if (itemType == 2) {
                    if (item.memberMealDto?.serviceName.equals(mealDto.serviceName, false)) {
                        //直接替换已经存在的项目
                        item.memberMealDto?.id = mealDto.id
                        item.memberMealDto?.saleName = mealDto.saleName
                        // With picked meals A (new), B (present) and C (new), A goes to the insert
                        // point and C right after it.
                        deleteIndex++
                        isHas = true
                        break@outer
                    }
                }
            }

            if (!isHas) {
                //选中项目的原价相加
                totalFee = totalFee.add(mealDto.price)
                // A missing sale name takes the footer receptionist or FULL_NAME when key "47" is
                // on, and an empty string otherwise.
                if (mealDto.saleName.isNullOrEmpty()) {
                    mealDto.saleName = if (isEditSaleName) {
                        setSaleName()
                    } else {
                        ""
                    }
                }
                // Meals bound to a car get the current car id added to carIds.
                if (mealDto.isBindCar) {
                    if (null != carInfoResult?.carId) {
                        if (mealDto.carIds == null) {
                            mealDto.carIds = arrayListOf()
                        }
                        (mealDto.carIds as MutableList<Int>?)?.add(carInfoResult?.carId!!)
                    }
                }
                val orderBean = OrderBean(2, mealDto)
                // Inserting before the project title keeps the meals inside the meal block.
                sourceList.add(tempInsert + mealIndex - deleteIndex, orderBean)
                // Re-adding a meal that was queued for deletion on a saved order takes it back out
                // of mealDeleteIds.
                if (orderId != 0) {
                    if (mealDeleteIds.size > 0) {
                        if (mealDeleteIds.contains(orderBean.memberMealDto?.id)) {
                            mealDeleteIds.remove(orderBean.memberMealDto?.id!!)
                        }

                    }
                }
            }
            // Counts every picked meal, matched or new, so the insert offsets line up.
            mealIndex++
        }
        // Only new meals add to the bottom total; meals never touch the footer categories.
        setTotalPrice(totalFee, false)
        orderTimeAdapter?.notifyDataSetChanged()
    }

    /**
     * 处理附加收费项目
     */
    private fun doAddition(partsList: ArrayList<AdditionDto>) {
        // Adds the new additional items' amount to the total and the surcharge footer.
        val totalFee = setAddition(partsList)
        setTotalPrice(totalFee, false)
        setCostPrice(totalFee, false, 8)
        orderTimeAdapter?.notifyDataSetChanged()
    }

    /**
     * 把附加收费项目合并到列表中，返回新增的金额
     */
    private fun setAddition(partsList: ArrayList<AdditionDto>): BigDecimal {
        // Merges picked additional items into the list and returns the amount they add.
        var totalFee = BigDecimal.ZERO
        val size = sourceList.size
        for ((index, addition) in partsList.withIndex()) {
            var isHas = false
            // The additional-items header (itemType 7) is appended once, when the list does not
            // yet end with an item.
            if (index == 0) {
                if (sourceList.size > 0) {
                    if (sourceList[size - 1].itemType != 8) {
                        val orderBean = OrderBean(7)
                        sourceList.add(orderBean)
                    }
                } else {
                    val orderBean = OrderBean(7)
                    sourceList.add(orderBean)
                }
            }
            // The footer totals become visible as soon as something is added.
            if (footerTotalLayout?.visibility == View.GONE)
                footerTotalLayout?.visibility = View.VISIBLE

            // Picked items always start at 100 percent.
            addition.percent = 100

            for (item in sourceList) {
                if (item.itemType == 8) {
                    if (item.additionDto?.id == addition.id) {
                        // A present item grows by the picked number, and only the added number is
                        // priced. Price 20 with 2 more units adds 40.00.
                        item.additionDto?.number = item.additionDto?.number?.add(addition.number)!!
                        totalFee = totalFee.add(
                            item.additionDto?.price
                                ?.multiply(addition.number)
                                ?.multiply(BigDecimal(item.additionDto?.percent!!))
                                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                        )
                        isHas = true
                        break
                    }
                }
            }

            // New items are appended at the end of the list after the header.
            if (!isHas) {
                val orderBean = OrderBean(8, addition)
                totalFee = totalFee.add(
                    addition.price
                        ?.multiply(addition.number)
                        ?.multiply(BigDecimal(addition.percent))
                        ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                )
                sourceList.add(orderBean)
            }
        }
        return totalFee
    }

    /**
     * 处理备件项目
     */
    private fun doPartList(partsList: ArrayList<PartsDto>) {
        // Merges picked parts under the working-time row the user tapped. New parts are queued for
        // a discount query before they are inserted.
        var totalFee = BigDecimal.ZERO
        var discountTotalFee = BigDecimal.ZERO
        var isSend = false
        tempInsertIndex = 0
        tempPartsList = arrayListOf()
        // Searches up from the tapped row for its working-time row; index 0 is used when there is
        // none.
        for (index in clickItemPosition downTo 0) {
            val item = sourceList[index]
            //判断点击项目的上部项目有没有
            if (item.itemType == 6) {
                if (item.orderType == 11) {
                    tempInsertIndex = index
                    break
                }
            }
        }
        for ((parentIndex, parts) in partsList.withIndex()) {
            var isHas = false
            var childIndex = tempInsertIndex + 1
            // Only parts rows between the working-time row and the tapped row are checked for the
            // same id.
            if (tempInsertIndex + 1 <= clickItemPosition) {
                inner@ for (i in childIndex..clickItemPosition) {
                    val item = sourceList[i]
                    if (item.itemType == 6) {
                        if (item.orderType == 12) {
                            val partsDto = item.partsDto
                            if (partsDto?.id == parts.id) {
                                // A present part grows by the picked number, and only the added
                                // units are priced: cost × added units × percent × weight / 100
                                // minus the reduction.
                                partsDto.selectNumber = partsDto.selectNumber.add(parts!!.selectNumber)
                                partsDto.id = parts.id
                                partsDto.statusId = parts.statusId
                                parts.partWeight = BigDecimal.ONE
                                totalFee = totalFee.add(
                                        partsDto.balanceSumCostPrice?.multiply(parts.selectNumber)
                                                ?.multiply(partsDto.percent.multiply(parts!!.partWeight))?.divide(
                                                        BigDecimal(100),
                                                        2,
                                                        BigDecimal.ROUND_HALF_UP
                                                )?.subtract(parts.reduceMoney?: BigDecimal.ZERO))
                                // Reductions of merged parts are tracked apart so the footer can
                                // show them as breaks.
                                discountTotalFee = discountTotalFee.add(parts.reduceMoney?: BigDecimal.ZERO)
                                isHas = true
                                break@inner
                            }
                        }
                    }
                }
            }

            // New parts start at charge "自费" with weight 1 and wait in tempPartsList.
            if (!isHas) {
                isSend = true
                parts.salesName = if (isEditSaleName) {
                    setSaleName()
                } else {
                    ""
                }
                parts.charge = "自费"
                parts.partWeight = BigDecimal.ONE
                tempPartsList?.add(parts)
            }
        }

        // New parts are inserted by queryPartPercentSuccess; a merge alone only needs a refresh.
        if (isSend) {
            queryPartsPercent()
        } else {
            orderTimeAdapter?.notifyDataSetChanged()
        }

        setTotalPrice(totalFee, false)
        // Without a reduction the parts footer moves by the net amount; otherwise by net +
        // reduction, with the reduction added to breaks.
        if (discountTotalFee == BigDecimal.ZERO) {
            setCostPrice(totalFee, false, 12)
        } else {
            setCostPrice(totalFee.add(discountTotalFee), false, 12)
            setCostPrice(discountTotalFee, true, 13)
        }
    }
    /**
     * 查询项目备件的可以加减的百分比
     */
    private fun queryPartsPercent() {
        // In the customer-switch flow the dialog is left alone, so this request does not show it
        // again.
        if (!isChooseCustomerInfo){
            dialog?.show()
        }
        val list = mutableListOf<PartsIdRequestDto>()
        tempPartsList!!.forEach {
            list.add(PartsIdRequestDto(it.id, 0))
        }
        // Both customer and car ids must be loaded, or the !! throws.
        val partsPercentRequestDto =
                PartsPercentRequestDto(
                        carInfoResult?.customerId!!,
                        carInfoResult?.carId!!,
                        list
                )
        val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(partsPercentRequestDto)
        )
        mPresenter?.queryPartPercent(body)

    }

    private fun isCommonProjectVisable(): Boolean {
        // True while the common-project row (itemType 3) is in the list.
        sourceList.forEach { if (it.itemType == 3) return true }
        return false
    }


    private fun setSaleName(): String {
        val saleName = footerSaleName?.text?.trim().toString()
        // A blank footer sale name falls back to FULL_NAME.
        return if (saleName.isEmpty()) {
            FULL_NAME
        } else {
            saleName
        }
    }


    /**
     * Merges picked working-time items with rows of the same name and queues new ones for a
     * discount query, placing them after the last project row.
     */
    private fun doWorkingTime(listWorkingModel: ArrayList<WorkingTimeDto>) {
        tempInsertIndex = 0
        tempWorkingList = ArrayList()
        var workingTotal = BigDecimal.ZERO
        var costPrice = BigDecimal.ZERO
        var isNewWorkingTime = false
        if (sourceList.size>0){
            for (i in sourceList.size - 1 downTo 0) {
                // Without project rows, new items go after the common-project row when it is
                // shown, or else after the last title row.
                if ((sourceList[i].itemType == 6) || if (isCommonProjectVisable()) (sourceList[i].itemType == 3) else (sourceList[i].itemType == 1)) {
                    tempInsertIndex = i
                    break
                }
            }
            listWorkingModel.forEach { workingTimeDto ->
                var isContains = false
                for (orderBean in sourceList) {
                    if (orderBean.itemType == 6 && orderBean.orderType == 11) {
                        val workingTimeDelete = orderBean.workingTimeDto
                        // Rows are matched by name, not id, so the same item under another id
                        // merges.
                        if (workingTimeDelete?.name.equals(workingTimeDto.name)) {
                            isContains = true
                            if (workingTimeDto.isMeal) {
                                workingTimeDelete?.id = workingTimeDto.id
                                workingTimeDelete?.isMeal = workingTimeDto.isMeal
                            }
                            // A merged row takes the picked id and statusId and adds the picked
                            // number to its own.
                            workingTimeDelete!!.number = workingTimeDelete.number!!.plus(workingTimeDto.number!!)
                            workingTimeDelete.id = workingTimeDto.id
                            workingTimeDelete.statusId = workingTimeDto.statusId
                            // Only the added units are priced, using the row's own price, percent
                            // and weight. Price 100, 1 added unit, percent 90 and weight 1 add
                            // 90.00.
                            val summary = workingTimeDelete.price?.times(workingTimeDto.number!!)?.times(workingTimeDelete.percent.times(if (workingTimeDelete.enableCarLevelWeight) workingTimeDelete.labourWeight!! else BigDecimal.ONE))?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)?.subtract(workingTimeDelete.reduceMoney?: BigDecimal.ZERO)
                            workingTotal = workingTotal.add(summary)
                            break
                        }
                    }
                }

                // New items start at charge "自费" and labourWeight 1.
                if (!isContains) {
                    workingTimeDto.salesName = if (isEditSaleName) setSaleName() else ""
                    workingTimeDto.charge = "自费"
                    workingTimeDto.labourWeight = BigDecimal.ONE
                    tempWorkingList?.add(workingTimeDto)
                    isNewWorkingTime = true
                }
            }
            if (footerTotalLayout != null &&(footerTotalLayout?.visibility == View.GONE)) footerTotalLayout?.visibility = View.VISIBLE

            // New items are inserted by queryPriceAndPercentSuccess; merges only need a refresh.
            if (isNewWorkingTime) queryWorkingPercent() else orderTimeAdapter?.notifyDataSetChanged()

            setTotalPrice(workingTotal, false)

            // costPrice stays zero in this method, so the working footer moves by workingTotal.
            if (costPrice != BigDecimal.ZERO) {
                val newPrice = workingTotal.plus(costPrice)
                setCostPrice(newPrice, false, 11)
                setCostPrice(costPrice, true, 13)
            } else {
                setCostPrice(workingTotal, false, 11)
            }
        }
    }

    private fun queryWorkingPercent() {
        // Nothing is requested without new items or without the car and customer ids.
        if (tempWorkingList!!.size > 0 && carInfoResult?.carId != null && carInfoResult?.customerId != null) {
            dialog?.show()
            val ids = ArrayList<Int>()
            tempWorkingList!!.forEach {
                ids.add(it.id)
            }
            val param = WorkingPercentRequestDto(ids, carInfoResult?.carId, carInfoResult?.customerId)
            val requestBody: RequestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(param)
            )
            mPresenter?.queryPriceAndPercent(requestBody)
        }
    }

    /**
     * The bottom total has no currency sign and is parsed as it stands: "100.00" plus 25.5 gives
     * "125.50".
     */
    fun setTotalPrice(price: BigDecimal, isDelete: Boolean) {
        if (isDelete) {
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        } else {
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    /**
     * Moves one footer category and the subtotal by price. Types 11 working, 12 parts and 8
     * surcharge add or subtract as isDelete says; 13 breaks runs the other way; any other type
     * changes only the subtotal.
     */
    fun setCostPrice(price: BigDecimal, isDelete: Boolean, orderType: Int) {
        when(orderType) {
            11 -> footerWorking?.let {
                val value = it.text.toString().substring(1, it.text.length)
                it.text = "¥" + (if (isDelete) BigDecimal(value).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() else BigDecimal(value).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            }
            12 -> footerParts?.let {
                val value = it.text.toString().substring(1, it.text.length)
                it.text = "¥" + (if (isDelete) BigDecimal(value).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() else BigDecimal(value).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            }
            8 -> footerSurcharge?.let {
                val value = it.text.toString().substring(1, it.text.length)
                it.text = "¥" + (if (isDelete) BigDecimal(value).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() else BigDecimal(value).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            }
            // Breaks rise when isDelete is true, while the subtotal drops by the same price, so a
            // reduction shows as a positive break.
            13 -> footerBreaks?.let {
                val value = it.text.toString().substring(1, it.text.length)
                it.text = "¥" + (if (isDelete) BigDecimal(value).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() else BigDecimal(value).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            }
        }
        // The subtotal always follows isDelete. "¥10.00" plus 5 becomes "¥15.00".
        footerSubtotal?.let {
            val value = it.text.toString().substring(1, it.text.length)
            it.text = "¥" + (if (isDelete) BigDecimal(value).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() else BigDecimal(value).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
        }
    }

    /** 设置全部的时间选择器 */
    private fun setAllSelectTime(textView: ContainerView?) {
        // The dialog's listener writes the picked date and time into the given field.
        val dateDialog = DateDialog(this)
        dateDialog.setSelectDateListener(SelectDateTimeListener(textView))
    }

    /** 设置时间的时间选择器 */
    private fun setSelectTime(textView: ContainerView?) {
        // The date-only dialog is used for expiry and next-maintenance dates.
        val dateDialog = OnlyDateDialog(this)
        dateDialog.setSelectDateListener(SelectTimeListener(textView))
    }

    /**
     * Resolves a picked image URI to a file path through the DATA column, and falls back to the
     * URI path when no cursor is returned.
     */
    fun getPicUrl(data: Intent?): String? {
        var pathResult: String?
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        val uri = data?.data

        val cursor =
            uri?.let { contentResolver.query(it, filePathColumn, null, null, null) }

        if (cursor != null) {
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            pathResult = cursor.getString(columnIndex)
            cursor.close()
        } else {
            pathResult = data?.data!!.path  // 获取图片文件路径
        }
        return pathResult
    }

    /**
     * Only this full adviser list continues startup, through initRequest.
     */
    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {
            groups = data.biz.toMutableList()
            // Rebuilds groupList from the newly loaded advisers.
            groupList.clear()
            groups!!.forEach {
                groupList.add(it)
            }
            // A new order defaults the receptionist to FULL_NAME; saved orders fill it from their
            // data.
            footerSaleName?.text = if (orderId == 0) FULL_NAME else ""
            initRequest()
        }
    }

    /**
     * A failed adviser list stops the startup chain with the dialog dismissed.
     */
    override fun queryAdvisersFailure() {
        dialog?.dismiss()
    }

    /**
     * Candidate list used only by the receptionist picker.
     */
    override fun queryPortionAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {
            portionGroups = data.biz.toMutableList()
        }
    }

    override fun queryPortionAdvisersFailure() {
        dialog?.dismiss()
    }

    /**
     * Runs once the server confirms the order status is current, repeating the pay-click checks
     * for existing orders.
     */
    override fun checkServiceRecordStatusSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        // Rework orders pay through PayActivity directly; other orders use orderPayClick.
        if (isPayEnable == 3) {
            if (isInsurance) {
                val insuranceMessage = getInsuranceMsg()
                if (!insuranceMessage.isNullOrEmpty()) {
                    showMsg(insuranceMessage)
                    return
                }
            }

            if (isInventory && isInventory()) {
                showMsg("配件未出库，请先出库")
                return
            }

            isorderMenuClick = false
            if (findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                val intent = Intent()
                intent.setClass(this@OrderTimeActivity, PayActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("customerInfo", getCustomerInfo())
                startActivity(intent)
            } else {
                orderPayClick() //点击结算
            }
        } else {
            // Editable orders get the same prompts as a pay click on a new order.
            if (isWorkingTimeNoAdd && !getWorkingTimeNoAdd()) {
                customProcess?.show("工时项目未添加，是否继续保存？", CheckServiceRecordStatusSuccessDismissListener(this), OrderTimeActivityCheckServiceRecordStatusSuccess2(this),false, null)
            } else {
                if (isInsurance) {
                    val insuranceMessage = getInsuranceMsg()
                    if (!insuranceMessage.isNullOrEmpty()) {
                        showMsg(insuranceMessage)
                        return
                    }
                }

                if (isInventory && isInventory()) {
                    showMsg("配件未出库，请先出库")
                    return
                }

                isorderMenuClick = false
                if (findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                    orderPayClick() //点击结算
                } else {
                    customProcess?.show("是否保存工单并进行结算？", OrderTimeActivityCheckServiceRecordStatusSuccess3(this), OrderTimeActivityCheckServiceRecordStatusSuccess4(this),false, null)
                }
            }
        }
    }

    override fun checkServiceRecordStatusFailure(data: HttpResult<List<EmployeeResultDto>>) {
        if (!data.msg.isNullOrEmpty()) {
            // A stale-status message offers a reload; other messages are shown as they are.
            if (data.msg == "工单状态不是最新状态,请刷新！") {
                customProcess?.show("当前页面数据不是最新数据，是否刷新获取详情页最新数据？", CheckServiceRecordStatusFailureDismissListener(this), CheckServiceRecordStatusFailureRetryListener(this),false, null)
            } else {
                showMsg(data.msg)
            }
        }
    }


    /**
     * Fills the header from the car and customer reply: VIN watcher, mileages, dates, car model
     * fields, WeChat button, pick-up data and default service type.
     */
    override fun queryCustomerInfoByCarNoSuccess(data: HttpResult<ReceivingCarOrderInfoResultDto>) {
        if (data.code == HttpStatus.Success){

            // The first reply snapshots the car model and VIN for isOrderTimeEdit and checks for
            // unsettled orders on the plate.
            if (initCarInfo) {
                initCarInfo = false
                data.biz.carModel?.let{
                    firstCarModel = it
                }
                firstVin = data.biz.vin

                // The check is skipped after an info edit or while switching customers, which run
                // their own checks.
                if(data.biz.carNo.isNullOrEmpty().not() && ifModifyCustomerInfo.not() && isChooseCustomerInfo.not()){
                    //查询未完结工单
                    queryUndoOrder(data.biz.carNo!!)
                }
            } else {
                // Later replies close the loading dialog here; the first one leaves it to the
                // unsettled-order reply.
                dialog?.dismiss()
            }

            carInfoResult = data.biz
            initScoreInfo()

            headerCarTypeContent?.setText(data.biz.carModel ?: "")
            // The old watcher is removed before setText so loading the VIN does not trigger a
            // lookup by VIN.
            vinTextWatcher?.let { headerVinCodeText?.removeTextChangedListener(it) }
            headerVinCodeText?.setText(data.biz.vin)
            //车架号输入变化监听
            vinTextWatcher = object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {

                    // Typing a 17-character VIN that passes the rule looks the car up by VIN,
                    // unless the text came from a scan.
                    if(!byScanVIN){
                        if(VIN_REGEX_RULE.isNullOrEmpty().not() && p0.isNullOrEmpty()
                            .not() && p0.toString().length == 17 && CarInfoValidateUtil.isVin(p0.toString(),VIN_REGEX_RULE)){
                            var dto = VinSearchCarDto(p0.toString())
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

            }
            vinTextWatcher?.let { headerVinCodeText?.addTextChangedListener(it) }

            // Mileage values of 0 or null leave the snapshot unchanged.
            if(null != data.biz.lastMileAge && 0 != data.biz.lastMileAge){
                firstLastMile = data.biz.lastMileAge.toString()
            }
            headerComingLastMile?.setContent(firstLastMile)
            if(null != data.biz.nextmaintenancemileage && 0 != data.biz.nextmaintenancemileage){
                firstNextMileage = data.biz.nextmaintenancemileage.toString()
            }
            headerNextTakeCareMile?.setContent(firstNextMileage)
            // Dates are cut to their yyyy-MM-dd part by getNextTakeTime.
            data.biz.nextmaintenancetime?.let {
                firstNextTime = getNextTakeTime(it)
            }
            headerNextTakeCareTime?.setContent(firstNextTime)

            engineNumber = if(data.biz.engineNumber.isNullOrEmpty().not()) data.biz.engineNumber!! else ""

            // The loaded model replaces the picked one, and brand, series and year are cleared.
            CAR_MODEL = data.biz.carModel?:""
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
            BRAND_ID = if(data.biz.brandId == null || data.biz.brandId == 0) 0 else data.biz.brandId!!
            CARLINE_ID = if(data.biz.carLineId == null || data.biz.carLineId == 0) 0 else data.biz.carLineId!!
            MODEL_ID = if(data.biz.carModelId == null || data.biz.carModelId == 0) 0 else data.biz.carModelId!!
            // A mobile number shorter than 11 or longer than 15 characters counts as no number.
            var customerMobile = if(data.biz.customerMobile.isNullOrEmpty()) "无手机号" else {
                if(data.biz.customerMobile!!.length > 15|| (data.biz.customerMobile!!.length<11)){
                    "无手机号"
                }else{
                    data.biz.customerMobile
                }
            }
            // The receptionist defaults to FULL_NAME; pick-up data may override it below.
            footerSaleName?.setText(FULL_NAME)

            // The WeChat button only shows for a wxAccountId above 0.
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
                // A real number lets the user request the QR code; without one the tap asks for a
                // phone number first.
                if(customerMobile.isNullOrEmpty().not() && customerMobile.trim() != "无手机号"){
                    //手机号存在，并且不是空手机
                    wechatLayout?.setOnClickListener(RequestQrCodeClickListener(this))
                }else{
                    wechatLayout?.setOnClickListener(AddPhoneClickListener(this))
                }
            }else if(data.biz.isFollow!!){
                wechatImage?.setImageResource(R.drawable.wechat_bind)
                wechatText?.setText("解除绑定")
                wechatLayout?.setOnClickListener(UnbindWeChatClickListener(this))
            }else if(!data.biz.isFollow!!){
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.setText("扫码绑定")
                if(customerMobile.isNullOrEmpty().not() && customerMobile.trim() != "无手机号"){
                    wechatLayout?.setOnClickListener(RetryRequestQrCodeClickListener(this))
                }else{
                    wechatLayout?.setOnClickListener(AddPhoneClickListener(this))
                }
            }

            //接车参数和旧件处理
            if(null != pickUpInfo){
                // Pick-up values fill the form and become the snapshots that isOrderTimeEdit
                // compares with.
                if(pickUpInfo?.mileage != null && (pickUpInfo?.mileage != 0)){
                    firstMileage = pickUpInfo?.mileage.toString()
                }
                headerComingMile?.setContent(firstMileage)

                if(pickUpInfo?.lastMileAge != null && (pickUpInfo?.lastMileAge != 0)){
                    firstLastMile = pickUpInfo?.lastMileAge.toString()
                }
                headerComingLastMile?.setContent(firstLastMile)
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
                    // Oil given as a fraction becomes a percentage: "3/4" gives 75, and "1/3"
                    // rounds up to 0.3334 and gives 33.
                    if(pickUpInfo!!.restOil!!.contains("/")){
                        var oil = pickUpInfo!!.restOil!!.split("/")
                        var integer= BigDecimal(oil[0]).divide(BigDecimal(oil[1]), 4, BigDecimal.ROUND_CEILING).multiply(BigDecimal(100)).toInt()
                        volProgress?.progress = integer
                        volControl?.progress = integer
                    }else{

                        // A plain number such as "50.5" is cut to 50.
                        volProgress?.progress = if(pickUpInfo!!.restOil != null) pickUpInfo!!.restOil!!.toDouble().toInt() else 0
                        volControl?.progress = if(pickUpInfo!!.restOil != null) pickUpInfo!!.restOil!!.toDouble().toInt() else 0
                    }

                }

                volProgress?.let { firstProgress = it.progress }
                if(pickUpInfo?.faultDesc != null){
                    firstFaultDesc = pickUpInfo?.faultDesc
                    headerEditFaultDes?.setText(pickUpInfo?.faultDesc)
                }
                if(pickUpInfo?.pickPeople.isNullOrEmpty().not()){
                    footerSaleName?.setText(pickUpInfo?.pickPeople)
                }
                // Cleared so a later customer reply does not apply the pick-up data again.
                pickUpInfo = null
            }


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
                // Only when isServiceTypeDefault is true is the service type filled.
                headerServiceType?.setContent("正常服务")
            }
            // The insurance block stays hidden until an insurance service type is loaded or
            // chosen.
            headerInsuranceLayout?.visibility = View.GONE

            setCarInfo(carInfoResult!!)
            // A plain reload resets the row weights; after an info edit the rows are left as they
            // are.
            if(!ifModifyCustomerInfo){
                setPartsAndWorkInfo()
            }else{
                dialog?.dismiss()
                ifModifyCustomerInfo = false
            }


        }
    }


    //将分项中工时和配件的数量设为1
    private fun setPartsAndWorkInfo(){
        // Sets labourWeight on working-time rows and partWeight on parts rows back to 1.
        if(orderTimeAdapter!!.data.size>0){
            orderTimeAdapter!!.data.forEach {
                if(it.itemType==6){
                    if(it.orderType==11){
                        it.workingTimeDto?.labourWeight=BigDecimal.ONE
                    }else{
                        it.partsDto?.partWeight=BigDecimal.ONE
                    }
                }
            }
            orderTimeAdapter?.notifyDataSetChanged()
        }
    }

    //保存或者编辑状态改变
    override fun changeServiceStatusSuccess(data: HttpResult<ChangeStatusDto>) {
        // The dialog is closed on every reply, and again on failure below.
        dialog?.dismiss()
        //编辑状态
        if (data.code == HttpStatus.Success) {
            showToast("${findViewById<TextView>(R.id.order_status_btn).text}成功")
            //记录完工时间
            if("完工"==findViewById<TextView>(R.id.order_status_btn).text){
                // Finishing an order stamps the current time as the finish time.
                val finishTime = DateTool.format(System.currentTimeMillis(), DateTool.format8)
                firstFinishTime = finishTime
                headerFinishTime?.content = finishTime
            }
            // The button moves 报价 → 施工 → 完工 → 返工, and any other text goes to 完工.
            findViewById<TextView>(R.id.order_status_btn).text = when (findViewById<TextView>(R.id.order_status_btn).text){
                "报价" -> "施工"
                "施工" -> "完工"
                "完工" -> "返工"
                else -> "完工"
            }

            // Reaching rework locks the order at isPayEnable 3 and drops the common-project row.
            if(findViewById<TextView>(R.id.order_status_btn).text=="返工"){
                isPayEnable=3
                setOrderState(isPayEnable<=0,isPayEnable>0)
                //移除新增工时项目
                if(isCommonProjectVisable())
                    removeCommonProject()
            }else {
                isPayEnable=0
                setOrderState(isPayEnable<=0,isPayEnable>0)
                //完工后尝试加上工时
                if(!isCommonProjectVisable()&&commonSourceList.size>0){
                    // Any other new status unlocks the order and puts the common-project row back
                    // at index 3 when pages exist.
                    sourceList.add(3, OrderBean(3,commonSourceList ))
                    sourceSize = 4
                    orderTimeAdapter?.notifyDataSetChanged()
                }

            }
                // Row arrows show only while the order is editable.
                orderTimeAdapter?.showArrow(isPayEnable <= 0)
                orderTimeAdapter?.notifyDataSetChanged()
        } else if (data.code == HttpStatus.Fail) {
            dialog?.dismiss()
            if(data.msg.isNullOrEmpty()){
                showMsg("${findViewById<TextView>(R.id.order_status_btn).text}失败")
            }else{
                showMsg(data.msg)
            }
        }
    }

    //保存或者编辑状态改变
    override fun changeServiceStatusFail(data: HttpResult<ChangeStatusDto>) {
        dialog?.dismiss()
        if(data.msg.isNullOrEmpty())  return
        // 工单状态不是最新状态,请刷新！
        if ("工单状态不是最新状态,请刷新！" == data.msg) {

            // A stale-status failure offers a reload; other messages are shown as they are.
            customProcess?.show("当前页面数据不是最新数据，是否刷新获取详情页最新数据？", ChangeServiceStatusFailRetryListener(this), ChangeServiceStatusFailDismissListener(this), false, null)
        } else {
            showMsg(data.msg)
        }

    }

    override fun queryCustomerInfoByCarNoFail() {
        dialog?.dismiss()
    }

    //修改保存状态成功
    override fun createAndModifyServiceRecordSuccess(data: HttpResult<CreateServiceDto>) {

        // Other save paths leave the dialog up for the request that follows.
        if(isorderMenuClick)
            dialog?.dismiss()
        isCheckInput = true
        // Removed photos were sent with this save, so the list starts over.
        photoDeleteList.clear()
        this.serviceCode = data.biz
        //首次保存时 记录服务状态
        if(orderId ==0){
            // The first save records the button's target status and the status returned by the
            // server.
            serviceStatusId = getServiceState()
            serviceCode?.data?.serviceStatusId?.let { this.currentStatusId = it.toInt() }
        }
        // The server id replaces orderId, so later saves update this order.
        orderId = data.biz.id

        findViewById<ImageView>(R.id.imageRefresh).visibility = if (orderId == 0) View.GONE else View.VISIBLE
        //先判断配件是否出库
        //跳转支付
        if (isSaveToNext) {
            // Settlement waits while a returned parts project is not yet out of stock, when key
            // "9" is on.
            if (isInventory && data.biz.data.projects?.let { isInventory(it) } == true) {
                showToast("配件未出库，请先出库")
                if(dialog!!.isShowing)
                    dialog?.dismiss()
            } else {
                val intent = Intent(this, PayActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("customerInfo", getCustomerInfo())
                startActivity(intent)
            }
        } else {
            // saveOperation decides what follows a plain save and is reset to 1 by the branches
            // that use another value.
            when (saveOperation) {
                0 -> {
                    saveOperation = 1
                    showToast(if (data.msg.isNullOrEmpty()) "保存成功" else data.msg)
                }
                // Asks for the notify settings of the button's target status, for example 5 for
                // "施工".
                1 -> setOrderStatus()
                2 -> {
                    // Opens the multiple-employee picker with request code 909; its return reloads
                    // the order.
                    saveOperation = 1
                    ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
                            .withInt("aimAt", 1)
                            .withInt("orderId", orderId).withInt("type", 2).navigation(this, 909)
                }
            }
        }

        //保存 成功后 刷新界面列表
        if (data.biz.data != null) {
            //倒序删除
            for (i in sourceList.size - 1 downTo 0) {
                // Rows other than the car check (0), titles (1) and common projects (3) are
                // removed from the end, so each removal leaves the remaining indices unchanged.
                if (sourceList[i].itemType == 0 ||
                        sourceList[i].itemType == 1
                        || sourceList[i].itemType == 3)
                else
                    sourceList.removeAt(i)

            }
            orderTimeAdapter?.notifyDataSetChanged()
            photoListAdapter?.let {
                if (photoListAdapter!!.data != null) {
                    photoListAdapter!!.data?.clear()
                    photoListAdapter!!.notifyDataSetChanged()
                }
            }
            // Footer amounts are zeroed because refreshOrderDetail adds everything back from the
            // saved order.
            footerWorking?.text = "¥0.00"
            footerParts?.text = "¥0.00"
            footerSurcharge?.text = "¥0.00"
            footerBreaks?.text = "¥0.00"
            footerTaxes?.text = "¥0.00"
            footerManagement?.text = "¥0.00"
            footerSubtotal?.text = "¥0.00"
            // The saved order becomes the reference for isOrderTimeEdit.
            initCarInfo = true
            //清空 projectDeleteIds
            projectDeleteIds = mutableListOf()
            additionalDeleteIds = mutableListOf()
            mealDeleteIds = mutableListOf()
            // Rebuilds rows, header and footer from the server's copy of the order.
            refreshOrderDetail(data.biz.data)
        }

    }

    //获取编辑页面车辆信息
    private fun getCustomerInfo(): ReceivingCarOrderInfoResultDto {
        //vin码
        val vin = headerVinCodeText?.text.toString()
        // Builds the customer and car data passed to PayActivity from the loaded car and the
        // current header fields.
        val carId = carInfoResult?.carId
        val customerId = carInfoResult?.customerId
        val contact = carInfoResult?.customerName
        val contactPhone = carInfoResult?.customerMobile
        val carNo = carInfoResult?.carNo
        val carLogUrl = carInfoResult?.logo
        val carVinCode = vin
        val carEngine = carInfoResult?.engineNumber
        // Empty mileage fields are sent as 0; filled ones must be whole numbers.
        val comingMile = if (headerComingMile?.content.isNullOrEmpty() ) 0 else headerComingMile?.content!!.toInt()
        val comingLastMile = if (headerComingLastMile?.content.isNullOrEmpty()) 0 else headerComingLastMile?.content!!.toInt()
        // This slot is filled from the car type text, while the two slots after the VIP flag are
        // fixed at 1.
        val insuranceCompanyCode = headerCarTypeContent?.text.toString()
        val carLineId = CARLINE_ID
        val carBrandId = BRAND_ID
        val CarModelId = MODEL_ID
        val isVip = carInfoResult?.isVip
        val customerPrice = BigDecimal.ONE
        val customerClaims = BigDecimal.ONE
        val isFollow = carInfoResult?.isFollow
        val wxAccountId = carInfoResult?.wxAccountId

        //剩余年检时间
        val yearCheck = carInfoResult?.annualDue

        //保险剩余时间
        val insurance = carInfoResult?.insuranceExpires

        val nextMaintenanceKm = carInfoResult?.nextmaintenancemileage

        val nextMaintenanceTime = carInfoResult?.nextmaintenancetime

        return ReceivingCarOrderInfoResultDto(carId, customerId, contact, contactPhone, carNo, carLogUrl,
            carVinCode, carEngine, comingMile, comingLastMile, insuranceCompanyCode, carLineId, carBrandId,
            CarModelId, isVip, customerPrice, customerClaims, isFollow, wxAccountId, yearCheck, insurance,
            nextMaintenanceKm, nextMaintenanceTime)

    }

    /**
     * Dismisses the loading dialog before the base class shows the error.
     */
    override fun showError(errorMsg: String) {
        dialog?.dismiss()
        super.showError(errorMsg)
    }

    override fun createAndModifyServiceRecordFail(data: HttpResult<CreateServiceDto>) {
        dialog?.dismiss()
        // A failed save goes back to the default post-save action.
        saveOperation = 1
        if(data.msg.isNullOrEmpty()){
            showToast("保存失败")
        }else{
            showToast(data.msg)
        }
    }


    /**
     * Rebuilds the screen from a saved order: car data, status, VIN watcher, logo, WeChat button,
     * then header and footer fields and finally the rows.
     */
    private fun refreshOrderDetail(orderDetail: OrderDetailData){
        this.orderDetail = orderDetail
        // The saved finish time becomes the snapshot for isOrderTimeEdit.
        firstFinishTime = orderDetail.stopWorkTime?.toString() ?: ""
        // carInfoResult is rebuilt from the order, so later paths that need its ids work for saved
        // orders too.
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
        // Management rates for this customer are fetched again.
        initScoreInfo()

        headerCarTypeContent?.text = orderDetail.carModel
        // The old watcher is removed before setText so loading the VIN does not look the car up.
        vinTextWatcher?.let { headerVinCodeText?.removeTextChangedListener(it) }
        headerVinCodeText?.setText(orderDetail.vin)
        // Must be set before initCustom, which reads it for status "25".
        orderDetail.isPayAll?.let { isPayAll = it }
        // A loaded status re-runs initCustom for that status.
        orderDetail.serviceStatusId?.let {
            serviceId = it.toString()
            initCustom()
        }

        // Same rule as the new-order watcher: a 17-character VIN that passes the rule is looked
        // up, unless it came from a scan.
        val watcher = object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(!byScanVIN){
                    val vinRegex = VIN_REGEX_RULE
                    if (!vinRegex.isNullOrEmpty() && s != null && s.length == 17 && CarInfoValidateUtil.isVin(
                            s.toString(),
                            vinRegex
                        )
                    ) {
                        val vinSearchCarDto = VinSearchCarDto(s.toString())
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

        }
        vinTextWatcher = watcher
        headerVinCodeText?.addTextChangedListener(watcher)
        // Mileages of 0 or null are shown as empty.
        headerComingMile?.setContent((if((orderDetail.mileage ?: 0) == 0)  "" else orderDetail.mileage.toString()))
        headerComingLastMile?.setContent((if((orderDetail.lastMileAge ?: 0) == 0)  "" else orderDetail.lastMileAge.toString()))
        // Car ids and model come from the order, and brand, series and year are cleared as for a
        // new car.
        engineNumber = if (orderDetail.engineNumber.isNullOrEmpty()) "" else orderDetail.engineNumber
        CAR_MODEL = if (orderDetail.carModel != null && !orderDetail.carModel.isNullOrEmpty()) orderDetail.carModel!! else ""
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        BRAND_ID = orderDetail.carBandId ?: 0
        CARLINE_ID = orderDetail.carLineId ?: 0
        MODEL_ID = orderDetail.carModelId?: 0
        
        // Same logo rule as setCarInfo, with its own four prefixes.
        if(!orderDetail.logo.isNullOrEmpty()) {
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
        // The number chosen here only decides which WeChat click handler is installed.
        var tryPhoneNumber: String? = null
        if(orderDetail.customerMobile.isNullOrEmpty())
            tryPhoneNumber = "无手机号"
        else if((orderDetail.customerMobile?.length ?: 0) > 15)
            tryPhoneNumber = "无手机号"
        else if((orderDetail.customerMobile?.length ?: 0) < 11)
            tryPhoneNumber = "无手机号"
        else if(orderDetail.isCurrentServiceadvisor == false){
            // An order handled by another adviser masks the middle of the number: "12345678901"
            // becomes "123****8901".
            val head = orderDetail.customerMobile?.substring(0,3)
            val end = orderDetail.customerMobile?.substring(7,orderDetail.customerMobile?.length?:0)
            tryPhoneNumber = "$head****$end"
        }else{
            tryPhoneNumber = orderDetail.customerMobile
        }
        // Follow polling uses the order's customer.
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
        // A null isFollow is handled the same as false. Only true shows the unbind state, whose
        // click asks to confirm the unbinding.
        when(orderDetail.isFollow){
            null -> {
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.text = "扫码绑定"
                // With the placeholder or no number, tapping asks for a number. Otherwise it asks
                // the store's QR code for the customer to scan.
                if(tryPhoneNumber.isNullOrEmpty() || tryPhoneNumber.trim() == "无手机号") {
                    wechatLayout?.setOnClickListener(OrderDetailAddPhoneClickListener(this))
                }else {
                    wechatLayout?.setOnClickListener(OrderDetailRequestQrCodeClickListener(this))
                }
            }
            true -> {
                wechatImage?.setImageResource(R.drawable.wechat_bind)
                wechatText?.text = "解除绑定"
                wechatLayout?.setOnClickListener(OrderDetailUnbindWeChatClickListener(this))
            }
            false -> {
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.text = "扫码绑定"
                if(tryPhoneNumber.isNullOrEmpty() || tryPhoneNumber.trim() == "无手机号") {
                    wechatLayout?.setOnClickListener(OrderDetailRetryAddPhoneClickListener(this))
                }else {
                    wechatLayout?.setOnClickListener(OrderDetailRetryRequestQrCodeClickListener(this))
                }
            }
        }
        // Car logo, name and VIP badge are redrawn from the rebuilt carInfoResult.
        setCarInfo(carInfoResult!!)

        // Header and footer values must be set first, because setMealAndInfo adds the tax and
        // management fees loaded there to the bottom total.
        setHeaderAndFooterDetailInfo(orderDetail)
        setMealAndInfo(orderDetail)
        // In h5 mode a "20" order becomes rework (isPayEnable 3) and any status other than "25"
        // becomes read-only (5); "25" keeps what initCustom set.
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


    /**
     * 获取订单详情
     */
    override fun getOrderDetailSuccess(data: HttpResult<OrderDetailData>) {
        // The dialog is closed even when the code is not a success.
        dialog?.dismiss()
        when(data.code){
            HttpStatus.Success->{
                //删除部分子数据
                var index = sourceList.size - 1
                // Rows other than types 0, 1 and 3 are removed from the end before the order is
                // added back.
                while (index >= 0) {
                     if(sourceList[index].itemType!=0&&
                         sourceList[index].itemType!=1&&
                         sourceList[index].itemType!=3){
                         sourceList.removeAt(index)
                     }
                    index--
                }
                refreshOrderDetail(data.biz)
            }
        }
    }
    /**
     * 联调工单详情 数据填充处理
     */
    private fun setMealAndInfo(data: OrderDetailData) {
        // Inserts the saved meals, projects and additional items into sourceList, moves the footer
        // categories for projects and additions, and replaces the bottom total with the sum.
        var countMoney = BigDecimal.ZERO
        if(data.vipPackages.size>0) {
            var otherPackageCount = 0
            data.vipPackages.forEachIndexed { index, servicePackage ->
                if(servicePackage.serviceRecordid==data.id){
                    //相等才认为是新加 不相等的话认为是打好的套餐
                    //来自于新增但是跟着当前订单的套餐
                    val memberMealDto = MemberMealDto(servicePackage.expirationDate ?: "", servicePackage.id!!, servicePackage.isBindCar ?: false,
                        servicePackage.price?.setScale(2,4) ?: BigDecimal.ZERO, "", mutableListOf<Project>(), servicePackage.name ?: "",
                        servicePackage.statusId!!,servicePackage.vipPackageTemplateId,servicePackage.employeeId,
                        servicePackage.carIds)
                    // Several employee ids become one "、"-joined name string; unknown ids give
                    // empty names.
                    if(servicePackage.employeeId!=null&&servicePackage.employeeId.size>0) {
                        if(servicePackage.employeeId.size>1){
                            val builder = StringBuilder()
                            for (i in servicePackage.employeeId.indices) {
                                if(i!=servicePackage.employeeId.size-1) {
                                    builder.append(getAdviserString(servicePackage.employeeId[i].toInt()))
                                    builder.append("、")
                                }else{
                                    builder.append(getAdviserString(servicePackage.employeeId[i].toInt()))
                                }
                            }
                            memberMealDto.saleName = builder.toString()
                        }else{
                            memberMealDto.saleName = getAdviserString(servicePackage.employeeId[0].toInt())
                        }
                    }
                    //需要统计t套餐金额
                    countMoney = countMoney.add(memberMealDto.price)
                    //插入位置不计不属于本单的套餐
                    sourceList.add(index + 2 - otherPackageCount, OrderBean(2, memberMealDto))
                }else{
                    // Packages belonging to another record are skipped, and the counter keeps the
                    // inserted ones contiguous: own, other, own go to indices 2 and 3.
                    otherPackageCount++
                }
            }
        }
        // Projects go after the common-project row when it is shown, or else after the last title
        // row, in server order.
        data.projects?.let {
            var pojectIndex = 0
            if(sourceList.size>0){
                for (index in sourceList.size-1 downTo 0){
                    if(isCommonProjectVisable()){
                        if(sourceList[index].itemType==3){
                            pojectIndex = index +1
                            break
                        }
                    }else{
                        if(sourceList[index].itemType==1){
                            pojectIndex = index +1
                            break
                        }
                    }
                }
            }
            it.forEachIndexed { index, servicePackage ->
                //工时项目数据
                if((servicePackage.labourProjectId==null||servicePackage.labourProjectId==0)&&
                    (servicePackage.stockPartId!=null||servicePackage.stockPartId!=0)){
                    //说明是配件
                    val partsDto = PartsDto(BigDecimal.ZERO,servicePackage.price?:BigDecimal.ZERO,servicePackage.price?:BigDecimal.ZERO,servicePackage.stockPartId?:0,servicePackage.id?:0,
                        "",servicePackage.name?:"",""
                        ,servicePackage.categoryName?:"",servicePackage.outQytState?:-1,servicePackage.statusId?:-1,"","/",null,null)
                    // A row whose labourProjectId is null or 0 is built as a parts row (orderType
                    // 12).
                    partsDto.versionId=servicePackage.versionId?:0
                    partsDto.selectNumber=servicePackage.qty!!
                    partsDto.percent=BigDecimal(servicePackage.discount?:0.0)
                    // Charge ids map to text through getPayTypeString; a null id gives the text
                    // "null".
                    partsDto.charge=servicePackage.chargeTypeId?.let { chargeTypeId -> getPayTypeString(chargeTypeId) }.toString()
                    partsDto.remark=servicePackage.comment?:""
                    partsDto.reduceMoney=servicePackage.reduceMoney?:BigDecimal.ZERO
                    if(servicePackage.saleEmployeeId!=null&&servicePackage.saleEmployeeId.size>0) {
                        if(servicePackage.saleEmployeeId.size>1){
                            val builder = StringBuilder()
                            for (i in servicePackage.saleEmployeeId.indices) {
                                if(i!=servicePackage.saleEmployeeId.size-1) {
                                    builder.append(getAdviserString(servicePackage.saleEmployeeId[i].toInt()))
                                    builder.append("、")
                                }else{
                                    builder.append(getAdviserString(servicePackage.saleEmployeeId[i].toInt()))
                                }
                            }
                            partsDto.salesName = builder.toString()
                        }else{
                            partsDto.salesName = getAdviserString(servicePackage.saleEmployeeId[0].toInt())
                        }
                    }
                    var prePartsDtoPrice: BigDecimal? = BigDecimal.ZERO
                    var afterPartsDtoPrice: BigDecimal? = BigDecimal.ZERO
                    partsDto.balanceSumCostPrice?.let { costPrice ->
                        prePartsDtoPrice=costPrice.multiply(BigDecimal(partsDto.selectNumber.toString()))?.multiply(partsDto.percent)?.divide(
                            BigDecimal(100),
                            2,
                            4
                        )?.subtract(partsDto.reduceMoney?:BigDecimal.ZERO)
                    }
                    // Amount is cost × qty × discount / 100 rounded half up to 2 places, minus the
                    // reduction. Cost 30, qty 2, discount 90 and no reduction give 54.00.
                    afterPartsDtoPrice=afterPartsDtoPrice!!.add(partsDto.reduceMoney?:BigDecimal.ZERO)
                    countMoney = countMoney.add(prePartsDtoPrice)
                    // Each project keeps its server index after the insert point.
                    sourceList.add(pojectIndex+index, OrderBean(6, partsDto, 12))
                    // A reduction shows as cost + reduction on the parts footer with the reduction
                    // added to breaks.
                    if(afterPartsDtoPrice==BigDecimal.ZERO){
                        //无赠送价格
                        setCostPrice(prePartsDtoPrice!!,false,12)
                    }else{
                        val allPricePartsDto = prePartsDtoPrice!!.add(afterPartsDtoPrice)
                        setCostPrice(allPricePartsDto,false,12)
                        setCostPrice(afterPartsDtoPrice,true,13)
                    }
                }else{
                    // Every other row is a working-time row (orderType 11) and needs
                    // labourProjectId and id.
                    val workingTimeDto = WorkingTimeDto(servicePackage.labourProjectId!!
                        ,servicePackage.id!!
                        ,servicePackage.name?:"","",servicePackage.price?:BigDecimal.ZERO,servicePackage.categoryName?:"",servicePackage.categoryId?:0,false,servicePackage.statusId?:-1)
                    if(servicePackage.qty!=null) {
                        workingTimeDto.number = servicePackage.qty
                    }
                    workingTimeDto.versionId=servicePackage.versionId ?:0
                    workingTimeDto.percent= BigDecimal(servicePackage.discount ?:0.0)
                    workingTimeDto.charge = servicePackage.chargeTypeId?.let { chargeTypeId -> getPayTypeString(chargeTypeId) }.toString()
                    workingTimeDto.isMeal=servicePackage.vipPackageId!=null&&servicePackage.vipPackageId!=0
                    //添加备注
                    workingTimeDto.remark=servicePackage.comment?:""
                    workingTimeDto.reduceMoney=servicePackage.reduceMoney?:BigDecimal.ZERO
                    if(servicePackage.saleEmployeeId!=null&&servicePackage.saleEmployeeId.size>0) {
                        if(servicePackage.saleEmployeeId.size>1){
                            val builder = StringBuilder()
                            for (i in servicePackage.saleEmployeeId.indices) {
                                if(i!=servicePackage.saleEmployeeId.size-1) {
                                    builder.append(getAdviserString(servicePackage.saleEmployeeId[i].toInt()))
                                    builder.append("、")
                                }else{
                                    builder.append(getAdviserString(servicePackage.saleEmployeeId[i].toInt()))
                                }
                            }
                            workingTimeDto.salesName = builder.toString()
                        }else{
                            workingTimeDto.salesName = getAdviserString(servicePackage.saleEmployeeId[0].toInt())
                        }
                    }

                    if(servicePackage.workEmployeeId!=null&&servicePackage.workEmployeeId.size>0) {
                        if(servicePackage.workEmployeeId.size>1){
                            val builder = StringBuilder()
                            for (i in servicePackage.workEmployeeId.indices) {
                                if(i!=servicePackage.workEmployeeId.size-1) {
                                    builder.append(getAdviserString(servicePackage.workEmployeeId[i].toInt()))
                                    builder.append("、")
                                }else{
                                    builder.append(getAdviserString(servicePackage.workEmployeeId[i].toInt()))
                                }
                            }
                            workingTimeDto.doItName = builder.toString()
                        }else{
                            workingTimeDto.doItName = getAdviserString(servicePackage.workEmployeeId[0].toInt())
                        }
                    }

                    var pre:BigDecimal? = BigDecimal.ZERO
                    var after:BigDecimal? = BigDecimal.ZERO
                    workingTimeDto.price?.let { price ->
                        pre = price.multiply(workingTimeDto.number)?.multiply(workingTimeDto.percent)?.divide(
                            BigDecimal(100),
                            2,
                            4
                        )?.subtract(workingTimeDto.reduceMoney?:BigDecimal.ZERO)
                    }
                    // Working-time amounts are priced like parts, with price × number × discount /
                    // 100 minus the reduction.
                    after=after!!.add(workingTimeDto.reduceMoney?:BigDecimal.ZERO)
                    countMoney = countMoney.add(pre)
                    if(footerTotalLayout?.visibility == View.GONE) {
                        footerTotalLayout?.visibility = View.VISIBLE
                    }
                    // Working-time rows go in at their server index after the insert point.
                    sourceList.add(pojectIndex+index, OrderBean(6, workingTimeDto, 11))
                    if(after==BigDecimal.ZERO){
                        setCostPrice(pre!!,false,11)
                    }else{
                        val pricePre= pre!!.add(after)
                        setCostPrice(pricePre,false,11)

                        setCostPrice(after,true,13)
                    }
                }

            }
        }

        // One additional-items header is added when the order has any.
        if(data.additionalProjects.size!=0){
            val bean = OrderBean(7)
            sourceList.add(bean)
        }
       //常用项目
        data.additionalProjects.forEach { additionalDetailProject ->
            val additionalDto=AdditionDto(additionalDetailProject.additionalProjectId!!,
                if(additionalDetailProject.isOtherPay == true) 1 else 0,
                additionalDetailProject.name!!,
                "",additionalDetailProject.price!!)
            // The constructor's id is kept and additionalProjectId is set to the detail row's own
            // id.
            additionalDto.additionalProjectId=additionalDetailProject.id ?:0
            additionalDto.number=additionalDetailProject.qty ?: BigDecimal.ZERO
            additionalDto.percent=additionalDetailProject.discount?.toInt()?:0
            additionalDto.remark=additionalDetailProject.comment?:""

            var prec: BigDecimal? = BigDecimal.ZERO
            additionalDto.price?.let { price ->
                prec = price.multiply(additionalDto.number)?.multiply( BigDecimal(additionalDto.percent) )
                    ?.divide(BigDecimal(100),2,4)
            }
            // Additions add price × qty × discount / 100 to the total and the surcharge footer.
            countMoney= countMoney.add(prec)
            sourceList.add(OrderBean(8, additionalDto))
            setCostPrice(prec!!,false,8)
        }
        // Management and tax fees loaded by setHeaderAndFooterDetailInfo join the total only when
        // above 0.
        if(workingManagementMoney>0){
            countMoney = countMoney.add(BigDecimal(workingManagementMoney.toString()))
        }
        if(partsManagementMoney>0){
            countMoney = countMoney.add(BigDecimal(partsManagementMoney.toString()))
        }
        if(taxesMoney>0){
            countMoney = countMoney.add(BigDecimal(taxesMoney.toString()))
        }

        val priceView = findViewById<TextView>(R.id.order_bottom_total_price)
        // The total replaces whatever the text held, instead of adding to it.
        priceView.text = countMoney.toString()

        orderTimeAdapter?. showArrow(isPayEnable <= 0)
        orderTimeAdapter?.notifyDataSetChanged()

    }


    private fun setHeaderAndFooterDetailInfo(data: OrderDetailData) {
        //重复派工提示
        if (data.reportId != null && data.workemployeeIds != null && data.workemployeeIds!!.size > 0) {
            // Technician names are shown on row 0 with a "查看详情" hint that opens the report.
            reportId = data.reportId!!
            val repeatContent = StringBuilder()
            for (i in data.workemployeeIds!!.indices) {
                if (i != data.workemployeeIds!!.size - 1) {
                    repeatContent.append(getAdviserString(data.workemployeeIds!![i].toInt())).append("、")
                } else {
                    repeatContent.append(getAdviserString(data.workemployeeIds!![i].toInt()))
                }
            }
            // Row 0 must be the car-check title row here.
            sourceList[0].titleName = "车况检查"
            sourceList[0].titleContent = "派工技师:$repeatContent"
            sourceList[0].titleHint = "查看详情"
        }

        //顾问
        if (data.employeeId == null) {
            // Without an employee id, FULL_NAME is cleared so it is not used as a default sale
            // name.
            FULL_NAME = ""
        } else {
            footerSaleName?.setText(getAdviserString(data.employeeId!!.toInt()))
        }
        //质检员
        footerQaName?.setText(data.checkerId?.let { getAdviserString(it.toInt()) })
        //理赔公司
        data.payExpireCompanyId?.let {
            // Company ids become names through claimsCompanyList, so the insurer list must have
            // loaded.
            headerClaimsCompany?.setContent(getClaimsCompanyString(it.toInt()))
        }
        //赔偿金额
        data.expirePayMoney?.let {
            headerFeeAmount?.setContent(it.toDouble().toString())
        }
        //定损人
        data.expireName?.let {
            headerAdjusterName?.setContent(it)
        }
        //定损人电话
        data.expireMobile?.let {
            headerAdjusterPhone?.setContent(it)
        }
        //推修来源
        data.pushrepairSourceId?.let {
            headerSourceMaintenance?.setContent(getPushrepairSourceString(it.toInt()))
        }
        //服务类型
        data.maintainTypeId?.let {
            headerServiceType?.setContent(getServiceString(it.toInt()))
            // Service type 2 shows the insurance block.
            headerInsuranceLayout?.setVisibility(if (it.toInt() == 2) View.VISIBLE else View.GONE)//如果为保险维修布局显示
        }
        //到站时间
        data.startTime?.let {
            headerComingTime?.setContent(it)
        }
        //油量
        val restOil = data.restOil
        // Empty oil is shown as 0.
        if (restOil == null || restOil.isEmpty()) {
            volProgress?.setProgress(0)
            volControl?.setProgress(0)
        } else {
            if (restOil.contains("/")) {
                val oil = restOil.split("/")
                // A fraction becomes a percentage rounded up at 4 places: "1/3" gives 33.
                val values = BigDecimal(oil[0]).divide(BigDecimal(oil[1]), 4, BigDecimal.ROUND_CEILING).setScale(4, BigDecimal.ROUND_CEILING).multiply(BigDecimal(100)).toInt()
                volProgress?.setProgress(values)
                volControl?.setProgress(values)

            } else {
                volProgress?.setProgress(restOil.toDouble().toInt())
                volControl?.setProgress(restOil.toDouble().toInt())
            }
        }

        //是否安排保养
        data.isMaintain?.let {
            headerIsTakeCare?.setContent(if (it.toInt() == 1) "是" else "否")
        }
        //预计下次保养日期
        data.nextMaintenanceTime?.let {
            headerNextTakeCareTime?.setContent(getNextTakeTime(it))//下次保养时间
        }
        //保险到期日
        data.insuranceExpires?.let {
            headerInsuranceExpireTime?.setContent(getNextTakeTime(it))//保险到期时间
        }
        //按检到期日
        data.annualDue?.let {
            headerAnnualExpireTime?.setContent(getNextTakeTime(it))//按年到期时间
        }
        //预计下次保养里程
        data.nextMaintenanceMileage?.let {
            headerNextTakeCareMile?.setContent(it.toInt().toString())//下次保养里程
        }
        //预计完工时间
        data.planFinishTime?.let {
            headerExpectFinishTime?.setContent(it)
        }
        //完工时间
        data.stopWorkTime?.let {
            headerFinishTime?.setContent(it)
        }
        //旧件处理
        val str: String = when (data.oldStockPart) {
            1 -> "带走"
            2 -> "放弃"
            else -> ""
        }
        // An unknown old-parts value is shown empty.
        headerOldHandler?.setContent(str)

        //维修处理人姓名
        data.repairMan?.let {
            headerHandlerName?.setContent(it)
        }
        //维修处理人电话
        data.repairMobile?.let {
            headerHandlerPhone?.setContent(it)
        }

        //客户来源
        data.customerSourceId?.let {
            // Unknown source ids are shown as "直接到店".
            val customerSource = getComingSourceString(it.toInt())
            if (customerSource != null) {
                headerComingSource?.setContent(customerSource)
            }

        }
        //回访类型  1 ：正常回访 其他 ：不需要回访
        headerBackType?.setContent(if (data.visitTypeId == 1) "正常回访" else "不需要回访")
        //回访备注
        data.visitRemark?.let {
            headerEditBackDes?.setText(it)
        }
        //故障描述
        data.faultDesc?.let {
            headerEditFaultDes?.setText(it)
        }
        //备注
        footerRemark?.setText(data.comment ?: "")
        //维修确认
        footerOtherItemAdvice?.setText(data.repair ?: "")
        //其他项目报告
        footerOtherItemReport?.setText(data.outReport ?: "")


        //维修税费率
        data.taxRate?.let {
            // The saved tax rate goes back into the taxes screen.
            taxRate = it.toDouble()
        }
        //维修税费
        data.tax?.let {
            // Saved tax is shown in the footer and added to the subtotal only.
            taxesMoney = it.toDouble()
            val taxMoney = taxesMoney
            footerTaxes?.setText("¥" + taxesMoney)
            // Type -1 changes the subtotal only.
            setCostPrice(BigDecimal(taxMoney.toString()), false, -1)

        }
        //管理费
        var managementMoney: Double = 0.0


        //配件管理费
        data.partsManageMentCost?.let {
            partsManagementMoney = it.toDouble()
            managementMoney += partsManagementMoney
        }
        //工时管理费
        data.labourManageMentCost?.let {
            workingManagementMoney = it.toDouble()
            managementMoney += workingManagementMoney
        }
        // Both management fees are shown as one sum and added to the subtotal only.
        footerManagement?.setText("¥" + managementMoney)
        setCostPrice(BigDecimal(managementMoney), false, -1)

        //相册列表
        if (data.images != null) {
            // Saved photos are appended to the strip with their sizes and states.
            if (data.images!!.size > 0) {
                val size = data.images!!.size
                for (i in 0 until size) {
                    photoList.add(data.images!![i].let {
                        ReceivingCarList(it.id,
                                it.picUrl,
                                it.width,
                                it.height,
                                it.stateId ?: 0)
                    })
                }
                photoListAdapter?.notifyDataSetChanged()
            }
        }
        // Without edit permission the menu is hidden and the order is locked as rework.
        if (!Key_EditOrder) {
            val packageBtn = findViewById<TextView>(R.id.orderMenu)
            packageBtn.visibility = View.GONE
            isPayEnable = 3
            setOrderState(isPayEnable <= 0, isPayEnable > 0)
        }

    }

    /**
     * Returns an empty string for null or empty input. Otherwise it parses the leading yyyy-MM-dd
     * part, ignoring any time after it, and formats it back.
     */
    private fun getNextTakeTime(time: String?): String = if (time.isNullOrEmpty()) {
        ""
    } else {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(time))

    }

    override fun getOrderDetailFail() {
        dialog?.dismiss()
    }

    /**
     * Applies the store's flow-control keys, then loads both adviser lists.
     */
    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        if (data.code == HttpStatus.Success) {
            var state = false
            for (bean in data.biz!!) {
                // A missing "152" key makes the default service type apply; when present, its
                // value decides through setKeyInfo.
                if (bean.key == "152") {
                    state = true
                }
            }
            if (!state) {
                isServiceTypeDefault = true
            }
            // Loading the advisers continues startup; the full list reply then loads the order.
            getAllAdvisers()
            getPortionAdvisers()
            for (dto in data.biz!!) {
                // Only keys whose value is true change the form.
                if (dto.value) {
                    setKeyInfo(dto.key)
                }
            }
        }

    }


    /**
     * Undoes every flag and required mark set by setKeyInfo, empties photos, zeroes the footer
     * amounts and resets the delete-id lists before a reload.
     */
    internal fun clearKeyValue() {
        isCarType = false
        headerCarTypeTipText?.visibility = View.GONE
        isVIN = false
        headerVinTipsText?.visibility = View.GONE
        isInventory = false
        isEditSaleName = false
        isWaiter = false
        footerSaleTips?.visibility = View.GONE
        headerComingMile?.hideTips()
        orderTimeAdapter?.setPasrtsNoAdd(false)
        isWorkingTimeNoAdd = false
        // This reset sets isQuality to true, as key "70" does.
        isQuality = true
        isProjectQuality = false
        headerHandlerName?.hideTips()
        headerHandlerPhone?.hideTips()
        headerFaultDesTips?.visibility = View.GONE
        headerComingSource?.hideTips()
        headerBackType?.hideTips()
        headerNextTakeCareMile?.hideTips()
        headerNextTakeCareTime?.hideTips()
        headerInsuranceExpireTime?.hideTips()
        headerAnnualExpireTime?.hideTips()
        headerExpectFinishTime?.hideTips()
        headerServiceType?.hideTips()
        headerIsTakeCare?.hideTips()
        isServiceTypeDefault = false
        headerOilControlTips?.visibility = View.GONE
        isInsurance = false
        // Loaded photos are dropped here and reloaded with the order.
        photoList.clear()
        footerWorking?.text = "¥0.00"
        footerParts?.text = "¥0.00"
        footerSurcharge?.text = "¥0.00"
        footerBreaks?.text = "¥0.00"
        footerTaxes?.text = "¥0.00"
        footerManagement?.text = "¥0.00"
        footerSubtotal?.text = "¥0.00"
        projectDeleteIds = mutableListOf()
        additionalDeleteIds = mutableListOf()
        mealDeleteIds = mutableListOf()
    }

    /**
     * Turns one enabled flow-control key into a required mark, a flag or a list rule; unknown keys
     * change nothing.
     */
    private fun setKeyInfo(key: String) {
        when (key) {
            "4" -> {
                //来店时间公里数
                headerComingMile?.showTips()
            }
            "5" -> {
                //vin
                isVIN = true
                headerVinTipsText?.visibility = View.VISIBLE
            }
            "8" -> {
                //车型
                isCarType = true
                headerCarTypeTipText?.visibility = View.VISIBLE
            }
            "9" -> {
                //必须要联系方式
                isInventory = true
            }
            "44" -> {
                //车险到期时间
                headerInsuranceExpireTime?.showTips()
            }
            "45" -> {
                //派单
                isDispatching = true
            }
            "47" -> {
                isEditSaleName = true
            }
            "49" -> {
                //配件不能重复添加
                orderTimeAdapter?.setPasrtsNoAdd(true)
            }
            "54" -> {
                //年审到期时间
                headerAnnualExpireTime?.showTips()
            }
            "62" -> {
                //工时 不能重复添加
                isWorkingTimeNoAdd = true
            }
            "70" -> {
                //质检必填
                isQuality = true
            }
            "72" -> {
            }
            "79" -> {
                //客户服务跟进人
                headerHandlerName?.showTips()
            }
            "80" -> {
                //联系方式
                headerHandlerPhone?.showTips()
            }
            "83" -> {
                //下次预计保养时间
                headerNextTakeCareTime?.showTips()
            }
            "85" -> {
                //故障描述
                headerFaultDesTips?.visibility = View.VISIBLE
            }
            "123" -> {
                //预计完成时间
                headerExpectFinishTime?.showTips()
            }
            "124" -> {
                //来源渠道
                headerComingSource?.showTips()
            }
            "125" -> {
                headerBackType?.showTips()
            }
            "126" -> {
                //下次预计保养公里数
                headerNextTakeCareMile?.showTips()
            }
            "127" -> {
                //服务顾问
                isWaiter = true
                footerSaleTips?.visibility = View.VISIBLE
            }
            "128" -> {
                //服务方式
                headerServiceType?.showTips()
            }
            "134" -> {
                //是否保养
                headerIsTakeCare?.showTips()
            }
            "152" -> {
                //服务方式默认必填
                isServiceTypeDefault = true
            }
            "156" -> {
                //油品控制默认必填
                headerOilControlTips?.visibility = View.VISIBLE
            }
            "157" -> {
                //车险默认必填
                isInsurance = true
            }
        }
    }

    override fun getFlowControlFail() {
        dialog?.dismiss()
    }

    override fun queryUndoOrderSuccess(data: HttpResult<CustomerNoSettlementResultDto>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz.isNoSettlement != null && data.biz.isNoSettlement!!) {
                // With unsettled records, the user can open them or continue; continuing runs
                // RefreshSourceClickListener.
                customProcess?.show("该车辆有未结算的服务记录！", "查看记录", "继续开单", OpenUndoOrdersClickListener(this), RefreshSourceClickListener(this), false, null)
            } else {
                // Without unsettled records, a customer switch goes on to check the new discounts.
                if (isChooseCustomerInfo) {
                    refreshSourceList()
                }
            }
        }
    }

    override fun queryUndoOrderFail() {
        dialog?.dismiss()
    }
    override fun onDestroy() {
        // Stops the follow polling so it does not outlive the screen.
        if (weChatDisposable != null) {
            if (!weChatDisposable!!.isDisposed) weChatDisposable!!.dispose()
        }
        // Car Preference fields are cleared so the next screen does not start from this car.
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        CAR_MODEL = ""
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0
        popupWindow?.dismissPopupWindow()
        customProcess?.dismiss()
        super.onDestroy()
    }

    /**
     * Clears the car model fields and the car type text before a VIN lookup fills them again.
     */
    private fun resetCarModelInfo() {
        //清除车型信息
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        CAR_MODEL = ""
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0
        headerCarTypeContent?.text = ""
    }

    override fun checkVinExist(data: HttpResult<List<VipCustomerResultDto>>) {
        if (dialog!!.isShowing)
            dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                val carNo = data.biz[0].carNo
                // A VIN that belongs to this car still saves; one on another plate is refused.
                if (carNo == carInfoResult?.carNo) {
                    checkInput()
                } else {
                    showMsg("Vin码已存在,请尝试其他的VIN码")
                }
            } else
                checkInput()
        } else {
            if (data.msg == null || data.msg.isEmpty()) {
                showMsg("Vin码检测失败,请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }


    /**
     * Handles the working-time discount reply in two ways: the customer-switch flow stores the
     * discounts, and the add flow inserts the queued rows with them.
     */
    override fun queryPriceAndPercentSuccess(data: HttpResult<List<WorkingPercentDto>>) {
        if (data.code == HttpStatus.Success) {
            // In the switch flow, parts discounts are queried next when there are parts; otherwise
            // the discounts are compared now.
            if (isChooseCustomerInfo) {
                if (data.biz != null) {
                    tempWorkingPercentList = data.biz.toMutableList()
                }
                if (tempPartsList!!.size != 0) {//全部工时判断有没有配件
                    queryPartsPercent()
                } else {//无配件
                    isChooseCustomerInfo = false
                    dialog?.dismiss()
                    disposePercent()
                }
            } else {
                dialog?.dismiss()
                var totlaEnableCarLevelWeightPrice = BigDecimal.ZERO
                var totlaUnEnableCarLevelWeightPrice = BigDecimal.ZERO
                // New rows are inserted at tempInsertIndex + i + 1, so the queued order is kept.
                for (i in 0 until tempWorkingList?.size!!) {
                    val bean = tempWorkingList!![i]
                    for (data1 in data.biz!!) {
                        if (bean.id == data1.id) {
                            // Each matched item takes the server's discount and weight flag, with
                            // labourWeight set to 1.
                            bean.percent = BigDecimal(data1.discount)
                            bean.enableCarLevelWeight = data1.enableCarLevelWeight ?: false
                            bean.labourWeight = BigDecimal.ONE
                            val orderBean = OrderBean(6, bean, 11)
                            // Price 80, number 2 and discount 90 give 80 × 2 × 90 / 100 = 144.00.
                            val price = bean.price?.multiply(bean.number)?.multiply(bean.percent.multiply(if (bean.enableCarLevelWeight) bean.labourWeight else BigDecimal.ONE))?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)?.subtract(bean.reduceMoney ?: BigDecimal.ZERO)
                            totlaEnableCarLevelWeightPrice = totlaEnableCarLevelWeightPrice.add(price)
                            sourceList.add(tempInsertIndex + i + 1, orderBean)
                        }
                    }
                }
                setTotalPrice(totlaEnableCarLevelWeightPrice, false)
                // The second total stays zero in this method, so the working footer gets the whole
                // amount.
                if (totlaUnEnableCarLevelWeightPrice == BigDecimal.ZERO) {
                    setCostPrice(totlaEnableCarLevelWeightPrice, false, 11)
                } else {
                    val workingPrice = totlaEnableCarLevelWeightPrice.add(totlaUnEnableCarLevelWeightPrice)
                    setCostPrice(workingPrice, false, 11)
                    setCostPrice(totlaUnEnableCarLevelWeightPrice, true, 13)
                }
                orderTimeAdapter?.notifyDataSetChanged()
            }
        }
    }

   override fun queryPriceAndPercentFail() {
        dialog?.dismiss()
        showToast(this, "获取折扣失败")
    }

    /**
     * 处理更换用户时折扣变化的情况
     */
    private fun disposePercent() {
        // Compares the current discounts with the new customer's. Any difference shows HintDialog,
        // whose answer arrives as the "ConfirmCreateSave" or "ConfirmCreateFail" event.
        var isAlter = false//折扣是否发生变化
        for (data in tempWorkingPercentList.orEmpty()) {
            for (tempWork in tempWorkingList!!) {
                if (data.id == tempWork.id) {
                    // Working-time percents are compared by subtraction against zero.
                    if (tempWork.percent.subtract(BigDecimal(data.discount)) != BigDecimal.ZERO) {
                        isAlter = true
                        break
                    }
                }
            }
        }
        if (!isAlter) {
            for (data in tempPartsPercentList.orEmpty()) {
                for (tempPart in tempPartsList!!) {
                    if (data.id == tempPart.id) {
                        // Parts are only compared when no working-time discount changed.
                        if (tempPart.percent.compareTo(data.discount) != 0) {
                            isAlter = true
                            break
                        }
                    }
                }
            }
        }
        if (isAlter) {
            HintDialog(this,"当前用户与原用户金额计算发生变化，是否继续更换？","是","否")
        }
    }

    /**
     * Handles the parts discount reply; the switch flow stores and compares, and the add flow
     * inserts the queued parts.
     */
    override fun queryPartPercentSuccess(data: HttpResult<List<PartsPercentDto>>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            // The switch flow ends here.
            if (isChooseCustomerInfo) {
                isChooseCustomerInfo = false
                if (data.biz != null) {
                    tempPartsPercentList = data.biz.toMutableList()
                }
                disposePercent()
            } else {
                var totlaEnableCarLevelWeightPrice = BigDecimal.ZERO
                var totlaUnEnableCarLevelWeightPrice = BigDecimal.ZERO
                for (i in 0 until tempPartsList?.size!!) {
                    val bean = tempPartsList!![i]
                    for (data1 in data.biz!!) {
                        if (bean.id == data1.id) {
                            bean.percent = data1.discount
                            bean.partWeight = BigDecimal.ONE
                            val orderBean = OrderBean(6, bean, 12)
                            // The amount is rounded to 2 places before reduceMoney is taken off.
                            // With cost 30, selectNumber 2, percent 90 and no reduceMoney, the
                            // result is 30 × 2 × 90 / 100 = 54.00.
                            val price = bean.balanceSumCostPrice?.multiply(bean.selectNumber)?.multiply(bean.percent.multiply(bean.partWeight))?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)?.subtract(bean.reduceMoney ?: BigDecimal.ZERO)
                            totlaEnableCarLevelWeightPrice = totlaEnableCarLevelWeightPrice.add(price)
                            // Queued parts go right after the tapped row, in queued order.
                            sourceList.add(clickItemPosition + 1 + i, orderBean)
                        }
                    }
                }
                setTotalPrice(totlaEnableCarLevelWeightPrice, false)
                if (totlaUnEnableCarLevelWeightPrice == BigDecimal.ZERO) {
                    setCostPrice(totlaEnableCarLevelWeightPrice, false, 12)
                } else {
                    val microPrice = totlaEnableCarLevelWeightPrice.add(totlaUnEnableCarLevelWeightPrice)
                    setCostPrice(microPrice, false, 12)
                    setCostPrice(totlaUnEnableCarLevelWeightPrice, true, 13)
                }
                orderTimeAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun queryPartPercentFail() {
        dialog?.dismiss()
        showToast(this, "获取配件折扣失败")
    }

    /**
     * An empty or failed reply keeps the previous source lists.
     */
    override fun getCustomerSoureListSuccess(data: HttpResult<List<CustomerSoureResultDto>>) {
        if (data.code == HttpStatus.Success && data.biz != null && data.biz!!.size > 0) {
            customerSourceList = data.biz.toMutableList()
            comingSource?.clear()
            for (temp in data.biz!!) {
                comingSource?.add(temp.name.toString())
            }
        }
    }

    override fun getCustomerSoureListFailure() {
        dialog?.dismiss()
    }

    /**
     * Only a success continues startup; failure stops with the dialog dismissed.
     */
    override fun getStoreExtentListSuccess(data: HttpResult<List<ExtentDto>>) {
        if (data.code==HttpStatus.Success){
            getFlowControl()
        }
    }

    override fun getStoreExtentListFail() {
        dialog?.dismiss()
    }
    override fun queryPayScoreInfoByCustomerFail(data: HttpResult<CustomerSettlementInfoResultDto>) {
        dialog?.dismiss()
    }


    /**
     * Rates, the reduction limit and isManagement change only when at least one rate is above 0.
     */
    override fun queryPayScoreInfoByCustomer(data: HttpResult<CustomerSettlementInfoResultDto>) {
        val result=data.biz
        if (data.code==HttpStatus.Success&&result!=null&&((result.pmcRate!=null&&result.pmcRate!! >0)||(result.smcRate!=null&&result.smcRate!! >0))){
            pmcRate=result.pmcRate
            smcRate=result.smcRate
            limitreducemoney=result.limitreducemoney
            isManagement=true
        }
    }

    /**
     * A found car replaces the model and ids and shows vehicleName as the car type.
     */
    override fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>) {
        val result=data.biz
        if (data.code==HttpStatus.Success&&result!=null){
            resetCarModelInfo()
            CAR_MODEL = result.vehicleName?:""
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
            BRAND_ID = result.brandId?:0
            CARLINE_ID = result.carlineId?:0
            MODEL_ID = result.modelId?:0
            headerCarTypeContent?.text = CAR_MODEL
        }
    }


    /**
     * Decides whether leaving should ask first. A saved order compares fields with orderDetail; a
     * new order compares them with the first* snapshots.
     */
    internal val isOrderTimeEdit: Boolean
        get() {
            val oldHandler: String
            // initCarInfo stays true for saved orders and after a save, so this branch uses the
            // saved copy.
            if (initCarInfo) {
                // Without a saved copy nothing counts as edited.
                val orderDetail = orderDetail ?: return false
                when (orderDetail.oldStockPart) {
                    //1带走2放弃
                    1 -> oldHandler = "带走"

                    2 -> oldHandler = "放弃"
                    else -> oldHandler = ""
                }
                //备注改变
                if ((orderDetail.comment ?: "") != footerRemark?.text.toString())
                    return true

                // A different photo count counts as an edit.
                if (orderDetail.images == null || orderDetail.images!!.size != photoList.size)
                    return true
                // 附加项目非空时多计一项
                val vipSize = orderDetail.vipPackages?.size!! + if (orderDetail.additionalProjects?.size!! > 0)
                    // Additions count one extra for their header row.
                    orderDetail.additionalProjects?.size!! + 1
                else
                    orderDetail.additionalProjects?.size!!

                // Row count must match: sourceSize 4, 1 package, 2 additions (3 rows) and 3
                // projects expect 11 rows.
                if (sourceSize + vipSize + (orderDetail.projects?.size ?: 0) != sourceList.size)
                    return true

                if ((orderDetail.faultDesc ?: "") != headerEditFaultDes?.text.toString())
                    return true

                if ((orderDetail.visitRemark ?: "") != headerEditBackDes?.text.toString())
                    return true

                if ((if (orderDetail.visitTypeId == 1) "正常回访" else "不需回访") != headerBackType?.content.toString())
                    return true

                // A missing source is compared as "直接到店", the default shown on a new form.
                if ((if (orderDetail.customerSourceId != null) getComingSourceString(orderDetail.customerSourceId!!) else "直接到店") != headerComingSource?.content.toString())
                    return true

                if (orderDetail.repairMobile ?: "" != headerHandlerPhone?.content.toString())
                    return true

                if (orderDetail.repairMan ?: "" != headerHandlerName?.content.toString()) {
                    return true
                }

                if (oldHandler != headerOldHandler?.content.toString())
                    return true

                if (firstFinishTime != headerFinishTime?.content.toString()) {
                    return true
                }

                if (orderDetail.planFinishTime != headerExpectFinishTime?.content.toString()) {
                    return true
                }

                if ((orderDetail.annualDue ?: "") != headerAnnualExpireTime?.content.toString()) {
                    return true
                }

                if ((orderDetail.insuranceExpires ?: "") != headerInsuranceExpireTime?.content.toString()) {
                    return true
                }

                if ((orderDetail.nextMaintenanceMileage?.toString() ?: "") != headerNextTakeCareMile?.content.toString())
                    return true
                if (orderDetail.nextMaintenanceTime != headerNextTakeCareTime?.content.toString()) {
                    return true
                }

                if ((if ((orderDetail.isMaintain == null)) "" else if ((orderDetail.isMaintain == 1)) "是" else "否") != headerIsTakeCare?.content.toString())
                    return true

                if ((if (((orderDetail.mileage ?: 0) == 0)) "" else orderDetail.mileage!!.toString()) != headerComingMile?.content.toString())
                    return true

                if ((if (((orderDetail.lastMileAge ?: 0) == 0)) "" else orderDetail.lastMileAge!!.toString()) != headerComingLastMile?.content.toString())
                    return true

                if (orderDetail.startTime != headerComingTime?.content.toString())
                    return true

                // A missing service type is compared as "正常服务" or empty, depending on
                // isServiceTypeDefault.
                if ((if ((orderDetail.maintainTypeId == null)) (if (isServiceTypeDefault) "正常服务" else "") else getServiceString(orderDetail.maintainTypeId!!)) != headerServiceType?.content.toString())
                    return true

                if (orderDetail.carModel != headerCarTypeContent?.text.toString()) {
                    return true
                }

                if (orderDetail.vin != headerVinCodeText?.text.toString()) {
                    return true
                }

                return if (orderDetail.carNo != headerCarNumber?.text.toString()) {
                    true
                } else false

            } else {
                // The new form counts as unchanged only while every field still equals its default
                // or snapshot and no row, photo or remark was added.
                return !(footerRemark?.text.toString().isEmpty() && photoList.size <= 0 && sourceList.size <= sourceSize
                        && firstFaultDesc == headerEditFaultDes?.text.toString()
                        && headerEditBackDes?.text.toString().isEmpty()
                        && headerBackType?.content.toString() == "正常回访"
                        && headerComingSource?.content.toString() == "直接到店"
                        && headerHandlerPhone?.content.toString().isEmpty()
                        && headerHandlerName?.content.toString().isEmpty()
                        && firstOldHandler == headerOldHandler?.content.toString()
                        && headerFinishTime?.content.toString().isEmpty()
                        && headerExpectFinishTime?.content.toString() == firstExpectFinishTime
                        && firstAnnualDue == headerAnnualExpireTime?.content.toString()
                        && firstInsuranceExpires == headerInsuranceExpireTime?.content.toString()
                        && firstNextMileage == headerNextTakeCareMile?.content.toString()
                        && firstNextTime == headerNextTakeCareTime?.content.toString()
                        && headerIsTakeCare?.content.toString().isEmpty()
                        && volControl != null && volControl!!.progress == firstProgress
                        && firstMileage == headerComingMile?.content.toString()
                        && firstLastMile == headerComingLastMile?.content.toString()
                        && headerComingTime?.content.toString() == firstComingTime
                        && headerServiceType?.content.toString() == (if (!isServiceTypeDefault) "" else "正常服务")
                        && firstCarModel == headerCarTypeContent?.text.toString()
                        && (firstVin ?: "") == headerVinCodeText?.text.toString()
                        && firstCarNumber == headerCarNumber?.text.toString())
            }

        }

    /**
     * The reply shows the QR dialog and starts the follow polling.
     */
    internal fun requestWeChatQRCode(cusId: Int) {
        val body = QrcodeFocusDto(cusId)
        val requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body))
        mPresenter?.queryWeChatQRCode(requestBody)
    }


    /**
     * True when any parts row has outQytState 0 or 1, meaning it is not yet out of stock.
     */
    fun isInventory(): Boolean {
        var isInventory = false
        for (x in 0 until sourceList.size) {
            if (sourceList[x].orderType == 12 &&
                (sourceList[x].partsDto?.outQytState == 0 ||
                        sourceList[x].partsDto?.outQytState == 1)
            ) {
                isInventory = true
            }
        }

        return isInventory
    }

    /**
     * The same test on returned projects, where parts are the rows with a non-zero stockPartId.
     */
    fun isInventory(data: List<ServiceDetailProjectList>): Boolean {
        var isInventory = false
        for (x in data) {
            if (x.stockPartId != null && x.stockPartId != 0 &&
                (x.outQytState == 0 ||
                        x.outQytState == 1)
            ) {
                isInventory = true
            }
        }
        return isInventory
    }
    private fun requestPayDetail(){
        val serviceRecordSettleDetailDto = ServiceRecordSettleDetailDto(orderId)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(serviceRecordSettleDetailDto)
        )
        mPresenter?.queryPayDetail(body)
    }
    /**
     * The payment area stays hidden unless the reply succeeds and lists at least one deduction.
     */
    override fun queryPayDetail(data: HttpResult<ServiceRecordSettleDetailResultDto>) {
        if (data.code != HttpStatus.Success) {
            footerPayInfoArea?.visibility = View.GONE
            return
        }
        val payDetailDto = data.biz
        if (payDetailDto == null) {
            footerPayInfoArea?.visibility = View.GONE
            return
        }
        if (payDetailDto.deductions == null || payDetailDto.deductions.isEmpty()) {
            footerPayInfoArea?.visibility = View.GONE
            return
        }
        footerPayInfoArea?.visibility = View.VISIBLE
        //完工总费用结果处理
        var finishPay =
            if (payDetailDto.actualtotal == null) "<font color=\"#000000\">总产值:</font><font color=\"#FF0000\">¥0.00</font>"
            else "<font color=\"#000000\">总产值:</font><font color=\"#FF0000\">¥${
                String.format(
                    "%.2f",
                    payDetailDto.actualtotal
                )
            }</font>"
        // Total output is shown with 2 decimals in red after a black label, or ¥0.00 when missing.
        footerTotalProduct?.text = Html.fromHtml(finishPay)
        if (!payDetailDto.receiptTime.isNullOrEmpty()) {
            footerPayDatetime?.text = payDetailDto.receiptTime
        }
        // Deductions are listed with PayResultAdapter.
        if (payDetailDto.deductions != null && payDetailDto.deductions.size > 0) {
            footerPaymentRecycler?.visibility = View.VISIBLE
            footerPaymentRecycler?.layoutManager = LinearLayoutManager(this)
            var paymentAdapter = PayResultAdapter(this, payDetailDto.deductions)
            footerPaymentRecycler?.adapter = paymentAdapter
        } else {
            footerPaymentRecycler?.visibility = View.GONE
        }
    }

    /**
     * Replaces the stored companies and names with the new list. claimsCompany must be
     * initialised before this runs.
     */
    override fun getInsuranceCompanyList(data: HttpResult<List<InsuranceCompanyResultDto>>) {
        //获取理赔公司列表
        val codeBean = data.biz
        if (codeBean != null) {
            // An empty reply keeps the previous companies.
            if (codeBean.size > 0) {
                claimsCompanyList.clear()
                claimsCompany?.clear()
                claimsCompanyList.addAll(codeBean)
                for (x in claimsCompanyList) {
                    claimsCompany?.add(x.name)
                }
            }
        }
    }

    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        // dialog must exist here; the !! throws otherwise.
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        val roles = data.biz.moduleHasRole
        if (data.code == HttpStatus.Success && roles != null && roles.size > 0) {
            for (role in roles) {
                // Only module 27 is looked at; with permission the stock-out screen opens, and its
                // return reloads the order.
                if (role.moduleId == 27) {
                    if (role.isHasPermissions == true) {
                        ARouter.getInstance().build("/Repository/ServiceOutStorage")
                            .withInt("orderId", orderId)
                            .withInt("fromWhere", 1)
                            .navigation(this, SERVICE_OUTSTORAGE)
                    } else {
                        showToast("您无权限操作！")
                    }
                }
            }
        }
    }

    /**
     * A success with a URL shows the QR dialog and starts polling for the follow.
     */
    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        if (data.code == HttpStatus.Success) {
            val bean = data.biz
            if (bean != null) {
                if (!bean.url.isNullOrEmpty()) {
                    weChatUrl = bean.url
                    weChatDialog = WeChatDialog.showDialog(this@OrderTimeActivity, weChatUrl)?.apply {
                        show()
                    }
                    // Polling runs for the customer id taken from the car or order data.
                    followWeChat(weChatCusId)
                }
            }
        }
    }

    /**
     *获取固定排列数组的组
     * 按size的大小排列
     */
    fun fixedGrouping(source: List<CommonLabourProjectResultDto>?, n: Int): List<List<CommonLabourProjectResultDto>> {
        // Splits a list into groups of n; 20 items with n 9 give groups of 9, 9 and 2. Null, empty
        // or n ≤ 0 give an empty list.
        if (source == null || source.isEmpty() || n <= 0) return ArrayList()
        val result = ArrayList<List<CommonLabourProjectResultDto>>()
        val sourceSize = source.size
        // Group count is the size divided by n, rounded up.
        val size = if (source.size % n == 0) source.size / n else source.size / n + 1
        for (i in 0 until size) {
            val subset = ArrayList<CommonLabourProjectResultDto>()
            for (j in i * n until (i + 1) * n) {
                if (j < sourceSize) {
                    subset.add(source[j])
                }
            }
            result.add(subset)
        }
        return result
    }

    override fun getCommonLabourProjectSuccess(data: HttpResult<List<CommonLabourProjectResultDto>>) {
        if (data.biz != null) {
            commonSourceList.clear()
            // Projects are grouped 9 per page.
            var tempSourceList = fixedGrouping(data.biz,9) //数据分组
            // Only the first 5 pages are kept, so at most 45 projects.
            if (tempSourceList.size > 5) commonSourceList.addAll(tempSourceList.subList(0,5).map { it.toMutableList() })//只取前5页 一页9条
            else commonSourceList.addAll(tempSourceList.map { it.toMutableList() })
        }
        // With no pages the common-project row is removed.
        if (commonSourceList.size == 0) {
            removeCommonProject()
        }
    }

    /**
     * Removes the first common-project row and sets sourceSize to 3.
     */
    private fun removeCommonProject(){
        for (obj in sourceList) {
            if (obj.itemType == 3){
                sourceList.remove(obj)
                sourceSize = 3
                // Stopping right after the removal avoids iterating a list that was changed during
                // the loop.
                break
            }
        }
        orderTimeAdapter?.notifyDataSetChanged()
    }


    /**
     * A failed load also removes the row.
     */
    override fun getCommonLabourProjectFail(data: HttpResult<List<CommonLabourProjectResultDto>>) {
        removeCommonProject()
    }

    // 轮询微信关注结果，关注成功后关闭二维码弹窗
    private fun followWeChat(weChatCusId: Int) {
        var qrCodeFocus = QrcodeFocusDto(weChatCusId)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(qrCodeFocus)
        )
        // repeatWhen subscribes again 2 seconds after each completed reply, so the status is
        // polled until the subscription is disposed.
        OrderRetrofit.service.loopFollowWeChatResult(body)!!.repeatWhen { completed ->
            completed.delay(2, TimeUnit.SECONDS)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<HttpResult<StoreQrcodeFocusResultDto>> {
            override fun onSubscribe(d: Disposable) {
                // Kept so the events and onDestroy can stop the loop.
                weChatDisposable = d
            }

            override fun onNext(t: HttpResult<StoreQrcodeFocusResultDto>) {
                val focusDto = t.biz
                if (focusDto != null) {
                    // A missing isOk counts as not followed.
                    Flag_follow_WeChat = focusDto.isOk ?: false
                    if (Flag_follow_WeChat) {
                        weChatDialog?.dismiss()
                        // The success event disposes the polling and switches the button to
                        // unbind.
                        EventBus.getDefault().post(MessageEvent("FollowWeChatSuccess"))
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Errors are handled only while polling has not been disposed.
                if (!weChatDisposable?.isDisposed!!) {
                    ExceptionHandle.handleException(e)
                }
            }

            override fun onComplete() {}
        })
    }

    // 取消微信关注
    fun cancelWeChat(weChatCusId: Int) {
        // Asks the server to cancel the follow; the reply updates the button.
        var qrCodeFocus = QrcodeFocusDto(weChatCusId)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(qrCodeFocus)
        )
        mPresenter?.cancelFollowWeChat(body)
    }

    override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
        if (data.code == HttpStatus.Success) {
            // A null isOk is treated as failure.
            if (data.biz.isOk == null) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("取消关注失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            } else if (data.biz.isOk == true) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("取消关注成功")
                } else {
                    showMsg(data.msg)
                }
                Flag_follow_WeChat = false
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.text = "扫码绑定"
                // After cancelling, a tap reopens the cached QR and polls again for the same
                // customer.
                wechatLayout?.setOnClickListener {
                    weChatDialog = WeChatDialog.showDialog(this@OrderTimeActivity, weChatUrl)?.apply {
                        show()
                    }
                    followWeChat(weChatCusId)
                }

            } else {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("取消关注失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("取消关注失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    /**
     * Sets isProjectQuality to true at the first working-time or parts row whose statusId is not
     * 6; it is not set back to false here.
     */
    private fun getProjectQuality(): Boolean {
        for (x in sourceList) {
            when (x.orderType) {
                11 -> {
                    if (x.workingTimeDto?.statusId != 6) {
                        isProjectQuality = true
                        break
                    }
                }
                12 -> {
                    if (x.partsDto?.statusId != 6) {
                        isProjectQuality = true
                        break
                    }
                }
            }
        }
        return isProjectQuality
    }

    /**
     * True when at least one working-time row is on the order.
     */
    private fun getWorkingTimeNoAdd(): Boolean {
        for (x in sourceList) {
            if (x.orderType == 11) {
                return true
            }
        }
        return false
    }


    /**
     * Asks whether the user holds module 27 rights; dynamicQueryRights opens the stock-out screen
     * when allowed.
     */
    fun requestDynamicRights() {
        val dynamicRightForStoreUserDto = RightForStoreUserDto(mutableListOf(27))
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dynamicRightForStoreUserDto)
        )
        dialog?.show()
        mPresenter?.dynamicQueryRights(body)

    }


    /**
     * Request codes for onActivityResult. They must stay distinct from each other and from the
     * literal codes 909 and 707 used there.
     */
    companion object {
        // request code
        val CREATE = 0x0001
        val VINCODE = 0x0002
        val ADDITIONEDIT = 0x0003
        val WORKINGEDIT = 0x0004
        val PARTSEDIT = 0x0005
        val BUYMEAL = 0x0006
        val ADDITIONAL = 0x0007
        val MEALPARTS = 0x0008
        val PARTS = 0x000C
        val CHOOSE = 0x0009
        val MEMBERMEAL = 0x0010
        val WORKINGTIME = 0x0011
        val PARTSSEARCH = 0x000A
        val ADDITIONSEARCH = 0x000B
        val MEALPARTSSEARCH = 0x000D
        val WORKINTTIMESEARCH = 0x000E
        val WORKINTTIMENEW = 0x000F
        val PARTSNEW = 0x0012
        val TAXES = 0x0013
        val OPEN_MORE_ALBUM = 0x0014
        val SERVICE_OUTSTORAGE = 0x0015

        val MANAGEMENT = 0x0101
        val ALBUMCODE = 1001
    }

    //支付方式映射
    private fun getPayTypeString(payType: Int):String{
        // Any id other than 1 to 6 maps to "自费事故".
        var payTypeStr = ""
        when (payType) {
            1 ->payTypeStr = "自费"    //自费
            2 ->payTypeStr = "保险" // 保险
            3 ->payTypeStr = "返工"   //返工
            4 ->payTypeStr = "索赔"   //索赔
            5 ->payTypeStr = "免单"   //免单
            6 ->payTypeStr = "公务车"   //公务车
            else -> payTypeStr = "自费事故"     //自费事故
        }
        return payTypeStr
    }

    private fun getServiceString(serviceType: Int):String{
        // Any id other than 1 to 6 maps to "自费事故".
        var serviceStr = ""
        when (serviceType) {
            1 ->serviceStr = "正常服务"    //正常服务
            2 ->serviceStr = "保险" // 保险
            3 ->serviceStr = "返工"   //返工
            4 ->serviceStr = "索赔"   //索赔
            5 ->serviceStr = "免单"   //免单
            6 ->serviceStr = "公务车"   //公务车
            else -> serviceStr = "自费事故"     //自费事故
        }
        return serviceStr
    }

    private fun getPushrepairSourceString(sourceType: Int):String{
        // Unknown ids stay "保险公司".
        var sourceStr = "保险公司"
        when (sourceType) {
            1 ->sourceStr = "保险公司"    //保险公司
            2 ->sourceStr = "交警" // 交警
            3 ->sourceStr = "第三方公司"   //第三方公司
        }
        return sourceStr
    }

    /**
     * A failed VIN lookup leaves the car type unchanged.
     */
    override fun queryCarByVinFail() {
    }

    override fun getMaintainTypeListSuccess(data: HttpResult<List<Any>>) {
    }
}
