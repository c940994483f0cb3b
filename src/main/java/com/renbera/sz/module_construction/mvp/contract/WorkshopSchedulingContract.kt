/*
 * Declares the view, model and presenter sides of the work-total query by store. The presenter
 * takes a request body, the model returns the list of WorkTotalResultDto as an Observable, and the
 * view receives that HttpResult.
 */
package com.renbera.sz.module_construction.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkTotalResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface WorkshopSchedulingContract {

    interface View : IView {
        fun getWorkTotalByStoreId(data: HttpResult<List<WorkTotalResultDto>>)
        fun getQueryString(): String
        fun setTabLayoutTitle(state: Int, size: Int)
    }

    interface Model : IModel {
        fun getWorkTotalByStoreId(@Body body: RequestBody): Observable<HttpResult<List<WorkTotalResultDto>>>
    }

    interface Presenter : IPresenter<View> {
        fun getWorkTotalByStoreId(@Body body: RequestBody)
    }
}
