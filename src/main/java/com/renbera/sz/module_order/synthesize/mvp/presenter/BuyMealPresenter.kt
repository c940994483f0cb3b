/*
 * Fetches all member meals through a BuyMealModel and passes the result to
 * getAllMemberMealSuccess, or calls getAllMemberMealFail on failure.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.BuyMealContact
import com.renbera.sz.module_order.synthesize.mvp.model.BuyMealModel
import okhttp3.RequestBody

class BuyMealPresenter : BasePresenter<BuyMealContact.Model, BuyMealContact.View>(), BuyMealContact.Presenter {
    override fun createModel(): BuyMealContact.Model {
        return BuyMealModel()
    }
    override fun getAllMemberMeal(requestBody: RequestBody) {
        // The whole call is skipped when mModel is null or the model returns null, so neither
        // callback fires in that case.
        mModel?.let {
            it.getAllMemberMeal(requestBody)?.s(mModel, mView, onSuccess = {
                mView?.getAllMemberMealSuccess(it)
            }, onFailure = { mView?.getAllMemberMealFail() })
        }
    }
}
