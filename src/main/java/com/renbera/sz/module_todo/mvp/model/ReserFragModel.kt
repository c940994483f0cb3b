package com.renbera.sz.module_todo.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_todo.bean.CustomerDateListResultDto
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.http.TodoRetrofit
import com.renbera.sz.module_todo.mvp.contract.ReserFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class ReserFragModel : BaseModel(), ReserFragContract.Model {

    /**
     * Returns the service Observable unsubscribed. Items are CustomerDateListResultDto, not the
     * ServiceOrderResultDto used by the other list models.
     */
    override fun queryReservation(body: RequestBody): Observable<HttpResult<List<CustomerDateListResultDto>>> {
      return TodoRetrofit.service.queryReservation(body)
    }
}
