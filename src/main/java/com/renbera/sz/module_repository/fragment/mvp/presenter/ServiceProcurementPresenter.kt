/*
 * Runs the purchase-order list query for its view: createModel supplies a ServiceProcurementModel,
 * and the request's Observable goes to s with callbacks that return each HttpResult to the view.
 */
package com.renbera.sz.module_repository.fragment.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.fragment.mvp.contract.ServiceProcurementContract
import com.renbera.sz.module_repository.fragment.mvp.model.ServiceProcurementModel
import okhttp3.RequestBody

class ServiceProcurementPresenter : BasePresenter<ServiceProcurementContract.Model, ServiceProcurementContract.View>(),
    ServiceProcurementContract.Presenter {

    override fun createModel(): ServiceProcurementContract.Model = ServiceProcurementModel()


    override fun getKzPurchaseOrderList(body: RequestBody) {
        // Success and failure both reach the same view method, so the view must tell them apart
        // from the HttpResult. A null mModel or mView makes this a silent no-op.
        mModel?.getKzPurchaseOrderList(body)
            ?.s(mModel, mView, onSuccess = {
            mView?.getKzPurchaseOrderList(it)
        }, onFailure = {
            mView?.getKzPurchaseOrderList(it)
        })
    }

}
