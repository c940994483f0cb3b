/*
 * Loads car units for the unit chooser. queryUnit forwards a RequestBody to ChooseCarUnitModel,
 * sends success to queryUnitSuccess, and sends both error and failure to queryUnitFailure.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.mvp.contract.ChooseCarUnitContract
import com.renbera.sz.module_car.mvp.model.ChooseCarUnitModel
import okhttp3.RequestBody

class ChooseCarUnitPresenter
    : BasePresenter<ChooseCarUnitContract.Model, ChooseCarUnitContract.View>(),
    ChooseCarUnitContract.Presenter {
    override fun createModel(): ChooseCarUnitContract.Model {
        return ChooseCarUnitModel()
    }

    override fun queryUnit(body: RequestBody) {
        // Nothing is sent while mModel is null, and no view method runs while mView is null.
        mModel?.queryUnit(body)?.s(mModel, mView, onSuccess = {
            mView?.queryUnitSuccess(it)
        }, onError = {
            mView?.queryUnitFailure(it)
        }, onFailure = {
            mView?.queryUnitFailure(it)
        })
    }
}
