/*
 * Supports choosing parts during a stock check: part types, parts, warehouse locations by store,
 * and flow-control settings. The Presenter's getMorePartsList has no Model method of its own and
 * takes the same request shape as getPartsList. It reports through separate getMore callbacks, so
 * the view can tell a follow-up load from the first one.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.PartTypeDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface RepoCheckPartsContact {
    interface Model : IModel {
        /**
         * 仓库盘点

         */
        fun getPartTypeList(@Body requestBody: RequestBody): Observable<HttpResult<List<PartTypeDto>>>

        fun getPartsList(@Body requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>>

        fun getWareHouseLocationListByStoreId(@Body body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>>

        fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>
    }

    interface View : IView {
        /**仓库盘点*/

        fun getPartTypeListSuccess(data: HttpResult<List<PartTypeDto>>)

        /**
         * The part-type failure callback still receives the HttpResult, unlike the parts and
         * flow-control failures, which carry nothing.
         */
        fun getPartTypeListFail(data: HttpResult<List<PartTypeDto>>)

        fun getPartsListSuccess(data: HttpResult<List<PartsDto>>)

        fun getPartsListFail()

        fun getMorePartsListSuccess(data: HttpResult<List<PartsDto>>)

        fun getMorePartsListFail()

        /**
         * Warehouse locations have only this one callback; no failure path is declared for them.
         */
        fun getWareHouseLocationListByStoreId(data: HttpResult<List<WareHouseCommonResultDto>>)

        fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>)

        fun getFlowControlFail()
    }

    interface Presenter : IPresenter<View> {
        /**
         * 仓库盘点
         */
        fun getPartTypeList(@Body requestBody: RequestBody)

        fun getPartsList(@Body requestBody: RequestBody)

        fun getMorePartsList(@Body requestBody: RequestBody)

        fun getWareHouseLocationListByStoreId(@Body body: RequestBody)

        fun getFlowControl(@Body body: RequestBody)

    }
}
