/*
 * Sends parts-search requests from the view to a PartsSearchModel and routes each outcome to a
 * matching view callback. Each method asks the model for a result built from the given RequestBody
 * and passes a non-null one to s along with the model, the view, and success and failure lambdas.
 * The two parts-list methods make the same model call and differ only in their view callbacks.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.PartsSearchContact
import com.renbera.sz.module_order.synthesize.mvp.model.PartsSearchModel
import okhttp3.RequestBody

/**
 * 配件搜索的presenter
 */
class PartsSearchPresenter : BasePresenter<PartsSearchContact.Model, PartsSearchContact.View>(), PartsSearchContact.Presenter {
    override fun createModel(): PartsSearchContact.Model {
        return PartsSearchModel()
    }

    override fun getPartsList(requestBody: RequestBody) {
        // The property is copied to a local val so the null check can smart-cast it. A null model,
        // like a null result below, ends the call with no view callback at all.
        val mModel = this.mModel
        if (mModel != null) {
            val partsList = mModel.getPartsList(requestBody)
            if (partsList != null) {
                partsList.s(this.mModel, mView,
                        onSuccess = {
                    mView?.getPartsListSuccess(it)
                }, onFailure = {
                    mView?.getPartsListFail()
                })
            }
        }
    }

    /**
     * This runs the same model query as getPartsList but reaches the more-list callbacks, so the
     * view can handle these responses apart from the first ones.
     */
    override fun getMorePartsList(requestBody: RequestBody) {
        val mModel = this.mModel
        if (mModel != null) {
            val partsList = mModel.getPartsList(requestBody)
            if (partsList != null) {
                partsList.s(this.mModel, mView,
                        onSuccess = {
                            mView?.getMorePartsListSuccess(it)
                        }, onFailure = {
                    mView?.getMorePartsListFail()
                })
            }
        }
    }

    override fun getPartTypeList(requestBody: RequestBody) {
        val mModel = this.mModel
        if (mModel != null) {
            val partTypeList = mModel.getPartTypeList(requestBody)
            if (partTypeList != null) {
                // Unlike the parts-list failures, this failure lambda passes its argument on to
                // the view.
                partTypeList.s(this.mModel, mView,
                        onSuccess = {
                            mView?.getPartTypeListSuccess(it)
                        }, onFailure = {
                    mView?.getPartTypeListFail(it)
                })
            }
        }
    }

    override fun getFlowControl(body: RequestBody) {
        val mModel = this.mModel
        if (mModel != null) {
            val flowControl = mModel.getFlowControl(body)
            if (flowControl != null) {
                flowControl.s(this.mModel, mView,
                        onSuccess = {
                            mView?.getFlowControlSuccess(it)
                        }, onFailure = {
                    mView?.getFlowControlFail()
                })
            }
        }
    }
}
