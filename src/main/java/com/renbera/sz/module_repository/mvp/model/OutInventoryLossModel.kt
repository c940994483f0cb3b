/*
 * Maps each step of the inventory-loss screen to one network endpoint, with the same layout as
 * InInventoryProfitModel. Adviser lookups use CommonRetrofit, and the warehouse, detail and
 * check-state calls use RepositoryRetrofit. Each method forwards the caller's body and returns the
 * service's Observable unsubscribed. Nothing is cached between calls.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.StockInventorylossOutDetailResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryApi
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.OutInventoryLossContract

import io.reactivex.Observable

import okhttp3.RequestBody

class OutInventoryLossModel : BaseModel(), OutInventoryLossContract.Model {

    /**
     * Adviser employees come from the common service.
     */
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CommonRetrofit.getService().queryAdvisers(body)
    }

    /**
     * Each call fetches the service anew.
     */
    override fun queryWarehouses(body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>> {
        return RepositoryRetrofit.getService().queryWarehouses(body)
    }

    /**
     * Returns the loss-order detail typed as StockInventorylossOutDetailResultDto.
     */
    override fun queryInventoryLossInfo(body: RequestBody): Observable<HttpResult<StockInventorylossOutDetailResultDto>> {
        return RepositoryRetrofit.getService().queryInventoryLossInfo(body)
    }

    /**
     * Returns an untyped payload, so callers rely on the HttpResult envelope alone.
     */
    override fun checkLossOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.getService().checkLossOrder(body)
    }

    /**
     * Like the first check call, this returns no typed payload.
     */
    override fun reCheckLossOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.getService().reCheckLossOrder(body)
    }

    /**
     * Returns only an envelope, like both check calls above.
     */
    override fun abolishCheckLossOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.getService().abolishCheckLossOrder(body)
    }
}
