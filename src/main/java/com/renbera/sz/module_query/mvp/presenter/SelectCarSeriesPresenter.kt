/*
 * Serves the car-series view with two requests on SelectCarSeriesModel; each gets an observable
 * for a RequestBody and passes it to s with the model, the view, false and three callbacks.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.SelectCarSeriesContract
import com.renbera.sz.module_query.mvp.model.SelectCarSeriesModel
import okhttp3.RequestBody

class SelectCarSeriesPresenter:BasePresenter<SelectCarSeriesContract.Model, SelectCarSeriesContract.View>(),
    SelectCarSeriesContract.Presenter {
    override fun createModel(): SelectCarSeriesContract.Model? {
        return SelectCarSeriesModel()
    }

    override fun showSeries(body: RequestBody) {
        val observable = mModel?.showSeries(body)
        // showSeries takes the first callback's value, and emptySeries takes the values of the
        // second and third callbacks.
        observable?.s(mModel, mView,false,{mView?.showSeries(it)},{mView?.emptySeries(it)}){mView?.emptySeries(it)}
    }

    override fun queryKzCarLine(body: RequestBody) {
        var observable =mModel?.queryKzCarLine(body)
        // The view's queryKzCarLine takes the values of both the first and second callbacks, and
        // the third callback does nothing.
        observable?.s(mModel, mView,false,{mView?.queryKzCarLine(it)},{mView?.queryKzCarLine(it)}){}
    }
}
