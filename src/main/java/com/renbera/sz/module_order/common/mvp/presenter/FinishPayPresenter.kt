/*
 * Supplies a new FinishPayModel from createModel to BasePresenter and declares no request methods
 * of its own.
 */
package com.renbera.sz.module_order.common.mvp.presenter

import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.common.mvp.contract.FinishPayContract
import com.renbera.sz.module_order.common.mvp.model.FinishPayModel

class FinishPayPresenter : BasePresenter<FinishPayContract.Model, FinishPayContract.View>(), FinishPayContract.Presenter {

    override fun createModel(): FinishPayContract.Model {
        return FinishPayModel()
    }
}
