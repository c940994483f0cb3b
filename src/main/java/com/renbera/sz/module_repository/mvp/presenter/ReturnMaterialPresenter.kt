/*
 * Forwards four kinds of request body to the model and sends each reply to the view method of the
 * same name. Each method calls the matching model method only when mModel is non-null, then passes
 * the result, mModel and mView to s with three callbacks. The success and failure callbacks share
 * one body, and the error callback does nothing.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.ReturnMaterialContract
import com.renbera.sz.module_repository.mvp.model.ReturnMaterialModel

import okhttp3.RequestBody

class ReturnMaterialPresenter : BasePresenter<ReturnMaterialContract.Model, ReturnMaterialContract.View>(),ReturnMaterialContract.Presenter{


    /**
     * Supplies the concrete model behind the contract type.
     */
    override fun createModel(): ReturnMaterialContract.Model {
         return ReturnMaterialModel()
    }

    /**
     * If mModel is null, the request is skipped and the view gets no callback.
     */
    override fun queryAdvisers(body: RequestBody) {
         mModel?.let {
             it.queryAdvisers(body)?.s(mModel,mView,onSuccess = {
                 it?.run {
                     // A null result is dropped by ?.run, so the view only receives non-null data.
                     mView?.queryAdvisers(it)
                 }
             },onFailure = {
                 it?.run {
                     // Failure reaches the same view method as success, and onError's empty block
                     // means errors produce no view call.
                     mView?.queryAdvisers(it)
                 }
             }, onError = {
                 it?.run {

                 }
             })
         }

    }

    override fun queryPermissions(body: RequestBody) {
        mModel?.let {
            it.queryPermissions(body)?.s(mModel,mView,onSuccess = {
                it?.run {
                    mView?.queryPermissions(it)
                }
            },onFailure = {
                it?.run {
                    mView?.queryPermissions(it)
                }
            }, onError = {
                it?.run {

                }
            })
        }
    }

    override fun createReturnMaterialOrder(body: RequestBody) {
        mModel?.let {
            // The view must inspect the reply itself to tell a created order from a failure.
            it.createReturnMaterialOrder(body)?.s(mModel,mView,onSuccess = {
                it?.run {
                    mView?.createReturnMaterialOrder(it)
                }
            },onFailure = {
                it?.run {
                    mView?.createReturnMaterialOrder(it)
                }
            }, onError = {
                it?.run {

                }
            })
        }
    }

    override fun queryOutFlowDetail(body: RequestBody) {
        mModel?.let {
            // Replies go through mView?, so nothing happens when the view is null.
            it.queryOutFlowDetail(body)?.s(mModel,mView,onSuccess = {
                it?.run {
                    mView?.queryOutFlowDetail(it)
                }
            },onFailure = {
                it?.run {
                    mView?.queryOutFlowDetail(it)
                }
            }, onError = {
                it?.run {

                }
            })
        }
    }
}
