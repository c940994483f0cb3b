/*
 * MVP contract for searching AdditionDto lists, with the same shape as the plain addition list
 * contract but its own types. The model returns an Observable of a wrapped list from a request
 * body. The view has success and failure callbacks for both a first search and loading more
 * results.
 */
package com.renbera.sz.module_order.synthesize.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface AdditionalSearchContact{
    interface Model : IModel {
        fun getSearchAdditionList(@Body requestBody: RequestBody): Observable<HttpResult<List<AdditionDto>>>
    }

    interface View : IView {
        /**
         * Neither failure callback carries an error, so the view only learns that the request
         * failed.
         */
        fun getSearchAdditionListSuccess( data: HttpResult<List<AdditionDto>> )
        fun getSearchAdditionListFailure(  )

        fun getSearchMoreAdditionListSuccess(data: HttpResult<List<AdditionDto>>)
        fun getSearchMoreAdditionListFailure()
    }

    interface Presenter : IPresenter<View> {
        fun getSearchAdditionList(@Body requestBody: RequestBody)
        fun getSearchMoreAdditionList(@Body requestBody: RequestBody)
    }

}
