package com.renbera.sz.module_todo.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.http.TodoRetrofit
import com.renbera.sz.module_todo.mvp.contract.PrePayFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class PrePayFragModel : BaseModel(), PrePayFragContract.Model {
    override fun queryPrePay(body: RequestBody):Observable<HttpResult<List<ServiceOrderResultDto>>> {
      return TodoRetrofit.service.queryPrePay(body)
    }

    /**
     * Cancel and delete both return HttpResult<Any>, so they carry no typed payload.
     * PrePriceFragModel calls these same two endpoints.
     */
    override fun cancelServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
       return TodoRetrofit.service.cancelServiceOrder(body)
    }

    override fun deleteServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
        return TodoRetrofit.service.deleteServiceOrder(body)
    }
}
