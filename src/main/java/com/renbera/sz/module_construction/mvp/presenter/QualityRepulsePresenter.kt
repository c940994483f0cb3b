/*
 * Wraps two QC demote calls: a detail lookup and the demote action itself. Each sends its request
 * body through a QualityRepulseModel and returns the result to the view method of the same name.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.QualityRepulseContract
import com.renbera.sz.module_construction.mvp.model.QualityRepulseModel

import okhttp3.RequestBody

class QualityRepulsePresenter : BasePresenter<QualityRepulseContract.Model, QualityRepulseContract.View>(),
    QualityRepulseContract.Presenter {
    override fun createModel(): QualityRepulseContract.Model {
        return QualityRepulseModel()
    }

    override fun getQCDemoteDetailById(body: RequestBody) {
        mModel?.getQCDemoteDetailById(body)?.s(mModel, mView, onSuccess = { mView?.getQCDemoteDetailById(it) }, onFailure = { mView?.getQCDemoteDetailById(it) })
    }

    override fun qCDemote(body: RequestBody) {
        // As with the lookup above, both outcomes go to one view callback, so nothing is shown if
        // the view is null by then.
        mModel?.qCDemote(body)?.s(mModel, mView, onSuccess = { mView?.qCDemote(it) }, onFailure = { mView?.qCDemote(it) })
    }
}
