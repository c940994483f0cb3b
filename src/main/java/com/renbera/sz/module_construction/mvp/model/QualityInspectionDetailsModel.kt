/*
 * Provides five calls on ConstructionRetrofit.service: fetching the quality detail, changing the
 * checker, adding or deleting a service image, and the demote call. Each Observable is passed back
 * untouched, so threads, retries and error handling rest with the subscriber.
 */
package com.renbera.sz.module_construction.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkQualityDetailDto
import com.renbera.sz.module_construction.bean.WorkQualityDetailResultDto
import com.renbera.sz.module_construction.http.ConstructionRetrofit
import com.renbera.sz.module_construction.mvp.contract.QualityInspectionDetailsContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each method hands the request body to the ConstructionApi call of the same contract method.
 */
class QualityInspectionDetailsModel : BaseModel(), QualityInspectionDetailsContract.Model {
    override fun workShopModifyChecker(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.workShopModifyChecker(body)
    }

    override fun getWorkQualityDetailById(body: RequestBody): Observable<HttpResult<WorkQualityDetailResultDto>> {
        return ConstructionRetrofit.service.getWorkQualityDetailById(body)
    }

    /**
     * Adding an image answers with a WorkQualityDetailDto while deleting answers with Any, so only
     * the add result carries typed data.
     */
    override fun addWorkShopServiceImage(body: RequestBody): Observable<HttpResult<WorkQualityDetailDto>> {
        return ConstructionRetrofit.service.addWorkShopServiceImage(body)
    }

    override fun deleteWorkShopServiceImage(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.deleteWorkShopServiceImage(body)
    }

    override fun qCDemote(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.qCDemote(body)
    }
}
