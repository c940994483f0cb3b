/*
 * Connects the set-gesture view to SetGestureModel through the s extension.
 */
package com.renbera.sz.module_login.gesture.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_login.gesture.mvp.contract.SetGestureContract
import com.renbera.sz.module_login.gesture.mvp.model.SetGestureModel

import okhttp3.RequestBody

class SetGesturePresenter :BasePresenter<SetGestureContract.Model, SetGestureContract.View>(),
    SetGestureContract.Presenter {
    override fun createModel(): SetGestureContract.Model = SetGestureModel()

    override fun setGesture(body: RequestBody) {
        // Both success and failure reach view.setGesture. The empty onError means the view gets no
        // callback in that case. A null mModel skips the request entirely.
        mModel?.setGesture(body)?.s(mModel,mView,onSuccess = {mView?.setGesture(it)},onError = {},onFailure = {mView?.setGesture(it)})
    }

}
