/*
 * Declares the View, Presenter and Model for a detail screen that loads one
 * StockInventorylossOutDetailResultDto, lists warehouses and advisers, and runs check, re-check
 * and abolish-check on the order, in the same shape as InInventoryProfitContract. Each Presenter
 * method takes a RequestBody and returns nothing. Its Model namesake returns an Observable of the
 * type the View callback accepts.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.StockInventorylossOutDetailResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface OutInventoryLossContract {

    interface View : IView {
        fun queryInventoryLossInfo(data: HttpResult<StockInventorylossOutDetailResultDto>)
        fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>)
        fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>)
        /**
         * Adviser lookup is the only query with a separate failure callback, and that callback
         * takes no argument, so no error detail reaches the View through it.
         */
        fun queryAdvisersFailure()
        /**
         * The three order actions are typed HttpResult<Any>, which gives the View no typed
         * payload.
         */
        fun checkLossOrder(data: HttpResult<Any>)
        fun reCheckLossOrder(data: HttpResult<Any>)
        fun abolishCheckLossOrder(data: HttpResult<Any>)
    }

    interface Presenter : IPresenter<View> {
        fun queryInventoryLossInfo(@Body body: RequestBody)
        fun queryWarehouses(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
        fun checkLossOrder(@Body body: RequestBody)
        fun reCheckLossOrder(@Body body: RequestBody)
        fun abolishCheckLossOrder(@Body body: RequestBody)

    }

    interface Model : IModel {
        fun queryInventoryLossInfo(@Body body: RequestBody): Observable<HttpResult<StockInventorylossOutDetailResultDto>>
        fun queryWarehouses(@Body body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun checkLossOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun reCheckLossOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun abolishCheckLossOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
    }
}
