/*
 * Defines the contract for the workshop schedule detail screen. It checks rights, lists service
 * advisers and loads the dispatch detail. It also changes the quality checker, batch-dispatches
 * work, and starts, finishes or pauses construction. Every Model method keeps a ConstructionApi
 * signature. Presenter methods return nothing, so results reach the View callbacks.
 */
package com.renbera.sz.module_construction.mvp.contract

import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.RightForStoreUserResultDto
import com.renbera.sz.module_construction.bean.WorkshopScheduleResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface WorkshopScheduleDetailContract {
    interface View : IView {
        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)
        fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>)
        /**
         * Takes no argument, so the View learns only that the adviser query failed, not why. It is
         * the only failure callback among these contracts.
         */
        fun queryAdvisersFailure()
        fun queryWorkShopDispatchDetailById(data: HttpResult<WorkshopScheduleResultDto>)
        fun modifyQualityMan(data: HttpResult<Any>)
        fun sendMultiplyMaintainWork(data: HttpResult<Any>)
        fun finishMaintainWork(data: HttpResult<Any>)
        fun startMaintainWork(data: HttpResult<Any>)
        fun pauseMaintainWork(data: HttpResult<Any>)
    }

    interface Model : IModel {
        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun queryWorkShopDispatchDetailById(@Body body: RequestBody): Observable<HttpResult<WorkshopScheduleResultDto>>
        /**
         * Posts to WorkShopModifyChecker, the same path that QualityInspectionDetailsContract
         * reaches as workShopModifyChecker.
         */
        fun modifyQualityMan(@Body body: RequestBody): Observable<HttpResult<Any>>
        /**
         * Posts to BatchDispatch, unlike the single dispatch in MaintainSendWorkContract, which
         * uses ConstructionDispatch.
         */
        fun sendMultiplyMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun finishMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun startMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun pauseMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>
    }

    interface Presenter : IPresenter<View> {
        fun dynamicQueryRights(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
        fun queryWorkShopDispatchDetailById(@Body body: RequestBody)
        fun modifyQualityMan(@Body body: RequestBody)
        fun sendMultiplyMaintainWork(@Body body: RequestBody)
        fun finishMaintainWork(@Body body: RequestBody)
        fun startMaintainWork(@Body body: RequestBody)
        fun pauseMaintainWork(@Body body: RequestBody)
    }
}
