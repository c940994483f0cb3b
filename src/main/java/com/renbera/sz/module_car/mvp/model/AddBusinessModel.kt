/*
 * Forwards requests for advisers, business types and business create-or-modify to the shared
 * CarRetrofit service. Each method returns the service's Observable as it stands, and the model
 * adds no mapping or caching of its own.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.BusinessType
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.AddBusinessContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each call takes the shared CarRetrofit.service when the call is made, not when the model is
 * built.
 */
class AddBusinessModel : BaseModel(), AddBusinessContract.Model {
    /**
     * CarBusinessModel, ConditionBusinessModel and EditCustomerModel call the same service method,
     * so a change to it reaches all four models.
     */
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CarRetrofit.service.queryAdvisers(body)
    }

    override fun queryBusinessType(body: RequestBody): Observable<HttpResult<List<BusinessType>>> {
        return CarRetrofit.service.queryBusinessType(body)
    }

    override fun createOrModifyBusiness(body: RequestBody): Observable<HttpResult<Any>> {
        return CarRetrofit.service.createOrModifyBusiness(body)
    }


}
