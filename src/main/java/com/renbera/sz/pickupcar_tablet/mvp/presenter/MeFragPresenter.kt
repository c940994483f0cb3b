/*
 * Forwards five requests (upgrade check, user info, logout, store list, rights query) from the
 * view to MeFragModel and hands each result back to the view. Each method passes its RequestBody
 * to the model method of the same name and subscribes through the `s` extension with the model and
 * view. It then calls the matching view method with the result on both success and failure. If
 * mModel is null the request is never sent, and if mView is null the result is dropped without
 * notice.
 */
package com.renbera.sz.pickupcar_tablet.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.pickupcar_tablet.mvp.contract.MeFragContract
import com.renbera.sz.pickupcar_tablet.mvp.model.MeFragModel
import okhttp3.RequestBody

class MeFragPresenter : BasePresenter<MeFragContract.Model, MeFragContract.View>(), MeFragContract.Presenter {
    override fun createModel(): MeFragContract.Model? {
        return MeFragModel()
    }

    override fun checkUpgrade(body: RequestBody) {
        // onError is an empty lambda, so that path never reaches the view; only success and
        // failure results call checkUpgradeResult.
        mModel?.checkUpgrade(body)?.s(mModel, mView, onSuccess = {
            mView?.checkUpgradeResult(it)
        }, onError = {
        }, onFailure = {
            mView?.checkUpgradeResult(it)
        })
    }

    override fun getUserInfo(body: RequestBody) {
        mModel?.getUserInfo(body)?.s(mModel, mView, onSuccess = {
            mView?.getUserInfo(it)
        }, onError = {
        }, onFailure = {
            mView?.getUserInfo(it)
        })
    }

    override fun loginOut(body: RequestBody) {
        // No onError is passed here, so that case falls to whatever default the `s` extension
        // declares for the parameter.
        mModel?.loginOut(body)?.s(mModel, mView, onSuccess = {
            mView?.loginOut(it)
        }, onFailure = {
            mView?.loginOut(it)
        })
    }

    override fun queryStoreList(body: RequestBody) {
        mModel?.queryStoreList(body)?.s(mModel, mView, onSuccess = {
            mView?.queryStoreList(it)
        }, onFailure = {
            mView?.queryStoreList(it)
        })
    }

    override fun dynamicQueryRights(body: RequestBody) {
        mModel?.dynamicQueryRights(body)?.s(mModel, mView, onSuccess = {
            mView?.dynamicQueryRights(it)
        }, onFailure = {
            mView?.dynamicQueryRights(it)
        })
    }


}
