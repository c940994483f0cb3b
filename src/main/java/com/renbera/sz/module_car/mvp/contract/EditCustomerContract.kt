/*
 * Defines the MVP contract for editing a customer and loading the adviser and customer-source
 * lists. The Presenter returns nothing, so results travel from the Model's Observables to the View
 * callbacks.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_car.bean.CustomerSoureResultDto
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface EditCustomerContract {
    interface Presenter : IPresenter<View> {
        /**
         * Reported through a success and failure pair rather than a same-named callback. Both take
         * ModifyCarInfoResultDto, the bean that CarApi.modifyCustomerInfo returns.
         */
        fun modifyCustomer(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
        /**
         * Customer sources use the same bean as the car ranks in EditCarContract.
         */
        fun queryCusFrom(@Body body: RequestBody)

    }

    interface View : IView {
        fun modifyCustomerSuccess(data: HttpResult<ModifyCarInfoResultDto>)
        fun modifyCustomerFailure(data: HttpResult<ModifyCarInfoResultDto>)
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)
        fun queryCusFrom(data: HttpResult<List<CustomerSoureResultDto>>)

    }

    interface Model : IModel {
        fun modifyCustomer(@Body body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun queryCusFrom(@Body body: RequestBody): Observable<HttpResult<List<CustomerSoureResultDto>>>

    }

}
