/*
 * Sends car, user, insurance company, rank and VIN request bodies through an EditCarModel and
 * hands the outcomes to the view. Every method follows one pattern: the model's result goes to the
 * s extension with the model, the view, false and three callbacks. Each non-empty callback
 * forwards its argument to a view method. mModel and mView are read through safe calls, so a null
 * model sends no request and a null view drops the callback.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.mvp.contract.EditCarContract
import com.renbera.sz.module_car.mvp.model.EditCarModel
import okhttp3.RequestBody

class EditCarPresenter : BasePresenter<EditCarContract.Model, EditCarContract.View>(), EditCarContract.Presenter {

    /**
     * Returns a new EditCarModel on every call.
     */
    override fun createModel(): EditCarContract.Model {
        return EditCarModel()
    }

    override fun modifyCar(body: RequestBody) {
        // The second and third callbacks both go to modifyCarFailure, so the view gets no sign of
        // which one fired.
        mModel?.modifyCar(body)?.s(mModel, mView, false,
                {
                    mView?.modifyCarSuccess(it)
                },
                {
                    mView?.modifyCarFailure(it)
                },
                {
                    mView?.modifyCarFailure(it)
                })
    }

    override fun queryInsuranceCompany(body: RequestBody) {
        mModel?.queryInsuranceCompany(body)?.s(mModel, mView, false,
                {
                    mView?.queryInsuranceCompany(it)
                },
                {
                    mView?.queryInsuranceCompany(it)
                },
                {
                })
    }

    override fun queryCarRank(body: RequestBody) {
        mModel?.queryCarRank(body)?.s(mModel, mView, false,
                {
                    mView?.queryCarRank(it)
                },
                {
                    mView?.queryCarRank(it)
                },
                {
                }
        )
    }

    /**
     * 根据 VIN 码搜索车辆信息
     */
    override fun queryCarByVin(body: RequestBody) {
        // All three callbacks call the same view method, so queryCarByVin must cope with whatever
        // argument each one receives.
        mModel?.queryCarByVin(body)?.s(mModel, mView, false,
                {
                    mView?.queryCarByVin(it)
                },
                {
                    mView?.queryCarByVin(it)
                },
                {
                    mView?.queryCarByVin(it)
                })
    }

    override fun modifyUser(body: RequestBody) {
        mModel?.modifyUser(body)?.s(mModel, mView, false,
                {
                    mView?.modifyUser(it)
                },
                {
                    mView?.modifyUser(it)
                },
                {
                    mView?.modifyUser(it)
                }
        )
    }
}
