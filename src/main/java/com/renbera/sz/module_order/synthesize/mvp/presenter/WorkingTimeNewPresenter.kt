/*
 * Fetches service types and submits new labour projects for the view through a
 * WorkingTimeNewModel. Each method gets a result from the model for the given RequestBody and
 * passes a non-null one to s, with lambdas that forward the success or failure value to the view.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeNewContact
import com.renbera.sz.module_order.synthesize.mvp.model.WorkingTimeNewModel
import okhttp3.RequestBody

/**
 * 添加维修工时的presenter
 */
class WorkingTimeNewPresenter : BasePresenter<WorkingTimeNewContact.Model, WorkingTimeNewContact.View>(), WorkingTimeNewContact.Presenter {
    override fun createModel(): WorkingTimeNewContact.Model {
        return WorkingTimeNewModel()
    }

    override fun getServiceTypeList(requestBody: RequestBody) {
        // The property is copied into a local so the null check smart-casts. With no model, the
        // method returns without telling the view anything.
        val mModel = this.mModel
        if (mModel != null) {
            val serviceTypeList = mModel.getServiceTypeList(requestBody)
            if (serviceTypeList != null) {
                serviceTypeList.s(this.mModel, mView,
                        onSuccess = {
                            mView?.serviceTypeSuccess(it)
                        }, onFailure = {
                    mView?.serviceTypeFail(it)
                })
            }
        }
    }

    override fun addLabourProject(body: RequestBody) {
        val mModel = this.mModel
        if (mModel != null) {
            val addLabourProject = mModel.addLabourProject(body)
            if (addLabourProject != null) {
                // Both lambdas pass their argument on, so the view receives the failure value as
                // well as the success one.
                addLabourProject.s(this.mModel, mView,
                        onSuccess = {
                            mView?.addLabourProjectSuccess(it)
                        }, onFailure = {
                    mView?.addLabourProjectFail(it)
                })
            }
        }
    }
}
