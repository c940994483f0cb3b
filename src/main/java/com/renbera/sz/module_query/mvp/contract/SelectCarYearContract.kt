/*
 * Defines the contract for choosing a car model year. The presenter takes a request body and asks
 * the model for one of two year queries, each returning an RxJava Observable of an HttpResult. It
 * then reports the outcome back through the view callbacks.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.CarGroupResultDto
import com.renbera.sz.module_query.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface SelectCarYearContract {
  interface Model : IModel{
    /**
     * 查询年款
     */
    fun showYear(@Body body: RequestBody): Observable<HttpResult<List<CarGroupResultDto>>>
    /**
     * 根据联赛车 车系车型查询车型年款
     */
    fun queryKzCarYear(@Body body: RequestBody): Observable<HttpResult<List<KzCarBrandResultDto>>>
  }

  interface View : IView{

    /**
     * 成功处理
     */
    fun showYear(data: HttpResult<List<CarGroupResultDto>>)

    /**
     * emptyYear takes the same HttpResult type as showYear, so the caller decides which of the two
     * callbacks gets a given response.
     */
    fun emptyYear(data: HttpResult<List<CarGroupResultDto>>)

    fun queryKzCarYear(data: HttpResult<List<KzCarBrandResultDto>>)
  }

  interface Presenter : IPresenter<View> {
    /**
     * 查询年款
     */
    fun showYear(@Body body: RequestBody)
    /**
     * 根据联赛车 车系车型查询车型年款
     */
    fun queryKzCarYear(@Body body: RequestBody)
  }

}
