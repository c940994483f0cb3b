/*
 * Provides six calls on ConstructionRetrofit.service: the user's rights, the repair and car-check
 * details, and starting, pausing or finishing maintenance work. The three work actions share their
 * service methods with WorkshopScheduleDetailModel, so their request bodies must suit both
 * callers. Every Observable is returned as is, leaving threads and errors to the subscriber.
 */
package com.renbera.sz.module_construction.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.RightForStoreUserResultDto
import com.renbera.sz.module_construction.bean.WorkShopQualityDispatchDetailResultDto
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchDetailResultDto
import com.renbera.sz.module_construction.http.ConstructionRetrofit
import com.renbera.sz.module_construction.mvp.contract.SendWorkDetailContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each method hands the request body to the ConstructionApi call of the same contract method.
 */
class SendWorkDetailModel : BaseModel(), SendWorkDetailContract.Model {
    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return ConstructionRetrofit.service.dynamicQueryRights(body)
    }

    /**
     * The repair detail and the car-check detail come from separate calls and return different DTO
     * types.
     */
    override fun queryMaintainDetail(body: RequestBody): Observable<HttpResult<WorkShopRepairDispatchDetailResultDto>> {
        return ConstructionRetrofit.service.queryMaintainDetail(body)
    }

    override fun queryCarCheckDetail(body: RequestBody): Observable<HttpResult<WorkShopQualityDispatchDetailResultDto>> {
        return ConstructionRetrofit.service.queryCarCheckDetail(body)
    }

    override fun startMaintainWork(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.startMaintainWork(body)
    }

    override fun finishMaintainWork(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.finishMaintainWork(body)
    }

    override fun pauseMaintainWork(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.pauseMaintainWork(body)
    }
}
