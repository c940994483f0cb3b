/*
 * Declares the three roles behind one screen. The presenter takes a ready RequestBody, the model
 * maps it to an Observable of HttpResult, and the view gets that HttpResult in the callback of the
 * same name. Each operation appears in all three roles, so a new one must be added to each.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface MoreFragContract {

    /**
     * Callbacks get the whole HttpResult wrapper, not only its payload.
     */
    interface View : IView {
        fun modifyCar(data: HttpResult<ModifyCarInfoResultDto>)
        fun modifyUser(data: HttpResult<Any>)
        fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>)

    }


    interface Model : IModel {
        fun modifyCar(@Body body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>>
        fun queryCarByVin(@Body body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>>
        fun modifyUser(@Body body: RequestBody): Observable<HttpResult<Any>>
    }


    interface Presenter : IPresenter<View> {
        fun modifyCar(@Body body: RequestBody)
        fun queryCarByVin(@Body body: RequestBody)
        fun modifyUser(@Body body: RequestBody)
    }

}
