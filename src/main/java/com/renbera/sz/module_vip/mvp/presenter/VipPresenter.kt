/*
 * Queries VIP level cards for a view via VipModel, passing the model's result for the given
 * request body to s along with the model, view and callbacks.
 */
package com.renbera.sz.module_vip.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_vip.bean.VipLevelCardResultDto
import com.renbera.sz.module_vip.mvp.contract.VipContract
import com.renbera.sz.module_vip.mvp.model.VipModel

import okhttp3.RequestBody

class VipPresenter : BasePresenter<VipContract.Model, VipContract.View>(), VipContract.Presenter {
    override fun queryVipCards(body: RequestBody) {
        // A null mModel skips the query; both onFailure and onError report through queryFailure.
        mModel?.queryVipCards(body)?.s(
            mModel, mView, onSuccess = { mView?.queryVipCards(it) }, onFailure = {
                mView?.queryFailure(it)
            }, onError = {
                mView?.queryFailure(it)
            }
        )
    }
    override fun createModel(): VipContract.Model? {
        return VipModel()
    }
}
