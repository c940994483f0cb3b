/*
 * Defines the MVP contract for the level card list of VipLevelCardResultDto. Its Model's return
 * type matches VipApi.getVipRankList.
 */
package com.renbera.sz.module_vip.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipLevelCardResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface VipContract {

    interface View : IView {
        fun queryVipCards(data: HttpResult<List<VipLevelCardResultDto>>)
        fun queryFailure(data: HttpResult<List<VipLevelCardResultDto>>)
    }


    interface Presenter : IPresenter<View> {
        /**
         * Returns Unit, so the result must come back another way, such as queryVipCards or
         * queryFailure on the View.
         */
        fun queryVipCards(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun queryVipCards(@Body body: RequestBody): Observable<HttpResult<List<VipLevelCardResultDto>>>
    }
}
