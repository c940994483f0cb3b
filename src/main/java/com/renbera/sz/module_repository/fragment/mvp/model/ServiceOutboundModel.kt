/*
 * Implements the model side of the outbound-flow list by passing the request body unchanged to the
 * repository Retrofit service of the same name.
 */
package com.renbera.sz.module_repository.fragment.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.KzPurchaseOutFlowResultDto
import com.renbera.sz.module_repository.fragment.mvp.contract.ServiceOutboundContact
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import io.reactivex.Observable
import okhttp3.RequestBody

class ServiceOutboundModel : BaseModel(), ServiceOutboundContact.Model {

    override fun getKzPurchaseOutFlowList(body: RequestBody): Observable<HttpResult<List<KzPurchaseOutFlowResultDto>>> {
        // No subscription or scheduler is applied here; both are left to whoever consumes the
        // Observable.
        return RepositoryRetrofit.getService().getKzPurchaseOutFlowList(body)
    }
}
