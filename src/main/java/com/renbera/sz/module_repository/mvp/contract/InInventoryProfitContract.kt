/*
 * Declares the View, Presenter and Model for a detail screen that loads one
 * StockInventorySurplusInDetailResultDto, lists warehouses and advisers, and runs three actions on
 * the order. Every Presenter method takes a RequestBody and returns nothing. Each has a Model
 * method of the same name whose Observable carries the type that the matching View callback
 * accepts.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.StockInventorySurplusInDetailResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface InInventoryProfitContract {

    interface View : IView {
        fun queryInventoryProfitInfo(data: HttpResult<StockInventorySurplusInDetailResultDto>)
        fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>)
        /**
         * Advisers are the only query here split into success and failure callbacks, and
         * queryAdvisersFailure takes no argument, so the View gets no detail about why the lookup
         * failed.
         */
        fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>)
        fun queryAdvisersFailure()
        /**
         * The check, re-check and abolish-check results are typed HttpResult<Any>, so the View
         * gets no typed payload and can rely only on the wrapper itself.
         */
        fun checkProfitOrder(data: HttpResult<Any>)
        fun reCheckProfitOrder(data: HttpResult<Any>)
        fun abolishCheckProfitOrder(data: HttpResult<Any>)
    }

    interface Presenter : IPresenter<View> {
        fun queryInventoryProfitInfo(@Body body: RequestBody)
        fun queryWarehouses(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
        fun checkProfitOrder(@Body body: RequestBody)
        fun reCheckProfitOrder(@Body body: RequestBody)
        fun abolishCheckProfitOrder(@Body body: RequestBody)

    }

    interface Model : IModel {
        fun queryInventoryProfitInfo(@Body body: RequestBody): Observable<HttpResult<StockInventorySurplusInDetailResultDto>>
        fun queryWarehouses(@Body body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun checkProfitOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun reCheckProfitOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun abolishCheckProfitOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
    }
}
