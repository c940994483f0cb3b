/*
 * Forwards order-screen requests to RapidOrderTimeModel and routes each reply back to
 * RapidOrderTimeContract.View. Every public method takes a ready-made RequestBody, calls the model
 * method of the same name, and passes the returned value to the extension s together with mModel,
 * mView, false and two lambdas. The first lambda hands its argument to the view's success callback
 * and the second to its failure callback. The presenter keeps no state of its own; it reads the
 * mModel and mView held by BasePresenter.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import com.renbera.sz.module_order.synthesize.mvp.model.RapidOrderTimeModel

import okhttp3.RequestBody

import retrofit2.http.Body

class RapidOrderTimePresenter : BasePresenter<RapidOrderTimeContract.Model, RapidOrderTimeContract.View>(), RapidOrderTimeContract.Presenter {
    /**
     * Returns a new RapidOrderTimeModel each time it is called, typed as the contract Model that
     * the presenter's methods use through mModel.
     */
    override fun createModel(): RapidOrderTimeContract.Model {
        return RapidOrderTimeModel()
    }

    override fun getMaintainTypeList(@Body requestBody: RequestBody) {
        // mModel and mView are both read through safe calls, as in every method below: with a null
        // mModel no model call is made, and with a null mView at callback time that callback does
        // nothing.
        mModel?.getMaintainTypeList(requestBody)?.s(mModel,mView, false, {
            mView?.getMaintainTypeListSuccess(it)
        }, {

        })
    }

    override fun queryAdvisers(body: RequestBody) {
        // queryAdvisers and queryPortionAdvisers take the same form but report to separate view
        // callbacks, so the view can tell the full adviser list from the partial one.
        mModel?.queryAdvisers(body)?.s(mModel,mView,false,{
            mView?.queryAdvisersSuccess(it)
        },{
            mView?.queryAdvisersFailure()
        })
    }

    override fun queryPortionAdvisers(body: RequestBody) {
        mModel?.queryPortionAdvisers(body)?.s(mModel,mView,false,{
            mView?.queryPortionAdvisersSuccess(it)
        },{
            mView?.queryPortionAdvisersFailure()
        })
    }

    override fun queryCustomerInfoByCarNo(body: RequestBody) {
        mModel?.queryCustomerInfoByCarNo(body)?.s(mModel, mView, false, {
            mView?.queryCustomerInfoByCarNoSuccess(it)
        }, {
            mView?.queryCustomerInfoByCarNoFail()
        })
    }

    override fun changeServiceStatus(body: RequestBody) {
        mModel?.changeServiceStatus(body)?.s(mModel, mView, false, {
            mView?.changeServiceStatusSuccess(it)
        }, {
            mView?.changeServiceStatusFail()
        })
    }

    override fun createAndModifyServiceRecord(body: RequestBody) {
        // Unlike most failure callbacks here, createAndModifyServiceRecordFail receives the
        // failure lambda's argument, so the view gets the failure value and not just a signal.
        mModel?.createAndModifyServiceRecord(body)?.s(mModel, mView, false, {
            mView?.createAndModifyServiceRecordSuccess(it)
        }, {
            mView?.createAndModifyServiceRecordFail(it)
        })
    }

    override fun getOrderDetail(body: RequestBody){
        mModel?.getOrderDetail(body)?.s(mModel, mView, false, {
            mView?.getOrderDetailSuccess(it)
        }, {
            mView?.getOrderDetailFail()
        })
    }

    override fun getFlowControl(body: RequestBody) {
        mModel?.getFlowControl(body)?.s(mModel, mView, false, {
            mView?.getFlowControlSuccess(it)
        }, {
            mView?.getFlowControlFail()
        })
    }

    override fun queryUndoOrder(body: RequestBody) {
        mModel?.queryUndoOrder(body)?.s(mModel, mView, false, {
            mView?.queryUndoOrderSuccess(it)
        }, {
            mView?.queryUndoOrderFail()
        })
    }

    override fun queryCarByVin(body: RequestBody) {
        // The success result goes to a view method named queryCarByVin with no Success suffix,
        // while failure still goes to queryCarByVinFail.
        mModel?.queryCarByVin(body)?.s(mModel, mView, false, {
            mView?.queryCarByVin(it)
        }, {
            mView?.queryCarByVinFail()
        })
    }

    override fun checkVinExist(body: RequestBody) {
        mModel?.checkVinExist(body)?.s(mModel, mView, false, {
            mView?.checkVinExist(it)
        }, {

        })
    }

    override fun queryPriceAndPercent(body: RequestBody) {
        mModel?.queryPriceAndPercent(body)?.s(mModel, mView, false, {
            mView?.queryPriceAndPercentSuccess(it)
        },{
            mView?.queryPriceAndPercentFail()
        })
    }

    override fun queryPartPercent(body: RequestBody) {
        mModel?.queryPartPercent(body)?.s(mModel, mView, false, {
            mView?.queryPartPercentSuccess(it)
        },{
            mView?.queryPartPercentFail()
        })
    }

    override fun getCustomerSoureList(body: RequestBody) {
        mModel?.getCustomerSoureList(body)?.s(mModel,mView,false,{
            mView?.getCustomerSoureListSuccess(it)
        },{
            mView?.getCustomerSoureListFailure()
        })
    }

    override fun getStoreExtentList(body: RequestBody) {
        mModel?.getStoreExtentList(body)?.s(mModel, mView, false, {
            mView?.getStoreExtentListSuccess(it)
        }, {
            mView?.getStoreExtentListFail()
        })
    }

    override fun queryPayScoreInfoByCustomer(body: RequestBody) {
        mModel?.queryPayScoreInfoByCustomer(body)?.s(mModel,mView, false, {
            mView?.queryPayScoreInfoByCustomer(it)
        }, {

        })
    }

    override fun withdrawOrder(body: RequestBody) {
        // Both withdrawOrder outcomes pass the lambda argument on, so withdrawOrderFail gets the
        // failure value as well.
        mModel?.withdrawOrder(body)?.s(mModel,mView, false, {
            mView?.withdrawOrderSuccess(it)
        }, {
            mView?.withdrawOrderFail(it)
        })
    }


    override fun queryNotifySetting(body: RequestBody) {
        mModel?.queryNotifySetting(body)?.s(mModel,mView, false, {
            mView?.queryNotifySetting(it)
        }, {

        })
    }

    override fun cancelFollowWeChat(body: RequestBody) {
        mModel?.cancelFollowWeChat(body)?.s(mModel,mView, false, {
            mView?.cancelFollowWeChat(it)
        }, {

        })
    }

    override fun queryWeChatQRCode(body: RequestBody) {
        mModel?.queryWeChatQRCode(body)?.s(mModel,mView, false, {
            mView?.queryWeChatQRCode(it)
        }, {

        })
    }

    //获取常用工时项目信息
    override fun getCommonLabourProject(requestBody: RequestBody) {
        // As with createAndModifyServiceRecord, the failure lambda's argument is passed to
        // getCommonLabourProjectFail.
        mModel?.getCommonLabourProject(requestBody)?.s(mModel, mView, false, {
            mView?.getCommonLabourProjectSuccess(it)
        }, {
            mView?.getCommonLabourProjectFail(it)
        })
    }


    override fun queryPayDetail(body: RequestBody) {
        // Success and failure both call the same view method queryPayDetail with the lambda
        // argument, so that one method receives either outcome.
        mModel?.queryPayDetail(body)?.s(mModel,mView, false, {
            mView?.queryPayDetail(it)
        }, {
            mView?.queryPayDetail(it)
        })
    }
}
