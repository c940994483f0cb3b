/*
 * Passes a request body to its model's queryFinPay and forwards the outcome to its view. Success
 * goes to queryFinPaySuccess, while failure and error both go to queryFinPayFailure.
 */
package com.renbera.sz.module_todo.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_todo.mvp.contract.FinPayFragContract
import com.renbera.sz.module_todo.mvp.model.FinPayFragModel
import okhttp3.RequestBody

class FinPayFragPresenter : BasePresenter<FinPayFragContract.Model, FinPayFragContract.View>(), FinPayFragContract.Presenter {

    override fun createModel(): FinPayFragContract.Model {
        // Each call returns a new FinPayFragModel.
        return FinPayFragModel()
    }

    override fun queryFinPay(body: RequestBody) {
        // When mModel is null the safe call skips everything, so the view is never told.
        mModel?.queryFinPay(body)
            ?.s(mModel, mView, onSuccess = { mView?.queryFinPaySuccess(it) }, onFailure = { mView?.queryFinPayFailure(it) }, onError = { mView?.queryFinPayFailure(it) })
    }

}
