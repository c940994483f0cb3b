/*
 * Sends a member-meal request body to MemberMealModel and hands the result to the view via the s
 * extension, with separate success and failure callbacks.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.MemberMealContact
import com.renbera.sz.module_order.synthesize.mvp.model.MemberMealModel
import okhttp3.RequestBody

class MemberMealPresenter : BasePresenter<MemberMealContact.Model, MemberMealContact.View>(), MemberMealContact.Presenter {
    override fun createModel(): MemberMealContact.Model {
        return MemberMealModel()
    }

    /**
     * When mModel is null nothing is sent and neither view callback fires.
     */
    override fun getCustomerMemberMeal(requestBody: RequestBody) {
        mModel?.getCustomerMemberMeal(requestBody)?.s(mModel,mView,onSuccess = {
            mView?.getCustomerMemberMealSuccess(it)
        },onFailure = {
            mView?.getCustomerMemberMealFail()
        })
    }
}
