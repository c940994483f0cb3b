/*
 * Loads meal-parts lists through a MealPartsModel and returns each outcome to the view through
 * success or fail callbacks. Both request methods send the given request body to the same model
 * method, and only the view callbacks they call differ.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.MealPartsContact
import com.renbera.sz.module_order.synthesize.mvp.model.MealPartsModel
import okhttp3.RequestBody

class MealPartsPresenter : BasePresenter<MealPartsContact.Model, MealPartsContact.View>() ,MealPartsContact.Presenter{
    override fun createModel(): MealPartsContact.Model {
        return MealPartsModel()
    }

    override fun getMealPartsList(requestBody: RequestBody) {
        mModel?.let {
            it.getMealPartsList(requestBody)?.s(mModel,mView, onSuccess = {
                mView?.getMealPartsListSuccess(it)
            }, onFailure = {
                mView?.getMealPartsListFail()
            })
        }
    }

    override fun getMoreMealPartsList(requestBody: RequestBody) {
        // Reuses getMealPartsList on the model. The separate more-callbacks let the view handle
        // this result apart from the first one.
        mModel?.let {
            it.getMealPartsList(requestBody)?.s(mModel,mView, onSuccess = {
                mView?.getMoreMealPartsListSuccess(it)
            }, onFailure = {
                mView?.getMoreMealPartsListFail()
            })
        }
    }
}
