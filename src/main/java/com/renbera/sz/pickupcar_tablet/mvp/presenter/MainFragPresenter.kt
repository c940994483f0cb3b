/*
 * Relays main-screen queries from the view to a MainFragModel and routes each result back to a
 * view callback. Each method asks mModel for the call matching its RequestBody and hands it, with
 * mModel and mView, to the shared s extension. Because both are reached through safe calls, a
 * missing model sends nothing and a missing view drops the result.
 */
package com.renbera.sz.pickupcar_tablet.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract
import com.renbera.sz.pickupcar_tablet.mvp.model.MainFragModel
import okhttp3.RequestBody

class MainFragPresenter: BasePresenter<MainFragContract.Model, MainFragContract.View>()
    , MainFragContract.Presenter {
    override fun createModel(): MainFragContract.Model? {
        return MainFragModel()
    }
    override fun queryCustomer(body: RequestBody) {
        // Errors and failures both go to queryCustomerFailure; unlike the methods below, no
        // boolean flag is passed to s.
        mModel?.queryCustomer(body)?.s(mModel, mView,
                onSuccess = { mView?.queryCustomerSuccess(it) },
                onError = { mView?.queryCustomerFailure(it) },
                onFailure = { mView?.queryCustomerFailure(it) }
        )
    }

    override fun getTodoNum(body: RequestBody) {
        // Both callbacks land in getTodoNum, so that view method must handle every outcome itself;
        // the methods below follow the same pattern.
        mModel?.getTodoNum(body)?.s(mModel, mView, true,
                {mView?.getTodoNum(it)},
                {mView?.getTodoNum(it)})
    }
    override fun dynamicQueryRoles(body: RequestBody) {
        mModel?.dynamicQueryRoles(body)?.s(mModel, mView, true,
                {mView?.dynamicQueryRoles(it)},
                {mView?.dynamicQueryRoles(it)})
    }
    override fun dynamicQueryRights(body: RequestBody) {
        mModel?.dynamicQueryRights(body)?.s(mModel, mView, true,
                {mView?.dynamicQueryRights(it)},
                {mView?.dynamicQueryRights(it)})

    }

    override fun queryKuaizhunStoreSetting(body: RequestBody) {
        mModel?.queryKuaizhunStoreSetting(body)?.s(mModel, mView, true,
                {mView?.queryKuaizhunStoreSetting(it)},
                {mView?.queryKuaizhunStoreSetting(it)})
    }

    override fun queryConstructionCalculate(body: RequestBody) {
        mModel?.queryConstructionCalculate(body)?.s(mModel, mView, true,
                {mView?.queryConstructionCalculate(it)},
                {mView?.queryConstructionCalculate(it)})
    }
}
