/*
 * Connects the pick-order detail screen to its model. Each request method passes a RequestBody to
 * the model call with the same name, then uses the `s` extension to send the result to the view
 * method with the same name. The only state involved is the inherited mModel and mView, and both
 * are read at call time. A null mModel skips the request entirely, and a null mView drops the
 * result.
 */
package com.renbera.sz.module_order.pick.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import com.renbera.sz.module_order.pick.mvp.model.PickOrderDetailModel
import okhttp3.RequestBody

/**
 * Declares no fields of its own, so repeated or overlapping calls do not affect each other here;
 * any ordering between requests is up to the view that triggers them.
 */
class PickOrderDetailPresenter : BasePresenter<PickOrderDetailContract.Model, PickOrderDetailContract.View>(),
    PickOrderDetailContract.Presenter {

    /**
     * Builds a new PickOrderDetailModel on each call; this is the only place the presenter names a
     * concrete model class.
     */
    override fun createModel(): PickOrderDetailContract.Model {
        return PickOrderDetailModel()
    }

    /**
     * onFailure forwards to the same view method as onSuccess, so the view must handle a failed result
     * as well as a successful one. onError is empty, so errors never reach the view from here.
     */
    override fun queryPickDetail(body: RequestBody) {
        mModel?.queryPickDetail(body)
            ?.s(mModel, mView, onSuccess = { mView?.queryPickDetail(it) }, onError = {}, onFailure = { mView?.queryPickDetail(it) })
    }

    /**
     * This method and the five after it route results like queryPickDetail: onError is an empty
     * lambda, and failures reach the view method that also receives successes.
     */
    override fun queryOutCheckParts(body: RequestBody) {
        mModel?.queryOutCheckParts(body)
            ?.s(mModel, mView, onSuccess = { mView?.queryOutCheckParts(it) }, onError = {}, onFailure = { mView?.queryOutCheckParts(it) })
    }

    override fun queryOutCheckValue(body: RequestBody) {
        mModel?.queryOutCheckValue(body)
            ?.s(mModel, mView, onSuccess = { mView?.queryOutCheckValue(it) }, onError = {}, onFailure = { mView?.queryOutCheckValue(it) })
    }

    override fun queryWithCarObjs(body: RequestBody) {
        mModel?.queryWithCarObjs(body)
            ?.s(mModel, mView, onSuccess = { mView?.queryWithCarObjs(it) }, onError = {}, onFailure = { mView?.queryWithCarObjs(it) })
    }

    override fun queryCustomerInfoByCarNo(body: RequestBody) {
        mModel?.queryCustomerInfoByCarNo(body)
            ?.s(mModel, mView, onSuccess = { mView?.queryCustomerInfoByCarNo(it) }, onError = {}, onFailure = { mView?.queryCustomerInfoByCarNo(it) })
    }

    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)
            ?.s(mModel, mView, onSuccess = { mView?.queryAdvisers(it) }, onError = {}, onFailure = { mView?.queryAdvisers(it) })
    }

    /**
     * Because a failed save reaches the view through the same method as a successful one, the view
     * has to inspect the result before treating the order as created or modified.
     */
    override fun createOrModifyPickOrder(body: RequestBody) {
        mModel?.createOrModifyPickOrder(body)
            ?.s(mModel, mView, onSuccess = { mView?.createOrModifyPickOrder(it) }, onError = {}, onFailure = { mView?.createOrModifyPickOrder(it) })
    }



    override fun queryCarByVin(body: RequestBody) {

        // Only this call sends failures to a separate view method: both onError and onFailure go to
        // queryCarByVinFail, keeping queryCarByVin for successes only.
        mModel?.queryCarByVin(body)
            ?.s(
                mModel, mView,
                onSuccess = { mView?.queryCarByVin(it) },
                onError = { mView?.queryCarByVinFail(it) },
                onFailure = { mView?.queryCarByVinFail(it) })
    }

    /**
     * Here and in the next three methods onError is omitted, so the default that `s` declares for
     * it applies instead of the empty lambda passed elsewhere.
     */
    override fun checkVinExist(body: RequestBody) {
        mModel?.checkVinExist(body)
            ?.s(mModel, mView, onSuccess = { mView?.checkVinExist(it) }, onFailure = { mView?.checkVinExist(it) })
    }

    override fun cancelFollowWeChat(body: RequestBody) {
        mModel?.cancelFollowWeChat(body)
            ?.s(mModel, mView, onSuccess = { mView?.cancelFollowWeChat(it) }, onFailure = { mView?.cancelFollowWeChat(it) })
    }

    override fun queryWeChatQRCode(body: RequestBody) {
        mModel?.queryWeChatQRCode(body)
            ?.s(mModel, mView, onSuccess = { mView?.queryWeChatQRCode(it) }, onFailure = { mView?.queryWeChatQRCode(it) })
    }

    override fun queryFlowControl(body: RequestBody) {
        mModel?.queryFlowControl(body)?.s(mModel, mView, onSuccess = { mView?.queryFlowControl(it) }, onFailure = { mView?.queryFlowControl(it) })
    }

    /**
     * Although written on one line, this routes results like queryPickDetail: onError is empty,
     * and failures share the success view method.
     */
    override fun queryPickPeople(body: RequestBody) {
        mModel?.queryPickPeople(body)?.s(mModel, mView, onSuccess = { mView?.queryPickPeople(it) }, onError = {}, onFailure = { mView?.queryPickPeople(it) })
    }
}
