package com.renbera.sz.module_todo.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface PrePriceFragContract {

    interface View : IView {

        fun queryPrePriceSuccess(data: HttpResult<List<ServiceOrderResultDto>>)

        fun queryPrePriceFailure(data: HttpResult<List<ServiceOrderResultDto>>)

        /**
         * Status change and deletion each have one callback that takes the raw HttpResult<Any>, so
         * the view itself must tell success from failure.
         */
        fun cancelServiceOrder(data: HttpResult<Any>)

        fun deleteServiceOrder(data: HttpResult<Any>)
    }

    interface Presenter : IPresenter<View> {
        fun cancelServiceOrder(
            @Body body: RequestBody
        )

        fun deleteServiceOrder(
            @Body body: RequestBody
        )

        fun queryPrePrice(
            @Body body: RequestBody
        )
    }

    interface Model : IModel {
        fun cancelServiceOrder(
            @Body body: RequestBody
        ): Observable<HttpResult<Any>>

        fun deleteServiceOrder(
            @Body body: RequestBody
        ): Observable<HttpResult<Any>>

        /**
         * Returns the same ServiceOrderResultDto list type as the pre-settlement, on-account and
         * follow-up lists.
         */
        fun queryPrePrice(
            @Body body: RequestBody
        ): Observable<HttpResult<List<ServiceOrderResultDto>>>
    }
}
