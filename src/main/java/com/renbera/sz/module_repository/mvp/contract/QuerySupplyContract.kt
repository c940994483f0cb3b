/*
 * Lays out the supplier-list contract: one Model query returns an RxJava Observable of HttpResult.
 * A Presenter method takes the same RequestBody and returns nothing, and a single View callback
 * receives the result; no failure callback is declared.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.StockSuppliersResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface QuerySupplyContract {
    interface Model : IModel {
        fun querySupplies(@Body body: RequestBody): Observable<HttpResult<List<StockSuppliersResultDto>>>
    }

    interface View : IView {
        /**
         * 供应商管理
         */
        fun querySupplies(data: HttpResult<List<StockSuppliersResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * 供应商管理
         */

        fun querySupplies(@Body body: RequestBody)
    }
}
