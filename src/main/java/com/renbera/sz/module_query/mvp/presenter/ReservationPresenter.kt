/*
 * Connects the reservation view to ReservationModel: queryReservation gets an observable from the
 * model and passes it to s with three callbacks that forward to the view.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.ReservationContract
import com.renbera.sz.module_query.mvp.model.ReservationModel
import okhttp3.RequestBody

class ReservationPresenter:BasePresenter<ReservationContract.Model, ReservationContract.View>(),
    ReservationContract.Presenter {
    override fun createModel(): ReservationContract.Model? {
        return ReservationModel()
    }

    override fun queryReservation(body: RequestBody) {
        // If mModel is null, the safe calls leave observable null and no view method runs.
        val observable =mModel?.queryReservation(body)
        observable?.s(mModel, mView,false,{mView?.queryReservationSuccess(it)},{mView?.queryReservationFailure(it)}){mView?.queryReservationFailure(it)}
    }
}
