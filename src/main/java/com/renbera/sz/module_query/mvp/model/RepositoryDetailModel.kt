/*
 * Loads a StockDetailResultDto by passing the body to the service, with no state held.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.StockDetailResultDto
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.RepositoryDetailContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * <倉庫詳情>
 */
class RepositoryDetailModel : BaseModel(), RepositoryDetailContract.Model {

  /**
   * The name differs from the service's queryRepositoryDetail. FittingModel.queryFitting calls
   * this same service method.
   */
  override fun queryDetail(body: RequestBody): Observable<HttpResult<StockDetailResultDto>> = QueryRetrofit.getService().queryRepositoryDetail(body)

}
