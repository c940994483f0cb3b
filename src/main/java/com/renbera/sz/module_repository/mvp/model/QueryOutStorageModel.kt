/*
 * Follows the same pattern as the in-storage query model, but for outbound records. Advisers come
 * from the common service, and warehouses and out-storage orders come from the repository service,
 * each body going straight through with the Observable returned unsubscribed. The order list uses
 * InoutticketOutDto, a different item type from the inbound list, so the two results are not
 * interchangeable.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutticketOutDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.QueryOutStorageContract

import io.reactivex.Observable

import okhttp3.RequestBody

class QueryOutStorageModel : BaseModel(), QueryOutStorageContract.Model {
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CommonRetrofit.service.queryAdvisers(body)
    }

    override fun queryWarehouses(body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>> {
        return RepositoryRetrofit.service.queryWarehouses(body)
    }

    override fun queryOutStorageOrders(body: RequestBody): Observable<HttpResult<List<InoutticketOutDto>>> {
        return RepositoryRetrofit.service.queryOutStorageOrders(body)
    }
}
