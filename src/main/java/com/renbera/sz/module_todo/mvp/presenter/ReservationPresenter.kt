/*
 * Loads reservation details and changes reservation status. Each method hands the request body to
 * the model, and the s extension routes the result to one of three callbacks that report back to
 * the view.
 */
package com.renbera.sz.module_todo.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_todo.mvp.contract.ReservationContract
import com.renbera.sz.module_todo.mvp.model.ReservationModel
import okhttp3.RequestBody

class ReservationPresenter: BasePresenter<ReservationContract.Model, ReservationContract.View>(), ReservationContract.Presenter {
    override fun createModel(): ReservationContract.Model = ReservationModel()

    override fun queryDetail(body: RequestBody) {
        mModel?.queryDetail(body)?.s(mModel, mView, onSuccess = {
            mView?.queryDetailSuccess(it)
        }, onError = {
            mView?.queryDetailFailure(it)
        }, onFailure = {
            mView?.queryDetailFailure(it)
        })
    }

    override fun changeStatus(body: RequestBody) {
        // Success and failure both call the same changeStatus view method, but the error branch is
        // left empty, so the view hears nothing in that case.
        mModel?.changeStatus(body)?.s(mModel, mView, onSuccess = {
            mView?.changeStatus(it)
        }, onError = {
            // 不做处理
        }, onFailure = {
            mView?.changeStatus(it)
        })
    }
}
