/*
 * Offers the view two requests on the SearchOtherCustomerModel made by createModel: a customer
 * search and a customer mobile SMS request. Each one sends its body to the model and routes the
 * outcome to a matching view method.
 */
package com.renbera.sz.module_order.common.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.common.mvp.contract.SearchOtherCustomerContract
import com.renbera.sz.module_order.common.mvp.model.SearchOtherCustomerModel

import okhttp3.RequestBody

import retrofit2.http.Body

class SearchOtherCustomerPresenter : BasePresenter<SearchOtherCustomerContract.Model, SearchOtherCustomerContract.View>(), SearchOtherCustomerContract.Presenter {
    override fun createModel(): SearchOtherCustomerContract.Model {
        return SearchOtherCustomerModel()
    }

    override fun queryCustomer(@Body body: RequestBody) {
        // The whole reply, not just biz, goes to the view. The onFailure and onError lambdas both
        // feed queryCustomerFailure.
        mModel?.queryCustomer(body)?.s(mModel, mView, onSuccess = {
            mView?.queryCustomerSuccess(it)
        }, onFailure = {
            mView?.queryCustomerFailure(it)
        }, onError = {
            mView?.queryCustomerFailure(it)
        })
    }

    override fun getCustomerMobileSms(body: RequestBody) {
        // Only onSuccess and onFailure lambdas are given here, and each passes its value to the
        // view. A null mModel means nothing is sent.
        mModel?.getCustomerMobileSms(body)?.s(mModel, mView, onSuccess = {
            mView?.getCustomerMobileSms(it)
        }, onFailure = {
            mView?.getCustomerMobileSmsFailure(it)
        })
    }

}
