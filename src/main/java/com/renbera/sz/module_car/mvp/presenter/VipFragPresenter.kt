/*
 * Presenter that adds no actions of its own; it only supplies a new VipFragModel through
 * createModel.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.mvp.contract.VipFragContract
import com.renbera.sz.module_car.mvp.model.VipFragModel

class VipFragPresenter : BasePresenter<VipFragContract.Model, VipFragContract.View>(), VipFragContract.Presenter {

    override fun createModel(): VipFragContract.Model? = VipFragModel()

}
