/*
 * Defines the MVP contract for the custom package list. It uses VipPackAgeTemplateResultDto, the
 * same element type as ComboContract.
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

interface DiyComboContract {

    interface View : IView {
        fun queryDiyCombos(data: HttpResult<List<VipPackAgeTemplateResultDto>>)
        fun queryFailure(data: HttpResult<List<VipPackAgeTemplateResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Returns Unit, so the outcome has to come back by another route, such as queryDiyCombos
         * or queryFailure on the View.
         */
        fun queryDiyCombos(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun queryDiyCombos(@Body body: RequestBody): Observable<HttpResult<List<VipPackAgeTemplateResultDto>>>
    }
}
