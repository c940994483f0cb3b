/*
 * Connects the car main screen to CarMainModel. Each presenter method hands its RequestBody to the
 * matching model call and passes mModel, mView and result callbacks to the `s` extension, which
 * routes the outcome back to a view method. Because of the safe calls, no request is made while
 * mModel is null, and a callback does nothing while mView is null.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.mvp.contract.CarMainContract
import com.renbera.sz.module_car.mvp.model.CarMainModel
import okhttp3.RequestBody

class CarMainPresenter : BasePresenter<CarMainContract.Model, CarMainContract.View>(),
    CarMainContract.Presenter {

    override fun createModel(): CarMainContract.Model {
        return CarMainModel()
    }

    override fun reQueryCarDetail(body: RequestBody) {
        // Success, error and failure all reach the same reQueryCarDetail view method, so the view
        // has one entry point for every outcome.
        mModel?.reQueryCarDetail(body)?.s(mModel, mView, onSuccess = {
            mView?.reQueryCarDetail(it)
        }, onError = {
            mView?.reQueryCarDetail(it)
        }, onFailure = {
            mView?.reQueryCarDetail(it)
        })
    }

    /**
     * @Description 查询车辆详情
     */
    override fun queryCarDetail(body: RequestBody) {
        // Unlike the re-query, error and failure both go to queryDetailFailure, keeping them apart
        // from the success path in queryCarDetail.
        mModel?.queryCarDetail(body)?.s(mModel, mView, onSuccess = {
            mView?.queryCarDetail(it)
        }, onError = {
            mView?.queryDetailFailure(it)
        }, onFailure = {
            mView?.queryDetailFailure(it)
        })
    }

    /**
     * @Description 根据车牌号查询客户信息
     */
    override fun queryCustomerInfoByCarNo(body: RequestBody) {
        // Only onSuccess and onFailure are given here, with no onError handler, and both reach
        // queryCustomerInfoByCarNo.
        mModel?.queryCustomerInfoByCarNo(body)?.s(mModel,mView,onSuccess = {
            mView?.queryCustomerInfoByCarNo(it)
        },onFailure = {
            mView?.queryCustomerInfoByCarNo(it)
        })
    }

    /**
     * @Description 取消关注微信
     */
    override fun cancelFollowWeChat(body: RequestBody) {
        // Same two-callback pattern: success and failure both reach cancelFollowWeChat.
        mModel?.cancelFollowWeChat(body)?.s(mModel, mView, onSuccess = {
            mView?.cancelFollowWeChat(it)
        }, onFailure = {
            mView?.cancelFollowWeChat(it)
        })
    }

    /**
     * @Description 查询微信二维码
     */
    override fun queryWeChatQRCode(body: RequestBody) {
        mModel?.queryWeChatQRCode(body)?.s(mModel, mView, onSuccess = {
            mView?.queryWeChatQRCode(it)
        }, onFailure = {
            mView?.queryWeChatQRCode(it)
        })
    }
}
