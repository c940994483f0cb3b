/*
 * Supplies the repository stock list together with its filter data. Each of three methods forwards
 * its body to one service call and returns that Observable. queryFilter yields a category tree,
 * queryRepository the stock rows, and getPartTypeList the part types. No state is shared between
 * them.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.CategoryTreeResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.PartTypeDto
import com.renbera.sz.module_query.bean.StockListResultDto
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.RepositoryContract

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * <实现类>
 */
class RepositoryModel : BaseModel(), RepositoryContract.Model {
  override fun queryFilter(@Body body: RequestBody): Observable<HttpResult<List<CategoryTreeResultDto>>> {
    // Maps onto the service's queryRepoFilter, not a method of the same name.
    return QueryRetrofit.getService().queryRepoFilter(body)
  }

  override fun queryRepository(body: RequestBody): Observable<HttpResult<List<StockListResultDto>>> {
    return QueryRetrofit.getService().queryRepository(body)
  }

  /**
   * Same pass-through pattern as its siblings; only the parameter name differs.
   */
  override fun getPartTypeList(requestBody: RequestBody): Observable<HttpResult<List<PartTypeDto>>> {
    return QueryRetrofit.getService().getPartTypeList(requestBody)
  }


}
