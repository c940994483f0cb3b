/*
 * Backs the search for a customer outside the usual list with two independent server calls: one
 * fetches that customer's details and one fetches mobile SMS data. Both return an Observable of
 * HttpResult.
 */
package com.renbera.sz.module_order.common.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OtherCustomerInfoDto
import com.renbera.sz.module_order.bean.OtherCustomerMobileSmsDto
import com.renbera.sz.module_order.common.mvp.contract.SearchOtherCustomerContract
import com.renbera.sz.module_order.http.OrderRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

class SearchOtherCustomerModel: BaseModel(), SearchOtherCustomerContract.Model {
    /**
     * This calls getFinanceCustomerVip, not queryCustomer. It returns a single
     * OtherCustomerInfoDto rather than the list that SearchCustomerModel's queryCustomer gives.
     */
    override fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<OtherCustomerInfoDto>> {
        return OrderRetrofit.service.getFinanceCustomerVip(body)
    }

    override fun getCustomerMobileSms(@Body body: RequestBody): Observable<HttpResult<OtherCustomerMobileSmsDto>> {
        return OrderRetrofit.service.getCustomerMobileSms(body)
    }
}
