package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dinuscxj.progressbar.CircleProgressBar
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CheckServiceRecordStatusDto
import com.renbera.sz.module_order.bean.CreateServiceDto
import com.renbera.sz.module_order.bean.CustomerSettlementInfoDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.OrderDetailDto
import com.renbera.sz.module_order.bean.OrderReceivingCarOrderInfoDto
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import com.renbera.sz.module_order.synthesize.mvp.presenter.OrderTimePresenter
import java.util.ArrayList
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {

    var isPayEnable = 0
    var orderId = 0
    var dialog:LoadingDialog? = null
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    lateinit var footerTotalLayout: LinearLayout
    /**
     * Only the first element is read by getDispatchingValue, so list order matters.
     */
    val sourceList: MutableList<OrderBean> = ArrayList()
    lateinit var headLayout: LinearLayout
    lateinit var popupWindow: PopupWindowDialog
    lateinit var serviceId: String
    lateinit var serviceCode: CreateServiceDto
    var serviceStatusId = 0
    var moreArrow: ImageView? = null
    var moreView: TextView? = null
    lateinit var headerInsuranceLayout: LinearLayout
    var isInsurance = false
    //是否盘点中 -- 是  否
    var isInventory = false
    private var weChatDialog: WeChatDialog? = null
    var weChatCusId = 0
    var isPhoto = false
    var isSubject = false
    private var volProgress: CircleProgressBar? = null
    private var footerQaName: TextView? = null
    private var footerSaleName: TextView? = null
    private var footerRemark: EditText? = null
    private var footerOtherItemReport: EditText? = null
    private var footerOtherItemAdvice: EditText? = null
    private var footerOtherRemarkSize: TextView? = null
    private var footerOtherRemarkSizeLabel: TextView? = null
    private var footerOtherReportSize: TextView? = null
    private var footerOtherReportSizeLabel: TextView? = null
    private var footerOtherAdviceSizeLabel: TextView? = null
    private var isDispatching = false
    private var jumpCustomerId = 0
    private var pickOrderId = 0
    private var mCarNo: String? = null
    private var photoListAdapter: PhotoListAdapter? = null
    var projectDeleteIds: MutableList<Int> = ArrayList()
    var mealDeleteIds: MutableList<Int> = ArrayList()
    private var groupList: ArrayList<EmployeeResultDto> = ArrayList()
    private var photoList: MutableList<ReceivingCarList> = ArrayList()
    private var photoDeleteList: MutableList<ReceivingCarList> = ArrayList()


    override fun createPresenter(): OrderTimeContract.Presenter? {
        return OrderTimePresenter()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_order_time
    }

    /**
     * Sends four requests, one after another, without waiting on any of them. Only the store
     * request shows the loading dialog, and nothing is shown while dialog is null.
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
        dialog?.show()
        val request = BaseRequest()
        // FormBody.create resolves to RequestBody.create, so the body is the JSON text with a JSON
        // content type, not form-encoded fields.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.getStoreExtentList(body)
    }

    /**
     * 检查工单施工状态
     */
    private fun checkServiceRecordStatus() {
        // Throws if serviceId was never assigned (lateinit) or does not parse as an integer, so it
        // must hold a numeric id before this is called.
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
     * True only when dispatching is on, sourceList has at least one item, and its first item has
     * itemType 0 with a non-empty titleContent. Every other case, including an empty list, returns
     * false.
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
        // The list carries a single entry, 1, as the flow-control filter.
        val dto = FlowControlRequestDto(mutableListOf(1))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.getFlowControl(body)
    }


    private fun initRequest() {
        // An orderId of 0 means there is no existing order, so customer info is looked up by car
        // number, customer and pick order instead of loading order details.
        if(orderId!=0){
            val dto = OrderDetailDto(orderId)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.getOrderDetail(body)
        }else{
            val dto = OrderReceivingCarOrderInfoDto(carNo = mCarNo,customerId = jumpCustomerId,pickOrderId = pickOrderId)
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
        dialog?.show()
        // carNo and cusId come from the arguments, but pickOrderId is always the field value, so
        // it must be set before this call.
        val dto = OrderReceivingCarOrderInfoDto(carNo = carNo,customerId = cusId,pickOrderId = pickOrderId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryCustomerInfoByCarNo(body)
    }

    /**
     * 获取客户积分信息
     */
    private fun initScoreInfo() {
        // A jumpCustomerId of 0 means no customer was passed in, so the id is taken from
        // carInfoResult. That id is null until the car info result has been stored.
        if(jumpCustomerId==0){
            val info = CustomerSettlementInfoDto(customerId =carInfoResult?.customerId,orderId = orderId)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(info))
            mPresenter?.queryPayScoreInfoByCustomer(body)
        }else{
            val info = CustomerSettlementInfoDto(customerId =jumpCustomerId,orderId = orderId)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(info))
            mPresenter?.queryPayScoreInfoByCustomer(body)
        }
    }


}
