/*
 * Forwards each request from the material-picking screen to its model and sends the outcome back
 * to its view. Each public method takes a ready-made RequestBody and passes it to the model method
 * of the same name. It then chains the returned stream through the s extension, together with the
 * model and the view. Both the success and the failure results go to the view method of the same
 * name, and all but one method also passes an empty onError block.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.bean.CreatePickinglistResultDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDetailResultDto
import com.renbera.sz.module_repository.bean.PickingInoutFlowResultDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.StockpartbatchResultDto
import com.renbera.sz.module_repository.mvp.contract.PickMaterialContract
import com.renbera.sz.module_repository.mvp.model.PickMaterialModel
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * The mModel and mView used below are not declared here and come from the supertypes, typed by the
 * contract's Model and View.
 */
class PickMaterialPresenter : BasePresenter<PickMaterialContract.Model, PickMaterialContract.View>(), PickMaterialContract.Presenter {

    /**
     * Each call returns a new PickMaterialModel.
     */
    override fun createModel(): PickMaterialContract.Model =
        PickMaterialModel()

    override fun queryAdvisers(body: RequestBody) {
        // Because of the ?. chain, no request is sent while mModel is null. A result that arrives
        // after mView becomes null is dropped without reaching any view.
        mModel?.queryAdvisers(body)?.s(mModel, mView,
            onSuccess = {
                mView?.queryAdvisers(
                    it
                )
            }, onError = {},
            onFailure = {
                mView?.queryAdvisers(
                    it
                )
            })
    }

    override fun queryPermissions(body: RequestBody) {
        // Since onFailure calls the same view method as onSuccess, queryPermissions on the view is
        // called for both outcomes, so the view has to check which one it got.
        mModel?.queryPermissions(body)?.s(mModel, mView,
            onSuccess = {
                mView?.queryPermissions(
                    it
                )
            }, onError = {},
            onFailure = {
                mView?.queryPermissions(
                    it
                )
            })
    }

    /**
     * Unlike the other calls, this one passes no onError block and leaves it to the default of s.
     */
    override fun getInoutticketServiceOutDetail(body: RequestBody) {
        mModel?.getInoutticketServiceOutDetail(body)?.s(mModel, mView,
            onSuccess = {
                mView?.getInoutticketServiceOutDetail(
                    it
                )
            },
            onFailure = {
                mView?.getInoutticketServiceOutDetail(
                    it
                )
            })
    }

    override fun getStockBatches(body: RequestBody) {
        mModel?.getStockBatches(body)?.s(mModel, mView,
            onSuccess = {
                mView?.getStockBatches(
                    it
                )
            }, onError = {},
            onFailure = {
                mView?.getStockBatches(
                    it
                )
            })
    }

    override fun createPickOrder(body: RequestBody) {
        // The view's createPickOrder also runs on failure, so it must check the result before it
        // treats the order as created.
        mModel?.createPickOrder(body)?.s(mModel, mView,
            onSuccess = {
                mView?.createPickOrder(
                    it
                )
            }, onError = {},
            onFailure = {
                mView?.createPickOrder(
                    it
                )
            })
    }

    override fun queryInFlowDetail(body: RequestBody) {
        mModel?.queryInFlowDetail(body)?.s(mModel, mView,
            onSuccess = {
                mView?.queryInFlowDetail(
                    it
                )
            }, onError = {},
            onFailure = {
                mView?.queryInFlowDetail(
                    it
                )
            })
    }

    override fun createStockPartRelationProject(body: RequestBody) {
        // Errors are handled in the same way as in the other calls: onError is empty, and a
        // failure reaches the view by the same method as a success.
        mModel?.createStockPartRelationProject(body)?.s(mModel, mView,
            onSuccess = {
                mView?.createStockPartRelationProject(
                    it
                )
            }, onError = {},
            onFailure = {
                mView?.createStockPartRelationProject(
                    it
                )
            })
    }
}
