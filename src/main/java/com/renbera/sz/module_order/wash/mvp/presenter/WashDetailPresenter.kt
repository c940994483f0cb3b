/*
 * Turns each screen request into a model call and routes its outcome to the view; each method
 * takes a RequestBody, asks mModel for a request object, and hands that object to the s extension
 * along with mModel, mView and lambdas for success, error and failure. The presenter keeps no
 * state of its own beyond the mModel and mView it inherits. The methods differ only in how they
 * map outcomes to view methods: some send every outcome to one method, some send error and failure
 * to a separate fail method, and some give onError an empty body.
 */
package com.renbera.sz.module_order.wash.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import com.renbera.sz.module_order.wash.mvp.model.WashDetailModel

import okhttp3.RequestBody

/**
 * Each request is forwarded to the model and its result is routed to the view. Where a view method
 * is passed for both onSuccess and onFailure, that method must cope with a failed response too.
 */
class WashDetailPresenter : BasePresenter<WashDetailContract.Model, WashDetailContract.View>(), WashDetailContract.Presenter {
    /**
     * Returns a new WashDetailModel on every call.
     */
    override fun createModel(): WashDetailContract.Model {
        return WashDetailModel()
    }

    override fun getWashProjectInfo(body: RequestBody) {
        // If mModel is null, or the model returns null, let is skipped: no request is made and the
        // view gets no callback, so callers cannot count on a reply.
        mModel?.getWashProjectInfo(body)?.let {
            // Inside each lambda, it is that lambda's own parameter, shadowing the request object
            // bound by let; the view receives the callback's value, not the request.
            it.s(mModel, mView, onSuccess = {
                mView?.getWashProjectInfo(it)
            }, onFailure = {
                mView?.getWashProjectInfo(it)
            })
        }
    }

