/*
 * Declares the MVP contract for one part's stock detail, with types matching
 * QueryApi.queryRepositoryDetail. The Presenter returns nothing, and the outcome reaches the View
 * as the full HttpResult through queryFitting or queryFailure.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.StockDetailResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface FittingContract {
    interface View : IView {
        fun queryFitting(data: HttpResult<StockDetailResultDto>)
        fun queryFailure(data: HttpResult<StockDetailResultDto>)
    }

    interface Model : IModel {
        fun queryFitting(@Body body: RequestBody): Observable<HttpResult<StockDetailResultDto>>
    }

    interface Presenter : IPresenter<View> {
        fun queryFitting(@Body body: RequestBody)
    }
}
