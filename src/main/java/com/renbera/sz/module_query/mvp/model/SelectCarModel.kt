/*
 * Loads car brands in two ways. showBrand maps to the service's queryCarBrand and returns
 * CarBrandResultDto items. queryKzCarBrand returns KzCarBrandResultDto from the baselibs bean
 * package. Both forward the body untouched and keep no state.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.CarBrandResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.SelectCarContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * <实现类>
 */
class SelectCarModel : BaseModel(), SelectCarContract.Model {
  override fun showBrand(body: RequestBody): Observable<HttpResult<List<CarBrandResultDto>>> {
    return QueryRetrofit.getService().queryCarBrand(body)
  }

  override fun queryKzCarBrand(body: RequestBody): Observable<HttpResult<List<KzCarBrandResultDto>>> {
    // Its KzCarBrandResultDto type is also returned by the series and year models' Kz queries.
    return QueryRetrofit.getService().queryKzCarBrand(body)
  }

}
