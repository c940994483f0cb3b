/*
 * Requests the service type list from a WorkingTimeModel and reports the outcome to the view. The
 * model is copied to a local to allow a smart cast, and a non-null result is passed to s with
 * lambdas for the view's success and failure callbacks.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeContact
import com.renbera.sz.module_order.synthesize.mvp.model.WorkingTimeModel
import okhttp3.RequestBody

/**
 *  维修工时的presenter
 */
class WorkingTimePresenter : BasePresenter<WorkingTimeContact.Model, WorkingTimeContact.View>(), WorkingTimeContact.Presenter {
    override fun createModel(): WorkingTimeContact.Model {
        return WorkingTimeModel()
    }

    override fun getServiceTypeList(requestBody: RequestBody) {
        val mModel = this.mModel

        if (mModel != null) {
            val serviceTypeList = mModel.getServiceTypeList(requestBody)
            if (serviceTypeList != null) {
                // Unlike the failure callback in WorkingTimeNewPresenter, serviceTypeFail here is
                // called with no argument.
                serviceTypeList.s(this.mModel, mView,
                        onSuccess = {
                    mView?.serviceTypeSuccess(it)
                }, onFailure = {
                    mView?.serviceTypeFail()
                })
            }
        }
    }
}
