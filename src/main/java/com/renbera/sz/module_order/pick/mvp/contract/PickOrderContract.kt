/*
 * Defines the PickOrder screen's MVP contract as three parallel interfaces matched by method name.
 * A Presenter method takes a RequestBody built by the caller. The Model method with that name
 * returns an Observable of HttpResult, and the View method with that name receives the HttpResult
 * whose element type matches the Model's. Nothing here fixes the order of calls or the threading;
 * the implementing classes decide both.
 */
package com.renbera.sz.module_order.pick.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.InCarObjResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface PickOrderContract {
    interface View : IView {
        fun queryWithCarObjs(data: HttpResult<List<InCarObjResultDto>>)
        fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>)
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)
        fun createOrModifyPickOrder(data: HttpResult<CreateReceivingCarOrderResultDto>)
        fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>)
        /**
         * Has no Model or Presenter counterpart and takes the same type as queryCarByVin, so the
         * presenter implementation, not this contract, decides which of the two a given response
         * reaches.
         */
        fun queryCarByVinFail(data: HttpResult<VinSearchCarResultDto>)
        fun checkVinExist(data: HttpResult<List<VipCustomerResultDto>>)
        fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>)
        fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>)
        fun queryFlowControl(data: HttpResult<List<FlowControlDto>>)
        /**
         * Receives the same List<EmployeeResultDto> type as queryAdvisers, and the shown
         * PickOrderModel serves both from one service call.
         */
        fun queryPickPeople(data: HttpResult<List<EmployeeResultDto>>)
    }

    /**
     * Each method returns an Observable rather than a finished result, so an implementation can
     * hand it back unsubscribed and leave scheduling and subscription to the caller.
     */
    interface Model : IModel {
        fun queryWithCarObjs(@Body body: RequestBody): Observable<HttpResult<List<InCarObjResultDto>>>
        fun queryCustomerInfoByCarNo(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun createOrModifyPickOrder(@Body body: RequestBody): Observable<HttpResult<CreateReceivingCarOrderResultDto>>
        fun queryCarByVin(@Body body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>>
        fun checkVinExist(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>
        fun cancelFollowWeChat(@Body body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>>
        fun queryWeChatQRCode(@Body body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>>
        fun queryFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>
        fun queryPickPeople(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
    }

    /**
     * These methods return Unit, so results reach the screen only through the View callbacks of
     * the same name, not through return values.
     */
    interface Presenter : IPresenter<View> {
        fun queryWithCarObjs(@Body body: RequestBody)
        fun queryCustomerInfoByCarNo(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
        fun createOrModifyPickOrder(@Body body: RequestBody)
        fun queryCarByVin(@Body body: RequestBody)
        fun checkVinExist(@Body body: RequestBody)
        fun cancelFollowWeChat(@Body body: RequestBody)
        fun queryWeChatQRCode(@Body body: RequestBody)
        fun queryFlowControl(@Body body: RequestBody)
        fun queryPickPeople(@Body body: RequestBody)
    }
}
