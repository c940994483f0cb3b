/*
 * Sends adviser queries and employee work dispatches from the view through MultipleEmployeesModel
 * and returns each result to the view. Both methods pass the RequestBody to the model, subscribe
 * via `s`, and forward the result to the same-named view method on success and on failure.
 */
package com.renbera.sz.pickupcar_tablet.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.pickupcar_tablet.mvp.contract.MultipleEmployeesContract
import com.renbera.sz.pickupcar_tablet.mvp.model.MultipleEmployeesModel
import okhttp3.RequestBody

class MultipleEmployeesPresenter : BasePresenter<MultipleEmployeesContract.Model, MultipleEmployeesContract.View>(), MultipleEmployeesContract.Presenter {
    override fun createModel(): MultipleEmployeesContract.Model? {
        return MultipleEmployeesModel()
    }

    override fun queryAdvisers(body: RequestBody) {
        // The empty onError lambda means the view is not notified on that path.
        mModel?.queryAdvisers(body)?.s(mModel, mView, onSuccess = {
            mView?.queryAdvisers(it)
        }, onError = {
        }, onFailure = {
            mView?.queryAdvisers(it)
        })

    }

    override fun sendEmployeesWork(body: RequestBody) {
        mModel?.sendEmployeesWork(body)?.s(mModel, mView, onSuccess = {
            mView?.sendEmployeesWork(it)
        }, onError = {
        }, onFailure = {
            mView?.sendEmployeesWork(it)
        })

    }


}
