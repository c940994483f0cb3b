/*
 * Runs the login request through LoginModel and passes the outcome to the view: the response's biz
 * payload on success, and the raw result on either failure or error.
 */
package com.renbera.sz.module_login.mvp

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter

import okhttp3.RequestBody

class LoginPresenter : BasePresenter<LoginContract.Model,LoginContract.View>(), LoginContract.Presenter{

    override fun createModel(): LoginContract.Model = LoginModel()

    override fun login(body: RequestBody) {
        // When mModel is null no request is made, and when mView is null the callbacks do nothing.
        mModel?.login(body)
            ?.s(mModel,mView,onSuccess = {
                mView?.loginSuccess(it.biz)
            },onFailure = {
                mView?.loginFailure(it)
            },onError = {
                mView?.loginFailure(it)
            })
    }

}
