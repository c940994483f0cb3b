/*
 * Bridges a payment screen's view to its model. Each method hands the given RequestBody to the
 * model method of the same name, then attaches an onSuccess lambda that forwards the result to the
 * view, plus an onFailure lambda. The presenter builds no bodies and keeps no state beyond the
 * mModel and mView it inherits. Four methods pass a failure on to the view, while the rest give an
 * empty onFailure.
 */
package com.renbera.sz.module_order.common.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.common.mvp.contract.PayContract
import com.renbera.sz.module_order.common.mvp.model.PayModel
import okhttp3.RequestBody

class PayPresenter : BasePresenter<PayContract.Model, PayContract.View>(), PayContract.Presenter {

    override fun createModel(): PayContract.Model? {
        return PayModel()
    }

    /**
     * If mModel is null, the safe calls skip both the request and the chained call, and if mView
     * is null, the forwarding call is skipped; every method here behaves the same way.
     */
    override fun queryPayWays(body: RequestBody) {
        mModel?.queryPayWays(body)?.s(mModel, mView, onSuccess = {
            mView?.queryPayWays(it)
        }, onFailure = {})
    }

    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)?.s(mModel, mView, onSuccess = {
            mView?.queryAdvisers(it)
        }, onFailure = {})
    }

    /**
     * Unlike most methods here, this failure lambda forwards its value to a separate view method.
     */
    override fun getPayResultOrQRCode(body: RequestBody) {
        mModel?.getPayResultOrQRCode(body)?.s(mModel, mView, onSuccess = {
            mView?.getPayResultOrQRCode(it)
        }, onFailure = {
            mView?.getPayResultOrQRCodeFail(it)
        })
    }

    override fun queryPayScoreInfoByCustomer(body: RequestBody) {
        mModel?.queryPayScoreInfoByCustomer(body)?.s(mModel, mView, onSuccess = {
            mView?.queryPayScoreInfoByCustomer(it)
        }, onFailure = {})
    }

    override fun queryPayComboInfoByOrder(body: RequestBody) {
        // The failure goes to queryPayComboInfoFail, which takes no argument, so the failure value
        // is dropped.
        mModel?.queryPayComboInfoByOrder(body)?.s(mModel, mView, onSuccess = {
            mView?.queryPayComboInfoByOrder(it)
        }, onFailure = {
            mView?.queryPayComboInfoFail()
        })
    }

    /**
     * This follows the same pattern as the combo query: success passes the result, and failure
     * calls a no-argument view method.
     */
    override fun getFlowControl(body: RequestBody) {
        mModel?.getFlowControl(body)?.s(mModel, mView, onSuccess = {
            mView?.getFlowControlSuccess(it)
        }, onFailure = {
            mView?.getFlowControlFail()
        })
    }

    override fun getBalanceFlowControl(body: RequestBody) {
        mModel?.getBalanceFlowControl(body)?.s(mModel, mView, onSuccess = {
            mView?.getBalanceFlowControlSuccess(it)
        }, onFailure = {})
    }

    override fun getOrderProject(body: RequestBody) {
        mModel?.getOrderProject(body)?.s(mModel, mView, onSuccess = {
            mView?.getOrderProjectSuccess(it)
        }, onFailure = {})
    }

    override fun getUserCoupon(body: RequestBody) {
        mModel?.getUserCoupon(body)?.s(mModel, mView, onSuccess = {
            mView?.getUserCouponSuccess(it)
        }, onFailure = {})
    }

    override fun getDownPaymentTicket(body: RequestBody) {
        mModel?.getDownPaymentTicket(body)?.s(mModel, mView, onSuccess = {
            mView?.getDownPaymentTicketSuccess(it)
        }, onFailure = {})
    }

    override fun getCustomerCommission(body: RequestBody) {
        mModel?.getCustomerCommission(body)?.s(mModel, mView, onSuccess = {
            mView?.getCustomerCommissionSuccess(it)
        }, onFailure = {})
    }

    override fun queryNotifySetting(body: RequestBody) {
        mModel?.queryNotifySetting(body)?.s(mModel, mView, onSuccess = {
            mView?.queryNotifySetting(it)
        }, onFailure = {})
    }

    override fun financeSettleSendMessage(body: RequestBody) {
        mModel?.financeSettleSendMessage(body)?.s(mModel, mView, onSuccess = {
            mView?.financeSettleSendMessage(it)
        }, onFailure = {})
    }

    /**
     * Both lambdas call the same view method, so the view cannot tell success from failure by
     * which method was called.
     */
    override fun dynamicQueryRights(body: RequestBody) {
        mModel?.dynamicQueryRights(body)?.s(mModel, mView, onSuccess = {
            mView?.dynamicQueryRights(it)
        }, onFailure = {
            mView?.dynamicQueryRights(it)
        })
    }
}
