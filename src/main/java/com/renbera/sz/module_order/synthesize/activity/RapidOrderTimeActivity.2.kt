package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.dinuscxj.progressbar.CircleProgressBar
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.CreateServiceDto
import com.renbera.sz.module_order.bean.CustomerSettlementInfoDto
import com.renbera.sz.module_order.bean.CustomerSoureResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.OrderDetailDto
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import com.renbera.sz.module_order.synthesize.mvp.presenter.RapidOrderTimePresenter
import okhttp3.FormBody
import okhttp3.MediaType

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(),
    RapidOrderTimeContract.View, View.OnClickListener {

    private var popupWindow: PopupWindowDialog? = null
    private var volProgress: CircleProgressBar? = null
    private var weChatDialog: WeChatDialog? = null
    private var serviceCode: CreateServiceDto? = null
    /**
     * An orderId of 0 stands for "no order". initRequest branches on it, and initScoreInfo sends
     * it unchanged in the settlement query.
     */
    private var orderId: Int = 0
    private var isSubject: Boolean = false
    private var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    private var weChatCusId = 0
    private var dialog: LoadingDialog? = null
    private val Key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true) //拜访客户详情
    private val Key_OrderFiance by Preference("Key_OrderFiance", true)
    private val Key_WithdrawPay by Preference("Key_WithdrawPay", true)
    private val Key_EditOrder by Preference("Key_EditOrder", true)
    private val Key_ModifyVisitEmployee by Preference("Key_ModifyVisitEmployee", true) //修改派工员工
    private var sourceSize = 4

    private val SELECT_CAR_INFO_FROM by Preference("SELECT_CAR_INFO_FROM", 0)
    private val CAR_BRAND_NAME by Preference("BRAND_NAME", "")
    private val CAR_SERIES by Preference("CAR_SERIES", "")
    private val CAR_MODEL by Preference("CAR_MODEL", "")
    private val CAR_YEAR by Preference("CAR_YEAR_NAME", "")
    private val BRAND_ID by Preference("BRAND_ID", 0)
    private val CARLINE_ID by Preference("CARLINE_ID", 0)
    private val MODEL_ID by Preference("MODEL_ID", 0)
    private val FULL_NAME by Preference("FULL_NAME", "")
    private var engineNumber: String = ""
    private var photoListAdapter: PhotoListAdapter? = null


    /**
     * This is declared as a read-only List over an ArrayList, so nothing can be added through this
     * reference.
     */
    private val sourceList: List<OrderBean> = ArrayList<OrderBean>()
    private var customerSourceList: List<CustomerSoureResultDto> = ArrayList<CustomerSoureResultDto>()
    private var commonSourceList: List<List<CommonLabourProjectResultDto>> = ArrayList<MutableList<CommonLabourProjectResultDto>>()
    private var initCarInfo: Boolean = true
    private var projectDeleteIds: List<Int> = ArrayList<Int>()
    var additionalDeleteIds: List<Int> = ArrayList<Int>()
    var mealDeleteIds: List<Int> = ArrayList<Int>()
    private var groupList: ArrayList<EmployeeResultDto> = ArrayList<EmployeeResultDto>()
    private var mCarNo: String = ""
    var serviceId: String = ""
    private var isPayAll = true
    private var photoList: List<ReceivingCarList> = ArrayList<ReceivingCarList>()
    private var photoDeleteList: List<ReceivingCarList> = ArrayList<ReceivingCarList>()
    private var pmcRate: Double? = 0.0
    private var smcRate: Double? = 0.0

    private var firstCarModel = ""
    private var firstMileage = ""
    private var firstLastMile = ""
    private var firstOldHandler = ""
    private var firstFaultDesc = ""
    private var firstNextMileage = ""
    private var firstNextTime = ""
    private var firstFinishTime = ""


    private var saveOperation = 1
    /**
     * A jumpCustomerId of 0 stands for "no customer". initScoreInfo then falls back to the
     * customer from carInfoResult.
     */
    private var jumpCustomerId = 0
    private val PLATE_REGEX_RULE by Preference("PLATE_REGEX_RULE", "")
    private var VIN_REGEX_RULE by Preference("VIN_REGEX_RULE", "")
    private var weChatUrl = ""


    override fun createPresenter(): RapidOrderTimeContract.Presenter = RapidOrderTimePresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_rapid_order_time

    /**
     * Sends three independent requests back to back. Nothing here waits for one response before
     * sending the next, and none of the request bodies uses another's result.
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
        // FormBody.create resolves to OkHttp's inherited RequestBody.create, so this sends the raw
        // JSON string with a JSON content type, not form-encoded fields. Every request in this
        // class builds its body the same way.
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
        // The flow-control request always carries the same single-element list.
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
        // An orderId of 0 means there is no existing order. The else branch then looks the
        // customer up by plate instead, sending jumpCustomerId as it is, including 0.
        if (orderId != 0) {
            val id = OrderDetailDto(orderId)
            val bodyRequest = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(id))
            mPresenter?.getOrderDetail(bodyRequest)
        } else {
            // This is the same query that requestCardInfo sends, but the loading dialog is not
            // shown here.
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
        // A nonzero jumpCustomerId takes precedence over the customer id from the plate lookup
        // result.
        if (jumpCustomerId != 0) {
            val bodyRequest = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(CustomerSettlementInfoDto(jumpCustomerId, orderId)))
            mPresenter?.queryPayScoreInfoByCustomer(bodyRequest)
        } else {
            // carInfoResult starts as null, so the customer id passed here can be null. Gson
            // leaves null fields out of the JSON by default, so the field is then omitted rather
            // than sent as zero.
            val bodyRequest = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(CustomerSettlementInfoDto(carInfoResult?.customerId, orderId)))
            mPresenter?.queryPayScoreInfoByCustomer(bodyRequest)
        }
    }

}
