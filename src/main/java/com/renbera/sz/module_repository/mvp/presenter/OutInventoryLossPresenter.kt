/*
 * Presenter for an inventory-loss workflow that creates an OutInventoryLossModel and passes each
 * RequestBody to the model call of the same name. Each method hands the returned value to s with
 * mModel, mView and only onSuccess and onFailure lambdas; no onError is passed here, unlike the
 * material detail presenter.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.OutInventoryLossContract
import com.renbera.sz.module_repository.mvp.model.OutInventoryLossModel
import okhttp3.RequestBody

class OutInventoryLossPresenter : BasePresenter<OutInventoryLossContract.Model,OutInventoryLossContract.View>(), OutInventoryLossContract.Presenter {
    override fun createModel(): OutInventoryLossContract.Model? {
        return OutInventoryLossModel()
    }




    /**
     * This is the only method with separate success and failure view methods. The failure lambda
     * drops its argument, so the view learns nothing about why the adviser query failed.
     */
    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)?.s(model = mModel, view = mView,
            onSuccess = {
              mView?.queryAdvisersSuccess(it)
            },
            onFailure = {
                mView?.queryAdvisersFailure()
            }
        )
    }

    override fun queryWarehouses(body: RequestBody) {
        mModel?.queryWarehouses(body)?.s(model = mModel, view = mView,
            onSuccess = {
                mView?.queryWarehouses(it)
            },
            onFailure = {
                mView?.queryWarehouses(it)
            }
        )
    }

    /**
     * Both lambdas feed queryInventoryLossInfo, so the view must tell a successful payload from a
     * failure value itself.
     */
    override fun queryInventoryLossInfo(body: RequestBody) {
        mModel?.queryInventoryLossInfo(body)?.s(model = mModel, view = mView,
            onSuccess = {
                mView?.queryInventoryLossInfo(it)
            },
            onFailure = {
                mView?.queryInventoryLossInfo(it)
            }
        )
    }

    override fun checkLossOrder(body: RequestBody) {
        mModel?.checkLossOrder(body)?.s(model = mModel,view = mView,
            onSuccess = {
                mView?.checkLossOrder(it)
            },
            onFailure = {
                mView?.checkLossOrder(it)
            }
        )
    }

    /**
     * checkLossOrder, reCheckLossOrder and abolishCheckLossOrder have the same shape. Nothing here
     * checks order state or enforces an order between these calls.
     */
    override fun reCheckLossOrder(body: RequestBody) {
        mModel?.reCheckLossOrder(body)?.s(model = mModel, view = mView,
            onSuccess = {
                mView?.reCheckLossOrder(it)
            },
            onFailure = {
                mView?.reCheckLossOrder(it)
            }
        )
    }

    override fun abolishCheckLossOrder(body: RequestBody) {

        mModel?.abolishCheckLossOrder(body)?.s(model = mModel,  view = mView,
            onSuccess = {
                mView?.abolishCheckLossOrder(it)
            },
            onFailure = {
                mView?.abolishCheckLossOrder(it)
            }
        )
    }
}
