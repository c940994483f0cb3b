package com.renbera.sz.module_construction.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchFlowResultDto
import com.renbera.sz.module_construction.http.ConstructionRetrofit
import com.renbera.sz.module_construction.mvp.contract.ViewControlContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each method hands the request body to the ConstructionApi call of the same contract method.
 */
class ViewControlModel : BaseModel(), ViewControlContract.Model {
    override fun queryMaintainControlDetail(body: RequestBody): Observable<HttpResult<List<WorkShopRepairDispatchFlowResultDto>>> {
        return ConstructionRetrofit.service.queryMaintainControlDetail(body)
    }
}
