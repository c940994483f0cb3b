/*
 * Sends a follow-up record built by the view to FollowRecordModel and reports the outcome back.
 * addSuccess is called from onSuccess, and addFailure from either onError or onFailure.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.mvp.contract.FollowRecordContract
import com.renbera.sz.module_car.mvp.model.FollowRecordModel
import io.reactivex.Observable
import okhttp3.RequestBody

class FollowRecordPresenter : BasePresenter<FollowRecordContract.Model, FollowRecordContract.View>(), FollowRecordContract.Presenter {

    override fun createModel(): FollowRecordContract.Model {
        return FollowRecordModel()
    }

    override fun addFollowRecord(body: RequestBody) {
        // A null mModel makes the elvis return end the call before any request, leaving the view
        // without a callback.
        val observable: Observable<HttpResult<ModifyCarInfoResultDto>> = mModel?.addFollowRecord(body) ?: return
        observable.s(mModel,mView
                ,onSuccess = {
                    mView?.addSuccess(it)
                },onError =  {mView?.addFailure(it)}
                ,onFailure = {mView?.addFailure(it)}
        )
    }
}
