/*
 * Presenter for the kuaizhun goods detail screen. It only wires up a KuaizhunGoodsDetailModel and
 * adds no request methods of its own here.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.KuaizhunGoodsDetailContract
import com.renbera.sz.module_repository.mvp.model.KuaizhunGoodsDetailModel

class KuaizhunGoodsDetailPresenter :
    BasePresenter<KuaizhunGoodsDetailContract.Model, KuaizhunGoodsDetailContract.View>(),
    KuaizhunGoodsDetailContract.Presenter {

    override fun createModel(): KuaizhunGoodsDetailContract.Model {
        return KuaizhunGoodsDetailModel()
    }
}
