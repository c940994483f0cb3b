/*
 * Defines the MVP contract for one level card's detail. Its Model returns the same Observable type
 * as VipApi.getVipRankDetail.
 */
package com.renbera.sz.module_vip.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipLevelCardDetailResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface VipDetailContract {

    interface View : IView {
        fun queryVipDetail(data: HttpResult<VipLevelCardDetailResultDto>)
        /**
         * Both View callbacks take the same HttpResult type, so success and failure are told apart
         * only by which one is called.
         */
        fun queryVipDetailFailure(data: HttpResult<VipLevelCardDetailResultDto>)
    }


    interface Presenter : IPresenter<View> {
        fun queryVipDetail(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun queryVipDetail(@Body body: RequestBody): Observable<HttpResult<VipLevelCardDetailResultDto>>
    }
}
