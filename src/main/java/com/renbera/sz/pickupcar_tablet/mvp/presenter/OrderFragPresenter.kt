/*
 * Connects the order screen's view to OrderFragModel, which createModel supplies. Each presenter
 * method passes its RequestBody to the model method of the same name. It then hands the returned
 * call to s, along with lambdas that send results back to the matching view methods. Because
 * mModel is null-checked, a call does nothing when mModel is null, and callbacks do nothing when
 * mView is null.
 */
package com.renbera.sz.pickupcar_tablet.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.pickupcar_tablet.mvp.contract.OrderFragContract
import com.renbera.sz.pickupcar_tablet.mvp.model.OrderFragModel
import okhttp3.RequestBody

class OrderFragPresenter : BasePresenter<OrderFragContract.Model, OrderFragContract.View>(), OrderFragContract.Presenter {
    override fun createModel(): OrderFragContract.Model {
        return OrderFragModel()
    }

    override fun queryOrder(body: RequestBody) {
        mModel?.queryOrder(body)?.s(mModel,mView, onSuccess = { data -> mView?.queryOrderSuccess(data) }, onFailure = { msg -> mView?.queryOrderFailure(msg) }, onError = { msg -> mView?.queryOrderFailure(msg) })
    }

    override fun cancelServiceOrder(body: RequestBody) {
        // Success, failure and error all go to the same view method, so the view has to tell the
        // outcome apart from the message alone.
        mModel?.cancelServiceOrder(body)?.s(mModel,mView, onSuccess = { msg -> mView?.cancelServiceOrder(msg) }, onFailure = { msg -> mView?.cancelServiceOrder(msg) }, onError = { msg -> mView?.cancelServiceOrder(msg) })
    }

    override fun deleteServiceOrder(body: RequestBody) {
        mModel?.deleteServiceOrder(body)?.s(mModel,mView, onSuccess = { msg -> mView?.deleteServiceOrder(msg) }, onFailure = { msg -> mView?.deleteServiceOrder(msg) }, onError = { msg -> mView?.deleteServiceOrder(msg) })
    }

    override fun dynamicQueryRights(body: RequestBody) {
        // Only success and failure lambdas are given here, and both call dynamicQueryRights on the
        // view.
        mModel?.dynamicQueryRights(body)?.s(mModel,mView, onSuccess = { data -> mView?.dynamicQueryRights(data) }, onFailure = { msg -> mView?.dynamicQueryRights(msg) })
    }
}
