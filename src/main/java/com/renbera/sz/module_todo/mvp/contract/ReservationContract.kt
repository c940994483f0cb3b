package com.renbera.sz.module_todo.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_todo.bean.CustomerDateDetailResultDto
import com.renbera.sz.module_todo.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface ReservationContract {

    interface View : IView {

        fun queryDetailSuccess(data: HttpResult<CustomerDateDetailResultDto>)

        fun queryDetailFailure(data: HttpResult<CustomerDateDetailResultDto>)

        /**
         * The status change has a single callback that takes the raw HttpResult<Any>, so the view
         * must tell success from failure.
         */
        fun changeStatus(data: HttpResult<Any>)
    }

    interface Presenter : IPresenter<View> {

        fun queryDetail(
            @Body body: RequestBody
        )

        fun changeStatus(
            @Body body: RequestBody
        )
    }

    interface Model : IModel {

        fun queryDetail(
            @Body body: RequestBody
        ): Observable<HttpResult<CustomerDateDetailResultDto>>

        fun changeStatus(
            @Body body: RequestBody
        ): Observable<HttpResult<Any>>
    }
}
