/*
 * Forwards requests for creating or editing a customer and car to the shared CarRetrofit service:
 * creation, user changes, plate and VIN lookups, VIN existence checks, keyword customer search and
 * the plate prefix setting. Each method passes the RequestBody through and returns the service
 * Observable unchanged. Building the request and checking the response are left to the caller.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.CreateCarAndCustomResultDto
import com.renbera.sz.module_car.bean.GetCustomerByKeywordResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_car.bean.SettingCarDtoResultDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto
import com.renbera.sz.module_car.bean.VipCustomerResultDto
import com.renbera.sz.module_car.http.CarApi
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.CreateOrEditContract
import io.reactivex.Observable
import okhttp3.RequestBody

class CreateOrEditModel : BaseModel(), CreateOrEditContract.Model {
    override fun createUser(body: RequestBody): Observable<HttpResult<CreateCarAndCustomResultDto>> {
        return CarRetrofit.service.createUser(body)
    }


    override fun queryCustomerInfoByCarNo(body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>> {
        return CarRetrofit.service.queryCustomerInfoByCarNo(body)
    }

    override fun queryCarByVin(body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>> {
        return CarRetrofit.service.queryCarByVin(body)
    }

    override fun modifyUser(body: RequestBody): Observable<HttpResult<Any>> {
        return CarRetrofit.service.modifyUser(body)
    }

    /**
     * Returns a list rather than a boolean, so the caller reads the check from whether the list is
     * empty or holds matching customers.
     */
    override fun checkVinExist(body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>> {
        return CarRetrofit.service.checkVinExist(body)
    }

    override fun quickQueryCustomer(body: RequestBody): Observable<HttpResult<List<GetCustomerByKeywordResultDto>>> {
        return CarRetrofit.service.quickQueryCustomer(body)
    }

    /**
     * Returns a single SettingCarDtoResultDto, not a list like the two searches above.
     */
    override fun queryPlatePrefixSetting(body: RequestBody): Observable<HttpResult<SettingCarDtoResultDto>> {
        return CarRetrofit.service.queryPlatePrefixSetting(body)
    }
}
