/*
 * Runs a customer search through the SearchCustomerModel made by createModel. The view receives
 * either the biz part of the reply or a failure call with no value.
 */
package com.renbera.sz.module_order.common.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.common.mvp.contract.SearchCustomerContract
import com.renbera.sz.module_order.common.mvp.model.SearchCustomerModel

import okhttp3.RequestBody

import retrofit2.http.Body

class SearchCustomerPresenter : BasePresenter<SearchCustomerContract.Model, SearchCustomerContract.View>(), SearchCustomerContract.Presenter {
    override fun createModel(): SearchCustomerContract.Model {
        return SearchCustomerModel()
    }

    override fun queryCustomer(@Body body: RequestBody) {
        // Only biz from a successful reply reaches the view. A null mModel skips the request, and
        // a null mView at callback time drops the result.
        mModel?.queryCustomer(body)?.s(mModel, mView, onSuccess = {
            mView?.queryCustomerSuccess(it.biz)
        }, onFailure = {
            mView?.queryCustomerFailure()
        })
    }

}
