/*
 * Forwards request bodies to its model for a price query, a cancel and a delete, and passes each
 * outcome to its view. The query sends success to queryPrePriceSuccess, and failure or error to
 * queryPrePriceFailure. Cancel and delete route all outcomes to one view method each.
 */
package com.renbera.sz.module_todo.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_todo.mvp.contract.PrePriceFragContract
import com.renbera.sz.module_todo.mvp.model.PrePriceFragModel
import okhttp3.RequestBody

class PrePriceFragPresenter : BasePresenter<PrePriceFragContract.Model, PrePriceFragContract.View>(), PrePriceFragContract.Presenter {

    override fun createModel(): PrePriceFragContract.Model {
        // Each call returns a new PrePriceFragModel.
        return PrePriceFragModel()
    }

    override fun queryPrePrice(body: RequestBody) {
        // A null mModel skips the call entirely, so the view hears nothing.
        mModel?.queryPrePrice(body)
            ?.s(mModel, mView, onSuccess = { mView?.queryPrePriceSuccess(it) }, onFailure = { mView?.queryPrePriceFailure(it) }, onError = { mView?.queryPrePriceFailure(it) })
    }

    override fun cancelServiceOrder(body: RequestBody) {
        // All three outcomes call the view's cancelServiceOrder with the callback's argument.
        mModel?.cancelServiceOrder(body)
            ?.s(mModel, mView, onSuccess = { mView?.cancelServiceOrder(it) }, onFailure = { mView?.cancelServiceOrder(it) }, onError = { mView?.cancelServiceOrder(it) })
    }

    override fun deleteServiceOrder(body: RequestBody) {
        // As with cancel, success, failure and error all end in the view's deleteServiceOrder.
        mModel?.deleteServiceOrder(body)
            ?.s(mModel, mView, onSuccess = { mView?.deleteServiceOrder(it) }, onFailure = { mView?.deleteServiceOrder(it) }, onError = { mView?.deleteServiceOrder(it) })
    }
}
