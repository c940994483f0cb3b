/*
 * Backs the stock-check editing screen. Rights and advisers come from the common service;
 * warehouses and every check-record operation go to the repository service. Each method forwards
 * its RequestBody unchanged and returns the service Observable, keeping no state. Any order
 * between steps, such as loading a detail before saving or reviewing it, is left to the
 * subscriber.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.StockcheckDetailResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.RepoCheckContact

import io.reactivex.Observable

import okhttp3.RequestBody

class RepoCheckModel : BaseModel(), RepoCheckContact.Model {
    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return CommonRetrofit.service.dynamicQueryRights(body)
    }

    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CommonRetrofit.service.queryAdvisers(body)
    }

    override fun queryWarehouses(body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>> {
        return RepositoryRetrofit.service.queryWarehouses(body)
    }

    /**
     * The detail query, create-or-modify and save-and-review all return StockcheckDetailResultDto.
     * A save can therefore refresh the screen from its own response without a second detail query.
     */
    override fun getStockcheckDetail(body: RequestBody): Observable<HttpResult<StockcheckDetailResultDto>> {
        return RepositoryRetrofit.service.getStockcheckDetail(body)
    }

    override fun createAndModfifyStockcheck(body: RequestBody): Observable<HttpResult<StockcheckDetailResultDto>> {
        return RepositoryRetrofit.service.createAndModfifyStockcheck(body)
    }

    override fun saveAndReviewCheck(body: RequestBody): Observable<HttpResult<StockcheckDetailResultDto>> {
        return RepositoryRetrofit.service.saveAndReviewCheck(body)
    }

    /**
     * Cancel and anti-audit return HttpResult<Any>, so unlike the calls above they give back no
     * updated detail. Seeing the new state takes a getStockcheckDetail call.
     */
    override fun cancelCheck(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.cancelCheck(body)
    }

    override fun antiauditCheck(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.antiauditCheck(body)
    }
}
