package com.renbera.sz.module_construction.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkTotalResultDto
import com.renbera.sz.module_construction.http.ConstructionRetrofit
import com.renbera.sz.module_construction.mvp.contract.RoadWorkContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each method hands the request body to the ConstructionApi call of the same contract method.
 */
class RoadWorkModel : BaseModel(), RoadWorkContract.Model {
    override fun getWorkTotalByStoreId(body: RequestBody): Observable<HttpResult<List<WorkTotalResultDto>>> {
        return ConstructionRetrofit.service.getWorkTotalByStoreId(body)
    }
}
