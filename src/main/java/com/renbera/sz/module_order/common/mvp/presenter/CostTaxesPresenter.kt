/*
 * Supplies a new CostTaxesModel from createModel to BasePresenter and declares no request methods
 * of its own.
 */
package com.renbera.sz.module_order.common.mvp.presenter

import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.common.mvp.contract.CostTaxesContract
import com.renbera.sz.module_order.common.mvp.model.CostTaxesModel

class CostTaxesPresenter : BasePresenter<CostTaxesContract.Model, CostTaxesContract.View>(), CostTaxesContract.Presenter {

    override fun createModel(): CostTaxesContract.Model {
        return CostTaxesModel()
    }
}
