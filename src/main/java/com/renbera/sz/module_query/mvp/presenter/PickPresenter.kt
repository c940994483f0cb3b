/*
 * Sends the pick query body through the model and hands the result to s with callbacks that update
 * the view.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.PickContract
import com.renbera.sz.module_query.mvp.model.PickModel
import okhttp3.RequestBody
import retrofit2.http.Body

class PickPresenter : BasePresenter<PickContract.Model, PickContract.View>(), PickContract.Presenter {
    override fun createModel(): PickContract.Model {
        return PickModel()
    }

    /**
     * Nothing runs when mModel is null; onError and onFailure both land in queryPickFailure.
     */
    override fun queryPick(@Body body: RequestBody) {
        mModel?.queryPick(body)?.s(mModel, mView, onSuccess = {
            mView?.queryPickSuccess(it)
        }, onError = {
            mView?.queryPickFailure(it)
        }, onFailure = {
            mView?.queryPickFailure(it)
        })
    }

}
