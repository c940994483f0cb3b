/*
 * Defines the contract for the job detail screen. It loads a WorkJobDetailResultDto through
 * GetWorkJobDetailById, then adds or deletes service media. Each Model method mirrors
 * ConstructionApi exactly, and each result reaches the View callback of the same name.
 */
package com.renbera.sz.module_construction.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkJobDetailResultDto
import com.renbera.sz.module_construction.bean.WorkQualityDetailDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface RoadWorkDetailsContract {

    interface View : IView {
        fun getWorkJobDetailById(data: HttpResult<WorkJobDetailResultDto>)
        fun addWorkShopServiceImage(data: HttpResult<WorkQualityDetailDto>)
        fun deleteWorkShopServiceImage(data: HttpResult<Any>)
    }

    interface Model : IModel {
        fun getWorkJobDetailById(@Body body: RequestBody): Observable<HttpResult<WorkJobDetailResultDto>>
        /**
         * Image add and delete use the same signatures as QualityInspectionDetailsContract.Model,
         * so both detail screens reach AddWorkShopServiceImage and DeleteWorkShopServiceImage.
         */
        fun addWorkShopServiceImage(@Body body: RequestBody): Observable<HttpResult<WorkQualityDetailDto>>
        fun deleteWorkShopServiceImage(@Body body: RequestBody): Observable<HttpResult<Any>>
    }

    interface Presenter : IPresenter<View> {
        fun getWorkJobDetailById(@Body body: RequestBody)
        fun addWorkShopServiceImage(@Body body: RequestBody)
        fun deleteWorkShopServiceImage(@Body body: RequestBody)
    }


}
