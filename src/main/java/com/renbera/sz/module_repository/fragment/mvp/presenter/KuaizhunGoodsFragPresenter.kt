/*
 * Runs the product query for its view: createModel supplies a KuaizhunGoodsFragModel, and the
 * query hands the model's Observable to s with callbacks that return each HttpResult to the view.
 */
package com.renbera.sz.module_repository.fragment.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.fragment.mvp.contract.KuaizhunGoodsFragContract
import com.renbera.sz.module_repository.fragment.mvp.model.KuaizhunGoodsFragModel
import okhttp3.RequestBody

class KuaizhunGoodsFragPresenter :
    BasePresenter<KuaizhunGoodsFragContract.Model, KuaizhunGoodsFragContract.View>(),
    KuaizhunGoodsFragContract.Presenter {

    override fun createModel(): KuaizhunGoodsFragContract.Model = KuaizhunGoodsFragModel()

    override fun queryKuaizhunGoods(body: RequestBody) {
        // Both callbacks call the same view method, so the view cannot tell success from failure
        // by which method runs. A null mModel skips the request, and a null mView drops the
        // result.
        mModel?.queryKuaizhunGoods(body)
            ?.s(mModel, mView, onSuccess = {
                mView?.queryKuaizhunGoods(it)
            }, onFailure = {
                mView?.queryKuaizhunGoods(it)
            })
    }

}
