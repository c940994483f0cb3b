/*
 * Presenter for the purchase screen whose only own behaviour is supplying a new
 * KuaizhunPurchaseModel through createModel. Anything else it does is inherited.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.KuaizhunPurchaseContract
import com.renbera.sz.module_repository.mvp.model.KuaizhunPurchaseModel

class KuaizhunPurchasePresenter :
    BasePresenter<KuaizhunPurchaseContract.Model, KuaizhunPurchaseContract.View>(),
    KuaizhunPurchaseContract.Presenter {
    override fun createModel(): KuaizhunPurchaseContract.Model =
        KuaizhunPurchaseModel()

}
