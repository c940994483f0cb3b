/*
 * Forwards adviser, warehouse and out-storage order requests to a QueryOutStorageModel. Each
 * result goes back to the view through callbacks.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.QueryOutStorageContract
import com.renbera.sz.module_repository.mvp.model.QueryOutStorageModel
import okhttp3.RequestBody

class QueryOutStoragePresenter : BasePresenter<QueryOutStorageContract.Model, QueryOutStorageContract.View>(), QueryOutStorageContract.Presenter {
    override fun createModel(): QueryOutStorageContract.Model {
        return QueryOutStorageModel()
    }

    override fun queryAdvisers(body: RequestBody) {
        // On adviser failure a separate view method is called with no argument.
        mModel?.queryAdvisers(body)?.s(mModel, mView, onSuccess = {
            mView?.queryAdvisersSuccess(it)
        }, onFailure = {
            mView?.queryAdvisersFailure()
        })
    }

    override fun queryWarehouses(body: RequestBody) {
        mModel?.queryWarehouses(body)?.s(mModel, mView, onSuccess = {
            mView?.queryWarehouses(it)
        }, onFailure = {
            mView?.queryWarehouses(it)
        })
    }

    override fun queryOutStorageOrders(body: RequestBody) {
        // If mModel is null, the request is skipped without a callback. On success and failure
        // alike, queryOutStorageOrders is called on the view.
        mModel?.queryOutStorageOrders(body)?.s(mModel, mView, onSuccess = {
            mView?.queryOutStorageOrders(it)
        }, onFailure = {
            mView?.queryOutStorageOrders(it)
        })
    }

}
