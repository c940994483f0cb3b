/*
 * Combines two call sets for the PickOrder detail screen. It repeats every PickOrderContract
 * operation under the same names and types, and adds queryPickDetail plus the two queries from
 * OutCheckContract. The three nested interfaces stay parallel by name, so a presenter call, the
 * model Observable it uses and the view callback that receives its HttpResult all share one method
 * name. These interfaces do not inherit from the other contracts, so changing a shared operation's
 * signature here leaves the other contracts as they are.
 */
package com.renbera.sz.module_order.pick.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.CarPartsPstionResultDto
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.InCarObjResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface PickOrderDetailContract {
    interface View : IView {
        /**
         * Delivers the single-order result for the detail view. It is the only operation here with
         * no counterpart in PickOrderContract or OutCheckContract.
         */
        fun queryPickDetail(data: HttpResult<ReceivingCarOrderSingleResultDto>)
        /**
         * Has the same name and result type as in OutCheckContract.View, so one class can
         * implement both View interfaces with a single method for each query.
         */
        fun queryOutCheckParts(data: HttpResult<List<CarPartsPstionResultDto>>)
        fun queryOutCheckValue(data: HttpResult<List<CarPartsPstionResultDto>>)
        fun queryWithCarObjs(data: HttpResult<List<InCarObjResultDto>>)
        fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>)
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)
        fun createOrModifyPickOrder(data: HttpResult<CreateReceivingCarOrderResultDto>)
        fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>)
        /**
         * Has no Model or Presenter counterpart and shares queryCarByVin's result type, so the
         * presenter implementation chooses which of the two a response goes to.
         */
        fun queryCarByVinFail(data: HttpResult<VinSearchCarResultDto>)
        fun checkVinExist(data: HttpResult<List<VipCustomerResultDto>>)
        fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>)
        fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>)
        fun queryFlowControl(data: HttpResult<List<FlowControlDto>>)
        fun queryPickPeople(data: HttpResult<List<EmployeeResultDto>>)
    }

    interface Model : IModel {
        /**
         * In the shown PickOrderDetailModel this is served by the service's queryPickOrderDetail,
         * not by a same-named method.
         */
        fun queryPickDetail(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderSingleResultDto>>
        fun queryOutCheckParts(@Body body: RequestBody): Observable<HttpResult<List<CarPartsPstionResultDto>>>
        fun queryOutCheckValue(@Body body: RequestBody): Observable<HttpResult<List<CarPartsPstionResultDto>>>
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
     * Takes only request bodies and returns nothing; each result comes back through the View
     * method of the same name.
     */
    interface Presenter : IPresenter<View> {
        fun queryPickDetail(@Body body: RequestBody)
        fun queryOutCheckParts(@Body body: RequestBody)
        fun queryOutCheckValue(@Body body: RequestBody)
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
