/*
 * Gives the customer-selection presenter one server call that takes a request body and returns a
 * list of VIP customer records wrapped in HttpResult.
 */
package com.renbera.sz.module_order.common.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.common.mvp.contract.CustomerContract
import com.renbera.sz.module_order.http.OrderApi
import com.renbera.sz.module_order.http.OrderRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

class CustomerModel: BaseModel(), CustomerContract.Model {
    /**
     * The body passes through as is, so the caller builds and encodes it, and any error from the
     * service reaches the caller through the Observable.
     */
    override fun queryChooseCustomer(body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>> {
        return OrderRetrofit.service.queryChooseCustomer(body)
    }
}
