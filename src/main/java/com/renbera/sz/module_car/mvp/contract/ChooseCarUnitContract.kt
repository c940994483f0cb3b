/*
 * Defines the MVP contract for loading the car unit list. The Presenter starts the request and the
 * View has separate success and failure callbacks.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.UnitResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface ChooseCarUnitContract {
    interface Presenter : IPresenter<View> {
        fun queryUnit(@Body body: RequestBody)

    }

    interface View : IView {
        fun queryUnitSuccess(data: HttpResult<List<UnitResultDto>>)
        /**
         * Takes the same HttpResult type as the success callback, so a failed result arrives in
         * the same wrapper.
         */
        fun queryUnitFailure(data: HttpResult<List<UnitResultDto>>)

    }

    interface Model : IModel {
        fun queryUnit(@Body body: RequestBody): Observable<HttpResult<List<UnitResultDto>>>

    }

}
