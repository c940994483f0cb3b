/*
 * Relays reservation requests from the view to a CreateOrEditReservationModel and hands the biz
 * field of each reply to a matching view method. Because of the safe calls, nothing is sent while
 * mModel is null and nothing reaches the view while mView is null.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.ss
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.CreateOrEditReservationContract
import com.renbera.sz.module_query.mvp.model.CreateOrEditReservationModel

import okhttp3.RequestBody

class CreateOrEditReservationPresenter: BasePresenter<CreateOrEditReservationContract.Model, CreateOrEditReservationContract.View>(),
    CreateOrEditReservationContract.Presenter{
    override fun createModel(): CreateOrEditReservationContract.Model {
        return CreateOrEditReservationModel()
    }

    /**
     * The lookups pass an empty lambda after the success one, so this presenter gives the view no
     * callback when a lookup does not succeed.
     */
    override fun queryAdvisers(body: RequestBody) {
        mModel?.queryAdvisers(body)?.ss(mModel,mView, false,{mView?.queryAdvisers(it.biz)},{})
    }

    override fun queryReservationProjects(body: RequestBody) {
        mModel?.queryReservationProjects(body)?.ss(mModel,mView, false,{mView?.queryReservationProjects(it.biz)},{})
    }

    override fun queryCustomerInfoByCarNo(body: RequestBody) {
        mModel?.queryCustomerInfoByCarNo(body)?.ss(mModel,mView, false,{mView?.queryCustomerInfoByCarNo(it.biz)},{})
    }

    /**
     * Create and edit differ from the lookups: the lambda after the success one calls the view's
     * failure method, so the screen can react to a rejected save.
     */
    override fun createReservation(body: RequestBody) {
        mModel?.createReservation(body)?.ss(mModel,mView, false,{mView?.createReservationSuccess(it.biz)},{mView?.createReservationFailure()})
    }

    override fun editReservation(body: RequestBody) {
        mModel?.editReservation(body)?.ss(mModel,mView, false,{mView?.editReservationSuccess(it.biz)},{mView?.editReservationFailure()})
    }

    override fun queryEditReservationDetail(body: RequestBody) {
        mModel?.queryEditReservationDetail(body)?.ss(mModel,mView, false,{mView?.queryEditReservationDetail(it.biz)},{})
    }
}