    override fun getWashVipCombo(body: RequestBody) {
        // Same routing as getWashProjectInfo: one view method takes both success and failure, and
        // no onError is supplied.
        mModel?.getWashVipCombo(body)?.let {
            it.s(mModel, mView, onSuccess = {
                mView?.getWashVipCombo(it)
            }, onFailure = {
                mView?.getWashVipCombo(it)
            })
        }
    }

    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)?.let {
            // The empty onError leaves the view without any callback on that path. Any
            // loading state the view sets for this call must not rely on hearing back.
            it.s(mModel, mView, onSuccess = {
                mView?.queryAdvisers(it)
            }, onError = {
            }, onFailure = {
                mView?.queryAdvisers(it)
            })
        }
    }

    override fun createWash(body: RequestBody) {
        mModel?.createWash(body)?.let {
            // createWashSuccess is reached from both onSuccess and onFailure. Only
            // onError reaches createWashFailure.
            it.s(mModel, mView, onSuccess = {
                mView?.createWashSuccess(it)
            }, onError = {
                mView?.createWashFailure(it)
            }, onFailure = {
                mView?.createWashSuccess(it)
            })
        }
    }

    override fun queryCustomerInfoByCarNo(body: RequestBody) {
        mModel?.queryCustomerInfoByCarNo(body)?.let {
            // Like queryAdvisers, the empty onError means a customer lookup by car number can end
            // without reaching the view.
            it.s(mModel, mView, onSuccess = {
                mView?.queryCustomerInfoByCarNo(it)
            }, onError = {
            }, onFailure = {
                mView?.queryCustomerInfoByCarNo(it)
            })
        }
    }

    override fun queryWashDetail(body: RequestBody) {
        mModel?.queryWashDetail(body)?.let {
            // Success and failure go to different view methods here, and both onError and
            // onFailure go to queryWashDetailFailure, so queryWashDetail only ever receives a
            // success value.
            it.s(mModel, mView, onSuccess = {
                mView?.queryWashDetail(it)
            }, onError = {
                mView?.queryWashDetailFailure(it)
            }, onFailure = {
                mView?.queryWashDetailFailure(it)
            })
        }
    }

    override fun modifyWorkOrderStatus(body: RequestBody) {
        mModel?.modifyWorkOrderStatus(body)?.let {
            // The view's modifyWorkOrderStatus gets both outcomes, so it must tell them apart from
            // the value it is given.
            it.s(mModel, mView, onSuccess = {
                mView?.modifyWorkOrderStatus(it)
            }, onFailure = {
                mView?.modifyWorkOrderStatus(it)
            })
        }
    }

    override fun queryProjectDiscount(body: RequestBody) {
        mModel?.queryProjectDiscount(body)?.let {
            // Same split as queryWashDetail: queryProjectDiscountFail covers both the error and
            // the failure path.
            it.s(mModel, mView, onSuccess = {
                mView?.queryProjectDiscount(it)
            }, onError = {
                mView?.queryProjectDiscountFail(it)
            }, onFailure = {
                mView?.queryProjectDiscountFail(it)
            })
        }
    }

    override fun getFlowControl(body: RequestBody) {
        mModel?.getFlowControl(body)?.let {
            // getFlowControlFail is the single handler for every non-success outcome of this call.
            it.s(mModel, mView, onSuccess = {
                mView?.getFlowControlSuccess(it)
            }, onError = {
                mView?.getFlowControlFail(it)
            }, onFailure = {
                mView?.getFlowControlFail(it)
            })
        }
    }

    override fun getExtendControl(body: RequestBody) {
        mModel?.getExtendControl(body)?.let {
            // Mirrors getFlowControl, with getExtendControlFail taking both error and failure.
            it.s(mModel, mView, onSuccess = {
                mView?.getExtendControlSuccess(it)
            }, onError = {
                mView?.getExtendControlFail(it)
            }, onFailure = {
                mView?.getExtendControlFail(it)
            })
        }
    }

    override fun withdrawOrder(body: RequestBody) {
        mModel?.withdrawOrder(body)?.let {
            // withdrawOrderFail receives both error and failure, so withdrawOrderSuccess runs only
            // for a successful result.
            it.s(mModel, mView, onSuccess = {
                mView?.withdrawOrderSuccess(it)
            }, onError = {
                mView?.withdrawOrderFail(it)
            }, onFailure = {
                mView?.withdrawOrderFail(it)
            })
        }
    }

    override fun queryNotifySetting(body: RequestBody) {
        mModel?.queryNotifySetting(body)?.let {
            // No onError is given here, so that path takes whatever default s uses.
            it.s(mModel, mView,  onSuccess = {
                mView?.queryNotifySetting(it)
            }, onFailure = {
                mView?.queryNotifySetting(it)
            })
        }
    }

    override fun cancelFollowWeChat(body: RequestBody) {
        mModel?.cancelFollowWeChat(body)?.let {
            // One view method takes both outcomes of cancelling the WeChat follow.
            it.s(mModel, mView,  onSuccess = {
                mView?.cancelFollowWeChat(it)
            }, onFailure = {
                mView?.cancelFollowWeChat(it)
            })
        }
    }

    override fun queryWeChatQRCode(body: RequestBody) {
        mModel?.queryWeChatQRCode(body)?.let {
            // The view's queryWeChatQRCode is also called on failure, so it must cope with a value
            // that holds no usable code.
            it.s(mModel, mView,  onSuccess = {
                mView?.queryWeChatQRCode(it)
            }, onFailure = {
                mView?.queryWeChatQRCode(it)
            })
        }
    }

    override fun queryUndoOrder(body: RequestBody) {
        mModel?.queryUndoOrder(body)?.let {
            // Same single-method routing as queryPayDetail below; the view decides from the value
            // whether the query worked.
            it.s(mModel, mView,  onSuccess = {
                mView?.queryUndoOrder(it)
            }, onFailure = {
                mView?.queryUndoOrder(it)
            })
        }
    }

    override fun queryPayDetail(body: RequestBody) {
        mModel?.queryPayDetail(body)?.let {
            // As with the other one-method calls, no onError lambda is passed here.
            it.s(mModel, mView,  onSuccess = {
                mView?.queryPayDetail(it)
            }, onFailure = {
                mView?.queryPayDetail(it)
            })
        }
    }

    /**
     * Like queryAdvisers, this call sends success and failure to the same view method and gives
     * onError an empty body.
     */
    override fun queryPickPeople(body: RequestBody) {
        mModel?.queryPickPeople(body)?.let {
            // As in queryAdvisers, onError does nothing, so the view is not told about
            // that failure.
            it.s(mModel, mView, onSuccess = {
                mView?.queryPickPeople(it)
            }, onError = {
            }, onFailure = {
                mView?.queryPickPeople(it)
            })
        }
    }
}
