/*
 * Runs the quick labour-hours service order screen. It loads store settings, flow-control flags,
 * advisers and then either an existing order or the car and customer found by plate, and shows
 * everything in one RecyclerView: a header view, the OrderBean rows in sourceList, and a footer
 * view. Startup is a chain of presenter callbacks: store extent success asks for flow control,
 * flow control asks for advisers, and adviser success calls initRequest, because later name-to-id
 * lookups need groups. Adding, editing or deleting rows changes the bottom total and the
 * "¥"-prefixed footer amounts step by step, so those TextViews hold running state. Saving runs a
 * VIN check and checkInput, posts the record, and then picks the next step from saveOperation and
 * isSaveToNext.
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
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import io.reactivex.disposables.Disposable
import com.google.gson.Gson
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CustomerSettlementInfoDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.OrderDetailDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_order.synthesize.mvp.presenter.RapidOrderTimePresenter
import okhttp3.FormBody
import okhttp3.MediaType
import android.graphics.Color
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.module_order.bean.MemberMealDto
import java.math.BigDecimal
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_order.bean.AdditionalProject
import com.renbera.sz.module_order.bean.CreateAndModifyServiceRecordDto
import com.renbera.sz.module_order.bean.ServiceProjectList
import com.renbera.sz.module_order.bean.ServiceVipPackage
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbera.sz.module_order.bean.CustomerNoSettlementDto
import com.renbera.sz.baselibs.utils.DateTool
import com.bumptech.glide.Glide
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.module_order.bean.FinanceUndoSettleDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.VipCustomerDto
import okhttp3.RequestBody
import android.Manifest
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity
import com.renbera.sz.module_order.common.activity.CostManagementActivity
import com.renbera.sz.module_order.common.activity.CostTaxesActivity
import com.tbruyelle.rxpermissions2.Permission
import com.donkingliang.imageselector.utils.ImageSelector
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.module_order.bean.GetNotifySettingDto
import com.renbera.sz.module_order.bean.PortionAdvisersDto
import android.app.Activity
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
import java.lang.reflect.Type
import com.renbera.sz.module_order.bean.PartsIdRequestDto
import com.renbera.sz.module_order.bean.PartsPercentRequestDto
import com.renbera.sz.module_order.bean.WorkingPercentRequestDto
import java.math.RoundingMode
import android.provider.MediaStore
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import android.text.TextUtils
import com.renbera.sz.module_order.bean.ChangeStatusDto
import com.renbera.sz.module_order.common.activity.PayActivity
import java.io.Serializable
import com.renbera.sz.module_order.bean.FlowControlDto
import java.text.SimpleDateFormat
import java.util.Locale
import com.renbera.sz.baselibs.view.dialog.HintDialog
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.CustomerSettlementInfoResultDto
import com.renbera.sz.module_order.bean.ExtentDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import android.text.Html
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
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
 * The activity is its own MVP view and click listener. The generic arguments tie it to
 * RapidOrderTimeContract, so the presenter type must match that contract.
 */
//快速下单
class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {

    /**
     * Footer views, bound in setFooterInfo from the adapter's footer. The amount TextViews
     * (working, parts, surcharge, breaks, taxes, management, subtotal) always hold "¥" followed by
     * a number. setCostPrice, checkInput and the tax and management handlers strip the first
     * character and parse the rest, so writing these texts in any other form breaks every later
     * update.
     */
    private var footerImageTaxes: ConstraintLayout? = null
    private var footerImageManagement: ConstraintLayout? = null
    private var footerPaymentRecycler: RecyclerView? = null
    private var footerPayDatetime: TextView? = null
    private var footerPayInfoArea: View? = null
    private var footerWorking: TextView? = null
    private var footerParts: TextView? = null
    private var footerTaxes: TextView? = null
    private var footerManagement: TextView? = null
    private var footerSurcharge: TextView? = null
    private var footerSubtotal: TextView? = null
    private var footerTotalProduct: TextView? = null
    private var footerBreaks: TextView? = null
    private var footerSaleName: TextView? = null
    private var footerQaName: TextView? = null
    private var footerSaleTips: TextView? = null
    private var footerSaleArrow: ImageView? = null
    private var footerQaArrow: ImageView? = null
    private var footerRemark: EditText? = null
    private var footerOtherRemarkLayout: ConstraintLayout? = null
    private var footerOtherRemarkSize: TextView? = null
    private var footerOtherRemarkSizeLabel: TextView? = null
    private var footerCostLayout: ConstraintLayout? = null
    private var footerOtherAdviceLayout: ConstraintLayout? = null
    private var footerOtherAdviceSize: TextView? = null
    private var footerOtherAdviceSizeLabel: TextView? = null
    private var footerOtherItemAdvice: EditText? = null
    private var footerOtherReportLayout: ConstraintLayout? = null
    private var footerOtherReportSize: TextView? = null
    private var footerOtherReportSizeLabel: TextView? = null
    private var footerOtherItemReport: EditText? = null
    private var footerTotalArrow: ImageView? = null
    internal var footerTotalLayout: LinearLayout? = null
    private var footerOtherStatus: TextView? = null
    private var footerOtherArrow: ImageView? = null
    private var footerOtherLayout: FrameLayout? = null

    /**
     * Toggled by the footer_other_layout click. When it becomes true, the advice, report and
     * remark sections are hidden and the status text reads 展开; when false they are shown and it
     * reads 收起. It starts false, so the first tap hides the sections.
     */
    private var isOtherExpanded: Boolean = false
    private var headerFaultDes: ConstraintLayout? = null
    var headerFaultDesTips: TextView? = null
    var headerEditFaultDes: EditText? = null
    private var headerBackDes: ConstraintLayout? = null
    private var headerBackDesTips: TextView? = null
    private var headerEditBackDes: EditText? = null
    private var headerScanImage: ImageView? = null
    private var header_car_logo: ImageView? = null
    private var headerVinCodeText: EditText? = null
    /**
     * Kept so the watcher can be removed before the VIN field is filled from server data and added
     * again afterwards. Otherwise setText would fire afterTextChanged and start a queryCarByVin
     * request for a VIN that came from the server.
     */
    private var vinTextWatcher: TextWatcher? = null

    private var headerVinTipsText: TextView? = null
    private var headerCarTypeLayout: FrameLayout? = null
    private var headerCarUser: TextView? = null
    private var headerCarNumber: TextView? = null
    private var headerCarTypeTipText: TextView? = null
    private var headerCarTypeContent: TextView? = null
    private var headerCarTypeArrow: ImageView? = null

    //表头
    var headLayout: LinearLayout? = null
    private var headerServiceType: ContainerView? = null
    private var headerCarLayout: LinearLayout? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerBackType: ContainerView? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerComingTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerComingSource: ContainerView? = null
    private var headerHandlerName: ContainerView? = null
    private var headerHandlerPhone: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerComingLastMile: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null

    /**
     * WeChat binding views in the header. Their visibility follows wxAccountId, and their click
     * listener is replaced by the car-info, order-detail, follow and cancel handlers depending on
     * isFollow and whether a usable mobile exists.
     */
    private var wechatLayout: FrameLayout? = null
    private var wechatImage: ImageView? = null
    private var wechatText: TextView? = null

    var headerCarNumberChange: TextView? = null

    private var porintScores = 0.0

    var moreViewLayout: LinearLayout? = null
    var moreView: TextView? = null
    var moreArrow: ImageView? = null
    private var vipIcon: ImageView? = null

    private var popupView: FrameLayout? = null
    private var popupItemAdapter: PopupAdapter? = null
    /**
     * Last loaded order detail, set in refreshOrderDetail. isOrderTimeEdit compares the current
     * form against it once initCarInfo is true.
     */
    private var orderDetail: OrderDetailData? = null

    /**
     * Adapter for the main list. sourceList is handed to it through setNewData in initAdapter, and
     * the rest of the class changes sourceList directly and then calls notifyDataSetChanged.
     */
    private var orderTimeAdapter: RapidOrderTimeAdapter? = null
    private var photoListAdapter: PhotoListAdapter? = null
    /**
     * Built the first time showAdvisersDialog runs and then reused, so adviser lists that load
     * after the first opening do not reach this dialog. The same holds for saleDoubleWheelDialog
     * and portionGroups.
     */
    private var doubleWheelDialog: DoubleWheelDialog? = null
    private var saleDoubleWheelDialog: DoubleWheelDialog? = null    //销售顾问的单选选择dialog
    private var weChatDialog: WeChatDialog? = null
    /**
     * Subscription for the follow-status polling started in followWeChat. It is disposed by the
     * FollowWeChatSuccess and CloseWeChatDialog events and in onDestroy, which is what stops the
     * repeated requests.
     */
    private var weChatDisposable: Disposable? = null
    private var subjectInfo: List<String>? = null
    private var camera: MutableList<String>? = null
    private var backType: MutableList<String>? = null
    private var isCarType = false//车型选择
    /**
     * Zero means a new order. After a successful save it becomes the id returned by the server, so
     * later saves modify the same record and initRequest switches to getOrderDetail.
     */
    internal var orderId = 0    //工单主键id,request
    private var reportId = 0    //工单主键id,response
    /**
     * Anchor row for adding parts. doPartList looks upward from it for the owning working row, and
     * queryPartPercentSuccess inserts new parts rows just after it. It is set outside this class
     * through the internal setter.
     */
    internal var clickItemPosition = 0     //点击的item位置
    private var ifModifyCustomerInfo = false    //是否修改车辆基础信息
    /**
     * Reset to false at the start of each editable onClick, and set true only by the photo-add
     * branch before the camera and album options go into the shared popup.
     */
    internal var isPhoto = false    //监听处理相机回调数据
    internal var customProcess: CustomProgress? = null
    internal var popupWindow: PopupWindowDialog? = null
    private var volProgress: CircleProgressBar? = null
    private var volControl: SeekBar? = null  //音量控制条
    private var needDialog: Boolean = false
    /**
     * Set by flow-control key 9. When true, the pay, finish and pay-after-save paths refuse to
     * continue while any parts row still has outQytState 0 or 1.
     */
    private var isInventory: Boolean = false
    /**
     * Set true only by orderPayClick and false by the menu, status and dispatch saves.
     * createAndModifyServiceRecordSuccess reads it to open PayActivity instead of running the
     * saveOperation branch.
     */
    private var isSaveToNext = false    //是否下一步跳转的方法中判断决定是否执行判断错误提示方法
    /**
     * Rows waiting for a discount response. doWorkingTime, doPartList and refreshSourceList fill
     * these lists, tempInsertIndex records where the new rows go, and the percent lists hold the
     * responses used when the customer changes.
     */
    private var tempWorkingList: ArrayList<WorkingTimeDto>? = null
    private var tempPartsList: ArrayList<PartsDto>? = null
    private var tempInsertIndex: Int = 0
    private var tempWorkingPercentList: List<WorkingPercentDto>? = null
    private var tempPartsPercentList: List<PartsPercentDto>? = null
    /**
     * Management fees from CostManagementActivity or the loaded order. They are sent with the save
     * request and added to the bottom total in setMealAndInfo when positive.
     */
    private var workingManagementMoney: Double = 0.0//工时工单的管理费分成
    private var partsManagementMoney: Double = 0.0//配件工单的管理费分成
    lateinit var dialog: LoadingDialog
    /**
     * True for menu and dispatch saves. createAndModifyServiceRecordSuccess then dismisses the
     * loading dialog at once; for status saves the dialog stays up until the status change
     * answers.
     */
    internal var isorderMenuClick: Boolean = false
    /**
     * Permission flags stored in shared preferences. They decide which buttons get this activity
     * as listener and which are disabled or greyed out in initView and setHeaderInfo.
     */
    var Key_VisitCustomerDetail: Boolean by Preference("Key_VisitCustomerDetail", false)
    var Key_OrderFiance: Boolean by Preference("Key_OrderFiance", false)
    var Key_WithdrawPay: Boolean by Preference("Key_WithdrawPay", false)
    var Key_EditOrder: Boolean by Preference("Key_EditOrder", false)
    //1.是否参与提成开关的修改   2.销售顾问修改故障描述
    var Key_ModifyVisitEmployee: Boolean by Preference("Key_ModifyVisitEmployee", false)

    /**
     * Shared preference set to 6 just before opening the car selection route.
     */
    private var SELECT_CAR_INFO_FROM: Int by Preference("SELECT_CAR_INFO_FROM", 0)         //0.超级接待   2.随意门接待
    //选中的客户信息

    private var CAR_BRAND_NAME: String by Preference("BRAND_NAME", "")
    /**
     * Car brand, series, model and their ids live in shared preferences, not in fields.
     * onNewIntent reads them to show a picked model, checkInput sends the ids, and onDestroy and
     * resetCarModelInfo clear them so the next screen starts blank.
     */
    private var CAR_SERIES: String by Preference("CAR_SERIES", "")
    private var CAR_MODEL: String by Preference("CAR_MODEL", "")
    private var CAR_YEAR: String by Preference("CAR_YEAR_NAME", "")
    private var BRAND_ID: Int by Preference("BRAND_ID", 0)
    private var CARLINE_ID: Int by Preference("CARLINE_ID", 0)
    private var MODEL_ID: Int by Preference("MODEL_ID", 0)

    /**
     * Current user's display name. initView blanks it for the 超级管理员 account. It is the default
     * receptionist text and the default sales name when flow-control key 47 set isEditSaleName.
     */
    private var FULL_NAME: String by Preference("FULL_NAME", "")

    private var engineNumber: String? = null
    /**
     * Rows of the main list. itemType 0 is the inspection title, 1 a section title, 2 a meal, 3
     * the common-projects block, 6 a project line (orderType 11 working time, 12 part), 7 the
     * additions title and 8 an addition. getInitTitleData puts rows 0 to 3 in place, and later
     * code depends on those positions.
     */
    val sourceList: MutableList<OrderBean> = ArrayList()
    private var customerSourceList: MutableList<CustomerSoureResultDto> = ArrayList()
    private var commonSourceList: MutableList<MutableList<CommonLabourProjectResultDto>> = ArrayList()
    private var initCarInfo = false
    /**
     * Ids of removed projects, additions and meals, sent with the save so the server deletes them.
     * They are replaced with empty lists after a successful save and in clearKeyValue.
     */
    internal var projectDeleteIds: MutableList<Int> = ArrayList()
    internal var additionalDeleteIds: MutableList<Int> = ArrayList()
    internal var mealDeleteIds: MutableList<Int> = ArrayList()

    private var PLATE_REGEX_RULE: String by Preference("PLATE_REGEX_RULE", "")                    //车牌校验的正则
    private var VIN_REGEX_RULE: String by Preference("VIN_REGEX_RULE", "")                      //vin校验的正则
    private var msgState: Int = 0
    var isSubject:Boolean = false           //点击选择主办接待人的时候不要设置默认接待人
    /**
     * True while the customer or car is being changed. In that mode refreshSourceList and the two
     * percent callbacks only collect new discounts for comparison instead of inserting rows, and
     * queryPartsPercent leaves the loading dialog alone.
     */
    var isChooseCustomerInfo:Boolean = false      //客户选择的状态
    //设置当前使用的editext
    internal var currentTextView:View? = null
    /**
     * Car and customer currently shown. It comes from queryCustomerInfoByCarNoSuccess or is built
     * from an order detail in refreshOrderDetail. Many handlers read its ids with !!, so they
     * throw before the first load finishes.
     */
    internal var carInfoResult:ReceivingCarOrderInfoResultDto? = null
    /**
     * When true, both VIN text watchers skip the automatic queryCarByVin request.
     */
    var byScanVIN = false//是否扫码获取vin信息
    private var jumpCustomerId = 0

    /**
     * 0 means editable. initCustom sets 1 or 2 for status 25 (settled, chosen by isPayAll), 3 for
     * status 20 and 4 for status 24; 3 is also set after a 返工 status change and when the user
     * lacks Key_EditOrder. Any value above 0 makes onClick, item clicks and photo clicks mostly
     * read-only.
     */
    internal var isPayEnable :Int = 0                       //修改客户信息的时候使用
    /**
     * Starts at 1, as in OrderTimeActivity: a status tap saves, then sends the status. The 保存
     * menu sets 0 itself.
     */
    private var saveOperation: Int = 1                      //保存操作（1，保存、2，保存前跳转）
    private var comingSource: MutableList<String>? = null    //来源
    private var isShowVipPackage = false    //接收右上角的是否显示VIP套餐包
    private var oldHandler: MutableList<String>? = null    //老接待人
    //群组
    private var groups: MutableList<EmployeeResultDto>? = null
    private var portionGroups: MutableList<EmployeeResultDto>? = null

    private var isManagement: Boolean = false   //输入过管理费
    private var taxesMoney: Double = 0.0    //输入过税费

    private var taxRate: Double = 0.0   // 税率

    private var pickOrderId: Int = 0            //抢单工单id
    private var serviceType : MutableList<String>? = null        //工单类型
    private var isTakeCare : MutableList<String>? = null         //是否是客户自己的车
    private var isWaiter : Boolean = false         //是否一般顾问
    private var isSale : Boolean = false         //是助理顾问，还是销售顾问
    private var isEditSaleName = false
    /**
     * Same advisers as groups, rebuilt on every adviser load and passed to the meal, working-time
     * and parts screens as the "group" extra.
     */
    private var groupList: ArrayList<EmployeeResultDto> = ArrayList()
    private var mCarNo: String? = null  //车牌号
    private var pickUpInfo: PickUpInfo? = null  //预抢单接口参数
    /**
     * Order status code as a string. initCustom maps it to the status button text and isPayEnable;
     * checkInput and setOrderStatus overwrite it from the button text before sending.
     */
    internal var serviceId: String = ""
    private var isPayAll = false                    //判断是否买有所有配件的折扣
    /**
     * Backs the photo adapter. Deleting a photo keeps it here with stateId 1 and also records it
     * in photoDeleteList so the save can tell the server.
     */
    private var photoList: MutableList<ReceivingCarList> = ArrayList()
    private var photoDeleteList: MutableList<ReceivingCarList> = ArrayList()
    private var pmcRate:Double? = null
    private var smcRate:Double? = null

    /**
     * Values shown when a new order's form was first filled. isOrderTimeEdit compares the form
     * against them when no saved order is loaded.
     */
    private var firstVin:String? = null
    private var firstCarNumber:String? = null
    private var firstCarModel:String? = null
    private var firstMileage:String? = null
    private var firstLastMile:String? = ""
    private var firstExpectFinishTime:String? = null
    private var firstComingTime:String? = null
    private var firstAnnualDue:String? = null
    private var firstInsuranceExpires:String? = null
    private var firstOldHandler:String? = null
    private var firstFaultDesc:String? = null
    private var firstNextMileage:String? = ""
    private var firstNextTime:String? = ""
    private var firstFinishTime:String? = null
    private var firstProgress:Int = 0
    private var isVIN = false       //是否vin通过接口回填信息
    /**
     * Starts true and is set true again by every save response. onBackPressed posts the 刷新工单界面
     * event only when it holds.
     */
    private var isCheckInput:Boolean = true
    private var isNext = false      //点击下一步,是否是保存下一步,还是默认下一步

    var serviceCode: CreateServiceDto? = null
    var weChatCusId = 0
    private var Flag_follow_WeChat = false          //是否关注了微信
    private var weChatUrl:String? = null

    /**
     * Expected count of fixed rows, used by isOrderTimeEdit. It is set to 3 only when the
     * common-projects row is removed.
     */
    private var sourceSize:Int = 0

    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on them together with
     * the literal codes 909 and 707 and Constant.CAPTURE, so a new code must not reuse any of
     * those values.
     */
    companion object {
        private var ALBUMCODE = 101
        private var MEMBERMEAL = 102//选择套餐
        var WORKINGTIME = 103//选择工时
        var ADDITIONAL = 104//附加项目
        var PARTS = 105//配件
        private var WORKINGEDIT = 106//工时编辑
        private var PARTSEDIT = 107//配件编辑
        private var MEALPARTS = 108//套餐中的配件弹窗
        private var CHOOSE = 109//选择维修、维护类型
        private var BUYMEAL = 110//购套
        private var PARTSSEARCH = 111//配件搜索
        private var ADDITIONSEARCH = 112//附加项搜索
        private var MEALPARTSSEARCH = 113//套餐配件搜索
        private var WORKINTTIMESEARCH = 114//工时编号搜索
        private var ADDITIONEDIT = 115
        var VINCODE = 116
        private var CREATE = 117//创建工单
        private var TAXES = 118//税费编辑
        private var MANAGEMENT = 119//管理费编辑
        private var WORKINTTIMENEW = 120//工时添加
        private var PARTSNEW = 121//配件添加
        private var OPEN_MORE_ALBUM = 122//跳转到打开更多相册界面
    }


    override fun createPresenter(): RapidOrderTimeContract.Presenter = RapidOrderTimePresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_rapid_order_time

    /**
     * Fires three independent requests. The store-extent response starts the flow-control, adviser
     * and order or car chain; the other two fill the common-projects pages and the customer-source
     * list.
     */
    override fun start() {
        requestWorkingTime()
        getStoreExtentList()
        getCustomerSoure()
    }


