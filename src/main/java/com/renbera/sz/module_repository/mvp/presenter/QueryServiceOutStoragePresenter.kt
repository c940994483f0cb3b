/*
 * Queries after-sales outbound storage records. Each presenter method hands the request body to
 * the model and passes the returned call to the shared s helper, together with the model and view.
 * The outcome is then routed to view callbacks. Adviser queries report success and failure through
 * separate view methods, while the outbound list uses one view method for both.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.QueryServiceOutStorageContact
import com.renbera.sz.module_repository.mvp.model.QueryServiceOutStorageModel
import okhttp3.RequestBody

/**
 *@描述  查询售后出库
 */

class QueryServiceOutStoragePresenter :BasePresenter<QueryServiceOutStorageContact.Model, QueryServiceOutStorageContact.View>(), QueryServiceOutStorageContact.Presenter {


    override fun createModel(): QueryServiceOutStorageContact.Model = QueryServiceOutStorageModel()

    override fun queryAdvisers(body: RequestBody) {
        // Because of the safe calls, no request is made while the model is null, and the result is
        // dropped if the view is null.
        mModel?.queryAdvisers(body)?.s(mModel, mView, onSuccess = {
            mView?.queryAdvisersSuccess(it)
        }, onFailure = {
            mView?.queryAdvisersFailure()
        })
    }

    override fun getInoutticketServiceOutList(body: RequestBody) {
        mModel?.getInoutticketServiceOutList(body)?.s(mModel, mView, onSuccess = {
            mView?.getInoutticketServiceOutList(it)
        }, onFailure = {
            mView?.getInoutticketServiceOutList(it)
        })
    }
}
