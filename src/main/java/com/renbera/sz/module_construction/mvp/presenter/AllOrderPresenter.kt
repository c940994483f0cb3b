/*
 * Sends a workshop-by-store query from the view's request body to the model and hands the result
 * back to the view. Success and failure both call the same view method.
 */
package com.renbera.sz.module_construction.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_construction.mvp.contract.AllOrderFragContract
import com.renbera.sz.module_construction.mvp.model.AllOrderModel
import okhttp3.RequestBody

/**
 *各种订单fragment presenter
 */
class AllOrderPresenter : BasePresenter<AllOrderFragContract.Model, AllOrderFragContract.View>(),
    AllOrderFragContract.Presenter {
    override fun getWorkShopByStoreId(body: RequestBody) {
        // If mModel is null, the safe call skips the request, so the view receives no callback at
        // all.
        mModel?.getWorkShopByStoreId(body)?.s(mModel, mView, onSuccess = {
            mView?.getWorkShopByStoreId(it)
        }, onFailure = {
            mView?.getWorkShopByStoreId(it)
        })

    }


    /**
     * Returns a new AllOrderModel on each call, typed as the contract's Model interface.
     */
    override fun createModel(): AllOrderFragContract.Model? {
        return AllOrderModel()
    }
}
