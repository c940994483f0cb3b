/*
 * Maps each step of the inventory-surplus screen to one network endpoint. Adviser lookups go
 * through CommonRetrofit and everything else through RepositoryRetrofit. Every method takes a
 * request body built by the caller and returns the service's Observable unchanged. The class keeps
 * no state of its own, so calls may come in any order.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.StockInventorySurplusInDetailResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.InInventoryProfitContract

import io.reactivex.Observable

import okhttp3.RequestBody

class InInventoryProfitModel : BaseModel(), InInventoryProfitContract.Model {

    /**
     * Adviser employees come from the common service rather than the repository service.
     */
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CommonRetrofit.getService().queryAdvisers(body)
    }

    override fun queryWarehouses(body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>> {
        return RepositoryRetrofit.getService().queryWarehouses(body)
    }

    override fun queryInventoryProfitInfo(body: RequestBody): Observable<HttpResult<StockInventorySurplusInDetailResultDto>> {
        return RepositoryRetrofit.getService().queryInventoryProfitInfo(body)
    }

    /**
     * The Any payload means callers can act only on the HttpResult envelope, not on a typed
     * result.
     */
    override fun checkProfitOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.getService().checkProfitOrder(body)
    }

    /**
     * Same envelope-only result as the first check call, sent to its own endpoint.
     */
    override fun reCheckProfitOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.getService().reCheckProfitOrder(body)
    }

    /**
     * Like the two check calls, this returns no typed payload.
     */
    override fun abolishCheckProfitOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.getService().abolishCheckProfitOrder(body)
    }
}
