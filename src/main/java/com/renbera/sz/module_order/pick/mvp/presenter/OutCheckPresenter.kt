/*
 * Presenter for the out-check screen: each query sends a request body to the model and passes the
 * result, with the model and view, to s. Success, error and failure all go to the same view
 * method, so the view must tell them apart itself.
 */
package com.renbera.sz.module_order.pick.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.pick.mvp.contract.OutCheckContract
import com.renbera.sz.module_order.pick.mvp.model.OutCheckModel
import okhttp3.RequestBody

class OutCheckPresenter : BasePresenter<OutCheckContract.Model, OutCheckContract.View>(),
    OutCheckContract.Presenter {

    /**
     * Returns a new OutCheckModel on every call, so no model state is shared between calls.
     */
    override fun createModel(): OutCheckContract.Model {
        return OutCheckModel()
    }

    override fun queryOutCheckParts(body: RequestBody) {
        // isShowLoading keeps its default
        mModel?.queryOutCheckParts(body)?.s(
            mModel, mView,
            onSuccess = { mView?.queryOutCheckParts(it) },
            onError = { mView?.queryOutCheckParts(it) },
            onFailure = { mView?.queryOutCheckParts(it) })
    }

    /**
     * If mModel is null, the safe call skips the request and the view gets no callback.
     */
    override fun queryOutCheckValue(body: RequestBody) {
        mModel?.queryOutCheckValue(body)?.s(
            mModel, mView,
            onSuccess = { mView?.queryOutCheckValue(it) },
            onError = { mView?.queryOutCheckValue(it) },
            onFailure = { mView?.queryOutCheckValue(it) })
    }
}
