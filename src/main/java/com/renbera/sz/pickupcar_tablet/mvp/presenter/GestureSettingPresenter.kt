/*
 * Asks the model to clear a gesture using the given request body and, on success, gives the view
 * only the biz part of the result.
 */
package com.renbera.sz.pickupcar_tablet.mvp.presenter

import com.renbera.sz.baselibs.ext.ss
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.pickupcar_tablet.mvp.contract.GestureSettingContract
import com.renbera.sz.pickupcar_tablet.mvp.model.GestureSettingModel
import okhttp3.RequestBody

class GestureSettingPresenter:BasePresenter<GestureSettingContract.Model,GestureSettingContract.View>(), GestureSettingContract.Presenter {


    override fun createModel(): GestureSettingContract.Model = GestureSettingModel()

    override fun clearGesture(body: RequestBody) {
        // With mModel null the safe call sends nothing and the view is never updated.
        mModel?.clearGesture(body)?.ss (mModel, mView, onSuccess = {
            mView?.clearGesture(it.biz)
        }) {
            // errors are ignored here
        }
    }

}
