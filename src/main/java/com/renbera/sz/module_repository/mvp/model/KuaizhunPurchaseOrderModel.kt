/*
 * Backs the purchase-order screen by forwarding detail, save, submit and cancel requests to remote
 * services. Adviser lookups use CommonRetrofit, and the order calls use RepositoryRetrofit. Each
 * method passes the caller's body straight to the service and returns the Observable without
 * subscribing. No state is held, so ordering between save, submit and cancel is up to the caller.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.KzPurchaseOrderDetailResultDto
import com.renbera.sz.module_repository.bean.SaveKzPurchaseOrderResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.KuaizhunPurchaseOrderContract

import io.reactivex.Observable

import okhttp3.RequestBody

class KuaizhunPurchaseOrderModel : BaseModel(), KuaizhunPurchaseOrderContract.Model {

    /**
     * Adviser lists come from the common service rather than the repository service.
     */
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CommonRetrofit.getService().queryAdvisers(body)
    }

    override fun queryPurchaseOrderDetail(body: RequestBody): Observable<HttpResult<KzPurchaseOrderDetailResultDto>> {
        return RepositoryRetrofit.getService().queryPurchaseOrderDetail(body)
    }

    /**
     * Save and submit share SaveKzPurchaseOrderResultDto as the result type but hit separate
     * endpoints.
     */
    override fun savePurchaseOrder(body: RequestBody): Observable<HttpResult<SaveKzPurchaseOrderResultDto>> {
        return RepositoryRetrofit.getService().savePurchaseOrder(body)
    }

    override fun submitPurchaseOrder(body: RequestBody): Observable<HttpResult<SaveKzPurchaseOrderResultDto>> {
        return RepositoryRetrofit.getService().submitPurchaseOrder(body)
    }

    /**
     * Whole-order and partial cancellation are separate endpoints that both return an envelope
     * with no typed payload.
     */
    override fun cancelWholePurchaseOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.getService().cancelWholePurchaseOrder(body)
    }

    override fun cancelPartPurchaseOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.getService().cancelPartPurchaseOrder(body)
    }
}
