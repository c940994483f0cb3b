/*
 * Declares the contract for the order list: querying orders, cancelling or deleting one, and
 * reading rights. Every Presenter method takes a request body, and the Model method of the same
 * name returns an Observable of an HttpResult. That result goes to the View.
 */
package com.renbera.sz.pickupcar_tablet.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.bean.ServiceOrderResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * Contract接口类  接车界面订单
 */
interface OrderFragContract {
    interface View : IView {
        /**
         * queryOrder is the only request here with separate success and failure callbacks. Both
         * take the same wrapped list type.
         */
        fun queryOrderSuccess(data: HttpResult<List<ServiceOrderResultDto>>)
        fun queryOrderFailure(data: HttpResult<List<ServiceOrderResultDto>>)
        /**
         * Cancel and delete both carry HttpResult<Any>, so neither one gives its payload a type.
         */
        fun cancelServiceOrder(data: HttpResult<Any>)
        fun deleteServiceOrder(data: HttpResult<Any>)
        /**
         * The same signature appears in MainFragContract and MeFragContract.
         */
        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)
    }

    interface Presenter : IPresenter<View> {
        fun queryOrder(@Body body: RequestBody)
        fun cancelServiceOrder(@Body body: RequestBody)
        fun deleteServiceOrder(@Body body: RequestBody)
        fun dynamicQueryRights(@Body body: RequestBody)
    }

    /**
     * Model接口类
     */
    interface Model : IModel {
        fun queryOrder(@Body body: RequestBody): Observable<HttpResult<List<ServiceOrderResultDto>>>
        fun cancelServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun deleteServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>
    }
}
