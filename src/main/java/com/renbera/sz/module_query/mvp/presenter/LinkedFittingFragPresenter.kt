/*
 * Binds the linked-fitting fragment contract to a presenter that issues no requests of its own and
 * only supplies the model for the base presenter.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.LinkedFittingFragContract
import com.renbera.sz.module_query.mvp.model.LinkedFittingFragModel

class LinkedFittingFragPresenter :
    BasePresenter<LinkedFittingFragContract.Model, LinkedFittingFragContract.View>(),
    LinkedFittingFragContract.Presenter {

    override fun createModel(): LinkedFittingFragContract.Model {
        return LinkedFittingFragModel()
    }
}
