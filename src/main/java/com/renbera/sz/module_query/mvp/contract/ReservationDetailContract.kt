/*
 * Declares the MVP contract for one reservation's detail and its status change. The detail query
 * has separate success and failure callbacks. changeStatus has a single callback that receives
 * HttpResult<Any>, so the View must judge success from that wrapper itself.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.CustomerDateDetailResultDto
import com.renbera.sz.module_query.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface ReservationDetailContract {
    interface View : IView {
        fun queryDetailSuccess(data: HttpResult<CustomerDateDetailResultDto>)
        fun queryDetailFailure(data: HttpResult<CustomerDateDetailResultDto>)
        fun changeStatus(data : HttpResult<Any>)
    }

    interface Model : IModel {
        fun queryDetail(@Body body: RequestBody): Observable<HttpResult<CustomerDateDetailResultDto>>
        /**
         * Its types match QueryApi.changeReservation, which posts to ModifyCustomerDateStatus.
         */
        fun changeStatus(@Body body : RequestBody) : Observable<HttpResult<Any>>
    }

    interface Presenter : IPresenter<View> {
        fun queryDetail(@Body body: RequestBody)
        fun changeStatus(@Body body : RequestBody)
    }
}
