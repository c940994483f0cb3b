/*
 * Declares the View, Presenter and Model interfaces for one order screen that reads and changes
 * service records, customers, advisers, settlements, vehicle lookups and store WeChat data. Calls
 * run in layers: the screen hands a ready RequestBody to a Presenter method, the Model method of
 * the same name turns that body into an RxJava Observable of HttpResult, and the View declares
 * callbacks that take the same HttpResult type. The interfaces hold no state and fix no order of
 * calls. Some requests have separate success and failure callbacks, while others have only one
 * callback and no dedicated failure method.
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
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface RapidOrderTimeContract {

    /**
     * Callbacks are named after the Presenter request they answer; most pair a Success method that
     * receives the HttpResult with a Fail or Failure method.
     */
    interface View : IView{
        /**
         * Single callback for the pay-score query with no failure counterpart, so the implementer
         * learns the outcome only from what arrives in the HttpResult.
         */
        fun queryPayScoreInfoByCustomer(res: HttpResult<CustomerSettlementInfoResultDto>)
        /**
         * 查询业务顾问列表成功
         * */
        fun queryAdvisersSuccess(res: HttpResult<List<EmployeeResultDto>>)

        /**
         * 查询业务顾问列表失败
         * */
        fun queryAdvisersFailure()

        /// 查询服务详情接口
        /// 查询单个订单的服务详情订单
        fun getOrderDetailSuccess(it: HttpResult<OrderDetailData>)
        /**
         * Parameterless failure callback: the implementer gets no reply or error detail, only the
         * fact that the order detail request did not succeed.
         */
        fun getOrderDetailFail()



        fun getCustomerSoureListSuccess(res: HttpResult<List<CustomerSoureResultDto>>)
        fun getCustomerSoureListFailure()

        fun withdrawOrderSuccess(it: HttpResult<FinanceUndoSettleResultDto>)
        /**
         * Unlike the parameterless failure callbacks, withdraw failure receives the same
         * HttpResult type as success, so the server's reply can still be read when the withdrawal
         * fails.
         */
        fun withdrawOrderFail(it: HttpResult<FinanceUndoSettleResultDto>)

        fun createAndModifyServiceRecordSuccess(it: HttpResult<CreateServiceDto>)
        /**
         * Failure also carries the HttpResult of CreateServiceDto, so a failed create or modify
         * keeps whatever the reply contains.
         */
        fun createAndModifyServiceRecordFail(it: HttpResult<CreateServiceDto>)

        /**
         * Uses the same EmployeeResultDto list as queryAdvisersSuccess, but arrives through its
         * own callback, so the implementer knows which of the two adviser requests answered.
         */
        fun queryPortionAdvisersSuccess(res: HttpResult<List<EmployeeResultDto>>)

        fun queryPortionAdvisersFailure()

        /**
         * List elements are typed Any, so the implementer must check or cast each one before use;
         * no failure callback is declared for this request.
         */
        fun getMaintainTypeListSuccess(it: HttpResult<List<Any>>)

        /**
         * 查询车牌号
         * */
        fun queryCarByVin(res: HttpResult<VinSearchCarResultDto>)

        /**
         * 获取客户订单信息
         * */
        fun queryCustomerInfoByCarNoSuccess(res: HttpResult<ReceivingCarOrderInfoResultDto>)

        fun queryCustomerInfoByCarNoFail()

        /**
         * Failure counterpart of queryCarByVin, whose success callback carries no Success suffix.
         */
        fun queryCarByVinFail()

        fun getFlowControlFail()

        /**
         * The flow-control result is a list of FlowControlDto, while its failure callback above
         * gets no data at all.
         */
        fun getFlowControlSuccess(flowControlDtoHttpResult: HttpResult<List<FlowControlDto>>)

        /**
         * Takes no argument, while the success callback below receives the ChangeStatusDto reply.
         */
        fun changeServiceStatusFail()

        fun changeServiceStatusSuccess(it: HttpResult<ChangeStatusDto>)

        /**
         * Failure receives the same list-typed HttpResult as success, so any data or message in a
         * failed reply stays available.
         */
        fun getCommonLabourProjectFail(it: HttpResult<List<CommonLabourProjectResultDto>>)

        fun getCommonLabourProjectSuccess(it: HttpResult<List<CommonLabourProjectResultDto>>)

        /**
         * 车牌号是否已存在
         * */
        fun checkVinExist(res: HttpResult<List<VipCustomerResultDto>>)
        /**
         * 查询结算详情
         * */
        fun queryPayDetail(res: HttpResult<ServiceRecordSettleDetailResultDto>)
        /**
         * 查询职员各项目信息
         * */
        fun queryPriceAndPercentSuccess(res: HttpResult<List<WorkingPercentDto>>)
        fun queryPriceAndPercentFail()
        /**
         * 获取门店微信关注情况
         * */
        fun getStoreExtentListSuccess(res: HttpResult<List<ExtentDto>>)
        fun getStoreExtentListFail()
        /**
         * 查询获取门店配件成本占比
         * */
        fun queryPartPercentSuccess(res: HttpResult<List<PartsPercentDto>>)
        fun queryPartPercentFail()
        /**
         * 查询门店消息默认推送情况
         * */
        fun queryNotifySetting(res: HttpResult<GetNotifySettingResultDto>)
        /**
         * 取消微信公众号关注
         * */
        fun cancelFollowWeChat(res: HttpResult<StoreQrcodeFocusResultDto>)
        /**
         * 查询微信二维码
         * */
        fun queryWeChatQRCode(res: HttpResult<GetStoreQrcodeDtoResultDto>)

        /**
         * 查询客户未结算费用表
         * */
        fun queryUndoOrderSuccess(res: HttpResult<CustomerNoSettlementResultDto>)
        /**
         * Parameterless like the other query failures, so an unsettled-fee query that fails tells
         * the View nothing beyond the fact itself.
         */
        fun queryUndoOrderFail()

    }


    /**
     * Presenter methods return nothing; results can reach the screen only through the View this
     * Presenter is typed to by IPresenter<View>.
     */
    interface Presenter : IPresenter<View>{
        fun queryPayScoreInfoByCustomer(@Body body: RequestBody)
        /**
         * 获取业务顾问列表
         *
         * @param body {"orgCode":"123456","jobs":"17,18"}
         */
        fun queryAdvisers(@Body body: RequestBody)

        /// 查询服务详情接口
        /// 查询单个订单的服务详情订单
        fun getOrderDetail(@Body body: RequestBody)
        fun getCustomerSoureList(@Body body: RequestBody)
        fun withdrawOrder(@Body body: RequestBody)
        fun createAndModifyServiceRecord(@Body body: RequestBody)
        fun queryPortionAdvisers(@Body body: RequestBody)
        fun getMaintainTypeList(@Body requestBody: RequestBody)
        /**
         * 利用vin码查询车辆信息
         * @param body
         * */
        fun queryCarByVin(@Body body: RequestBody)
        /**
         * 根据车牌号获取客户订单信息
         * @param body
         * */
        fun queryCustomerInfoByCarNo(@Body body: RequestBody)
        /**
         * 获取进度
         * */
        fun getFlowControl(@Body body: RequestBody)
        /**
         * 更改操作状态
         * */
        fun changeServiceStatus(@Body body: RequestBody)
        /**
         * 获取常用工时列表
         * */
        fun getCommonLabourProject(@Body requestBody: RequestBody)
        /**
         * 验证车牌号是否存在
         * */
        fun checkVinExist( @Body body: RequestBody)
        /**
         * 查询挂单结算详情
         * */
        fun queryPayDetail( @Body body: RequestBody)
        /**
         * 查询职员各项目系数
         * */
        fun queryPriceAndPercent( @Body body: RequestBody)
        /**
         * 获取门店微信二维码
         * */
        fun getStoreExtentList( @Body body: RequestBody)
        /**
         * 获取门店配件系数
         * */
        fun queryPartPercent( @Body body: RequestBody)
        /**
         * 查询消息默认推送设置
         * */
        fun queryNotifySetting( @Body body: RequestBody)
        /**
         * 取消关注
         * */
        fun cancelFollowWeChat( @Body body: RequestBody)
        /**
         * 获取已关注二维码
         * */
        fun queryWeChatQRCode( @Body body: RequestBody)

        /**
         * Its View counterparts are queryUndoOrderSuccess and queryUndoOrderFail.
         */
        fun queryUndoOrder( @Body body: RequestBody)
    }


    /**
     * Each Model method has the same name and RequestBody parameter as a Presenter method and
     * returns an Observable of the HttpResult type the matching View callback receives.
     */
    interface Model : IModel{
        fun queryPayScoreInfoByCustomer(@Body body: RequestBody) :Observable<HttpResult<CustomerSettlementInfoResultDto>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun getOrderDetail(@Body body: RequestBody) :Observable<HttpResult<OrderDetailData>>
        fun getCustomerSoureList(@Body body: RequestBody):Observable<HttpResult<List<CustomerSoureResultDto>>>
        fun withdrawOrder(@Body body: RequestBody):Observable<HttpResult<FinanceUndoSettleResultDto>>
        fun createAndModifyServiceRecord(@Body body: RequestBody):Observable<HttpResult<CreateServiceDto>>
        fun queryPortionAdvisers(@Body body: RequestBody):Observable<HttpResult<List<EmployeeResultDto>>>
        fun getMaintainTypeList(@Body requestBody: RequestBody): Observable<HttpResult<List<Any>>>

        fun queryCarByVin(@Body body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>>
        fun queryCustomerInfoByCarNo(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>>

        fun getFlowControl( @Body body: RequestBody) : Observable<HttpResult<List<FlowControlDto>>>
        fun changeServiceStatus( @Body body: RequestBody):Observable<HttpResult<ChangeStatusDto>>
        fun getCommonLabourProject(@Body requestBody: RequestBody): Observable<HttpResult<List<CommonLabourProjectResultDto>>>

        fun checkVinExist(@Body body: RequestBody):Observable<HttpResult<List<VipCustomerResultDto>>>

        fun queryPayDetail(@Body body: RequestBody): Observable<HttpResult<ServiceRecordSettleDetailResultDto>>
        fun queryPriceAndPercent( @Body body: RequestBody): Observable<HttpResult<List<WorkingPercentDto>>>
        fun getStoreExtentList( @Body body: RequestBody): Observable<HttpResult<List<ExtentDto>>>
        fun queryPartPercent( @Body body: RequestBody): Observable<HttpResult<List<PartsPercentDto>>>
        fun queryNotifySetting( @Body body: RequestBody): Observable<HttpResult<GetNotifySettingResultDto>>
        fun cancelFollowWeChat( @Body body: RequestBody):Observable<HttpResult<StoreQrcodeFocusResultDto>>
        fun queryWeChatQRCode(  @Body body: RequestBody):Observable<HttpResult<GetStoreQrcodeDtoResultDto>>

        fun queryUndoOrder(  @Body body: RequestBody):Observable<HttpResult<CustomerNoSettlementResultDto>>
    }
}
