/*
 * Runs the message-list and state-update requests: each method asks the model built by createModel
 * for an Observable, then passes it to s along with the model, the view and callbacks that forward
 * the HttpResult to the matching view method. Both mModel and mView are nullable, so a call made
 * with no model does nothing, and a reply that arrives after the view is gone is dropped.
 */
package com.renbera.sz.module_push.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_push.mvp.contract.MsgCenterContract
import com.renbera.sz.module_push.mvp.model.MsgCenterModel
import okhttp3.RequestBody

internal class MsgCenterPresenter: BasePresenter<MsgCenterContract.Model, MsgCenterContract.View>(),MsgCenterContract.Presenter {

    override fun createModel(): MsgCenterContract.Model {
        return MsgCenterModel()
    }

    override fun getMessageList(body: RequestBody) {
        mModel?.getMessageList(body)?.s(mModel,mView,
                onSuccess = {
                    mView?.getMessageList(it)
                },
                onFailure = {
                    mView?.getMessageList(it)
                }, onError = {
                    mView?.getMessageList(it)
                })
    }

    /**
     * Failures of the two list requests reach the view like replies, so it closes its loading
     * dialog; those of updateMsgState reach no View method.
     */
    override fun getMessageListMore(body: RequestBody) {
        mModel?.getMessageListMore(body)?.s(mModel,mView,
                onSuccess = {
                    mView?.getMessageListMore(it)
                },
                onFailure = {
                    mView?.getMessageListMore(it)
                }, onError = {
                    mView?.getMessageListMore(it)
                })
    }

    override fun updateMsgState(body: RequestBody) {
        // Unlike the two list requests, this call passes no onError handler.
        mModel?.updateMsgState(body)?.s(mModel,mView,
                onSuccess = {
                    mView?.updateMsgState(it)
                },
                onFailure = {
                    // errors are ignored
                })
    }
}
