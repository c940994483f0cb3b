/*
 * Passes a reservation query from the view to the model and reports the outcome back to the view
 * through the shared s extension. Error and failure outcomes both go to queryReservationFailure,
 * so the view has a single failure path to handle.
 */
package com.renbera.sz.module_todo.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_todo.mvp.contract.ReserFragContract
import com.renbera.sz.module_todo.mvp.model.ReserFragModel
import okhttp3.RequestBody

class ReserFragPresenter: BasePresenter<ReserFragContract.Model, ReserFragContract.View>(), ReserFragContract.Presenter {
    override fun createModel(): ReserFragContract.Model = ReserFragModel()

    override fun queryReservation(body: RequestBody) {
        mModel?.queryReservation(body)?.s(mModel, mView, onSuccess = {
            mView?.queryReservationSuccess(it)
        }, onError = {
            mView?.queryReservationFailure(it)
        }, onFailure = {
            mView?.queryReservationFailure(it)
        })
    }


}
