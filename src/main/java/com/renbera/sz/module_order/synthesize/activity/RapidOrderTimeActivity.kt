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

/**
 * The activity is its own MVP view and click listener. The generic arguments tie it to
 * RapidOrderTimeContract, so the presenter type must match that contract.
 */
class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {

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
    /**
     * Internal rather than private, so other classes in this module can reach this layout.
     */
    internal var footerTotalLayout: LinearLayout? = null
    private var footerOtherStatus: TextView? = null
    private var footerOtherArrow: ImageView? = null
    private var footerOtherLayout: FrameLayout? = null

    /**
     * Starts false, so the other section begins collapsed.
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

    private var headerVinTipsText: TextView? = null
    private var headerCarTypeLayout: FrameLayout? = null
    private var headerCarUser: TextView? = null
    private var headerCarNumber: TextView? = null
    private var headerCarTypeTipText: TextView? = null
    private var headerCarTypeContent: TextView? = null
    private var headerCarTypeArrow: ImageView? = null

    //表头
    private var headLayout: LinearLayout? = null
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

    private var wechatLayout: FrameLayout? = null
    private var wechatImage: ImageView? = null
    private var wechatText: TextView? = null

    var headerCarNumberChange: TextView? = null

    /**
     * Starts at 0.0 until a value is assigned.
     */
    private var porintScores = 0.0

    var moreViewLayout: LinearLayout? = null
    var moreView: TextView? = null
    var moreArrow: ImageView? = null
    private var vipIcon: ImageView? = null

    private var popupView: FrameLayout? = null
    private var popupItemAdapter: PopupAdapter? = null
    private var orderDetail: OrderDetailData? = null

    private var orderTimeAdapter: RapidOrderTimeAdapter? = null
    private var photoListAdapter: PhotoListAdapter? = null
    private var doubleWheelDialog: DoubleWheelDialog? = null
    private var saleDoubleWheelDialog: DoubleWheelDialog? = null    //销售顾问的单选选择dialog
    private var weChatDialog: WeChatDialog? = null
    private var weChatDisposable: Disposable? = null
    private var subjectInfo: List<String>? = null
    private var camera: List<String>? = null
    private var backType: List<String>? = null
    private var isCarType = false//车型选择
    /**
     * Internal so code elsewhere in the module can read and set the request id. A value of 0 means
     * none has been assigned yet.
     */
    internal var orderId = 0    //工单主键id,request
    private var reportId = 0    //工单主键id,response
    /**
     * Defaults to 0, the first item, until a click sets it.
     */
    internal var clickItemPosition = 0     //点击的item位置
    private var ifModifyCustomerInfo = false    //是否修改车辆基础信息
    /**
     * Internal flag shared within the module; it starts false.
     */
    internal var isPhoto = false    //监听处理相机回调数据
    internal var customProcess: CustomProgress? = null
    internal var popupWindow: PopupWindowDialog? = null
    private var volProgress: CircleProgressBar? = null
    private var volControl: SeekBar? = null  //音量控制条
    private var needDialog: Boolean = false
    private var isInventory: Boolean = false
    private var isSaveToNext = false    //是否下一步跳转的方法中判断决定是否执行判断错误提示方法
    private var tempWorkingList: ArrayList<WorkingTimeDto>? = null
    private var tempPartsList: ArrayList<PartsDto>? = null
    /**
     * Starts at 0, so an insert before any assignment goes to the head of the list.
     */
    private var tempInsertIndex: Int = 0
    private var tempWorkingPercentList: List<WorkingPercentDto>? = null
    private var tempPartsPercentList: List<PartsPercentDto>? = null
    /**
     * Both shares start at 0.0 and stay there until they are computed.
     */
    private var workingManagementMoney: Double = 0.0//工时工单的管理费分成
    private var partsManagementMoney: Double = 0.0//配件工单的管理费分成
    /**
     * This is lateinit: reading it before assignment throws UninitializedPropertyAccessException,
     * so assign it before the first use.
     */
    lateinit var dialog: LoadingDialog
    internal var isorderMenuClick: Boolean = false
    /**
     * Each of these flags defaults to false through the Preference delegate.
     */
    var Key_VisitCustomerDetail: Boolean by Preference(false)
    var Key_OrderFiance: Boolean by Preference(false)
    var Key_WithdrawPay: Boolean by Preference(false)
    var Key_EditOrder: Boolean by Preference(false)
    //1.是否参与提成开关的修改   2.销售顾问修改故障描述
    var Key_ModifyVisitEmployee: Boolean by Preference(false)

    /**
     * Defaults to 0, which is the first option listed in the comment.
     */
    private var SELECT_CAR_INFO_FROM: Int by Preference(0)         //0.超级接待   2.随意门接待
    //选中的客户信息

    private var CAR_BRAND_NAME: String by Preference("")
    private var CAR_SERIES: String by Preference("")
    private var CAR_MODEL: String by Preference("")
    private var CAR_YEAR: String by Preference("")
    /**
     * These ids default to 0 through the Preference delegate.
     */
    private var BRAND_ID: Int by Preference(0)
    private var CARLINE_ID: Int by Preference(0)
    private var MODEL_ID: Int by Preference(0)

    private var FULL_NAME: String by Preference("")

