/*
 * Sends adviser, warehouse and in-storage order requests from the view to the model. Each result
 * goes back to a matching view method through success and failure callbacks.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.QueryInStorageContact
import com.renbera.sz.module_repository.mvp.model.QueryInStorageModel
import okhttp3.RequestBody

class QueryInStoragePresenter : BasePresenter<QueryInStorageContact.Model, QueryInStorageContact.View>(), QueryInStorageContact.Presenter {
    override fun createModel(): QueryInStorageContact.Model {
        return  QueryInStorageModel()
    }

    override fun queryAdvisers(body: RequestBody) {
        mModel?.apply {
            // Inside apply the model is the innermost receiver, so this calls the model's
            // queryAdvisers and not the presenter's own. If mModel is null, nothing runs and the
            // view gets no callback.
            queryAdvisers(body)?.s(mModel, mView, onSuccess = {
                mView?.queryAdvisersSuccess(it)
            }, onFailure = {
                mView?.queryAdvisersFailure()
            })
        }
    }

    override fun queryWarehouses(body: RequestBody) {
        mModel?.apply {
            // Unlike adviser queries, both outcomes go to the same view method with whatever value
            // the callback received.
            queryWarehouses(body)?.s(mModel, mView, onSuccess = {
                mView?.queryWarehouses(it)
            }, onFailure = {
                mView?.queryWarehouses(it)
            })
        }
    }

    override fun queryInStorageOrders(body: RequestBody) {
        mModel?.queryInStorageOrders(body)?.s(mModel, mView, onSuccess = {
                mView?.queryInStorageOrders(it)
            }, onFailure = {
                mView?.queryInStorageOrders(it)
        })
    }
}
