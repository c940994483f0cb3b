package com.renbera.sz.module_todo.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface FinPayFragContract {

    interface View : IView {

        /**
         * Success and failure both receive the whole HttpResult, so the view can read the
         * wrapper's fields on either path.
         */
        fun queryFinPaySuccess(data: HttpResult<List<ServiceOrderResultDto>>)

        fun queryFinPayFailure(data: HttpResult<List<ServiceOrderResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        fun queryFinPay(
            @Body body: RequestBody
        )
    }

    interface Model : IModel {
        fun queryFinPay(
            @Body body: RequestBody
        ): Observable<HttpResult<List<ServiceOrderResultDto>>>
    }
}
