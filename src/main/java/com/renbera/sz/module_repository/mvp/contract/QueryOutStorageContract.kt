/*
 * Declares the outbound-storage screen's MVP contract, covering advisers, warehouses and outbound
 * orders. Each Model query returns an RxJava Observable of HttpResult. Each Presenter twin takes
 * the same caller-built OkHttp RequestBody and returns nothing. View callbacks receive the Model's
 * result types.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutticketOutDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface QueryOutStorageContract {
    interface Model : IModel {
        /**
         * 出库管理

         */

        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun queryWarehouses(@Body body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>>
        fun queryOutStorageOrders(@Body body: RequestBody): Observable<HttpResult<List<InoutticketOutDto>>>
    }

    interface View : IView {
        /**
         *  出库管理
         */
        fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>)
        /**
         * Only the adviser query has its own failure callback, and it carries no result data, so
         * the view learns only that the call failed.
         */
        fun queryAdvisersFailure()
        /**
         * Warehouses and orders each report through one callback that receives the unwrapped
         * HttpResult, with no separate failure method.
         */
        fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>)
        fun queryOutStorageOrders(data: HttpResult<List<InoutticketOutDto>>)
    }

    interface Presenter : IPresenter<QueryOutStorageContract.View> {
        /**
         * 出库管理
         */
        fun queryAdvisers(@Body body: RequestBody)
        fun queryWarehouses(@Body body: RequestBody)
        fun queryOutStorageOrders(@Body body: RequestBody)
    }
}
