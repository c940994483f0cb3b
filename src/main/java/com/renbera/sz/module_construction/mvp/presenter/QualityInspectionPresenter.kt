/*
 * Passes a work-quality request body to a QualityInspectionModel and routes the reply back to the
 * view.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.QualityInspectionContract
import com.renbera.sz.module_construction.mvp.model.QualityInspectionModel

import okhttp3.RequestBody

class QualityInspectionPresenter : BasePresenter<QualityInspectionContract.Model, QualityInspectionContract.View>(),
    QualityInspectionContract.Presenter {
    override fun createModel(): QualityInspectionContract.Model {
        return QualityInspectionModel()
    }

    override fun getWorkQualityByStoreId(body: RequestBody) {
        // Success and failure both reach the same view method. With no model the request is never
        // sent, and with no view the reply is dropped.
        mModel?.getWorkQualityByStoreId(body)?.s(mModel, mView, onSuccess = { mView?.getWorkQualityByStoreId(it) }, onFailure = { mView?.getWorkQualityByStoreId(it) })
    }
}
