/*
 * Backs an outbound-flow screen: listing in/out tickets, loading a purchase out-flow detail,
 * reading part percentages, adding stock-part out-flows, relating stock parts, and checking store
 * rights. Names match one-to-one across Model, Presenter and View for all six operations. Each
 * Model method returns an RxJava Observable of HttpResult, its Presenter twin takes the
 * RequestBody and returns nothing, and its View twin receives the HttpResult.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import com.renbera.sz.module_repository.bean.KzPurchaseOutFlowDetailResultDto
import com.renbera.sz.module_repository.bean.PartsPercentDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface ServiceOutboundContract{
    interface Model: IModel {
        fun queryInStorageOrders(@Body body: RequestBody):Observable<HttpResult<List<InoutTicketResultDto>>>
        fun getKzPurchaseOutFlowDetail(@Body body: RequestBody):Observable<HttpResult<KzPurchaseOutFlowDetailResultDto>>
        fun queryPartPercent(@Body body: RequestBody):Observable<HttpResult<List<PartsPercentDto>>>
        /**
         * Adding an out-flow returns HttpResult<Any>, so no typed record comes back to the view.
         */
        fun addStockPartOutFlow(@Body body: RequestBody):Observable<HttpResult<Any>>
        /**
         * kzRelationStockpart returns the same detail type as getKzPurchaseOutFlowDetail, so the
         * View receives a full KzPurchaseOutFlowDetailResultDto from it rather than an untyped
         * result.
         */
        fun kzRelationStockpart(@Body body: RequestBody):Observable<HttpResult<KzPurchaseOutFlowDetailResultDto>>
        fun dynamicQueryRights(@Body body: RequestBody):Observable<HttpResult<RightForStoreUserResultDto>>
    }

    interface View : IView{
        fun queryInStorageOrders(data: HttpResult<List<InoutTicketResultDto>>)
        fun getKzPurchaseOutFlowDetail(data: HttpResult<KzPurchaseOutFlowDetailResultDto>)
        fun queryPartPercent(data: HttpResult<List<PartsPercentDto>>)
        fun addStockPartOutFlow(data: HttpResult<Any>)
        fun kzRelationStockpart(data: HttpResult<KzPurchaseOutFlowDetailResultDto>)
        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)
    }

    interface Presenter: IPresenter<View>{
        fun queryInStorageOrders(@Body body: RequestBody)
        fun getKzPurchaseOutFlowDetail(@Body body: RequestBody)
        fun queryPartPercent(@Body body: RequestBody)
        fun addStockPartOutFlow(@Body body: RequestBody)
        fun kzRelationStockpart(@Body body: RequestBody)
        fun dynamicQueryRights(@Body body: RequestBody)
    }
}
