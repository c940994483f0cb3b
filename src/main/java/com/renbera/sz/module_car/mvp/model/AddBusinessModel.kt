package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.BusinessType
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.http.CarApi
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.AddBusinessContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Each call casts the shared CarRetrofit.service to CarApi. If the service is not a CarApi, the
 * cast throws ClassCastException when the call is made, not when the model is built.
 */
class AddBusinessModel : BaseModel(), AddBusinessContract.Model {
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return (CarRetrofit.service as CarApi).queryAdvisers(body)
    }

    override fun queryBusinessType(body: RequestBody): Observable<HttpResult<List<BusinessType>>> {
        return (CarRetrofit.service as CarApi).queryBusinessType(body)
    }

    /**
     * The body is passed on unchanged; its content comes entirely from the caller.
     */
    override fun createOrModifyBusiness(body: RequestBody): Observable<HttpResult<Any>> {
        return (CarRetrofit.service as CarApi).createOrModifyBusiness(body)
    }


}
