/*
 * Manages one service outbound ticket: loading its detail and record list, reading flow-control
 * settings and part percentages, adding or deleting stock-part out-flows, and checking store
 * rights. The three interfaces line up one-to-one by name across all seven operations. Each Model
 * method returns an RxJava Observable of HttpResult, the Presenter counterpart takes the same
 * RequestBody and returns nothing, and the View counterpart receives that HttpResult.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InOutTicketSerciceRecordResultDto
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDetailResultDto
import com.renbera.sz.module_repository.bean.PartsPercentDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface ServiceOutStorageContract{
    interface Model: IModel {
        fun getInoutticketServiceOutDetail(@Body body: RequestBody): Observable<HttpResult<InoutticketServiceOutDetailResultDto>>
        fun getInOutTicketSerciceRecordList(@Body body: RequestBody): Observable<HttpResult<List<InOutTicketSerciceRecordResultDto>>>
        fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>
        fun queryPartPercent(@Body body: RequestBody): Observable<HttpResult<List<PartsPercentDto>>>
        /**
         * Adding and deleting an out-flow both return HttpResult<Any>; within this contract, a
         * refreshed detail or record list can only come from a later
         * getInoutticketServiceOutDetail or getInOutTicketSerciceRecordList call.
         */
        fun addStockPartOutFlow(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun deleteStockPartOutFlow(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>
    }

    interface View : IView{
        fun getInoutticketServiceOutDetail(data: HttpResult<InoutticketServiceOutDetailResultDto>)
        fun getInOutTicketSerciceRecordList(data: HttpResult<List<InOutTicketSerciceRecordResultDto>>)
        /**
         * None of these callbacks has a failure twin, so each is the only way a result for that
         * call reaches the view.
         */
        fun getFlowControl(data: HttpResult<List<FlowControlDto>>)
        fun queryPartPercent(data: HttpResult<List<PartsPercentDto>>)
        fun addStockPartOutFlow(data: HttpResult<Any>)
        fun deleteStockPartOutFlow(data: HttpResult<Any>)
        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)
    }

    interface Presenter: IPresenter<View>{
        fun getInoutticketServiceOutDetail(@Body body: RequestBody)
        fun getInOutTicketSerciceRecordList(@Body body: RequestBody)
        fun getFlowControl(@Body body: RequestBody)
        fun queryPartPercent(@Body body: RequestBody)
        fun addStockPartOutFlow(@Body body: RequestBody)
        fun deleteStockPartOutFlow(@Body body: RequestBody)
        fun dynamicQueryRights(@Body body: RequestBody)
    }
}
