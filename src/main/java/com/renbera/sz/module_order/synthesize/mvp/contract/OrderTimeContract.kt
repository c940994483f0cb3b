/*
 * Declares the MVP contract for the order screen. Model methods take an okhttp RequestBody that
 * the caller builds and return an RxJava Observable of HttpResult with a typed payload. Presenter
 * methods take the same body and return nothing. View holds the callbacks whose parameter types
 * match the Model result types, pair by pair. Because Presenter calls return nothing, the View
 * callbacks are the only typed path in this contract by which their results can come back. The
 * body is an opaque RequestBody here, so its fields and encoding are set wherever it is built.
 */
package com.renbera.sz.module_order.synthesize.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.ChangeStatusDto
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.CreateServiceDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.CustomerSettlementInfoResultDto
import com.renbera.sz.module_order.bean.CustomerSoureResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.ExtentDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.InsuranceCompanyResultDto
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.RightForStoreUserResultDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * Model, View and Presenter are nested so that implementers refer to them as
 * OrderTimeContract.Model, OrderTimeContract.View and OrderTimeContract.Presenter, which keeps one
 * screen's three sides in one namespace.
 */
interface OrderTimeContract {
    /**
     * HttpResult is the common envelope and its type argument fixes the payload. Lookup lists come
     * as a List, for example List<EmployeeResultDto>, while detail and settlement queries come as
     * a single DTO.
     */
    interface Model : IModel {


        /**
         * 获取工时费用列表
         */
        fun queryPriceAndPercent(@Body body: RequestBody):
                Observable<HttpResult<List<WorkingPercentDto>>>


        /**
         * 获取公共工时项目
         *
         */
        fun getCommonLabourProject(@Body requestBody: RequestBody):
                Observable<HttpResult<List<CommonLabourProjectResultDto>>>

        /**
         * 获取维修类型
         *
         */
        fun getMaintainTypeList(@Body requestBody: RequestBody): Observable<HttpResult<List<Any>>>


        /**
         * 结算信息
         * 
         */
        fun queryPayScoreInfoByCustomer(@Body body: RequestBody): Observable<HttpResult<CustomerSettlementInfoResultDto>>

        /**
         * 未结算列表
         * 
         */
        fun queryUndoOrder(@Body body: RequestBody): Observable<HttpResult<CustomerNoSettlementResultDto>>

