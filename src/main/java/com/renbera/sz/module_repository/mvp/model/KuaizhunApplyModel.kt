/*
 * Sends an application request to the repository service and returns its Observable.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.KuaizhunApplyContract

import io.reactivex.Observable

import okhttp3.RequestBody

class KuaizhunApplyModel : BaseModel(), KuaizhunApplyContract.Model {

    /**
     * Only the HttpResult envelope is useful to the caller, since the payload is typed Any.
     */
    override fun applyKuaizhunStore(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.getService().applyKuaizhunStore(body)
    }
}
