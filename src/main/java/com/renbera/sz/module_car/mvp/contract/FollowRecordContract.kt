/*
 * Defines the MVP contract for adding a follow record. The Presenter sends the request, and the
 * View learns the outcome through a success or failure callback.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface FollowRecordContract {
    interface Presenter : IPresenter<View> {
        fun addFollowRecord(@Body body: RequestBody)


    }

    interface View : IView {
        /**
         * Success and failure both take ModifyCarInfoResultDto, the same bean as
         * CarApi.addFollowRecord.
         */
        fun addSuccess(data: HttpResult<ModifyCarInfoResultDto>)
        fun addFailure(data: HttpResult<ModifyCarInfoResultDto>)

    }

    interface Model : IModel {
        fun addFollowRecord(@Body body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>>

    }

}
