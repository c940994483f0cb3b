/*
 * Provides two calls on ConstructionRetrofit.service: loading the demote detail and submitting the
 * demote. Both Observables come back as the service returns them, with no threading or error
 * handling added.
 */
package com.renbera.sz.module_construction.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.QCDemoteDetailResultDto
import com.renbera.sz.module_construction.http.ConstructionRetrofit
import com.renbera.sz.module_construction.mvp.contract.QualityRepulseContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each method hands the request body to the ConstructionApi call of the same contract method.
 */
class QualityRepulseModel : BaseModel(), QualityRepulseContract.Model {
    override fun getQCDemoteDetailById(body: RequestBody): Observable<HttpResult<QCDemoteDetailResultDto>> {
        return ConstructionRetrofit.service.getQCDemoteDetailById(body)
    }

    /**
     * This is the same service call that QualityInspectionDetailsModel.qCDemote makes.
     */
    override fun qCDemote(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.qCDemote(body)
    }
}
