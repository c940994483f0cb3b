/*
 * Declares the contract for a paged list of service labour projects. The View has separate
 * callback pairs for the first load and for load-more, and both carry the same
 * ServiceLabourProjecResultDto, so the implementer tells them apart only by which callback fires.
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

interface WorkingTimeListContact {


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
     * Only one Model request exists, so both Presenter methods share it and can differ only in the
     * RequestBody they pass.
     */
    interface Model : IModel {
        fun getServiceProjectList(@Body requestBody: RequestBody): Observable<HttpResult<ServiceLabourProjecResultDto>>
    }
}
