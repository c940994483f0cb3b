/*
 * Implements the model side of the product query by passing the request body unchanged to the
 * repository Retrofit service of the same name.
 */
package com.renbera.sz.module_repository.fragment.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.SearchProductResultDto
import com.renbera.sz.module_repository.fragment.mvp.contract.KuaizhunGoodsFragContract
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import io.reactivex.Observable
import okhttp3.RequestBody

class KuaizhunGoodsFragModel : BaseModel(), KuaizhunGoodsFragContract.Model {
    override fun queryKuaizhunGoods(body: RequestBody): Observable<HttpResult<SearchProductResultDto>> {
        // No subscription or scheduler is applied here; both are left to whoever consumes the
        // Observable.
        return RepositoryRetrofit.getService().queryKuaizhunGoods(body)
    }
}
