/*
 * Forwards adviser, warehouse, rights and stock-check order requests to a QueryRepoCheckModel.
 * Each model call's result is handed to s together with the model, the view and a pair of
 * callbacks that notify the view.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.QueryRepoCheckContract
import com.renbera.sz.module_repository.mvp.model.QueryRepoCheckModel
import okhttp3.RequestBody

class QueryRepoCheckPresenter : BasePresenter<QueryRepoCheckContract.Model, QueryRepoCheckContract.View>(), QueryRepoCheckContract.Presenter {
    /**
     * Returns a new model on every call.
     */
    override fun createModel(): QueryRepoCheckContract.Model {
        return QueryRepoCheckModel()
    }

    override fun queryAdvisers(body: RequestBody) {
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

    override fun dynamicQueryRights(body: RequestBody) {
        // Both callbacks pass their value to the same view method, so the view's
        // dynamicQueryRights handles success and failure alike.
        mModel?.dynamicQueryRights(body)?.s(mModel, mView, onSuccess = {
            mView?.dynamicQueryRights(it)
        }, onFailure = {
            mView?.dynamicQueryRights(it)
        })
    }

    override fun queryStockCheckOrders(body: RequestBody) {
        // A null mModel or a null result from the model skips s entirely, and the view gets no
        // callback.
        mModel?.queryStockCheckOrders(body)?.s(mModel, mView, onSuccess = {
            mView?.queryStockCheckOrders(it)
        }, onFailure = {
            mView?.queryStockCheckOrders(it)
        })
    }
}
