/*
 * Backs the DIY combo detail screen: it creates a DiyComboDetailModel, and queryDiyComboDetail
 * hands that model's observable, along with the model and view, to the s extension, which delivers
 * the result to the view's DIY-specific success or failure methods.
 */
package com.renbera.sz.module_vip.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_vip.mvp.contract.DiyComboDetailContract
import com.renbera.sz.module_vip.mvp.model.DiyComboDetailModel
import okhttp3.RequestBody

/**
 *  @Description: DIY数字商品套餐详情
 */
class DiyComboDetailPresenter : BasePresenter<DiyComboDetailContract.Model, DiyComboDetailContract.View>(), DiyComboDetailContract.Presenter {

    /**
     * Returning a DiyComboDetailModel is the only thing that sends this presenter to the DIY
     * detail endpoint instead of the regular combo one.
     */
    override fun createModel(): DiyComboDetailContract.Model {
        return DiyComboDetailModel()
    }

    /**
     * A null mModel means nothing is requested and the view hears nothing back. onFailure and
     * onError both map to queryDiyDetailFailure, and any callback is dropped if mView has become
     * null.
     */
    override fun queryDiyComboDetail(body: RequestBody) {
        mModel?.queryDiyComboDetail(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.queryDiyComboDetail(it)
            },
            onFailure = {
                mView?.queryDiyDetailFailure(it)
            },
            onError = {
                mView?.queryDiyDetailFailure(it)
            }
        )
    }
}
