/*
 * Defines the view, model and presenter roles for loading KzPurchaseOutFlowResultDto records: a
 * prebuilt RequestBody goes to the presenter, the model yields an Observable of HttpResult, and
 * the view gets that result.
 */
package com.renbera.sz.module_repository.fragment.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.KzPurchaseOutFlowResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface ServiceOutboundContact {
    interface View : IView {
        /**
         * The list arrives still wrapped in HttpResult, so the view does the unwrapping.
         */
        fun getKzPurchaseOutFlowList(data: HttpResult<List<KzPurchaseOutFlowResultDto>>)
    }

    interface Model : IModel {
        fun getKzPurchaseOutFlowList(@Body body: RequestBody) : Observable<HttpResult<List<KzPurchaseOutFlowResultDto>>>
    }

    interface Presenter : IPresenter<View> {
        fun getKzPurchaseOutFlowList(@Body body: RequestBody)
    }
}
