/*
 * Runs the outbound-flow list query for its view: createModel supplies a ServiceOutboundModel, and
 * the request's Observable goes to s with callbacks that return each HttpResult to the view.
 */
package com.renbera.sz.module_repository.fragment.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.fragment.mvp.contract.ServiceOutboundContact
import com.renbera.sz.module_repository.fragment.mvp.model.ServiceOutboundModel
import okhttp3.RequestBody

class ServiceOutboundPresenter : BasePresenter<ServiceOutboundContact.Model, ServiceOutboundContact.View>(),
    ServiceOutboundContact.Presenter {

    override fun createModel(): ServiceOutboundContact.Model = ServiceOutboundModel()


    override fun getKzPurchaseOutFlowList(body: RequestBody) {
        // Success and failure both reach the same view method, so the view must tell them apart
        // from the HttpResult. A null mModel or mView makes this a silent no-op.
        mModel?.getKzPurchaseOutFlowList(body)
            ?.s(mModel, mView, onSuccess = {
            mView?.getKzPurchaseOutFlowList(it)
        }, onFailure = {
            mView?.getKzPurchaseOutFlowList(it)
        })
    }

}
