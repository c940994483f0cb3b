package com.renbera.sz.module_order.pick.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import com.renbera.sz.module_order.pick.mvp.model.PickOrderDetailModel
import okhttp3.RequestBody

/**
 * Each query passes its model call through s with this presenter's model and view. If mModel is
 * null, nothing is sent and the view gets no callback.
 */
class PickOrderDetailPresenter : BasePresenter<PickOrderDetailContract.Model, PickOrderDetailContract.View>(),
    PickOrderDetailContract.Presenter {

    override fun createModel(): PickOrderDetailContract.Model {
        return PickOrderDetailModel()
    }

    /**
     * onFail forwards to the same view method as onNext, so the view must handle a failed result
     * as well as a successful one. onError is empty, so errors never reach the view from here.
     */
    override fun queryPickDetail(body: RequestBody) {
        mModel?.queryPickDetail(body)
            ?.s(mModel, mView, onNext = { mView?.queryPickDetail(it) }, onError = {}, onFail = { mView?.queryPickDetail(it) })
    }

    override fun queryOutCheckParts(body: RequestBody) {
        mModel?.queryOutCheckParts(body)
            ?.s(mModel, mView, onNext = { mView?.queryOutCheckParts(it) }, onError = {}, onFail = { mView?.queryOutCheckParts(it) })
    }

    override fun queryOutCheckValue(body: RequestBody) {
        mModel?.queryOutCheckValue(body)
            ?.s(mModel, mView, onNext = { mView?.queryOutCheckValue(it) }, onError = {}, onFail = { mView?.queryOutCheckValue(it) })
    }

    override fun queryWithCarObjs(body: RequestBody) {
        mModel?.queryWithCarObjs(body)
            ?.s(mModel, mView, onNext = { mView?.queryWithCarObjs(it) }, onError = {}, onFail = { mView?.queryWithCarObjs(it) })
    }

    override fun queryCustomerInfoByCarNo(body: RequestBody) {
        mModel?.queryCustomerInfoByCarNo(body)
            ?.s(mModel, mView, onNext = { mView?.queryCustomerInfoByCarNo(it) }, onError = {}, onFail = { mView?.queryCustomerInfoByCarNo(it) })
    }

    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)
            ?.s(mModel, mView, onNext = { mView?.queryAdvisers(it) }, onError = {}, onFail = { mView?.queryAdvisers(it) })
    }

    override fun createOrModifyPickOrder(body: RequestBody) {
        mModel?.createOrModifyPickOrder(body)
            ?.s(mModel, mView, onNext = { mView?.createOrModifyPickOrder(it) }, onError = {}, onFail = { mView?.createOrModifyPickOrder(it) })
    }



    override fun queryCarByVin(body: RequestBody) {

        // Only this call sends failures to a separate view method: both onError and onFail go to
        // queryCarByVinFail, keeping queryCarByVin for successes only.
        mModel?.queryCarByVin(body)
            ?.s(
                mModel, mView,
                onNext = { mView?.queryCarByVin(it) },
                onError = { mView?.queryCarByVinFail(it) },
                onFail = { mView?.queryCarByVinFail(it) })
    }

    /**
     * No onError is passed here, so s applies its own default for errors instead of the empty
     * handler used above.
     */
    override fun checkVinExist(body: RequestBody) {
        mModel?.checkVinExist(body)
            ?.s(mModel, mView, onNext = { mView?.checkVinExist(it) }, onFail = { mView?.checkVinExist(it) })
    }

    override fun cancelFollowWeChat(body: RequestBody) {
        mModel?.cancelFollowWeChat(body)
            ?.s(mModel, mView, onNext = { mView?.cancelFollowWeChat(it) }, onFail = { mView?.cancelFollowWeChat(it) })
    }

    override fun queryWeChatQRCode(body: RequestBody) {
        mModel?.queryWeChatQRCode(body)
            ?.s(mModel, mView, onNext = { mView?.queryWeChatQRCode(it) }, onFail = { mView?.queryWeChatQRCode(it) })
    }

    override fun queryFlowControl(body: RequestBody) {
        mModel?.queryFlowControl(body)?.s(mModel, mView, onNext = { mView?.queryFlowControl(it) }, onFail = { mView?.queryFlowControl(it) })
    }

    override fun queryPickPeople(body: RequestBody) {
        mModel?.queryPickPeople(body)?.s(mModel, mView, onNext = { mView?.queryPickPeople(it) }, onError = {}, onFail = { mView?.queryPickPeople(it) })
    }
}