        /**
         * 车架号车辆类型排量年代款查询
         * 
         */
        fun queryCarByVin(@Body body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>>

        /**
         * 顾问（包括接待员）
         * 
         */
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

        /**
         * 技师
         * 
         */
        fun queryPortionAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

        /**
         * 配件分类（常用 下拉框）
         * 
         */
        fun queryPartPercent(@Body body: RequestBody): Observable<HttpResult<List<PartsPercentDto>>>

        /**
         * 工单详情查询
         * 
         */
        fun getOrderDetail(@Body body: RequestBody): Observable<HttpResult<OrderDetailData>>

        /**
         * 接车信息（详情）查询
         * 
         */
        fun queryCustomerInfoByCarNo(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>>

        /**
         * 动态查询工单默认权限
         * 
         */
        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>

        /**
         * Its result is typed as FinanceUndoSettleResultDto, the same type that both
         * withdrawOrderSuccess and withdrawOrderFail receive.
         */
        fun withdrawOrder(@Body body: RequestBody): Observable<HttpResult<FinanceUndoSettleResultDto>>

        /**
         * 保险公司列表
         * 
         */
        fun getInsuranceCompanyList(@Body body: RequestBody): Observable<HttpResult<List<InsuranceCompanyResultDto>>>

        /**
         * 流控查询配置
         * 
         */
        fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>
        
        
        /**
         * 新建更新工单
         *
         */
        fun createAndModifyServiceRecord(@Body body: RequestBody): Observable<HttpResult<CreateServiceDto>>


        /**
         * 新建，保养名称
         * 
         */
        fun getStoreExtentList(@Body body: RequestBody): Observable<HttpResult<List<ExtentDto>>>


        /**
         * 改变工单状态
         *
         */
        fun changeServiceStatus(@Body body: RequestBody): Observable<HttpResult<ChangeStatusDto>>

        /**
         * 微信绑定车辆获取绑定二维码,//回调方法 queryWeChatQRCode
         */
        fun queryWeChatQRCode(@Body body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>>

        /**
         * 取消微信关注二维码绑定,//回调方法 cancelFollowWeChat
         */
        fun cancelFollowWeChat(@Body body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>>

        /**
         * 判断车主信息，//回调方法 checkVinExist
         */
        fun checkVinExist(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>


        /* 服务记录校验
        * */
        fun checkServiceRecordStatus(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>


        /**
         * 通知设置查询
         */
        fun queryNotifySetting(@Body body: RequestBody): Observable<HttpResult<GetNotifySettingResultDto>>
        /**
         * 获取客户来源列表
         */
        fun getCustomerSoureList(@Body body: RequestBody): Observable<HttpResult<List<CustomerSoureResultDto>>>

        /**
         * 支付详情查询
         */
        fun queryPayDetail(@Body body: RequestBody): Observable<HttpResult<ServiceRecordSettleDetailResultDto>>



    }

    /**
     * Callbacks come in three shapes. Some pairs have a Fail that receives the HttpResult, so the
     * envelope of a rejected request stays readable. Some pairs have a Fail with no argument. Some
     * are a single callback with no failure counterpart in this interface, such as
     * dynamicQueryRights and checkVinExist.
     */
    interface View : IView {

        /**
         * Receives the same HttpResult<List<WorkingPercentDto>> that Model.queryPriceAndPercent
         * emits. Its partner queryPriceAndPercentFail takes no argument, so no error detail passes
         * through it.
         */
        fun queryPriceAndPercentSuccess(data: HttpResult<List<WorkingPercentDto>>)

        fun queryPriceAndPercentFail()



        fun getCommonLabourProjectSuccess(data: HttpResult<List<CommonLabourProjectResultDto>>)

        /**
         * Unlike queryPriceAndPercentFail, this failure callback gets the whole HttpResult, so its
         * implementer can read what the envelope carries.
         */
        fun getCommonLabourProjectFail(data: HttpResult<List<CommonLabourProjectResultDto>>)

        /**
         * The payload is List<Any>, matching Model.getMaintainTypeList, so implementers must cast
         * or inspect each element. No failure callback is declared for this request.
         */
        fun getMaintainTypeListSuccess(data: HttpResult<List<Any>>)



        /**
         * Although it has no Success suffix, it takes the same type as
         * queryPayScoreInfoByCustomerFail below, and the two form this request's callback pair.
         */
        fun queryPayScoreInfoByCustomer(data: HttpResult<CustomerSettlementInfoResultDto>)

        fun queryPayScoreInfoByCustomerFail(data: HttpResult<CustomerSettlementInfoResultDto>)

        /**
         * The unsettled-order result arrives as one CustomerNoSettlementResultDto rather than a
         * List, matching Model.queryUndoOrder.
         */
        fun queryUndoOrderSuccess(data: HttpResult<CustomerNoSettlementResultDto>)

        fun queryUndoOrderFail()

        fun queryCarByVin(data:HttpResult<VinSearchCarResultDto>)

        fun queryCarByVinFail()

        /**
         * queryAdvisers and queryPortionAdvisers both deliver HttpResult<List<EmployeeResultDto>>.
         * The type alone does not say which list arrived; the callback that fires does.
         */
        fun queryAdvisersSuccess(data:HttpResult<List<EmployeeResultDto>>)

        fun queryAdvisersFailure()

        fun queryPortionAdvisersSuccess(data:HttpResult<List<EmployeeResultDto>>)

        fun queryPortionAdvisersFailure()

        fun queryPartPercentSuccess(data:HttpResult<List<PartsPercentDto>>)

        fun queryPartPercentFail()

        /**
         * getOrderDetailFail, its partner, carries no argument, so no server message reaches the
         * View through it.
         */
        fun getOrderDetailSuccess(data:HttpResult<OrderDetailData>)

        fun getOrderDetailFail()

        fun queryCustomerInfoByCarNoSuccess(data:HttpResult<ReceivingCarOrderInfoResultDto>)

        fun queryCustomerInfoByCarNoFail()

        /**
         * This is the only callback for the rights query; no failure counterpart is declared.
         */
        fun dynamicQueryRights(data:HttpResult<RightForStoreUserResultDto>)

        /**
         * Both withdraw callbacks take HttpResult<FinanceUndoSettleResultDto>, so a failed
         * withdraw still hands the View the envelope.
         */
        fun withdrawOrderSuccess(data:HttpResult<FinanceUndoSettleResultDto>)

        fun withdrawOrderFail(data: HttpResult<FinanceUndoSettleResultDto>)

        /**
         * This is the only callback for the insurance company list; no failure callback is
         * declared.
         */
        fun getInsuranceCompanyList(data: HttpResult<List<InsuranceCompanyResultDto>>)

        /**
         * This pair has the same signatures as the flow-control callbacks in PartsNewContact.View
         * and PartsSearchContact.View, so one handling pattern fits all three contracts.
         */
        fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>)

        fun getFlowControlFail()

        /**
         * Create and modify share one request and one callback pair, and
         * HttpResult<CreateServiceDto> reaches both Success and Fail.
         */
        fun createAndModifyServiceRecordSuccess(data: HttpResult<CreateServiceDto>)

        fun createAndModifyServiceRecordFail(data: HttpResult<CreateServiceDto>)

        fun getStoreExtentListSuccess(data: HttpResult<List<ExtentDto>>)

        fun getStoreExtentListFail()

        /**
         * Both callbacks get HttpResult<ChangeStatusDto>, so the View can read the envelope of a
         * rejected status change.
         */
        fun changeServiceStatusSuccess(data: HttpResult<ChangeStatusDto>)

        fun changeServiceStatusFail(data: HttpResult<ChangeStatusDto>)

        /**
         * queryWeChatQRCode, cancelFollowWeChat and checkVinExist each have a single callback,
         * named like the request, with no failure counterpart.
         */
        fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>)

        fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>)

        fun checkVinExist(data: HttpResult<List<VipCustomerResultDto>>)

        /**
         * Service-record checking delivers List<EmployeeResultDto>, the same payload type as the
         * adviser queries, on both success and failure.
         */
        fun checkServiceRecordStatusSuccess(data: HttpResult<List<EmployeeResultDto>>)

        fun checkServiceRecordStatusFailure(data: HttpResult<List<EmployeeResultDto>>)

        fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>)

        fun queryNotifySettingFail(data: HttpResult<GetNotifySettingResultDto>)

        fun getCustomerSoureListSuccess(data: HttpResult<List<CustomerSoureResultDto>>)

        fun getCustomerSoureListFailure()

        /**
         * This is the single callback for the payment detail query, with no failure counterpart.
         */
        fun queryPayDetail(data: HttpResult<ServiceRecordSettleDetailResultDto>)
    }

    /**
     * The Presenter is bound to OrderTimeContract.View through IPresenter's type argument. It
     * repeats every Model method name with a RequestBody parameter and a Unit return.
     */
    interface Presenter :IPresenter<OrderTimeContract.View> {

        /**
         * 获取工时费用列表
         */
        fun queryPriceAndPercent(@Body body: RequestBody)


        /**
         * 获取公共工时项目
         *
         */
        fun getCommonLabourProject( @Body requestBody: RequestBody)

        /**
         * 获取维修类型
         *
         */
        fun getMaintainTypeList(@Body requestBody: RequestBody)


        /**
         * 结算信息
         * 
         */
        fun queryPayScoreInfoByCustomer(@Body body: RequestBody)

        /**
         * 未结算列表
         * 
         */
        fun queryUndoOrder(@Body body: RequestBody)

        /**
         * 车架号车辆类型排量年代款查询
         * 
         */
        fun queryCarByVin(@Body body: RequestBody)

        /**
         * 顾问（包括接待员）
         * 
         */
        fun queryAdvisers(@Body body: RequestBody)

        /**
         * 技师
         * 
         */
        fun queryPortionAdvisers(@Body body: RequestBody)

        /**
         * 配件分类（常用 下拉框）
         * 
         */
        fun queryPartPercent(@Body body: RequestBody)

        /**
         * 工单详情查询
         * 
         */
        fun getOrderDetail(@Body body: RequestBody)

        /**
         * 接车信息（详情）查询
         * 
         */
        fun queryCustomerInfoByCarNo(@Body body: RequestBody)

        /**
         * 动态查询工单默认权限
         * 
         */
        fun dynamicQueryRights(@Body body: RequestBody)

        fun withdrawOrder(@Body body: RequestBody)

        /**
         * 保险公司列表
         * 
         */
        fun getInsuranceCompanyList(@Body body: RequestBody)

        /**
         * 流控查询配置
         * 
         */
        fun getFlowControl(@Body body: RequestBody)

        /**
         * 新建更新工单
         * 
         */
        fun createAndModifyServiceRecord(@Body body: RequestBody)

        /**
         * 新建，保养名称
         *
         */
        fun getStoreExtentList(@Body body: RequestBody)

        /**
         * 改变工单状态
         *
         */
        fun changeServiceStatus(@Body body: RequestBody)

        /**
         * queryWeChatQRCode and the three methods after it keep the Model's names and RequestBody
         * parameter, and the Model declarations carry their descriptions.
         */
        fun queryWeChatQRCode(@Body body: RequestBody)

        fun cancelFollowWeChat(@Body body: RequestBody)

        fun checkVinExist(@Body body: RequestBody)

        fun checkServiceRecordStatus(@Body body: RequestBody)

        /**
         *  通知设置查询
         */
        fun queryNotifySetting(@Body body: RequestBody)
        /**
         *  获取客户来源列表
         */
        fun getCustomerSoureList(@Body body: RequestBody)
        /**
         *  支付详情查询
         */
        fun queryPayDetail(@Body body: RequestBody)
    }
}
