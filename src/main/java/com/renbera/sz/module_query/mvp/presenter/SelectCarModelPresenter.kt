/*
 * Connects the car-model view to SelectCarModelModel: showModel gets an observable for the
 * RequestBody and passes it to s, the model, the view and false.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.SelectCarModelContract
import com.renbera.sz.module_query.mvp.model.SelectCarModelModel
import okhttp3.RequestBody

class SelectCarModelPresenter:BasePresenter<SelectCarModelContract.Model, SelectCarModelContract.View>(),
    SelectCarModelContract.Presenter {
    override fun createModel(): SelectCarModelContract.Model? {
        return SelectCarModelModel()
    }

    override fun showModel(body: RequestBody) {
        val observable=mModel?.showModel(body)
        // The view's showModel receives the first callback's value, and emptyModel receives the
        // values of both the second and third callbacks.
        observable?.s(mModel, mView,false,{mView?.showModel(it)},{mView?.emptyModel(it)}){mView?.emptyModel(it)}
    }
}
