/*
 * Presenter for the quality-inspection detail screen. It loads the detail, demotes a check, adds
 * or deletes a service image, and changes the checker. Each method passes its request body to the
 * model method with the same name. The s helper then delivers the value to the view method of that
 * name, so success and failure share one view entry point.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.QualityInspectionDetailsContract
import com.renbera.sz.module_construction.mvp.model.QualityInspectionDetailsModel
import okhttp3.RequestBody

/**
 * 质检详情
 */
class QualityInspectionDetailsPresenter :
    BasePresenter<QualityInspectionDetailsContract.Model, QualityInspectionDetailsContract.View>(),
    QualityInspectionDetailsContract.Presenter {

    override fun getWorkQualityDetailById(body: RequestBody) {
        // The named arguments list onFailure before onSuccess. That only changes the written order
        // of the lambdas, not which one handles which outcome.
        mModel?.getWorkQualityDetailById(body)?.s(mModel, mView, onFailure = {
            mView?.getWorkQualityDetailById(it)
        }, onSuccess = {
            mView?.getWorkQualityDetailById(it)
        })
    }

    override fun qCDemote(body: RequestBody) {
        mModel?.qCDemote(body)?.s(mModel, mView, onFailure = {
            mView?.qCDemote(it)
        }, onSuccess = {
            mView?.qCDemote(it)
        })
    }

    /**
     * Adding and deleting an image are separate round trips. The view gets no updated image list
     * from these calls, only the value the callback passes.
     */
    override fun addWorkShopServiceImage(body: RequestBody) {
        mModel?.addWorkShopServiceImage(body)?.s(mModel, mView, onFailure = {
            mView?.addWorkShopServiceImage(it)
        }, onSuccess = {
            mView?.addWorkShopServiceImage(it)
        })
    }

    override fun deleteWorkShopServiceImage(
        body: RequestBody
    ) {
        mModel?.deleteWorkShopServiceImage(body)?.s(mModel, mView, onFailure = {
            mView?.deleteWorkShopServiceImage(it)
        }, onSuccess = {
            mView?.deleteWorkShopServiceImage(it)
        })
    }

    /**
     * Like every method here, nothing is sent if mModel is null. Nothing is shown if mView is
     * null.
     */
    override fun workShopModifyChecker(body: RequestBody) {
        mModel?.workShopModifyChecker(body)?.s(mModel, mView, onFailure = {
            mView?.workShopModifyChecker(it)
        }, onSuccess = {
            mView?.workShopModifyChecker(it)
        })
    }


    /**
     * Returns a new QualityInspectionDetailsModel on each call.
     */
    override fun createModel(): QualityInspectionDetailsContract.Model? {
        return QualityInspectionDetailsModel()
    }
}
