/*
 * Declares the MVP contract for listing receiving-car tickets, with types matching
 * QueryApi.queryPick. The Presenter starts the query from the caller's body and reports back
 * through queryPickSuccess or queryPickFailure. Both callbacks receive the full HttpResult rather
 * than the bare list.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.ReceivingCarTicketResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface PickContract {
    interface View : IView {
        fun queryPickSuccess(data : HttpResult<List<ReceivingCarTicketResultDto>>)
        fun queryPickFailure(data : HttpResult<List<ReceivingCarTicketResultDto>>)
    }

    interface Model : IModel {
        fun queryPick(@Body body : RequestBody) : Observable<HttpResult<List<ReceivingCarTicketResultDto>>>
    }

    interface Presenter : IPresenter<PickContract.View> {
        fun queryPick(@Body body : RequestBody)
    }
}
