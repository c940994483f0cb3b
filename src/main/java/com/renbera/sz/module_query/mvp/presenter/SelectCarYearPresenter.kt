package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.SelectCarYearContract
import com.renbera.sz.module_query.mvp.model.SelectCarYearModel

import okhttp3.RequestBody

class SelectCarYearPresenter : BasePresenter<SelectCarYearContract.Model, SelectCarYearContract.View>() ,
    SelectCarYearContract.Presenter {

    /**
     * Returns a new SelectCarYearModel on each call.
     */
    override fun createModel(): SelectCarYearContract.Model {
        return SelectCarYearModel()
    }

    /**
     * Loads the model years of a car group.
     * @param body RequestBody
     */
    override fun showYear(body: RequestBody) {
        // Empty results and failures both reach emptyYear. If mModel is null, no view method is
        // called.
        mModel?.showYear(body)?.s(
            mModel,
            mView,
            onSuccess = {
                mView?.showYear(it)
            },
            onError = {
                mView?.emptyYear(it)
            },
            onFailure = {
                mView?.emptyYear(it)
            })
    }

    /**
     * Loads the model years of a car brand.
     * @param body RequestBody
     */
    override fun queryKzCarYear(body: RequestBody){
        // Success and failure both reach queryKzCarYear, and no onError handler is passed.
        mModel?.queryKzCarYear(body)?.s(mModel,mView,onSuccess = {
            mView?.queryKzCarYear(it)
        },onFailure = {
            mView?.queryKzCarYear(it)
        })
    }


}
