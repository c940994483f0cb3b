/*
 * Handles the car business info screen's adviser, business-type and business-detail queries by
 * calling the matching mModel method and passing its result, with mModel and mView, to s, where
 * both success and failure call the same-named view method and the empty onError lambda leaves
 * errors with no view call.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.mvp.contract.CarBusinessContract
import com.renbera.sz.module_car.mvp.model.CarBusinessModel
import okhttp3.RequestBody

/**
 * 车辆业务信息 Presenter
 */
class CarBusinessPresenter : BasePresenter<CarBusinessContract.Model, CarBusinessContract.View>(),
        CarBusinessContract.Presenter {

    /**
     * Builds a new CarBusinessModel on each call.
     */
    override fun createModel(): CarBusinessContract.Model? {
        return CarBusinessModel()
    }

    override fun queryAdvisers(body: RequestBody) {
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

    override fun queryBusinessDetail(body: RequestBody) {
        // A null mModel or a null returned call skips the request, so queryBusinessDetail never
        // reaches the view.
        mModel?.queryBusinessDetail(body)?.run {
            s(mModel, mView,
                    onSuccess = { mView?.queryBusinessDetail(it) },
                    onFailure = { mView?.queryBusinessDetail(it) },
                    onError = { })
        }
    }
}
