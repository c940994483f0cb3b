/*
 * Defines the MVP contract for a screen that loads the detail of one business along with the
 * adviser and business-type lists. Each View callback takes exactly the type that the Model method
 * of the same name emits. Presenter calls return nothing, so results come back only through those
 * callbacks. It matches ConditionBusinessContract member for member.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_car.bean.BusinessDetailResultDto
import com.renbera.sz.module_car.bean.BusinessType
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface CarBusinessContract {
    /**
     * Bound to this contract's View through IPresenter, so each presenter serves exactly this View
     * type.
     */
    interface Presenter : IPresenter<View> {

        fun queryBusinessDetail(@Body body: RequestBody)

        fun queryAdvisers(@Body body: RequestBody)

        fun queryBusinessType(@Body body: RequestBody)

    }

    interface View : IView {
        fun queryBusinessDetail(data: HttpResult<BusinessDetailResultDto>)
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)

        fun queryBusinessType(data: HttpResult<List<BusinessType>>)

    }

    interface Model : IModel {

        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

        fun queryBusinessType(@Body body: RequestBody): Observable<HttpResult<List<BusinessType>>>

        fun queryBusinessDetail(@Body body: RequestBody): Observable<HttpResult<BusinessDetailResultDto>>

    }

}
