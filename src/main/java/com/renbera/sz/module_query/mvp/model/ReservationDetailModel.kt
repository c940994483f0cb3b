/*
 * Serves a single reservation. queryDetail fetches a CustomerDateDetailResultDto through the
 * service's queryReservationDetail. changeStatus sends its body to changeReservation.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.CustomerDateDetailResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.ReservationDetailContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * <实现类>
 *
 */
class ReservationDetailModel : BaseModel(), ReservationDetailContract.Model {

  override fun queryDetail(body: RequestBody): Observable<HttpResult<CustomerDateDetailResultDto>> {
    return QueryRetrofit.getService().queryReservationDetail(body)
  }

  override fun changeStatus(body: RequestBody): Observable<HttpResult<Any>> {
    // Returns HttpResult<Any>, so there is no typed payload. Reloading the detail afterwards is up
    // to the caller, since this class keeps nothing to refresh.
    return QueryRetrofit.getService().changeReservation(body)
  }
}
