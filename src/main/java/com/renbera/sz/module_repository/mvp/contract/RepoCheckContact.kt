/*
 * Handles one stock-check document: creating or editing it, loading its detail, cancelling,
 * reverse-auditing, and saving with review. It also provides warehouse, adviser and store-rights
 * lookups for the form. The Presenter mirrors all eight Model methods by name, each taking a
 * RequestBody and returning nothing. The View has one same-named callback per operation, which
 * takes the Model's HttpResult type.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.StockcheckDetailResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface RepoCheckContact {
    interface Model : IModel {
        /**
         * 盘点

         */

        fun createAndModfifyStockcheck(@Body body: RequestBody): Observable<HttpResult<StockcheckDetailResultDto>>
        fun getStockcheckDetail(@Body body: RequestBody): Observable<HttpResult<StockcheckDetailResultDto>>
        /**
         * Cancel and reverse-audit return HttpResult<Any>, so the caller gets no typed document
         * back from either.
         */
        fun cancelCheck(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun antiauditCheck(@Body body: RequestBody): Observable<HttpResult<Any>>
        /**
         * Create/modify, detail and save-with-review all return StockcheckDetailResultDto, so
         * these three hand the View the same detail type.
         */
        fun saveAndReviewCheck(@Body body: RequestBody): Observable<HttpResult<StockcheckDetailResultDto>>
        fun queryWarehouses(@Body body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>
    }

    interface View : IView {
        /**
         *  仓库盘点
         */
        fun getStockcheckDetail(data: HttpResult<StockcheckDetailResultDto>)

        fun createAndModfifyStockcheck(data: HttpResult<StockcheckDetailResultDto>)

        fun saveAndReviewCheck(data: HttpResult<StockcheckDetailResultDto>)
        fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>)
        /**
         * Here adviser results arrive in a single callback with no separate failure method, unlike
         * the list contracts that split success and failure.
         */
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)
        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)
        fun cancelCheck(data: HttpResult<Any>)
        fun antiauditCheck(data: HttpResult<Any>)
    }

    interface Presenter : IPresenter<RepoCheckContact.View> {
        /**
         * 仓库盘点
         */
        fun createAndModfifyStockcheck(@Body body: RequestBody)
        fun getStockcheckDetail(@Body body: RequestBody)
        fun cancelCheck(@Body body: RequestBody)
        fun antiauditCheck(@Body body: RequestBody)
        fun saveAndReviewCheck(@Body body: RequestBody)
        fun queryWarehouses(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
        fun dynamicQueryRights(@Body body: RequestBody)
    }
}
