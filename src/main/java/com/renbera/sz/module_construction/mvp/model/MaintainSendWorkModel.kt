/*
 * Provides four calls on ConstructionRetrofit.service: the user's rights, work locations, work
 * groups and sending one maintenance job. Each returns the service's Observable unchanged, adding
 * no scheduling, mapping or error handling, so the subscriber chooses threads and handles
 * failures.
 */
package com.renbera.sz.module_construction.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.RightForStoreUserResultDto
import com.renbera.sz.module_construction.bean.WorkCommonResult
import com.renbera.sz.module_construction.http.ConstructionRetrofit
import com.renbera.sz.module_construction.mvp.contract.MaintainSendWorkContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each method hands the request body to the ConstructionApi call of the same contract method.
 */
class MaintainSendWorkModel : BaseModel(), MaintainSendWorkContract.Model {
    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return ConstructionRetrofit.service.dynamicQueryRights(body)
    }

    override fun queryWorkLocation(body: RequestBody): Observable<HttpResult<List<WorkCommonResult>>> {
        return ConstructionRetrofit.service.queryWorkLocation(body)
    }

    override fun queryWorkGroup(body: RequestBody): Observable<HttpResult<List<WorkCommonResult>>> {
        return ConstructionRetrofit.service.queryWorkGroup(body)
    }

    /**
     * The result body is untyped (Any), so callers can rely only on HttpResult's own fields.
     */
    override fun sendSingleMaintainWork(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.sendSingleMaintainWork(body)
    }
}
