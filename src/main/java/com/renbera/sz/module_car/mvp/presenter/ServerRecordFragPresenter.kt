/*
 * Passes cancel and delete service-order request bodies to the model and routes what comes back to
 * the matching view method. createModel supplies a ServerRecordFragModel, and each action calls
 * the model, then hands the result to s along with the model, the view and three callbacks.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.mvp.contract.ServerRecordFragContract
import com.renbera.sz.module_car.mvp.model.ServerRecordFragModel
import okhttp3.RequestBody

class ServerRecordFragPresenter : BasePresenter<ServerRecordFragContract.Model, ServerRecordFragContract.View>(), ServerRecordFragContract.Presenter {

    override fun createModel(): ServerRecordFragContract.Model? = ServerRecordFragModel()

    override fun cancelServiceOrder(body: RequestBody) {
        // The same view method is given for success, failure and error, so the view must tell the
        // outcomes apart from the value it receives; if mModel is null, nothing runs.
        mModel?.cancelServiceOrder(body)?.s(mModel,mView,onSuccess={mView?.cancelServiceOrder(it)},onFailure={mView?.cancelServiceOrder(it)},onError = {mView?.cancelServiceOrder(it)})
    }

    override fun deleteServiceOrder(body: RequestBody) {
        // This follows the cancel pattern: one view method receives all three outcomes.
        mModel?.deleteServiceOrder(body)?.s(mModel,mView,onSuccess={mView?.deleteServiceOrder(it)},onFailure={mView?.deleteServiceOrder(it)},onError = {mView?.deleteServiceOrder(it)})
    }

}
