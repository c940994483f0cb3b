/*
 * Defines the MVP contract for one custom package's detail. It shares
 * VipPackagesTemplateDetailResultDto with ComboDetailContract.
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

interface DiyComboDetailContract {

    interface View : IView {
        fun queryDiyComboDetail(data: HttpResult<VipPackagesTemplateDetailResultDto>)
        fun queryDiyDetailFailure(data: HttpResult<VipPackagesTemplateDetailResultDto>)
    }

    interface Presenter : IPresenter<View> {
        fun queryDiyComboDetail(@Body body: RequestBody)
    }

    interface Model : IModel {
        /**
         * Returns an Observable that does nothing until subscribed. Its HttpResult has the same
         * type that both queryDiyComboDetail and queryDiyDetailFailure accept.
         */
        fun queryDiyComboDetail(@Body body: RequestBody): Observable<HttpResult<VipPackagesTemplateDetailResultDto>>
    }
}
