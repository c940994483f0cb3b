/*
 * Sends a choose-customer query body to the CustomerModel made by createModel and routes the reply
 * to the view's success or failure method.
 */
package com.renbera.sz.module_order.common.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.common.mvp.contract.CustomerContract
import com.renbera.sz.module_order.common.mvp.model.CustomerModel

import okhttp3.RequestBody

class CustomerPresenter : BasePresenter<CustomerContract.Model, CustomerContract.View>(), CustomerContract.Presenter {

    override fun createModel(): CustomerContract.Model {
        return CustomerModel()
    }

    override fun queryChooseCustomer(body: RequestBody) {
        // Both the onError and onFailure lambdas forward their value to queryCustomerFailure, so
        // the view gets no sign of which one ran. A null mModel means no request is sent.
        mModel?.queryChooseCustomer(body)?.s(mModel, mView, onSuccess = {
            mView?.queryCustomerSuccess(it)
        }, onError = {
            mView?.queryCustomerFailure(it)
        }, onFailure = {
            mView?.queryCustomerFailure(it)
        })
    }

}
