/*
 * Supplies the data calls for the service out-storage flow: listing service out-ticket records,
 * loading one ticket's detail, adding or deleting stock-part out-flow entries, and fetching
 * rights, flow-control settings and part percentages. Ticket and out-flow calls go to
 * RepositoryRetrofit, while rights, flow control and part percentages go to CommonRetrofit. Every
 * method passes its RequestBody through untouched and returns the Observable unsubscribed. The
 * model keeps no state and imposes no call order, so sequencing is left to the presenter.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InOutTicketSerciceRecordResultDto
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDetailResultDto
import com.renbera.sz.module_repository.bean.PartsPercentDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.http.CommonApi
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.ServiceOutStorageContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 *Desc 介绍: 服务出库
 *
 */
class ServiceOutStorageModel : BaseModel(), ServiceOutStorageContract.Model {
    override fun getInOutTicketSerciceRecordList(body: RequestBody): Observable<HttpResult<List<InOutTicketSerciceRecordResultDto>>> {
        return RepositoryRetrofit.service.getInOutTicketSerciceRecordList(body)
    }

    override fun getInoutticketServiceOutDetail(body: RequestBody): Observable<HttpResult<InoutticketServiceOutDetailResultDto>> {
        return RepositoryRetrofit.service.getInoutticketServiceOutDetail(body)
    }

    /**
     * Add and delete both return HttpResult<Any>, so only the wrapper's status can be read, not a
     * typed payload.
     */
    override fun deleteStockPartOutFlow(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.deleteStockPartOutFlow(body)
    }

    override fun addStockPartOutFlow(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.addStockPartOutFlow(body)
    }

    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return CommonRetrofit.service.dynamicQueryRights(body)
    }

    override fun getFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return CommonRetrofit.service.getFlowControl(body)
    }

    override fun queryPartPercent(body: RequestBody): Observable<HttpResult<List<PartsPercentDto>>> {
        return CommonRetrofit.service.queryPartPercent(body)
    }

}
