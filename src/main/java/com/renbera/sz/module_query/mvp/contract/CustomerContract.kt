/*
 * Declares the MVP contract for the customer query, with Model types matching
 * QueryApi.queryCustomer. The Presenter takes the caller's body, and both View callbacks receive
 * the whole HttpResult, so the View gets the response wrapper and not just the list.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.VipCustomerResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface CustomerContract {
    interface View : IView {
        fun queryCustomerSuccess(data: HttpResult<List<VipCustomerResultDto>>)
        fun queryCustomerFailure(data: HttpResult<List<VipCustomerResultDto>>)
    }

    interface Model : IModel {
        fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>
    }

    interface Presenter : IPresenter<View> {
        fun queryCustomer(@Body body: RequestBody)
    }
}
