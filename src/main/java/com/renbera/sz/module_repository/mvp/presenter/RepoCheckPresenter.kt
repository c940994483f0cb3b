/*
 * Forwards each stock-check request from the view to the model and sends the reply back to the
 * view. Each method passes its request body to the model method of the same name, then hands the
 * result to the extension s along with the model and view. Both its success and failure callbacks
 * call the same view method, so that method receives the value either way.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.RepoCheckContact
import com.renbera.sz.module_repository.mvp.model.RepoCheckModel
import okhttp3.RequestBody

class RepoCheckPresenter :
    BasePresenter<RepoCheckContact.Model, RepoCheckContact.View>(),
    RepoCheckContact.Presenter {
    /**
     * Supplies the RepoCheckModel instance that mModel refers to.
     */
    override fun createModel(): RepoCheckContact.Model = RepoCheckModel()

    override fun dynamicQueryRights(body: RequestBody) {
        // If mModel is null the request is skipped silently, and if mView is null the callback
        // result is dropped.
        mModel?.dynamicQueryRights(body)?.s(mModel, mView, onFailure = {
            mView?.dynamicQueryRights(it)
        }, onSuccess = {
            mView?.dynamicQueryRights(it)
        })
    }

    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)?.s(mModel, mView, onFailure = {
            mView?.queryAdvisers(it)
        }, onSuccess = {
            mView?.queryAdvisers(it)
        })
    }

    override fun queryWarehouses(body: RequestBody) {
        mModel?.queryWarehouses(body)?.s(mModel, mView, onFailure = {
            mView?.queryWarehouses(it)
        }, onSuccess = {
            mView?.queryWarehouses(it)
        })
    }

    override fun getStockcheckDetail(body: RequestBody) {
        mModel?.getStockcheckDetail(body)?.s(mModel, mView, onFailure = {
            mView?.getStockcheckDetail(it)
        }, onSuccess = {
            mView?.getStockcheckDetail(it)
        })
    }

    /**
     * Creation and modification share one request, so the body must say which is meant.
     */
    override fun createAndModfifyStockcheck(body: RequestBody) {
        mModel?.createAndModfifyStockcheck(body)?.s(mModel, mView, onFailure = {
            mView?.createAndModfifyStockcheck(it)
        }, onSuccess = {
            mView?.createAndModfifyStockcheck(it)
        })
    }

    override fun saveAndReviewCheck(body: RequestBody) {
        mModel?.saveAndReviewCheck(body)?.s(mModel, mView, onFailure = {
            mView?.saveAndReviewCheck(it)
        }, onSuccess = {
            mView?.saveAndReviewCheck(it)
        })
    }

    override fun cancelCheck(body: RequestBody) {
        mModel?.cancelCheck(body)?.s(mModel, mView, onFailure = {
            mView?.cancelCheck(it)
        }, onSuccess = {
            mView?.cancelCheck(it)
        })
    }

    /**
     * Follows the same model-to-view forwarding as the methods above.
     */
    override fun antiauditCheck(body: RequestBody) {
        mModel?.antiauditCheck(body)?.s(mModel, mView, onFailure = {
            mView?.antiauditCheck(it)
        }, onSuccess = {
            mView?.antiauditCheck(it)
        })
    }
}
