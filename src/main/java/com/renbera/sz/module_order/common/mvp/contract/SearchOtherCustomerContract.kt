/*
 * Contract for two customer requests, a lookup returning OtherCustomerInfoDto and a mobile SMS
 * request returning OtherCustomerMobileSmsDto. Each is sent as a RequestBody and comes back
 * wrapped in HttpResult.
 */
package com.renbera.sz.module_order.common.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OtherCustomerInfoDto
import com.renbera.sz.module_order.bean.OtherCustomerMobileSmsDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface SearchOtherCustomerContract {

    /**
     * Each request has its own success and failure callback, and all four receive the full
     * HttpResult. The view can therefore read the reply in the failure case too.
     */
    interface View : IView {
        fun queryCustomerSuccess(data: HttpResult<OtherCustomerInfoDto>)

        fun queryCustomerFailure(data: HttpResult<OtherCustomerInfoDto>)

        fun getCustomerMobileSms(data: HttpResult<OtherCustomerMobileSmsDto>)

        fun getCustomerMobileSmsFailure(data: HttpResult<OtherCustomerMobileSmsDto>)
    }

    interface Model : IModel {
        fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<OtherCustomerInfoDto>>

        /**
         * Nothing in this contract ties it to queryCustomer, so its body and result stand apart
         * from the lookup.
         */
        fun getCustomerMobileSms(@Body body: RequestBody): Observable<HttpResult<OtherCustomerMobileSmsDto>>
    }

    interface Presenter : IPresenter<View> {
        fun queryCustomer(@Body body: RequestBody)

        fun getCustomerMobileSms(@Body body: RequestBody)
    }
}
