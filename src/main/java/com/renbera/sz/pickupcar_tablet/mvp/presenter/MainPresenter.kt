/*
 * Passes a regex-rule query from the main view to a MainModel through the shared s extension and
 * returns the outcome to the view.
 */
package com.renbera.sz.pickupcar_tablet.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainContract
import com.renbera.sz.pickupcar_tablet.mvp.model.MainModel
import okhttp3.RequestBody

class MainPresenter: BasePresenter<MainContract.Model, MainContract.View>()
    , MainContract.Presenter {

    override fun createModel(): MainContract.Model? {
        return MainModel()
    }

    override fun queryRegexRule(body: RequestBody) {
        // Both callbacks call queryRegexRule, so the view handles every outcome in that one
        // method.
        mModel?.queryRegexRule(body)?.s(mModel, mView, true,
                {mView?.queryRegexRule(it)},
                {mView?.queryRegexRule(it)}
        )
    }
}
