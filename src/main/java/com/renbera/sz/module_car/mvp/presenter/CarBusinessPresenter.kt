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

    override fun createModel(): CarBusinessContract.Model? {
        return CarBusinessModel()
    }

    override fun queryAdvisers(body: RequestBody) {
        // If mModel is null, nothing is requested and the view is never called back.
        mModel?.queryAdvisers(body)?.run {
            // Both success and failure go to the same view method, which must tell the two apart.
            // If mView is null at that point, the result is silently lost.
            s(mModel, mView,
                    _onNext = { mView?.queryAdvisers(it) },
                    _onFail = { mView?.queryAdvisers(it) },
                    _onEnd = { })
        }
    }

    override fun queryBusinessType(body: RequestBody) {
        mModel?.queryBusinessType(body)?.run {
            s(mModel, mView,
                    _onNext = { mView?.queryBusinessType(it) },
                    _onFail = { mView?.queryBusinessType(it) },
                    _onEnd = { })
        }
    }

    override fun queryBusinessDetail(body: RequestBody) {
        mModel?.queryBusinessDetail(body)?.run {
            s(mModel, mView,
                    _onNext = { mView?.queryBusinessDetail(it) },
                    _onFail = { mView?.queryBusinessDetail(it) },
                    _onEnd = { })
        }
    }
}
