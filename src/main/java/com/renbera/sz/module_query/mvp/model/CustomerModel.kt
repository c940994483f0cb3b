/*
 * Fetches a list of VipCustomerResultDto. queryCustomer hands its request body to the service's
 * queryCustomer and returns the Observable that call yields. No state is kept between calls.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.VipCustomerResultDto
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.CustomerContract

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * <实现类>
 */
class CustomerModel : BaseModel(), CustomerContract.Model {

  /**
   * Passes the body through unchanged.
   */
  override fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>> {
    // A service reference is obtained anew on every call.
    return QueryRetrofit.getService().queryCustomer(body)
  }


}
