/*
 * Sends car modification, VIN lookup and user modification requests through MoreFragModel and
 * passes each outcome back to the view. Every method gets an Observable from mModel, or returns
 * early if mModel is null. The s extension then drives that Observable with mModel and mView.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto
import com.renbera.sz.module_car.mvp.contract.MoreFragContract
import com.renbera.sz.module_car.mvp.model.MoreFragModel
import io.reactivex.Observable
import okhttp3.RequestBody

class MoreFragPresenter : BasePresenter<MoreFragContract.Model, MoreFragContract.View>(),MoreFragContract.Presenter {
    override fun createModel(): MoreFragContract.Model {
        return MoreFragModel()
    }

    override fun modifyCar(body: RequestBody) {
        val observable: Observable<HttpResult<ModifyCarInfoResultDto>> = mModel?.modifyCar(body) ?: return
        // All three outcome callbacks call the same view method, so the view's modifyCar runs on
        // success, error and failure alike, with whatever each callback supplies.
        observable.s(mModel, mView
                , onSuccess = {
            mView?.modifyCar(it)
        }, onError = { mView?.modifyCar(it) }
                , onFailure = { mView?.modifyCar(it) }
        )
    }

    override fun queryCarByVin(body: RequestBody) {
        val observable: Observable<HttpResult<VinSearchCarResultDto>> = mModel?.queryCarByVin(body)?:return
        observable.s(mModel,mView
                ,onSuccess = {
                    mView?.queryCarByVin(it)
                },onError =  {mView?.queryCarByVin(it)}
                ,onFailure = {mView?.queryCarByVin(it)}
        )
    }

    override fun modifyUser(body: RequestBody) {
        // HttpResult<Any> leaves the payload type open, and the view's modifyUser receives it for
        // every outcome.
        val observable: Observable<HttpResult<Any>> = mModel?.modifyUser(body) ?: return
        observable.s(mModel, mView
                , onSuccess = {
            mView?.modifyUser(it)
        }, onError = { mView?.modifyUser(it) }
                , onFailure = { mView?.modifyUser(it) })
    }

}
