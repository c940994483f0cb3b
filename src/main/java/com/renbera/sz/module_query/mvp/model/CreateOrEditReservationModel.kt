/*
 * Supplies the data for creating or editing a reservation. Each method forwards its request body
 * unchanged to the same-named call on the service from QueryRetrofit.getService() and returns that
 * call's Observable of HttpResult. The class holds no fields, so any call order works at this
 * layer. Sequencing, such as loading an existing reservation before editing it, is left to the
 * caller.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.CreateAndModifyResultDto
import com.renbera.sz.module_query.bean.CustomerDateSingleResultDto
import com.renbera.sz.module_query.bean.DateProjectListResultDto
import com.renbera.sz.module_query.bean.EmployeeResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.CreateOrEditReservationContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * <创建或编辑预约>
 */
class CreateOrEditReservationModel : BaseModel(), CreateOrEditReservationContract.Model {

  /**
   * Every call fetches the service anew.
   */
  override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
    return QueryRetrofit.getService().queryAdvisers(body)
  }

  override fun queryReservationProjects(body: RequestBody): Observable<HttpResult<List<DateProjectListResultDto>>> {
    return QueryRetrofit.getService().queryReservationProjects(body)
  }

  override fun queryCustomerInfoByCarNo(body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>> {
    // The result is a single ReceivingCarOrderInfoResultDto, not a list, so one body yields at
    // most one customer record.
    return QueryRetrofit.getService().queryCustomerInfoByCarNo(body)
  }

  /**
   * Create and edit both return CreateAndModifyResultDto, so response handling can treat the two
   * paths alike.
   */
  override fun createReservation(body: RequestBody): Observable<HttpResult<CreateAndModifyResultDto>> {
    return QueryRetrofit.getService().createReservation(body)
  }

  override fun editReservation(body: RequestBody): Observable<HttpResult<CreateAndModifyResultDto>> {
    return QueryRetrofit.getService().editReservation(body)
  }

  /**
   * Returns one CustomerDateSingleResultDto rather than a list.
   */
  override fun queryEditReservationDetail(body: RequestBody): Observable<HttpResult<CustomerDateSingleResultDto>> {
    return QueryRetrofit.getService().queryEditReservationDetail(body)
  }
}
