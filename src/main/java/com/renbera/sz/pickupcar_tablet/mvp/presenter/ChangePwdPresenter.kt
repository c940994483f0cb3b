/*
 * Forwards a password-change request body to the model and routes the outcome to the view, so the
 * view's modifyPwd must tell success from failure by its argument.
 */
package com.renbera.sz.pickupcar_tablet.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.pickupcar_tablet.mvp.contract.ChangePwdContract
import com.renbera.sz.pickupcar_tablet.mvp.model.ChangePwdModel
import okhttp3.RequestBody

class ChangePwdPresenter : BasePresenter<ChangePwdContract.Model, ChangePwdContract.View>(), ChangePwdContract.Presenter {

    override fun createModel(): ChangePwdContract.Model = ChangePwdModel()

    override fun modifyPwd(body: RequestBody) {
        mModel?.modifyPwd(body)?.s(mModel, mView, onSuccess = {
            mView?.modifyPwd(it)
        }, onFailure = {
            mView?.modifyPwd(it)
        }, onError = {
            mView?.showError("修改密码失败")
        })
    }
}
