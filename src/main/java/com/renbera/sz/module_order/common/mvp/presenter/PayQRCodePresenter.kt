/*
 * Asks the PayQRCodeModel made by createModel for an order's status and passes the view only the
 * biz part of a successful reply.
 */
package com.renbera.sz.module_order.common.mvp.presenter

import com.renbera.sz.baselibs.ext.ss
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.common.mvp.contract.PayQRCodeContract
import com.renbera.sz.module_order.common.mvp.model.PayQRCodeModel

import okhttp3.RequestBody

class PayQRCodePresenter : BasePresenter<PayQRCodeContract.Model, PayQRCodeContract.View>(), PayQRCodeContract.Presenter {

    override fun createModel(): PayQRCodeContract.Model {
        return PayQRCodeModel()
    }

    override fun queryOrderStatus(body: RequestBody) {
        // This call goes through ss rather than s. A null mModel skips the query. The failure
        // lambda tells the view without passing any value.
        mModel?.queryOrderStatus(body)?.ss(mModel, mView, onSuccess = {
            mView?.queryOrderStatus(it.biz)
        }, onFailure = {
            mView?.queryOrderFail()
        })
    }

}
