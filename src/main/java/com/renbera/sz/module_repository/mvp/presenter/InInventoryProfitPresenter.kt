/*
 * Presenter for inventory-profit screens. Each request method takes a prepared request body and
 * asks the model for a call object. It then hands that call, the model and the current view to the
 * shared s extension, along with success and failure callbacks. Every method except the adviser
 * query sends both outcomes to the same view method, so that view method must handle either
 * result. Apart from the inherited model and view, no state is kept here.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.InInventoryProfitContract
import com.renbera.sz.module_repository.mvp.model.InInventoryProfitModel

import okhttp3.RequestBody

class InInventoryProfitPresenter :
    BasePresenter<InInventoryProfitContract.Model, InInventoryProfitContract.View>(),
    InInventoryProfitContract.Presenter {

    /**
     * Supplies InInventoryProfitModel as the model type this presenter works with.
     */
    override fun createModel(): InInventoryProfitContract.Model {
        return InInventoryProfitModel()
    }


    override fun queryAdvisers(body: RequestBody) {
        // If no model is attached, or the model returns no call for this body, the method ends
        // quietly and the view gets no callback; the same pattern repeats below.
        val model = mModel ?: return
        val contract = model.queryAdvisers(body) ?: return

        // Unlike the other queries, a failure here goes to a separate no-argument view method;
        // mView?. skips either callback when no view is attached.
        contract.s(model,mView,onSuccess = {
            mView?.queryAdvisersSuccess(it)
        },onFailure = {
            mView?.queryAdvisersFailure()
        })

    }

    override fun queryWarehouses(body: RequestBody) {
        val model = mModel ?: return
        val contract = model.queryWarehouses(body) ?: return

        // The same view method receives both success and failure values.
        contract.s(model,mView,onSuccess = {
            mView?.queryWarehouses(it)
        },onFailure = {
            mView?.queryWarehouses(it)
        })

    }

    override fun queryInventoryProfitInfo(body: RequestBody) {
        val model = mModel ?: return
        val contract = model.queryInventoryProfitInfo(body) ?: return

        contract.s(model,mView,onSuccess = {
            mView?.queryInventoryProfitInfo(it)
        },onFailure = {
            mView?.queryInventoryProfitInfo(it)
        })
    }

    override fun checkProfitOrder(body: RequestBody) {
        val model = mModel ?: return
        val contract = model.checkProfitOrder(body) ?: return

        contract.s(model,mView,onSuccess = {
            mView?.checkProfitOrder(it)
        },onFailure = {
            mView?.checkProfitOrder(it)
        })
    }

    override fun reCheckProfitOrder(body: RequestBody) {
        val model = mModel ?: return
        val contract = model.reCheckProfitOrder(body) ?: return

        contract.s(model,mView,onSuccess = {
            mView?.reCheckProfitOrder(it)
        },onFailure = {
            mView?.reCheckProfitOrder(it)
        })
    }

    /**
     * Follows the same call-and-route pattern as checkProfitOrder and reCheckProfitOrder, sharing
     * one view method for both outcomes.
     */
    override fun abolishCheckProfitOrder(body: RequestBody) {
        val model = mModel ?: return
        val contract = model.abolishCheckProfitOrder(body) ?: return

        contract.s(model,mView,onSuccess = {
            mView?.abolishCheckProfitOrder(it)
        },onFailure = {
            mView?.abolishCheckProfitOrder(it)
        })
    }
}
