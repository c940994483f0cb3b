/*
 * Defines the contract for the quality-check detail screen. It loads the detail through
 * GetWorkQualityDetailById, adds and deletes service media, demotes through QCDemote and changes
 * the checker. Every Model method has the exact signature of a ConstructionApi method. Every
 * Presenter method takes only a RequestBody and returns nothing. Results reach the View through
 * the callback of the same name.
 */
package com.renbera.sz.module_construction.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkQualityDetailDto
import com.renbera.sz.module_construction.bean.WorkQualityDetailResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * 在修/维修车辆m
 */

interface QualityInspectionDetailsContract {
    interface View : IView {
        fun getWorkQualityDetailById(data : HttpResult<WorkQualityDetailResultDto>)
        /**
         * Only the add callback gets item data back, as a WorkQualityDetailDto. After a delete,
         * the View receives just the HttpResult<Any> wrapper.
         */
        fun addWorkShopServiceImage(data : HttpResult<WorkQualityDetailDto>)
        fun deleteWorkShopServiceImage(data : HttpResult<Any>)
        fun qCDemote(data : HttpResult<Any>)
        fun workShopModifyChecker(data : HttpResult<Any>)
    }

    interface Model : IModel {
        /**
         * Posts to WorkShopModifyChecker, the same path that WorkshopScheduleDetailContract
         * reaches under the name modifyQualityMan.
         */
        fun workShopModifyChecker(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun getWorkQualityDetailById(@Body body: RequestBody): Observable<HttpResult<WorkQualityDetailResultDto>>
        fun addWorkShopServiceImage(@Body body: RequestBody): Observable<HttpResult<WorkQualityDetailDto>>
        fun deleteWorkShopServiceImage(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun qCDemote(@Body body: RequestBody): Observable<HttpResult<Any>>
    }

    interface Presenter : IPresenter<View> {
        fun workShopModifyChecker(@Body body: RequestBody)
        fun qCDemote(@Body body: RequestBody)
        fun getWorkQualityDetailById(@Body body: RequestBody)
        fun addWorkShopServiceImage(@Body body: RequestBody)
        fun deleteWorkShopServiceImage(@Body body: RequestBody)
    }

}
