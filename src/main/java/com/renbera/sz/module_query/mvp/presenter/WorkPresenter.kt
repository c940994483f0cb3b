package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.WorkContract
import com.renbera.sz.module_query.mvp.model.WorkModel

import okhttp3.RequestBody

import retrofit2.http.Body

class WorkPresenter : BasePresenter<WorkContract.Model, WorkContract.View>(),
    WorkContract.Presenter {

    override fun createModel(): WorkContract.Model {
        return WorkModel()
    }

    /**
     * Loads the service orders.
     * @param body RequestBody
     */
    override fun queryWork(@Body body: RequestBody) {
        // An empty result is reported through queryWorkFailure, the same as an error.
        mModel?.queryWork(body)?.s(mModel, mView, onSuccess = {
            mView?.queryWorkSuccess(it)
        }, onError = {
            mView?.queryWorkFailure(it)
        }, onFailure = {
            mView?.queryWorkFailure(it)
        })
    }

    /**
     * Cancels a service order.
     * @param body RequestBody
     */
    override fun cancelServiceOrder(body: RequestBody){
        // Success, empty and failure all reach cancelServiceOrder, so the view must tell the
        // outcomes apart from the value it receives.
        mModel?.cancelServiceOrder(body)?.s(mModel,mView,onSuccess = { mView?.cancelServiceOrder(it) },onError = {
            mView?.cancelServiceOrder(it)
        },onFailure = {
            mView?.cancelServiceOrder(it)
        })
    }

    /**
     * Deletes a service order.
     * @param body RequestBody
     */
    override fun deleteServiceOrder(body: RequestBody){
        // As with cancelling, all three outcomes reach deleteServiceOrder.
        mModel?.deleteServiceOrder(body)?.s(mModel,mView,onSuccess = {
            mView?.deleteServiceOrder(it)
        },onError = {
            mView?.deleteServiceOrder(it)
        },onFailure = {
            mView?.deleteServiceOrder(it)
        })
    }

    /**
     * Loads the rights of the current store user.
     * @param body RequestBody
     */
    override fun dynamicQueryRights(body: RequestBody){
        // Success and failure both reach dynamicQueryRights, and no onError handler is passed.
        mModel?.dynamicQueryRights(body)?.s(mModel,mView,onSuccess = {
            mView?.dynamicQueryRights(it)
        },onFailure = {
            mView?.dynamicQueryRights(it)
        })
    }



}
