/*
 * Forwards one control-detail request body to a ViewControlModel. It hands the result, on success
 * or failure alike, to the view method of the same name.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.ViewControlContract
import com.renbera.sz.module_construction.mvp.model.ViewControlModel

import okhttp3.RequestBody

class ViewControlPresenter : BasePresenter<ViewControlContract.Model, ViewControlContract.View>(),
        ViewControlContract.Presenter {

    override fun createModel() : ViewControlContract.Model = ViewControlModel()

    override fun queryMaintainControlDetail(body: RequestBody) {
        // When mModel is null, the safe call skips `s`, so nothing is sent.
        val observable = mModel?.queryMaintainControlDetail(body)
        observable?.s(mModel, mView, onSuccess = {
            mView?.queryMaintainControlDetail(it)
        }, onFailure = {
            mView?.queryMaintainControlDetail(it)
        })
    }
}
