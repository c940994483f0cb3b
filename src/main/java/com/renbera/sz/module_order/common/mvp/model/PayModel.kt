/*
 * Collects the payment flow's server calls for its presenter. These cover lookups of payment
 * options, staff, customer balances, coupons, tickets and settings, plus requests for a payment QR
 * code or result and a settlement message. Each method returns an Observable of HttpResult from
 * OrderRetrofit.service. The presenter chooses threads, subscribes and unwraps the result. Nothing
 * here orders or links the calls, so any sequence between them is up to the caller.
 */
package com.renbera.sz.module_order.common.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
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
import com.renbera.sz.module_order.common.mvp.contract.PayContract
import com.renbera.sz.module_order.http.OrderApi
import com.renbera.sz.module_order.http.OrderRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * Every method forwards its body unchanged to one OrderApi call, with no caching, retries or
 * checks here.
 */
class PayModel: BaseModel(), PayContract.Model {
    override fun queryPayWays(body: RequestBody): Observable<HttpResult<List<PaymentTypeResultDto>>> {
        return OrderRetrofit.service.queryPayWays(body)
    }

    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return OrderRetrofit.service.queryAdvisers(body)
    }

    /**
     * One endpoint covers both outcomes in the name. Which one the returned PayQrCodeResultDto
     * carries is decided by the server, not by this method.
     */
    override fun getPayResultOrQRCode(body: RequestBody): Observable<HttpResult<PayQrCodeResultDto>> {
        return OrderRetrofit.service.getPayResultOrQRCode(body)
    }

    override fun queryPayScoreInfoByCustomer(body: RequestBody): Observable<HttpResult<CustomerSettlementInfoResultDto>> {
        return OrderRetrofit.service.queryPayScoreInfoByCustomer(body)
    }

    override fun queryPayComboInfoByOrder(body: RequestBody): Observable<HttpResult<SettlementServicerRecordResult>> {
        return OrderRetrofit.service.queryPayComboInfoByOrder(body)
    }

    /**
     * Returns a list of FlowControlDto. The same service call also backs getBalanceFlowControl
     * below.
     */
    override fun getFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return OrderRetrofit.service.getFlowControl(body)
    }

    /**
     * Calls service.getFlowControl, the same endpoint as getFlowControl above. Any difference
     * between the two results comes only from the body the caller sends.
     */
    override fun getBalanceFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return OrderRetrofit.service.getFlowControl(body)
    }

    /**
     * The contract name and the service name differ here: the service method is
     * getOrderProjectByServiceRecordId.
     */
    override fun getOrderProject(body: RequestBody): Observable<HttpResult<List<OrderProjectResultDto>>> {
        return OrderRetrofit.service.getOrderProjectByServiceRecordId(body)
    }

    /**
     * The service method behind this is getUserCouponByCustomerId.
     */
    override fun getUserCoupon(body: RequestBody): Observable<HttpResult<List<UserCouponResultDto>>> {
        return OrderRetrofit.service.getUserCouponByCustomerId(body)
    }

    /**
     * The service method behind this is getDownPaymentTicketPayByCustomerId.
     */
    override fun getDownPaymentTicket(body: RequestBody): Observable<HttpResult<List<DownPaymentTicketResultDto>>> {
        return OrderRetrofit.service.getDownPaymentTicketPayByCustomerId(body)
    }

    override fun getCustomerCommission(body: RequestBody): Observable<HttpResult<CommissionResultDto>> {
        return OrderRetrofit.service.getCustomerCommission(body)
    }

    override fun queryNotifySetting(body: RequestBody): Observable<HttpResult<GetNotifySettingResultDto>> {
        return OrderRetrofit.service.queryNotifySetting(body)
    }

    override fun financeSettleSendMessage(body: RequestBody): Observable<HttpResult<FinanceSettleSendMessageResultDto>> {
        return OrderRetrofit.service.financeSettleSendMessage(body)
    }

    /**
     * Unlike most lookups here, this returns a single RightForStoreUserResultDto rather than a
     * list.
     */
    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return OrderRetrofit.service.dynamicQueryRights(body)
    }


}
