package com.renbera.sz.module_todo.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_todo.bean.CreateCustomerVisitResultDto
import com.renbera.sz.module_todo.bean.EmployeeResultDto
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.VisitQuestionResultDto
import com.renbera.sz.module_todo.bean.VisitTempleteResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface FeedbackContract {

    /**
     * The three lookup callbacks receive data already taken out of HttpResult, so any error
     * information in the wrapper never reaches the view through them.
     */
    interface View : IView {

        fun queryAdvisers(data: List<EmployeeResultDto>)

        fun queryFeedbackQuestionTemplate(data: List<VisitTempleteResultDto>)

        fun queryFeedbackQuestion(data: List<VisitQuestionResultDto>)

        /**
         * Creation is the only call with separate success and failure callbacks; the failure
         * callback takes no argument, so the view cannot show the server's reason.
         */
        fun createRecordSuccess(data: CreateCustomerVisitResultDto)

        fun createRecordFailure()
    }

    interface Presenter : IPresenter<View> {
        fun queryAdvisers(
            @Body body: RequestBody
        )

        fun queryFeedbackQuestionTemplate(
            @Body body: RequestBody
        )

        fun queryFeedbackQuestion(
            @Body body: RequestBody
        )

        fun createRecord(
            @Body body: RequestBody
        )
    }

    interface Model : IModel {
        fun queryAdvisers(
            @Body body: RequestBody
        ): Observable<HttpResult<List<EmployeeResultDto>>>

        fun queryFeedbackQuestionTemplate(
            @Body body: RequestBody
        ): Observable<HttpResult<List<VisitTempleteResultDto>>>

        fun queryFeedbackQuestion(
            @Body body: RequestBody
        ): Observable<HttpResult<List<VisitQuestionResultDto>>>

        fun createRecord(
            @Body body: RequestBody
        ): Observable<HttpResult<CreateCustomerVisitResultDto>>
    }
}
