/*
 * Sends a customer query body to the model and hands the result to the view, with success going to
 * queryCustomerSuccess and the failure and error paths both going to queryCustomerFailure.
 */
package com.renbera.sz.pickupcar_tablet.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.pickupcar_tablet.mvp.contract.CustomerFragContract
import com.renbera.sz.pickupcar_tablet.mvp.model.CustomerFragModel
import okhttp3.RequestBody

class CustomerFragPresenter : BasePresenter<CustomerFragContract.Model, CustomerFragContract.View>(), CustomerFragContract.Presenter {
    override fun createModel(): CustomerFragContract.Model = CustomerFragModel()

    override fun queryCustomer(body: RequestBody) {
        // With mModel null no request is made; with mView null each callback does nothing.
        mModel?.queryCustomer(body)?.s(mModel,mView,onSuccess = {
            mView?.queryCustomerSuccess(it)
        },onFailure = {
            mView?.queryCustomerFailure(it)
        },onError = {
            mView?.queryCustomerFailure(it)
        })
    }
}
