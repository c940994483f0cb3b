/*
 * Forwards a contact query body to the model and reports the result to the view through separate
 * success and failure callbacks.
 */
package com.renbera.sz.pickupcar_tablet.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.pickupcar_tablet.mvp.contract.ContactFragContract
import com.renbera.sz.pickupcar_tablet.mvp.model.ContactFragModel
import okhttp3.RequestBody

class ContactFragPresenter : BasePresenter<ContactFragContract.Model, ContactFragContract.View>(), ContactFragContract.Presenter {
    override fun createModel(): ContactFragContract.Model = ContactFragModel()

    override fun queryContact(body: RequestBody) {
        mModel?.queryContact(body)?.s(mModel,mView,onSuccess = {
            mView?.queryContactSuccess(it)
        },onFailure = {
            mView?.queryContactFailure(it)
        },onError = {
            mView?.queryContactFailure(it)
        })
    }

}
