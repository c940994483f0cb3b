/*
 * Connects the verify-gesture view to VerifyGestureModel. It forwards each result through the s
 * extension.
 */
package com.renbera.sz.module_login.gesture.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_login.gesture.mvp.contract.VerifyGestureContract
import com.renbera.sz.module_login.gesture.mvp.model.VerifyGestureModel

import okhttp3.RequestBody

class VerifyGesturePresenter :BasePresenter<VerifyGestureContract.Model, VerifyGestureContract.View>(),
    VerifyGestureContract.Presenter {

    override fun createModel(): VerifyGestureContract.Model = VerifyGestureModel()

    override fun verifyGesture(body: RequestBody) {
        // Both success and failure reach view.verifyGesture. The empty onError leaves the view
        // uncalled in that case. A null mModel or mView skips the request or the callback.
        mModel?.verifyGesture(body)?.s(mModel,mView,onSuccess = {mView?.verifyGesture(it)},onError = {},onFailure = {mView?.verifyGesture(it)})
    }

}
