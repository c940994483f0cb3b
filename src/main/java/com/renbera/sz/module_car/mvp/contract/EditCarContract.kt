/*
 * Defines the MVP contract for editing a car: saving the car and the user, looking up a car by
 * VIN, and loading the rank and insurance company lists. The Model emits typed HttpResults, and
 * the Presenter returns nothing, so the View receives every result.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_car.bean.CustomerSoureResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.InsuranceCompanyResultDto
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface EditCarContract {
    interface Presenter : IPresenter<View> {
        /**
         * Its Model counterpart emits ModifyCarInfoResultDto, the same type that
         * CarApi.modifyCarInfo returns. The View splits the outcome into modifyCarSuccess and
         * modifyCarFailure instead of one same-named callback.
         */
        fun modifyCar(@Body body: RequestBody)
        fun queryCarRank(@Body body: RequestBody)
        fun queryInsuranceCompany(@Body body: RequestBody)
        fun queryCarByVin(@Body body: RequestBody)
        fun modifyUser(@Body body: RequestBody)

    }

    interface View : IView {
        fun modifyCarSuccess(data: HttpResult<ModifyCarInfoResultDto>)
        fun modifyCarFailure(data: HttpResult<ModifyCarInfoResultDto>)
        /**
         * Car ranks come back as CustomerSoureResultDto, the same bean that EditCustomerContract
         * uses for customer sources.
         */
        fun queryCarRank(data: HttpResult<List<CustomerSoureResultDto>>)
        fun queryInsuranceCompany(data: HttpResult<List<InsuranceCompanyResultDto>>)
        fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>)
        /**
         * Unlike in CreateOrEditContract, modifyUser has no failure callback here.
         */
        fun modifyUser(data: HttpResult<Any>)

    }

    interface Model : IModel {
        fun modifyCar(@Body body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>>
        fun queryCarRank(@Body body: RequestBody): Observable<HttpResult<List<CustomerSoureResultDto>>>
        fun queryInsuranceCompany(@Body body: RequestBody): Observable<HttpResult<List<InsuranceCompanyResultDto>>>
        fun queryCarByVin(@Body body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>>
        fun modifyUser(@Body body: RequestBody): Observable<HttpResult<Any>>

    }

}
