/*
 * Loads a list of ReceivingCarTicketResultDto. queryPick forwards its request body to the
 * service's queryPick and returns the resulting Observable, keeping no state.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.ReceivingCarTicketResultDto
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.PickContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * <实现类>
 *
 */
class PickModel : BaseModel(), PickContract.Model {
  /**
   * Expression-bodied: the service call's Observable is returned as is.
   */
  override fun queryPick(body: RequestBody): Observable<HttpResult<List<ReceivingCarTicketResultDto>>> =
      QueryRetrofit.getService().queryPick(body)

}
