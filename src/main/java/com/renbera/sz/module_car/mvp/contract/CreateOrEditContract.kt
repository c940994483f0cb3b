/*
 * Defines the MVP contract for the screen that creates or edits a customer with a car, covering
 * search, lookup, validation and save requests. Each Model method emits exactly the HttpResult
 * type that its same-named View callback takes. Presenter calls return nothing, so the View
 * receives every outcome through its callbacks.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_car.bean.CreateCarAndCustomResultDto
import com.renbera.sz.module_car.bean.GetCustomerByKeywordResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_car.bean.SettingCarDtoResultDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto
import com.renbera.sz.module_car.bean.VipCustomerResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface CreateOrEditContract {
    interface Presenter : IPresenter<View> {

        fun quickQueryCustomer(@Body body: RequestBody)
        fun queryPlatePrefixSetting(@Body body: RequestBody)
        fun queryCarByVin(@Body body: RequestBody)
        /**
         * The result is a customer list rather than a flag, so whether the VIN exists has to be
         * read from that list on the View side.
         */
        fun checkVinExist(@Body body: RequestBody)
        fun createUser(@Body body: RequestBody)
        fun modifyUser(@Body body: RequestBody)
        /**
         * CarMainContract also declares this, with the same result type.
         */
        fun queryCustomerInfoByCarNo(@Body body: RequestBody)

    }

    interface View : IView {
        fun quickQueryCustomer(data: HttpResult<List<GetCustomerByKeywordResultDto>>)
        fun queryPlatePrefixSetting(data: HttpResult<SettingCarDtoResultDto>)
        fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>)
        /**
         * Only the VIN lookup, createUser and modifyUser have failure callbacks. Each takes the
         * same result type as its success callback.
         */
        fun queryCarByVinFail(data: HttpResult<VinSearchCarResultDto>)
        fun checkVinExist(data: HttpResult<List<VipCustomerResultDto>>)
        fun createUser(data: HttpResult<CreateCarAndCustomResultDto>)
        fun createUserFailure(data: HttpResult<CreateCarAndCustomResultDto>)
        /**
         * The payload is Any, as in CarApi.modifyUser, so a success carries no typed bean.
         */
        fun modifyUser(data: HttpResult<Any>)
        fun modifyUserFail(data: HttpResult<Any>)
        fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>)
    }

    interface Model : IModel {
        fun quickQueryCustomer(@Body body: RequestBody): Observable<HttpResult<List<GetCustomerByKeywordResultDto>>>
        fun queryPlatePrefixSetting(@Body body: RequestBody): Observable<HttpResult<SettingCarDtoResultDto>>
        fun queryCarByVin(@Body body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>>
        fun checkVinExist(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>
        fun queryCustomerInfoByCarNo(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>>
        fun createUser(@Body body: RequestBody): Observable<HttpResult<CreateCarAndCustomResultDto>>
        fun modifyUser(@Body body: RequestBody): Observable<HttpResult<Any>>
    }

}
