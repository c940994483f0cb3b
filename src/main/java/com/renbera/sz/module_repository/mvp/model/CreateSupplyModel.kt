/*
 * Forwards a supplier-creation request to the repository service and hands back the resulting
 * Observable, leaving subscribing, threading and error handling to the caller.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.CreateAndModifyStockSupplierResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.http.RepositoryApi
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.CreateSupplyContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * Supplies the creation call that CreateSupplyContract.Model requires; BaseModel supplies whatever
 * shared model behaviour exists.
 */
class CreateSupplyModel : BaseModel(), CreateSupplyContract.Model {

    /**
     * Passes the caller-built body through unchanged.
     */
    override fun createSupply(body: RequestBody): Observable<HttpResult<CreateAndModifyStockSupplierResultDto>> {
        return RepositoryRetrofit.getService().createSupply(body)
    }
}
