/*
 * Ties BussinessFragContract's view to a new BussinessFragModel built in createModel, and declares
 * no request methods of its own.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.mvp.contract.BussinessFragContract
import com.renbera.sz.module_car.mvp.model.BussinessFragModel

class BussinessFragPresenter : BasePresenter<BussinessFragContract.Model, BussinessFragContract.View>(), BussinessFragContract.Presenter {
    override fun createModel(): BussinessFragContract.Model? {
        return BussinessFragModel()
    }

}
