/*
 * Loads car models as CarModelResultDto via the service's queryCarModel. Unlike the brand, series
 * and year models, it offers no KzCarBrandResultDto query.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.CarModelResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.SelectCarModelContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * <实现类>
 */
class SelectCarModelModel : BaseModel(), SelectCarModelContract.Model {
  override fun showModel(body: RequestBody): Observable<HttpResult<List<CarModelResultDto>>> {
    // The service method is named queryCarModel, not showModel.
    return QueryRetrofit.getService().queryCarModel(body)
  }

}
