package com.renbera.sz.module_order.common.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.common.mvp.contract.PayContract
import com.renbera.sz.module_order.common.mvp.model.PayModel
import okhttp3.RequestBody

/**
 * Every request below starts with mModel?, so when mModel is null nothing is sent and the view
 * gets neither a success nor a failure callback.
 */
class PayPresenter : BasePresenter<PayContract.Model, PayContract.View>(), PayContract.Presenter {

    override fun createModel(): PayContract.Model? {
        return PayModel()
    }

    override fun queryPayWays(body: RequestBody) {
        // onError is empty here, so on failure this presenter passes nothing on to the view. The
        // same holds for every method below with an empty onError.
        mModel?.queryPayWays(body)?.s(mModel, mView, onNext = {
            mView?.queryPayWays(it)
        }, onError = {})
    }

    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)?.s(mModel, mView, onNext = {
            mView?.queryAdvisers(it)
        }, onError = {})
    }

    /**
     * Unlike most calls here, a failure is handed to the view together with its error, through a
     * separate method.
     */
    override fun getPayResultOrQRCode(body: RequestBody) {
        mModel?.getPayResultOrQRCode(body)?.s(mModel, mView, onNext = {
            mView?.getPayResultOrQRCode(it)
        }, onError = {
            mView?.getPayResultOrQRCodeFail(it)
        })
    }

    override fun queryPayScoreInfoByCustomer(body: RequestBody) {
        mModel?.queryPayScoreInfoByCustomer(body)?.s(mModel, mView, onNext = {
            mView?.queryPayScoreInfoByCustomer(it)
        }, onError = {})
    }

    /**
     * A failure here, as in getFlowControl, only signals the view, without passing the error.
     */
    override fun queryPayComboInfoByOrder(body: RequestBody) {
        mModel?.queryPayComboInfoByOrder(body)?.s(mModel, mView, onNext = {
            mView?.queryPayComboInfoByOrder(it)
        }, onError = {
            mView?.queryPayComboInfoFail()
        })
    }

    override fun getFlowControl(body: RequestBody) {
        mModel?.getFlowControl(body)?.s(mModel, mView, onNext = {
            mView?.getFlowControlSuccess(it)
        }, onError = {
            mView?.getFlowControlFail()
        })
    }

    override fun getBalanceFlowControl(body: RequestBody) {
        mModel?.getBalanceFlowControl(body)?.s(mModel, mView, onNext = {
            mView?.getBalanceFlowControlSuccess(it)
        }, onError = {})
    }

    override fun getOrderProject(body: RequestBody) {
        mModel?.getOrderProject(body)?.s(mModel, mView, onNext = {
            mView?.getOrderProjectSuccess(it)
        }, onError = {})
    }

    override fun getUserCoupon(body: RequestBody) {
        mModel?.getUserCoupon(body)?.s(mModel, mView, onNext = {
            mView?.getUserCouponSuccess(it)
        }, onError = {})
    }

    override fun getDownPaymentTicket(body: RequestBody) {
        mModel?.getDownPaymentTicket(body)?.s(mModel, mView, onNext = {
            mView?.getDownPaymentTicketSuccess(it)
        }, onError = {})
    }

    override fun getCustomerCommission(body: RequestBody) {
        mModel?.getCustomerCommission(body)?.s(mModel, mView, onNext = {
            mView?.getCustomerCommissionSuccess(it)
        }, onError = {})
    }

    override fun queryNotifySetting(body: RequestBody) {
        mModel?.queryNotifySetting(body)?.s(mModel, mView, onNext = {
            mView?.queryNotifySetting(it)
        }, onError = {})
    }

    override fun financeSettleSendMessage(body: RequestBody) {
        mModel?.financeSettleSendMessage(body)?.s(mModel, mView, onNext = {
            mView?.financeSettleSendMessage(it)
        }, onError = {})
    }

    override fun dynamicQueryRights(body: RequestBody) {
        mModel?.dynamicQueryRights(body)?.s(mModel, mView, onNext = {
            mView?.dynamicQueryRights(it)
        }, onError = {
            mView?.dynamicQueryRights(it)
        })
    }
}
