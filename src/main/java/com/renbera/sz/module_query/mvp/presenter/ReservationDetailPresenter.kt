/*
 * Loads a reservation's detail and sends status changes, each time passing the body to the model
 * and handing the result to s with three view callbacks.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.ReservationDetailContract
import com.renbera.sz.module_query.mvp.model.ReservationDetailModel
import okhttp3.RequestBody

class ReservationDetailPresenter :
    BasePresenter<ReservationDetailContract.Model, ReservationDetailContract.View>(),
    ReservationDetailContract.Presenter {

    override fun createModel(): ReservationDetailContract.Model {
        return ReservationDetailModel()
    }

    /**
     * Both failure callbacks call queryDetailFailure, so the view treats them alike.
     */
    override fun queryDetail(body: RequestBody) {
        mModel?.queryDetail(body)?.s(
            mModel, mView,
            onSuccess = {
                mView?.queryDetailSuccess(it)
            }, onError = {
                mView?.queryDetailFailure(it)
            }, onFailure = {
                mView?.queryDetailFailure(it)
            }
        )
    }

    /**
     * All three callbacks pass their value to the one view method changeStatus, so the view gets
     * no separate success and failure entry points.
     */
    override fun changeStatus(body: RequestBody) {
        mModel?.changeStatus(body)?.s(
            mModel, mView,
            onSuccess = {
                mView?.changeStatus(it)
            }, onError = {
                mView?.changeStatus(it)
            }, onFailure = {
                mView?.changeStatus(it)
            }
        )
    }


}
