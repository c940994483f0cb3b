/*
 * Declares the three-layer contract for a wash-order screen. A Presenter method takes a request
 * body. The Model method with the same name and parameter turns that body into an RxJava
 * Observable of an HttpResult. The View receives that HttpResult through a callback of matching
 * type. Fourteen operations exist. Four of them (flow control, create wash, extend control and
 * project discount) report through separate success and failure callbacks, which gives the View
 * eighteen callbacks. No state is held here, and call order is left to the implementations.
 */
package com.renbera.sz.module_order.wash.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.CreateWashCarOrderResultDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceResultDto
import com.renbera.sz.module_order.bean.StoreExtentResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface WashContract {

    /**
     * Each callback takes the whole HttpResult wrapper, of the same type the matching Model method
     * emits, so a result can be handed over without unwrapping its payload.
     */
    interface View : IView {

        fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>)

        /**
         * The failure callback takes the same HttpResult type as its success partner, so both
         * sides of the split are typed to carry the same wrapper.
         */
        fun getFlowControlFail(data: HttpResult<List<FlowControlDto>>)

        fun getWashProjectInfo(data: HttpResult<List<LabouPrprojectResultDto>>)

        /**
         * queryAdvisers and queryPickPeople share the EmployeeResultDto list type; only the
         * callback name tells the two results apart.
         */
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)

        fun queryPickPeople(data: HttpResult<List<EmployeeResultDto>>)

        fun getWashVipCombo(data: HttpResult<List<VipPackageResultDto>>)

        fun createWashSuccess(data: HttpResult<CreateWashCarOrderResultDto>)

        fun createWashFailure(data: HttpResult<CreateWashCarOrderResultDto>)

        fun queryUndoOrder(data: HttpResult<CustomerNoSettlementResultDto>)

        fun queryNotifySetting(data:HttpResult<GetNotifySettingResultDto>)

        fun queryCustomerInfoByCarNo(data:HttpResult<ReceivingCarOrderInfoResultDto>)

        /**
         * The payload is typed Any, so this callback gets no typed result data and any use of its
         * contents needs a cast.
         */
        fun modifyWorkOrderStatus(data:HttpResult<Any>)

        fun getExtendControlSuccess(data: HttpResult<List<StoreExtentResultDto>>)

        fun getExtendControlFail(data: HttpResult<List<StoreExtentResultDto>>)

        fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>)

        fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>)

        fun queryProjectDiscount(data:HttpResult<List<ServiceLabourProjectPriceResultDto>>)

        fun queryProjectDiscountFail(data:HttpResult<List<ServiceLabourProjectPriceResultDto>>)
    }

    /**
     * Bound to this contract's View through the IPresenter type parameter; each method takes a
     * ready-built RequestBody, and filling its contents is left to the caller.
     */
    interface Presenter : IPresenter<View> {
        fun getFlowControl(@Body body: RequestBody)

        fun getWashProjectInfo(@Body body: RequestBody)

        fun queryAdvisers(@Body body: RequestBody)

        fun queryPickPeople(@Body body: RequestBody)

        fun getWashVipCombo(@Body body: RequestBody)

        fun createWash(@Body body: RequestBody)

        fun queryUndoOrder(@Body body: RequestBody)

        fun queryNotifySetting(@Body body: RequestBody)

        fun queryCustomerInfoByCarNo(@Body body: RequestBody)

        fun modifyWorkOrderStatus(@Body body: RequestBody)

        fun getExtendControl(@Body body: RequestBody)

        fun queryWeChatQRCode(@Body body: RequestBody)

        fun cancelFollowWeChat(@Body body: RequestBody)

        fun queryProjectDiscount(@Body body: RequestBody)

    }

    /**
     * Each method returns an Observable instead of a value, so results come to whoever subscribes.
     * The element type of each Observable equals the parameter type of the matching View callback.
     * For createWash, that is both createWashSuccess and createWashFailure.
     */
    interface Model : IModel {
        fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>

        fun getWashProjectInfo(@Body body: RequestBody): Observable<HttpResult<List<LabouPrprojectResultDto>>>

        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

        fun queryPickPeople(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

        fun getWashVipCombo(@Body body: RequestBody): Observable<HttpResult<List<VipPackageResultDto>>>

        fun createWash(@Body body: RequestBody): Observable<HttpResult<CreateWashCarOrderResultDto>>

        fun queryUndoOrder(@Body body: RequestBody):Observable<HttpResult<CustomerNoSettlementResultDto>>

        fun queryNotifySetting(@Body body: RequestBody):Observable<HttpResult<GetNotifySettingResultDto>>

        fun queryCustomerInfoByCarNo(@Body body: RequestBody):Observable<HttpResult<ReceivingCarOrderInfoResultDto>>

        fun modifyWorkOrderStatus(@Body body: RequestBody):Observable<HttpResult<Any>>

        fun getExtendControl(@Body body: RequestBody):Observable<HttpResult<List<StoreExtentResultDto>>>

        fun queryWeChatQRCode(@Body body: RequestBody):Observable<HttpResult<GetStoreQrcodeDtoResultDto>>

        fun cancelFollowWeChat(@Body body: RequestBody):Observable<HttpResult<StoreQrcodeFocusResultDto>>

        /**
         * Adding an operation means adding a Model method, a Presenter method and one or two View
         * callbacks together, keeping the three lists aligned.
         */
        fun queryProjectDiscount(@Body body: RequestBody):Observable<HttpResult<List<ServiceLabourProjectPriceResultDto>>>
    }
}
