/*
 * Loads service project lists for the view through a WorkingTimeListModel and forwards each result
 * to the view. Both methods run the same model query with the given RequestBody and hand a
 * non-null result to s. They differ only in which success and failure callbacks they invoke on the
 * view.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeListContact
import com.renbera.sz.module_order.synthesize.mvp.model.WorkingTimeListModel
import okhttp3.RequestBody

/**
 * 维修工时列表的presenter
 */
class WorkingTimeListPresenter : BasePresenter<WorkingTimeListContact.Model, WorkingTimeListContact.View>(), WorkingTimeListContact.Presenter {
    override fun createModel(): WorkingTimeListContact.Model {
        return WorkingTimeListModel()
    }

    override fun getServiceProjectList(requestBody: RequestBody) {
        // The local copy allows a smart cast. A null model or a null query result produces no view
        // callback, and the safe calls drop the outcome if the view is null.
        val mModel = this.mModel
        if (mModel != null) {
            val serviceProjectList = mModel.getServiceProjectList(requestBody)
            if (serviceProjectList != null) {
                serviceProjectList.s(this.mModel, mView,
                        onSuccess = {
                            mView?.serviceProjectSuccess(it)
                        }, onFailure = {
                    mView?.serviceProjectFail()
                })
            }
        }
    }

    /**
     * This reaches the more-project callbacks, so the view can treat these responses apart from
     * those of getServiceProjectList.
     */
    override fun getMoreServiceProjectList(requestBody: RequestBody) {
        val mModel = this.mModel
        if (mModel != null) {
            val serviceProjectList = mModel.getServiceProjectList(requestBody)
            if (serviceProjectList != null) {
                serviceProjectList.s(this.mModel, mView,
                        onSuccess = {
                            mView?.moreServiceProjectSuccess(it)
                        }, onFailure = {
                    mView?.moreServiceProjectFail()
                })
            }
        }
    }
}
