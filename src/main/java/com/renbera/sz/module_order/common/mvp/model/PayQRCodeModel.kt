/*
 * Lets the QR-code payment screen ask the server for an order's current status, returned as a
 * ServiceStatusResultDto inside HttpResult.
 */
package com.renbera.sz.module_order.common.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ServiceStatusResultDto
import com.renbera.sz.module_order.common.mvp.contract.PayQRCodeContract
import com.renbera.sz.module_order.http.OrderApi
import com.renbera.sz.module_order.http.OrderRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

class PayQRCodeModel: BaseModel(), PayQRCodeContract.Model {
    /**
     * Nothing here polls or repeats the request. Any repeated status check must come from the
     * caller calling again or resubscribing.
     */
    override fun queryOrderStatus(body: RequestBody): Observable<HttpResult<ServiceStatusResultDto>> {
        return OrderRetrofit.service.queryOrderStatus(body)
    }
}
