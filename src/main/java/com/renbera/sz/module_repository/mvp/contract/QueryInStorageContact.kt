/*
 * Declares the View, Presenter and Model for listing InoutTicketResultDto tickets along with
 * warehouse and adviser lookups. Each Presenter call takes a RequestBody and returns nothing, and
 * its Model namesake returns an Observable of the type the View accepts.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface QueryInStorageContact {

    interface View : IView {
        /**
         * The orders arrive as one List<InoutTicketResultDto> inside a single HttpResult.
         */
        fun queryInStorageOrders(data: HttpResult<List<InoutTicketResultDto>>)
        fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>)
        /**
         * Advisers are the only query with a success and failure pair, and the failure callback
         * takes no argument.
         */
        fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>)
        fun queryAdvisersFailure()
    }

    interface Presenter : IPresenter<View> {
        fun queryInStorageOrders(@Body body: RequestBody)
        fun queryWarehouses(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun queryInStorageOrders(@Body body: RequestBody): Observable<HttpResult<List<InoutTicketResultDto>>>
        fun queryWarehouses(@Body body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
    }

}
