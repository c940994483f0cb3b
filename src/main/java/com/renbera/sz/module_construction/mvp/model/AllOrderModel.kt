package com.renbera.sz.module_construction.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_construction.bean.DispatchResultDto
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.http.ConstructionRetrofit
import com.renbera.sz.module_construction.mvp.contract.AllOrderFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each method hands the request body to the ConstructionApi call of the same contract method.
 */
class AllOrderModel : BaseModel(), AllOrderFragContract.Model {
    override fun getWorkShopByStoreId(body: RequestBody): Observable<HttpResult<List<DispatchResultDto>>> {
        return ConstructionRetrofit.service.getWorkShopByStoreId(body)
    }
}
