/*
 * Forwards each pick-order request body to the model and hands the result to the view through the
 * s extension, which gets the model, the view and one callback per outcome. Each call does nothing
 * when mModel is null, and each view callback is skipped when mView is null. Most methods route
 * success and failure to the same view method, so that view method must tell the two apart from
 * the value it receives.
 */
package com.renbera.sz.module_order.pick.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderContract
import com.renbera.sz.module_order.pick.mvp.model.PickOrderModel
import okhttp3.RequestBody

class PickOrderPresenter : BasePresenter<PickOrderContract.Model, PickOrderContract.View>(), PickOrderContract.Presenter {
    /**
     * Returns a new PickOrderModel on each call.
     */
    override fun createModel(): PickOrderContract.Model {
        return PickOrderModel()
    }

    override fun queryWithCarObjs(body: RequestBody) {
        // onError is an empty lambda, so an error outcome reaches the view through no callback
        // passed here.
        mModel?.queryWithCarObjs(body)?.s(mModel, mView, onSuccess = { mView?.queryWithCarObjs(it) }, onFailure = { mView?.queryWithCarObjs(it) },  onError = {})
    }

    override fun queryCustomerInfoByCarNo(body: RequestBody) {
        mModel?.queryCustomerInfoByCarNo(body)?.s(mModel, mView, onSuccess = { mView?.queryCustomerInfoByCarNo(it) }, onFailure = { mView?.queryCustomerInfoByCarNo(it) },onError = {})
    }

    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)?.s(mModel, mView, onSuccess = { mView?.queryAdvisers(it) }, onFailure = { mView?.queryAdvisers(it) },onError = {})
    }

    override fun createOrModifyPickOrder(body: RequestBody) {
        mModel?.createOrModifyPickOrder(body)?.s(mModel, mView, onSuccess = { mView?.createOrModifyPickOrder(it) }, onFailure = { mView?.createOrModifyPickOrder(it) },onError = {})
    }

    override fun queryCarByVin(body: RequestBody) {
        // This is the only method with a separate failure path: both failure and error go to
        // queryCarByVinFail instead of queryCarByVin.
        mModel?.queryCarByVin(body)?.s(mModel, mView, onSuccess = { mView?.queryCarByVin(it) }, onFailure = { mView?.queryCarByVinFail(it) },onError = {mView?.queryCarByVinFail(it)})
    }

    override fun checkVinExist(body: RequestBody) {
        // No onError argument is passed, so errors get whatever default s declares for that
        // parameter; the same holds for the next three methods.
        mModel?.checkVinExist(body)?.s(mModel, mView, onSuccess = { mView?.checkVinExist(it) }, onFailure = { mView?.checkVinExist(it) })
    }

    override fun cancelFollowWeChat(body: RequestBody) {
        mModel?.cancelFollowWeChat(body)?.s(mModel, mView, onSuccess = { mView?.cancelFollowWeChat(it) }, onFailure = { mView?.cancelFollowWeChat(it) })
    }

    override fun queryWeChatQRCode(body: RequestBody) {
        mModel?.queryWeChatQRCode(body)?.s(mModel, mView, onSuccess = { mView?.queryWeChatQRCode(it) }, onFailure = { mView?.queryWeChatQRCode(it) })
    }

    override fun queryFlowControl(body: RequestBody) {
        mModel?.queryFlowControl(body)?.s(mModel, mView, onSuccess = { mView?.queryFlowControl(it) }, onFailure = { mView?.queryFlowControl(it) })
    }

    override fun queryPickPeople(body: RequestBody) {
        mModel?.queryPickPeople(body)?.s(mModel, mView, onSuccess = { mView?.queryPickPeople(it) }, onFailure = { mView?.queryPickPeople(it) },onError = {})
    }
}
