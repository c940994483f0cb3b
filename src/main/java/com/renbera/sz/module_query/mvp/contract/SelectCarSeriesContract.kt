/*
 * Declares the MVP contract for choosing a car line after a brand, either from the store's list
 * (QueryApi.queryCarSeries) or from the Kz list (queryKzCarLine). Both sources share one Presenter
 * and View, so the View must keep their callbacks apart. The store list uses showSeries and
 * emptySeries with CarBrandLineResultDto, while the Kz list uses KzCarBrandResultDto.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.CarBrandLineResultDto
import com.renbera.sz.module_query.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface SelectCarSeriesContract {
    interface Model : IModel {
        fun showSeries(@Body body: RequestBody): Observable<HttpResult<List<CarBrandLineResultDto>>>
        fun queryKzCarLine(@Body body: RequestBody): Observable<HttpResult<List<KzCarBrandResultDto>>>
    }

    interface View : IView {
        fun showSeries(data: HttpResult<List<CarBrandLineResultDto>>)
        fun emptySeries(data:HttpResult<List<CarBrandLineResultDto>>)
        /**
         * Single callback for the Kz line query, unlike the show/empty pair above.
         */
        fun queryKzCarLine(data: HttpResult<List<KzCarBrandResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        fun showSeries(@Body body: RequestBody)
        fun queryKzCarLine(@Body body: RequestBody)
    }
}
