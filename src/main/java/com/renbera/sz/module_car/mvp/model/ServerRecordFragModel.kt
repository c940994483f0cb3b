/*
 * Forwards requests to cancel or delete a service order to the shared CarRetrofit service. Each
 * method hands on the body and returns the service Observable without change.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.ServerRecordFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class ServerRecordFragModel : BaseModel(), ServerRecordFragContract.Model {


    override fun cancelServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return CarRetrofit.service.cancelServiceOrder(body)
    }

    override fun deleteServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return CarRetrofit.service.deleteServiceOrder(body)
    }

}
