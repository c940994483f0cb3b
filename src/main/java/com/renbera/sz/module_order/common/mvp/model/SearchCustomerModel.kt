/*
 * Gives the customer-search presenter one call that sends the search body and returns the matching
 * VIP customers as a list wrapped in HttpResult.
 */
package com.renbera.sz.module_order.common.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.common.mvp.contract.SearchCustomerContract
import com.renbera.sz.module_order.http.OrderRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

class SearchCustomerModel: BaseModel(), SearchCustomerContract.Model {
    override fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>> {
        return OrderRetrofit.service.queryCustomer(body)
    }
}
