/*
 * Serves the unfinished-orders screen. It lists those orders and sends cancel or delete requests
 * for a service order, each passing the caller's body straight to OrderRetrofit.service.
 */
package com.renbera.sz.module_order.common.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ServiceOrderResultDto
import com.renbera.sz.module_order.common.mvp.contract.UndoOrdersContract
import com.renbera.sz.module_order.http.OrderRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

class UndoOrdersModel: BaseModel(), UndoOrdersContract.Model {
    /**
     * The contract name and the service name differ: this calls queryUndoOrderList.
     */
    override fun queryOrder(body: RequestBody): Observable<HttpResult<List<ServiceOrderResultDto>>> {
        return OrderRetrofit.service.queryUndoOrderList(body)
    }

    /**
     * The payload is typed Any, so callers get no typed data back and must cast if they read it.
     */
    override fun cancelServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return OrderRetrofit.service.cancelServiceOrder(body)
    }

    /**
     * Like cancelServiceOrder, this returns HttpResult<Any>.
     */
    override fun deleteServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return OrderRetrofit.service.deleteServiceOrder(body)
    }
}
