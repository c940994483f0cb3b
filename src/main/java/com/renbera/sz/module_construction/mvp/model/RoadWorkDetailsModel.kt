/*
 * Provides three calls on ConstructionRetrofit.service: loading one job's detail, and adding or
 * deleting a service image. The image calls use the same service methods as
 * QualityInspectionDetailsModel, so a change to their request or result shape affects both models.
 * Nothing is added to the returned Observables.
 */
package com.renbera.sz.module_construction.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkJobDetailResultDto
import com.renbera.sz.module_construction.bean.WorkQualityDetailDto
import com.renbera.sz.module_construction.http.ConstructionRetrofit
import com.renbera.sz.module_construction.mvp.contract.RoadWorkDetailsContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each method hands the request body to the ConstructionApi call of the same contract method.
 */
class RoadWorkDetailsModel : BaseModel(), RoadWorkDetailsContract.Model {
    override fun getWorkJobDetailById(body: RequestBody): Observable<HttpResult<WorkJobDetailResultDto>> {
        return ConstructionRetrofit.service.getWorkJobDetailById(body)
    }

    override fun addWorkShopServiceImage(body: RequestBody): Observable<HttpResult<WorkQualityDetailDto>> {
        return ConstructionRetrofit.service.addWorkShopServiceImage(body)
    }

    override fun deleteWorkShopServiceImage(body: RequestBody): Observable<HttpResult<Any>> {
        return ConstructionRetrofit.service.deleteWorkShopServiceImage(body)
    }
}