    private var engineNumber: String? = null
    /**
     * This is a val, so the list object is never replaced, only its contents. Anything holding
     * this reference sees the same list.
     */
    val sourceList: MutableList<OrderBean> = ArrayList()
    private var customerSourceList: MutableList<CustomerSoureResultDto> = ArrayList()
    private var commonSourceList: MutableList<MutableList<CommonLabourProjectResultDto>> = ArrayList()
    private var initCarInfo = false
    /**
     * The three id lists start empty and are internal, so other classes in the module can add to
     * them.
     */
    internal var projectDeleteIds: MutableList<Int> = ArrayList()
    internal var additionalDeleteIds: MutableList<Int> = ArrayList()
    internal var mealDeleteIds: MutableList<Int> = ArrayList()

    private var PLATE_REGEX_RULE: String by Preference("")                    //车牌校验的正则
    private var VIN_REGEX_RULE: String by Preference("")                      //vin校验的正则
    private var msgState: Int = 0
    var isSubject:Boolean = false           //点击选择主办接待人的时候不要设置默认接待人
    var isChooseCustomerInfo:Boolean = false      //客户选择的状态
    //设置当前使用的editext
    internal lateinit var currentTextView:View
    internal var carInfoResult:ReceivingCarOrderInfoResultDto? = null
    var byScanVIN = false//是否扫码获取vin信息
    private var jumpCustomerId = 0

    /**
     * This is an Int, not a Boolean; 0 is the starting value.
     */
    internal var isPayEnable :Int = 0                       //修改客户信息的时候使用
    /**
     * 0 is the starting value and matches neither 1 nor 2, so no save operation is pending until
     * one is set.
     */
    private var saveOperation: Int = 0                      //保存操作（1，保存、2，保存前跳转）
    private var comingSource: MutableList<String>? = null    //来源
    private var isShowVipPackage = false    //接收右上角的是否显示VIP套餐包
    private var oldHandler: MutableList<String>? = null    //老接待人
    //群组
    private var groups: MutableList<EmployeeResultDto>? = null
    private var portionGroups: MutableList<EmployeeResultDto>? = null

    /**
     * Flags that a management fee was entered; it starts false.
     */
    private var isManagement: Boolean = false   //输入过管理费
    private var taxesMoney: Double = 0.0    //输入过税费

    /**
     * The rate starts at 0.0 until it is assigned.
     */
    private var taxRate: Double = 0.0   // 税率

    /**
     * 0 means no order id has been set.
     */
    private var pickOrderId: Int = 0            //抢单工单id
    private var serviceType : MutableList<String>? = null        //工单类型
    private var isTakeCare : MutableList<String>? = null         //是否是客户自己的车
    private var isWaiter : Boolean = false         //是否一般顾问
    private var isSale : Boolean = false         //是助理顾问，还是销售顾问
    private var isEditSaleName = false
    private var groupList: ArrayList<EmployeeResultDto>? = null
    private var mCarNo: String? = null  //车牌号
    private var pickUpInfo: PickUpInfo? = null  //预抢单接口参数
    internal var serviceId: String? = null
    private var isPayAll = false                    //判断是否买有所有配件的折扣
    private var photoList: MutableList<ReceivingCarList>? = null
    private var photoDeleteList: MutableList<ReceivingCarList>? = null
    /**
     * These rates are nullable. Null means no value has been assigned, which is different from a
     * rate of 0.0, so read them with null-safe access.
     */
    private var pmcRate:Double? = null
    private var smcRate:Double? = null

    /**
     * All of these start as null. Any comparison against them has to treat null as "not recorded".
     */
    private var firstVin:String? = null
    private var firstCarNumber:String? = null
    private var firstCarModel:String? = null
    private var firstMileage:String? = null
    private var firstLastMile:String? = null
    private var firstExpectFinishTime:String? = null
    private var firstComingTime:String? = null
    private var firstAnnualDue:String? = null
    private var firstInsuranceExpires:String? = null
    private var firstOldHandler:String? = null
    private var firstFaultDesc:String? = null
    private var firstNextMileage:String? = null
    private var firstNextTime:String? = null
    private var firstFinishTime:String? = null
    /**
     * Starts at 0 until a progress value is stored.
     */
    private var firstProgress:Int = 0
    private var isVIN = false       //是否vin通过接口回填信息
    /**
     * This is the only flag here that defaults to true.
     */
    private var isCheckInput:Boolean = true
    private var isNext = false      //点击下一步,是否是保存下一步,还是默认下一步

    private var serviceCode: CreateServiceDto? = null
    /**
     * 0 means no customer id has been set.
     */
    private var weChatCusId = 0
    private var Flag_follow_WeChat = false          //是否关注了微信
    private var weChatUrl:String? = null

    private var sourceSize:Int = 0

    /**
     * These request codes are private to this class and each value is distinct, running from 101
     * to 122. A new code should keep that uniqueness.
     */
    companion object {
        private var ALBUMCODE = 101
        private var MEMBERMEAL = 102//选择套餐
        private var WORKINGTIME = 103//选择工时
        private var ADDITIONAL = 104//附加项目
        private var PARTS = 105//配件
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
        private var VINCODE = 116
        private var CREATE = 117//创建工单
        private var TAXES = 118//税费编辑
        private var MANAGEMENT = 119//管理费编辑
        private var WORKINTTIMENEW = 120//工时添加
        private var PARTSNEW = 121//配件添加
        private var OPEN_MORE_ALBUM = 122//跳转到打开更多相册界面
    }
}
