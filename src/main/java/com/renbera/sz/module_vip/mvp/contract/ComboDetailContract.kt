/*
 * Defines the MVP contract for fetching one VipPackagesTemplateDetailResultDto. The Presenter
 * takes a RequestBody and the Model turns it into an Observable. The View receives the outcome.
 */
package com.renbera.sz.module_vip.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipPackagesTemplateDetailResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface ComboDetailContract {

    interface View : IView {
        fun queryComboDetail(data: HttpResult<VipPackagesTemplateDetailResultDto>)
        /**
         * Failure gets the same HttpResult type as success, so any error details travel inside
         * that wrapper.
         */
        fun queryDetailFailure(data: HttpResult<VipPackagesTemplateDetailResultDto>)
    }

    interface Presenter : IPresenter<View> {
        fun queryComboDetail(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun queryComboDetail(@Body body: RequestBody): Observable<HttpResult<VipPackagesTemplateDetailResultDto>>
    }
}
