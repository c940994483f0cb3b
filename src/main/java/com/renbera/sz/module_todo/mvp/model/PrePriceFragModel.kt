package com.renbera.sz.module_todo.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.http.TodoRetrofit
import com.renbera.sz.module_todo.mvp.contract.PrePriceFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class PrePriceFragModel : BaseModel(), PrePriceFragContract.Model {
    /**
     * Only this query differs from PrePayFragModel. The cancel and delete calls below hit the very
     * same service endpoints.
     */
    override fun queryPrePrice(body: RequestBody):Observable<HttpResult<List<ServiceOrderResultDto>>> {
      return TodoRetrofit.service.queryPrePrice(body)
    }

    override fun cancelServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
       return TodoRetrofit.service.cancelServiceOrder(body)
    }

    override fun deleteServiceOrder(body: RequestBody): Observable<HttpResult<Any>> {
       return TodoRetrofit.service.deleteServiceOrder(body)
    }
}
