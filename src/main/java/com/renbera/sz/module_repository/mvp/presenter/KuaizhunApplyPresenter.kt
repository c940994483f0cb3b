/*
 * Sends a kuaizhun store application. applyKuaizhunStore builds the call through
 * KuaizhunApplyModel and passes it, with the model and view, to the shared s extension.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.KuaizhunApplyContract
import com.renbera.sz.module_repository.mvp.model.KuaizhunApplyModel

import okhttp3.RequestBody

class KuaizhunApplyPresenter :
    BasePresenter<KuaizhunApplyContract.Model, KuaizhunApplyContract.View>(),
    KuaizhunApplyContract.Presenter {

    override fun createModel(): KuaizhunApplyContract.Model {
        return KuaizhunApplyModel()
    }

    override fun applyKuaizhunStore(body:RequestBody) {
        // With no model or no call object, nothing is sent and the view hears nothing.
        val model = mModel ?: return
        val contract = model.applyKuaizhunStore(body) ?: return

        // Success and failure both land in the same view method.
        contract.s(model,mView,
            onSuccess = {
                mView?.applyKuaizhunStore(it)
            }, onFailure = {
                mView?.applyKuaizhunStore(it)
            }
        )
    }
}
