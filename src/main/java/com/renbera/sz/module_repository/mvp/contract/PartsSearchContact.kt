/*
 * Declares the View, Presenter and Model for a parts search screen that loads part types, a
 * FlowControlDto list, and a first and a further list of PartsDto. The View has a success and a
 * failure callback for every Presenter call. The Model has three methods against the Presenter's
 * four and declares no getMorePartsList.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.PartTypeDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface PartsSearchContact {

    interface View : IView {
        fun getPartTypeListSuccess(data: HttpResult<List<PartTypeDto>>)
        /**
         * This failure callback receives the HttpResult, while the other three failure callbacks
         * take no argument.
         */
        fun getPartTypeListFail(data: HttpResult<List<PartTypeDto>>)

        fun getFlowControlFail()
        fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>)

        fun getPartsListSuccess(data: HttpResult<List<PartsDto>>)
        fun getPartsListFail()

        /**
         * The first and the further parts loads both deliver List<PartsDto>, the type that
         * Model.getPartsList emits, and the separate callbacks let the View tell a fresh list from
         * an added one.
         */
        fun getMorePartsListSuccess(data: HttpResult<List<PartsDto>>)
        fun getMorePartsListFail()
    }

    interface Presenter : IPresenter<View> {
        fun getPartTypeList(@Body requestBody: RequestBody)
        fun getFlowControl(@Body body: RequestBody)
        fun getPartsList(@Body requestBody: RequestBody)
        fun getMorePartsList(@Body requestBody: RequestBody)
    }

    interface Model : IModel {
        fun getPartTypeList(@Body requestBody: RequestBody): Observable<HttpResult<List<PartTypeDto>>>
        fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>
        fun getPartsList(@Body requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>>
    }
}
