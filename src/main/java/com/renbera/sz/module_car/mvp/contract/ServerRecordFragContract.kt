/*
 * Splits cancelling and deleting a service order across presenter, model and view. The presenter
 * method takes the request body, the model returns the server's Observable for it, and the view
 * callback gets the resulting HttpResult. Both operations use HttpResult<Any>, so no typed payload
 * is expected.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_car.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface ServerRecordFragContract {

    interface View : IView {
        fun cancelServiceOrder(data: HttpResult<Any>)
        fun deleteServiceOrder(data: HttpResult<Any>)
    }


    interface Model : IModel {
        fun cancelServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun deleteServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
    }


    interface Presenter : IPresenter<View> {
        fun cancelServiceOrder(@Body body: RequestBody)
        fun deleteServiceOrder(@Body body: RequestBody)
    }

}
