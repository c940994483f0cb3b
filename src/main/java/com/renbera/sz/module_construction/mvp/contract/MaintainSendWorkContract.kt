/*
 * Defines the contract for single-job dispatch. Three calls are queries: the dynamic rights check,
 * the workshop locations and the work groups. The fourth sends the dispatch itself. Each Model
 * method matches a ConstructionApi method exactly. Presenter methods return nothing, and each
 * result arrives through the View callback with the same name.
 */
package com.renbera.sz.module_construction.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.RightForStoreUserResultDto
import com.renbera.sz.module_construction.bean.WorkCommonResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface MaintainSendWorkContract {
    interface View : IView {
        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)
        fun queryWorkLocation(data: HttpResult<List<WorkCommonResult>>)
        fun queryWorkGroup(data: HttpResult<List<WorkCommonResult>>)
        fun sendSingleMaintainWork(data: HttpResult<Any>)
    }

    interface Presenter : IPresenter<MaintainSendWorkContract.View> {
        fun dynamicQueryRights(@Body body: RequestBody)
        fun queryWorkLocation(@Body body: RequestBody)
        fun queryWorkGroup(@Body body: RequestBody)
        /**
         * Sends through ConstructionDispatch (ConstructionApi.sendSingleMaintainWork). The batch
         * counterpart, sendMultiplyMaintainWork, posts to BatchDispatch and is declared in
         * WorkshopScheduleDetailContract instead.
         */
        fun sendSingleMaintainWork(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>
        fun queryWorkLocation(@Body body: RequestBody): Observable<HttpResult<List<WorkCommonResult>>>
        fun queryWorkGroup(@Body body: RequestBody): Observable<HttpResult<List<WorkCommonResult>>>
        fun sendSingleMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>

    }
}
