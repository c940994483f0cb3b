/*
 * Declares one action, applyKuaizhunStore, as a View callback, a Presenter call taking a
 * RequestBody and a Model call returning an Observable of HttpResult<Any>, so the reply carries no
 * typed payload.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface KuaizhunApplyContract {

    interface View : IView {
        fun applyKuaizhunStore(data: HttpResult<Any>)
    }

    interface Presenter : IPresenter<View> {
        fun applyKuaizhunStore(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun applyKuaizhunStore(@Body body: RequestBody): Observable<HttpResult<Any>>
    }
}
