/*
 * Defines the MVP contract for loading a list of VipPackAgeTemplateResultDto. The View, Presenter
 * and Model all share that list type wrapped in HttpResult.
 */
package com.renbera.sz.module_vip.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface ComboContract {

    interface View : IView {
        fun queryCombos(data: HttpResult<List<VipPackAgeTemplateResultDto>>)
        /**
         * Failure also arrives as an HttpResult of the same list type, not as an exception.
         */
        fun queryFailure(data: HttpResult<List<VipPackAgeTemplateResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Returns Unit, so any result must reach the screen by another route, such as the View
         * callbacks.
         */
        fun queryCombos(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun queryCombos(@Body body: RequestBody): Observable<HttpResult<List<VipPackAgeTemplateResultDto>>>
    }
}
