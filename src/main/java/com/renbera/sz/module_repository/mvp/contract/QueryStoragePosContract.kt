/*
 * Sets the contract for warehouse positions: querying the position list and creating a new one.
 * Both Model calls return RxJava Observables of HttpResult. The Presenter takes a caller-built
 * RequestBody and returns nothing, so the View callbacks are the only way results come back.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface QueryStoragePosContract {
    interface Model : IModel {
        /**
         * 仓库管理

         */
        fun createWaWarehousePosition(@Body body: RequestBody):Observable<HttpResult<Any>>
        fun queryWarehousePositions(@Body body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>>
    }

    interface View : IView {
        /**
         * 仓库管理
         */
        fun queryWarehousePositions(data: HttpResult<List<WareHouseCommonResultDto>>)
        /**
         * Creation yields HttpResult<Any>, so the view gets no typed payload describing the new
         * position.
         */
        fun createWaWarehousePosition(data: HttpResult<Any>)
    }

    interface Presenter : IPresenter<QueryStoragePosContract.View> {
        /**
         * 仓库管理
         */
        fun createWaWarehousePosition(@Body body: RequestBody)
        fun queryWarehousePositions(@Body body: RequestBody)
    }
}