    /**
     * 门店类型
     */
    private fun getStoreExtentList() {
        dialog?.show()
        // Each request serialises a DTO to JSON with Gson and wraps it with a JSON content type
        // through FormBody.create, the static factory it inherits from OkHttp's RequestBody. The
        // presenter sends it and answers through the matching view callback.
        val bodyRequest = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(BaseRequest()))
        mPresenter?.getStoreExtentList(bodyRequest)
    }
    /**
     * 客户来源
     */
    private fun getCustomerSoure() {
        val bodyRequest = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(BaseRequest()))
        mPresenter?.getCustomerSoureList(bodyRequest)
    }
    /**
     * 流量控制
     */
    private fun getFlowControl() {
        dialog?.show()
        val flowControlRequestDto = FlowControlRequestDto(mutableListOf(1))
        val bodyRequest = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(flowControlRequestDto))
        mPresenter?.getFlowControl(bodyRequest)
    }


    /**
     * 如果订单id存在，使用订单id获取订单详情，否则按车牌号查询客户信息
     */
    private fun initRequest() {
        // Called only from queryAdvisersSuccess. A known order id loads the full detail; otherwise
        // the car is looked up by mCarNo and jumpCustomerId, both taken from the starting intent.
        if (orderId != 0) {
            val id = OrderDetailDto(orderId)
            val bodyRequest = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(id))
            mPresenter?.getOrderDetail(bodyRequest)
        } else {
            val bodyRequest = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(ReceivingCarOrderInfoDto(mCarNo, jumpCustomerId)))
            mPresenter?.queryCustomerInfoByCarNo(bodyRequest)
        }
    }


    /**
     * 获取常规项目工时字典
     */
    private fun requestWorkingTime() {
        val bodyRequest = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(BaseRequest()))
        mPresenter?.getCommonLabourProject(bodyRequest)
    }

    /**
     * 初始化请求车牌号的信息
     * @param carNo
     */
    private fun requestCardInfo(carNo: String, customerId: Int) {
        dialog?.show()
        val bodyRequest = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(ReceivingCarOrderInfoDto(carNo, customerId)))
        mPresenter?.queryCustomerInfoByCarNo(bodyRequest)
    }

    /**
     * 初始化税点信息
     */
    private fun initScoreInfo() {
        // Asks for the customer's settlement rates. It prefers the customer id passed in the
        // starting intent and falls back to the loaded car's customer; queryPayScoreInfoByCustomer
        // stores pmcRate and smcRate when either is positive.
        if (jumpCustomerId != 0) {
            val bodyRequest = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(CustomerSettlementInfoDto(jumpCustomerId, orderId)))
            mPresenter?.queryPayScoreInfoByCustomer(bodyRequest)
        } else {
            val bodyRequest = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(CustomerSettlementInfoDto(carInfoResult?.customerId, orderId)))
            mPresenter?.queryPayScoreInfoByCustomer(bodyRequest)
        }
    }

    /**
     * Handles EventBus messages by their text. Dialogs, the meal screen and followWeChat post
     * these, and several branches use state that those flows left behind.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "ConfirmQuitOrder" -> {
                // msgState comes from the starting intent. 1 also opens the message center route
                // before closing; any other value leaves the quit unhandled.
                when (msgState) {
                    0 -> {
                        finish()
                    }
                    1 -> {
                        ARouter.getInstance().build("/Push/MsgCenter").navigation()
                        finish()
                    }
                }
            }
            "ConfirmCreateSave" -> {
                // Applies the discounts fetched after a customer change, once the user confirms in
                // the dialog raised by disposePercent. For each matching working row the old
                // amount is taken off and the new one added. For example, price 100, number 2, old
                // percent 80 and reduction 10 gives 150; a new discount of 90 gives 170, so the
                // total, the working line and the subtotal each rise by 20.
                isChooseCustomerInfo = false
                // Each discount entry is applied to the line with its id.
                // tempWorkingPercentList stays unset when the order had no labour rows to price.
                for (workingPercentDto in tempWorkingPercentList.orEmpty()) {
                    for (pickUpDto in sourceList) {
                        if (pickUpDto.orderType != null && pickUpDto.orderType == 11 && pickUpDto.workingTimeDto?.id == workingPercentDto.id) {
                            val originTotalPrice = if (pickUpDto.workingTimeDto != null && pickUpDto.workingTimeDto!!.price != null)
                                pickUpDto.workingTimeDto!!.price!!.multiply(pickUpDto.workingTimeDto!!.number!!).multiply(pickUpDto.workingTimeDto!!.percent).divide(100.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP).subtract(pickUpDto.workingTimeDto!!.reduceMoney ?: BigDecimal.ZERO)
                            else null
                            var originTotalPriceDouble = 0.0 - "$originTotalPrice".toDouble()

                            var originReduceMoney = 0.0 - (pickUpDto.workingTimeDto?.reduceMoney?.toDouble()
                                    ?: 0.0)

                            val afterTotalPrice = if (pickUpDto.workingTimeDto != null && pickUpDto.workingTimeDto!!.price != null)
                                pickUpDto.workingTimeDto!!.price!!.multiply(pickUpDto.workingTimeDto!!.number
                                        ?: throw NullPointerException()).multiply(BigDecimal(workingPercentDto.discount)).divide(100.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP).subtract(pickUpDto.workingTimeDto!!.reduceMoney
                                        ?: BigDecimal.ZERO).toDouble()
                            else null
                            // afterTotalPrice is null when the row has no price, and the !! then
                            // throws, so every matched row must carry a price.
                            originTotalPriceDouble += afterTotalPrice!!

                            originReduceMoney += (pickUpDto.workingTimeDto?.reduceMoney?.toDouble()
                                    ?: 0.0)
                            pickUpDto.workingTimeDto?.percent = BigDecimal(workingPercentDto.discount)
                            orderTimeAdapter?.notifyDataSetChanged()
                            setTotalPrice("$originTotalPriceDouble".toBigDecimal(), false)
                            // Both reduction readings come from the same row, so the reduction
                            // delta is added back to the working line only when it is non-zero,
                            // together with a matching change to the breaks line.
                            if (originReduceMoney == 0.0) {
                                setCostPrice("$originTotalPriceDouble".toBigDecimal(), false, 11)
                            } else if (originTotalPriceDouble != 0.0) {
                                setCostPrice("$originTotalPriceDouble".toBigDecimal().add(BigDecimal(originReduceMoney)), false, 11)
                                setCostPrice(BigDecimal(originReduceMoney), true, 13)
                            }
                        }
                    }
                }
                // tempPartsPercentList stays unset when the order had no parts rows to price.
                for (partsPercentDto in tempPartsPercentList.orEmpty()) {
                    // Same replacement for parts rows, keyed by part id and priced from
                    // balanceSumCostPrice × selectNumber × percent ÷ 100 minus the reduction. Part
                    // weight is not part of this formula.
                    for (pickUpDto in sourceList) {
                        if (pickUpDto.orderType != null && pickUpDto.orderType == 12 && pickUpDto.partsDto?.id == partsPercentDto.id) {
                            val originTotalPrice = if (pickUpDto.partsDto != null && pickUpDto.partsDto!!.balanceSumCostPrice != null)
                                pickUpDto.partsDto!!.balanceSumCostPrice!!.multiply(pickUpDto.partsDto!!.selectNumber!!.multiply(pickUpDto.partsDto!!.percent)).divide(100.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP).subtract(pickUpDto.partsDto!!.reduceMoney ?: BigDecimal.ZERO)
                            else null
                            var originTotalPriceDouble = 0.0 - "$originTotalPrice".toDouble()
                            var originReduceMoney = 0.0 - (pickUpDto.partsDto?.reduceMoney?.toDouble()
                                    ?: 0.0)
                            val afterTotalPrice = if (pickUpDto.partsDto != null && pickUpDto.partsDto!!.balanceSumCostPrice != null)
                                pickUpDto.partsDto!!.balanceSumCostPrice!!.multiply(pickUpDto.partsDto!!.selectNumber!!).multiply(partsPercentDto.discount).divide(100.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP).subtract(pickUpDto.partsDto!!.reduceMoney
                                        ?: BigDecimal.ZERO)
                            else null
                            originTotalPriceDouble += "$afterTotalPrice".toDouble()
                            originReduceMoney += (pickUpDto.partsDto?.reduceMoney?.toDouble()
                                    ?: 0.0)
                            pickUpDto.partsDto?.percent = partsPercentDto.discount
                            orderTimeAdapter?.notifyDataSetChanged()
                            setTotalPrice("$originTotalPriceDouble".toBigDecimal(), false)
                            if (originReduceMoney == 0.0) {
                                setCostPrice("$originTotalPriceDouble".toBigDecimal(), false, 12)
                            } else if (originTotalPriceDouble != 0.0) {
                                setCostPrice("$originTotalPriceDouble".toBigDecimal().add(BigDecimal(originReduceMoney)), false, 12)
                                setCostPrice(BigDecimal(originReduceMoney), true, 13)
                            }
                        }
                    }
                }
            }
            "ConfirmCreateFail" -> {
                isChooseCustomerInfo = false
            }
            "EditInfoSuccess" -> {
                // Reloads the car after the customer was edited elsewhere. ifModifyCustomerInfo
                // makes queryCustomerInfoByCarNoSuccess skip setPartsAndWorkInfo and dismiss the
                // dialog itself; the !! throws if no car is loaded.
                ifModifyCustomerInfo = true
                requestCardInfo(carInfoResult?.carNo
                        ?: throw NullPointerException(), carInfoResult?.customerId
                        ?: throw NullPointerException())
            }
            "BuyMealActivity" -> {
                // Same path as the MEMBERMEAL activity result: the event data is cast to a meal
                // list and merged by doMemberMeal.
                val partsList = (event.data as ArrayList<MemberMealDto>)
                doMemberMeal(partsList)
            }
            "FollowWeChatSuccess" -> {
                // Acts only while the polling subscription is live, so a late repeat of this event
                // after disposal changes nothing. Success switches the binding view to the bound
                // state with the unbind listener.
                if (weChatDisposable != null && !weChatDisposable!!.isDisposed) {
                    weChatDisposable?.dispose()
                    showMsg("绑定成功")
                    wechatImage?.setImageResource(R.drawable.wechat_bind)
                    wechatText?.text = "解除绑定"
                    wechatLayout?.setOnClickListener(RapidOrderTimeActivityOnMessageEvent1(this@RapidOrderTimeActivity))
                }
            }
            "CloseWeChatDialog" -> {
                // Stops the follow polling when the QR dialog closes without a bind.
                if (weChatDisposable != null && !weChatDisposable!!.isDisposed) weChatDisposable!!.dispose()
            }
        }
    }

    override fun initView() {
        super.initView()
        // Intent extras decide the load path: orderId for an existing order, otherwise carNo with
        // customerId. pickUpInfo prefills mileage, fuel and fault text once the car loads;
        // pickOrderId goes into the save request.
        orderId = intent.getIntExtra("orderId", 0)
        msgState = intent.getIntExtra("msgState", 0)
        mCarNo = intent.getStringExtra("carNo") ?: ""
        val cusId = intent.getIntExtra("customerId", 0)
        jumpCustomerId = intent.getIntExtra("customerId", 0)
        if (intent.getSerializableExtra("pickUpInfo") != null) {
            pickUpInfo = intent.getSerializableExtra("pickUpInfo") as PickUpInfo
        }
        // The loading dialog is created here, and many other methods call dialog.show() or
        // dismiss(), so they must not run before initView.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        customProcess = CustomProgress(this)
        findViewById<TextView>(R.id.orderTitle).text = "工时快速单"
        // Blanks the stored name for the 超级管理员 account, so that account is never written as a
        // default receptionist or sales name.
        if (FULL_NAME == "超级管理员") FULL_NAME = ""
        pickOrderId = intent.getIntExtra("pickOrderId", 0)
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(RapidOrderTimeActivity_initView_1(this@RapidOrderTimeActivity))
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(this)
        // Without Key_EditOrder the status button gets no click listener and is greyed out;
        // Key_WithdrawPay gates the settle-undo button the same way.
        if (Key_EditOrder) {
            findViewById<TextView>(R.id.order_status_btn).setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.order_status_btn).isEnabled = false
            findViewById<TextView>(R.id.order_status_btn).setBackgroundColor(Color.LTGRAY)
        }

        if (Key_WithdrawPay) {
            findViewById<TextView>(R.id.order_has_pay_btn).setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.order_has_pay_btn).isEnabled = false
            findViewById<TextView>(R.id.order_has_pay_btn).setBackgroundResource(R.drawable.no_button_state)
        }
    }

    override fun onBackPressed() {
        // Posted before the exit decision, so the order list is told to refresh even when the user
        // then stays on this screen.
        if (isCheckInput) EventBus.getDefault().post(MessageEvent("刷新工单界面"))

        // Settled or read-only orders close at once. Editable ones with changes, as judged by
        // isOrderTimeEdit, get a TipsDialog, and leaving is then up to that dialog.
        if (isPayEnable > 0) finish()
        else if (isOrderTimeEdit()) {
            val tipsDialog = TipsDialog(this, "工时快速单信息尚未保存提交，是否要退出？", "是", "否")
        } else {
            finish()
        }
    }


    //校验表单，组装开单数据并提交
    private fun checkInput() {
        //根据当前订单状态按钮确定状态值
        serviceId = when (findViewById<TextView>(R.id.order_status_btn).text) {
            "报价" -> 4
            "施工" -> 5
            "完工" -> 20
            "返工" -> 5
            else -> 4
        }.toString()
        // serviceId was just set from the status button text: 报价 to 4, 施工 and 返工 to 5, 完工 to 20,
        // anything else to 4. The button shows the next action, so the status sent belongs to that
        // action.
        val saleIdList = arrayListOf<Int>()                 //套餐销售人员id
        val dataList = orderTimeAdapter?.data
        val projectList = arrayListOf<ServiceProjectList>()
        val additionalProjectDtoList = arrayListOf<AdditionalProject>()
        val memberMealDtoList = arrayListOf<ServiceVipPackage>()
        val photoList = arrayListOf<ReceivingCarList>()
        // Builds the request lists from the adapter's rows: type 6 becomes project lines, type 2
        // vip packages and type 8 additions. Title rows and the common block add nothing; the !!
        // throws if the adapter has not been created.
        dataList!!.let {
            for (orderItem in it) {
                when (orderItem.itemType) {
                    6 -> {
                        val adviserList = arrayListOf<Int>()
                        val consigneeList = arrayListOf<Int>()
                        when (orderItem.orderType) {
                            11 -> {
                                val salesName = orderItem.workingTimeDto?.salesName
                                val doItName = orderItem.workingTimeDto?.doItName
                                // Names are stored joined by "、". Each part is mapped to an id
                                // through groups, and a name not found there becomes 0 rather than
                                // being skipped.
                                salesName?.takeIf { s -> s.isNotEmpty() }?.let { str ->
                                    if (str.contains("、")) {
                                        val split = str.split("、")
                                        for (info in split) {
                                            adviserList.add(getAdviserId(info))     //项目顾问，多个
                                        }
                                    } else {
                                        adviserList.add(getAdviserId(str))          //项目顾问，多个
                                    }
                                }
                                doItName?.takeIf { s -> s.isNotEmpty() }?.let { str ->
                                    if (str.contains("、")) {
                                        val split = str.split("、")
                                        for (info in split) {
                                            consigneeList.add(getAdviserId(info))       //实际施工人，多个
                                        }
                                    } else {
                                        consigneeList.add(getAdviserId(str))        //实际施工人，多个
                                    }
                                }

                                //计算金额，时长*小时费
                                var balanceSumCostPrice         //结算总成本价
                                        : BigDecimal? = orderItem.workingTimeDto?.price ?: BigDecimal.ZERO

                                // Working amount for the request: base price, multiplied by
                                // labourWeight and rounded to 2 places when enableCarLevelWeight
                                // is set, then price × percent ÷ 100. Example: price 120, weight
                                // 1.1, percent 80 gives price 132.00 and sumPrice 105.60.
                                val workEffectPrice = orderItem.workingTimeDto?.percent  //工时效益比%
                                        ?: BigDecimal(100)
                                val reduceMoney = orderItem.workingTimeDto?.reduceMoney     //直减
                                        ?: BigDecimal.ZERO

                                //实际判断车型后的用这个工时金额
                                val isCarLevelWeight = orderItem.workingTimeDto?.enableCarLevelWeight!!
                                // enableCarLevelWeight is read with !!, so a working row that
                                // never got a flag from the discount response throws here.
                                if (isCarLevelWeight) {
                                    if (balanceSumCostPrice != null) {
                                        //上面选定车型后，得到的工时系数，乘以原始工时金额
                                        balanceSumCostPrice = balanceSumCostPrice.multiply(orderItem.workingTimeDto?.labourWeight)
                                            .setScale(2, BigDecimal.ROUND_HALF_UP)
                                    }
                                }

                                val price = balanceSumCostPrice!!                           //实时结算总金额
                                val projectId = orderItem.workingTimeDto?.projectId         //项目ID
                                val stockPartsName = orderItem.workingTimeDto?.name
                                val versionId = orderItem.workingTimeDto?.versionId         //版本号
                                val id = orderItem.workingTimeDto?.id                       //服务项目ID
                                val number = orderItem.workingTimeDto?.number              //数量
                                val sumPrice = price.multiply(workEffectPrice)
                                    .divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)//工时收费，原始价格乘效益比%，默认除100
                                val workEffectPriceStr = workEffectPrice.toString()  //工时效益比
                                // A percent with a decimal point is sent at scale 4 and a whole
                                // one as is. Example: 85.5 goes as 85.5000 and 90 stays 90.
                                val workEffectPrice1 = if (workEffectPriceStr.contains(".")) {
                                    workEffectPrice.multiply((BigDecimal(1)))
                                        .setScale(4, BigDecimal.ROUND_HALF_UP)
                                } else {
                                    workEffectPrice
                                }
                                val payType = getPayTypeId(orderItem.workingTimeDto?.charge!!)      //收费类型
                                // For working lines this zero fills both the argument where the
                                // parts branch passes the part id and the settlement-type
                                // argument.
                                val type = 0 //结算类型
                                val reduceMoney1 = reduceMoney                              //直减
                                val remark = orderItem.workingTimeDto?.remark               //备注
                                projectList.add(ServiceProjectList(projectId, stockPartsName, versionId, id, type, number, price, sumPrice, workEffectPrice1, payType, type, reduceMoney1, remark, adviserList, consigneeList))
                            }
                            12 -> {
                                val salesName = orderItem.partsDto?.salesName
                                val stockPartsName0 = orderItem.partsDto?.stockPartsName

                                // Parts carry only sales advisers, so consigneeList stays empty.
                                // partWeight is always applied here, defaulting to 1, with no
                                // enable flag.
                                salesName?.takeIf { s -> s.isNotEmpty() }?.let { it ->
                                    if (it.contains("、")) {
                                        val split = it.split("、")
                                        for (info in split) {
                                            adviserList.add(getAdviserId(info))
                                        }
                                    } else {
                                        adviserList.add(getAdviserId(it))
                                    }
                                }

                                //计算金额，数量*销售单价
                                var balanceSumCostPrice         //结算总成本价
                                        : BigDecimal? = orderItem.partsDto?.balanceSumCostPrice ?: BigDecimal.ZERO
                                var workEffectPrice = orderItem.partsDto?.percent           //效益比%
                                        ?: BigDecimal(100)

                                val reduceMoney: BigDecimal =
                                    orderItem.partsDto?.reduceMoney ?: BigDecimal.ZERO      //直减

                                //实际判断车型后的用这个配件金额
                                if (balanceSumCostPrice != null) {
                                    //上面选定车型后，得到的配件系数，乘以原始配件金额
                                    balanceSumCostPrice = balanceSumCostPrice?.multiply(orderItem.partsDto?.partWeight ?: BigDecimal.ONE)
                                        ?.setScale(2, BigDecimal.ROUND_HALF_UP)
                                }
                                val price = balanceSumCostPrice!!                           //实时结算总金额
                                val projectId = orderItem.partsDto?.projectId         //项目ID
                                val stockPartsName = stockPartsName0
                                val versionId = orderItem.partsDto?.versionId         //版本号
                                // Parts lines send service-item id 0 and put the part's own id in
                                // the separate ptsId argument.
                                val id = 0                                          //服务项目ID 服务配件 id是0
                                val ptsId = orderItem.partsDto?.id                       //配件ID
                                val number = orderItem.partsDto?.selectNumber              //数量
                                val sumPrice = price.multiply(workEffectPrice)
                                    .divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)//配件收费，原始价格乘效益比%，默认除100
                                var workEffectPriceStr = workEffectPrice.toString()         //效益比
                                if (workEffectPriceStr.contains(".")) {
                                    workEffectPrice = workEffectPrice.multiply((BigDecimal(1)))
                                        .setScale(4, BigDecimal.ROUND_HALF_UP)
                                }
                                val payType = getPayTypeId(orderItem.partsDto?.charge!!)  //收费类型
                                val type = orderItem.partsDto?.outQytState                  //结算类型
                                val reduceMoney1 = reduceMoney                              //直减
                                val remark = orderItem.partsDto?.remark               //备注
                                // Parts send outQytState as the settlement type and the possibly
                                // rescaled percent as workEffectPrice.
                                projectList.add(ServiceProjectList(projectId, stockPartsName, versionId, id, ptsId, number, price, sumPrice, workEffectPrice, payType, type, reduceMoney1, remark, adviserList, consigneeList))
                            }
                        }


                    }
                    2 -> {
                        val adviserList = arrayListOf<Int>()
                        // Meal sales names feed both saleIdList, shared by all meals and sent as
                        // the package sales list, and the per-meal adviser list.
                        // vipPackageTemplateId and statusId must be set or the !! throws.
                        orderItem.memberMealDto!!.let {
                            val saleName = it.saleName
                            if (!saleName.isNullOrEmpty()) {
                                if (saleName.contains("、")) {
                                    val split = saleName.split("、")
                                    for (info in split) {
                                        saleIdList.add(getAdviserId(info))
                                        adviserList.add(getAdviserId(info))
                                    }
                                } else {
                                    saleIdList.add(getAdviserId(saleName))
                                    adviserList.add(getAdviserId(saleName))
                                }
                            }

                            val id = it.id                                          //套餐项目id
                            val name = it.serviceName                                  //服务内容
                            val relationTemplateId = it.vipPackageTemplateId!!          //配置套餐模板id
                            val vipPackageId = it.statusId!!                            //套餐状态
                            val packageAmount = it.price ?: BigDecimal.ZERO             //套餐金额
                            val expirationDate = it.expirationDate ?: ""                //有效期
                            val isBindCar = it.isBindCar                                //是否绑定车辆
                            val carIds = it.carIds

                            memberMealDtoList.add(ServiceVipPackage(id, name, adviserList, relationTemplateId, vipPackageId, packageAmount, expirationDate, isBindCar, carIds))

                        }
                    }
                    8 -> {
                        val additionalProjectId = orderItem.additionDto?.additionalProjectId        //	附加服务项目ID
                        val id = orderItem.additionDto?.id                                          //附加项 id
                        val name = orderItem.additionDto?.name
                        val price = orderItem.additionDto?.price
                        val remark = orderItem.additionDto?.remark                                  //备注
                        val percent = orderItem.additionDto?.percent?.toDouble()                    //效益比
                        // The addition's isOtherPay integer becomes a Boolean, true only for 1.
                        val isOtherPay = orderItem.additionDto?.isOtherPay == 1                     //是否第三方收费 1第三方
                        val number = orderItem.additionDto?.number                                  //数量
                        additionalProjectDtoList.add(AdditionalProject(additionalProjectId, id, name, price, remark, percent, isOtherPay, number))

                    }
                }
            }
        }

        //进车照片
        val dataList1 = photoListAdapter?.data
        // Current photos go first with their stateId, then every photo from photoDeleteList. A
        // photo deleted in this session has stateId 1 and stays in the adapter list, so it appears
        // in both loops. The local photoList hides the field of the same name.
        dataList1!!.let {
            for (photo in it) {
                photoList.add(ReceivingCarList(photo.id, photo.picUrl, 0, 0, photo.stateId))
            }
        }

        //删除已有的图片
        for (photo in photoDeleteList) {
            // Entries removed earlier are sent with the stateId they were given on delete.
            photoList.add(ReceivingCarList(photo.id, photo.picUrl, 0, 0, photo.stateId))
        }

        //验证车辆信息数据
        val vinCode = headerVinCodeText?.text                           //	车辆vin码
        // Header values are read before validation; ContainerView.content gives the shown text,
        // which the checks below treat as empty when nothing was chosen.
        val saleId = footerSaleName?.text                               //	销售
        val qualityId = footerQaName?.text                              //	质检
        val modelName = headerCarTypeContent?.text                      //	车辆型号
        val mileage = headerComingMile?.content                         //	进厂里程数
        val lastMileage = headerComingLastMile?.content                 //	上次里程数
        val serviceType = headerServiceType?.content                    //	维修类型
        val arrivedAt = headerComingTime?.content                       //到厂时间
        val expectedFinishAt = headerExpectFinishTime?.content          //预结时间
        val finishAt = headerFinishTime?.content                        //完工时间

        val isTakeCare = headerIsTakeCare?.content         //	是否需要保养
        val nextMaintenanceDate = headerNextTakeCareTime?.content       //	下次保养日期
        val nextMaintenanceMileage = headerNextTakeCareMile?.content    //	下次保养里程数
        val insuranceExpireTime = headerInsuranceExpireTime?.content    //车险到期
        val annualVerificationTime = headerAnnualExpireTime?.content    //年检到期


        val overType = headerBackType?.content                       //返厂类型
        val repairAdvice = headerEditBackDes?.text.toString()           //车辆返厂原因
        val faultDescription = headerEditFaultDes?.text.toString()      //故障描述
        val repairAdvice1 = footerOtherItemAdvice?.text.toString()                   //其他项维修建议
        val checkReport1 = footerOtherItemReport?.text.toString()    //其他项检查报告
        val remark = footerRemark?.text.toString()                      //备注
        val originalDecorationHandler = headerOldHandler?.content        //原装饰处理
        val serviceAdvisor = headerHandlerName?.content                 //服务顾问姓名
        val serviceAdvisorMobile = headerHandlerPhone?.content          //服务顾问电话
        val sourceId = headerComingSource?.content                      //来源


        // Validation runs in a fixed order, and the first failure shows one toast and stops the
        // save. Whether most fields are required comes from isTipsShow, which setKeyInfo turns on
        // through flow-control keys.
        if (isVIN) {
            if (vinCode?.isEmpty()!!) {
                showToast(this, "请输入vin码")
                return
            }
        }

        if (isCarType) {
            if (modelName?.isEmpty()!!) {
                showToast(this, "请选择车辆型号")
                return
            }
        }

        if (headerComingMile?.isTipsShow!!) {
            if (mileage?.isEmpty()!!) {
                showToast(this, headerComingMile?.hintText!!)
                return
            }
        }
        // Mileage is compared only when both values are present. Both are parsed with toInt, which
        // throws on non-numeric text; for example 1200 in against 1500 last shows the toast and
        // stops.
        if (lastMileage?.isEmpty()!!) {

        } else {
            if (mileage?.isEmpty()!!) {

            } else {
                // Equal values pass; only an incoming mileage lower than the last one is refused.
                if (mileage.toInt() < lastMileage.toInt()) {
                    showToast(this, "进厂里程必须大于上次里程")
                    return
                }
            }

        }

        if (headerServiceType?.isTipsShow!!) {
            if (serviceType?.isEmpty()!!) {
                showToast(this, headerServiceType?.hintText!!)
                return
            }
        }


        if (headerIsTakeCare?.isTipsShow!!) {
            if (isTakeCare?.isEmpty()!!) {
                showToast(this, headerIsTakeCare?.hintText!!)
                return
            }
        }

        if (headerInsuranceExpireTime?.isTipsShow!!) {
            if (insuranceExpireTime?.isEmpty()!!) {
                showToast(this, headerInsuranceExpireTime?.hintText!!)
                return
            }
        }

        if (headerAnnualExpireTime?.isTipsShow!!) {
            if (annualVerificationTime?.isEmpty()!!) {
                showToast(this, headerAnnualExpireTime?.hintText!!)
                return
            }
        }


        // When care is 是, the next care date and mileage are required whatever the flags say; in
        // every other case their own tip flags decide.
        if (isTakeCare.toString().isNotEmpty()) {
            if (isTakeCare == "是") {
                if (nextMaintenanceDate?.isEmpty()!!) {
                    showToast(this, headerNextTakeCareTime?.hintText!!)
                    return
                }
                if (nextMaintenanceMileage?.isEmpty()!!) {
                    showToast(this, headerNextTakeCareMile?.hintText!!)
                    return
                }
            }
        } else {
            if (headerNextTakeCareTime?.isTipsShow!!) {
                if (nextMaintenanceDate?.isEmpty()!!) {
                    showToast(this, headerNextTakeCareTime?.hintText!!)
                    return
                }
            }
            if (headerNextTakeCareMile?.isTipsShow!!) {
                if (nextMaintenanceMileage?.isEmpty()!!) {
                    showToast(this, headerNextTakeCareMile?.hintText!!)
                    return
                }
            }
        }

        if (headerHandlerName?.isTipsShow!!) {
            if (serviceAdvisor?.isEmpty()!!) {
                showToast(this, headerHandlerName?.hintText!!)
                return
            }
        }

        if (headerHandlerPhone?.isTipsShow!!) {
            if (serviceAdvisorMobile?.isEmpty()!!) {
                showToast(this, headerHandlerPhone?.hintText!!)
                return
            }
        }

        if (headerComingSource?.isTipsShow!!) {
            if (sourceId?.isEmpty()!!) {
                showToast(this, headerComingSource?.hintText!!)
                return
            }
        }

        if (headerBackType?.isTipsShow!!) {
            if (overType?.isEmpty()!!) {
                showToast(this, headerBackType?.hintText!!)
                return
            }
        }

        // The fault description is required only while its tip is visible, which flow-control key
        // 85 turns on.
        if (headerFaultDesTips?.visibility == View.VISIBLE) {
            if (faultDescription.isEmpty()) {
                showToast(this, "请填写故障描述")
                return
            }
        }

        // The loading dialog is shown once all checks pass; the save callbacks dismiss it.
        isShowVipPackage = memberMealDtoList.size > 0
        dialog?.show()

        // Arguments are positional and must follow the constructor's order exactly. Taxes and
        // breaks come from the footer texts without their "¥"; for example ¥12.50 becomes 12.5.
        // The receivable amount is the bottom total text parsed as BigDecimal, so that text must
        // stay a plain number.
        val createAndModifyServiceRecordDto = CreateAndModifyServiceRecordDto(
            //带入订单相关信息
            pickOrderId,
            annualVerificationTime,                 //年检到期
            insuranceExpireTime,                    //车险到期
            footerTaxes?.text.toString().substring(1, footerTaxes?.text!!.length).toDouble(),                 //税费
            taxRate,                 //税率
            footerBreaks?.text.toString().substring(1, footerBreaks?.text!!.length).toDouble(),                //破损费
            partsManagementMoney,            //费用计算配件
            workingManagementMoney,          //费用计算工时
            orderId,
            true,
            carInfoResult?.carId,
            carInfoResult?.carNo,
            carInfoResult?.customerId,
            carInfoResult?.customerName,
            carInfoResult?.customerMobile,
            vinCode.toString(),                 //车辆vin码
            engineNumber,         //发动机号
            saleId.toString(),      //销售姓名
            this.getAdviserId(saleId.toString()),      //销售
            this.getAdviserId(qualityId.toString()),  //质检
            1,
            modelName.toString(),           //车辆型号
            //以上为车辆的一些初始信息
            null,   //车辆型号id
            BRAND_ID,    //车辆品牌Id
            CAR_BRAND_NAME,  //车辆品牌名称
            CARLINE_ID,  //车辆车系Id
            CAR_SERIES, //车辆车系
            MODEL_ID,   //车辆车型Id
            if (mileage.isNullOrEmpty()) 0 else mileage.toInt(),                 //本次里程数
            volProgress?.progress.toString().toString(),       //油量刻度
            getServiceId(serviceType!!),       //维修类型
            arrivedAt,          //到厂时间
            expectedFinishAt, //预结时间
            finishAt, //完工时间

            when (isTakeCare) {
                "是" -> {
                    1
                }
                "否" -> {
                    0
                }
                else -> {
                    null
                }
            },             //是否需要保养
            nextMaintenanceDate, //下次保养日期
            if (nextMaintenanceMileage.isNullOrEmpty()) null else nextMaintenanceMileage.toInt(),//下次保养里程数
            if (overType == "正常回访") 1 else 2,   //返厂类型：正常回访为1，其他为2
            repairAdvice.toString(),   //车辆返厂原因
            faultDescription.toString(),          //故障描述
            BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()),       //应收金额
            remark,          //备注
            when {
                originalDecorationHandler!!.isEmpty() -> {
                    0
                }
                originalDecorationHandler == "带走" -> {
                    1
                }
                else -> {
                    2
                }
            },   //原装饰处理：0-未填，1-带走，2-其他
            "",             //破损单号
            serviceAdvisor,          //服务顾问姓名
            repairAdvice1,         //其他项维修建议
            checkReport1,         //其他项检查报告
            serviceAdvisorMobile,    //服务顾问手机号
            getComingSourceId(sourceId.toString()),               //来源id
            "",       //进厂价格照片
            "",       //其他项
            0.0,        //里程费
            0,          //销售是否固定
            0,        //进厂质检是否固定
            "",           //安全监测卡id
            saleIdList,                 //套餐销售人员id
            projectDeleteIds,    //删除projectList的列表
            additionalDeleteIds,                //删除additionalProjectList的Id列表
            mealDeleteIds,                    //删除mealProjectList的Id列表
            projectList,    //项目列表
            photoList,                 //进车照片
            additionalProjectDtoList,
            memberMealDtoList
        )

        // The response goes to createAndModifyServiceRecordSuccess or
        // createAndModifyServiceRecordFail, which pick the next step from saveOperation and
        // isSaveToNext.
        val parse = MediaType.parse("application/json; charset=utf-8")
        val json = Gson().toJson(createAndModifyServiceRecordDto)
        val body = FormBody.create(parse, json)
        mPresenter?.createAndModifyServiceRecord(body)

    }


    private fun queryUndoOrder(carNo:String) {
    // Asks whether the plate has unsettled records. queryUndoOrderSuccess warns about them and,
    // during a customer change, goes on to refreshSourceList.
    val orderCarLicense= CustomerNoSettlementDto(carNo, 0);
    val bodyUndoOrder = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(orderCarLicense));
        this.mPresenter?.queryUndoOrder(bodyUndoOrder)

}


    /**
     * Scans every source and keeps the last match. Without a match, including when the list has
     * not loaded, it returns 1.
     */
    private fun getComingSourceId(name: String): Int {
        var id: Int = 1
        for(index in 0 until customerSourceList.size) {
            if(customerSourceList[index].name == name) id = customerSourceList[index].id!!
        }

        return id
    }

    /**
     * Reverse lookup that falls back to 直接到店, the value isOrderTimeEdit also treats as untouched.
     */
    private fun getComingSourceString(i: Int): String {
        var name = "直接到店"
        for(index in 0 until customerSourceList.size) {
            if(i == customerSourceList[index].id) name = customerSourceList[index].name!!
        }

        return name
    }

    /**
     * Inverse of getPayTypeString for 1 to 6. Any other label, 自费事故 included, maps to 7, and
     * getPayTypeString turns 7 back into 自费事故, so that label round-trips.
     */
    private fun getPayTypeId(name: String): Int {
        var id: Int = 7
        when(name) {
            "保险" -> id = 2
            "返工" -> id = 3
            "自费" -> id = 1
            "索赔" -> id = 4
            "免单" -> id = 5
            "公务车" -> id = 6
        }

        return id
    }

    /**
     * Same idea for the service-type popup labels: 正常服务 is 1 and any unlisted label, 自费事故
     * included, becomes 7.
     */
    private fun getServiceId(name: String): Int {
        var id: Int = 7
        when(name) {
            "正常服务" -> id = 1
            "保险" -> id = 2
            "返工" -> id = 3
            "索赔" -> id = 4
            "免单" -> id = 5
            "公务车" -> id = 6
        }
        return id
    }

    /**
     * Returns the first adviser whose name matches exactly, or 0. The !! on groups throws if the
     * adviser list has not arrived.
     */
    private fun getAdviserId(string: String): Int {
        for(index in groups!!) {
            if(string == index.name) return index.id!!
        }
        return 0
    }

    /**
     * Empty string when no adviser has the id, so joined names can contain empty parts, such as
     * "、A".
     */
    private fun getAdviserString(i: Int): String {
        for(index in groups!!) {
            if(i == index.id) return index.name!!
        }
        return ""
    }
    /**
     * Shows the car model kept in preferences. Later checks overwrite earlier ones, so the model
     * wins over brand plus series, which wins over brand alone; for example brand A, series B and
     * no model shows "A B".
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        setIntent(intent!!)
        if (!CAR_BRAND_NAME.isNullOrEmpty())
            headerCarTypeContent?.text = CAR_BRAND_NAME
        if (!CAR_SERIES.isNullOrEmpty())
            headerCarTypeContent?.text = CAR_BRAND_NAME + " " + CAR_SERIES
        if (!CAR_MODEL.isNullOrEmpty())
            headerCarTypeContent?.text = CAR_MODEL
    }

    /**
     * Order matters: initAdapter binds the header and footer views that initCustom's later calls
     * and the listeners rely on, and initPopupData fills the popup option lists.
     */
    override fun initData() {
        initCustom()
        initPopupWindow()
        initAdapter()
        setItemClickListener()
        setItemChildListener()
        initPopupData()

    }

    /**
     * Maps serviceId to the status button text (the next action) and isPayEnable. With no
     * serviceId, as for a new order, only the status bar is shown; refreshOrderDetail and
     * withdrawOrderSuccess call this again once a status is known.
     */
    private fun initCustom() {
        if (serviceId.isNotEmpty()) {
            when (serviceId) {
                "4" -> {
                    isPayEnable = 0
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "施工"
                }
                "5" -> {
                    isPayEnable = 0
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "完工"
                }
                "8" -> {
                    isPayEnable = 0
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "报价"
                }
                "20" -> {
                    isPayEnable = 3
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "返工"
                }
                "24" -> {
                    // Status 24 hides the whole bottom bar and shows the cancelled marker instead.
                    isPayEnable = 4
                    findViewById<LinearLayout>(R.id.synthesizeBottomLayout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl_cancel_order).visibility = View.VISIBLE
                }
                "25" -> {
                    // Status 25 is settled; isPayAll picks the receipt image and the value 1 or 2,
                    // the menu is hidden, and the payment details are requested for the footer.
                    if (isPayAll==true){
                        isPayEnable = 1
                        findViewById<ImageView>(R.id.iv_order_result)
                                .setImageResource(R.drawable.pay_receipt)
                    }else {
                        isPayEnable = 2
                        findViewById<ImageView>(R.id.iv_order_result)
                                .setImageResource(R.drawable.pay_has_eased)
                    }
                    findViewById<TextView>(R.id.orderMenu).visibility = View.GONE
                    findViewById<TextView>(R.id.order_has_pay_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_has_pay_btn).text = "撤销结算"
                    findViewById<ImageView>(R.id.iv_order_result).visibility = View.VISIBLE
                    requestPayDetail()
                }
            }
            // Every call in this class passes complementary values: editable when isPayEnable is 0
            // or below, read-only otherwise.
            setOrderState(isPayEnable <= 0, isPayEnable > 0)

        } else {
            findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
        }


    }

    /**
     * Colours the fuel gauge by range: 0, 1–25, 26–50, 51–75 and 76–100. Values outside these
     * ranges move the gauge but leave the colour as it was. It is attached in setCarInfo.
     */
    private fun initVol() {
        volControl?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                volProgress?.setProgress(progress)
                when {
                    0 == progress -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#FF0000"))
                        volProgress?.setProgressEndColor(Color.parseColor("#FF0000"))
                        volProgress?.setProgressTextColor(Color.parseColor("#FF0000"))
                    }
                    1 <= progress && 25 >= progress -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#F46600"))
                        volProgress?.setProgressEndColor(Color.parseColor("#F46600"))
                        volProgress?.setProgressTextColor(Color.parseColor("#F46600"))
                    }
                    26 <= progress && 50 >= progress -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#EF9700"))
                        volProgress?.setProgressEndColor(Color.parseColor("#EF9700"))
                        volProgress?.setProgressTextColor(Color.parseColor("#EF9700"))
                    }
                    51 <= progress && 75 >= progress -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#E9C600"))
                        volProgress?.setProgressEndColor(Color.parseColor("#E9C600"))
                        volProgress?.setProgressTextColor(Color.parseColor("#E9C600"))
                    }
                    76 <= progress && 100 >= progress -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#22D000"))
                        volProgress?.setProgressEndColor(Color.parseColor("#22D000"))
                        volProgress?.setProgressTextColor(Color.parseColor("#22D000"))
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

    }

    /**
     * One popup and one adapter serve every pick-list field. onClick sets currentTextView and
     * swaps the option list in with setNewData before showing it; the item listener is a separate
     * class given this activity.
     */
    private fun initPopupWindow() {
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, mutableListOf())
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        val recyclerView = popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)
        recyclerView?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this, null)


        popupItemAdapter!!.setOnItemClickListener(RapidOrderTimeActivity_initPopupWindow_1(this))

    }


    /**
     * getInitTitleData must run first so the fixed rows are in sourceList before it reaches the
     * adapter. The header and footer views are inflated into the RecyclerView, and setOrderState
     * runs last because it needs the bound views.
     */
    private fun initAdapter() {
        getInitTitleData()
        val mLayoutManager = LinearLayoutManager(this)
        orderTimeAdapter = RapidOrderTimeAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = orderTimeAdapter
        val headerView = layoutInflater.inflate(R.layout.item_rapid_order_header, findViewById<RecyclerView>(R.id.recyclerView), false)
        val footView = layoutInflater.inflate(R.layout.item_rapid_order_footer, findViewById<RecyclerView>(R.id.recyclerView), false)
        orderTimeAdapter?.setHeaderView(headerView)
        orderTimeAdapter?.setFooterView(footView)
        orderTimeAdapter?.setNewData(sourceList)
        setHeaderInfo(headerView)
        setFooterInfo(footView)
        setOrderState(isPayEnable <= 0, isPayEnable > 0)
    }

    /**
     * Four fixed rows at positions 0 to 3: inspection title, meal title, project title and the
     * common-projects block. Code elsewhere relies on row 0 being the inspection title and on
     * meals starting at position 2.
     */
    private fun getInitTitleData() {
        val workTimeCtrl = OrderBean(0, "车况检查", "开始派工", false)
        val packageOrder = OrderBean(1, "购买套餐", "选择套餐", false)
        val projectInfo = OrderBean(1, "项目信息", "添加工时", true)
        sourceList.add(workTimeCtrl)
        sourceList.add(packageOrder)
        sourceList.add(projectInfo)
        sourceList.add(OrderBean(3, commonSourceList))
    }


    /**
     * 点击事件
     */
    private fun setItemClickListener() {
        // The report for a saved order opens from row 0 once setHeaderAndFooterDetailInfo has set
        // its hint to 查看详情. This check runs before the read-only return, so it also works on
        // settled orders.
        orderTimeAdapter?.setOnItemClickListener { adapter, view, i ->
            val data = adapter.data[i] as OrderBean
            if (orderId != 0) {
                if (view.id == R.id.item_title_rootView && data.itemType == 0) {

                    if (sourceList[0].titleHint?.trim() == "查看详情") {
                        ARouter.getInstance().build("/Hybrid/HybridActivity")
                            .withInt("orderId", orderId)
                            .withInt("reportId", reportId)
                            .navigation()
                    }
                }
            }
            if (isPayEnable > 0) return@setOnItemClickListener
            when (view.id) {
                R.id.item_title_rootView -> {
                    when (i) {
                        0 -> {
                            var timeStr = sourceList[0].titleHint?.trim()
                            // 开始派工 saves with saveOperation 2; once the save succeeds the
                            // multi-employee picker opens with request code 909, and its result
                            // resets and reloads the screen.
                            if (timeStr == "开始派工") {
                                saveOperation = 2
                                isSaveToNext = false
                                isorderMenuClick = true
                                saveOrderInfo()
                            }

                        }
                        // The current meals go to the meal screen so it can show what is already
                        // on the order; the result returns through MEMBERMEAL.
                        1 -> {
                            //选择套餐
                            val intent = Intent(this, BuyMealActivity::class.java)
                            intent.putExtra("group", groupList)
                            intent.putExtra("customId", carInfoResult?.customerId)
                            intent.putExtra("meal", getMealList())
                            startActivityForResult(intent, MEMBERMEAL)
                        }
                        else -> {
                            //派工
                            val intent = Intent(this, WorkingTimeActivity::class.java)
                            intent.putExtra("orderId", orderId)
                            intent.putExtra("customId", carInfoResult?.customerId)
                            intent.putExtra("carId", carInfoResult?.carId)
                            intent.putExtra("meal", getMealList())
                            intent.putExtra("working", getWorkingList())
                            startActivityForResult(intent, WORKINGTIME)
                        }
                    }
                }
                //工时
                R.id.order_time_layout -> {
                    var sourceDataList = adapter.data[i] as OrderBean
                    // Rows with orderType 11 open the working-time editor, and everything else on
                    // this layout opens the parts editor. The position is passed along so the
                    // result can replace the same row.
                    if (sourceDataList.orderType == 11) {
                        val intent = Intent(this, WorkingEditActivity::class.java)
                        intent.putExtra("customId", carInfoResult?.customerId)
                        intent.putExtra("working_time_edit", sourceDataList)
                        intent.putExtra("position", i)
                        intent.putExtra("group", groupList)
                        intent.putExtra("meal", getMealList())
                        startActivityForResult(intent, WORKINGEDIT)
                    } else {
                        val intent = Intent(this, PartsEditActivity::class.java)
                        intent.putExtra("parts_edit", sourceDataList)
                        intent.putExtra("customId", carInfoResult?.customerId)
                        intent.putExtra("orderId", orderId)
                        intent.putExtra("carId", carInfoResult?.carId)
                        intent.putExtra("position", i)
                        intent.putExtra("group", groupList)
                        startActivityForResult(intent, PARTSEDIT)
                    }
                }
                //附加费用
                R.id.item_other_item_rootView -> {
                    val intent = Intent(this, AdditionalEditActivity::class.java)
                    intent.putExtra("addition", data)
                    intent.putExtra("position", i)
                    startActivityForResult(intent, ADDITIONEDIT)
                }
            }
        }
    }

    /**
     * The child clicks (delete, add, batch dispatch and so on) are handled by a separate listener
     * class that gets this activity.
     */
    private fun setItemChildListener() {
        orderTimeAdapter?.addChildClickViewIds(
            R.id.order_time_delete,
            R.id.item_additional,
            R.id.item_batch_dispatching,
            R.id.order_time_add,
            R.id.item_other_item_delete,
            R.id.item_order_meal_delete
        )
        orderTimeAdapter?.setOnItemChildClickListener(RapidOrderTimeActivityItemChildListener(this))
        // Tapping a common project adds it as a working row unless a working row with the same id
        // exists. It starts with quantity 1 and percent 100, and the real discount arrives through
        // doWorkingTime and queryWorkingPercent.
        orderTimeAdapter?.setCommonProjectListener(object : RapidOrderTimeAdapter.CommonProjectListener {
            override fun commonProject(
                projectId: Int,
                projectName: String,
                expendPrice: Double,
                position: Int
            ) {
                if (isPayEnable > 0) return
                for (orderBean in sourceList) {
                    if (orderBean.orderType == 11 && orderBean.workingTimeDto!!.id == projectId) {
                        showToast("已添加工时，不能重复添加")
                        return
                    }
                }
                // Saves the pager page on the common block row so the adapter can stay on that
                // page after the list refreshes.
                if (position >= 0) {
                    for (sourceList in sourceList) {
                        if (sourceList.itemType == 3) {
                            sourceList.fragmentPosition = position
                            break
                        }
                    }
                }
                val array = ArrayList<WorkingTimeDto>()
                val workingTimeDto = WorkingTimeDto(projectId, 0, projectName, "", BigDecimal(expendPrice), "", 1, false)
                workingTimeDto.number = BigDecimal.ONE
                workingTimeDto.percent = BigDecimal(100)
                array.add(workingTimeDto)
                doWorkingTime(array)
            }
        })
    }

    /**
     * True when another working row exists before the position, or a working or addition row after
     * it. Example: with rows title, title, title, common, working, part, asking about position 5
     * finds the working row at 4.
     */
    fun hasOtherWorkingTime(position: Int): Boolean {
        for (i in 0 until position) {
            if (sourceList[i].itemType == 6 && sourceList[i].orderType == 11) return true
        }
        if (position != sourceList.size + 1) {
            for (i in (position + 1) until sourceList.size) {
                if (sourceList[i].itemType == 6 && sourceList[i].orderType == 11) return true
                if (sourceList[i].itemType == 8) return true
            }
        }
        return false
    }

    /**
     * Only meal rows carry an amount here; for other rows zero is taken off, which only rewrites
     * the total to 2 places.
     */
    fun deleteMealPrice(nextOrderBean: OrderBean) {
        var price = BigDecimal.ZERO
        if (nextOrderBean.itemType == 2) {
            price = price.add(nextOrderBean.memberMealDto?.price)
        }
        setTotalPrice(price, true)
    }

    /**
     * Sums what the given rows contributed to the total and reverses their footer amounts, but
     * leaves the bottom total to the caller. Example: price 100, quantity 2, percent 90, no
     * weight, reduction 10 gives 170; the working line drops by 180, breaks drop by 10 and the
     * subtotal drops by 170.
     */
    fun deleteWorkingTimeMoney(needDeleteData: ArrayList<OrderBean>): BigDecimal {
        var totalPrice = BigDecimal.ZERO
        //需要删除工时的数据
        needDeleteData.forEach { item ->
            when {
                item.itemType == 6 && item.orderType == 11 -> {
                    var unitPrice = BigDecimal.ZERO
                    val partMoney = item.workingTimeDto?.reduceMoney ?: BigDecimal.ZERO

                    item.workingTimeDto?.let {
                        unitPrice = it.price
                            ?.multiply(it.number!!)
                            ?.multiply(it.percent)
                            ?.multiply(
                                if (it.enableCarLevelWeight!!) it.labourWeight
                                else BigDecimal.ONE
                            )
                            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                            ?.subtract(it.reduceMoney ?: BigDecimal.ZERO)
                    }

                    totalPrice = totalPrice.add(unitPrice)
                    // BigDecimal equality also compares scale, so a reduction stored as 0.00 takes
                    // the second branch, which moves zero through the breaks line and gives the
                    // same result.
                    if (partMoney == BigDecimal.ZERO) setCostPrice(unitPrice, true, 11)
                    else {
                        setCostPrice(unitPrice + partMoney, true, 11)
                        setCostPrice(partMoney, false, 13)
                    }
                }
                item.itemType == 6 && item.orderType == 12 -> {
                    var unitPrice = BigDecimal.ZERO
                    val partMoney = item.partsDto?.reduceMoney ?: BigDecimal.ZERO

                    // 配件按成本价计算
                    item.partsDto?.let {
                        // Part weight defaults to 1 when unset; unlike working rows, no flag turns
                        // it on or off.
                        unitPrice = it.balanceSumCostPrice
                            ?.multiply(it.selectNumber!!)
                            ?.multiply(it.percent)
                            ?.multiply(it.partWeight ?: BigDecimal.ONE)
                            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                            ?.subtract(it.reduceMoney ?: BigDecimal.ZERO)
                    }

                    totalPrice = totalPrice.add(unitPrice)
                    if (partMoney == BigDecimal.ZERO) setCostPrice(unitPrice, true, 12)
                    else {
                        setCostPrice(unitPrice + partMoney, true, 12)
                        setCostPrice(partMoney, false, 13)
                    }
                }
            }
        }
        return totalPrice
    }

    /**
     * A part row is deleted alone. A working row takes with it the following rows of type 6 up to
     * the next working row, but only when the next row is a part. Example: working 5, part 6, part
     * 7, working 8 with position 5 gives rows 5, 6 and 7.
     */
    fun getNeedDeleteData(bean: ArrayList<OrderBean>, position: Int): ArrayList<OrderBean> {

        val needDeleteData = ArrayList<OrderBean>()
        val orderBean = bean[position]
        if (orderBean.orderType != 11) {
            needDeleteData.add(orderBean)
        } else {
            needDeleteData.add(orderBean)
            // A working row in the last position has nothing after it, and returning here avoids
            // reading past the end.
            if (position == bean.size - 1) return needDeleteData
            // 工时后面紧跟配件时，一并删除该工时下的配件，直到下一个工时为止
            if (bean[position + 1].itemType == 6 && bean[position + 1].orderType == 12) {
                bean.forEachIndexed { index, item ->
                    if (item.itemType == 6) {
                        if (index > position) {
                            // The non-local return leaves forEachIndexed and the whole method at
                            // the next working row.
                            if (bean[index].orderType == 11) {
                                return needDeleteData
                            }
                            needDeleteData.add(bean[index])
                        }
                    }
                }
            }
        }
        return needDeleteData
    }

    /**
     * Binds header views and sends their clicks to onClick. The receptionist name view and its
     * layout live in the header layout, even though the fields are named footer.
     */
    private fun setHeaderInfo(inflate: View?) {
        val footerSaleLayout: FrameLayout? = inflate?.findViewById(R.id.order_footer_sale_layout)
        footerSaleTips = inflate?.findViewById(R.id.footer_sale_name_tips)
        header_car_logo = inflate?.findViewById(R.id.header_car_logo)
        headLayout = inflate?.findViewById(R.id.ll_view_head_more_layout)
        footerSaleName = inflate?.findViewById(R.id.footer_sale_name)
        moreView = inflate?.findViewById(R.id.tv_view_layout_head_more)
        moreViewLayout = inflate?.findViewById(R.id.tv_view_layout_head_more_layout)
        vipIcon = inflate?.findViewById(R.id.header_vip)
        volControl = inflate?.findViewById(R.id.header_oilControl)
        volProgress = inflate?.findViewById(R.id.header_oilProgress)
        headerCarNumber = inflate?.findViewById(R.id.header_car_number)
        headerCarNumberChange = inflate?.findViewById(R.id.header_car_number_change)
        headerCarUser = inflate?.findViewById(R.id.header_name)
        moreArrow = inflate?.findViewById(R.id.header_arrow)
        headerCarLayout = inflate?.findViewById(R.id.header_car_layout)
        headerCarTypeLayout = inflate?.findViewById(R.id.header_car_type_layout)
        headerCarTypeContent = inflate?.findViewById(R.id.header_car_type_content)
        headerCarTypeArrow = inflate?.findViewById(R.id.header_car_type_arrow)
        headerScanImage = inflate?.findViewById(R.id.header_scan)
        headerServiceType = inflate?.findViewById(R.id.header_service_type)
        headerComingTime = inflate?.findViewById(R.id.header_coming_time)
        headerIsTakeCare = inflate?.findViewById(R.id.header_isTakeCare)
        headerNextTakeCareTime = inflate?.findViewById(R.id.header_next_takeCare_time)
        headerExpectFinishTime = inflate?.findViewById(R.id.header_expect_finish_time)
        headerFinishTime = inflate?.findViewById(R.id.header_finish_time)
        headerOldHandler = inflate?.findViewById(R.id.header_old_handler)
        headerHandlerName = inflate?.findViewById(R.id.header_handler_name)
        headerNextTakeCareMile = inflate?.findViewById(R.id.header_next_takeCare_mile)
        headerInsuranceExpireTime = inflate?.findViewById(R.id.header_insurance_expire_time)
        headerAnnualExpireTime = inflate?.findViewById(R.id.header_annual_expire_time)
        headerComingMile = inflate?.findViewById(R.id.header_coming_mile)
        headerComingLastMile = inflate?.findViewById(R.id.header_coming_last_mile)
        headerHandlerPhone = inflate?.findViewById(R.id.header_handler_phone)
        headerComingSource = inflate?.findViewById(R.id.header_coming_source)
        headerBackType = inflate?.findViewById(R.id.header_back_type)
        headerBackDes = inflate?.findViewById(R.id.header_back_des)
        headerBackDesTips = inflate?.findViewById(R.id.tv_header_back_des_tips)
        headerEditBackDes = inflate?.findViewById(R.id.edit_header_back_des)
        headerFaultDes = inflate?.findViewById(R.id.header_fault_des)
        headerFaultDesTips = inflate?.findViewById(R.id.tv_header_fault_des_tips)
        headerEditFaultDes = inflate?.findViewById(R.id.edit_header_fault_des)
        headerVinCodeText = inflate?.findViewById(R.id.header_vin_code)
        headerVinTipsText = inflate?.findViewById(R.id.header_vin_code_tips)
        headerCarTypeTipText = inflate?.findViewById(R.id.header_car_type_tips)
        wechatLayout = inflate?.findViewById(R.id.orderTimeWechatLayout)
        wechatText = inflate?.findViewById(R.id.orderTimeWechatTxt)
        wechatImage = inflate?.findViewById(R.id.orderTimeWechatPic)
        headerFinishTime?.isEnabled = false
        footerSaleLayout?.setOnClickListener(this)
        headerServiceType?.setOnClickListener(this)
        headerComingTime?.setOnClickListener(this)
        headerCarLayout?.setOnClickListener(this)
        headerCarTypeLayout?.setOnClickListener(this)
        headerScanImage?.setOnClickListener(this)
        headerCarTypeLayout?.setOnClickListener(this)
        headerScanImage?.setOnClickListener(this)
        headerIsTakeCare?.setOnClickListener(this)
        headerNextTakeCareTime?.setOnClickListener(this)
        headerExpectFinishTime?.setOnClickListener(this)
        headerInsuranceExpireTime?.setOnClickListener(this)
        headerAnnualExpireTime?.setOnClickListener(this)
        headerFinishTime?.setOnClickListener(this)
        headerOldHandler?.setOnClickListener(this)
        headerComingSource?.setOnClickListener(this)
        headerBackType?.setOnClickListener(this)
        // This listener is replaced by the lambda set just below, so clicks on this view toggle
        // the extra header section and never reach onClick.
        moreViewLayout?.setOnClickListener(this)
        headerCarNumberChange?.setOnClickListener(this)
        wechatLayout?.setOnClickListener(this)
        if(Key_OrderFiance){
            findViewById<TextView>(R.id.order_pay).setOnClickListener(this)
        }else{
            findViewById<TextView>(R.id.order_pay).isEnabled = false
            findViewById<TextView>(R.id.order_pay).setBackgroundResource(R.drawable.no_button_state)
        }
        findViewById<LinearLayout>(R.id.order_bottom_working_time).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.order_bottom_working_meal).setOnClickListener(this)
        //监听点击
        moreViewLayout?.setOnClickListener {
            if(headLayout?.visibility == View.VISIBLE){
                headLayout?.visibility = View.GONE
                moreArrow?.setImageResource(R.mipmap.down_arrow_blue)
                moreView?.text = "查看更多"
            }else{
                headLayout?.visibility = View.VISIBLE
                moreArrow?.setImageResource(R.mipmap.up_arrow_blue)
                moreView?.text = "收起"
            }
        }
        //添加默认的来店时间
        firstComingTime = DateTool.format(System.currentTimeMillis(),DateTool.format8)
        // The default arrival time is now and the expected finish is 30 minutes later, both in
        // DateTool.format8. The same strings go into the first* fields so isOrderTimeEdit does not
        // count them as edits.
        headerComingTime!!.setContent(firstComingTime!!)
        //添加默认的结束时间
        firstExpectFinishTime = DateTool.format(System.currentTimeMillis() + 30 * 60 * 1000,DateTool.format8)
        headerExpectFinishTime!!.setContent(firstExpectFinishTime!!)
        //最后一公里不可编辑
        headerComingLastMile?.isEnable(false)
    }


    /**
     * The first flag enables text inputs and the fuel control; the second hides change arrows,
     * hints and picker arrows for read-only orders. The orderMenu visibility is touched only with
     * Key_EditOrder.
     */
    private fun setOrderState(boolean: Boolean, isEdit: Boolean) {
        headerVinCodeText?.isEnabled = boolean
        headerComingMile?.isEnable(boolean)
        headerHandlerName?.isEnable(boolean)
        headerHandlerPhone?.isEnable(boolean)
        headerBackDes?.isEnabled = boolean
        headerEditBackDes?.isEnabled = boolean
        headerFaultDes?.isEnabled = boolean
        headerEditFaultDes?.isEnabled = boolean
        volControl?.isEnabled = boolean
        headerNextTakeCareMile?.isEnable(boolean)

        headerCarNumberChange?.visibility = if (isEdit) View.GONE else View.VISIBLE
        headerCarTypeArrow?.visibility = if (isEdit) View.GONE else View.VISIBLE
        // orderMenu is only touched when Key_EditOrder is true. Otherwise its visibility
        // stays whatever the layout or earlier code set.
        if(Key_EditOrder){
            findViewById<TextView>(R.id.orderMenu).visibility=if (isEdit) View.GONE else View.VISIBLE
        }

        headerServiceType?.setArrowVisible(isEdit)
        headerComingTime?.setArrowVisible(isEdit)
        headerIsTakeCare?.setArrowVisible(isEdit)
        headerNextTakeCareTime?.setArrowVisible(isEdit)
        headerExpectFinishTime?.setArrowVisible(isEdit)
        headerOldHandler?.setArrowVisible(isEdit)
        headerComingSource?.setArrowVisible(isEdit)
        headerBackType?.setArrowVisible(isEdit)

        headerComingTime?.setHintVisible(isEdit)
        headerComingMile?.setHintVisible(isEdit)
        headerIsTakeCare?.setHintVisible(isEdit)
        headerNextTakeCareTime?.setHintVisible(isEdit)
        headerNextTakeCareMile?.setHintVisible(isEdit)
        headerExpectFinishTime?.setHintVisible(isEdit)
        headerOldHandler?.setHintVisible(isEdit)
        headerHandlerName?.setHintVisible(isEdit)
        headerHandlerPhone?.setHintVisible(isEdit)
        headerVinCodeText?.hint = if (isEdit) "" else "请填写vin码"
        headerCarTypeContent?.hint = if (isEdit) "" else "请选择车型"
        headerEditBackDes?.hint = if (isEdit) "" else "请填写回访说明"
        headerEditFaultDes?.hint = if (isEdit) "" else "请填写故障描述"

        footerRemark?.isEnabled = boolean
        footerOtherItemReport?.isEnabled = boolean
        footerOtherItemAdvice?.isEnabled = boolean
        footerCostLayout?.isEnabled = boolean

        footerTotalArrow?.visibility = if (isEdit) View.GONE else View.VISIBLE
        footerSaleArrow?.visibility = if (isEdit) View.GONE else View.VISIBLE
        footerQaArrow?.visibility = if (isEdit) View.GONE else View.VISIBLE
        footerSaleName?.hint = if (isEdit) "" else "请选择接车员"
        footerQaName?.hint = if (isEdit) "" else "请选择质检员"
        footerRemark?.hint = if (isEdit) "" else "请输入备注"
    }
    private fun setCarInfo(response: ReceivingCarOrderInfoResultDto) {
        // A mobile of exactly 18 characters is shown as 无手机号, and any other non-empty mobile is
        // shown as it is.
        headerCarUser?.text = "${response.customerName ?: ""}  ${if (response.customerMobile.isNullOrEmpty()) "" else if (response.customerMobile.length == 18) "无手机号" else response.customerMobile
        }"

        firstCarNumber = response.carNo ?: ""
        headerCarNumber?.text = firstCarNumber
        vipIcon?.visibility = if ("1" == response.isVip) View.VISIBLE else View.GONE

         // The fuel listener is attached only once car info arrives, so progress set before this
         // does not recolour the gauge.
         initVol()

        // A logo URL from a known resource host is only loaded when it holds a path after the host
        if (response.logo.isNullOrEmpty()) {
            header_car_logo?.setImageResource(R.drawable.scan_automobile)
        }else {
            // For each known host prefix the host is stripped only to check that a path remains,
            // and Glide then loads the full original URL. A bare host, or a logo with any other
            // prefix, shows the default drawable.
            if (response.logo!!.trim().startsWith("http://res.autoshop.example")) {
                var getHttp = response.logo!!.trim().replace("http://res.autoshop.example", "")
                if (getHttp.isNotEmpty()) {
                    Glide.with(this).load(response.logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (response.logo!!.trim().startsWith("http://res.test.autoshop.example")) {
                var getHttp = response.logo!!.trim().replace("http://res.test.autoshop.example", "")
                if (getHttp.isNotEmpty()) {
                    Glide.with(this).load(response.logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (response.logo!!.trim().startsWith("http://res.dev.test.autoshop.example:58211")) {
                var getHttp = response.logo!!.trim().replace("http://res.dev.test.autoshop.example:58211", "")
                if (getHttp.isNotEmpty()) {
                    Glide.with(this).load(response.logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (response.logo!!.trim().startsWith("http://192.168.1.63:58211")) {
                var getHttp = response.logo!!.trim().replace("http://192.168.1.63:58211", "")
                if (getHttp.isNotEmpty()) {
                    Glide.with(this).load(response.logo).into(header_car_logo!!)
                } else {
                    header_car_logo?.setImageResource(R.drawable.scan_automobile)
                }
            } else {
                header_car_logo!!.setImageResource(R.drawable.scan_automobile)
            }
        }
    }


    /**
     * 页脚信息
     */
    private fun setFooterInfo(footView: View?) {
        // Binds footer views, the character counters and the photo strip. Taxes and management
        // open their cost screens through onClick, and the payment list gets its layout manager
        // here so queryPayDetail only needs to set the adapter.
        val footItemLayout:FrameLayout?=footView?.findViewById(R.id.footer_item_layout)

        val recyclerView = footView?.findViewById<RecyclerView>(R.id.footer_recyclerView)

        val qaLayout: FrameLayout? = footView?.findViewById(R.id.order_footer_qa_layout)

        footerTotalLayout  = footView?.findViewById(R.id.order_footer_sale_and_qa_layout)

        footerTotalArrow  = footView?.findViewById(R.id.footer_item_arrow)

        footerQaName  = footView?.findViewById(R.id.footer_qa_name)

        footerSaleArrow  = footView?.findViewById(R.id.footer_sale_arrow)

        footerQaArrow  = footView?.findViewById(R.id.footer_qa_arrow)

        footerCostLayout  = footView?.findViewById(R.id.cl_cost_total)

        footerWorking  = footView?.findViewById(R.id.tv_working)

        footerParts  = footView?.findViewById(R.id.tv_parts)

        footerSurcharge  = footView?.findViewById(R.id.tv_surcharge)

        footerBreaks  = footView?.findViewById(R.id.tv_breaks)

        footerTaxes  = footView?.findViewById(R.id.tv_taxes)

        footerImageTaxes  = footView?.findViewById(R.id.ll_taxes)

        footerManagement  = footView?.findViewById(R.id.tv_management)

        footerImageManagement  = footView?.findViewById(R.id.ll_management)

        footerSubtotal  = footView?.findViewById(R.id.tv_subtotal)

        footerPayInfoArea  = footView?.findViewById(R.id.payInfoArea)

        footerPayDatetime  = footView?.findViewById(R.id.payDatetime)

        footerTotalProduct  = footView?.findViewById(R.id.totalProduct)

        footerPaymentRecycler  = footView?.findViewById(R.id.paymentRecycler)

        footerOtherLayout  = footView?.findViewById(R.id.footer_other_layout)

        footerOtherStatus  = footView?.findViewById(R.id.footer_other_status)

        footerOtherArrow  = footView?.findViewById(R.id.footer_other_arrow)

        footerOtherAdviceLayout  = footView?.findViewById(R.id.footer_other_advice_layout)

        footerOtherReportLayout  = footView?.findViewById(R.id.footer_other_report_layout)

        footerOtherRemarkLayout  = footView?.findViewById(R.id.footer_other_remark_layout)

        footerOtherItemAdvice  = footView?.findViewById(R.id.footer_item_advice)

        footerOtherAdviceSize  = footView?.findViewById(R.id.footer_other_advice_size)

        footerOtherAdviceSizeLabel  = footView?.findViewById(R.id.footer_other_advice_size_label)

        footerOtherItemReport  = footView?.findViewById(R.id.footer_item_report)

        footerOtherReportSize  = footView?.findViewById(R.id.footer_other_report_size)

        footerOtherReportSizeLabel  = footView?.findViewById(R.id.footer_other_report_size_label)

        footerRemark  = footView?.findViewById(R.id.footer_item_remark)

        footerOtherRemarkSize  = footView?.findViewById(R.id.footer_other_remark_size)

        footerOtherRemarkSizeLabel  = footView?.findViewById(R.id.footer_other_remark_size_label)

        footItemLayout?.setOnClickListener(this)
        qaLayout?.setOnClickListener(this)
        footerOtherLayout?.setOnClickListener(this)
        footerImageTaxes?.setOnClickListener(this)
        footerImageManagement?.setOnClickListener(this)

        // Each watcher shows the current length of its text field and hides the counter and its
        // label while the field is empty.
        footerOtherItemAdvice?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (footerOtherItemAdvice?.text != null) {
                    val length: Int = footerOtherItemAdvice?.text?.length!!
                    footerOtherAdviceSize?.text = length.toString()
                }
                footerOtherAdviceSize?.visibility= if (footerOtherItemAdvice?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                footerOtherAdviceSizeLabel?.visibility= if (footerOtherItemAdvice?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        footerOtherItemReport?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (footerOtherItemReport?.text != null) {
                    val length: Int = footerOtherItemReport?.text?.length!!
                    footerOtherReportSize?.text = length.toString()
                }
                footerOtherReportSize?.visibility= if (footerOtherItemReport?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                footerOtherReportSizeLabel?.visibility= if (footerOtherItemReport?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        footerRemark?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (footerRemark?.text != null) {
                    val length: Int = footerRemark?.text?.length!!
                    footerOtherRemarkSize?.text = length.toString()
                }
                footerOtherRemarkSize?.visibility= if (footerRemark?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                footerOtherRemarkSizeLabel?.visibility= if (footerRemark?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // While a note has more lines than maxLines, the parent RecyclerView is told not to
        // intercept touches, so the text scrolls instead of the list; ACTION_UP hands control
        // back. Returning false lets the EditText handle the event as usual.
        footerOtherItemAdvice?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v != null && v.id == R.id.footer_item_advice) {
                    if (canVerticalScroll(footerOtherItemAdvice!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                return false
            }
        })
        footerOtherItemReport?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v != null && v.id == R.id.footer_item_report) {
                    if (canVerticalScroll(footerOtherItemReport!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                return false
            }
        })
        footerRemark?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v != null && v.id == R.id.footer_item_remark) {
                    if (canVerticalScroll(footerRemark!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                return false
            }
        })
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter is given the photoList field, so photos added in
        // setHeaderAndFooterDetailInfo show after notifyDataSetChanged and upload results are
        // added through addData.
        photoListAdapter = PhotoListAdapter(R.layout.item_footer_photo, photoList)
        recyclerView?.layoutManager=layoutManager
        recyclerView?.adapter=photoListAdapter
        //图片删除操作
        photoListAdapter?.addChildClickViewIds(R.id.footer_item_image, R.id.footer_item_delete)
        photoListAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Settled orders can neither view nor delete photos from the strip.
                if(isPayEnable>0)
                    return
                if (view.id == R.id.footer_item_image) {
                        val bean = adapter.data[position] as ReceivingCarList
                    val intent = Intent(this@RapidOrderTimeActivity, PhotoShowActivity::class.java)
                    intent.putExtra("photoPath", bean.picUrl)
                    startActivity(intent)
                } else if (view.id == R.id.footer_item_delete) {
                    // Deleting does not remove the row: it sets stateId 1 and records the entry
                    // once in photoDeleteList, which checkInput sends so the server removes it.
                    photoList!![position].stateId = 1
                    if (!photoDeleteList!!.contains(photoList!![position])) {
                        photoDeleteList!!.add(photoList!![position])
                    }
                    photoListAdapter?.notifyDataSetChanged()
                }
            }
        })

        footerPaymentRecycler?.layoutManager= LinearLayoutManager(this)

    }

    /** 行数超过最大行数时，输入框可纵向滚动 */
    private fun canVerticalScroll(editText: EditText):Boolean{
        return editText.lineCount > editText.maxLines
    }

    /**
     * PopupWindow的选项数据
     */
    private fun initPopupData() {
        // The service-type labels match getServiceId and getServiceString, and the care, old-part
        // and visit labels match the strings checkInput compares. comingSource starts empty and is
        // filled by getCustomerSoureListSuccess.
        camera = mutableListOf("拍照","相册" )
        serviceType = mutableListOf("正常服务","保险","返工","索赔","免单","公务车","自费事故" )
        isTakeCare = mutableListOf("是","否" )
        oldHandler = mutableListOf("带走","放弃" )
        comingSource= mutableListOf()
        backType= mutableListOf("正常回访","不需回访" )
        subjectInfo = mutableListOf("选择工时", "附加项目")
    }

    private var ids: String = ""

    /**
     * Sends the settle-undo request with a fixed reason text; withdrawOrderSuccess or
     * withdrawOrderFail answers.
     */
    fun withdrawOrder() {
        val dto = FinanceUndoSettleDto(orderId, "Withdraw a quick order")
        val gson = Gson()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(dto))
        dialog?.show()
        mPresenter?.withdrawOrder(body)
    }


    /**
     * On success the new status from the response replaces serviceId and initCustom recomputes the
     * button and isPayEnable; the paid marker and payment area are hidden and the order list is
     * told to refresh.
     */
    override fun withdrawOrderSuccess(data: HttpResult<FinanceUndoSettleResultDto>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.msg.isNullOrEmpty()) {
                showMsg("撤销结算成功")
            } else {
                showMsg(data.msg)
            }
            // serviceStatusid is converted with toInt before becoming the serviceId string, so the
            // string holds a whole number as initCustom's cases expect.
            if (data.biz.serviceStatusid != null) {
                serviceId = data.biz.serviceStatusid!!.toInt().toString()
            }
            initCustom()
            findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.order_has_pay_btn).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_order_result).visibility = View.GONE
            footerPayInfoArea?.visibility = View.GONE
            EventBus.getDefault().post(MessageEvent("刷新工单界面"))
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("撤销结算失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    override fun withdrawOrderFail(data: HttpResult<FinanceUndoSettleResultDto>) {
        dialog?.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showMsg("撤销结算失败，请重试")
        } else {
            showMsg(data.msg)
        }
    }

    /**
     * On success it shows the confirmation with the notify settings and the next status label. The
     * click listener classes take over from there.
     */
    override fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>) {
        if (data.code == HttpStatus.Success) {
            customProcess?.show(data.biz, "确定" + findViewById<TextView>(R.id.order_status_btn).text + "?",
                RapidOrderTimeActivityNotifySettingClick1(this), RapidOrderTimeActivityNotifySettingClick2(this),
                RapidOrderTimeActivityNotifySettingClick3(this), NotifySettingClickListener(this), false, null)
        }
    }

    /**
     * The pay save: an empty VIN goes straight to checkInput, and a VIN that passes the format
     * rule is first checked on the server through checkVinExist. isSaveToNext makes the later save
     * success open PayActivity.
     */
    internal fun orderPayClick() {
        isSaveToNext = true
        val checkVinText = headerVinCodeText?.text
        if (checkVinText == null || checkVinText.isEmpty()) {
            checkInput()
        } else {
            // VIN_REGEX_RULE comes from preferences; a VIN failing it only shows a message, and
            // nothing is saved.
            if (CarInfoValidateUtil.isVin(checkVinText.toString().trim(), VIN_REGEX_RULE)) {
                //检查填写的vin是否存在
                val dto = VipCustomerDto(checkVinText.toString().trim(), 1)
                val gson = Gson()
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(dto))
                dialog!!.show()
                mPresenter?.checkVinExist(body)
            } else {
                showMsg("VIN码格式不正确")
            }
        }
    }


    /**
     * Settled and read-only orders (isPayEnable above 0) only handle settle-undo, the rework pay
     * and status actions for value 3, and the car-detail link, then return; everything after that
     * is for editable orders.
     */
    override fun onClick(view: View?) {
        //已结算单据不让保存
        if (isPayEnable > 0) {
            //撤销结算
            if (view?.getId() == R.id.order_has_pay_btn) {
                // Asks for confirmation; the listener classes passed here perform the undo.
                customProcess?.show(
                    "是否确定要撤销结算？",
                    RapidOrderTimeActivity_onClick_1(this),
                    RapidOrderTimeActivity_onClick_2(this),
                    false,
                    null
                )
            }
            // isPayEnable 3 covers rework after finishing and users without edit permission. It
            // still allows pay and the status button, after the same stock check as the editable
            // path.
            if (isPayEnable == 3) {
                if (view?.id == R.id.order_pay || view?.id == R.id.order_status_btn) {
                    if (view?.id == R.id.order_pay) {
                        //判断是否出库
                        if (isInventory && isInventory()) {
                            showMsg("配件未出库，请先出库")
                            return
                        }
                        isorderMenuClick = false
                        val orderStatus = findViewById<TextView>(R.id.order_status_btn)
                        // Both branches call orderPayClick, so in this state paying skips the
                        // save-then-pay confirmation of the editable path.
                        if (orderStatus.text == "返工") {
                            orderPayClick()
                        } else {
                            orderPayClick()
                        }
                    } else {
                        //判断是否出库
                        val orderStatus = findViewById<TextView>(R.id.order_status_btn)
                        if (orderStatus.text == "完工" && isInventory && isInventory()) {
                            showMsg("配件未出库，请先出库")
                            return
                        }
                        isorderMenuClick = false
                        saveOrderInfo()
                    }
                }
            }
            if (R.id.header_car_layout == view?.id) {
                if (Key_VisitCustomerDetail) {
                    ARouter.getInstance().build("/Car/main")
                        .withString("plateNumber", carInfoResult?.carNo)
                        .withInt("customerId", carInfoResult?.customerId!!)
                        .withInt("carId", carInfoResult?.carId!!).withBoolean("hide", true)
                        .navigation()
                } else {
                    showMsg("当前用户没有查看客户详情的权限")
                }
            }

            // Ends the read-only branch so no editing handler below can run.
            return
        }

        // Cleared on every editable click so only the photo-add branch leaves isPhoto set when the
        // popup opens.
        isPhoto = false
        isSubject = false

        when (view?.id) {
            R.id.orderMenu -> {
                // Menu save: saveOperation 0 makes the success callback only show a toast, and
                // isorderMenuClick lets it dismiss the dialog at once.
                saveOperation = 0
                isSaveToNext = false
                isorderMenuClick = true
                saveOrderInfo()
            }
            R.id.order_pay -> {
                if (isInventory && isInventory()) {
                    showMsg("配件未出库，请先出库")
                    return
                }
                isorderMenuClick = false
                val orderStatus = findViewById<TextView>(R.id.order_status_btn)
                // A 返工 order pays straight away; other orders ask whether to save and settle
                // first.
                if (orderStatus.text == "返工") {
                    orderPayClick()
                } else {
                    customProcess?.show(
                        "是否保存工单并进行结算？",
                        RapidOrderTimeActivity_onClick_3(this),
                        RapidOrderTimeActivityOnClick4(this),
                        false,
                        null
                    )

                }
            }
            R.id.header_car_layout -> {
                if (Key_VisitCustomerDetail) {
                    ARouter.getInstance().build("/Car/main")
                        .withString("plateNumber", carInfoResult?.carNo)
                        .withInt("customerId", carInfoResult?.customerId!!)
                        .withInt("carId", carInfoResult?.carId!!).withBoolean("hide", true)
                        .navigation()
                } else {
                    showMsg("当前用户没有查看客户详情的权限")
                }
            }
            R.id.header_car_number_change -> {
                // The customer picker's result returns through CHOOSE, where a different plate
                // reloads the car.
                val intent = Intent(this, ChooseCustomerActivity::class.java)
                intent.putExtra("from", 6)
                startActivityForResult(intent, CHOOSE)
            }
            R.id.header_car_type_layout -> {//选配车信息
                // This must be set before navigating, so the car selection screen knows it was
                // opened from here with source 6.
                SELECT_CAR_INFO_FROM = 6
                ARouter.getInstance().build("/Query/SelectCar").navigation()
            }
            R.id.header_service_type -> {
                // Remembers which field the shared popup is filling, then swaps in that field's
                // options.
                currentTextView = headerServiceType
                popupItemAdapter?.setNewData(serviceType)
                popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
            }
            R.id.orderTimeWechatLayout -> {//微信
            }
            R.id.header_coming_time -> {//接车时间
                // Date-and-time picker for arrival, expected finish and finish; the next-care and
                // expiry fields use the date-only picker.
                setAllSelectTime(headerComingTime)
            }
            R.id.header_isTakeCare -> {
                currentTextView = headerIsTakeCare
                popupItemAdapter?.setNewData(isTakeCare)
                popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
            }
            R.id.header_next_takeCare_time -> {//下次关怀
                setSelectTime(headerNextTakeCareTime)
            }
            R.id.header_insurance_expire_time -> {
                setSelectTime(headerInsuranceExpireTime)
            }
            R.id.header_annual_expire_time -> {
                setSelectTime(headerAnnualExpireTime)
            }
            R.id.header_expect_finish_time -> {//预计完工时间
                setAllSelectTime(headerExpectFinishTime)
            }
            R.id.header_finish_time -> {
                setAllSelectTime(headerFinishTime)
            }
            R.id.header_old_handler -> {
                currentTextView = headerOldHandler
                popupItemAdapter?.setNewData(oldHandler)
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
            R.id.footer_item_layout -> {//添加图片
                isPhoto = true
                if (photoListAdapter != null) {
                    // At most 20 photos; with 20 or more the picker is not opened.
                    if (photoListAdapter?.data?.size!! >= 20) {
                        showToast(this, "您已超过添加图片上限，请删除后再尝试上传")
                        return
                    }
                }
                popupItemAdapter?.setNewData(camera)
                popupWindow?.showPopupWindow(popupView, findViewById(R.id.order_root_view))
            }
            R.id.footer_other_layout -> {//其他
                // Flips the state first, so the first tap collapses the sections, which start
                // expanded.
                isOtherExpanded = !isOtherExpanded
                if (isOtherExpanded) {
                    footerOtherStatus?.text = "展开"
                    footerOtherArrow?.setImageResource(R.drawable.filter_down)
                    footerOtherAdviceLayout?.visibility = View.GONE
                    footerOtherRemarkLayout?.visibility = View.GONE
                    footerOtherReportLayout?.visibility = View.GONE
                } else if (!isOtherExpanded) {
                    footerOtherStatus?.text = "收起"
                    footerOtherArrow?.setImageResource(R.drawable.filter_up)
                    footerOtherAdviceLayout?.visibility = View.VISIBLE
                    footerOtherReportLayout?.visibility = View.VISIBLE
                    footerOtherRemarkLayout?.visibility = View.VISIBLE
                }
            }
            R.id.order_footer_qa_layout -> {//质检员
                if (!groups.isNullOrEmpty()) {
                    // 正常显示质检员下拉框
                    showAdvisersDialog()
                } else {
                    showToast(this, "未添加员工，请前往PC端添加")
                }
            }
            R.id.order_footer_sale_layout -> {//接待员
                // Picking a receptionist needs a loaded, non-empty portionGroups and
                // Key_ModifyVisitEmployee; otherwise a toast explains why nothing opened.
                if (!portionGroups.isNullOrEmpty()) {
                    // The receptionist list needs both a non-empty portionGroups and the
                    // modify-employee permission.
                    if (Key_ModifyVisitEmployee) {
                        // 正常显示接待员下拉框
                        showSaleNameDialog()
                    } else {
                        showToast(this, "当前用户无权修改接待员")
                    }
                } else {
                    showToast(this, "未添加员工，请前往PC端添加")
                }
            }
            R.id.header_scan -> {//扫描
                // Camera and storage permissions are requested together, and the scan launcher
                // class handles the combined result.
                rxPermissions.requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe(RapidOrderTimeActivityOnClick5<Any>(this))
            }
            R.id.order_status_btn -> {
                //判断是否出库
                val orderStatus = findViewById<TextView>(R.id.order_status_btn)
                // Only a 完工 action is blocked by parts not yet out of stock; the other status
                // actions save directly.
                if (orderStatus.text == "完工" && isInventory && isInventory()) {
                    showMsg("配件未出库，请先出库")
                    return
                }
                isorderMenuClick = false
                saveOrderInfo()
            }
            R.id.order_bottom_working_time -> {
                val intent = Intent(this, WorkingTimeActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("customId", carInfoResult?.customerId)
                intent.putExtra("carId", carInfoResult?.carId)
                intent.putExtra("meal", this.getMealList())
                intent.putExtra("working", this.getWorkingList())
                startActivityForResult(intent, WORKINGTIME)
            }
            R.id.order_bottom_working_meal -> {
                val intent = Intent(this, BuyMealActivity::class.java).apply {
                    putExtra("group", groupList)
                    putExtra("customId", carInfoResult?.customerId)
                    putExtra("meal", this@RapidOrderTimeActivity.getMealList())
                }
                startActivityForResult(intent, MEMBERMEAL)
            }
            R.id.ll_taxes -> {
                // Each footer text is "¥" plus an amount. Example: working ¥200, parts ¥100,
                // surcharge ¥50 and breaks ¥30 give a subtotal of 320 for the tax screen.
                val workingActual = footerWorking?.text.toString()
                    .substring(1, footerWorking?.text!!.length).toDouble()
                val partsActual = footerParts?.text.toString()
                    .substring(1, footerParts?.text!!.length).toDouble()
                val surchargeActual = footerSurcharge?.text.toString()
                    .substring(1, footerSurcharge?.text!!.length).toDouble()
                val rebateActual = footerBreaks?.text.toString()
                    .substring(1, footerBreaks?.text!!.length).toDouble()
                val subtotal = workingActual + partsActual + surchargeActual - rebateActual
                val intent = Intent(this, CostTaxesActivity::class.java)
                intent.putExtra("subtotal", subtotal)
                intent.putExtra("taxRate", taxRate)
                startActivityForResult(intent, TAXES)
            }
            R.id.ll_management -> {
                val intent = Intent(this, CostManagementActivity::class.java)
                // The management screen gets the working and parts lines less their own reductions
                // from getBreaks, together with the current rates and fees.
                intent.putExtra(
                    "working",
                    footerWorking?.text.toString()
                        .substring(1, footerWorking?.text!!.length).toDouble() - getBreaks(11)
                )
                intent.putExtra(
                    "parts",
                    footerParts?.text.toString().substring(1, footerParts?.text!!.length)
                        .toDouble() - getBreaks(12)
                )
                intent.putExtra("pmcRate", pmcRate)
                intent.putExtra("smcRate", smcRate)
                intent.putExtra("workingMoney", workingManagementMoney)
                intent.putExtra("partsMoney", partsManagementMoney)
                intent.putExtra("customerId", carInfoResult?.customerId)
                startActivityForResult(intent, MANAGEMENT)
            }
        }

    }


    // 汇总指定类型(11 工时 / 12 配件)的优惠金额
    private fun getBreaks(orderType: Int): Double {
        // Adds up reduceMoney over rows matched by orderType alone; rows with no reduction add 0.
        var breaks = 0.0
        when (orderType) {
            11 -> {
                for (bean in sourceList) {
                    if (bean.orderType == 11) {
                        breaks += bean.workingTimeDto?.reduceMoney?.toDouble() ?: 0.0
                    }
                }
            }
            12 -> {
                for (bean in sourceList) {
                    if (bean.orderType == 12) {
                        breaks += bean.partsDto?.reduceMoney?.toDouble() ?: 0.0
                    }
                }
            }
        }
        return breaks
    }

    // 套餐项从第二行开始连续排列，遇到下一个标题行(itemType 1)即结束
    internal fun getMealList(): ArrayList<MemberMealDto> {
        // The result goes to the meal and working screens as the "meal" extra.
        val list = ArrayList<MemberMealDto>()
        // Throws IndexOutOfBoundsException when sourceList has fewer than three rows. Meal rows are
        // only collected when row 2 is itemType 2; otherwise the result is empty.
        val bean = sourceList[2]
        if (bean.itemType == 2) {
            list.add(bean.memberMealDto!!)
            for (i in 3 until sourceList.size) {
                val item = sourceList[i]
                if (item.itemType == 2) {
                    list.add(item.memberMealDto!!)
                } else if (item.itemType == 1) {
                    return list
                }
            }
        }
        return list
    }

    /**
     * Collects the working data of every type 6 row from position 2 onwards; rows whose
     * workingTimeDto is null are skipped.
     */
    internal fun getWorkingList(): ArrayList<WorkingTimeDto> {
        val list = ArrayList<WorkingTimeDto>()
        // Starts at 2 because rows 0 and 1 are always the fixed titles.
        for (i in 2 until sourceList.size) {
            if (sourceList[i].itemType == 6) {
                sourceList[i].workingTimeDto?.let { list.add(it) }
            }
        }
        return list
    }

    private fun showAdvisersDialog() {
        // Builds the two-level wheel once. Advisers are grouped by groupName in order of first
        // appearance, and a null group is shown as 未分组. Example: A(x), B(null), C(x) gives groups
        // x: A, C and 未分组: B.
        if (doubleWheelDialog == null) {
            if (groups!!.size > 0) {
                val groupName = HashMap<String, List<String>>()  //大集合，使用HashMap

                val groupListData = ArrayList<String>()      //初始化一个数组用来存放大标题

                for (mBean in groups!!) {
                    if (mBean.groupName != null) {
                        groupListData.add(mBean.groupName!!)
                    } else {
                        groupListData.add("未分组")
                    }
                }
                //去除大标题重复项
                val linkedHashSet = LinkedHashSet(groupListData)
                // LinkedHashSet drops repeated group names but keeps the order in which they first
                // appear.
                val group = ArrayList(linkedHashSet)
                for (entity in group) {
                    val groupList = ArrayList<String>()

                    //遍历人名数据,判断哪些人属于哪个大标题
                    for (mBean in groups!!) {
                        if (mBean.groupName != null) {
                            if (entity == mBean.groupName) {
                                groupList.add(mBean.name!!)
                            }
                        } else {
                            if (entity == "未分组") {
                                groupList.add(mBean.name!!)
                            }
                        }
                    }
                    if (groupList.size > 0) //在大集合里面添加当前大标题以及前面那句判断的人的数据
                        groupName[entity] = groupList
                }
                val list1 = group

                // The selection writes the second wheel value, the adviser's name, into the QA
                // field; checkInput maps it back to an id when saving.
                doubleWheelDialog = DoubleWheelDialog(this, list1, groupName)

                doubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        footerQaName?.text = item[1]
                    }
                })
            }
        } else {
            // Later calls only show the cached dialog.
            doubleWheelDialog?.show()
        }
    }

    private fun showSaleNameDialog() {
        // Same construction over portionGroups; the selection fills the receptionist name.
        if (saleDoubleWheelDialog == null) {
            if (portionGroups!!.size > 0) {
                val groupName = HashMap<String, List<String>>()  //大集合，使用HashMap

                val groupListData = ArrayList<String>()      //初始化一个数组用来存放大标题

                for (mBean in portionGroups!!) {
                    if (mBean.groupName != null) {
                        groupListData.add(mBean.groupName!!)
                    } else {
                        groupListData.add("未分组")
                    }
                }
                //去除大标题重复项
                val linkedHashSet = LinkedHashSet(groupListData)
                val group = ArrayList(linkedHashSet)
                for (entity in group) {
                    val groupList = ArrayList<String>()

                    //遍历人名数据,判断哪些人属于哪个大标题
                    for (mBean in portionGroups!!) {
                        if (mBean.groupName != null) {
                            if (entity == mBean.groupName) {
                                groupList.add(mBean.name!!)
                            }
                        } else {
                            if (entity == "未分组") {
                                groupList.add(mBean.name!!)
                            }
                        }
                    }
                    if (groupList.size > 0) //在大集合里面添加当前大标题以及前面那句判断的人的数据
                        groupName[entity] = groupList
                }
                val list1 = group

                saleDoubleWheelDialog = DoubleWheelDialog(this, list1, groupName)

                saleDoubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        footerSaleName?.text = item[1]
                    }
                })
            }
        } else {
            saleDoubleWheelDialog?.show()
        }
    }


    /**
     * Turns the button text into the status code (报价 4, 施工 5, 返工 5, 完工 20, default 4), stores it
     * in serviceId and asks for the notify settings. The confirmation that follows carries on the
     * status change.
     */
    private fun setOrderStatus() {
        val commitInfoTv = findViewById<TextView>(R.id.order_status_btn)
        val status = commitInfoTv.text
        var orderStutas = 4
        when (status) {
            "报价" -> {
                orderStutas = 4
            }
            "施工" -> {
                orderStutas = 5
            }
            "返工" -> {
                orderStutas = 5
            }
            "完工" -> {
                orderStutas = 20
            }
        }
        serviceId = orderStutas.toString()

        requestNotifySetting(orderStutas)
    }


    /**
     * Same VIN gate as orderPayClick, but isSaveToNext stays as the caller set it, so success goes
     * through the saveOperation branch.
     */
    private fun saveOrderInfo() {
        if (this.headerVinCodeText?.text.isNullOrEmpty()) {
            checkInput()
        } else {
            if (CarInfoValidateUtil.isVin(this.headerVinCodeText!!.text.toString().trim(), VIN_REGEX_RULE)) {

                val dto = VipCustomerDto(this.headerVinCodeText!!.text.toString().trim(), 1)

                val formBody = FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(dto)
                )

                dialog!!.show()

                mPresenter?.checkVinExist(formBody)

            } else {
                showMsg("VIN码格式不正确")
            }
        }
    }


    private fun requestNotifySetting(serviceStatus: Int) {
        // Stops before the request when there is no network; the caller's loading dialog is left
        // as it was.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val dto = GetNotifySettingDto(orderId, serviceStatus)


        val formBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )

        mPresenter?.queryNotifySetting(formBody)
    }


    /**
     * Everyone in the store, used for name-to-id mapping and the QA picker.
     */
    private fun getAllAdvisers() {

        val dto = BaseRequest()

        val formBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))

        mPresenter?.queryAdvisers(formBody)
    }


    /**
     * Second adviser list used only for the receptionist picker.
     */
    private fun getPortionAdvisers() {

        val dto = PortionAdvisersDto(1)

        val formBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))

        mPresenter?.queryPortionAdvisers(formBody)
    }

    /**
     * Single pick through ACTION_PICK; getPicUrl turns the returned URI into a file path in the
     * ALBUMCODE branch.
     */
    private fun openAlbum() {
        val installIntent = Intent(Intent.ACTION_PICK)
        installIntent.type = "image/*"
        startActivityForResult(installIntent, ALBUMCODE)
    }

    /**
     * The multi-image picker returns paths under select_result in the OPEN_MORE_ALBUM branch.
     */
    internal fun openMoreAlbum() {
        ImageSelector.builder()
            .useCamera(false) // 设置是否使用拍照
            .setSingle(false)  //设置是否单选
            .canPreview(true) //是否可以预览图片
            .start(this, OPEN_MORE_ALBUM) // 打开相册
    }

    /**
     * CameraTool writes the shot to CameraTool.picFile, which uploadCaptureFile reads after the
     * CAPTURE result.
     */
    internal fun openCamera() {
        CameraTool.capture(this)
    }

    /**
     * Resets flags, tips, photos, footer amounts and delete lists before reloading after dispatch.
     * The flow-control flags are cleared here because start() runs the flag request again;
     * sourceList and the bottom total are left untouched.
     */
    private fun clearKeyValue() {
        isCarType = false
        headerCarTypeTipText?.visibility = View.GONE
        isVIN = false
        headerVinTipsText?.visibility = View.GONE
        isInventory = false
        isEditSaleName = false
        isWaiter = false
        footerSaleTips?.visibility = View.GONE
        headerComingMile?.hideTips()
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
     * Dispatches picker and editor results by request code. Apart from the album branches, each
     * branch works only on RESULT_OK and casts the serializable extras straight to their expected
     * types.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        when (requestCode) {

            // Result of the employee picker opened after a 开始派工 save. data.getIntExtra returns an
            // Int, so any OK result with data resets the screen and runs the startup requests
            // again.
            909 -> { // 返回reportId时新建工单
                if (resultCode == Activity.RESULT_OK) {
                    val reportId: Int? = data?.getIntExtra("reportId", 0)
                    if (reportId != null) {
                        clearKeyValue() //  清除key-value集合，新建工单
                        start()
                    }
                }
            }

            // Each chosen file is compressed and uploaded separately; the photos appear as the
            // uploads finish.
            OPEN_MORE_ALBUM -> {
                if (resultCode == Activity.RESULT_OK) {
                    var selectList: ArrayList<String>? = null
                    if (data != null) {
                        selectList = data.getStringArrayListExtra("select_result")
                    }
                    // 选择多张相册文件
                    if (selectList != null && selectList.size > 0) {
                        for (file in selectList) {
                            uploadAlbumFile(file)
                        }
                    }
                }
            }

            ALBUMCODE -> {// 单张相册文件
                if (resultCode == Activity.RESULT_OK) {
                    // getPicUrl resolves the path through MediaStore, and the !! throws if no path
                    // could be found.
                    val albumFilePath = getPicUrl(data) // 相册文件回调
                    uploadAlbumFile(albumFilePath!!)
                }
            }

            Constant.CAPTURE -> { // 拍照回调
                if (resultCode == Activity.RESULT_OK) {
                    uploadCaptureFile()
                }
            }

            CHOOSE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val carNo: String? = data?.getStringExtra("carNo")
                    // Picking the same plate does nothing; the !! throws when no car had been
                    // loaded.
                    if (carInfoResult?.carNo!! == carNo)
                        return
                    if (carNo != null) {
                        // The previous customer id is kept for the lookup. isChooseCustomerInfo
                        // makes the later percent callbacks compare discounts instead of inserting
                        // rows, and queryUndoOrder may then start refreshSourceList.
                        requestCardInfo(carNo, carInfoResult?.customerId!!) //  获取客户信息&车辆信息
                        isChooseCustomerInfo = true
                        queryUndoOrder(carNo) // 查询欠单信息
                    }
                }
            }

            // The chosen working items are merged by doWorkingTime; new ones appear only after
            // their discounts return.
            WORKINGTIME -> {
                if (resultCode == Activity.RESULT_OK) {
                    var listWorkingList =
                        data?.getSerializableExtra("list_working_model") as ArrayList<WorkingTimeDto>
                    doWorkingTime(listWorkingList)
                }
            }
            PARTS -> {// 配件
                if (resultCode == Activity.RESULT_OK) {
                    val partsList = data?.getSerializableExtra("parts_model") as ArrayList<PartsDto>
                    doPartList(partsList)
                }
            }
            ADDITIONAL -> {// 附加项目
                if (resultCode == Activity.RESULT_OK) {
                    val partsList = data?.getSerializableExtra("addition_model") as ArrayList<AdditionDto>
                    doAddition(partsList)
                }
            }
            // The same merge is used for the BuyMealActivity event.
            MEMBERMEAL -> {// 会员套餐
                if (resultCode == Activity.RESULT_OK) {
                    val partsList = data?.getSerializableExtra("meal") as ArrayList<MemberMealDto>
                    doMemberMeal(partsList)
                }
            }
            // Each edit result carries the position it was opened with, so the handler replaces
            // that row and applies the price difference.
            ADDITIONEDIT -> {// 附加项目编辑
                if (resultCode == Activity.RESULT_OK) {
                    val orderBean = data?.getSerializableExtra("addition") as OrderBean
                    val position = data.getIntExtra("position", -1)
                    doAdditionEdit(orderBean, position)
                }
            }
            PARTSEDIT -> {// 配件编辑
                if (resultCode == Activity.RESULT_OK) {
                    val orderBean = data?.getSerializableExtra("parts_edit") as OrderBean
                    val position = data.getIntExtra("position", -1)
                    doPartsEdit(orderBean, position)
                }
            }
            WORKINGEDIT -> { // 工时编辑
                if (resultCode == Activity.RESULT_OK) {
                    val orderBean = data?.getSerializableExtra("working_time_edit") as OrderBean
                    val position = data.getIntExtra("position", -1)
                    doWorkingTimeEdit(orderBean, position)
                }
            }
            VINCODE -> { // 扫描VIN码
                if (resultCode == Activity.RESULT_OK) {
                    val vinStr: String? = data?.getStringExtra("vinResult")
                    headerVinCodeText?.setText(vinStr)
                    // The VIN field is filled while byScanVIN is false, so the text watcher may
                    // fire its own lookup for a valid 17-character VIN alongside the explicit
                    // request below.
                    byScanVIN = false
                    val vinSearchCarDto = VinSearchCarDto(vinStr) // 根据VINCODE查询车辆信息实体类
                    val body = FormBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(vinSearchCarDto)
                    )
                    mPresenter?.queryCarByVin(body) // 根据vinCode查询车辆信息
                }
            }

            TAXES -> {// 税率
                if (resultCode == Activity.RESULT_OK) {
                    val taxes = data?.getDoubleExtra("taxes", 0.0) ?: 0.0
                    taxRate = data?.getDoubleExtra("taxRate", 0.0) ?: 0.0
                    val oldTaxes: Double =
                        footerTaxes?.text?.subSequence(1, footerTaxes?.text?.length!!)?.toString()?.toDouble()!!
                    // Only the difference goes to the subtotal and the bottom total. Example: old
                    // taxes ¥10 and new 15 add 5 to both. Type -1 updates the subtotal without
                    // touching any category line.
                    val costTaxes = taxes - oldTaxes
                    setCostPrice(BigDecimal(costTaxes), false, -1) // 成本金额(税金)
                    footerTaxes?.text = "¥$taxes"
                    val totalPrice = costTaxes + findViewById<TextView>(R.id.order_bottom_total_price).text.toString().toDouble() // 计算总金额(税金)
                    // setScale(2, 4) uses the integer constant for ROUND_HALF_UP.
                    findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(totalPrice).setScale(2, 4).toString()
                }
            }

            MANAGEMENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The management screen returns the part rate under PartManagement into
                    // smcRate and the working rate under WorkingManagement into pmcRate.
                    smcRate = data?.getDoubleExtra("PartManagement", 0.0) ?: 0.0
                    pmcRate = data?.getDoubleExtra("WorkingManagement", 0.0) ?: 0.0
                    partsManagementMoney = data?.getDoubleExtra("PartPrice", 0.0) ?: 0.0
                    workingManagementMoney = data?.getDoubleExtra("WorkingPrice", 0.0) ?: 0.0
                    val oldParts: Double =
                        footerManagement?.text?.subSequence(1, footerManagement?.text?.length!!)?.toString()?.toDouble()!!
                    val costParts = partsManagementMoney + workingManagementMoney - oldParts
                    setCostPrice(BigDecimal(costParts), false, -1) // 成本金额(管理费)
                    // The fee line shows the Double sum as is, for example ¥12.5; the next parse
                    // of this text still reads it correctly.
                    footerManagement?.text = "¥${partsManagementMoney + workingManagementMoney}"
                    val totalPrice = costParts + findViewById<TextView>(R.id.order_bottom_total_price).text.toString().toDouble() // 计算总金额(管理费)
                    findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(totalPrice).setScale(2, 4).toString()
                }
            }

            707 -> { // 批量派工人员
                if (resultCode == Activity.RESULT_OK) {
                    var selectList: MutableList<String> = data?.getSerializableExtra("multipleEmployees") as MutableList<String>
                    if (selectList.size > 0) {
                        // Joins the chosen names with "、", the separator checkInput splits on,
                        // then writes the result as the builder of every working row.
                        val sb = StringBuilder()
                        for (i in selectList.indices) {
                            if (i != selectList.size - 1) {
                                sb.append(selectList[i])
                                sb.append("、") // 中文顿号
                            } else {
                                sb.append(selectList[i])
                            }
                        }
                        setSourceBatchDispatching(sb.toString())
                    }

                }
            }
        }
    }

    /**
     * isChooseCustomerInfo ends true whenever any type 11 or 12 item exists. The working-hour
     * percentage is queried when type 11 items exist, else the parts percentage.
     */
    internal fun refreshSourceList() { // 重新收集工时和配件, 有工时时查询工时比例
        // Rebuilds the pending lists from every row with an orderType. The first percent query it
        // starts sees isChooseCustomerInfo set, so the responses are stored for comparison rather
        // than added as new rows.
        isChooseCustomerInfo = false
        tempWorkingList = ArrayList()
        tempPartsList = ArrayList()
        for (item in sourceList) {
            if (item.orderType != null) {
                when (item.orderType) {
                    11 -> { // 工时(欠单类型)
                        tempWorkingList!!.add(item.workingTimeDto!!)
                    }
                    12 -> { // 配件(欠单类型)
                        tempPartsList!!.add(item.partsDto!!)
                    }

                }
            }
        }
        // isChooseCustomerInfo ends false only when the order has neither working nor parts rows,
        // and then no discount is fetched.
        if (tempWorkingList!!.size == 0) {
            if (tempPartsList!!.size != 0) {
                isChooseCustomerInfo = true
            }
        } else {
            isChooseCustomerInfo = true
        }

        // Working discounts come first; queryPriceAndPercentSuccess then asks for the parts
        // discounts when there are parts.
        if (isChooseCustomerInfo && tempWorkingList!!.size != 0) {
            queryWorkingPercent()
        } else if (isChooseCustomerInfo) {
            queryPartsPercent()
        }
    }

    // 批量派工
    private fun setSourceBatchDispatching(sb: String) {
        // Overwrites the builder on every working row, including rows that already had one.
        for (workingTime in sourceList) {
            if (workingTime.orderType != null) {
                when (workingTime.orderType) {
                    11 -> { // 工时(欠单类型)
                        workingTime.workingTimeDto?.doItName = sb
                    }
                }
            }
        }
        orderTimeAdapter?.notifyDataSetChanged()
    }

    // 编辑工时
    private fun doWorkingTimeEdit(orderBean: OrderBean, position: Int) {

        // 校验
        for (index in sourceList.indices) {
            // Refuses an edit that would give the row the same working id as another row; the
            // edited row's own position is allowed.
            val indexWorkingTimeId = orderBean.workingTimeDto?.id
            if (indexWorkingTimeId == sourceList[index].workingTimeDto?.id) {
                if (position != index) {
                    showMsg("该工时已存在，请重新选择工时")
                    return
                }
            }
        }

        // Old amount is price × number × percent ÷ 100 minus the reduction, with no labour weight.
        // Example: old 100 × 1 × 100% − 0 = 100 and new 100 × 2 × 90% − 10 = 170, so the total
        // rises by 70.
        var laterPrice: BigDecimal? = null
        // 未修改之前的工时价格
        if (sourceList[position].workingTimeDto?.price != null) {
            val price = sourceList[position].workingTimeDto?.price
            laterPrice =
                price?.multiply(sourceList[position].workingTimeDto?.number!!)
                    ?.multiply(sourceList[position].workingTimeDto?.percent)?.divide(BigDecimal(100), 2, 4)?.subtract(
                        sourceList[position].workingTimeDto?.reduceMoney ?: BigDecimal.ZERO
                    )
        }
        var sumPrice = 0.0 - laterPrice.toString().toDouble()

        // 未修改之前的工时减价金额
        var laterDiscountPrice =
            0.0 - (sourceList[position].workingTimeDto?.reduceMoney?.toDouble() ?: 0.0)

        // 修改后的价格
        var prePrice: BigDecimal? = null
        if (orderBean.workingTimeDto?.price != null) {
            val price = orderBean.workingTimeDto?.price
            prePrice =
                price?.multiply(orderBean.workingTimeDto?.number!!)?.multiply(orderBean.workingTimeDto?.percent)
                    ?.divide(BigDecimal(100), 2, 4)?.subtract(
                        orderBean.workingTimeDto?.reduceMoney ?: BigDecimal.ZERO
                    )
        }
        // The !! throws if the edited row has no price.
        sumPrice += prePrice!!.toDouble()
        // 修改后的减价金额
        laterDiscountPrice += orderBean.workingTimeDto?.reduceMoney?.toDouble() ?: 0.0

        // 替换为修改后的结果
        sourceList[position] = orderBean
        // 通知adapter
        orderTimeAdapter?.notifyDataSetChanged()

        // The total changes by the net difference; the row itself has already been replaced.
        setTotalPrice(BigDecimal(sumPrice.toString()), false)

        // 重新计算成本金额
        if (laterDiscountPrice == 0.0) {
            // With the example above the reduction delta is 10, so the working line rises by 80,
            // breaks rise by 10 and the subtotal rises by 70.
            setCostPrice(BigDecimal(sumPrice.toString()), false, 11)
        } else {
            if (sumPrice != 0.0) {
                // 成本金额
                val finalAmount = BigDecimal(sumPrice.toString()).add(BigDecimal(laterDiscountPrice))
                // 重新计算成本金额
                setCostPrice(finalAmount, false, 11)
                // 重新计算成本减价金额
                setCostPrice(
                    BigDecimal(laterDiscountPrice),
                    true,
                    13
                )
            }
        }
    }


  // 处理配件编辑修改
  private fun doPartsEdit(orderBean: OrderBean, position: Int) {
    // Finds the part's group, from the nearest working row at or above the position to the next
    // working row at or below it. Only parts inside that group are checked for a duplicate id.
    var startIndex = 0
    for (index in position downTo 0) {
      if (sourceList[index].itemType == 6 &&
          sourceList[index].orderType != null &&
          sourceList[index].orderType == 11) {
        startIndex = index
        break
      }
    }
    // Without a later working row the search runs to the last row; the range below stops before
    // this end index.
    var nextIndex = sourceList.size - 1
    for (index in position until sourceList.size) {
      if (sourceList[index].itemType == 6 &&
          sourceList[index].orderType != null &&
          sourceList[index].orderType == 11) {
        nextIndex = index
        break
      }
    }
    // 编辑时判断配件列表是否有相同配件
    for (index in startIndex + 1 until nextIndex) {
      // Compares by id only, so two parts rows with null ids also count as the same.
      fun isTheSame(source: PartsDto?, target: PartsDto?): Boolean {
        return source?.id == target?.id
      }

      if (isTheSame(orderBean.partsDto, sourceList[index].partsDto) && index != position) {
        showMsg("该配件已存在，请重新选择配件")
        return
      }
    }
    // 编辑前配件套餐价减去
    var minusBeforMealPrice =
        0.0 - sourceList[position].partsDto?.balanceSumCostPrice?.multiply(
                sourceList[position].partsDto?.selectNumber!!.multiply(
                    sourceList[position].partsDto?.percent))
            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
            ?.subtract(sourceList[position].partsDto?.reduceMoney ?: BigDecimal.ZERO)
            .toString().toDouble()
    // 编辑前配件成本价减去
    var minusBeforCostPrice =
        0.0 - (sourceList[position].partsDto?.reduceMoney?.toDouble() ?: 0.0)
    // 编辑后配件套餐价加上
    var plusAfterMealPrice =
        orderBean.partsDto?.balanceSumCostPrice
            ?.multiply(orderBean.partsDto?.selectNumber!!)
            ?.multiply(orderBean.partsDto?.percent)
            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
            ?.subtract(orderBean.partsDto?.reduceMoney ?: BigDecimal.ZERO)
            .toString().toDouble()
    // 编辑后配件成本价加上
    var plusAfterCostPrice = orderBean.partsDto?.reduceMoney?.toDouble() ?: 0.0
    // Replaces the row first, then moves the total and footer by the difference between the new
    // and old amounts, both computed without part weight.
    sourceList[position] = orderBean
    orderTimeAdapter?.notifyDataSetChanged()
    // 计算编辑后的总价变化
    val totalPrice = minusBeforMealPrice + plusAfterMealPrice
    // When the reductions did not change, the whole net difference goes to the parts line.
    setTotalPrice(BigDecimal(totalPrice.toString()), false)
    // 计算编辑后的成本价变化
    val costPrice = minusBeforCostPrice + plusAfterCostPrice
    // A reduction change with a zero net amount changes neither footer line.
    if (costPrice == 0.0) {
      setCostPrice(BigDecimal(totalPrice.toString()), false, 12)
    } else {
      if (totalPrice != 0.0) {
        val totalCostPrice = BigDecimal(totalPrice.toString()).add(BigDecimal(costPrice))
        setCostPrice(totalCostPrice, false, 12)
        setCostPrice(BigDecimal(costPrice), true, 13)
      }
    }
  }

  // 处理附加项的编辑修改
  private fun doAdditionEdit(orderBean: OrderBean, position: Int) {
    // 编辑前附加项原价
    val minusBeforCostPrice =
        BigDecimal.ZERO
            .subtract(
                sourceList[position].additionDto?.price?.multiply(
                    sourceList[position].additionDto?.number!!.multiply(
                            BigDecimal(sourceList[position].additionDto?.percent!!))
                        .divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)))
    // 编辑后附加项原价
    val plusAfterCostPrice =
        orderBean.additionDto?.price
            ?.multiply(orderBean.additionDto?.number!!)
            ?.multiply(BigDecimal(orderBean.additionDto?.percent!!))
            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
    // Additions have no reduction, so the difference goes to both the total and the surcharge
    // line.
    val changeCostPrice = minusBeforCostPrice.add(plusAfterCostPrice)
    sourceList[position] = orderBean
    orderTimeAdapter?.notifyDataSetChanged()
    setTotalPrice(changeCostPrice, false)
    setCostPrice(changeCostPrice, false, 8)
  }

  // 压缩并上传从相册中选择的图片
  private fun uploadAlbumFile(albumFilePath: String) {
    // Compresses the file at quality 80 into a fixed folder with a timestamped name, then uploads
    // it. A success response with a picUrl adds a photo with id 0, which marks a new upload; any
    // exception before the upload shows the failure toast.
    try {
      val initaialFile = File(albumFilePath)
      val compressionDir = Constant.ROOT_PATH + "/RenbeRa/Photos"
      val outputPathFile = initaialFile.absolutePath
      val outputFileName = "Compressed" + System.currentTimeMillis() + ".png"
      // The original file is left in place, unlike the camera path, which deletes its capture.
      val outputFile =
          CameraTool.compressImageAndSave(compressionDir, outputPathFile, outputFileName, 80)
      var file = File(outputFile)

      UploadRetrofitClient.getInstance()
          .upLoadFile("https://upload.example/service/v1/ServiceRecord/FileUp", file, object : FileUploadObserver<ResponseBody>() {
            override fun onUpLoadSuccess(ResponseBody: ResponseBody?) {
              val responseallback: Type =
                  object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
              var dto =
                  UploadResponseCovert.JSONTOBean(ResponseBody!!, responseallback)
                      as HttpResult<FileUpResultDto>
              if (dto.code == HttpStatus.Success) {
                // A success without a picUrl adds nothing and shows no message.
                if (!dto.biz.picUrl.isNullOrEmpty()) {
                  photoListAdapter?.addData(
                      ReceivingCarList(
                          0,
                          dto.biz.picUrl!!,
                          0,
                          0,
                          0
                      )
                  )
                }
              }
            }

            // Upload failures are also reported to Bugly's CrashReport.
            override fun onUpLoadFail(e: Throwable) {
              this@RapidOrderTimeActivity.showToast("上传失败，请重新上传")
              CrashReport.postCatchedException(e)
            }

            override fun onProgress(progress: Int) {}
          })
    } catch (exception: Exception) {
      this.showToast("上传失败，请重新上传")
    }
  }

  // 压缩并上传拍照的图片
  private fun uploadCaptureFile() {
    // Unlike the album path this shows the loading dialog and dismisses it in every outcome.
    dialog?.show()
    try {
      val initaialFile = File(CameraTool.picFile.absolutePath)
      val compressionDir = Constant.ROOT_PATH + "/RenbeRa/Photos"
      val outputFileName = "Compressed" + CameraTool.picFile.name
      val outputPathFile = initaialFile.absolutePath
      val outputFile =
          CameraTool.compressImageAndSave(compressionDir, outputPathFile, outputFileName, 80)
      var file = File(outputFile)
      // The raw capture is deleted once the compressed copy exists; only the compressed file is
      // uploaded.
      if (CameraTool.picFile.exists()) {
        CameraTool.picFile.delete()
      }

      UploadRetrofitClient.getInstance()
          .upLoadFile("https://upload.example/service/v1/ServiceRecord/FileUp", file, object : FileUploadObserver<ResponseBody>() {
            override fun onUpLoadSuccess(ResponseBody: ResponseBody?) {
              dialog?.dismiss()
              val responseallback: Type =
                  object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
              var dto =
                  UploadResponseCovert.JSONTOBean(ResponseBody!!, responseallback)
                      as HttpResult<FileUpResultDto>
              if (dto.code == HttpStatus.Success) {
                if (!dto.biz.picUrl.isNullOrEmpty()) {
                  photoListAdapter?.addData(
                      ReceivingCarList(
                          0,
                          dto.biz.picUrl!!,
                          0,
                          0,
                          0
                      )
                  )
                }
              }
            }

            override fun onUpLoadFail(e: Throwable) {
              dialog?.dismiss()
              this@RapidOrderTimeActivity.showToast("上传失败，请重新上传")
            }

            override fun onProgress(progress: Int) {}
          })
    } catch (exception: Exception) {
      dialog?.dismiss()
      this.showToast("上传失败，请重新上传")
    }
  }

  // 添加会员套餐，已存在的同名套餐只更新id和销售人
  private fun doMemberMeal(partsList: java.util.ArrayList<MemberMealDto>) {
    // Merges meals by serviceName. Only meals not already on the order are added to the total;
    // meals already there only take the new id and sales name.
    var costPrice = BigDecimal.ZERO
    var startIndex = 0
    // Meals go just before the first title row at position 2 or later, normally the project title,
    // so they stay between the meal title and the project title.
    for (index in 2 until sourceList.size) {
      if (sourceList[index].itemType == 1) {
        startIndex = index
        break
      }
    }
    var costCount = 0
    for ((index, value) in partsList.withIndex()) {
      // Repeats are matched by serviceName, not by id.
      val sameBean =
          sourceList.firstOrNull {
              it.itemType == 2 &&
                  it.memberMealDto?.serviceName.equals(value.serviceName)
            }
      if (sameBean == null) {
        costPrice = costPrice.add(value.price)
        // With flow-control key 47 on, a meal without a sales name is credited to the current
        // user.
        if (value.saleName.isNullOrEmpty() && isEditSaleName) {
          value.saleName = FULL_NAME
        }
        // Meals bound to a car get the current car id appended to their car list, which is created
        // first if missing.
        if (value.isBindCar && (carInfoResult?.carId != null)) {
          if (value.carIds == null) { value.carIds = arrayListOf() }
          (value.carIds as MutableList<Int>?)?.add(carInfoResult?.carId!!)
        }
        val orderBean = OrderBean(2, value)
        // The index minus the count of repeats keeps new meals together in input order. Example:
        // start 2 and meals A new, B repeat, C new put A at 2 and C at 2 + 2 − 1 = 3.
        sourceList.add(index + startIndex - costCount, orderBean)
        // Adding back a meal that was deleted on a saved order takes its id out of mealDeleteIds
        // so the save does not delete it.
        if (orderId != 0 && mealDeleteIds.size > 0) {
          if (mealDeleteIds.contains(orderBean.memberMealDto?.id)) {
            mealDeleteIds.remove(orderBean.memberMealDto?.id!!)
          }
        }
      } else {
        sameBean.memberMealDto?.id = value.id
        sameBean.memberMealDto?.saleName = value.saleName
        costCount++
      }
    }
    // Only the new meals' prices are added; meals change no footer line.
    setTotalPrice(costPrice, false)
    orderTimeAdapter?.notifyDataSetChanged()
  }

  private fun doAddition(partsList: java.util.ArrayList<AdditionDto>) {
    // 计算所有附加项原价
    val costPrice = setAddition(partsList)
    // setAddition returns the amount added, which goes to the total and the surcharge line.
    setTotalPrice(costPrice, false)
    setCostPrice(costPrice, false, 8)
    orderTimeAdapter?.notifyDataSetChanged()
  }


    /**
     * 设置附加服务费
     */
    private fun setAddition(partsList: ArrayList<AdditionDto>): BigDecimal {
        // Appends additions after the other rows. A new addition row is priced at price × number ×
        // 100 ÷ 100; a repeated id only raises the existing row's number and adds the price of the
        // extra quantity.
        var totalP = BigDecimal.ZERO
        val size = sourceList.size

        for ((i, additionDto) in partsList.withIndex()) {
            // The additions title is added on the first item unless the last row is already an
            // addition, so a list that already has additions gets no second title.
            if (i == 0) {
                //先找出附加模块第一个添加位置
                if (sourceList.size > 0) {
                    if (sourceList[size - 1].itemType != 8) {
                        sourceList.add(OrderBean(7))
                    }
                } else {
                    sourceList.add(OrderBean(7))
                }
            }

            var isExists = false
            // Every incoming addition is forced to percent 100.
            additionDto.percent = 100
            val size1 = sourceList.size

            //先查找是否存在
            var j = 0
            while (j < size1) {
                if (sourceList[j].itemType == 8) {
                    val orderAdditionDto = sourceList[j].additionDto
                    // Matched by id. Example: an existing row with price 20 and number 1 receiving
                    // 2 more ends with number 3 and adds 20 × 2 = 40.
                    if (orderAdditionDto != null && orderAdditionDto.id == additionDto.id) {
                        isExists = true
                        orderAdditionDto.number = orderAdditionDto.number.add(additionDto.number)//数量相加

                        val costPrice = orderAdditionDto.price
                                ?.multiply(additionDto.number)
                                ?.multiply(BigDecimal(orderAdditionDto.percent))
                                ?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                        totalP = totalP.add(costPrice)

                        break
                    }

                }
                ++j
            }
            if (!isExists) {
                //新增数据
                val s = OrderBean(8, additionDto)
                val cost = additionDto.price?.multiply(additionDto.number)?.multiply(BigDecimal(additionDto.percent))?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                totalP = totalP.add(cost)
                sourceList.add(s)
            }
        }
        return totalP
    }


    /**
     * 配件数据处理
     */
    private fun doPartList(partsList: ArrayList<PartsDto>) {
        // New parts go into tempPartsList and appear only after queryPartsPercent returns. Parts
        // already in the group just gain quantity and are priced at once.
        tempInsertIndex = 0
        tempPartsList = arrayListOf()
        var price = BigDecimal.ZERO//用来计算除数数据
        var reduceMoney = BigDecimal.ZERO//折扣金额


        //找到在当前位置最近的折扣项目
        for (i in clickItemPosition downTo 0) {
            // The group's working row is the nearest one at or above clickItemPosition; with none,
            // the search starts from 0.
            if (sourceList[i].itemType == 6) {
                if (sourceList[i].orderType != null && sourceList[i].orderType == 11) {
                    tempInsertIndex = i
                    break
                }
            }
        }

        var isNew = false
        partsList.forEach { p ->
            run {
                // The search for a repeat runs only from the working row to the clicked row, so
                // the same part under another working row is added as new.
                var isExists = false//是否存在
                //判断是否存在
                for (j in tempInsertIndex + 1..clickItemPosition) {
                    if (sourceList[j].itemType == 6) {
                        if (sourceList[j].orderType != null && sourceList[j].orderType == 12) {
                            if (sourceList[j].partsDto != null) {
                                if (sourceList[j].partsDto?.id == p.id) {//item存在
                                    isExists = true
                                    val orderPartsDto = sourceList[j].partsDto
                                    orderPartsDto?.let { o ->
                                        o.selectNumber = o.selectNumber.add(p.selectNumber)//数量相加
                                        o.id = p.id//重置id
                                        p.partWeight = BigDecimal.ONE
                                        // Prices only the added quantity, using the row's percent
                                        // and a weight of 1, minus the incoming reduction.
                                        val cost = o.balanceSumCostPrice
                                                ?.multiply(p.selectNumber)
                                                ?.multiply(
                                                        o.percent.multiply(p.partWeight)
                                                )?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)?.minus(p.reduceMoney ?: BigDecimal.ZERO)
                                        price = price.add(cost)
                                        if (p.reduceMoney != null) {
                                            reduceMoney = reduceMoney.add(p.reduceMoney)//同一种配件加和
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
                // A new part is charged as 自费, its sales name follows flow-control key 47, and its
                // weight is set to 1 before the discount request.
                if (!isExists) {
                    p.salesName = if (isEditSaleName) FULL_NAME else ""
                    p.charge = "自费"
                    p.partWeight = BigDecimal.ONE
                    tempPartsList?.add(p)
                    isNew = true
                }
            }
        }

        // Only new parts need a discount; repeats are already in place and only need a redraw.
        if (isNew) {
            queryPartsPercent()
        } else {
            orderTimeAdapter?.notifyDataSetChanged()
        }

        setTotalPrice(price, false)

        // Repeats with a reduction move the parts line by amount plus reduction and add the
        // reduction to breaks, so the subtotal changes by the amount alone.
        if (reduceMoney == BigDecimal.ZERO) {
            setCostPrice(price, false, 12)
        } else {
            setCostPrice(price.add(reduceMoney), false, 12)//配件成本价=配件金额+折扣金额
            setCostPrice(reduceMoney, true, 13)//折扣金额
        }
    }


    /**
     * 查询配件折扣
     */
    private fun queryPartsPercent() {
        // During a customer change the dialog was already shown by an earlier request, so it is
        // not shown again.
        if (!isChooseCustomerInfo) {
            dialog?.show()
        }

        val list = arrayListOf<PartsIdRequestDto>()
        for (p in tempPartsList!!) {
            list.add(PartsIdRequestDto(p.id, 0))
        }

        // The !! throws if no car is loaded, so parts cannot be priced before car info arrives.
        val dto = PartsPercentRequestDto(carInfoResult?.customerId!!, carInfoResult?.carId!!, list)

        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))

        mPresenter?.queryPartPercent(body)

    }


    /**
     * 通用模块是否存在
     */
    private fun isCommonProjectVisable(): Boolean {
        // True while the common-projects row exists; getCommonLabourProjectSuccess or the failure
        // callback removes it when there are no common projects.
        var isExists = false

        for (orderBean in sourceList) {
            if (orderBean.itemType == 3) {
                isExists = true
                break
            }
        }
        return isExists
    }


    /**
     * 工时项目
     */
    private fun doWorkingTime(listWorkingModel: ArrayList<WorkingTimeDto>) {
        // New working items wait in tempWorkingList for their discounts; repeats, matched by name,
        // gain quantity and are priced at once. Nothing happens when sourceList is empty.
        tempInsertIndex = 0
        tempWorkingList = arrayListOf()
        var price = BigDecimal.ZERO//用来计算除数数据
        val reduceMoney = BigDecimal.ZERO//折扣金额

        if (sourceList.size > 0) {
            //找到在当前位置最近的折扣项目
            for (i in sourceList.size - 1 downTo 0) {
                // From the end, the first row that is a project line, or the common block (or,
                // without one, a title), becomes the anchor. New working rows are inserted right
                // after it.
                if (sourceList[i].itemType == 6 || if (isCommonProjectVisable()) sourceList[i].itemType == 3 else sourceList[i].itemType == 1) {
                    tempInsertIndex = i
                    break
                }
            }

            var isNew = false
            listWorkingModel.forEach { w ->
                run {
                    var isExists = false//是否存在

                    //判断是否存在
                    for (i in 0 until sourceList.size) {
                        // Repeats are found by name across the whole list; a repeat that comes
                        // from a meal also takes over the meal's id and flag.
                        if (sourceList[i].itemType == 6) {
                            if (sourceList[i].orderType != null && sourceList[i].orderType == 11) {
                                val modelList = sourceList[i].workingTimeDto
                                if (modelList?.name.equals(w.name)) {
                                    isExists = true
                                    if (w.isMeal) {
                                        modelList?.id = w.id
                                        modelList?.isMeal = w.isMeal
                                    }
                                    modelList!!.let { wmm ->
                                        wmm.number = wmm.number!!.add(w.number)
                                        wmm.id = w.id

                                        // Prices only the added quantity, with the labour weight
                                        // when enabled, minus the existing row's reduction.
                                        // Example: price 50, added 2, percent 100 and no reduction
                                        // add 100.
                                        val cost = wmm.price?.multiply(w.number)?.multiply(wmm.percent.multiply(if (wmm.enableCarLevelWeight) wmm.labourWeight else BigDecimal.ONE))?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)?.minus(wmm.reduceMoney ?: BigDecimal.ZERO)
                                        price = price.add(cost)
                                    }
                                    break
                                }
                            }
                        }
                    }

                    // New items are charged as 自费, get a labour weight of 1, and take the current
                    // user as sales name only under flow-control key 47.
                    if (!isExists) {
                        w.salesName = if (isEditSaleName) FULL_NAME else ""
                        w.charge = "自费"
                        w.labourWeight = BigDecimal.ONE
                        tempWorkingList?.add(w)
                        isNew = true
                    }
                }
            }
            if (isNew) {
                queryWorkingPercent()
            } else {
                orderTimeAdapter?.notifyDataSetChanged()
            }

            setTotalPrice(price, false)

            // reduceMoney here is the zero constant, so repeats always go straight to the working
            // line.
            if (reduceMoney == BigDecimal.ZERO) {
                setCostPrice(price, false, 11)
            } else {
                setCostPrice(price.add(reduceMoney), false, 11)//工时成本价=工时金额+折扣金额
                setCostPrice(reduceMoney, true, 13)//折扣金额
            }
        }


    }


    /**
     * 查找工时费折扣
     */
    private fun queryWorkingPercent() {
        // Sends nothing while tempWorkingList is empty.
        if (tempWorkingList!!.size > 0) {
            // Without a loaded car and customer no request is sent and the pending rows are never
            // inserted.
            if (carInfoResult?.carId != null && carInfoResult?.customerId != null) {
                dialog?.show()
                val workingList = arrayListOf<Int>()

                tempWorkingList!!.forEach {
                    workingList.add(it.id)

                }
                val workingPercentRequestDto = WorkingPercentRequestDto(workingList, carInfoResult?.carId, carInfoResult?.customerId)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(workingPercentRequestDto))
                mPresenter?.queryPriceAndPercent(body)
            }
        }
    }


    /**
     * 增加总价格
     */
    internal fun setTotalPrice(price: BigDecimal, isDelete: Boolean) {
        // The bottom total text holds a plain number with no currency sign; it is parsed, changed
        // and written back at 2 places with HALF_UP rounding.
        if (isDelete) {
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()).subtract(price).setScale(2, RoundingMode.HALF_UP).toString()
        } else {
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()).add(price).setScale(2, RoundingMode.HALF_UP).toString()
        }
    }


    // Footer texts are "¥" followed by the amount; the first character is stripped before parsing.
    internal fun setCostPrice(price:BigDecimal,isDelete:Boolean,orderType:Int) {
        // Type 8 changes the surcharge line, 11 working, 12 parts and 13 breaks; any other type,
        // such as -1 for taxes and fees, changes only the subtotal. Breaks work the other way
        // round: isDelete true adds to breaks. Example: setCostPrice(10, true, 13) raises breaks
        // by 10 and lowers the subtotal by 10.
        when (orderType) {
            8 -> {
                if (null != footerSurcharge) {
                    var money = footerSurcharge!!.text.toString()
                    money = money.substring(1, footerSurcharge!!.text.length)
                    footerSurcharge!!.text = "¥${if(isDelete)BigDecimal(money)?.subtract(price)?.setScale(2, BigDecimal.ROUND_HALF_UP) else BigDecimal(money)?.add(price)?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
                }
            }
            11 ->{
                if (null != footerWorking) {
                    var money = footerWorking!!.text.toString()
                    money = money.substring(1, footerWorking!!.text.length)
                    footerWorking!!.text = "¥${if(isDelete)BigDecimal(money)?.subtract(price)?.setScale(2, BigDecimal.ROUND_HALF_UP) else BigDecimal(money)?.add(price)?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
                }
            }
            12 ->{
                if (null != footerParts) {
                    var money = footerParts!!.text.toString()
                    money = money.substring(1, footerParts!!.text.length)
                    footerParts!!.text = "¥${if(isDelete)BigDecimal(money)?.subtract(price)?.setScale(2, BigDecimal.ROUND_HALF_UP) else BigDecimal(money)?.add(price)?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
                }
            }
            13 ->{
                if (null != footerBreaks) {
                    var money = footerBreaks!!.text.toString()
                    money = money.substring(1, footerBreaks!!.text.length)
                    footerBreaks!!.text = "¥${if(isDelete)BigDecimal(money)?.add(price)?.setScale(2, BigDecimal.ROUND_HALF_UP) else BigDecimal(money)?.subtract(price)?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
                }
            }
        }

        // The subtotal always follows isDelete, whatever the type: add when false, subtract when
        // true.
        if (null != footerSubtotal) {
            var money = footerSubtotal!!.text.toString()
            money = money.substring(1, footerSubtotal!!.text.length)
            footerSubtotal!!.text = "¥${if(isDelete)BigDecimal(money)?.subtract(price)?.setScale(2, BigDecimal.ROUND_HALF_UP) else BigDecimal(money)?.add(price)?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
        }
    }

    /**
     * The listener class gets the target view and receives the picked date and time.
     */
    private fun setAllSelectTime(textView:ContainerView?){
        DateDialog(this@RapidOrderTimeActivity)
                .setSelectDateListener(RapidOrderTimeActivitySetAllSelectTime1(textView))
    }

    private fun setSelectTime(textView:ContainerView?){
        OnlyDateDialog(this@RapidOrderTimeActivity)
                .setSelectDateListener(RapidOrderTimeActivitySelectTimeListener(textView))
    }


    /**
     * Reads the file path column for the picked URI. When the query returns no cursor the URI path
     * is used, and the !! there throws if the result had no data.
     */
    fun getPicUrl(data: Intent?): String {
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = if(null != data?.data) contentResolver.query(data?.data!!, filePathColumn, null, null, null) else null
        // moveToFirst's result is not checked; a cursor with no rows fails in getString.
        val picUrl = if (cursor != null){
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            val picUrl = cursor.getString(columnIndex)
            cursor.close()
            picUrl
        }else{
            data?.data!!.path
        }
        return picUrl
    }

    /**
     * Rebuilds groupList from the new groups, puts the current user in the receptionist field and
     * only then calls initRequest, so the order or car loads only after name-to-id mapping is
     * possible.
     */
    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (HttpStatus.Success == data.code){
            groups = data.biz.toMutableList()
            // Rebuilds groupList from the newly loaded advisers; a null biz throws on !!.
            groupList.clear()
            groups!!.forEach {
                groupList.add(it)
            }
            footerSaleName?.text = FULL_NAME
            initRequest()
        }
    }

    override fun queryAdvisersFailure() {
        dialog?.dismiss()
    }

    /**
     * Only fills portionGroups; the loading dialog is left to the main chain.
     */
    override fun queryPortionAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (HttpStatus.Success == data.code){
            portionGroups = data.biz.toMutableList()
        }
    }

    override fun queryPortionAdvisersFailure() {
        dialog?.dismiss()
    }


    /**
     * Shows the loaded car and customer and rewires the VIN watcher. It then applies pickUpInfo
     * once and finishes with setCarInfo and, unless the customer was just edited, a weight reset
     * on the rows.
     */
    override fun queryCustomerInfoByCarNoSuccess(data: HttpResult<ReceivingCarOrderInfoResultDto>) {

        if (data.code == HttpStatus.Success) {

            // initCarInfo is set after a successful save. This branch records the model and VIN as
            // first values and checks for unsettled records unless an edit or a customer change
            // started this load.
            if (initCarInfo) {

                initCarInfo = false

                data.biz.carModel?.let { firstCarModel = it }

                firstVin = data.biz.vin

                val carNo = data.biz.carNo

                // The unsettled-record check is skipped during the edit and customer-change flows.
                if (!carNo.isNullOrEmpty() &&
                        !ifModifyCustomerInfo &&
                        !isChooseCustomerInfo) {

                    queryUndoOrder(carNo)
                }

            } else {
                dialog?.dismiss()
            }

            // carInfoResult is replaced before initScoreInfo so the rate lookup can use this
            // customer's id.
            this.carInfoResult = data.biz

            initScoreInfo()

            headerCarTypeContent?.text = data.biz.carModel ?: ""
            // The watcher is removed before the server VIN is set, so filling the field sends no
            // lookup, and a new watcher is added afterwards for user typing.
            vinTextWatcher?.let { headerVinCodeText?.removeTextChangedListener(it) }
            headerVinCodeText?.setText(data.biz.vin)
            vinTextWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                    // Typing a full 17-character VIN that passes the rule starts a car lookup, but
                    // only while scanning is off and a rule is set.
                    if (byScanVIN.not() && VIN_REGEX_RULE.isNullOrEmpty().not()) {

                        if (!s.isNullOrEmpty() && s.length == 17) {

                            if (CarInfoValidateUtil.isVin(s.toString(), VIN_REGEX_RULE)) {
                                val bodyModel = VinSearchCarDto(s.toString())
                                val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bodyModel))
                                mPresenter?.queryCarByVin(request)
                            }
                        }
                    }
                }
            }
            vinTextWatcher?.let { headerVinCodeText?.addTextChangedListener(it) }

            // Zero or missing values keep the previous first values, which start as empty strings
            // for last and next mileage.
            data.biz.lastMileAge?.let { if (it != 0) firstLastMile = it.toString() }
            headerComingLastMile?.setContent(firstLastMile!!)

            data.biz.nextmaintenancemileage?.let {
                if (it != 0) firstNextMileage = it.toString()
            }
            headerNextTakeCareMile?.setContent(firstNextMileage!!)

            data.biz.nextmaintenancetime?.let {
                firstNextTime = getNextTakeTime(it)
            }
            headerNextTakeCareTime?.setContent(firstNextTime!!)

            // engineNumber is blank instead of null when absent; checkInput sends it as is.
            engineNumber = if (data.biz.engineNumber.isNullOrEmpty().not()) data.biz.engineNumber else ""

            // The preference-backed car fields are overwritten with this car's model and ids, and
            // brand, series and year are blanked, so onNewIntent shows the model alone.
            CAR_MODEL = data.biz.carModel ?: ""
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""

            BRAND_ID = data.biz.brandId ?: 0
            CARLINE_ID = data.biz.carLineId ?: 0
            MODEL_ID = data.biz.carModelId ?: 0

            // Despite its name, saleName holds the mobile when it is 11 to 15 characters,
            // otherwise 无手机号. It only decides which binding listener is attached below.
            val saleName = if (data.biz.customerMobile.isNullOrEmpty().not() && data.biz.customerMobile!!.length in 11..15) {
                data.biz.customerMobile
            } else {
                "无手机号"
            }

            footerSaleName?.text = FULL_NAME

            // The binding area is shown only when wxAccountId is above 0.
            if (data.biz.wxAccountId == null) {
                wechatImage?.visibility = View.GONE
                wechatText?.visibility = View.GONE
                wechatLayout?.visibility = View.GONE
            } else {
                if (data.biz.wxAccountId!! > 0) {
                    wechatImage?.visibility = View.VISIBLE
                    wechatText?.visibility = View.VISIBLE
                    wechatLayout?.visibility = View.VISIBLE
                } else {
                    wechatImage?.visibility = View.GONE
                    wechatText?.visibility = View.GONE
                    wechatLayout?.visibility = View.GONE
                }
            }

            data.biz.customerId?.let { weChatCusId = it }

            // A null or false isFollow shows the bind state, with a listener that depends on
            // whether a usable mobile exists; true shows the unbind state.
            when (data.biz.isFollow) {
                null -> {
                    wechatImage?.setImageResource(R.drawable.wechat_unbind)
                    wechatText?.text = "扫码绑定"
                    if (!saleName.isNullOrEmpty() && saleName.trim() != "无手机号") {
                        wechatLayout?.setOnClickListener(RapidOrderTimeActivityQueryCustomerInfoByCarNoSuccess5(this))
                    } else {
                        wechatLayout?.setOnClickListener(RapidOrderTimeActivityQueryCustomerInfoByCarNoSuccess6(this))
                    }
                }
                true -> {
                    wechatImage?.setImageResource(R.drawable.wechat_bind)
                    wechatText?.text = "解除绑定"
                    wechatLayout?.setOnClickListener(RapidOrderTimeActivityCustomerInfoClick7(this))
                }
                false -> {
                    wechatImage?.setImageResource(R.drawable.wechat_unbind)
                    wechatText?.text = "扫码绑定"
                    if (!saleName.isNullOrEmpty() && saleName.trim() != "无手机号") {
                        wechatLayout?.setOnClickListener(RapidOrderTimeActivityCustomerInfoClick8(this))
                    } else {
                        wechatLayout?.setOnClickListener(RapidOrderTimeActivityCustomerInfoClick9(this))
                    }
                }
            }

            // pickUpInfo from the starting intent is applied once and then cleared, so later
            // reloads keep what the user typed.
            if (pickUpInfo != null) {
                pickUpInfo?.mileage?.let {
                    if (it != 0) firstMileage = it.toString()
                }

                headerComingMile?.setContent(firstMileage!!)
                pickUpInfo?.lastMileAge?.let { if (it != 0) firstLastMile = it.toString() }
                headerComingLastMile?.setContent(firstLastMile!!)

                when (pickUpInfo?.oldStockPart) {
                    1 -> firstOldHandler = "带走"
                    2 -> firstOldHandler = "放弃"
                }
                headerOldHandler?.setContent(firstOldHandler!!)

                // Fuel may come as a fraction: "1/3" divides to 0.3334 (ceiling, 4 places), times
                // 100 gives 33.34, and toInt gives 33. A plain number such as "50" is used
                // directly.
                val restOil = pickUpInfo?.restOil
                if (restOil.isNullOrEmpty()) {
                    volProgress?.progress = 0
                    volControl?.progress = 0
                } else {
                    if (restOil.contains("/")) {
                        // 油量可能为分数形式，如 1/3
                        val arr = restOil.split("/")
                        val vol = BigDecimal(arr[0])
                    .divide(BigDecimal(arr[1]), 4, BigDecimal.ROUND_CEILING).setScale(4, BigDecimal.ROUND_CEILING)
                    .multiply(BigDecimal(100)).toInt()
                        volProgress?.progress = vol
                        volControl?.progress = vol
                    } else {
                        volProgress?.progress = restOil.toDouble().toInt()
                        volControl?.progress = restOil.toDouble().toInt()
                    }
                }
                volProgress?.let { firstProgress = it.progress }

                pickUpInfo?.faultDesc?.let {
                    firstFaultDesc = it
                    headerEditFaultDes?.setText(it)
                }

                pickUpInfo?.pickPeople?.let {
                    if (it.isNotEmpty()) footerSaleName?.text = it
                }

                // Cleared so later car reloads do not apply the pick-up values again.
                pickUpInfo = null
            }

            // Dates are cut to their day part by getNextTakeTime before display and are kept as
            // first values for change detection.
            data.biz.insuranceExpires?.let {
                firstInsuranceExpires = getNextTakeTime(it)
                headerInsuranceExpireTime?.setContent(firstInsuranceExpires!!)
            }

            data.biz.annualDue?.let {
                firstAnnualDue = getNextTakeTime(it)
                headerAnnualExpireTime?.setContent(firstAnnualDue!!)
            }

            setCarInfo(carInfoResult!!)

            // setPartsAndWorkInfo resets every row's weight to 1 for the new car; the
            // edit-customer path skips it and ends the dialog itself.
            if (!ifModifyCustomerInfo) {
                setPartsAndWorkInfo()
            } else {
                dialog?.dismiss()
                ifModifyCustomerInfo = false
            }
        }
    }


    /**
     * Save result. Success stores the returned id, moves on according to isSaveToNext or
     * saveOperation, and when the response contains order data rebuilds the whole list and footer
     * from it.
     */
    override fun createAndModifyServiceRecordSuccess(data: HttpResult<CreateServiceDto>) {
        if (isorderMenuClick) {
            dialog?.dismiss()
        }
        // Set true on every response, so leaving afterwards posts the refresh event.
        isCheckInput = true
        when (data.code) {
            HttpStatus.Success -> {
                photoDeleteList.clear()
                serviceCode = data.biz
                orderId = data.biz.id
                if (isSaveToNext) {
                    // Stock is checked on the projects the server returned, and only when
                    // flow-control key 9 is on.
                    val isUnderStock = if (isInventory) data.biz.data.projects?.let { isInventory(it) } ?: false else false
                    if (isUnderStock) {
                        showToast(this@RapidOrderTimeActivity, "配件未出库，请先出库")
                    } else {
                        val intent = Intent(this@RapidOrderTimeActivity, PayActivity::class.java)
                        intent.putExtra("orderId", orderId)
                        intent.putExtra("customerInfo", getCustomerInfo() as Serializable)
                        startActivity(intent)
                    }
                } else {
                    // After a plain save, saveOperation always ends at 1. A menu save (0) only
                    // shows a toast, 1 goes on to update the order status, and 2 opens the
                    // employee picker with request code 909.
                    when (saveOperation) {
                        0 -> {
                            saveOperation = 1
                            showToast(this@RapidOrderTimeActivity, if (!TextUtils.isEmpty(data.msg)) data.msg else "保存成功")
                        }
                        1 -> {
                            setOrderStatus()
                        }
                        2 -> {
                            saveOperation = 1
                            ARouter.getInstance()
                                    .build("/EmpChoose/MultipleEmployees")
                                    .withInt("aimAt", 1)
                                    .withInt("orderId", orderId)
                                    .withInt("type", 2)
                                    .navigation(this@RapidOrderTimeActivity, 909)
                        }
                    }
                }

                // Rows other than the titles and the common block are removed and the footer
                // amounts reset to zero before refreshOrderDetail adds them back from the
                // response, so the totals are not counted twice.
                if (data.biz.data != null) {
                    //重置底部合计
                    for (i in sourceList.size - 1 downTo 0) {
                        // Walks backwards so removing a row does not shift rows still to be
                        // checked.
                        if (sourceList[i].itemType != 0 && sourceList[i].itemType != 1 && sourceList[i].itemType != 3) {
                            sourceList.removeAt(i)
                        }
                    }
                    orderTimeAdapter?.notifyDataSetChanged()
                    if (null != photoListAdapter && null != photoListAdapter?.data) {
                        photoListAdapter?.data?.clear()
                        photoListAdapter?.notifyDataSetChanged()
                    }
                    footerWorking?.text = "¥0.00"
                    footerParts?.text = "¥0.00"
                    footerSurcharge?.text = "¥0.00"
                    footerBreaks?.text = "¥0.00"
                    footerTaxes?.text = "¥0.00"
                    footerManagement?.text = "¥0.00"
                    footerSubtotal?.text = "¥0.00"

                    // Marks that a saved order is now loaded; isOrderTimeEdit then compares
                    // against orderDetail.
                    initCarInfo = true
                    projectDeleteIds = ArrayList()
                    additionalDeleteIds = ArrayList()
                    mealDeleteIds = ArrayList()
                    refreshOrderDetail(data.biz.data)
                }
            }
            // A failure resets saveOperation to 1 so the next status tap saves and changes the
            // status again.
            HttpStatus.Fail -> {
                saveOperation = 1
                showToast(this@RapidOrderTimeActivity, if (!TextUtils.isEmpty(data.msg)) data.msg else "保存失败")
            }
        }
    }

    override fun createAndModifyServiceRecordFail(data: HttpResult<CreateServiceDto>) {
        dialog?.dismiss()
        saveOperation = 1
        showToast(this@RapidOrderTimeActivity, if (!TextUtils.isEmpty(data.msg)) data.msg else "保存失败")
    }

    /**
     * On success the button moves to the next action: 报价 to 施工, 施工 to 完工, 完工 to 返工, and anything
     * else, 返工 included, to 完工. Reaching 返工 makes the order read-only.
     */
    override fun changeServiceStatusSuccess(data: HttpResult<ChangeStatusDto>) {
        dialog?.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                showToast(this@RapidOrderTimeActivity, "${findViewById<TextView>(R.id.order_status_btn).text}成功")
                // The finish time shown becomes the current time in DateTool.format8 when a 完工
                // action succeeds.
                if ("完工" == findViewById<TextView>(R.id.order_status_btn).text) {
                    firstFinishTime = DateTool.format(System.currentTimeMillis(), DateTool.format8)
                    headerFinishTime?.setContent(firstFinishTime!!)
                }

                findViewById<TextView>(R.id.order_status_btn).text = when(findViewById<TextView>(R.id.order_status_btn).text) {
                    "报价" -> {
                        "施工"
                    }
                    "施工" -> {
                        "完工"
                    }
                    "完工" -> {
                        "返工"
                    }
                    else -> {
                        "完工"
                    }
                }
                if ("返工" == findViewById<TextView>(R.id.order_status_btn).text) {
                    isPayEnable = 3
                    setOrderState(isPayEnable <= 0, isPayEnable > 0)
                } else {
                    isPayEnable = 0
                    setOrderState(isPayEnable <= 0, isPayEnable > 0)
                }
            }
            HttpStatus.Fail -> {
                dialog?.dismiss()
                if (TextUtils.isEmpty(data.msg)) {
                    showMsg("${findViewById<TextView>(R.id.order_status_btn).text}失败")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    override fun changeServiceStatusFail() {
        dialog?.dismiss()
    }

    /**
     * 设置配件和工时的重量
     */
    private fun setPartsAndWorkInfo() {
        if (orderTimeAdapter?.data?.size!! > 0) {
            orderTimeAdapter?.data!!.forEach {
                if (it.itemType == 6) {
                    if (it.orderType == 11) {
                        it.workingTimeDto?.labourWeight = BigDecimal.ONE
                    } else {
                        it.partsDto?.partWeight = BigDecimal.ONE
                    }
                }
            }
            orderTimeAdapter?.notifyDataSetChanged()
        }
    }

    override fun queryCustomerInfoByCarNoFail() {
        dialog?.dismiss()
    }

    /**
     * Snapshot passed to PayActivity. It uses the loaded ids with the VIN, mileage and model
     * currently typed in the header, weights fixed at 1 and the preference-backed car ids.
     */
    private fun getCustomerInfo(): ReceivingCarOrderInfoResultDto {
        return ReceivingCarOrderInfoResultDto(
            carId = carInfoResult?.carId,
            customerId = carInfoResult?.customerId,
            customerName = carInfoResult?.customerName,
            customerMobile = carInfoResult?.customerMobile,
            carNo = carInfoResult?.carNo,
            logo = carInfoResult?.logo,
            vin = headerVinCodeText?.text.toString() ?: "",
            engineNumber = carInfoResult?.engineNumber,
            mileage = if (headerComingMile?.content.isNullOrEmpty()) 0 else headerComingMile?.content!!.toInt(),
            lastMileAge = if (headerComingLastMile?.content.isNullOrEmpty()) 0 else headerComingLastMile?.content!!.toInt(),
            carModel = headerCarTypeContent?.text.toString() ?: "",
            carLineId = CARLINE_ID,
            brandId = BRAND_ID,
            carModelId = MODEL_ID,
            isVip = carInfoResult?.isVip,
            partWeight = BigDecimal.ONE,
            labourWeight = BigDecimal.ONE,
            isFollow = carInfoResult?.isFollow,
            wxAccountId = carInfoResult?.wxAccountId,
            annualDue = carInfoResult?.annualDue,
            insuranceExpires = carInfoResult?.insuranceExpires,
            nextmaintenancemileage = carInfoResult?.nextmaintenancemileage,
            nextmaintenancetime = carInfoResult?.nextmaintenancetime
        )
    }
    /**
     * Any presenter error closes the loading dialog before the base class shows the message.
     */
    override fun showError(errorMsg: String) {
        dialog?.dismiss()
        super.showError(errorMsg)
    }

    /**
     * 初始化客户卡片的数据
     */

    private fun refreshOrderDetail(orderDetailData: OrderDetailData) {


        // Builds carInfoResult from the detail, re-runs initCustom when a status is present,
        // rewires the VIN watcher and fills the header, binding area, rows and totals. Callers
        // must clear the variable rows first so nothing is counted twice.
        orderDetail = orderDetailData

        // A null StopWorkTime is kept as an empty string, as the empty finish-time field reads.
        firstFinishTime = orderDetailData.stopWorkTime?.toString() ?: ""

        // 客户卡片的数据
        carInfoResult = ReceivingCarOrderInfoResultDto(orderDetailData.carId, orderDetailData.customerId,
                orderDetailData.customerName, orderDetailData.customerMobile, orderDetailData.carNo, orderDetailData.logo,
                orderDetailData.vin, orderDetailData.engineNumber, orderDetailData.mileage, orderDetailData.lastMileAge,
                orderDetailData.carModel, orderDetailData.carLineId, orderDetailData.carBandId, orderDetailData.carModelId,
                orderDetailData.isVip, BigDecimal.ONE, BigDecimal.ONE, orderDetailData.isFollow, orderDetailData.wxAccountId,
                orderDetailData.annualDue, orderDetailData.insuranceExpires, orderDetailData.nextMaintenanceMileage,
                orderDetailData.nextMaintenanceTime)
        // Rates are asked for again, since the customer may differ from the one loaded before.
        initScoreInfo()


        // / 用车信息的数据
        // 车型

        headerCarTypeContent?.text = orderDetailData.carModel

        // 车架号
        vinTextWatcher?.let { headerVinCodeText?.removeTextChangedListener(it) }
        // The old watcher is removed before the VIN is set, so loading the detail does not start a
        // car lookup.
        headerVinCodeText?.setText(orderDetailData.vin)

        // 是否全款
        orderDetailData.isPayAll?.let {
            isPayAll = it
        }

        // A status in the detail updates the button and isPayEnable through initCustom before the
        // rows are drawn.
        if (null != orderDetailData.serviceStatusId) {
            serviceId = orderDetailData.serviceStatusId.toString()
            initCustom()
        }

        /**
         * 监听文本输入框及里面文本的变化 然后判断是否符合VIN码
         */
        vinTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                if (!byScanVIN) {

                    if (VIN_REGEX_RULE.isNullOrEmpty()) {
                        return
                    } else {

                        if (!s.isNullOrEmpty() && s.length == 17) {
                            if (CarInfoValidateUtil.isVin(s.toString(), VIN_REGEX_RULE)) {
                                // 符合VIN码，网络请求，查询到车辆信息

                                val searchCarDto = VinSearchCarDto(s.toString())

                                val jsonRequest = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(searchCarDto))

                                mPresenter?.queryCarByVin(jsonRequest)
                            }
                        }
                    }
                }
            }
        }
        // Added only after the field holds the loaded VIN.
        vinTextWatcher?.let { headerVinCodeText?.addTextChangedListener(it) }

        // Zero and missing mileages are shown as empty, matching what isOrderTimeEdit expects.
        val comingMileStr = if (orderDetailData.mileage != null && orderDetailData.mileage != 0) orderDetailData.mileage!!.toString() else ""

        headerComingMile?.setContent(comingMileStr)

        val lastComingMileStr = if (orderDetailData.lastMileAge != null && orderDetailData.lastMileAge != 0)
            orderDetailData.lastMileAge!!.toString()
        else
            ""

        headerComingLastMile?.setContent(lastComingMileStr)

        // 设置引擎号
        engineNumber = if (!orderDetailData.engineNumber.isNullOrEmpty()) orderDetailData.engineNumber else ""

        // Preference-backed car ids use 0 for absent values so the save request always has a
        // number.
        run {
            // 品牌型号
            CAR_MODEL = if (orderDetailData.carModel.isNullOrEmpty()) "" else orderDetailData.carModel!!
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""

            BRAND_ID = if (orderDetailData.carBandId != null && orderDetailData.carBandId != 0) orderDetailData.carBandId!! else 0
            CARLINE_ID = if (orderDetailData.carLineId != null && orderDetailData.carLineId != 0) orderDetailData.carLineId!! else 0
            MODEL_ID = if (orderDetailData.carModelId != null && orderDetailData.carModelId != 0) orderDetailData.carModelId!! else 0
        }

        // 设置Logo
        if (orderDetailData.logo.isNullOrEmpty()) {
            header_car_logo?.setImageResource(R.drawable.scan_automobile)
        } else {


            // As in setCarInfo, the host prefix is only checked for a following path, and Glide
            // loads the whole original logo URL.
            var tempLogo: String = orderDetailData.logo?.trim()!!

            if (tempLogo.startsWith("http://res.app.example")) {
                tempLogo = tempLogo.replace("http://res.app.example", "")
                if (tempLogo.isNotEmpty()) {
                    Glide.with(this).load(orderDetailData.logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (tempLogo.startsWith("http://res.test.app.example")) {
                tempLogo = tempLogo.replace("http://res.test.app.example", "")
                if (tempLogo.isNotEmpty()) {
                    Glide.with(this).load(orderDetailData.logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (tempLogo.startsWith("http://res.dev.test.app.example:58211")) {
                tempLogo = tempLogo.replace("http://res.dev.test.app.example:58211", "")
                if (tempLogo.isNotEmpty()) {
                    Glide.with(this).load(orderDetailData.logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (tempLogo.startsWith("http://192.168.1.63:58211")) {
                tempLogo = tempLogo.replace("http://192.168.1.63:58211", "")
                if (tempLogo.isNotEmpty()) {
                    Glide.with(this).load(orderDetailData.logo).into(header_car_logo!!)
                } else {
                    header_car_logo?.setImageResource(R.drawable.scan_automobile)
                }
            } else {
                header_car_logo!!.setImageResource(R.drawable.scan_automobile)
            }
        }

        // 设置手机号前三位和后四位
        val tel = if (orderDetailData.customerMobile.isNullOrEmpty()) {
            "无手机号"
        } else if (orderDetailData.customerMobile!!.length > 15 || orderDetailData.customerMobile!!.length < 11) {
            "无手机号"
        } else {
            // When the viewer is not the current adviser, the middle digits are hidden:
            // 13812345678 becomes 138****5678. The result only decides the binding listener.
            if (null != orderDetailData.isCurrentServiceadvisor && !orderDetailData.isCurrentServiceadvisor!!) {
                val stringOne = orderDetailData.customerMobile!!.substring(0, 3)
                val stringTwo = orderDetailData.customerMobile!!.substring(7, orderDetailData.customerMobile!!.length)
                stringOne + "****" + stringTwo
            } else {
                orderDetailData.customerMobile
            }
        }

        // 微信项目
        // 先得到客户的ID
        orderDetailData.customerId?.let {
            weChatCusId = it
        }

        // 获取微信账号ID，用于判断是否显示微信项目
        if (null == orderDetailData.wxAccountId) {
            // 没有配备微信
            wechatImage?.visibility = View.GONE
            wechatText?.visibility = View.GONE
            wechatLayout?.visibility = View.GONE
        } else {
            // 已配备微信判断配置个数
            if (orderDetailData.wxAccountId!! > 0) {
                // 已配备微信
                wechatImage?.visibility = View.VISIBLE
                wechatText?.visibility = View.VISIBLE
                wechatLayout?.visibility = View.VISIBLE

            } else {
                // 没有配备微信
                wechatImage?.visibility = View.GONE
                wechatText?.visibility = View.GONE
                wechatLayout?.visibility = View.GONE
            }
        }

        // The same binding choice as in queryCustomerInfoByCarNoSuccess, made from the detail's
        // isFollow and the shown mobile.
        if (null == orderDetailData.isFollow) {
            // 未关注
            wechatImage?.setImageResource(R.drawable.wechat_unbind)
            wechatText?.text = "扫码绑定"
            if (tel.isNullOrEmpty() || tel.trim() == "无手机号") {
                // 无手机号 --- 不能绑定微信
                wechatLayout?.setOnClickListener(AddCustomerPhoneHintClickListener(this))
            } else {
                wechatLayout?.setOnClickListener(WeChatQrClickListener(this))
            }
        } else {
            // 判断微信绑定的状态
            val isFollow = orderDetailData.isFollow!!
            if (isFollow) {
                wechatImage?.setImageResource(R.drawable.wechat_bind)
                wechatText?.text = "解除绑定"
                wechatLayout?.setOnClickListener(RapidOrderTimeActivityRefreshOrderDetail8(this))
            } else {
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.text = "扫码绑定"
                if (tel.isNullOrEmpty() || tel.trim() == "无手机号") {
                    // 无手机号 --- 不能绑定微信
                    wechatLayout?.setOnClickListener(AddCustomerPhoneClickListener(this))
                } else {
                    wechatLayout?.setOnClickListener(RapidOrderTimeActivityRefreshOrderDetail9(this))
                }
            }
        }

        // 客户信息数据
        setCarInfo(this.carInfoResult!!)

        // 页眉页脚的数据刷新
        setHeaderAndFooterDetailInfo(orderDetailData)

        // 套餐+附加项的数据刷新
        setMealAndInfo(orderDetailData)
    }


    /**
     * Removes every variable row and keeps the fixed ones before the detail is rebuilt. The footer
     * amounts are not reset here; they start at zero on the first load.
     */
    override fun getOrderDetailSuccess(data: HttpResult<OrderDetailData>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            //先清空之前有数据的条目
            for (index in sourceList.size - 1 downTo 0) {
                // Walks backwards so removing rows does not shift the indexes still to be checked.
                if (sourceList[index].itemType == 0 ||
                        sourceList[index].itemType == 1 ||
                        sourceList[index].itemType == 3) {// 保留 type 为 0、1、3 的条目

                } else {
                    sourceList.removeAt(index)
                }
            }

            refreshOrderDetail(data.biz)
        }
    }

    // 根据订单详情生成套餐、配件、工时和附加费条目，并计算总价
    private fun setMealAndInfo(data: OrderDetailData) {
        // Rebuilds meals, project lines and additions from the detail, adding each amount to the
        // footer through setCostPrice. At the end the bottom total is written outright, which is
        // where the running total is reset.
        var currentMoney = BigDecimal.ZERO
        if (data.vipPackages.size > 0) {
            var index = 0
            // Only packages bought on this record are shown. index counts the ones skipped, so
            // kept packages go in order from position 2; for example other, this, this are placed
            // at 2 and 3.
            data.vipPackages.forEachIndexed { position, p ->// 处理会员套餐
                if (p.serviceRecordid != data.id) {
                    index++
                } else {
                    val mealDto = MemberMealDto(p.expirationDate
                            ?: "", p.id!!, p.isBindCar ?: false, p.price?.setScale(2, BigDecimal.ROUND_HALF_UP)
                            ?: BigDecimal.ZERO, "", mutableListOf(), p.name
                            ?: "", p.statusId!!, p.vipPackageTemplateId, p.employeeId, p.carIds)
                    if (p.employeeId != null && p.employeeId.size > 0) {//有接待人
                        if (p.employeeId.size > 1) {//还有好几个
                            val sb = StringBuilder()
                            for (o in p.employeeId.indices) {//将接待人名字拼接成字符串
                                if (o != p.employeeId.size - 1) {
                                    sb.append(getAdviserString(p.employeeId[o])).append("、")
                                } else {
                                    sb.append(getAdviserString(p.employeeId[o]))
                                }
                            }
                            mealDto.saleName = sb.toString()
                        } else {
                            mealDto.saleName = getAdviserString(p.employeeId[0])
                        }
                    }

                    currentMoney = currentMoney.add(mealDto.price)
                    val bean = OrderBean(2, mealDto)
                    sourceList.add(position + 2 - index, bean)
                }
            }
        }
        if (data.projects != null && data.projects.size > 0) {
            // Project lines go after the common block, or after the last title row when the block
            // is gone, keeping the server order.
            val index = if (sourceList.size > 0) {
                var i = 0
                for (j in sourceList.size - 1 downTo 0) {
                    if (if(isCommonProjectVisable()) sourceList[j].itemType == 3 else sourceList[j].itemType == 1) {
                        i = j + 1//往后再顺延
                        break
                    }
                }
                i
            } else {
                0
            }
            data.projects.forEachIndexed { position, p ->

                var salesName: String? = null
                // A line without a labour project id is treated as a part.
                if ((p.labourProjectId == null || p.labourProjectId == 0) && (p.stockPartId != null || p.stockPartId != 0)) {
                    // The !! on stockPartId and id throws when the server leaves them out.
                    // Positional arguments must follow PartsDto's constructor.
                    val partsDto = PartsDto(BigDecimal.ZERO, p.price
                            ?: BigDecimal.ZERO, p.price
                            ?: BigDecimal.ZERO, p.stockPartId!!, p.id!!, "", p.name
                            ?: "", "", p.categoryName ?: "", p.outQytState
                            ?: -1, -1, "", "/", null, null)
                    partsDto.versionId = (p.versionId ?: 0).toInt()
                    partsDto.selectNumber = p.qty!!
                    partsDto.percent = BigDecimal(p.discount ?: 0.0)
                    partsDto.charge = p.chargeTypeId?.let { getPayTypeString(it) }.toString()
                    partsDto.remark = p.comment ?: ""
                    partsDto.reduceMoney = p.reduceMoney ?: BigDecimal.ZERO
                    if (p.saleEmployeeId != null && p.saleEmployeeId.size > 0) {//有接待人
                        if (p.saleEmployeeId.size > 1) {//还有好几个
                            val sb = StringBuilder()
                            for (o in p.saleEmployeeId.indices) {//将接待人名字拼接成字符串
                                if (o != p.saleEmployeeId.size - 1) {
                                    sb.append(getAdviserString(p.saleEmployeeId[o])).append("、")
                                } else {
                                    sb.append(getAdviserString(p.saleEmployeeId[o]))
                                }
                            }
                            salesName = sb.toString()
                        } else {
                            salesName = getAdviserString(p.saleEmployeeId[0])
                        }
                    } else {
                        if (isEditSaleName) {
                            salesName = this.FULL_NAME
                        } else {
                            salesName = ""
                        }
                    }
                    partsDto.salesName = salesName
                    var money = BigDecimal.ZERO
                    var partsReduceMoney = BigDecimal.ZERO
                    // Part amount is cost price × quantity × discount ÷ 100 minus the reduction,
                    // with no part weight.
                    partsDto.balanceSumCostPrice?.let {
                        money = it.multiply(BigDecimal(partsDto.selectNumber.toString()))
                                ?.multiply(partsDto.percent)
                                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                                ?.subtract(partsDto.reduceMoney ?: BigDecimal.ZERO)
                    }
                    currentMoney = currentMoney.add(money)
                    partsReduceMoney = partsReduceMoney.add(partsDto.reduceMoney ?: BigDecimal.ZERO)

                    sourceList.add(position + index, OrderBean(6, partsDto, 12))
                    // BigDecimal equality depends on scale, so a 0.00 reduction takes the second
                    // branch, which moves zero through breaks and gives the same footer.
                    if(partsReduceMoney== BigDecimal.ZERO){
                        setCostPrice(money,false,12)
                    }else{
                        val plusOrMinus = money.add(partsReduceMoney)
                        setCostPrice(plusOrMinus, false, 12)
                        setCostPrice(partsReduceMoney, true, 13)
                    }

                } else {
                    var projectReduceMoney = BigDecimal.ZERO
                    // Working lines need labourProjectId and id from the server, or the !! throws.
                    val projectDto = WorkingTimeDto(p.labourProjectId!!, p.id!!, p.name
                            ?: "", "", p.price ?: BigDecimal.ZERO, p.categoryName
                            ?: "", p.categoryId ?: 0, false)

                    if (p.qty != null) {
                        projectDto.number = p.qty
                    }
                    projectDto.versionId = (p.versionId ?: 0).toInt()

                    projectDto.percent = BigDecimal(p.discount ?: 0.0)
                    projectDto.charge = p.chargeTypeId?.let { getPayTypeString(it) }.toString()
                    // Marks lines paid by a vip package, using the package id on the line.
                    projectDto.isMeal = p.vipPackageId != null && p.vipPackageId != 0
                    projectDto.remark = p.comment ?: ""
                    projectDto.reduceMoney = p.reduceMoney ?: BigDecimal.ZERO
                    if (p.saleEmployeeId != null && p.saleEmployeeId.size > 0) {//有接待人
                        if (p.saleEmployeeId.size > 1) {//还有好几个
                            val sb = StringBuilder()
                            for (o in p.saleEmployeeId.indices) {//将接待人名字拼接成字符串
                                if (o != p.saleEmployeeId.size - 1) {
                                    sb.append(getAdviserString(p.saleEmployeeId[o])).append("、")
                                } else {
                                    sb.append(getAdviserString(p.saleEmployeeId[o]))
                                }
                            }
                            projectDto.salesName = sb.toString()
                        } else {
                            projectDto.salesName = getAdviserString(p.saleEmployeeId[0])
                        }
                    } else {
                        if (isEditSaleName) {
                            projectDto.salesName = this.FULL_NAME
                        } else {
                            projectDto.salesName = ""
                        }
                    }
                    // Builders are joined with "、" the same way, so a later save splits them back
                    // into ids.
                    if (p.workEmployeeId != null && p.workEmployeeId.size > 0) {//有施工人
                        if (p.workEmployeeId.size > 1) {//还有好几个
                            val sb = StringBuilder()
                            for (o in p.workEmployeeId.indices) {//将施工人名字拼接成字符串
                                if (o != p.workEmployeeId.size - 1) {
                                    sb.append(getAdviserString(p.workEmployeeId[o])).append("、")
                                } else {
                                    sb.append(getAdviserString(p.workEmployeeId[o]))
                                }
                            }
                            projectDto.doItName = sb.toString()
                        } else {
                            projectDto.doItName = getAdviserString(p.workEmployeeId[0])
                        }
                    }


                    var money = BigDecimal.ZERO
                    // Working amount is price × number × discount ÷ 100 minus the reduction;
                    // labour weight is not applied until the discount response sets it.
                    projectDto.price?.let {
                        money = it.multiply(projectDto.number)
                                ?.multiply(projectDto.percent)
                                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                                ?.subtract(projectDto.reduceMoney ?: BigDecimal.ZERO)
                    }
                    currentMoney = currentMoney.add(money)
                    projectReduceMoney = projectReduceMoney.add(projectDto.reduceMoney ?: BigDecimal.ZERO)

                    sourceList.add(position + index, OrderBean(6, projectDto, 11))
                    if(projectReduceMoney== BigDecimal.ZERO){
                        setCostPrice(money, false, 11)
                    }else{
                        val plusOrMinus = money.add(projectReduceMoney)
                        setCostPrice(plusOrMinus, false, 11)
                        setCostPrice(projectReduceMoney, true, 13)
                    }
                }

            }
        }

        //获取附加费
        if (data.additionalProjects.size > 0) {
            //添加附加费标题
            val title = OrderBean(7)
            // The additions title is added only when the detail has additions.
            sourceList.add(title)

            for (addBean in data.additionalProjects) {
                // The !! throws when additionalProjectId, name or price is missing.
                val additionDto = AdditionDto(addBean.additionalProjectId!!, if (addBean.isOtherPay == true) 1 else 0,
                        addBean.name!!, "", addBean.price!!)
                // The row's additionalProjectId is then overwritten with the record's own id,
                // which checkInput sends back as additionalProjectId.
                additionDto.additionalProjectId = addBean.id?.toInt() ?: 0
                additionDto.number = addBean.qty ?: BigDecimal.ZERO
                additionDto.percent = addBean.discount?.toInt() ?: 0
                additionDto.remark = addBean.comment ?: ""

                var PrecentPrice = BigDecimal.ZERO
                additionDto.price?.let {
                    PrecentPrice = it.multiply(additionDto.number)?.multiply(BigDecimal(additionDto.percent))?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                }

                currentMoney = currentMoney.add(PrecentPrice)
                val bean = OrderBean(8, additionDto)
                sourceList.add(bean)
                // Each addition's amount also goes to the surcharge line.
                setCostPrice(PrecentPrice, false, 8)
            }
        }

        //有提成或税费时，将对应金额加到总价上
        if (workingManagementMoney > 0) {
            // Positive management fees and taxes are added to the total, since they are not rows.
            currentMoney = currentMoney.add(BigDecimal(workingManagementMoney.toString()))
        }
        if (partsManagementMoney > 0) {
            currentMoney = currentMoney.add(BigDecimal(partsManagementMoney.toString()))
        }
        if (taxesMoney > 0) {
            currentMoney = currentMoney.add(BigDecimal(taxesMoney.toString()))
        }

        // The total is written outright rather than through setTotalPrice, so earlier running
        // changes are discarded here.
        findViewById<TextView>(R.id.order_bottom_total_price).text = currentMoney.toString()
        // Settled orders hide the row arrows so rows look read-only.
        if (isPayEnable > 0) {
            orderTimeAdapter?.showArrow(false)
        }
        orderTimeAdapter?.notifyDataSetChanged()
    }


    private fun setHeaderAndFooterDetailInfo( orderDetailData: OrderDetailData){
        // With a report and builders, row 0 shows the technicians and its hint becomes 查看详情, which
        // enables the report link in the item click handler.
        if (orderDetailData.reportId != null && orderDetailData.workemployeeIds != null) {
            if (orderDetailData.workemployeeIds!!.size > 0) {
                reportId = orderDetailData.reportId!!
                val allWorkEmployee = StringBuilder()
                for (index in 0 until orderDetailData.workemployeeIds!!.size) {
                    if (index != orderDetailData.workemployeeIds!!.size - 1) {
                        allWorkEmployee.append(getAdviserString(orderDetailData.workemployeeIds!![index].toInt())).append("、")
                    } else {
                        allWorkEmployee.append(getAdviserString(orderDetailData.workemployeeIds!![index].toInt()))
                    }
                }
                sourceList[0].titleName = "车况检查"
                sourceList[0].titleContent = "派工技师:${allWorkEmployee}"
                sourceList[0].titleHint = "查看详情"
            }
        }

        // Receptionist and QA ids are shown as names through groups, which must already be loaded.
        footerSaleName?.text = orderDetailData.employeeId?.let { getAdviserString(it.toInt()) }
        footerQaName?.text = orderDetailData.checkerId?.let { getAdviserString(it.toInt()) }

        if (null != orderDetailData.maintainTypeId ) {
            // Shows the service type label from the maintain type id.
            getServiceString(orderDetailData.maintainTypeId!!.toInt())?.let { headerServiceType?.setContent(it) }
        }
        if (null != orderDetailData.startTime) {
            headerComingTime?.setContent(orderDetailData.startTime!!)
        }

        // Fuel uses the same fraction handling as the pick-up path: "1/3" gives 33.
        if (TextUtils.isEmpty(orderDetailData.restOil)) {
            volProgress?.setProgress(0)
            volControl?.setProgress(0)
        } else {
            if (orderDetailData.restOil!!.contains("/")) {
                val restO: List<String> = orderDetailData.restOil!!.split("/")
                val range = BigDecimal(restO[0]).divide(BigDecimal(restO[1]), 4, BigDecimal.ROUND_CEILING)
                val volOrder = range.multiply(BigDecimal(100)).toInt()
                volProgress?.setProgress(volOrder)
                volControl?.setProgress(volOrder)
            } else {
                volProgress?.setProgress(orderDetailData.restOil?.toDouble()?.toInt()?:0)
                volControl?.setProgress(orderDetailData.restOil?.toDouble()?.toInt()?:0)
            }
        }
        if (null!=orderDetailData.isMaintain) {
            headerIsTakeCare?.setContent(if (orderDetailData.isMaintain?.toInt() == 1) "是" else "否")
        }
        if (null!=orderDetailData.nextMaintenanceTime ) {
            headerNextTakeCareTime?.setContent(getNextTakeTime(orderDetailData.nextMaintenanceTime!!))
        }

        if (null!=orderDetailData.insuranceExpires ) {
            headerInsuranceExpireTime?.setContent(getNextTakeTime(orderDetailData.insuranceExpires!!))
        }

        if (null!=orderDetailData.annualDue )
            headerAnnualExpireTime?.setContent(getNextTakeTime(orderDetailData.annualDue!!))

        // Formats the mileage with %s on its Int value.
        if (null!=orderDetailData.nextMaintenanceMileage) {
            headerNextTakeCareMile?.setContent(
                String.format(
                    "%s",
                    orderDetailData.nextMaintenanceMileage?.toInt() ?: 0
                )

            )
        }

        if (null != orderDetailData.planFinishTime)
            headerExpectFinishTime?.setContent(orderDetailData.planFinishTime!!)
        if (null != orderDetailData.stopWorkTime)
            headerFinishTime?.setContent(orderDetailData.stopWorkTime!!)

        // Old-part handling 1 is 带走, 2 is 放弃, and anything else is empty.
        headerOldHandler?.setContent(if (orderDetailData.oldStockPart == 1) "带走" else if (orderDetailData.oldStockPart == 2) "放弃" else "")
        if (null != orderDetailData.repairMan) {
            headerHandlerName?.setContent(orderDetailData.repairMan!!)
        }

        if (null != orderDetailData.repairMobile) {
            headerHandlerPhone?.setContent(orderDetailData.repairMobile!!)
        }
        if (null != orderDetailData.customerSourceId)
            getComingSourceString(orderDetailData.customerSourceId!!.toInt())?.let { headerComingSource?.setContent(it) }
        // Visit type 1 is 正常回访; anything else, null included, is 不需回访.
        headerBackType?.setContent(if (orderDetailData.visitTypeId?.toInt() == 1) "正常回访" else "不需回访")
        if (null != orderDetailData.visitRemark) {
            headerEditBackDes?.setText(orderDetailData.visitRemark)
        }
        if (null != orderDetailData.faultDesc)
            headerEditFaultDes?.setText(orderDetailData.faultDesc)
        if (null != footerRemark) {
            val value: String = orderDetailData.comment ?: ""
            footerRemark?.setText(value)
        }
        if (null != footerOtherItemAdvice) {
            val value: String = orderDetailData.repair ?: ""
            footerOtherItemAdvice?.setText(value)
        }
        if (null != footerOtherItemReport) {
            val value: String = orderDetailData.outReport ?: ""
            footerOtherItemReport?.setText(value)
        }
        // The tax rate is kept for the tax screen and the next save.
        if (null != orderDetailData.taxRate) {
            taxRate = orderDetailData.taxRate!!
        }
        // Taxes set the tax text outright but also add to the subtotal through type -1.
        if (null != orderDetailData.tax) {
            taxesMoney = orderDetailData.tax!!
            footerTaxes?.text = "¥$taxesMoney"
            setCostPrice(BigDecimal(taxesMoney.toString()), false, -1)
        }
        // Management fees: the line shows the sum of parts and working fees, and the same sum is
        // added to the subtotal.
        var totalManageMentMoney = 0.0
        if (null != orderDetailData.partsManageMentCost) {
            partsManagementMoney = orderDetailData.partsManageMentCost!!
            totalManageMentMoney += partsManagementMoney
        }
        if (null != orderDetailData.labourManageMentCost) {
            workingManagementMoney = orderDetailData.labourManageMentCost!!
            totalManageMentMoney += workingManagementMoney
        }
        footerManagement?.text = "¥$totalManageMentMoney"
        setCostPrice(BigDecimal(totalManageMentMoney), false, -1)
        // Saved photos are appended to photoList, which backs the photo adapter.
        if (orderDetailData.images != null) {
            if (orderDetailData.images!!.size > 0) {
                for (image in orderDetailData.images!!) {
                    photoList.add(
                        ReceivingCarList(
                            image.id, image.picUrl, image.width,
                            image.height, image.stateId
                        )
                    )
                }
                photoListAdapter?.notifyDataSetChanged()
            }
        }

        //没有编辑订单权限时隐藏订单菜单
        if (!Key_EditOrder) {
            // Without the edit permission the menu is hidden and the order is always made
            // read-only with isPayEnable 3.
            val orderMenu = findViewById<TextView>(R.id.orderMenu)
            orderMenu.visibility = View.GONE
            isPayEnable = if (3 > 0) 3 else 0
            setOrderState(3 <= 0, isPayEnable > 0)
        }
    }

    /**
     * Returns just the day part: DateFormat.parse ignores text after the date, so a value with a
     * time loses the time. Empty gives an empty string, and text not starting with a date throws
     * ParseException.
     */
    private fun getNextTakeTime(time: String): String {
        return if (TextUtils.isEmpty(time)) ""
        else {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            simpleDateFormat.format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(time)!!)
        }
    }
    override fun getOrderDetailFail() {
        dialog?.dismiss()
    }

    /**
     * On success the adviser requests start, whose success leads to initRequest, and each key
     * whose value is true is applied through setKeyInfo.
     */
    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        if (data.code == HttpStatus.Success) {
            getAllAdvisers()
            getPortionAdvisers()
            for (item in data.biz) {
                if (item.value)
                    setKeyInfo(item.key)
            }
        }
    }

    /**
     * Turns a flow-control key into a required-field tip or a behaviour flag. Keys not listed, and
     * keys 72 and 127, change nothing.
     */
    private fun setKeyInfo(key:String){
        when(key) {
            "4" -> headerComingMile?.showTips()
            "5" -> {
                isVIN =true
                headerVinTipsText?.visibility = View.VISIBLE
            }
            "8" -> {
                isCarType = true
                headerCarTypeTipText?.visibility = View.VISIBLE
            }
            "9" -> isInventory =true
            "47" -> isEditSaleName = true
            "44" -> headerInsuranceExpireTime?.showTips()
            "54" -> headerAnnualExpireTime?.showTips()
            "72" -> {
            }
            "79" -> headerHandlerName?.showTips()
            "80" -> headerHandlerPhone?.showTips()
            "83" -> headerNextTakeCareTime?.showTips()
            "85" -> headerFaultDesTips?.visibility = View.VISIBLE
            "123" -> headerExpectFinishTime?.showTips()
            "124" -> headerComingSource?.showTips()
            "125" -> headerBackType?.showTips()
            "126" -> headerNextTakeCareMile?.showTips()
            "127" -> {
            }
            "128" -> headerServiceType?.showTips()
            "134" -> headerIsTakeCare?.showTips()
        }
    }

    override fun getFlowControlFail() {
        dialog?.dismiss()
    }


    /**
     * When the car has unsettled records, a dialog offers to view them or continue; only
     * continuing, during a customer change, goes on to refreshSourceList. Otherwise the
     * customer-change flow goes on directly.
     */
    override fun queryUndoOrderSuccess(data: HttpResult<CustomerNoSettlementResultDto>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz.isNoSettlement == true) {//有未结算单据时弹出提示对话框
                customProcess?.show("该车辆有未结算的服务记录！", "查看记录", "继续开单",
                        View.OnClickListener { },
                        View.OnClickListener {
                            //继续开单
                            if (isChooseCustomerInfo) {
                                refreshSourceList()
                            }
                        }, false, null)
            } else if (isChooseCustomerInfo) {
                // No unsettled records: the customer change goes straight to re-pricing.
                refreshSourceList()
            }
        }
    }

    override fun queryUndoOrderFail() {
        dialog?.dismiss()
    }

    //系统销毁本页面做些什么
    override fun onDestroy() {
        // Stops follow polling and clears the preference-backed car fields, so the next order
        // screen does not start with this car's model.
        weChatDisposable?.run {
            if (isDisposed.not()) {
                dispose()
            }
        }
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

    //清空车型信息及显示
    private fun resetCarModelInfo() {
        // Clears the car model preferences and the shown model before a VIN lookup fills them
        // again.
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        CAR_MODEL = ""
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0
        headerCarTypeContent?.text = ""
    }

    /**
     * The first VIN match decides: the same plate as the loaded car, or no match, goes on to
     * checkInput; a match on another plate blocks the save. A non-success code only closes the
     * dialog.
     */
    override fun checkVinExist(data: HttpResult<List<VipCustomerResultDto>>) {
        // Dismissed before deciding, so checkInput can show it again for the save.
        if (dialog!!.isShowing) dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                // Only the first returned customer is compared.
                if (data.biz[0].carNo == carInfoResult?.carNo) {//如果当前Vin对应的车牌号和原来的一样，就还用原来的VIN码
                    checkInput()
                } else {//VIN码已存在,认为这开不了工单
                    showMsg("Vin码已存在,请尝试其他的VIN码")
                }
            } else {//新的VIN码，继续校验输入
                checkInput()
            }
        }
    }

    /**
     * In customer-change mode the new discounts are stored, then parts discounts are fetched or
     * the discounts compared. Otherwise each pending working item found in the response is
     * inserted after the anchor with its discount.
     */
    override fun queryPriceAndPercentSuccess(data: HttpResult<List<WorkingPercentDto>>) {
        if (data.code == HttpStatus.Success) {
            // Comparison mode; the rows themselves change only when the user confirms through the
            // ConfirmCreateSave event.
            if (isChooseCustomerInfo) {//选择这个用户
                if (data.biz != null) tempWorkingPercentList = data.biz
                //选择完用户再选择配件
                if (tempPartsList!!.size == 0) {//没有配件
                    // With no parts, comparison starts now and the customer-change flag ends here.
                    isChooseCustomerInfo = false
                    dialog?.dismiss()
                    disposePercent()
                } else {//配件
                    queryPartsPercent()
                }
            } else {
                // Insert mode: each item takes its discount, a weight of 1 and the weight flag
                // from the response.
                dialog?.dismiss()
                var total = BigDecimal.ZERO
                val jishou = BigDecimal.ZERO
                val insertSize = tempWorkingList!!.size
                for (index in 0 until insertSize) {
                    val temp = tempWorkingList!![index]
                    for (p in data.biz) {
                        if (temp.id == p.id) {
                            val index1 = index
                            // BigDecimal(p.discount) keeps the Double's exact binary value.
                            temp.percent = BigDecimal(p.discount)
                            temp.enableCarLevelWeight = p.enableCarLevelWeight ?: false //传入项目的车辆等级加权是否生效
                            temp.labourWeight = BigDecimal.ONE
                            val bean = OrderBean(6, temp, 11)
                            //项目总费用 (单价*数量*折扣百分比/100-减免金额)
                            //如果车辆等级加权生效,则计入(项目数量*项目单价*(项目折扣*项目车辆等级加权比例))
                            val subPrice = temp.price?.multiply(temp.number)?.multiply(temp.percent.multiply(if (temp.enableCarLevelWeight) temp.labourWeight else BigDecimal.ONE))?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)?.subtract(temp.reduceMoney ?: BigDecimal.ZERO)
                            total = total.add(subPrice)
                            // Items keep their list order after the anchor: an anchor of 3 puts
                            // two items at 4 and 5. An item with no match in the response is not
                            // inserted.
                            sourceList.add(tempInsertIndex + index1 + 1, bean)
                        }
                    }
                }
                // Example: price 80, number 2, discount 90 and no reduction add 144 to the total
                // and the working line.
                setTotalPrice(total, false)
                if (jishou == BigDecimal.ZERO) {//没有减免金额
                    setCostPrice(total, false, 11)
                } else {
                    val total1 = total!!.add(jishou)
                    setCostPrice(total1, false, 11)
                    setCostPrice(jishou, true, 13)
                }
                orderTimeAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun queryPriceAndPercentFail() {
        dialog?.dismiss()
        showToast(this, "获取折扣失败")
    }

    //比较项目和配件的折扣是否发生变化
    private fun disposePercent() {
        /*
        对比折扣信息，如果有变化，弹出是否更换框
         */
        var havaNewer = false
        // Compares the stored discounts against the rows' current percents; any difference raises
        // a dialog, and the ConfirmCreateSave branch of onMessageEvent is what applies the stored
        // lists to the rows.
        for (p in tempWorkingPercentList.orEmpty()) {
            for (q in tempWorkingList!!) {
                if (p.id == q.id) {
                    // Working discounts are checked with equals on the difference, which also
                    // compares scale; parts below use compareTo, which compares value only.
                    if (q.percent.subtract(BigDecimal(p.discount)) != BigDecimal.ZERO) {//折扣信息不一样,有更新
                        havaNewer = true
                        break
                    }
                }
            }
        }
        // break only leaves the inner loop, so the working scan still runs to the end before parts
        // are checked.
        if (havaNewer.not()) {//有更新就不必继续找了
            for (p in tempPartsPercentList.orEmpty()) {
                for (q in tempPartsList!!) {
                    if (p.id == q.id) {
                        if (q.percent.compareTo(p.discount) != 0) {
                            havaNewer = true
                            break
                        }
                    }
                }
            }
        }
        // Nothing is shown when the discounts are the same, and the rows keep their current
        // prices.
        if (havaNewer) {
            HintDialog(this, "当前用户与原用户金额计算发生变化，是否继续更换？", "是", "否")
        }
    }

    /**
     * In customer-change mode the parts discounts are stored and compared. Otherwise each new part
     * found in the response is inserted after clickItemPosition, priced with a weight of 1.
     */
    override fun queryPartPercentSuccess(data: HttpResult<List<PartsPercentDto>>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            // The flag is cleared before comparing, so the ConfirmCreateSave branch runs with it
            // already false.
            if (isChooseCustomerInfo) {
                isChooseCustomerInfo = false
                if (data.biz != null) tempPartsPercentList = data.biz
                disposePercent()
            } else {
                var total = BigDecimal.ZERO
                val number = BigDecimal.ZERO
                val size = tempPartsList!!.size
                for (i in 0 until size) {
                    val bean = tempPartsList!![i]
                    for (j in data.biz) {
                        if (bean.id == j.id) {
                            bean.percent = j.discount
                            bean.partWeight = BigDecimal.ONE
                            val orderBean = OrderBean(6, bean, 12)
                            //配件总费用 (结余成本价*数量*折扣百分比*配件加权/100-减免金额)
                            val subPrice = bean.balanceSumCostPrice?.multiply(bean.selectNumber)?.multiply(bean.percent.multiply(bean.partWeight))?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)?.subtract(bean.reduceMoney ?: BigDecimal.ZERO)
                            total = total!!.add(subPrice)
                            // Parts go in right below the clicked row: with clickItemPosition 6,
                            // two parts land at 7 and 8.
                            sourceList.add(clickItemPosition + 1 + i, orderBean)
                        }
                    }
                }
                // Example: cost 30, quantity 2, discount 80 and no reduction add 48 to the total
                // and the parts line.
                setTotalPrice(total, false)
                if (number == BigDecimal.ZERO) {//没有减免金额
                    setCostPrice(total, false, 12)
                } else {
                    val total1 = total!!.add(number)
                    setCostPrice(total1, false, 12)
                    setCostPrice(number, true, 13)
                }

                orderTimeAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun queryPartPercentFail() {
        dialog?.dismiss()
        showToast(this, "获取配件折扣失败")
    }

    //获取客户来源列表
    override fun getCustomerSoureListSuccess(data: HttpResult<List<CustomerSoureResultDto>>) {
        // An empty or failed response keeps the previous list; otherwise the popup labels are
        // rebuilt in server order.
        val biz = data.biz
        if (data.code == HttpStatus.Success && biz != null && biz.size > 0) {
            customerSourceList = biz.toMutableList()
            // comingSource is created in initPopupData; before that these calls do nothing.
            comingSource?.clear()
            biz.forEach {
                 comingSource?.add("${it.name}")
            }
        }
    }

    override fun getCustomerSoureListFailure() {
        dialog?.dismiss()
    }

    override fun getStoreExtentListSuccess(data: HttpResult<List<ExtentDto>>) {
        // Only a success code goes on to the flow-control request; any other code ends the startup
        // chain here.
        when (data.code) {
            HttpStatus.Success -> {
                getFlowControl()
            }
        }
    }

    override fun getStoreExtentListFail() {
        dialog?.dismiss()
    }

    override fun queryPayScoreInfoByCustomer(data: HttpResult<CustomerSettlementInfoResultDto>) {
        val biz = data.biz
        if (data.code == HttpStatus.Success && biz != null) {
            // Rates are stored only when at least one is positive, so zero rates keep the previous
            // values.
            if ((biz.pmcRate ?: 0.0) > 0 || (biz.smcRate ?: 0.0) > 0) {
                pmcRate = biz.pmcRate
                smcRate = biz.smcRate
                isManagement = true
            }
        }
    }

    /**
     * 根据VIN查询车辆信息
     */
    override fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>) {
        // Both branches write the same ids and differ only in CAR_MODEL, which is blank when the
        // service returns no vehicle name.
        val biz = data.biz
        if (data.code == HttpStatus.Success && biz != null) {
            resetCarModelInfo()
            if (biz.vehicleName != null )  {//有车型名称时保存车型名称及品牌、车系、车型ID
                CAR_MODEL = biz!!.vehicleName.toString()
                CAR_BRAND_NAME = ""
                CAR_SERIES = ""
                CAR_YEAR = ""
                BRAND_ID = biz.brandId?:0
                CARLINE_ID = biz.carlineId?:0
                MODEL_ID = biz.modelId?:0
            } else {//没有车型名称时只保存品牌、车系、车型ID
                CAR_MODEL = ""
                CAR_BRAND_NAME = ""
                CAR_SERIES = ""
                CAR_YEAR = ""
                BRAND_ID = biz.brandId?:0
                CARLINE_ID = biz.carlineId?:0
                MODEL_ID = biz.modelId?:0
            }
            // Shows the model name, or blank, in the header.
            headerCarTypeContent?.text=CAR_MODEL

        }
    }


    // True when the form differs from the loaded order (or from the initial values for a new one)
    private fun isOrderTimeEdit(): Boolean {
        // With a saved order loaded, every header and footer field, the VIN, the plate and the row
        // count are compared with orderDetail. Row count example: 1 meal, 2 additions (plus their
        // title), 3 projects and sourceSize 3 give 1 + 3 + 3 + 3 = 10.
        if (initCarInfo) {
            // A save that returned no detail leaves orderDetail null, and the form then counts as
            // unchanged.
            if (orderDetail == null) return false
            var stockPart = when (orderDetail?.oldStockPart) {
                1 -> {
                    "带走"
                }
                2 -> {
                    "放弃"
                }
                else -> {
                    ""
                }
            }
            // The visit type rule matches setHeaderAndFooterDetailInfo, so an untouched form gives
            // the same label.
            var backDesFlag =
                orderDetail?.visitTypeId?.let { if (it == 1) "正常回访" else "不需回访" } ?: "不需回访"

            return !(orderDetail?.comment == footerRemark?.text.toString()
                    && sourceList.size == (orderDetail?.vipPackages?.size!!
                    + (if (orderDetail?.additionalProjects?.size!! > 0)
                orderDetail?.additionalProjects?.size!! + 1 else orderDetail?.additionalProjects?.size!!)
                    + (orderDetail?.projects?.size ?: 0) + sourceSize)
                    && (orderDetail?.faultDesc ?: "") == headerEditFaultDes?.text.toString()
                    && orderDetail?.visitRemark == headerEditBackDes?.text.toString()
                    && backDesFlag == headerBackType?.content.toString()
                    && (orderDetail?.customerSourceId?.let { getComingSourceString(it) }
                ?: "直接到店") == headerComingSource?.content.toString()
                    && (orderDetail?.repairMobile ?: "") == headerHandlerPhone?.content.toString()
                    && (orderDetail?.repairMan ?: "") == headerHandlerName?.content.toString()
                    && stockPart == headerOldHandler?.content.toString()
                    && firstFinishTime == headerFinishTime?.content.toString()
                    && orderDetail?.planFinishTime == headerExpectFinishTime?.content.toString()
                    && (orderDetail?.annualDue ?: "") == headerAnnualExpireTime?.content.toString()
                    && (orderDetail?.insuranceExpires
                ?: "") == headerInsuranceExpireTime?.content.toString()
                    && (orderDetail?.nextMaintenanceMileage?.toString()
                ?: "") == headerNextTakeCareMile?.content.toString()
                    && orderDetail?.nextMaintenanceTime == headerNextTakeCareTime?.content.toString()
                    && ((if (orderDetail?.isMaintain == null) {
                ""
            } else {
                orderDetail?.isMaintain?.let { if (it == 1) "是" else "否" } ?: ""
            })) == headerIsTakeCare?.content.toString()
                    && ((if (orderDetail?.mileage != null) {
                (if (orderDetail?.mileage?.toString()?.toInt() == 0) "" else orderDetail?.mileage.toString())
            } else {
                ""
            })) == headerComingMile?.content.toString()
                    && ((if (orderDetail?.lastMileAge != null) {
                (if (orderDetail?.lastMileAge == 0) "" else orderDetail?.lastMileAge.toString())
            } else {
                ""
            })) == headerComingLastMile?.content.toString()
                    && orderDetail?.startTime == headerComingTime?.content.toString()
                    && (orderDetail?.maintainTypeId?.let { getServiceString(it) }
                ?: "正常服务") == headerServiceType?.content.toString()
                    && orderDetail?.carModel == headerCarTypeContent?.text.toString()
                    && orderDetail?.vin == headerVinCodeText?.text.toString()
                    && orderDetail?.carNo == headerCarNumber?.text.toString())
        } else {
            // For a new order the form must still hold the first values and defaults: no remark,
            // photos or extra rows, fuel at its first value and the default labels 正常回访, 直接到店 and
            // 正常服务.
            return !(footerRemark?.text.toString().isEmpty()
                    && photoList.size <= 0
                    && sourceList.size <= sourceSize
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
                    && volControl?.progress == firstProgress

                    && firstMileage == headerComingMile?.content.toString()
                    && firstLastMile == headerComingLastMile?.content.toString()

                    && headerComingTime?.content.toString() == firstComingTime
                    && headerServiceType?.content.toString() == "正常服务"
                    && firstCarModel == headerCarTypeContent?.text.toString()
                    && (firstVin ?: "") == headerVinCodeText?.text.toString()
                    && firstCarNumber == headerCarNumber?.text.toString())
        }
    }

    /**
     * The QR code callback shows it and starts follow polling for weChatCusId.
     */
    internal fun requestWeChatQRCode(cusId: Int) {
        val requestDto = QrcodeFocusDto(cusId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(requestDto))
        mPresenter?.queryWeChatQRCode(body)
    }

    /**
     * On success with a URL, the QR dialog is shown and polling starts; an empty URL ends quietly.
     */
    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz == null || data.biz?.url.isNullOrEmpty()) return
            weChatUrl = data.biz?.url!!
            weChatDialog = WeChatDialog.showDialog(this@RapidOrderTimeActivity, weChatUrl!!)
            weChatDialog?.show()
            followWeChat(weChatCusId)
        }
    }


	/**
	 * Splits the list into pages of n. The page count rounds up and only the last page may be
	 * short. Example: 23 items with n 9 give pages of 9, 9 and 5. A null or empty list, or n of 0
	 * or below, gives no pages.
	 */
	fun fixedGrouping( source: List<CommonLabourProjectResultDto>?, n: Int): List<List<CommonLabourProjectResultDto>> {
		val result = ArrayList<List<CommonLabourProjectResultDto>>()
		if (source == null || source.size == 0||n <= 0) {
			return result
		}
		// 组数向上取整，每组 n 个

		var size = source.size
		var count = if (source.size % n == 0) source.size / n else source.size / n + 1
		for (i in 0 until count) {
			var index = i * n
			var list = ArrayList<CommonLabourProjectResultDto>()
			for (j in index until (i + 1) * n) {
				if (j < size) {
					list.add(source.get(j))
				}
			}
			result.add(list)
		}
		return result
	}

	override fun getCommonLabourProjectSuccess(data: HttpResult<List<CommonLabourProjectResultDto>>) {
		data.biz?.let {
			commonSourceList.clear()
			// 分页数据固定为5页，超过的数据将截取
			val mCommonLabourDatas = fixedGrouping(data.biz, 9)
			// Pages of 9 items, at most 5 pages, so at most 45 common projects are shown.
			commonSourceList.addAll((if (mCommonLabourDatas.size > 5) mCommonLabourDatas.subList(0, 5) else mCommonLabourDatas).map { it.toMutableList() })
		}
		// 如果接口数据为空隐藏常用项目
		if (commonSourceList?.size == 0) {
			// With no common projects the block row is removed and sourceSize becomes 3. Returning
			// right after the removal stops the loop before the iterator moves again, which keeps
			// ArrayList's modification check from throwing.
			run breaking@ {
				sourceList?.iterator()?.forEach {
					if (it.itemType == 3) {
						sourceList?.remove(it)
						sourceSize = 3
                        return@breaking
					}
				}
			}
		}
	}


	/**
	 * A failed request also removes the common block, in the same way as an empty result.
	 */
	override fun getCommonLabourProjectFail(data: HttpResult<List<CommonLabourProjectResultDto>>) {
		run breaking@ {
			sourceList.iterator()?.forEach {
				if (it.itemType == 3) {
					sourceList?.remove(it)
					sourceSize = 3
                      return@breaking
				}
			}
		}
	}

	override fun getMaintainTypeListSuccess(data: HttpResult<List<Any>>) {
		// 不适用
	}

	override fun queryCarByVinFail() {
	}

	/**
	 * Polls the follow status directly, without the presenter. repeatWhen subscribes again 2
	 * seconds after each completed request, so polling runs until the disposable saved in
	 * onSubscribe is disposed.
	 */
	private fun followWeChat(cusId:Int) {
		var dto = QrcodeFocusDto(cusId)
		val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
		OrderRetrofit.service.loopFollowWeChatResult(requestBody)!!
                .repeatWhen { it.delay(2, TimeUnit.SECONDS) }
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<HttpResult<StoreQrcodeFocusResultDto>>{
					override fun onComplete() {

					}

					// With repeatWhen this disposable covers the whole repeating chain, so
					// disposing it stops all later requests.
					override fun onSubscribe(d: Disposable) {
						weChatDisposable = d
					}

					// A positive isOk closes the QR dialog and posts FollowWeChatSuccess, whose
					// handler disposes the polling and shows the bound state.
					override fun onNext(t: HttpResult<StoreQrcodeFocusResultDto>) {
						t.biz?.let {
							Flag_follow_WeChat = it.isOk?:false
							if (Flag_follow_WeChat){
								weChatDialog?.dismiss()
								EventBus.getDefault().post(MessageEvent("FollowWeChatSuccess"))
							}
						}
					}

					// An error ends the chain; it is handled only if polling was not already
					// cancelled. The !! throws if onSubscribe never ran.
					override fun onError(e: Throwable) {
						if (!weChatDisposable?.isDisposed!!) {
							ExceptionHandle.handleException(e)
						}
					}
				})
	}

	/**
	 * The result comes back through cancelFollowWeChat.
	 */
	fun cancelWeChat(cusId:Int){
		var dto = QrcodeFocusDto(cusId)
		val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
		mPresenter?.cancelFollowWeChat(requestBody)
	}

	/**
	 * Only a success code with isOk true switches the view back to unbound; a null isOk, false or
	 * any other code shows the server message or a default failure text.
	 */
	override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
		data?.let {
			when (data.code) {
				HttpStatus.Success -> {
					data.biz?.let {
						if (it.isOk==null){
							showMsg(if(data?.msg.isNullOrEmpty()) "取消关注失败，请重试" else data.msg)
						} else {
							if (it.isOk!!){
								showMsg(if(data?.msg.isNullOrEmpty()) "取消关注成功" else data.msg)
								Flag_follow_WeChat = false
								wechatImage?.setImageResource(R.drawable.wechat_unbind)
								wechatText?.setText("扫码绑定")
								// Later taps on the binding area go to onClick.
								wechatLayout?.setOnClickListener { onClick(it) }
							} else {
								showMsg(if(data?.msg.isNullOrEmpty()) "取消关注失败，请重试" else data.msg)
							}
						}
					}
				}
				else -> {
					showMsg(if(data?.msg.isNullOrEmpty()) "取消关注失败，请重试" else data.msg)
				}
			}
		}
	}

	/**
	 * Result goes to queryPayDetail, which fills the footer payment area for settled orders.
	 */
	private fun requestPayDetail() {
		var dto = ServiceRecordSettleDetailDto(orderId)
		val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
		mPresenter?.queryPayDetail(requestBody)
	}

	/**
	 * Shows the payment area only for a success with at least one deduction. The output value is
	 * shown as HTML with a black label and a red amount, and the deductions fill the payment list.
	 */
	override fun queryPayDetail(data: HttpResult<ServiceRecordSettleDetailResultDto>) {
		val entity = data.biz
		if (data.code != HttpStatus.Success){
			footerPayInfoArea?.setVisibility(View.GONE)
		} else {
			if ((entity == null) || (entity.deductions == null) || (entity.deductions?.size!! <= 0)){
				footerPayInfoArea?.setVisibility(View.GONE)
			} else {
				// 支付信息处理
				footerPayInfoArea?.setVisibility(View.VISIBLE)
				var keyColor = "#000000"
				var valueColor = "#FF0000"
				// The amount is formatted to 2 places; a missing value shows ¥0.00.
				var actualtotal:String =
						if (entity.actualtotal == null)
							"<font color=\"$keyColor\">"+"总产值:" + "</font>"+ "<font color=\"$valueColor\">"+ "¥0.00" +"</font>"
						else
							"<font color=\"$keyColor\">"+"总产值:" + "</font>"+ "<font color=\"$valueColor\">"+ "¥" +String.format("%.2f", entity.actualtotal) +"</font>"
				footerTotalProduct?.setText(Html.fromHtml("${actualtotal}"))
				if (!entity.receiptTime.isNullOrEmpty()) {
					footerPayDatetime?.setText(entity.receiptTime)
				}
				if (entity?.deductions?.size!! > 0) {
					footerPaymentRecycler?.setVisibility(View.VISIBLE)
					footerPaymentRecycler?.let {
						footerPaymentRecycler?.setLayoutManager(LinearLayoutManager(this))
						footerPaymentRecycler?.setAdapter(PayResultAdapter(this, entity.deductions!!))
					}
				} else {
					footerPaymentRecycler?.setVisibility(View.GONE)
				}
			}
		}
	}

	/**
	 * True when any parts row has outQytState 0 or 1, which the callers treat as not yet out of
	 * stock.
	 */
	private fun isInventory():Boolean{
		var ret = false
		sourceList?.forEach {
			// Matched on orderType only; working rows and titles have other orderTypes and are
			// skipped.
			if (it.orderType == 12){
				if (it.partsDto?.outQytState == 0 || it.partsDto?.outQytState == 1)
					ret = true
			}
		}
		return ret
	}

	/**
	 * Same check on the projects the server returned after saving; lines with stockPartId 0 are
	 * not parts and are skipped.
	 */
	private fun isInventory(data: List<ServiceDetailProjectList>):Boolean{
		var ret = false
		data.forEach {
			if (it.stockPartId != 0){
				if (it.outQytState == 0 || it.outQytState == 1)
					ret = true
			}
		}
		return ret
	}

	/**
	 * Turns pay type ids back into the labels getPayTypeId reads; every id outside 1 to 6 becomes
	 * 自费事故.
	 */
	private fun getPayTypeString(i: Int): String {
		return when (i) {
			1 -> "自费"
			2 -> "保险"
			3 -> "返工"
			4 -> "索赔"
			5 -> "免单"
			6 -> "公务车"
			else -> "自费事故"
		}
	}

	/**
	 * Service type labels for maintain type ids, matching the popup list; ids outside 1 to 6
	 * become 自费事故.
	 */
	private fun getServiceString(i: Int): String {
		return when (i) {
			1 -> "正常服务"
			2 -> "保险"
			3 -> "返工"
			4 -> "索赔"
			5 -> "免单"
			6 -> "公务车"
			else -> "自费事故"
		}
	}

}
