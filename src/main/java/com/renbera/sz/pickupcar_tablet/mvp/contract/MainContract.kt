/*
 * Declares the contract for queryRegexRule. The Presenter takes a request body, and the Model
 * returns an Observable of HttpResult<MutableList<CarNoAndVinRuleResultDto>>. The View receives
 * exactly that type.
 */
package com.renbera.sz.pickupcar_tablet.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.pickupcar_tablet.bean.CarNoAndVinRuleResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * Contract接口类
 */
interface MainContract {
    interface View : IView {
        /**
         * The list is typed MutableList, so the receiver may change it in place.
         */
        fun queryRegexRule(data: HttpResult<MutableList<CarNoAndVinRuleResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        fun queryRegexRule(@Body body: RequestBody)
    }

    /**
     * Model接口类
     */
    interface Model : IModel {
        fun queryRegexRule(@Body body: RequestBody): Observable<HttpResult<MutableList<CarNoAndVinRuleResultDto>>>
    }
}
