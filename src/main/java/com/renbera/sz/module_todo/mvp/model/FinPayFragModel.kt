package com.renbera.sz.module_todo.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.http.TodoRetrofit
import com.renbera.sz.module_todo.mvp.contract.FinPayFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class FinPayFragModel : BaseModel(), FinPayFragContract.Model {

    /**
     * The body goes to the service unchanged. The list result is handled by whoever subscribes.
     */
    override fun queryFinPay(body: RequestBody):Observable<HttpResult<List<ServiceOrderResultDto>>> {
      return TodoRetrofit.service.queryFinPay(body)
    }
}
