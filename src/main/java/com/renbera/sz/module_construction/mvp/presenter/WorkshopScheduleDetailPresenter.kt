/*
 * Forwards each workshop dispatch request from the view to the model and routes the model's reply
 * back to the view. Each public method takes a prepared RequestBody and calls the model method of
 * the same name. It hands the result to the shared s extension along with mModel, mView and a
 * success and a failure callback. For most requests both callbacks call the same view method with
 * whatever value s passes, so the view must tell the two outcomes apart itself. Only queryAdvisers
 * splits them into separate view methods. Nothing is sent while mModel is null.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.WorkshopScheduleDetailContract
import com.renbera.sz.module_construction.mvp.model.WorkshopScheduleDetailModel

import okhttp3.RequestBody

class WorkshopScheduleDetailPresenter : BasePresenter<WorkshopScheduleDetailContract.Model, WorkshopScheduleDetailContract.View>()
    , WorkshopScheduleDetailContract.Presenter {


    /**
     * Supplies the concrete model; each call builds a new WorkshopScheduleDetailModel.
     */
    override fun createModel(): WorkshopScheduleDetailContract.Model? {
        return WorkshopScheduleDetailModel()
    }

    override fun dynamicQueryRights(body: RequestBody) {
        // If the model method returns null, the safe call skips s, so no request starts and the
        // view never hears back.
        mModel?.run { this.dynamicQueryRights(body)?.s(
            mModel ,mView
            ,onSuccess = {mView?.dynamicQueryRights(it)}, onFailure = {mView?.dynamicQueryRights(it)}
            )
        }
    }

    override fun queryWorkShopDispatchDetailById(body: RequestBody) {
        // Callbacks reach the view through mView?, so if mView is null when a reply arrives, that
        // reply is dropped.
        mModel?.run { this.queryWorkShopDispatchDetailById(body)?.s(
            mModel ,mView
            ,onSuccess = {mView?.queryWorkShopDispatchDetailById(it)}, onFailure = {mView?.queryWorkShopDispatchDetailById(it)}
        )
        }
    }

    override fun startMaintainWork(body: RequestBody) {
        mModel?.run { this.startMaintainWork(body)?.s(
            mModel ,mView
            ,onSuccess = {mView?.startMaintainWork(it)}, onFailure = {mView?.startMaintainWork(it)}
        )
        }
    }

    override fun pauseMaintainWork(body: RequestBody) {
        mModel?.run { this.pauseMaintainWork(body)?.s(
            mModel ,mView
            ,onSuccess = {mView?.pauseMaintainWork(it)}, onFailure = {mView?.pauseMaintainWork(it)}
        )
        }
    }

    override fun finishMaintainWork(body: RequestBody) {
        mModel?.run { this.finishMaintainWork(body)?.s(
            mModel ,mView
            ,onSuccess = {mView?.finishMaintainWork(it)}, onFailure = {mView?.finishMaintainWork(it)}
        )
        }
    }

    override fun sendMultiplyMaintainWork(body: RequestBody) {
        mModel?.run { this.sendMultiplyMaintainWork(body)?.s(
            mModel ,mView
            ,onSuccess = {mView?.sendMultiplyMaintainWork(it)}, onFailure = {mView?.sendMultiplyMaintainWork(it)}
        )
        }
    }

    override fun queryAdvisers(body: RequestBody) {
        // Unlike the other methods, failure goes to queryAdvisersFailure with no argument, so the
        // view gets no failure detail for this request.
        mModel?.run { this.queryAdvisers(body)?.s(
            mModel ,mView
            ,onSuccess = {mView?.queryAdvisersSuccess(it)}, onFailure = {mView?.queryAdvisersFailure()}
        )
        }
    }

    override fun modifyQualityMan(body: RequestBody) {
        mModel?.run { this.modifyQualityMan(body)?.s(
            mModel ,mView
            ,onSuccess = {mView?.modifyQualityMan(it)}, onFailure = {mView?.modifyQualityMan(it)}
        )
        }
    }
}
