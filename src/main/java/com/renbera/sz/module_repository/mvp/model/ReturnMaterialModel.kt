/*
 * Provides the network calls for the return-material contract: looking up advisers and
 * permissions, creating a return-material order and reading out-flow detail. Each method passes
 * the caller's RequestBody unchanged to a Retrofit service and returns the resulting Observable
 * without subscribing. The model therefore holds no state, and the presenter decides when each
 * request runs and how its HttpResult is handled.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.RetreatOutFlowResultDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.ReturnMaterialContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * Adviser and permission lookups go through CommonRetrofit; order and out-flow calls go through
 * RepositoryRetrofit.
 */
class ReturnMaterialModel : BaseModel(), ReturnMaterialContract.Model {
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> =
            CommonRetrofit.service.queryAdvisers(body)

    override fun queryPermissions(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> =
            CommonRetrofit.service.queryPermissions(body)

    /**
     * The payload type is Any, so callers can rely only on the HttpResult wrapper here, not on
     * typed order data.
     */
    override fun createReturnMaterialOrder(body: RequestBody): Observable<HttpResult<Any>> =
            RepositoryRetrofit.service.createReturnMaterialOrder(body)

    override fun queryOutFlowDetail(body: RequestBody): Observable<HttpResult<RetreatOutFlowResultDto>> =
            RepositoryRetrofit.service.queryOutFlowDetail(body)

}
