/*
 * Fetches dispatch records for a store by handing the request body to a RoadWorkFragModel and
 * giving the reply to the view.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.RoadWorkFragContract
import com.renbera.sz.module_construction.mvp.model.RoadWorkFragModel

import okhttp3.RequestBody

class RoadWorkFragPresenter : BasePresenter<RoadWorkFragContract.Model, RoadWorkFragContract.View>(),
    RoadWorkFragContract.Presenter {
    override fun createModel(): RoadWorkFragContract.Model {
        return RoadWorkFragModel()
    }

    override fun getDispatchByStoreId(body: RequestBody) {
        // If mModel is null the request is skipped and the view hears nothing.
        mModel?.getDispatchByStoreId(body)?.s(mModel, mView, onSuccess = { mView?.getDispatchByStoreId(it) }, onFailure = { mView?.getDispatchByStoreId(it) })
    }
}
