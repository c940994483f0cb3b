/*
 * Provides eight calls on ConstructionRetrofit.service: rights, advisers, the dispatch detail,
 * changing the quality man, sending several maintenance jobs at once, and finishing, starting or
 * pausing work. The rights query and the three work actions are the same service methods other
 * models call, so changing their request format affects those models too. Each method returns the
 * service's Observable unchanged.
 */
package com.renbera.sz.module_construction.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.RightForStoreUserResultDto
import com.renbera.sz.module_construction.bean.WorkshopScheduleResultDto
import com.renbera.sz.module_construction.http.ConstructionRetrofit
import com.renbera.sz.module_construction.mvp.contract.WorkshopScheduleDetailContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each method hands the request body to the ConstructionApi call of the same contract method.
 */
class WorkshopScheduleDetailModel : BaseModel(), WorkshopScheduleDetailContract.Model {
    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return ConstructionRetrofit.service.dynamicQueryRights(body)
    }

    /**
     * Advisers come back as EmployeeResultDto from the base library, not as a bean of this module.
     */
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return ConstructionRetrofit.service.queryAdvisers(body)
    }

    override fun queryWorkShopDispatchDetailById(body: RequestBody): Observable<HttpResult<WorkshopScheduleResultDto>> {
        return ConstructionRetrofit.service.queryWorkShopDispatchDetailById(body)
    }

    override fun modifyQualityMan(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.modifyQualityMan(body)
    }

    /**
     * This is the multiple-job send, whereas MaintainSendWorkModel calls the single-job send.
     */
    override fun sendMultiplyMaintainWork(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.sendMultiplyMaintainWork(body)
    }

    override fun finishMaintainWork(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.finishMaintainWork(body)
    }

    override fun startMaintainWork(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.startMaintainWork(body)
    }

    override fun pauseMaintainWork(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.pauseMaintainWork(body)
    }
}
