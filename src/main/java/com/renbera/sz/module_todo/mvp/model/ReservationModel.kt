package com.renbera.sz.module_todo.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_todo.bean.CustomerDateDetailResultDto
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.http.TodoRetrofit
import com.renbera.sz.module_todo.mvp.contract.ReservationContract
import io.reactivex.Observable
import okhttp3.RequestBody

class ReservationModel : BaseModel(), ReservationContract.Model {

    override fun queryDetail(body: RequestBody): Observable<HttpResult<CustomerDateDetailResultDto>> {
      return TodoRetrofit.service.queryReservationDetail(body)
    }

    /**
     * The contract name and the endpoint name differ here: changeStatus calls changeReservation,
     * and its HttpResult<Any> carries no typed payload.
     */
    override fun changeStatus(body: RequestBody):Observable<HttpResult<Any>> {
        return TodoRetrofit.service.changeReservation(body)
    }
}
