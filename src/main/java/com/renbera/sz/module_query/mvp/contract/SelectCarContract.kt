/*
 * Declares the MVP contract for choosing a car brand from two sources: the Kz brand list, whose
 * result type comes from baselibs, and the store's own brand list. The Model types match
 * QueryApi.queryKzCarBrand and queryCarBrand, and both queries share one Presenter and View.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.CarBrandResultDto
import com.renbera.sz.module_query.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface SelectCarContract {
    interface Model : IModel {
        fun queryKzCarBrand(@Body body: RequestBody): Observable<HttpResult<List<KzCarBrandResultDto>>>
        fun showBrand(@Body body: RequestBody): Observable<HttpResult<List<CarBrandResultDto>>>
    }

    interface View : IView {
        /**
         * Single callback for the Kz brand query, so the view handles failure here.
         */
        fun queryKzCarBrand(data: HttpResult<List<KzCarBrandResultDto>>)
        /**
         * Store brand results are split between showBrand and emptyBrand, so the Presenter chooses
         * which one of the pair to call.
         */
        fun showBrand(data: HttpResult<List<CarBrandResultDto>>)
        fun emptyBrand(data: HttpResult<List<CarBrandResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        fun queryKzCarBrand(@Body body: RequestBody)
        fun showBrand(@Body body: RequestBody)
    }
}
