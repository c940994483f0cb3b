/*
 * Defines the view, model and presenter roles for one product query: the presenter takes a
 * prebuilt RequestBody, the model returns an Observable of HttpResult, and the view receives that
 * wrapper.
 */
package com.renbera.sz.module_repository.fragment.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.SearchProductResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface KuaizhunGoodsFragContract {
    interface View : IView {
        /**
         * Receives the whole HttpResult, not only the SearchProductResultDto inside it.
         */
        fun queryKuaizhunGoods(data: HttpResult<SearchProductResultDto>)
    }

    interface Model : IModel {
        fun queryKuaizhunGoods(@Body body: RequestBody) : Observable<HttpResult<SearchProductResultDto>>

    }

    interface Presenter : IPresenter<View> {
        fun queryKuaizhunGoods(@Body body: RequestBody)
    }
}
