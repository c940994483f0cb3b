/*
 * Defines the contract for the quality-check list. Presenter takes a RequestBody, and Model
 * returns ConstructionApi.getWorkQualityByStoreId's Observable under the same signature. View
 * receives the HttpResult holding a DispatchResultDto list.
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

interface QualityInspectionContract {
    interface View : IView {
        fun getWorkQualityByStoreId(data : HttpResult<List<DispatchResultDto>>)
    }

    interface Model : IModel {
        fun getWorkQualityByStoreId(@Body body: RequestBody): Observable<HttpResult<List<DispatchResultDto>>>
    }

    interface Presenter : IPresenter<View> {
        fun getWorkQualityByStoreId(@Body body: RequestBody)

    }

}
