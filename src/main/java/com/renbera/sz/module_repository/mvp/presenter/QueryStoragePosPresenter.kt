/*
 * Queries and creates warehouse positions. Each method forwards its request body to the model and
 * passes the returned call, with the model and view, to the s helper. Each operation reports both
 * success and failure through a single view method of the same name. That view method therefore
 * receives the value from either outcome.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.QueryStoragePosContract
import com.renbera.sz.module_repository.mvp.model.QueryStoragePosModel
import okhttp3.RequestBody

class QueryStoragePosPresenter : BasePresenter<QueryStoragePosContract.Model,QueryStoragePosContract.View>(),QueryStoragePosContract.Presenter{
    override fun createModel(): QueryStoragePosContract.Model = QueryStoragePosModel()

    override fun queryWarehousePositions(body: RequestBody) {
        mModel?.queryWarehousePositions(body)
            ?.s(mModel, mView, onSuccess = {
                mView?.queryWarehousePositions(it)
            }, onFailure = {
                mView?.queryWarehousePositions(it)
            })
    }

    /**
     * Creating a position follows the same model, s helper and view path as the query above.
     */
    override fun createWaWarehousePosition(body: RequestBody) {
        mModel?.createWaWarehousePosition(body)
            ?.s(mModel, mView, onSuccess = {
                mView?.createWaWarehousePosition(it)
            }, onFailure = {
                mView?.createWaWarehousePosition(it)
            })
    }

}
