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

/**
 * Screen state for one order, kept in fields so the presenter callbacks and click handlers can
 * share it; the class is its own MVP view and click listener.
 */
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {
    /**
     * Each read and write of a Preference-delegated property goes through the delegate under the
     * quoted key, not through a plain field.
     */
    private var PLATE_REGEX_RULE by Preference("PLATE_REGEX_RULE", "")//车牌号
    private var VIN_REGEX_RULE by Preference("VIN_REGEX_RULE", "")//车vin
    private var isPayAll = true

    // 页面跳转请求码
    companion object {
        /**
         * Each request code in 101–123 must stay unique so a returned result maps to exactly one
         * caller; a new code should take the next free value, 124.
         */
        private var ALBUMCODE = 101
        private var MEMBERMEAL = 102
        private var WORKINGTIME = 103
        private var ADDITIONAL = 104
        private var PARTS = 105
        private var WORKINGEDIT = 106
        private var PARTSEDIT = 107
        private var MEALPARTS = 108
        private var CHOOSE = 109
        private var BUYMEAL = 110
        private var PARTSSEARCH = 111
        private var ADDITIONSEARCH = 112
        private var MEALPARTSSEARCH = 113
        private var WORKINTTIMESEARCH = 114
        private var ADDITIONEDIT = 115
        private var VINCODE = 116
        private var CREATE = 117
        private var TAXES = 118
        private var MANAGEMENT = 119
        private var WORKINTTIMENEW = 120
        private var PARTSNEW = 121
        private var OPEN_MORE_ALBUM = 122//相册
        private var SERVICE_OUTSTORAGE = 123
    }

    private var dialog: LoadingDialog? = null
    private var backType: MutableList<String>? = null
    private var serviceType: MutableList<String>? = null
    var headLayout: LinearLayout? = null
    private var subjectInfo: MutableList<String>? = null
    private var doubleWheelDialog: DoubleWheelDialog? = null
    private var saleDoubleWheelDialog: DoubleWheelDialog? = null
    private var headerCarLayout: LinearLayout? = null
    var headerInsuranceLayout: LinearLayout? = null
    private var footerTotalArrow: ImageView? = null
    /**
     * Money here is held as Double, where 0.1 + 0.2 gives 0.30000000000000004, so totals need
     * rounding before display or equality checks.
     */
    private var partsManagementMoney = 0.0
    private var workingManagementMoney = 0.0
    var moreView: TextView? = null
    var moreArrow: ImageView? = null
    private var currentTextView: View? = null
    private var moreViewLayout: LinearLayout? = null
    private var popupView: FrameLayout? = null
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
    private var footerTotalLayout: LinearLayout? = null
    private var footerPayInfoArea: View? = null
    private var footerPayDatetime: TextView? = null
    private var footerOtherLayout: FrameLayout? = null
    private var customProcess: CustomProgress? = null
    /**
     * taxesMoney and taxRate are also Double and carry the same rounding rule as the management
     * amounts.
     */
    private var taxesMoney = 0.0
    private var taxRate = 0.0
    private var firstCarNumber: String? = null
    private var firstVin: String? = null
    private var firstComingTime: String? = null
    private var firstExpectFinishTime: String? = null
    private var firstAnnualDue: String? = null
    private var firstInsuranceExpires: String? = null
    private var porintScores: Double = 0.0

    var ifModifyCustomerInfo = false

    var isPayEnable = 0
    var isPhoto: Boolean = false
    /**
     * These flags pass true as their default argument, unlike the numeric and text keys, which
     * pass 0 or an empty string.
     */
    private var Key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true)
    private var Key_OrderFiance by Preference("Key_OrderFiance", true)
    private var Key_WithdrawPay by Preference("Key_WithdrawPay", true)
    private var Key_EditOrder by Preference("Key_EditOrder", true)
    private var Key_ModifyVisitEmployee by Preference("Key_ModifyVisitEmployee", true)
    /**
     * The default 0 matches neither listed source, 1 or 2.
     */
    private var SELECT_CAR_INFO_FROM by Preference("SELECT_CAR_INFO_FROM", 0)//选择车系 1 customerinfo  2 carinfo
    /**
     * The stored key is "BRAND_NAME", not the property name; renaming the property keeps the
     * stored value, but changing the key string loses it.
     */
    private var CAR_BRAND_NAME by Preference("BRAND_NAME", "")
    private var CAR_SERIES by Preference("CAR_SERIES", "")
    private var CAR_MODEL by Preference("CAR_MODEL", "")
    /**
     * The key "CAR_YEAR_NAME" differs from the property name too, so the same rule applies.
     */
    private var CAR_YEAR by Preference("CAR_YEAR_NAME", "")
    private var BRAND_ID by Preference("BRAND_ID", 0)
    private var CARLINE_ID by Preference("CARLINE_ID", 0)
    private var MODEL_ID by Preference("MODEL_ID", 0)
    private var FULL_NAME by Preference("FULL_NAME", "")
    private var engineNumber = ""

    var orderId = 0
    var weChatCusId = 0
    var needDialog: Boolean = false
    private var msgState = 0

    private var sourceSize = 4
    /**
     * As a val, this list object never changes, so anything holding the reference sees every
     * in-place edit.
     */
    private val sourceList: MutableList<OrderBean> = ArrayList()
    var weChatDialog: WeChatDialog? = null
    /**
     * photoList is a var; if it is reassigned, anything already holding the old list keeps the old
     * object.
     */
    private var photoList: MutableList<ReceivingCarList> = ArrayList() //当前的列表
    private var photoDeleteList: MutableList<ReceivingCarList> = ArrayList() //删除的列表
    /**
     * Both rates are nullable even though they start at 0.0, so every read needs a null fallback.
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
    private var isSubject = false
    //新增项目的脚步在哪插
    private var tempInsertIndex = 0
    private var isServiceTypeDefault = false// 整单类型是否默认选中了任意一个
    private var isCheckInput: Boolean = false
    private var isManagement = false

    private var saveOperation = 1

    private var isSaveToNext = false
    private var h5RoleId = 0
    private var isVIN = false
    private var isCarType = false

    private var isEditSaleName = false
    var isInventory = false
    var isInsurance = false
    var isChooseCustomerInfo = false
    var isorderMenuClick = false
    private var isDispatching = false
    private var isNext = false
    private var isWorkingTimeNoAdd = false


    /**
     * This starts as null rather than 0.0, so "not set" and "zero" stay distinct and every read
     * must handle null.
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
    private var volControl: SeekBar? = null
    private var volProgress: CircleProgressBar? = null

    private var Flag_follow_WeChat = false
    /**
     * Keeping the subscription handle lets the stream be disposed later; without it, there is no
     * way to stop it from this class.
     */
    private var weChatDisposable: Disposable? = null

    var byScanVIN = false


    //选择服务类型标志
    var chooseServiceType = false


    private var weChatUrl = ""

    private var currentStatusId: Int = 0//状态id
    /**
     * serviceStatusId is public while currentStatusId is private, so only the cached service
     * status can be read from outside.
     */
    var serviceStatusId: Int = 0//获取之后这里缓存状态id service/id
    private var claimsCompany: MutableList<String>? = null
    private var claimsCompanyList: MutableList<InsuranceCompanyResultDto> = ArrayList()//理赔公司数据
    private var comingSource: MutableList<String>? = null
    private var pushrepairSource: MutableList<String>? = null
    private var oldHandler: MutableList<String>? = null
    private var customerSourceList: MutableList<CustomerSoureResultDto> = ArrayList()//客户来源
    private var commonSourceList: MutableList<MutableList<CommonLabourProjectResultDto>> = ArrayList()//常用项目数据
    private var clickItemPosition = 0
    private var additionalDeleteIds = mutableListOf<Int>()//已经存在数据的附加项目的id 用于删除 做编辑处理 新增的直接删
    /**
     * Unlike additionalDeleteIds, these two id lists are public, so code outside this class can
     * add to them.
     */
    var projectDeleteIds = mutableListOf<Int>()//删除原始项目用
    var mealDeleteIds = mutableListOf<Int>()//删除套餐用
    private var tempWorkingList: ArrayList<WorkingTimeDto>? = null
    private var tempWorkingPercentList: MutableList<WorkingPercentDto>? = null
    private var tempPartsList: ArrayList<PartsDto>? = null
    private var tempPartsPercentList: MutableList<PartsPercentDto>? = null
    private var orderTimeAdapter: OrderTimeAdapter? = null
    private var groups: MutableList<EmployeeResultDto>? = null
    private var portionGroups: MutableList<EmployeeResultDto>? = null
    /**
     * groupList is never null, while groups and portionGroups start as null and need checks before
     * use.
     */
    private var groupList = ArrayList<EmployeeResultDto>()

    private var firstProgress = 0
    private var initCarInfo = true
    private var isWaiter = false

    private var pickOrderId = 0
    private var pickUpInfo: PickUpInfo? = null
    private var orderDetail: OrderDetailData? = null
    private var isShowVipPackage = false

    private var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    private var mCarNo: String = ""
    private var serviceId = ""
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
    private var isOtherExpanded = false//是否展开其他信息

    private var jumpCustomerId: Int = 0

}
