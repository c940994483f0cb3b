/*
 * Passes the add-business screen's adviser, business-type and create-or-modify requests from the
 * view to the model, then hands each model result, with mModel and mView, to s, where both success
 * and failure call the same-named view method.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.mvp.contract.AddBusinessContract
import com.renbera.sz.module_car.mvp.model.AddBusinessModel
import okhttp3.RequestBody

/**
 * 新增业务 Presenter
 */
class AddBusinessPresenter : BasePresenter<AddBusinessContract.Model, AddBusinessContract.View>(),
        AddBusinessContract.Presenter {

    /**
     * Builds a new AddBusinessModel on each call.
     */
    override fun createModel(): AddBusinessContract.Model? {
        return AddBusinessModel()
    }

    override fun queryAdvisers(body: RequestBody) {
        // Nothing runs if mModel or the returned call is null, and the empty onError lambda means
        // errors reach no view method.
        mModel?.queryAdvisers(body)?.run {
            s(mModel, mView,
                    onSuccess = { mView?.queryAdvisers(it) },
                    onFailure = { mView?.queryAdvisers(it) },
                    onError = { })
        }
    }

    override fun queryBusinessType(body: RequestBody) {
        mModel?.queryBusinessType(body)?.run {
            s(mModel, mView,
                    onSuccess = { mView?.queryBusinessType(it) },
                    onFailure = { mView?.queryBusinessType(it) },
                    onError = { })
        }
    }

    override fun createOrModifyBusiness(body: RequestBody) {
        mModel?.createOrModifyBusiness(body)?.run {
            s(mModel, mView,
                    onSuccess = { mView?.createOrModifyBusiness(it) },
                    onFailure = { mView?.createOrModifyBusiness(it) },
                    onError = { })
        }
    }
}
