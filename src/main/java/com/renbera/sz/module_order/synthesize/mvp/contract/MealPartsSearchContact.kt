/*
 * MVP contract for searching PartsDto lists, with the same method names and signatures as the
 * plain meal parts contract but as separate types. The view has success and failure callbacks for
 * a first load and for loading more.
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

interface MealPartsSearchContact {
    interface Model : IModel {
        fun getMealPartsList(@Body requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>>
    }

    interface View : IView {
        /**
         * On success the view gets the whole HttpResult and unwraps the list itself.
         */
        fun getMealPartsListSuccess( data: HttpResult<List<PartsDto>> )
        fun getMealPartsListFail()

        fun getMoreMealPartsListSuccess(data: HttpResult<List<PartsDto>>)
        fun getMoreMealPartsListFail()
    }

   interface Presenter : IPresenter<View> {
        fun getMealPartsList(@Body requestBody: RequestBody)
        fun getMoreMealPartsList(@Body requestBody: RequestBody)
    }
}
