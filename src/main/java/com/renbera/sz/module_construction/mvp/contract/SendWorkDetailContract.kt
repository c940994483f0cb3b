/*
 * Defines the contract for the dispatch detail screen. It checks the user's dynamic rights, loads
 * either the repair dispatch detail or the quality dispatch detail, and starts, finishes or pauses
 * construction. All six Model methods match ConstructionApi signatures exactly. Presenter methods
 * take only a RequestBody and return nothing, so each outcome arrives through the View callback of
 * the same name.
 */
package com.renbera.sz.module_construction.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.RightForStoreUserResultDto
import com.renbera.sz.module_construction.bean.WorkShopQualityDispatchDetailResultDto
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchDetailResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * 在修/维修车辆m
 */

interface SendWorkDetailContract {
    interface View : IView {
        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)
        fun queryMaintainDetail(data: HttpResult<WorkShopRepairDispatchDetailResultDto>)
        fun queryCarCheckDetail(data: HttpResult<WorkShopQualityDispatchDetailResultDto>)
        fun startMaintainWork(data: HttpResult<Any>)
        fun finishMaintainWork(data: HttpResult<Any>)
        fun pauseMaintainWork(data: HttpResult<Any>)

    }

    interface Model : IModel {
        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>
        /**
         * The two detail loads call different paths and return different types.
         * queryMaintainDetail reads GetWorkShopRepairDispatchDetailById, and queryCarCheckDetail
         * reads GetWorkShopQualityDispatchDetailById.
         */
        fun queryMaintainDetail(@Body body: RequestBody): Observable<HttpResult<WorkShopRepairDispatchDetailResultDto>>
        fun queryCarCheckDetail(@Body body: RequestBody): Observable<HttpResult<WorkShopQualityDispatchDetailResultDto>>
        /**
         * Start, finish and pause all return HttpResult<Any> and map to StartConstruction,
         * FinishConstruction and PauseConstruction. WorkshopScheduleDetailContract.Model declares
         * the same three.
         */
        fun startMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun finishMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun pauseMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>
    }

    interface Presenter : IPresenter<View> {
        fun dynamicQueryRights(@Body body: RequestBody)
        fun queryMaintainDetail(@Body body: RequestBody)
        fun queryCarCheckDetail(@Body body: RequestBody)
        fun startMaintainWork(@Body body: RequestBody)
        fun finishMaintainWork(@Body body: RequestBody)
        fun pauseMaintainWork(@Body body: RequestBody)

    }

}
