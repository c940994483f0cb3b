/*
 * Creates a FeedbackModel and, for each of its four calls, chains the returned Observable into ss,
 * handing the view the biz field of the response. Only createRecord and queryAdvisers pass an
 * onFailure handler. If mModel is null, the ?. calls skip the request entirely.
 */
package com.renbera.sz.module_todo.mvp.presenter

import com.renbera.sz.baselibs.ext.ss
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_todo.mvp.contract.FeedbackContract
import com.renbera.sz.module_todo.mvp.model.FeedbackModel
import okhttp3.RequestBody

class FeedbackPresenter : BasePresenter<FeedbackContract.Model, FeedbackContract.View>(),
    FeedbackContract.Presenter {

    override fun createModel(): FeedbackContract.Model? {
        return FeedbackModel()
    }

    override fun queryFeedbackQuestion(body: RequestBody) {
        // Only onSuccess is given here. The view receives it.biz, not the whole HttpResult, and
        // nothing happens if mView is null.
        mModel?.queryFeedbackQuestion(body)?.ss(mModel, mView,
            onSuccess = { mView?.queryFeedbackQuestion(it.biz) })
    }

    override fun queryFeedbackQuestionTemplate(body: RequestBody) {
        mModel?.queryFeedbackQuestionTemplate(body)?.ss(mModel, mView,
            onSuccess = { mView?.queryFeedbackQuestionTemplate(it.biz) }
        )
    }

    /**
     * createRecordFailure takes no argument, so the view learns only that creation failed, not
     * why.
     */
    override fun createRecord(body: RequestBody) {
        mModel?.createRecord(body)?.ss(mModel, mView,
            onSuccess = { mView?.createRecordSuccess(it.biz) },
            onFailure = { mView?.createRecordFailure() })
    }

    /**
     * The onFailure lambda is empty, so this presenter gives the view no failure callback for
     * adviser lookups.
     */
    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)?.ss(mModel, mView,
            onSuccess = { mView?.queryAdvisers(it.biz) },
            onFailure = { })
    }

}
