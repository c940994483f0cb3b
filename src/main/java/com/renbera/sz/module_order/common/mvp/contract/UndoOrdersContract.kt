/*
 * Contract for listing, cancelling and deleting service orders. The Model sends each RequestBody
 * and emits an HttpResult, and the View gets a callback for each action.
 */
package com.renbera.sz.module_order.common.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ServiceOrderResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface UndoOrdersContract {
    /**
     * Only the order query has a separate failure callback. Cancel and delete each get a single
     * callback, so the view must judge success from the HttpResult it receives.
     */
    interface View : IView {
        fun queryOrderSuccess(data: HttpResult<List<ServiceOrderResultDto>>)

        fun queryOrderFailure(data: HttpResult<List<ServiceOrderResultDto>>)

        fun cancelServiceOrder(data : HttpResult<Any>)

        fun deleteServiceOrder(data : HttpResult<Any>)
    }

    interface Model : IModel {
        fun queryOrder(@Body body: RequestBody): Observable<HttpResult<List<ServiceOrderResultDto>>>

        /**
         * HttpResult<Any> fixes no payload type for cancel or delete, so nothing typed can be read
         * from the payload without a cast.
         */
        fun cancelServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>

        fun deleteServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
    }

    interface Presenter : IPresenter<View> {
        fun queryOrder(@Body body: RequestBody)

        fun cancelServiceOrder(@Body body: RequestBody)

        fun deleteServiceOrder(@Body body: RequestBody)
    }
}
