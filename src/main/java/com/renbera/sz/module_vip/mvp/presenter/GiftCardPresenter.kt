/*
 * Links a view to GiftCardModel for gift card lists: getGiftCards sends the request body through
 * the model, and s receives the model, the view and three callbacks that forward the outcome.
 */
package com.renbera.sz.module_vip.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_vip.bean.VipRechargeCardTemplateResultDto
import com.renbera.sz.module_vip.mvp.contract.GiftCardContract
import com.renbera.sz.module_vip.mvp.model.GiftCardModel

import okhttp3.RequestBody

class GiftCardPresenter : BasePresenter<GiftCardContract.Model, GiftCardContract.View>(), GiftCardContract.Presenter {
    override fun getGiftCards(body: RequestBody) {
        // Both onFailure and onError call getGiftFailure, so the view sees one failure path; a
        // null mModel skips the request.
        mModel?.getGiftCards(body)?.s(
            mModel, mView, onSuccess = {
                mView?.getGiftCards(it)
            }, onFailure = {
                mView?.getGiftFailure(it)
            }, onError = {
                mView?.getGiftFailure(it)
            }
        )
    }

    override fun createModel(): GiftCardContract.Model? {
        return  GiftCardModel()
    }
}
