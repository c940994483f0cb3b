/*
 * Serves the car-brand view with two requests on SelectCarModel; each turns a RequestBody into an
 * observable and passes it to s with the model, the view, false and three callbacks.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.SelectCarContract
import com.renbera.sz.module_query.mvp.model.SelectCarModel
import okhttp3.RequestBody

class SelectCarPresenter:BasePresenter<SelectCarContract.Model, SelectCarContract.View>(), SelectCarContract.Presenter {
    override fun createModel(): SelectCarContract.Model? {
        return SelectCarModel()
    }

    override fun showBrand(body: RequestBody) {
        val observable=mModel?.showBrand(body)
        // emptyBrand is bound to both the second and third callbacks.
        observable?.s(mModel, mView,false,{mView?.showBrand(it)},{mView?.emptyBrand(it)}){mView?.emptyBrand(it)}
    }

    override fun queryKzCarBrand(body: RequestBody) {
        var observable =mModel?.queryKzCarBrand(body)
        // The view's queryKzCarBrand takes the values of both the first and second callbacks, and
        // the third callback is empty, so it never reaches the view.
        observable?.s(mModel, mView,false,{mView?.queryKzCarBrand(it)},{mView?.queryKzCarBrand(it)}){}
    }
}
