/*
 * Fetches repository detail: queryDetail passes the body to the model, then gives s one success
 * and two failure callbacks that call back into the view.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.RepositoryDetailContract
import com.renbera.sz.module_query.mvp.model.RepositoryDetailModel
import okhttp3.RequestBody

class RepositoryDetailPresenter :
    BasePresenter<RepositoryDetailContract.Model, RepositoryDetailContract.View>(),
    RepositoryDetailContract.Presenter {

    override fun createModel(): RepositoryDetailContract.Model {
        return RepositoryDetailModel()
    }

    /**
     * Each callback reads mView again, so a null view then gets no update; both failure callbacks
     * share queryFailure.
     */
    override fun queryDetail(body: RequestBody) {
        mModel?.queryDetail(body)?.s(mModel, mView,onSuccess = {
            mView?.queryDetail(it)
        }, onError = {
            mView?.queryFailure(it)
        }, onFailure = {
            mView?.queryFailure(it)
        })
    }


}
