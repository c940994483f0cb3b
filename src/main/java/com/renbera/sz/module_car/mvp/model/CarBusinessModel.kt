/*
 * Passes the business screen's three reads (advisers, business types and the detail of one
 * business) to the shared CarRetrofit service. Each Observable is returned as the service gives
 * it. ConditionBusinessModel forwards the same three calls to the same service methods.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.BusinessDetailResultDto
import com.renbera.sz.module_car.bean.BusinessType
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.http.CarApi
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.CarBusinessContract
import io.reactivex.Observable
import okhttp3.RequestBody

class CarBusinessModel : BaseModel(), CarBusinessContract.Model {
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CarRetrofit.service.queryAdvisers(body)
    }


    override fun queryBusinessType(body: RequestBody): Observable<HttpResult<List<BusinessType>>> {
        return CarRetrofit.service.queryBusinessType(body)
    }

    /**
     * The detail comes back as a single BusinessDetailResultDto, unlike the list-typed reads
     * above.
     */
    override fun queryBusinessDetail(body: RequestBody): Observable<HttpResult<BusinessDetailResultDto>> {
        return CarRetrofit.service.queryBusinessDetail(body)
    }
}
