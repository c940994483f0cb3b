/*
 * Declares the MVP contract for the parts stock screen, which runs three independent queries: the
 * stock list, the category tree used as a filter, and the part type list. The Model types match
 * QueryApi.queryRepository, queryRepoFilter and getPartTypeList. Each query has its own success
 * and failure callback on the View, so the Presenter must send each Observable's outcome to the
 * matching pair.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.CategoryTreeResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.PartTypeDto
import com.renbera.sz.module_query.bean.StockListResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface RepositoryContract {
    interface View : IView {
        fun queryRepository(data : HttpResult<List<StockListResultDto>>)
        fun queryRepositoryFailure(data : HttpResult<List<StockListResultDto>>)
        /**
         * Unlike the other two pairs, the filter gets the unwrapped tree list and a failure
         * callback with no argument, so the View never sees the response wrapper for this query.
         */
        fun queryFilter(data : List<CategoryTreeResultDto>)
        fun queryFilterFailure()
        fun getPartTypeListSuccess(data : HttpResult<List<PartTypeDto>>)
        fun getPartTypeListFail(data : HttpResult<List<PartTypeDto>>)
    }

    interface Model : IModel {
        fun queryRepository(@Body body : RequestBody) : Observable<HttpResult<List<StockListResultDto>>>
        fun queryFilter(@Body body : RequestBody) : Observable<HttpResult<List<CategoryTreeResultDto>>>
        fun getPartTypeList(@Body requestBody : RequestBody) : Observable<HttpResult<List<PartTypeDto>>>
    }

    interface Presenter : IPresenter<View> {
        fun queryRepository(@Body body: RequestBody)
        fun queryFilter(@Body body: RequestBody)
        fun getPartTypeList(@Body requestBody: RequestBody)
    }

}
