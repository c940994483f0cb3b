/*
 * Declares the contract for loading VipCustomerResultDto records. The Presenter takes a request
 * body, and the Model returns an Observable emitting HttpResult<List<VipCustomerResultDto>>.
 * Success and failure each have their own View callback.
 */
package com.renbera.sz.pickupcar_tablet.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * Contract接口类  c端顾客联系
 */
interface CustomerFragContract {
    interface View : IView {
        fun queryCustomerSuccess(data: HttpResult<List<VipCustomerResultDto>>)

        fun queryCustomerFailure(data: HttpResult<List<VipCustomerResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        fun queryCustomer(@Body body: RequestBody)
    }

    /**
     * Model接口类
     */
    interface Model : IModel {
        /**
         * This uses List, while queryCustomer in MainFragContract uses MutableList for the same
         * DTO, so the two signatures are not identical.
         */
        fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>
    }
}
