/*
 * Passes each parts request body to PartsNewModel, then runs the call through the s extension with
 * success and failure callbacks that report to the view. Every method is skipped when mModel is
 * null, so no view callback fires then.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.PartsNewContact
import com.renbera.sz.module_order.synthesize.mvp.model.PartsNewModel
import okhttp3.RequestBody

class PartsNewPresenter : BasePresenter<PartsNewContact.Model, PartsNewContact.View>(), PartsNewContact.Presenter {
    override fun getPartTypeList(requestBody: RequestBody) {
        val s = mModel?.getPartTypeList(requestBody)
        s?.s(mModel,mView,onSuccess = {
            mView?.getPartTypeListSuccess(it)
        },onFailure = {
            mView?.getPartTypeListFail(it)
        })
    }

    override fun addPart(requestBody: RequestBody) {
        mModel?.addPart(requestBody)?.s(mModel,mView,onSuccess = {mView?.addPartSuccess(it)},onFailure = {mView?.addPartFail(it)})
    }

    /**
     * Success and failure both go to the same view method, so that method receives the value from
     * either outcome; queryPartsDetail and getStockPartInfoByBarCode work the same way.
     */
    override fun addKzRelationPart(requestBody: RequestBody) {
        mModel?.addKzRelationPart(requestBody)?.s(mModel,mView,onSuccess = {mView?.addKzRelationPart(it)},onFailure = {mView?.addKzRelationPart(it)})
    }

    override fun queryPartsDetail(requestBody: RequestBody) {
        mModel?.queryPartsDetail(requestBody)?.s(mModel,mView,onSuccess = {mView?.queryPartsDetail(it)},onFailure = {mView?.queryPartsDetail(it)})
    }

    /**
     * Unlike the other failures here, this one drops the failure value and calls a view method
     * with no argument.
     */
    override fun getFlowControl(body: RequestBody) {
        mModel?.getFlowControl(body)?.s(mModel, mView, onSuccess = { mView?.getFlowControlSuccess(it) }, onFailure = { mView?.getFlowControlFail() })
    }

    override fun getStockPartInfoByBarCode(body: RequestBody) {
        mModel?.getStockPartInfoByBarCode(body)?.s(mModel, mView, onSuccess = { mView?.getStockPartInfoByBarCode(it) }, onFailure = { mView?.getStockPartInfoByBarCode(it) })
    }

    /**
     * Builds a new PartsNewModel on each call.
     */
    override fun createModel(): PartsNewContact.Model {
        return PartsNewModel()
    }
}
