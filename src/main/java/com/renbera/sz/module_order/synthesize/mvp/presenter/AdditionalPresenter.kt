/*
 * Passes addition-list requests from the view to an AdditionalModel and sends the outcome back
 * through view callbacks. Both request methods make the same model call with the given body, and
 * only the callbacks they trigger differ.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.AdditionalContact
import com.renbera.sz.module_order.synthesize.mvp.model.AdditionalModel
import okhttp3.RequestBody

class AdditionalPresenter : BasePresenter<AdditionalContact.Model, AdditionalContact.View>(), AdditionalContact.Presenter {

    override fun createModel(): AdditionalContact.Model {
        return AdditionalModel()
    }

    override fun getAdditionList(requestBody: RequestBody) {
        // Nothing runs when mModel is null or the model returns null. When mView is null, either
        // callback does nothing.
        mModel?.let{
            it.getAdditionList(requestBody)?.s(mModel,mView, onSuccess = {
                mView?.getAdditionListSuccess(it)
            }, onFailure = {
                mView?.getAdditionListFailure()
            })
        }
    }

    override fun getMoreAdditionList(requestBody: RequestBody) {
        mModel?.let {
            it.getAdditionList(requestBody)?.s(mModel,mView, onSuccess = {
                mView?.getMoreAdditionListSuccess(it)
            }, onFailure = {
                mView?.getMoreAdditionListFailure()
            })
        }
    }
}
