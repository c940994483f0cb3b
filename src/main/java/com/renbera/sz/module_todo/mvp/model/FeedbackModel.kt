package com.renbera.sz.module_todo.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_todo.bean.CreateCustomerVisitResultDto
import com.renbera.sz.module_todo.bean.EmployeeResultDto
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.VisitQuestionResultDto
import com.renbera.sz.module_todo.bean.VisitTempleteResultDto
import com.renbera.sz.module_todo.http.TodoRetrofit
import com.renbera.sz.module_todo.mvp.contract.FeedbackContract
import io.reactivex.Observable
import okhttp3.RequestBody

class FeedbackModel : BaseModel(), FeedbackContract.Model {

    override fun queryFeedbackQuestion(body: RequestBody):Observable<HttpResult<List<VisitQuestionResultDto>>> {
      return TodoRetrofit.service.queryFeedbackQuestion(body)
    }

    override fun queryFeedbackQuestionTemplate(body: RequestBody): Observable<HttpResult<List<VisitTempleteResultDto>>> {
        return TodoRetrofit.service.queryFeedbackQuestionTemplate(body)
    }

    /**
     * Named createRecord in the contract but routed to the service's createFeedbackRecord
     * endpoint; its result wraps a single CreateCustomerVisitResultDto rather than a list.
     */
    override fun createRecord(body: RequestBody): Observable<HttpResult<CreateCustomerVisitResultDto>> {
        return TodoRetrofit.service.createFeedbackRecord(body)

    }

    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return TodoRetrofit.service.queryAdvisers(body)
    }
}
