/*
 * Forwards purchase-order requests from the view to KuaizhunPurchaseOrderModel and sends each
 * outcome back to the view. Each method takes a prepared RequestBody and calls the model method of
 * the same name. It then passes the result, as the receiver of apply, to s, together with mModel,
 * mView and a success and a failure callback.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.KuaizhunPurchaseOrderContract
import com.renbera.sz.module_repository.mvp.model.KuaizhunPurchaseOrderModel

import okhttp3.RequestBody

class KuaizhunPurchaseOrderPresenter :
    BasePresenter<KuaizhunPurchaseOrderContract.Model, KuaizhunPurchaseOrderContract.View>(),
    KuaizhunPurchaseOrderContract.Presenter {
    override fun createModel(): KuaizhunPurchaseOrderContract.Model =
        KuaizhunPurchaseOrderModel()

    /**
     * This is the only method with separate success and failure view callbacks, and its failure
     * path passes no value, so the view gets no error detail. If mModel is null, or its call
     * returns null, the safe calls skip everything and the view is never called.
     */
    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)?.apply {
            s(mModel, mView, onSuccess = {
                mView?.queryAdvisersSuccess(it)
            }, onFailure = {
                mView?.queryAdvisersFailure()
            })
        }
    }

    /**
     * From here on, both callbacks call the same view method with the lambda's argument, so the
     * view has to tell success from failure by that value alone.
     */
    override fun queryPurchaseOrderDetail(body: RequestBody) {
        mModel?.queryPurchaseOrderDetail(body)?.apply {
            s(mModel, mView, onSuccess = {
                mView?.queryPurchaseOrderDetail(it)
            }, onFailure = {
                mView?.queryPurchaseOrderDetail(it)
            })
        }
    }

    override fun savePurchaseOrder(body: RequestBody) {
        mModel?.savePurchaseOrder(body)?.apply {
            s(mModel, mView, onSuccess = {
                mView?.savePurchaseOrder(it)
            }, onFailure = {
                mView?.savePurchaseOrder(it)
            })
        }
    }

    override fun submitPurchaseOrder(body: RequestBody) {
        mModel?.submitPurchaseOrder(body)?.apply {
            s(mModel, mView, onSuccess = {
                mView?.submitPurchaseOrder(it)
            }, onFailure = {
                mView?.submitPurchaseOrder(it)
            })
        }
    }

    override fun cancelWholePurchaseOrder(body: RequestBody) {
        mModel?.cancelWholePurchaseOrder(body)?.apply {
            s(mModel, mView, onSuccess = {
                mView?.cancelWholePurchaseOrder(it)
            }, onFailure = {
                mView?.cancelWholePurchaseOrder(it)
            })
        }
    }

    override fun cancelPartPurchaseOrder(body: RequestBody) {
        mModel?.cancelPartPurchaseOrder(body)?.apply {
            s(mModel, mView, onSuccess = {
                mView?.cancelPartPurchaseOrder(it)
            }, onFailure = {
                mView?.cancelPartPurchaseOrder(it)
            })
        }
    }

}
