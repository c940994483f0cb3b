/*
 * Lists stock-check records for the warehouse-count screen, alongside lookups of advisers,
 * warehouses and the user's store rights. Model methods return RxJava Observables wrapped in
 * HttpResult. Each Presenter method takes the same RequestBody and returns nothing, so results
 * reach the UI only through the View callbacks that take the Model's result types.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.StockCheckRecordResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface QueryRepoCheckContract {
    interface Model : IModel {
        /**
         * 仓库盘点

         */

        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun queryWarehouses(@Body body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>>
        fun queryStockCheckOrders(@Body body: RequestBody): Observable<HttpResult<List<StockCheckRecordResultDto>>>
        /**
         * Returns a single RightForStoreUserResultDto rather than a list, unlike the other three
         * queries.
         */
        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>
    }

    interface View : IView {
        /**
         *  仓库盘点
         */
        fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>)
        /**
         * Adviser loading alone splits into a success callback and a failure callback with no
         * data; the other queries report through one callback each.
         */
        fun queryAdvisersFailure()
        fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>)
        fun queryStockCheckOrders(data: HttpResult<List<StockCheckRecordResultDto>>)
        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)
    }

    interface Presenter : IPresenter<QueryRepoCheckContract.View> {
        /**
         * 仓库盘点
         */
        fun queryAdvisers(@Body body: RequestBody)
        fun queryWarehouses(@Body body: RequestBody)
        fun queryStockCheckOrders(@Body body: RequestBody)
        fun dynamicQueryRights(@Body body: RequestBody)
    }
}
