/*
 * Fetches the supplier list from the repository service in a single call, passing the RequestBody
 * through and returning the unsubscribed Observable of StockSuppliersResultDto.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.StockSuppliersResultDto
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.QuerySupplyContract

import io.reactivex.Observable

import okhttp3.RequestBody

class QuerySupplyModel : BaseModel(), QuerySupplyContract.Model {
    override fun querySupplies(body: RequestBody): Observable<HttpResult<List<StockSuppliersResultDto>>> {
        return RepositoryRetrofit.service.querySupplies(body)
    }
}
