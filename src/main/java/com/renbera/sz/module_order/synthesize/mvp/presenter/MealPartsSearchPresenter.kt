/*
 * Runs meal-parts searches through a MealPartsSearchModel and reports each result or failure to
 * the view. Like MealPartsPresenter, it has two methods that send the caller's request body to one
 * model method, and only the view callbacks they invoke differ.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.MealPartsSearchContact
import com.renbera.sz.module_order.synthesize.mvp.model.MealPartsSearchModel
import okhttp3.RequestBody

class MealPartsSearchPresenter : BasePresenter<MealPartsSearchContact.Model, MealPartsSearchContact.View>(), MealPartsSearchContact.Presenter {

    override fun createModel(): MealPartsSearchContact.Model {
        return MealPartsSearchModel()
    }

    override fun getMealPartsList(requestBody: RequestBody) {
        // If mModel or the model's return value is null, no request is passed on and neither view
        // callback is called.
        mModel?.let{
            it.getMealPartsList(requestBody)?.s(mModel,mView, onSuccess = {
                mView?.getMealPartsListSuccess(it)
            }, onFailure = {
                mView?.getMealPartsListFail()
            })
        }
    }

    override fun getMoreMealPartsList(requestBody: RequestBody) {
        mModel?.let {
            it.getMealPartsList(requestBody)?.s(mModel,mView, onSuccess = {
                mView?.getMoreMealPartsListSuccess(it)
            }, onFailure = {
                mView?.getMoreMealPartsListFail()
            })
        }
    }
}
