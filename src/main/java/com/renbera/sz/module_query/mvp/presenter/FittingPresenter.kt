/*
 * Sends a fitting query body through FittingModel and passes the whole response to the view's
 * queryFitting.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.FittingContract
import com.renbera.sz.module_query.mvp.model.FittingModel

import okhttp3.RequestBody

class FittingPresenter: BasePresenter<FittingContract.Model, FittingContract.View>(),
    FittingContract.Presenter{
    override fun createModel(): FittingContract.Model {
        return FittingModel()
    }

    /**
     * Both trailing lambdas call queryFailure, so the view cannot tell the two outcomes apart by
     * which method is called.
     */
    override fun queryFitting(body: RequestBody) {
        mModel?.queryFitting(body)?.s(mModel,mView,false,{mView?.queryFitting(it)},
            {mView?.queryFailure(it)},{mView?.queryFailure(it)})
    }
}
