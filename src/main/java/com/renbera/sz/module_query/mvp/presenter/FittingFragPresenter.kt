/*
 * Binds the fitting fragment's contract to a FittingFragModel and declares no request methods of
 * its own.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.FittingFragContract
import com.renbera.sz.module_query.mvp.model.FittingFragModel

class FittingFragPresenter : BasePresenter<FittingFragContract.Model, FittingFragContract.View>(),
    FittingFragContract.Presenter {
    /**
     * Returns a new model instance on each call.
     */
    override fun createModel(): FittingFragContract.Model {
        return FittingFragModel()
    }

}
