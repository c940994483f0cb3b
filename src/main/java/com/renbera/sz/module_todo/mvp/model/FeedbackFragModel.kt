package com.renbera.sz.module_todo.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.http.TodoRetrofit
import com.renbera.sz.module_todo.mvp.contract.FeedbackFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class FeedbackFragModel : BaseModel(), FeedbackFragContract.Model {

    /**
     * Returns the service call unchanged. Subscribing and handling the result are left to the
     * caller.
     */
    override fun queryFeedback(body: RequestBody):Observable<HttpResult<List<ServiceOrderResultDto>>> {
      return TodoRetrofit.service.queryFeedback(body)
    }
}
