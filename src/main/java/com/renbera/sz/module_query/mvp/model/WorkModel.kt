/*
 * Implements the service-order model. Each of the four methods forwards its body to the same-named
 * service call and returns that Observable without subscribing. The presenter must subscribe to
 * the Observable before anything happens. Cancel and delete return HttpResult<Any>; the rights
 * query returns a RightForStoreUserResultDto.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.RightForStoreUserResultDto
import com.renbera.sz.module_query.bean.ServiceOrderResultDto
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.WorkContract

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * <实现类>
 */
class WorkModel : BaseModel(), WorkContract.Model {

    /**
     * The service is fetched on each call.
     */
    override fun queryWork(@Body body: RequestBody): Observable<HttpResult<List<ServiceOrderResultDto>>> {
        return QueryRetrofit.getService().queryWork(body)
    }
    /**
     * 取消单据
     */
    override fun cancelServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
        // The returned result carries no typed payload.
        return QueryRetrofit.getService().cancelServiceOrder(body)
    }
    /**
     * 删除单据
     */
    override fun deleteServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
        // Like cancel, the result is HttpResult<Any>.
        return QueryRetrofit.getService().deleteServiceOrder(body)
    }

    /**
     * 获取单据权限
     */
    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        // Returns one RightForStoreUserResultDto per request body, not a list.
        return QueryRetrofit.getService().dynamicQueryRights(body)
    }
}
