/*
 * Presenter for a material detail screen that creates a MaterialDetailModel and passes each
 * RequestBody to the model call of the same name. Each method hands the returned value to s along
 * with mModel, mView and three lambdas. onSuccess and onFailure both forward their argument to the
 * matching view method, so the view gets either outcome through one entry point.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.MaterialDetailContract
import com.renbera.sz.module_repository.mvp.model.MaterialDetailModel
import okhttp3.RequestBody

class MaterialDetailPresenter: BasePresenter<MaterialDetailContract.Model, MaterialDetailContract.View>(), MaterialDetailContract.Presenter {
    override fun createModel(): MaterialDetailContract.Model ? {
        return MaterialDetailModel()
    }

    override fun queryAdvisers(body: RequestBody) {
         // Because of the safe calls, nothing is requested and the view hears nothing when mModel
         // is null.
         mModel?.queryAdvisers(body)?.s( mModel, mView,
        onSuccess = {
            mView?.queryAdvisers(it)
        },
        onError = {},
        onFailure = {
            mView?.queryAdvisers(it)
        }
    )
    }

    override fun queryPickMaterialDetail(body: RequestBody){
        mModel?.queryPickMaterialDetail(body)?.s( mModel, mView,
        onSuccess = {
            mView?.queryPickMaterialDetail(it)
        },
        onError = {},
        onFailure = {
            mView?.queryPickMaterialDetail(it)
        }
    )
    }



    override fun queryReturnMaterialDetail(body: RequestBody) {
        mModel?.queryReturnMaterialDetail(body)?.s( mModel, mView,
        onSuccess = {
            mView?.queryReturnMaterialDetail(it)
        },
        onError = {},
        onFailure = {
            mView?.queryReturnMaterialDetail(it)
        }
    )
    }

}
