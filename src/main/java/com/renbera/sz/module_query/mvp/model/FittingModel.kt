/*
 * Fetches stock detail as a StockDetailResultDto by forwarding the body to the service.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.StockDetailResultDto
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.FittingContract

import io.reactivex.Observable

import okhttp3.RequestBody

class FittingModel : BaseModel(), FittingContract.Model {

  /**
   * Calls queryRepositoryDetail, the same service method RepositoryDetailModel.queryDetail uses,
   * so both return identical data for identical bodies.
   */
  override fun queryFitting(body: RequestBody): Observable<HttpResult<StockDetailResultDto>> = QueryRetrofit.getService().queryRepositoryDetail(body)

}
