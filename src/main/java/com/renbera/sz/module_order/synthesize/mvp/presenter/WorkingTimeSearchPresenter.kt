/*
 * Presenter that asks the model for the service project list and passes the result to the view.
 * Both request methods use the same model call. They differ only in which view callbacks they
 * fire: the first-page pair or the load-more pair.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeSearchContact
import com.renbera.sz.module_order.synthesize.mvp.model.WorkingTimeSearchModel

import okhttp3.RequestBody

class WorkingTimeSearchPresenter:BasePresenter<WorkingTimeSearchContact.Model, WorkingTimeSearchContact.View>(),WorkingTimeSearchContact.Presenter {
    override fun createModel(): WorkingTimeSearchContact.Model {
      return  WorkingTimeSearchModel()
    }

    override fun getServiceProjectList(requestBody: RequestBody) {
        // If mModel is null, the safe calls skip the request and the view receives no callback.
        mModel?.getServiceProjectList(requestBody)?.s(mModel, mView, onSuccess = {
            mView?.serviceProjectSuccess(it)
        }, onFailure = {
            mView?.serviceProjectFail()
        })
    }



    override fun getMoreServiceProjectList(requestBody: RequestBody) {
        mModel?.getServiceProjectList(requestBody)?.s(mModel, mView, onSuccess = {
            mView?.moreServiceProjectSuccess(it)
        }, onFailure = {
            mView?.moreServiceProjectFail()
        })
    }
}
