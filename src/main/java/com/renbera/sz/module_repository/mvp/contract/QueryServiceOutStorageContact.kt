/*
 * Covers listing service outbound tickets and loading advisers. The Model exposes both as RxJava
 * Observables of HttpResult, the Presenter takes the caller's RequestBody for each and returns
 * nothing, and the View receives the results through callbacks.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutticketServiceOutResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface QueryServiceOutStorageContact {
    interface Model : IModel {
        fun getInoutticketServiceOutList(@Body body: RequestBody): Observable<HttpResult<List<InoutticketServiceOutResultDto>>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
    }

    interface View : IView {
        /**
         *  维修出库
         */
        fun getInoutticketServiceOutList(data: HttpResult<List<InoutticketServiceOutResultDto>>)
        fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>)
        /**
         * Failure is declared only for the adviser query and carries no result data; the ticket
         * list has no failure callback.
         */
        fun queryAdvisersFailure()
    }

    interface Presenter : IPresenter<View> {
        fun getInoutticketServiceOutList(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
    }
}
