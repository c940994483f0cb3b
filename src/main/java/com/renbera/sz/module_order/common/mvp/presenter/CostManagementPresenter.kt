/*
 * Passes a modify-customer request body to the CostManagementModel made by createModel, then hands
 * the outcome to s along with the model and view. The lambdas given to s call either the view's
 * success method or its failure method.
 */
package com.renbera.sz.module_order.common.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.common.mvp.contract.CostManagementContract
import com.renbera.sz.module_order.common.mvp.model.CostManagementModel

import okhttp3.RequestBody

class CostManagementPresenter : BasePresenter<CostManagementContract.Model, CostManagementContract.View>(), CostManagementContract.Presenter {

    override fun createModel(): CostManagementContract.Model {
        return CostManagementModel()
    }

    override fun modifyCustomer(body: RequestBody) {
        // If mModel is null, nothing is sent and no view method runs. The failure lambda passes no
        // value on to the view.
        mModel?.modifyCustomer(body)?.s(mModel, mView, onSuccess = {
            mView?.modifyCustomerSuccess(it)
        }, onFailure = {
            mView?.modifyCustomerFailure()
        })
    }

}
