/*
 * Connects the gesture view to GestureModel. Each request Observable goes to the s extension, and
 * its callbacks forward the HttpResult to the view.
 */
package com.renbera.sz.module_login.gesture.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_login.gesture.mvp.contract.GestureContract
import com.renbera.sz.module_login.gesture.mvp.model.GestureModel

import okhttp3.RequestBody

class GesturePresenter :BasePresenter<GestureContract.Model, GestureContract.View>(),
    GestureContract.Presenter {

    override fun createModel(): GestureContract.Model = GestureModel()

    override fun verifyGesture(body: RequestBody) {
        // Both success and failure call view.verifyGesture. onError is empty, so the view hears
        // nothing in that case. A null mModel skips the request, and a null mView drops the
        // result.
        mModel?.verifyGesture(body)?.s(mModel,mView,onSuccess = {mView?.verifyGesture(it)},onError = {},onFailure = {mView?.verifyGesture(it)})
    }

    override fun loginOut(body: RequestBody) {
        // No onError is passed, so s falls back to its own default for that case.
        mModel?.loginOut(body)?.s(mModel,mView,onSuccess = {
            mView?.loginOut(it)
        },onFailure = {
            mView?.loginOut(it)
        })
    }

}
