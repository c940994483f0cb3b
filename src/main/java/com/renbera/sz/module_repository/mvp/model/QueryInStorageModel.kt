/*
 * Feeds an inbound order query screen. Advisers come from the common service, while warehouses and
 * the matching in-storage orders come from the repository service. Each method forwards its
 * RequestBody untouched and returns the unsubscribed Observable with no state kept between calls,
 * so everything a query needs must already be in the body.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.QueryInStorageContact

import io.reactivex.Observable

import okhttp3.RequestBody

class QueryInStorageModel : BaseModel(), QueryInStorageContact.Model {
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CommonRetrofit.service.queryAdvisers(body)
    }

    override fun queryWarehouses(body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>> {
        return RepositoryRetrofit.service.queryWarehouses(body)
    }

    override fun queryInStorageOrders(body: RequestBody): Observable<HttpResult<List<InoutTicketResultDto>>> {
        return RepositoryRetrofit.service.queryInStorageOrders(body)
    }
}
