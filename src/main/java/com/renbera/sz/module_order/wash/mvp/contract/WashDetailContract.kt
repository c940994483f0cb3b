/*
 * Declares the contract for a wash-order detail screen, using the same three layers. Presenter
 * methods take a RequestBody, Model methods return an RxJava Observable of an HttpResult, and the
 * View gets that HttpResult through a callback of matching type. It repeats every WashContract
 * operation with identical signatures. It adds three more: loading a wash order detail, loading a
 * pay detail and withdrawing an order, for seventeen operations in all. Six of these split into
 * success and failure callbacks, so the View has twenty-three. The two contracts share no
 * supertype, so a signature change in one is not carried over to the other.
 */
package com.renbera.sz.module_order.wash.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.CreateWashCarOrderResultDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceResultDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreExtentResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface WashDetailContract {

    /**
     * Callback parameters mirror the element types of the Model observables one to one. Failure
     * callbacks take the same wrapper type as their success partners.
     */
    interface View : IView {
        fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>)

        fun getFlowControlFail(data: HttpResult<List<FlowControlDto>>)

        fun getWashProjectInfo(data: HttpResult<List<LabouPrprojectResultDto>>)

        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)

        fun queryPickPeople(data: HttpResult<List<EmployeeResultDto>>)

        fun getWashVipCombo(data: HttpResult<List<VipPackageResultDto>>)

        fun createWashSuccess(data: HttpResult<CreateWashCarOrderResultDto>)

        fun createWashFailure(data: HttpResult<CreateWashCarOrderResultDto>)

        fun queryUndoOrder(data: HttpResult<CustomerNoSettlementResultDto>)

        fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>)

        fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>)

        /**
         * Pairs with queryWashDetailFailure. Both take WashCarOrderSingleResultDto, a single
         * record rather than a list.
         */
        fun queryWashDetail(data: HttpResult<WashCarOrderSingleResultDto>)

        fun queryWashDetailFailure(data: HttpResult<WashCarOrderSingleResultDto>)

        fun modifyWorkOrderStatus(data: HttpResult<Any>)

        fun getExtendControlSuccess(data: HttpResult<List<StoreExtentResultDto>>)

        fun getExtendControlFail(data: HttpResult<List<StoreExtentResultDto>>)

        fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>)

        fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>)

        fun queryProjectDiscount(data: HttpResult<List<ServiceLabourProjectPriceResultDto>>)

        fun queryProjectDiscountFail(data: HttpResult<List<ServiceLabourProjectPriceResultDto>>)

        /**
         * queryPayDetail has a single callback, so unlike withdrawOrder there is no separate
         * failure callback for it at the View level.
         */
        fun queryPayDetail(data: HttpResult<ServiceRecordSettleDetailResultDto>)

        /**
         * withdrawOrderSuccess and withdrawOrderFail both take FinanceUndoSettleResultDto,
         * matching the Observable that Model.withdrawOrder returns.
         */
        fun withdrawOrderSuccess(data: HttpResult<FinanceUndoSettleResultDto>)

        fun withdrawOrderFail(data: HttpResult<FinanceUndoSettleResultDto>)
    }

    /**
     * Bound through IPresenter to this contract's View rather than WashContract.View. A class
     * implementing WashContract.Presenter therefore does not satisfy this interface without
     * change.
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

        /**
         * Results for this request come back through queryWashDetail or queryWashDetailFailure.
         */
        fun queryWashDetail(@Body body: RequestBody)

        fun modifyWorkOrderStatus(@Body body: RequestBody)

        fun getExtendControl(@Body body: RequestBody)

        fun queryWeChatQRCode(@Body body: RequestBody)

        fun cancelFollowWeChat(@Body body: RequestBody)

        fun queryProjectDiscount(@Body body: RequestBody)

        fun queryPayDetail(@Body body: RequestBody)

        /**
         * withdrawOrder and queryPayDetail, together with queryWashDetail, exist only in this
         * contract and not in WashContract.
         */
        fun withdrawOrder(@Body body: RequestBody)

    }

    /**
     * As in WashContract, each method returns an Observable whose element type equals the
     * parameter of the matching View callback. Adding an operation here requires a Presenter
     * method and View callbacks as well.
     */
    interface Model : IModel {
        fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>

        fun getWashProjectInfo(@Body body: RequestBody): Observable<HttpResult<List<LabouPrprojectResultDto>>>

        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

        fun queryPickPeople(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

        fun getWashVipCombo(@Body body: RequestBody): Observable<HttpResult<List<VipPackageResultDto>>>

        fun createWash(@Body body: RequestBody): Observable<HttpResult<CreateWashCarOrderResultDto>>

        fun queryUndoOrder(@Body body: RequestBody): Observable<HttpResult<CustomerNoSettlementResultDto>>

        fun queryNotifySetting(@Body body: RequestBody): Observable<HttpResult<GetNotifySettingResultDto>>

        fun queryCustomerInfoByCarNo(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>>

        fun queryWashDetail(@Body body: RequestBody): Observable<HttpResult<WashCarOrderSingleResultDto>>

        fun modifyWorkOrderStatus(@Body body: RequestBody): Observable<HttpResult<Any>>

        fun getExtendControl(@Body body: RequestBody): Observable<HttpResult<List<StoreExtentResultDto>>>


        fun queryWeChatQRCode(@Body body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>>

        fun cancelFollowWeChat(@Body body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>>

        fun queryProjectDiscount(@Body body: RequestBody): Observable<HttpResult<List<ServiceLabourProjectPriceResultDto>>>


        fun queryPayDetail(@Body body: RequestBody): Observable<HttpResult<ServiceRecordSettleDetailResultDto>>

        /**
         * Last of the seventeen Model methods. Its Observable emits
         * HttpResult<FinanceUndoSettleResultDto>, the type both withdraw callbacks accept.
         */
        fun withdrawOrder(@Body body: RequestBody): Observable<HttpResult<FinanceUndoSettleResultDto>>
    }
}
