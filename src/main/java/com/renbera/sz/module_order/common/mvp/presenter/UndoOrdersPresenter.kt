/*
 * Presenter for the unfinished-orders screen. It creates an UndoOrdersModel and passes each
 * RequestBody to the matching model call. The call's result goes to s with mModel, mView, false
 * and three callbacks, and each callback forwards its value to mView.
 */
package com.renbera.sz.module_order.common.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.common.mvp.contract.UndoOrdersContract
import com.renbera.sz.module_order.common.mvp.model.UndoOrdersModel
import okhttp3.RequestBody

//未完成订单
class UndoOrdersPresenter : BasePresenter<UndoOrdersContract.Model, UndoOrdersContract.View>(),
    UndoOrdersContract.Presenter {
    /**
     * A new UndoOrdersModel is built on each call, so this presenter holds no shared model
     * instance of its own.
     */
    override fun createModel(): UndoOrdersContract.Model {
        return UndoOrdersModel()
    }

    override fun queryOrder(body: RequestBody) {
        // If mModel is null nothing is sent. Only the first callback reports success; the second
        // and third both go to queryOrderFailure.
        mModel?.queryOrder(body)?.s(mModel, mView,false,{
            mView?.queryOrderSuccess(it)
        },{
            mView?.queryOrderFailure(it)
        },{
            mView?.queryOrderFailure(it)
        })
    }

    override fun cancelServiceOrder(body: RequestBody) {
        // All three callbacks call the same view method, so the view must tell outcomes apart from
        // the value it receives.
        mModel?.cancelServiceOrder(body)?.s(mModel, mView,false,{
            mView?.cancelServiceOrder(it)
        },{
            mView?.cancelServiceOrder(it)
        },{
            mView?.cancelServiceOrder(it)
        })
    }

    override fun deleteServiceOrder(body: RequestBody) {
        // Same pattern as cancelServiceOrder: every callback goes to deleteServiceOrder.
        mModel?.deleteServiceOrder(body)?.s(mModel, mView,false,{
            mView?.deleteServiceOrder(it)
        },{
            mView?.deleteServiceOrder(it)
        },{
            mView?.deleteServiceOrder(it)
        })
    }
}
