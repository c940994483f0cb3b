/*
 * Declares the View, Presenter and Model for a material order detail screen that loads pick or
 * return details and lists advisers, with each request going in as a RequestBody and coming back
 * as an HttpResult.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.MaterialOrderDetailResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface MaterialDetailContract {

    interface View : IView {
        /**
         * Pick and return details share MaterialOrderDetailResultDto, so one rendering path can
         * serve both, and the callback that fires tells which was requested.
         */
        fun queryPickMaterialDetail(data: HttpResult<MaterialOrderDetailResultDto>)
        fun queryReturnMaterialDetail(data: HttpResult<MaterialOrderDetailResultDto>)
        /**
         * Unlike several other contracts here, advisers get a single callback and no separate
         * failure callback.
         */
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        fun queryPickMaterialDetail(@Body body: RequestBody)
        fun queryReturnMaterialDetail(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun queryPickMaterialDetail(@Body body: RequestBody): Observable<HttpResult<MaterialOrderDetailResultDto>>
        fun queryReturnMaterialDetail(@Body body: RequestBody): Observable<HttpResult<MaterialOrderDetailResultDto>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
    }
}
