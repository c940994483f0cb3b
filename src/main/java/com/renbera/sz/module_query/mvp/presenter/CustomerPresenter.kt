/*
 * Sends a customer query body through CustomerModel and passes the whole response, not its biz
 * field, to queryCustomerSuccess.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.CustomerContract
import com.renbera.sz.module_query.mvp.model.CustomerModel

import okhttp3.RequestBody

import retrofit2.http.Body

class CustomerPresenter: BasePresenter<CustomerContract.Model, CustomerContract.View>(),
    CustomerContract.Presenter{
    override fun createModel(): CustomerContract.Model {
        return CustomerModel()
    }

    /**
     * Both trailing lambdas call queryCustomerFailure with their argument, so the view handles the
     * two outcomes through one method.
     */
    override fun queryCustomer(@Body body: RequestBody) {
        mModel?.queryCustomer(body)?.s(mModel,mView,false,{mView?.queryCustomerSuccess(it)},
            {mView?.queryCustomerFailure(it)},{mView?.queryCustomerFailure(it)})
    }
}
