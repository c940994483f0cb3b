/*
 * Passes six requests, each carrying an okhttp RequestBody, from the view to a SendWorkDetailModel
 * and hands each result back to the view method of the same name. Every method follows one
 * pattern. It asks mModel for an observable, then hands that observable to `s` along with the
 * model, the view and two callbacks. The presenter keeps no state of its own, and it requires no
 * order among the calls.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.SendWorkDetailContract
import com.renbera.sz.module_construction.mvp.model.SendWorkDetailModel

import okhttp3.RequestBody

class SendWorkDetailPresenter : BasePresenter<SendWorkDetailContract.Model, SendWorkDetailContract.View>(),
        SendWorkDetailContract.Presenter {

    /**
     * The methods below reach this model only through the nullable mModel.
     */
    override fun createModel() : SendWorkDetailContract.Model = SendWorkDetailModel()

    override fun queryCarCheckDetail(body: RequestBody) {
        // If mModel is null, the safe call leaves observable null, so no request goes out and the
        // view is never called back.
        val observable = mModel?.queryCarCheckDetail(body)
        // Both callbacks pass their value to the same view method, so that method receives the
        // success and failure outcomes alike. With no view attached, both callbacks do nothing.
        observable?.s(mModel, mView, onSuccess = {
            mView?.queryCarCheckDetail(it)
        }, onFailure = {
            mView?.queryCarCheckDetail(it)
        })
    }

    override fun queryMaintainDetail(body: RequestBody) {
        val observable = mModel?.queryMaintainDetail(body)
        observable?.s(mModel, mView, onSuccess = {
            mView?.queryMaintainDetail(it)
        }, onFailure = {
            mView?.queryMaintainDetail(it)
        })
    }

    override fun dynamicQueryRights(body: RequestBody) {
        val observable = mModel?.dynamicQueryRights(body)
        observable?.s(mModel, mView, onSuccess = {
            mView?.dynamicQueryRights(it)
        }, onFailure = {
            mView?.dynamicQueryRights(it)
        })
    }

    /**
     * Start, pause and finish use the same pattern as the queries above. The presenter does not
     * check whether they are called in sequence.
     */
    override fun startMaintainWork(body: RequestBody) {
        val observable = mModel?.startMaintainWork(body)
        observable?.s(mModel, mView, onSuccess = {
            mView?.startMaintainWork(it)
        }, onFailure = {
            mView?.startMaintainWork(it)
        })
    }

    override fun pauseMaintainWork(body: RequestBody) {
        val observable = mModel?.pauseMaintainWork(body)
        observable?.s(mModel, mView, onSuccess = {
            mView?.pauseMaintainWork(it)
        }, onFailure = {
            mView?.pauseMaintainWork(it)
        })
    }

    override fun finishMaintainWork(body: RequestBody) {
        val observable = mModel?.finishMaintainWork(body)
        observable?.s(mModel, mView, onSuccess = {
            mView?.finishMaintainWork(it)
        }, onFailure = {
            mView?.finishMaintainWork(it)
        })
    }


}
