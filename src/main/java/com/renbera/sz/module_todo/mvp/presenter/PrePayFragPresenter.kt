/*
 * Hands request bodies to its model for three calls (a query, a cancel and a delete) and forwards
 * each outcome to its view. The query sends success to one view method and failure or error to
 * another. Cancel and delete send every outcome to a single view method.
 */
package com.renbera.sz.module_todo.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_todo.mvp.contract.PrePayFragContract
import com.renbera.sz.module_todo.mvp.model.PrePayFragModel
import okhttp3.RequestBody

class PrePayFragPresenter : BasePresenter<PrePayFragContract.Model, PrePayFragContract.View>(), PrePayFragContract.Presenter {

    override fun createModel(): PrePayFragContract.Model {
        return PrePayFragModel()
    }

    override fun queryPrePay(body: RequestBody) {
        // When mModel is null, no request is made and the view gets no callback.
        mModel?.queryPrePay(body)
            ?.s(mModel, mView, onSuccess = { mView?.queryPrePaySuccess(it) }, onFailure = { mView?.queryPrePayFailure(it) }, onError = { mView?.queryPrePayFailure(it) })
    }

    override fun cancelServiceOrder(body: RequestBody) {
        // Success, failure and error all call the view's cancelServiceOrder with the callback's
        // argument, so that method receives every result.
        mModel?.cancelServiceOrder(body)
            ?.s(mModel, mView, onSuccess = { mView?.cancelServiceOrder(it) }, onFailure = { mView?.cancelServiceOrder(it) }, onError = { mView?.cancelServiceOrder(it) })
    }

    override fun deleteServiceOrder(body: RequestBody) {
        // Delete works the same way as cancel: every outcome reaches the view's
        // deleteServiceOrder.
        mModel?.deleteServiceOrder(body)
            ?.s(mModel, mView, onSuccess = { mView?.deleteServiceOrder(it) }, onFailure = { mView?.deleteServiceOrder(it) }, onError = { mView?.deleteServiceOrder(it) })
    }
}
