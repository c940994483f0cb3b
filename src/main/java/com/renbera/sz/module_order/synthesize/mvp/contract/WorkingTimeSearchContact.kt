/*
 * Declares the contract for searching service labour projects, with the same shape as
 * WorkingTimeListContact: the View gets first-page and load-more results through separate
 * callbacks of one result type.
 */
package com.renbera.sz.module_order.synthesize.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ServiceLabourProjecResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface WorkingTimeSearchContact {


    interface View : IView {
        fun serviceProjectSuccess(it: HttpResult<ServiceLabourProjecResultDto>)
        fun serviceProjectFail()
        fun moreServiceProjectSuccess(it: HttpResult<ServiceLabourProjecResultDto>)
        fun moreServiceProjectFail()
    }


    interface Presenter : IPresenter<View> {
        /**
         * 获取服务列表
         * @param requestBody
         */
        fun getServiceProjectList(@Body requestBody: RequestBody)
        /**
         * 获取服务列表加载更多
         * @param requestBody
         */
        fun getMoreServiceProjectList(@Body requestBody: RequestBody)

    }

    /**
     * With a single Model method, a new search and loading more results can differ only in the
     * RequestBody that each Presenter method sends.
     */
    interface Model : IModel {
        fun getServiceProjectList(@Body requestBody: RequestBody): Observable<HttpResult<ServiceLabourProjecResultDto>>
    }
}
