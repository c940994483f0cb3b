/*
 * Defines the contract for the dispatch list fragment. Presenter takes a RequestBody, and Model
 * returns ConstructionApi.getDispatchByStoreId's Observable. View receives the HttpResult listing
 * DispatchResultDto.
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

/**
 * 在修/维修车辆m
 */

interface RoadWorkFragContract {
    interface View : IView {
        fun getDispatchByStoreId(data : HttpResult<List<DispatchResultDto>>)
    }

    interface Model : IModel {
        fun getDispatchByStoreId(@Body body: RequestBody): Observable<HttpResult<List<DispatchResultDto>>>

    }

    interface Presenter : IPresenter<View> {
        fun getDispatchByStoreId(@Body body: RequestBody)

    }

}
