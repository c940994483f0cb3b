/*
 * Lists warehouse positions and creates new ones, both through the repository service, forwarding
 * each RequestBody as is.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.QueryStoragePosContract

import io.reactivex.Observable

import okhttp3.RequestBody

class QueryStoragePosModel : BaseModel(), QueryStoragePosContract.Model {
    override fun queryWarehousePositions(body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>> {
        return RepositoryRetrofit.service.queryWarehousePositions(body)
    }

    /**
     * Creation returns HttpResult<Any>, so no typed position comes back. Showing the new entry
     * takes a separate queryWarehousePositions call.
     */
    override fun createWaWarehousePosition(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.createWaWarehousePosition(body)
    }
}
