/*
 * Defines the contract for the service-order list. The presenter receives request bodies for
 * listing, cancelling and deleting orders, and for querying rights on an order. It calls the
 * matching model method and hands each HttpResult to a view callback. Listing has separate success
 * and failure callbacks. Cancel, delete and rights each report through one callback, so those view
 * methods must read the result themselves to tell success from failure.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.RightForStoreUserResultDto
import com.renbera.sz.module_query.bean.ServiceOrderResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface WorkContract {

    /**
     * Cancel and delete are typed HttpResult<Any>, so callers get no typed payload back from them.
     */
    interface Model : IModel {
        /**
         * 请求单据列表
         */
        fun queryWork(@Body body: RequestBody):Observable<HttpResult<List<ServiceOrderResultDto>>>
        /**
         * 取消单据
         */
        fun cancelServiceOrder(@Body body: RequestBody):Observable<HttpResult<Any>>
        /**
         * 删除单据
         */
        fun deleteServiceOrder(@Body body: RequestBody):Observable<HttpResult<Any>>
        /**
         * 获取单据权限
         */
        fun dynamicQueryRights(@Body body: RequestBody):Observable<HttpResult<RightForStoreUserResultDto>>
    }

    interface View : IView {
        /**
         * 请求单据列表成功
         */
        fun queryWorkSuccess(data: HttpResult<List<ServiceOrderResultDto>>)
        /**
         * 请求单据列表失败
         */
        fun queryWorkFailure(data: HttpResult<List<ServiceOrderResultDto>>)

        /**
         * 取消和删除单据回调
         */
        fun cancelServiceOrder(data:HttpResult<Any>)

        /**
         * Receives the result of a delete request; the comment above cancelServiceOrder covers
         * this callback too.
         */
        fun deleteServiceOrder(data:HttpResult<Any>)

        /**
         * 动态查询当前单据权限成功失败回调
         */
        fun dynamicQueryRights(data:HttpResult<RightForStoreUserResultDto>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * 请求单据列表
         */
        fun queryWork(@Body body: RequestBody)
        /**
         * 取消单据
         */
        fun cancelServiceOrder(@Body body: RequestBody)
        /**
         * 删除单据
         */
        fun deleteServiceOrder(@Body body: RequestBody)
        /**
         * 获取单据权限
         */
        fun dynamicQueryRights(@Body body: RequestBody)
    }
}
