/*
 * Loads VIP level card details for a view through VipDetailModel: queryVipDetail passes the
 * request body to the model, then hands its result, model and view to s with success and failure
 * callbacks.
 */
package com.renbera.sz.module_vip.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_vip.bean.VipLevelCardDetailResultDto
import com.renbera.sz.module_vip.mvp.contract.VipDetailContract
import com.renbera.sz.module_vip.mvp.model.VipDetailModel

import okhttp3.RequestBody

class VipDetailPresenter : BasePresenter<VipDetailContract.Model, VipDetailContract.View>(), VipDetailContract.Presenter {
    override fun queryVipDetail(body: RequestBody) {
        // Failure and error share queryVipDetailFailure; mView is read when each callback runs, so
        // a null view drops the result.
        mModel?.queryVipDetail(body)?.s(
            mModel, mView, onSuccess = {
                mView?.queryVipDetail(it)
            }, onFailure = {
                mView?.queryVipDetailFailure(it)
            }, onError = {
                mView?.queryVipDetailFailure(it)
            }
        )
    }

    override fun createModel(): VipDetailContract.Model? {
        return VipDetailModel()
    }
}
