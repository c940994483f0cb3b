/*
 * Serves the repository screen with three independent requests, each sending a body through the
 * model and routing the outcome to a matching view method. Two use s; queryFilter uses ss and
 * passes only the biz field of its result.
 */
package com.renbera.sz.module_query.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.ext.ss
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_query.mvp.contract.RepositoryContract
import com.renbera.sz.module_query.mvp.model.RepositoryModel
import okhttp3.RequestBody
import retrofit2.http.Body

class RepositoryPresenter : BasePresenter<RepositoryContract.Model, RepositoryContract.View>(),
    RepositoryContract.Presenter {

    override fun createModel(): RepositoryContract.Model = RepositoryModel()

    /**
     * onError and onFailure both report through queryRepositoryFailure.
     */
    override fun queryRepository(body: RequestBody) {
        mModel?.queryRepository(body)?.s(mModel, mView, onSuccess = {
            mView?.queryRepository(it)
        }, onError = {
            mView?.queryRepositoryFailure(it)
        }, onFailure = {
            mView?.queryRepositoryFailure(it)
        })
    }

    /**
     * The failure callback discards its argument, so queryFilterFailure is called with none.
     */
    override fun queryFilter(@Body body: RequestBody) {
        mModel?.queryFilter(body)?.ss(mModel, mView, onSuccess = {
            mView?.queryFilter(it.biz)
        }, onFailure = {
            mView?.queryFilterFailure()
        })
    }

    /**
     * The failure value is forwarded to getPartTypeListFail unchanged.
     */
    override fun getPartTypeList(requestBody: RequestBody) {
        // Only onSuccess and onFailure handlers are passed here, with no separate onError handler.
        mModel?.getPartTypeList(requestBody)?.s(mModel, mView, onSuccess = {
            mView?.getPartTypeListSuccess(it)
        }, onFailure = {
            mView?.getPartTypeListFail(it)
        })
    }


}
