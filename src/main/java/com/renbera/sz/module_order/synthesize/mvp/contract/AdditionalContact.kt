/*
 * MVP contract for fetching lists of AdditionDto. The presenter takes a request body, the model
 * turns it into an Observable of a wrapped list, and the view gets paired success and failure
 * callbacks. There are separate pairs for a first load and for loading more.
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

interface AdditionalContact {
    interface Model : IModel {
        fun getAdditionList(@Body requestBody: RequestBody): Observable<HttpResult<List<AdditionDto>>>
    }

    interface View : IView {
        /**
         * Success receives the whole HttpResult rather than just the list; failure passes no error
         * detail.
         */
        fun getAdditionListSuccess( data: HttpResult<List<AdditionDto>> )
        fun getAdditionListFailure(  )

        fun getMoreAdditionListSuccess(data: HttpResult<List<AdditionDto>>)
        fun getMoreAdditionListFailure()
    }

    interface Presenter : IPresenter<View> {
        fun getAdditionList(@Body requestBody: RequestBody)
        fun getMoreAdditionList(@Body requestBody: RequestBody)
    }
}
