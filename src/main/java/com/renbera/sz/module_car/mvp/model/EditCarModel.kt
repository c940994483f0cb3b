/*
 * Forwards car editing requests (VIN lookup, user and car changes, insurance companies and car
 * ranks) to the shared CarRetrofit service without change.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.CustomerSoureResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.InsuranceCompanyResultDto
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto
import com.renbera.sz.module_car.http.CarApi
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.EditCarContract
import io.reactivex.Observable
import okhttp3.RequestBody

class EditCarModel : BaseModel(), EditCarContract.Model {
    override fun queryCarByVin(body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>> {
        return CarRetrofit.service.queryCarByVin(body)
    }

    override fun modifyUser(body: RequestBody): Observable<HttpResult<Any>> {
        return CarRetrofit.service.modifyUser(body)
    }

    /**
     * The contract name modifyCar maps to the service's modifyCarInfo. MoreFragModel maps it the
     * same way, so both send car changes through one service method.
     */
    override fun modifyCar(body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>> {
        return CarRetrofit.service.modifyCarInfo(body)
    }

    override fun queryInsuranceCompany(body: RequestBody): Observable<HttpResult<List<InsuranceCompanyResultDto>>> {
        return CarRetrofit.service.queryInsuranceCompany(body)
    }

    /**
     * Car ranks come back as CustomerSoureResultDto, the same type that
     * EditCustomerModel.queryCusFrom returns, so both lists share one item shape.
     */
    override fun queryCarRank(body: RequestBody): Observable<HttpResult<List<CustomerSoureResultDto>>> {
        return CarRetrofit.service.queryCarRank(body)
    }
}
