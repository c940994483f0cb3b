/*
 * Forwards create, modify and lookup requests, each built as an okhttp RequestBody, from the view
 * to the model. Each result comes back to a matching view callback through the shared s extension.
 * The model comes from createModel, and the mModel and mView fields are read from BasePresenter.
 * If mModel is null the safe call skips the request, and no view callback runs.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.mvp.contract.CreateOrEditContract
import com.renbera.sz.module_car.mvp.model.CreateOrEditModel
import okhttp3.RequestBody

class CreateOrEditPresenter : BasePresenter<CreateOrEditContract.Model, CreateOrEditContract.View>(), CreateOrEditContract.Presenter {
    override fun createModel(): CreateOrEditContract.Model? {
        return CreateOrEditModel()
    }

    override fun createUser(body: RequestBody) {
        // Both the failure and the error callbacks go to createUserFailure, so the view has one
        // failure path for creation.
        mModel?.createUser(body)?.s(mModel, mView, onSuccess = { t ->
            mView?.createUser(t)
        }, onFailure = {
            mView?.createUserFailure(it)
        }, onError = { e ->
            mView?.createUserFailure(e)
        })
    }

    override fun queryCustomerInfoByCarNo(body: RequestBody) {
        // No onError callback is passed here. The failure value goes to the same view method name
        // as success, so the view must handle both outcomes under that name.
        mModel?.queryCustomerInfoByCarNo(body)?.s(mModel, mView, onSuccess = { t ->
            mView?.queryCustomerInfoByCarNo(t)
        }, onFailure = {
            mView?.queryCustomerInfoByCarNo(it)
        })
    }

    override fun queryCarByVin(body: RequestBody) {
        mModel?.queryCarByVin(body)?.s(mModel, mView, onSuccess = { t ->
            mView?.queryCarByVin(t)
        }, onFailure = {
            mView?.queryCarByVinFail(it)
        }, onError = { e ->
            mView?.queryCarByVinFail(e)
        })
    }

    override fun modifyUser(body: RequestBody) {
        mModel?.modifyUser(body)?.s(mModel, mView, onSuccess = { t ->
            mView?.modifyUser(t)
        }, onFailure = {
            mView?.modifyUserFail(it)
        }, onError = { e ->
            mView?.modifyUserFail(e)
        })
    }

    override fun checkVinExist(body: RequestBody) {
        // Same pattern as queryCustomerInfoByCarNo: success and failure both reach checkVinExist,
        // and no error callback is given.
        mModel?.checkVinExist(body)?.s(mModel, mView, onSuccess = { t ->
            mView?.checkVinExist(t)
        }, onFailure = {
            mView?.checkVinExist(it)
        })
    }

    override fun quickQueryCustomer(body: RequestBody) {
        mModel?.quickQueryCustomer(body)?.s(mModel, mView, onSuccess = { t ->
            mView?.quickQueryCustomer(t)
        }, onFailure = {
            mView?.quickQueryCustomer(it)
        })
    }

    override fun queryPlatePrefixSetting(body: RequestBody) {
        mModel?.queryPlatePrefixSetting(body)?.s(mModel, mView, onSuccess = { t ->
            mView?.queryPlatePrefixSetting(t)
        }, onFailure = {
            mView?.queryPlatePrefixSetting(it)
        })
    }

}
