package com.renbera.sz.module_order.pick.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.CarPartsPstionResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.pick.mvp.contract.OutCheckContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * Each call uses the shared OrderRetrofit.service and returns Retrofit's Observable unsubscribed.
 * No request is sent and no scheduler is chosen until it is subscribed.
 */
class OutCheckModel : BaseModel(), OutCheckContract.Model {
    override fun queryOutCheckParts(body: RequestBody): Observable<HttpResult<List<CarPartsPstionResultDto>>> {
        return OrderRetrofit.service.queryOutCheckParts(body)
    }

    override fun queryOutCheckValue(body: RequestBody): Observable<HttpResult<List<CarPartsPstionResultDto>>> {
        return OrderRetrofit.service.queryOutCheckValue(body)
    }
}
