/*
 * Backs three independent requests: loading a job's details, adding a workshop service image and
 * deleting one. Each forwards its request body to a RoadWorkDetailsModel and passes the result,
 * success or failure alike, to the matching view method. This class keeps no state of its own
 * between calls, so it does not require them in any order.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.RoadWorkDetailsContract
import com.renbera.sz.module_construction.mvp.model.RoadWorkDetailsModel

import okhttp3.RequestBody

class RoadWorkDetailsPresenter : BasePresenter<RoadWorkDetailsContract.Model, RoadWorkDetailsContract.View>(),
    RoadWorkDetailsContract.Presenter {
    override fun createModel(): RoadWorkDetailsContract.Model {
        return RoadWorkDetailsModel()
    }

    override fun getWorkJobDetailById(body: RequestBody) {
        mModel?.getWorkJobDetailById(body)?.s(mModel, mView, onSuccess = { mView?.getWorkJobDetailById(it) }, onFailure = { mView?.getWorkJobDetailById(it) })
    }

    override fun addWorkShopServiceImage(body: RequestBody) {
        mModel?.addWorkShopServiceImage(body)?.s(mModel, mView, onSuccess = { mView?.addWorkShopServiceImage(it) }, onFailure = { mView?.addWorkShopServiceImage(it) })
    }

    override fun deleteWorkShopServiceImage(body: RequestBody) {
        mModel?.deleteWorkShopServiceImage(body)?.s(mModel, mView, onSuccess = { mView?.deleteWorkShopServiceImage(it) }, onFailure = { mView?.deleteWorkShopServiceImage(it) })
    }
}
