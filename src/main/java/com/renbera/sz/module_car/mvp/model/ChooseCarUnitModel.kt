/*
 * Fetches car units through the shared CarRetrofit service. The contract name queryUnit maps onto
 * the service's queryCarUnit.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.UnitResultDto
import com.renbera.sz.module_car.http.CarApi
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.ChooseCarUnitContract
import io.reactivex.Observable
import okhttp3.RequestBody

class ChooseCarUnitModel : BaseModel(), ChooseCarUnitContract.Model {
    /**
     * The Observable is returned untouched, so threading and error handling happen wherever it is
     * subscribed.
     */
    override fun queryUnit(body: RequestBody): Observable<HttpResult<List<UnitResultDto>>> {
        return CarRetrofit.service.queryCarUnit(body)
    }
}
