/*
 * Implements the model side of the purchase-order list by passing the request body unchanged to
 * the repository Retrofit service of the same name.
 */
package com.renbera.sz.module_repository.fragment.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.KzPurchaseOrderResultDto
import com.renbera.sz.module_repository.fragment.mvp.contract.ServiceProcurementContract
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import io.reactivex.Observable
import okhttp3.RequestBody

class ServiceProcurementModel : BaseModel(), ServiceProcurementContract.Model {
    override fun getKzPurchaseOrderList(body: RequestBody): Observable<HttpResult<List<KzPurchaseOrderResultDto>>> {
        // No subscription or scheduler is applied here; both are left to whoever consumes the
        // Observable.
        return RepositoryRetrofit.getService().getKzPurchaseOrderList(body)
    }
}
