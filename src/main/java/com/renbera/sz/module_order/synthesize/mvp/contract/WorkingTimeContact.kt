/*
 * Declares the contract for loading service categories: the Presenter takes a RequestBody, the
 * Model's getServiceTypeList yields an Observable of HttpResult holding a CategoryDto list, and
 * the View gets that list through serviceTypeSuccess.
 */
package com.renbera.sz.module_order.synthesize.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.CategoryDto
import com.renbera.sz.module_order.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * 用途：工时的传递
 */
interface WorkingTimeContact {


    interface View : IView {
        fun serviceTypeSuccess(it: HttpResult<List<CategoryDto>>)

        /**
         * Takes no argument, unlike serviceTypeFail in WorkingTimeNewContact, which receives the
         * failed HttpResult.
         */
        fun serviceTypeFail()
    }


    interface Presenter : IPresenter<View> {
        /**
         * 获取服务分类列表
         * @param requestBody
         */
        fun getServiceTypeList(@Body requestBody: RequestBody)

    }

    interface Model : IModel {
        fun getServiceTypeList(@Body requestBody: RequestBody): Observable<HttpResult<List<CategoryDto>>>
    }
}
