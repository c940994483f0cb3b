/*
 * Backs the service outbound screen with network calls: querying in-storage orders, reading KZ and
 * non-KZ out-flow detail, linking KZ items to stock parts, adding an out-flow entry, and fetching
 * rights and part percentages. Each method forwards its RequestBody as is and returns the
 * unsubscribed Observable from the matching Retrofit service, so the class holds no state.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import com.renbera.sz.module_repository.bean.KzPurchaseOutFlowDetailResultDto
import com.renbera.sz.module_repository.bean.PartsPercentDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryApi
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.ServiceOutboundContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 *Desc 介绍:服务出库
 *
 */
class ServiceOutboundModel : BaseModel(), ServiceOutboundContract.Model {
    /**
     * Only dynamicQueryRights and queryPartPercent use CommonRetrofit; the rest use
     * RepositoryRetrofit.
     */
    override fun queryInStorageOrders(body: RequestBody): Observable<HttpResult<List<InoutTicketResultDto>>> =
            RepositoryRetrofit.service.queryInStorageOrders(body)

    /**
     * 获取还零件KZ和非KZ列表
     */
    override fun getKzPurchaseOutFlowDetail(body: RequestBody): Observable<HttpResult<KzPurchaseOutFlowDetailResultDto>> =
            RepositoryRetrofit.service.getKzPurchaseOutFlowDetail(body)

    /**
     * Yields the same KzPurchaseOutFlowDetailResultDto type as getKzPurchaseOutFlowDetail, so
     * callers can handle both responses with one code path.
     */
    override fun kzRelationStockpart(body: RequestBody): Observable<HttpResult<KzPurchaseOutFlowDetailResultDto>> =
            RepositoryRetrofit.service.kzRelationStockpart(body)

    /**
     * Makes the same RepositoryRetrofit call as ServiceOutStorageModel.addStockPartOutFlow, and
     * its result carries no typed payload.
     */
    override fun addStockPartOutFlow(body: RequestBody): Observable<HttpResult<Any>> =
            RepositoryRetrofit.service.addStockPartOutFlow(body)

    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> =
            CommonRetrofit.service.dynamicQueryRights(body)

    override fun queryPartPercent(body: RequestBody): Observable<HttpResult<List<PartsPercentDto>>> =
            CommonRetrofit.service.queryPartPercent(body)

}
