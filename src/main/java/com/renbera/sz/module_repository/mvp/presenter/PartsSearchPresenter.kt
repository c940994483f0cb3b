/*
 * Presenter for the parts search screen: each method sends a request body to the model and passes
 * the view's success or failure callback, together with mModel and mView, to s. createModel
 * supplies a PartsSearchModel as the model; mModel and mView come from BasePresenter.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.PartsSearchContact
import com.renbera.sz.module_repository.mvp.model.PartsSearchModel
import okhttp3.RequestBody

class PartsSearchPresenter : BasePresenter<PartsSearchContact.Model, PartsSearchContact.View>(),
    PartsSearchContact.Presenter {

    override fun createModel(): PartsSearchContact.Model? = PartsSearchModel()

    override fun getPartsList(requestBody: RequestBody) {
        // The safe call means that if mModel is null, no request is made and the view receives
        // neither callback.
        mModel?.getPartsList(requestBody)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.getPartsListSuccess(it)
            },
            onFailure = {
                mView?.getPartsListFail()
            })
    }

    override fun getMorePartsList(requestBody: RequestBody) {
        // Same model call as getPartsList; only the view callbacks differ.
        mModel?.getPartsList(requestBody)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.getMorePartsListSuccess(it)
            },
            onFailure = {
                mView?.getMorePartsListFail()
            })
    }

    override fun getPartTypeList(requestBody: RequestBody) {
        // Unlike the other failure paths, this one passes the failure value on to the view.
        mModel?.getPartTypeList(requestBody)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.getPartTypeListSuccess(it)
            },
            onFailure = {
                mView?.getPartTypeListFail(it)
            })
    }

    override fun getFlowControl(body: RequestBody) {
        mModel?.getFlowControl(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.getFlowControlSuccess(it)
            }, onFailure = {
                mView?.getFlowControlFail()
            }
        )
    }
}
