/*
 * Drives the combo detail screen: createModel supplies a ComboDetailModel, and queryComboDetail
 * hands that model's observable, together with the model and view, to the s extension, which
 * routes the outcome to the view's success or failure method.
 */
package com.renbera.sz.module_vip.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_vip.mvp.contract.ComboDetailContract
import com.renbera.sz.module_vip.mvp.model.ComboDetailModel
import okhttp3.RequestBody

/**
 *  @Description: 数字商品套餐详情
 */
class ComboDetailPresenter: BasePresenter<ComboDetailContract.Model, ComboDetailContract.View>(), ComboDetailContract.Presenter {
    /**
     * The concrete model chosen here fixes which endpoint queryComboDetail reaches; a new instance
     * is returned on each call.
     */
    override fun createModel(): ComboDetailContract.Model {
        return ComboDetailModel()
    }

    /**
     * If mModel is null, the safe call skips the request and the view is never notified. Both
     * onFailure and onError call queryDetailFailure, so the view cannot tell the two apart. A null
     * mView silently drops the result.
     */
    override fun queryComboDetail(body: RequestBody) {
        mModel?.queryComboDetail(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.queryComboDetail(it)
            },
            onFailure = {
                mView?.queryDetailFailure(it)
            },
            onError = {
                mView?.queryDetailFailure(it)
            }
        )
    }
}
