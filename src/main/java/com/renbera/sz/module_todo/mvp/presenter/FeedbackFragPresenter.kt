/*
 * Creates a FeedbackFragModel as its model and turns queryFeedback into a request whose outcome is
 * passed to the view through the s extension.
 */
package com.renbera.sz.module_todo.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_todo.mvp.contract.FeedbackFragContract
import com.renbera.sz.module_todo.mvp.model.FeedbackFragModel
import okhttp3.RequestBody

class FeedbackFragPresenter : BasePresenter<FeedbackFragContract.Model, FeedbackFragContract.View>(),
    FeedbackFragContract.Presenter {

    override fun createModel(): FeedbackFragContract.Model? {
        return FeedbackFragModel()
    }

    /**
     * onError and onFailure both call queryFeedbackFailure, so the view has one failure method for
     * both cases. If mModel is null, the safe call skips the request entirely.
     */
    override fun queryFeedback(body: RequestBody) {
        mModel?.queryFeedback(body)?.s(mModel,mView,
                 onSuccess = { mView?.queryFeedbackSuccess(it) },
                onError = { mView?.queryFeedbackFailure(it) },
                onFailure = { mView?.queryFeedbackFailure(it) })
    }
}
