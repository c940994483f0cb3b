/*
 * Queries supplies by sending the request body to the model; the s helper then delivers success or
 * failure to the same view method, querySupplies.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.QuerySupplyContract
import com.renbera.sz.module_repository.mvp.model.QuerySupplyModel
import okhttp3.RequestBody

class QuerySupplyPresenter : BasePresenter<QuerySupplyContract.Model,QuerySupplyContract.View>(),QuerySupplyContract.Presenter {
    override fun createModel(): QuerySupplyContract.Model = QuerySupplyModel()

    override fun querySupplies(body: RequestBody) {
        // Nothing is sent while the model is null, and the view callback is skipped if the view is
        // null.
        mModel?.querySupplies(body)
            ?.s(mModel, mView, onSuccess = {
                mView?.querySupplies(it)
            }, onFailure = {
                mView?.querySupplies(it)
            })
    }
}
