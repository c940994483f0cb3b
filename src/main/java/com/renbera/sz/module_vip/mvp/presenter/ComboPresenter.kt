/*
 * Backs the combo list screen by pairing a ComboModel with the view and passing the list request's
 * outcome to the view through the s extension.
 */
package com.renbera.sz.module_vip.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_vip.mvp.contract.ComboContract
import com.renbera.sz.module_vip.mvp.model.ComboModel
import okhttp3.RequestBody

/**
 *  @Description: 数字商品套餐列表
 */
class ComboPresenter : BasePresenter<ComboContract.Model, ComboContract.View>(), ComboContract.Presenter {
    /**
     * Returns a new ComboModel, which ties this presenter to the getComboList endpoint.
     */
    override fun createModel(): ComboContract.Model {
        return ComboModel()
    }

    /**
     * With a null mModel no request is made and no callback fires. Both onFailure and onError go
     * to queryFailure, and each callback is skipped if mView is null when it runs.
     */
    override fun queryCombos(body: RequestBody) {
        mModel?.queryCombos(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.queryCombos(it)
            },
            onFailure = {
                mView?.queryFailure(it)
            },
            onError = {
                mView?.queryFailure(it)
            }
        )
    }
}
