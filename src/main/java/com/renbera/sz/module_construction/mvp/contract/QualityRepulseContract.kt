/*
 * Defines the contract for the QC demote screen. getQCDemoteDetailById loads a
 * QCDemoteDetailResultDto, and qCDemote posts the demote itself. Each View callback receives the
 * HttpResult that the matching Model Observable emits.
 */
package com.renbera.sz.module_construction.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.QCDemoteDetailResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * 质检工打回
 */

interface QualityRepulseContract {
    interface View : IView {
        fun getQCDemoteDetailById(data : HttpResult<QCDemoteDetailResultDto>)
        fun qCDemote(data : HttpResult<Any>)
    }

    interface Model : IModel {
        fun getQCDemoteDetailById(@Body body: RequestBody): Observable<HttpResult<QCDemoteDetailResultDto>>
        /**
         * Has the same signature as in QualityInspectionDetailsContract.Model, so both screens
         * send the demote through ConstructionApi.qCDemote.
         */
        fun qCDemote(@Body body: RequestBody): Observable<HttpResult<Any>>
    }

    interface Presenter : IPresenter<View> {
        fun getQCDemoteDetailById(@Body body: RequestBody)
        fun qCDemote(@Body body: RequestBody)
    }

}
