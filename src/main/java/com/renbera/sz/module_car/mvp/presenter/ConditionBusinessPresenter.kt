/*
 * Presenter that forwards three query requests to the model and hands each result back to the view
 * method of the same name. The model comes from createModel; a query does nothing while mModel is
 * null, and the view only hears back while mView is non-null.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.mvp.contract.ConditionBusinessContract
import com.renbera.sz.module_car.mvp.model.ConditionBusinessModel
import okhttp3.RequestBody

class ConditionBusinessPresenter :
    BasePresenter<ConditionBusinessContract.Model, ConditionBusinessContract.View>(),
    ConditionBusinessContract.Presenter {

    // 创建前端页面所需的 数据 Model
    override fun createModel(): ConditionBusinessContract.Model {
        return ConditionBusinessModel()
    }

    override fun queryAdvisers(body: RequestBody) {
        // Failure and success both pass their value to the same view method, so the view must tell
        // them apart; the error callback does nothing.
        mModel?.queryAdvisers(body)?.s(mModel, mView, onFailure = {
            mView?.queryAdvisers(it)
        }, onError = {
        }, onSuccess = {
            mView?.queryAdvisers(it)
        })
    }

    override fun queryBusinessType(body: RequestBody) {
        // Same routing as queryAdvisers: failure and success reach queryBusinessType, and errors
        // are dropped.
        mModel?.queryBusinessType(body)?.s(mModel, mView, onFailure = {
            mView?.queryBusinessType(it)
        }, onError = {
        }, onSuccess = {
            mView?.queryBusinessType(it)
        })
    }

    override fun queryBusinessDetail(body: RequestBody) {
        // Same routing again, ending in queryBusinessDetail on the view.
        mModel?.queryBusinessDetail(body)?.s(mModel, mView, onFailure = {
            mView?.queryBusinessDetail(it)
        }, onError = {
        }, onSuccess = {
            mView?.queryBusinessDetail(it)
        })
    }

}
