/*
 * Carries the order screen's server calls behind OrderFragContract.Model: listing service orders,
 * cancelling or deleting one, and fetching store rights. Each method forwards the caller's body
 * unchanged to one AppRetrofit call and returns that observable. No state is shared between the
 * calls.
 */
package com.renbera.sz.pickupcar_tablet.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.bean.ServiceOrderResultDto
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit
import com.renbera.sz.pickupcar_tablet.mvp.contract.OrderFragContract
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

class OrderFragModel : BaseModel(), OrderFragContract.Model {
    override fun queryOrder(@Body body: RequestBody): Observable<HttpResult<List<ServiceOrderResultDto>>> {
        return AppRetrofit.service.queryOrder(body)
    }

    /**
     * Cancel and delete both return HttpResult<Any>, so only the wrapper reports the outcome.
     */
    override fun cancelServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return AppRetrofit.service.cancelServiceOrder(body)
    }

    override fun deleteServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return AppRetrofit.service.deleteServiceOrder(body)
    }

    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return AppRetrofit.service.dynamicQueryRights(body)
    }
}
