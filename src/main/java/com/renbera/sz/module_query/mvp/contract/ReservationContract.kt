/*
 * Declares the MVP contract for the reservation list, matching QueryApi.queryReservation, and both
 * View callbacks receive the full HttpResult.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.CustomerDateListResultDto
import com.renbera.sz.module_query.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface ReservationContract {
    interface View : IView {
        fun queryReservationSuccess(data: HttpResult<List<CustomerDateListResultDto>>)
        fun queryReservationFailure(data: HttpResult<List<CustomerDateListResultDto>>)
    }

    interface Model : IModel {
        /**
         * The return type is nullable, unlike every other Model method in these contracts, so the
         * Presenter must handle a null Observable before it subscribes.
         */
        fun queryReservation(@Body body: RequestBody): Observable<HttpResult<List<CustomerDateListResultDto>>>?
    }

    interface Presenter : IPresenter<View> {
        fun queryReservation(@Body body: RequestBody)
    }
}
