/*
 * Forwards parts-list, part-type, flow-control and warehouse-location requests from the view to
 * RepoCheckPartsModel, which createModel supplies. Each method passes the caller's RequestBody to
 * the matching model method. It then hands the returned object, with mModel and mView, to s, along
 * with success and failure lambdas that call the view's matching methods.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.RepoCheckPartsContact
import com.renbera.sz.module_repository.mvp.model.RepoCheckPartsModel
import okhttp3.RequestBody

class RepoCheckPartsPresenter : BasePresenter<RepoCheckPartsContact.Model, RepoCheckPartsContact.View>(),
    RepoCheckPartsContact.Presenter {

    override fun createModel(): RepoCheckPartsContact.Model {
        return RepoCheckPartsModel()
    }

    /**
     * If mModel is null, the ?.let skips the whole call and the view receives neither callback.
     */
    override fun getPartsList(requestBody: RequestBody) {
        mModel?.getPartsList(requestBody)?.let { it.s(mModel, mView,
            onSuccess = { mView?.getPartsListSuccess(it) }, onFailure = {mView?.getPartsListFail()})}
    }
    /**
     * Sends the same model request as getPartsList; only the view callbacks that receive the
     * results differ.
     */
    override fun getMorePartsList(requestBody: RequestBody) {
        mModel?.getPartsList(requestBody)?.let { it.s(mModel, mView,
            onSuccess = { mView?.getMorePartsListSuccess(it) }, onFailure = {mView?.getMorePartsListFail()})}
    }

    /**
     * Unlike the parts-list failures, this failure callback passes its argument on to the view.
     */
    override fun getPartTypeList(requestBody: RequestBody) {
        mModel?.getPartTypeList(requestBody)?.let {
            it.s(mModel, mView,
                onSuccess = { mView?.getPartTypeListSuccess(it) },
                onFailure = { mView?.getPartTypeListFail(it) })
        }
    }

    override fun getFlowControl(body: RequestBody) {
        mModel?.getFlowControl(body)?.let {
            it.s(mModel, mView,
                onSuccess = { mView?.getFlowControlSuccess(it) },
                onFailure = { mView?.getFlowControlFail() })
        }
    }

    override fun getWareHouseLocationListByStoreId(body: RequestBody) {
        mModel?.getWareHouseLocationListByStoreId(body)?.let {
            it.s(mModel, mView,
                onSuccess = { mView?.getWareHouseLocationListByStoreId(it) },
                onFailure = { mView?.getWareHouseLocationListByStoreId(it) })
        }
    }
}
