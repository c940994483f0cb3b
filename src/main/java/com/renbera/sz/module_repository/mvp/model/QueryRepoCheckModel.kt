/*
 * Supplies a stock-check order query screen with advisers, warehouses, user rights and the check
 * orders themselves. Each call forwards its RequestBody to one service and returns that service's
 * Observable, and the class holds no state.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.StockCheckRecordResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.QueryRepoCheckContract

import io.reactivex.Observable

import okhttp3.RequestBody

class QueryRepoCheckModel : BaseModel(), QueryRepoCheckContract.Model {
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CommonRetrofit.service.queryAdvisers(body)
    }

    override fun queryWarehouses(body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>> {
        return RepositoryRetrofit.service.queryWarehouses(body)
    }

    /**
     * Rights come back as a single RightForStoreUserResultDto, not a list, and from the common
     * service rather than the repository service. This code puts no order between this call and
     * queryStockCheckOrders, so any dependency between them must be arranged by the subscriber.
     */
    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return CommonRetrofit.service.dynamicQueryRights(body)
    }

    override fun queryStockCheckOrders(body: RequestBody): Observable<HttpResult<List<StockCheckRecordResultDto>>> {
        return RepositoryRetrofit.service.queryStockCheckOrders(body)
    }
}
