package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.CustomerDateListResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.ReservationContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * <实现类>
 */
class ReservationModel : BaseModel(), ReservationContract.Model {
  /**
   * Forwards to queryReservation. The service is fetched on every call and is never held in a
   * field.
   */
  override fun queryReservation(body: RequestBody): Observable<HttpResult<List<CustomerDateListResultDto>>> {
    return QueryRetrofit.getService().queryReservation(body)
  }
}
