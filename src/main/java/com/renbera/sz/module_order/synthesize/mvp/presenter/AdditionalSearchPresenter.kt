/*
 * Sends addition-list search requests through an AdditionalSearchModel and hands the result or the
 * failure to the view. The search and search-more methods share one model call with the caller's
 * request body, and only the view callbacks they reach differ.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.AdditionalSearchContact
import com.renbera.sz.module_order.synthesize.mvp.model.AdditionalSearchModel
import okhttp3.RequestBody

class AdditionalSearchPresenter : BasePresenter<AdditionalSearchContact.Model, AdditionalSearchContact.View>(), AdditionalSearchContact.Presenter {
    override fun createModel(): AdditionalSearchContact.Model {
        return AdditionalSearchModel()
    }

    override fun getSearchAdditionList(requestBody: RequestBody) {
        mModel?.let {
            it.getSearchAdditionList(requestBody)?.s(mModel,mView, onSuccess = {
                mView?.getSearchAdditionListSuccess(it)
            }, onFailure = {
                mView?.getSearchAdditionListFailure()
            })
        }
    }

    override fun getSearchMoreAdditionList(requestBody: RequestBody) {
        // This is the same model call as in getSearchAdditionList. Only the more-variant callbacks
        // differ, so the view can tell the two results apart.
        mModel?.let {
            it.getSearchAdditionList(requestBody)?.s(mModel,mView, onSuccess = {
                mView?.getSearchMoreAdditionListSuccess(it)
            }, onFailure = {
                mView?.getSearchMoreAdditionListFailure()
            })
        }
    }
}
