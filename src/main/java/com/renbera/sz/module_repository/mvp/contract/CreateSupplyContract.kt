/*
 * Ties one create request to its result: the Model emits an HttpResult of
 * CreateAndModifyStockSupplierResultDto as an Observable, while the Presenter method returns
 * nothing, so the contract gives the View only its createSupply callback to take that result.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.CreateAndModifyStockSupplierResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface CreateSupplyContract {

    interface View : IView {
        fun createSupply(data: HttpResult<CreateAndModifyStockSupplierResultDto>)
    }

    interface Presenter : IPresenter<View> {
        fun createSupply(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun createSupply(@Body body: RequestBody): Observable<HttpResult<CreateAndModifyStockSupplierResultDto>>
    }
}
