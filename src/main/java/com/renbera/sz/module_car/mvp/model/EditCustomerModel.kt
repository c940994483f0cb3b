/*
 * Forwards customer edits, customer source lookups and adviser lists to the shared CarRetrofit
 * service. Along the way it maps modifyCustomer onto modifyCustomerInfo and queryCusFrom onto
 * queryCustomerFrom.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.CustomerSoureResultDto
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.http.CarApi
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.EditCustomerContract
import io.reactivex.Observable
import okhttp3.RequestBody

class EditCustomerModel : BaseModel(), EditCustomerContract.Model {
    /**
     * The response type is ModifyCarInfoResultDto, the same one that car changes return in
     * EditCarModel.
     */
    override fun modifyCustomer(body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>> {
        return CarRetrofit.service.modifyCustomerInfo(body)
    }

    override fun queryCusFrom(body: RequestBody): Observable<HttpResult<List<CustomerSoureResultDto>>> {
        return CarRetrofit.service.queryCustomerFrom(body)
    }

    /**
     * This is the same service call as queryAdvisers in the business models.
     */
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CarRetrofit.service.queryAdvisers(body)

    }

}
