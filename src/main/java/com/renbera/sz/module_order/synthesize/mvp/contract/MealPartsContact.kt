/*
 * MVP contract for fetching PartsDto lists. The model returns an Observable of a wrapped list for
 * a request body. The view gets success and failure callbacks for a first load and for loading
 * more, and the presenter has a method that starts each of these.
 */
package com.renbera.sz.module_order.synthesize.mvp.contract

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface MealPartsContact {

    interface View : IView {
        /**
         * Success hands over the whole HttpResult; the failure callbacks take no arguments.
         */
        fun getMealPartsListSuccess( data: HttpResult<List<PartsDto>> )
        fun getMealPartsListFail()

        fun getMoreMealPartsListSuccess(data: HttpResult<List<PartsDto>>)
        fun getMoreMealPartsListFail()
    }
    interface Model : IModel {
        fun getMealPartsList(@Body requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>>
    }
    interface Presenter : IPresenter<View> {
        fun getMealPartsList(@Body requestBody: RequestBody)
        fun getMoreMealPartsList(@Body requestBody: RequestBody)
    }
}
