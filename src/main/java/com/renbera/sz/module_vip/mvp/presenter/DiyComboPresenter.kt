/*
 * Links a view to DiyComboModel for DIY combo queries: queryDiyCombos sends the request body
 * through the model, then hands the result, model and view to s with callbacks that report back to
 * the view.
 */
package com.renbera.sz.module_vip.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateResultDto
import com.renbera.sz.module_vip.mvp.contract.DiyComboContract
import com.renbera.sz.module_vip.mvp.model.DiyComboModel

import okhttp3.RequestBody

class DiyComboPresenter : BasePresenter<DiyComboContract.Model, DiyComboContract.View>(), DiyComboContract.Presenter {
    override fun createModel(): DiyComboContract.Model? {
        return DiyComboModel()
    }

    override fun queryDiyCombos(body: RequestBody) {
        // A null mModel skips the query entirely; both onFailure and onError route to
        // queryFailure.
        mModel?.queryDiyCombos(body)?.s(
            mModel, mView, onSuccess = { mView?.queryDiyCombos(it) },
            onFailure = { mView?.queryFailure(it) }, onError = {
                mView?.queryFailure(it)
            }
        )
    }
}
