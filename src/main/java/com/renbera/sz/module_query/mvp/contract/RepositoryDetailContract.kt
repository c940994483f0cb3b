/*
 * Declares the MVP contract for a stock item's detail. Its types repeat FittingContract's, and
 * both match QueryApi.queryRepositoryDetail. The Presenter reports through queryDetail or
 * queryFailure with the full HttpResult.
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

interface RepositoryDetailContract {
    interface Model : IModel {
        fun queryDetail(@Body body: RequestBody): Observable<HttpResult<StockDetailResultDto>>
    }

    interface View : IView {
        fun queryDetail(data: HttpResult<StockDetailResultDto>)
        fun queryFailure(data: HttpResult<StockDetailResultDto>)
    }

    interface Presenter : IPresenter<View>{
        fun queryDetail(@Body body: RequestBody)
    }
}
