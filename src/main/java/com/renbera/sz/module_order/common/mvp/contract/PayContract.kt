/*
 * Contract for the payment flow's requests, from customer and coupon lookups to fetching a pay
 * result or QR code. Every Model method maps a RequestBody to an Observable of HttpResult of some
 * DTO. The Presenter method with the same name takes the same body and returns nothing, so each
 * reply has to reach the screen through a View callback. These callbacks are named after the
 * request, sometimes with a Success or Fail suffix.
 */
package com.renbera.sz.module_order.common.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.CommissionResultDto
import com.renbera.sz.module_order.bean.CustomerSettlementInfoResultDto
import com.renbera.sz.module_order.bean.DownPaymentTicketResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FinanceSettleSendMessageResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderProjectResultDto
import com.renbera.sz.module_order.bean.PayQrCodeResultDto
import com.renbera.sz.module_order.bean.PaymentTypeResultDto
import com.renbera.sz.module_order.bean.RightForStoreUserResultDto
import com.renbera.sz.module_order.bean.SettlementServicerRecordResult
import com.renbera.sz.module_order.bean.UserCouponResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface PayContract {
    /**
     * Every callback that takes data gets the full HttpResult wrapper. Only getFlowControl,
     * getPayResultOrQRCode and queryPayComboInfo have a failure counterpart, so the other requests
     * have no failure hook in this View.
     */
    interface View : IView {
        fun queryPayScoreInfoByCustomer(data: HttpResult<CustomerSettlementInfoResultDto>)

        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)

        fun queryPayWays(data: HttpResult<List<PaymentTypeResultDto>>)

        fun getOrderProjectSuccess(data: HttpResult<List<OrderProjectResultDto>>)

        fun getCustomerCommissionSuccess(data: HttpResult<CommissionResultDto>)

        /**
         * Shares its payload type with getFlowControlSuccess. The separate callback is the only
         * thing that tells a getBalanceFlowControl reply apart from a getFlowControl one.
         */
        fun getBalanceFlowControlSuccess(data: HttpResult<List<FlowControlDto>>)

        fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>)

        /**
         * Takes no data, unlike getPayResultOrQRCodeFail, so the view learns only that the
         * flow-control call failed.
         */
        fun getFlowControlFail()

        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)

        fun getDownPaymentTicketSuccess(data: HttpResult<List<DownPaymentTicketResultDto>>)

        fun getUserCouponSuccess(data: HttpResult<List<UserCouponResultDto>>)

        fun getPayResultOrQRCode(data: HttpResult<PayQrCodeResultDto>)
        /**
         * Receives the same wrapper type as the success path, so the view can still read the
         * contents of a failed reply.
         */
        fun getPayResultOrQRCodeFail(data: HttpResult<PayQrCodeResultDto>)

        fun queryPayComboInfoByOrder(data: HttpResult<SettlementServicerRecordResult>)

        /**
         * Carries no data. It is the failure side of queryPayComboInfoByOrder, although the two
         * names differ.
         */
        fun queryPayComboInfoFail()

        fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>)

        fun financeSettleSendMessage(data: HttpResult<FinanceSettleSendMessageResultDto>)
    }

    /**
     * Each method returns an Observable rather than a value, so its result goes to whoever
     * subscribes instead of being returned to the caller.
     */
    interface Model : IModel {

        fun queryPayScoreInfoByCustomer(@Body body: RequestBody): Observable<HttpResult<CustomerSettlementInfoResultDto>>

        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

        fun queryPayWays(@Body body: RequestBody): Observable<HttpResult<List<PaymentTypeResultDto>>>

        fun getOrderProject(@Body body: RequestBody): Observable<HttpResult<List<OrderProjectResultDto>>>

        fun getCustomerCommission(@Body body: RequestBody): Observable<HttpResult<CommissionResultDto>>

        /**
         * Has the same body and result types as getFlowControl. Only the method chosen separates
         * the two requests.
         */
        fun getBalanceFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>

        fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>

        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>

        fun getDownPaymentTicket(@Body body: RequestBody): Observable<HttpResult<List<DownPaymentTicketResultDto>>>

        fun getUserCoupon(@Body body: RequestBody): Observable<HttpResult<List<UserCouponResultDto>>>

        fun getPayResultOrQRCode(@Body body: RequestBody): Observable<HttpResult<PayQrCodeResultDto>>

        fun queryPayComboInfoByOrder(@Body body: RequestBody): Observable<HttpResult<SettlementServicerRecordResult>>

        fun queryNotifySetting(@Body body: RequestBody): Observable<HttpResult<GetNotifySettingResultDto>>

        fun financeSettleSendMessage(@Body body: RequestBody): Observable<HttpResult<FinanceSettleSendMessageResultDto>>
    }

    /**
     * Mirrors the Model one to one by name and body type but returns Unit, so no result can come
     * back from these calls directly.
     */
    interface Presenter : IPresenter<View> {

        fun queryPayScoreInfoByCustomer(@Body body: RequestBody)

        fun queryAdvisers(@Body body: RequestBody)

        fun queryPayWays(@Body body: RequestBody)

        fun getOrderProject(@Body body: RequestBody)

        fun getCustomerCommission(@Body body: RequestBody)

        fun getBalanceFlowControl(@Body body: RequestBody)

        fun getFlowControl(@Body body: RequestBody)

        fun dynamicQueryRights(@Body body: RequestBody)

        fun getDownPaymentTicket(@Body body: RequestBody)

        fun getUserCoupon(@Body body: RequestBody)

        fun getPayResultOrQRCode(@Body body: RequestBody)

        fun queryPayComboInfoByOrder(@Body body: RequestBody)

        fun queryNotifySetting(@Body body: RequestBody)

        fun financeSettleSendMessage(@Body body: RequestBody)
    }
}
