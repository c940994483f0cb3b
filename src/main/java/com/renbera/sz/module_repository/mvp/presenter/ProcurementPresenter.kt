/*
 * Routes procurement and warehouse requests from the view through the model and back to the view.
 * Each public method passes the caller's RequestBody to the model method of the same name, hands
 * the result to the `s` extension along with mModel and mView, and gives the outcome to the view
 * through onSuccess and onFailure lambdas. mModel and mView come from BasePresenter and are used
 * only through safe calls. So a request is skipped when the model is absent, and a callback does
 * nothing when the view is absent.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import com.renbera.sz.module_repository.mvp.model.ProcurementModel

import okhttp3.RequestBody

/**
 * Implements the presenter side of ProcurementContact, keeping one model and one view typed by
 * that contract.
 */
class ProcurementPresenter :
    BasePresenter<ProcurementContact.Model, ProcurementContact.View>(),
    ProcurementContact.Presenter {


    /**
     * Returns a new ProcurementModel on each call, so the presenter does not share model state
     * with any other presenter.
     */
    override fun createModel(): ProcurementContact.Model? {
        return ProcurementModel()
    }






    /**
     * Advisers report success and failure through two separate view methods, and the failure
     * method receives no payload.
     */
    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.queryAdvisersSuccess(it)
            },
            onFailure = {
                mView?.queryAdvisersFailure()
            })
    }

    /**
     * Both outcomes reach the same view method with the lambda's `it`, so queryWarehouses in the
     * view must tell a success value from a failure value itself. The same pattern is used by most
     * of the methods below.
     */
    override fun queryWarehouses(body: RequestBody) {
        mModel?.queryWarehouses(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.queryWarehouses(it)
            },
            onFailure = {
                mView?.queryWarehouses(it)
            })
    }

    override fun queryOrderDetail(body: RequestBody) {
        mModel?.queryOrderDetail(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.queryOrderDetail(it)
            },
            onFailure = {
                mView?.queryOrderDetail(it)
            })
    }

    /**
     * Creating and modifying a ticket share one request; whether a new ticket is made or an
     * existing one changed is decided by the contents of body.
     */
    override fun createAndModifyInoutticket(body: RequestBody) {
        mModel?.createAndModifyInoutticket(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.createAndModifyInoutticketSuccess(it)
            },
            onFailure = {
                mView?.createAndModifyInoutticketFailure(it)
            })
    }

    /**
     * Only the success lambda notifies the view here, so on failure the view receives no call.
     */
    override fun queryPayWays(body: RequestBody) {
        mModel?.queryPayWays(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.queryPayWays(it)
            },
            onFailure = {
            })
    }

    /**
     * Like queryPayWays, this method has an empty failure lambda, so the view hears only about
     * success.
     */
    override fun queryInoutPayWays(body: RequestBody) {
        mModel?.queryInoutPayWays(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.queryInoutPayWays(it)
            },
            onFailure = {
            })
    }

    override fun withdrawInRepo(body: RequestBody) {
        mModel?.withdrawInRepo(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.withdrawInRepo(it)
            },
            onFailure = {
                mView?.withdrawInRepo(it)
            })
    }

    override fun changeInRepoStatus(body: RequestBody) {
        mModel?.changeInRepoStatus(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.changeInRepoStatus(it)
            },
            onFailure = {
                mView?.changeInRepoStatus(it)
            })
    }

    override fun updateInoutCancelCheck(body: RequestBody) {
        mModel?.updateInoutCancelCheck(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.updateInoutCancelCheck(it)
            },
            onFailure = {
                mView?.updateInoutCancelCheck(it)
            })
    }

    override fun updateInoutCheck(body: RequestBody) {
        mModel?.updateInoutCheck(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.updateInoutCheck(it)
            },
            onFailure = {
                mView?.updateInoutCheck(it)
            })
    }

    override fun inoutPurchaseIn(body: RequestBody) {
        mModel?.inoutPurchaseIn(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.inoutPurchaseIn(it)
            },
            onFailure = {
                mView?.inoutPurchaseIn(it)
            })
    }

    override fun inoutCancelPurchaseInAndCheck(body: RequestBody) {
        mModel?.inoutCancelPurchaseInAndCheck(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.inoutCancelPurchaseInAndCheck(it)
            },
            onFailure = {
                mView?.inoutCancelPurchaseInAndCheck(it)
            })
    }

    override fun modifyInoutStockPartPrice(body: RequestBody) {
        mModel?.modifyInoutStockPartPrice(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.modifyInoutStockPartPrice(it)
            },
            onFailure = {
                mView?.modifyInoutStockPartPrice(it)
            })
    }

    /**
     * The flow-control result reaches the view through separate success and fail methods. The fail
     * method, like the advisers failure, takes no payload.
     */
    override fun getFlowControl(body: RequestBody) {
        mModel?.getFlowControl(body)?.s(
            mModel,
            mView,
            onSuccess = {
                this.mView?.getFlowControlSuccess(it)
            },
            onFailure = {
                this.mView?.getFlowControlFail()
            }
        )
    }
    //是否启用不含税单价
    override fun getOpenTaxPrice(body: RequestBody) {
        // The answer goes to getOpenTaxPriceSuccess when the call succeeds, and
        // getOpenTaxPriceFail runs without a payload when it fails.
        mModel?.getOpenTaxPrice(body)?.s(
            mModel,
            mView,
            onSuccess = {
                this.mView?.getOpenTaxPriceSuccess(it)
            },
            onFailure = {
                this.mView?.getOpenTaxPriceFail()
            }
        )
    }

    //是否展开展示发票
    override fun getShowInvoice(body: RequestBody) {
        // The success path calls getShowInvoiceSuccess, and the failure path calls
        // getOpenTaxPriceFail, the same view method that getOpenTaxPrice uses on failure.
        mModel?.getShowInvoice(body)?.s(
            mModel,
            mView,
            onSuccess = {
                this.mView?.getShowInvoiceSuccess(it)
            },
            onFailure = {
                this.mView?.getOpenTaxPriceFail()
            }
        )
    }

    /**
     * Both outcomes pass their lambda value to the single view method getStockDetailByIds, as in
     * queryWarehouses.
     */
    override fun getStockDetailByIds(body: RequestBody) {
        mModel?.getStockDetailByIds(body)?.s(
            mModel,
            mView,
            onSuccess = {
                this.mView?.getStockDetailByIds(it)
            },
            onFailure = {
                this.mView?.getStockDetailByIds(it)
            }
        )
    }
}
