/*
 * Requests a store's work totals through a RoadWorkModel and delivers the reply to the view.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.RoadWorkContract
import com.renbera.sz.module_construction.mvp.model.RoadWorkModel

import okhttp3.RequestBody

class RoadWorkPresenter : BasePresenter<RoadWorkContract.Model, RoadWorkContract.View>(),
    RoadWorkContract.Presenter {
    override fun createModel(): RoadWorkContract.Model {
        return RoadWorkModel()
    }

    override fun getWorkTotalByStoreId(body: RequestBody) {
        // Both callbacks call the same view method, and the safe call on mView drops the reply if
        // the view is null by then.
        mModel?.getWorkTotalByStoreId(body)?.s(mModel, mView, onSuccess = { mView?.getWorkTotalByStoreId(it) }, onFailure = { mView?.getWorkTotalByStoreId(it) })
    }
}
