/*
 * Defines the contract for the repair dispatch flow view. Presenter takes a RequestBody, and Model
 * returns ConstructionApi.queryMaintainControlDetail's Observable from
 * GetWorkShopRepairDispatchFlowById. View receives the list of
 * WorkShopRepairDispatchFlowResultDto.
 */
package com.renbera.sz.module_construction.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchFlowResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface ViewControlContract {
    interface View : IView {
        fun queryMaintainControlDetail(data: HttpResult<List<WorkShopRepairDispatchFlowResultDto>>)
    }

    interface Model : IModel {
        fun queryMaintainControlDetail(@Body body: RequestBody): Observable<HttpResult<List<WorkShopRepairDispatchFlowResultDto>>>
    }

    interface Presenter : IPresenter<View> {
        fun queryMaintainControlDetail(@Body body: RequestBody)
    }
}
