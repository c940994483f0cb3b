/*
 * Presenter that sends a create-supply request through CreateSupplyModel and passes the outcome
 * back to the view.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.CreateSupplyContract
import com.renbera.sz.module_repository.mvp.model.CreateSupplyModel

import okhttp3.RequestBody

class CreateSupplyPresenter : BasePresenter<CreateSupplyContract.Model, CreateSupplyContract.View>(), CreateSupplyContract.Presenter {
    override fun createModel(): CreateSupplyContract.Model = CreateSupplyModel()

    override fun createSupply(body: RequestBody) {
        // Because of the safe calls, nothing is sent when mModel is null, and success and failure
        // both reach mView.createSupply.
        mModel?.createSupply(body)?.s(mModel, mView, onSuccess = {
            mView?.createSupply(it)
        }, onFailure = {
            mView?.createSupply(it)
        })
    }
}
