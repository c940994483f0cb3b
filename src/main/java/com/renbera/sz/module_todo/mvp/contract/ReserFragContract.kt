package com.renbera.sz.module_todo.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_todo.bean.CustomerDateListResultDto
import com.renbera.sz.module_todo.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface ReserFragContract {

    interface View : IView {

        /**
         * Both callbacks take the whole HttpResult of CustomerDateListResultDto, so the view can
         * read the wrapper's fields when loading does not succeed.
         */
        fun queryReservationSuccess(data: HttpResult<List<CustomerDateListResultDto>>)

        fun queryReservationFailure(data: HttpResult<List<CustomerDateListResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        fun queryReservation(
            @Body body: RequestBody
        )
    }

    interface Model : IModel {
        fun queryReservation(
            @Body body: RequestBody
        ): Observable<HttpResult<List<CustomerDateListResultDto>>>
    }
}
