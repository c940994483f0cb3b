/*
 * Groups the View, Model and Presenter interfaces for the customer list screen. Presenter takes a
 * RequestBody, and Model returns ConstructionApi.getWorkShopByStoreId's Observable with the same
 * signature. View receives the resulting HttpResult of DispatchResultDto.
 */
package com.renbera.sz.module_construction.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_construction.bean.DispatchResultDto
import com.renbera.sz.module_construction.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface AllOrderFragContract {

     interface View : IView {
          fun getWorkShopByStoreId(data : HttpResult<List<DispatchResultDto>>)
     }

     interface Model : IModel {
          fun getWorkShopByStoreId(@Body body: RequestBody): Observable<HttpResult<List<DispatchResultDto>>>

     }

     interface Presenter : IPresenter<AllOrderFragContract.View> {
          fun getWorkShopByStoreId(@Body body: RequestBody)

     }
}
