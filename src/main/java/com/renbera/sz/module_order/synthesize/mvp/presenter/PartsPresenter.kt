/*
 * Loads part lists through PartsModel and reports success or failure to the view via the s
 * extension. Calls do nothing while mModel is null.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.PartsContact
import com.renbera.sz.module_order.synthesize.mvp.model.PartsModel
import okhttp3.RequestBody

class PartsPresenter : BasePresenter<PartsContact.Model, PartsContact.View>(), PartsContact.Presenter {

    override fun getPartsList(requestBody: RequestBody) {
        mModel?.getPartsList(requestBody)?.s(mModel, mView, onSuccess = { mView?.getPartsListSuccess(it) }, onFailure = { mView?.getPartsListFail() })
    }

    /**
     * Sends the same model request as getPartsList; only the view callbacks that receive the
     * result differ.
     */
    override fun getMorePartsList(requestBody: RequestBody) {
        mModel?.getPartsList(requestBody)?.s(mModel, mView, onSuccess = { mView?.getMorePartsListSuccess(it) }, onFailure = { mView?.getMorePartsListFail() })
    }

    override fun createModel(): PartsContact.Model {
        return PartsModel()
    }
}
