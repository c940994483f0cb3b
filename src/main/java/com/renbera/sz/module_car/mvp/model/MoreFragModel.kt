/*
 * Implements MoreFragContract.Model by passing each RequestBody to the shared CarRetrofit service:
 * a VIN lookup, a car change through modifyCarInfo and a user change through modifyUser.
 * EditCarModel uses these same three service calls, so a change to any of them reaches both
 * models.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto
import com.renbera.sz.module_car.http.CarApi
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.MoreFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class MoreFragModel : BaseModel(), MoreFragContract.Model {


    override fun queryCarByVin(body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>> {
        return CarRetrofit.service.queryCarByVin(body)
    }

    override fun modifyCar(body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>> {
        return CarRetrofit.service.modifyCarInfo(body)

    }

    override fun modifyUser(body: RequestBody): Observable<HttpResult<Any>> {
        return CarRetrofit.service.modifyUser(body)
    }

}
