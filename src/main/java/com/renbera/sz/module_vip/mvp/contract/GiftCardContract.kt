/*
 * Defines the MVP contract for loading a list of VipRechargeCardTemplateResultDto items. The
 * Model's return type matches VipApi.getGiftCards.
 */
package com.renbera.sz.module_vip.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipRechargeCardTemplateResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface GiftCardContract {

    interface View : IView {
        fun getGiftCards(data: HttpResult<List<VipRechargeCardTemplateResultDto>>)
        /**
         * Failure arrives as an HttpResult of the same list type, so no Throwable reaches the View
         * through this interface.
         */
        fun getGiftFailure(data: HttpResult<List<VipRechargeCardTemplateResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        fun getGiftCards(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun getGiftCards(@Body body: RequestBody): Observable<HttpResult<List<VipRechargeCardTemplateResultDto>>>
    }
}
