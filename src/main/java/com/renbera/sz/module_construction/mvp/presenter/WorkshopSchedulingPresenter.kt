/*
 * Requests the work total for a store. getWorkTotalByStoreId passes a RequestBody to the model and
 * hands the result to the shared s helper, which sends the outcome to the view. Success and
 * failure both call the same view method.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.WorkshopSchedulingContract
import com.renbera.sz.module_construction.mvp.model.WorkshopSchedulingModel

import okhttp3.RequestBody

class WorkshopSchedulingPresenter : BasePresenter<WorkshopSchedulingContract.Model, WorkshopSchedulingContract.View>()
    , WorkshopSchedulingContract.Presenter {

    override fun createModel(): WorkshopSchedulingContract.Model? {
        return WorkshopSchedulingModel()
    }

    override fun getWorkTotalByStoreId(body: RequestBody) {
        // Does nothing when mModel is null or the model method returns null.
        mModel?.run { this.getWorkTotalByStoreId(body)?.s(
            mModel ,mView
            ,onSuccess = {mView?.getWorkTotalByStoreId(it)}, onFailure = {mView?.getWorkTotalByStoreId(it)}
        )
        }
    }
}
