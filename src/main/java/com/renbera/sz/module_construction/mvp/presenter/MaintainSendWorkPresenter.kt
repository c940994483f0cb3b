/*
 * Presenter for maintenance dispatch that forwards four request bodies to the model: rights query,
 * work group, work location and single-job dispatch. Each method passes its body through
 * unchanged. The s helper runs the model call with the model and view. Both of its callbacks
 * forward the value to the view method with the same name.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.MaintainSendWorkContract
import com.renbera.sz.module_construction.mvp.model.MaintainSendWorkModel
import okhttp3.RequestBody

/**
 *保养派工 presenter
 */
class MaintainSendWorkPresenter :
    BasePresenter<MaintainSendWorkContract.Model, MaintainSendWorkContract.View>(),
    MaintainSendWorkContract.Presenter {
    /**
     * Because onSuccess and onFailure call the same view method, that method must tell the two
     * outcomes apart from the value alone.
     */
    override fun dynamicQueryRights(body: RequestBody) {
        mModel?.dynamicQueryRights(body)?.s(mModel, mView, onSuccess = {
            mView?.dynamicQueryRights(it)
        }, onFailure = {
            mView?.dynamicQueryRights(it)
        })
    }

    /**
     * If mView is null when a callback fires, the safe call drops the result without notice.
     */
    override fun queryWorkGroup(body: RequestBody) {
        mModel?.queryWorkGroup(body)?.s(mModel, mView, onSuccess = {
            mView?.queryWorkGroup(it)
        }, onFailure = {
            mView?.queryWorkGroup(it)
        })
    }

    override fun queryWorkLocation(body: RequestBody) {
        mModel?.queryWorkLocation(body)?.s(mModel, mView, onSuccess = {
            mView?.queryWorkLocation(it)
        }, onFailure = {
            mView?.queryWorkLocation(it)
        })
    }

    /**
     * Sends one maintenance job with whatever body the view built. The presenter does not validate
     * the body.
     */
    override fun sendSingleMaintainWork(body: RequestBody) {
        mModel?.sendSingleMaintainWork(body)?.s(mModel, mView, onSuccess = {
            mView?.sendSingleMaintainWork(it)
        }, onFailure = {
            mView?.sendSingleMaintainWork(it)
        })
    }


    /**
     * Returns a new MaintainSendWorkModel on each call.
     */
    override fun createModel(): MaintainSendWorkContract.Model? {
        return MaintainSendWorkModel()
    }
}
