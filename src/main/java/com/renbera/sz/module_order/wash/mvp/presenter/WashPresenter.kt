/*
 * Forwards each wash-order request from the view to the model and sends the result back to a view
 * method. createModel supplies the WashModel that the other methods reach through mModel. Each
 * method passes its RequestBody unchanged to the model method of the same name, then hands the
 * returned value to the s extension with onSuccess, onFailure and sometimes onError lambdas. The
 * class keeps no state beyond mModel and mView, and every access to them uses ?., so a null model,
 * a null returned value or a null view makes that step do nothing.
 */
package com.renbera.sz.module_order.wash.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.wash.mvp.contract.WashContract
import com.renbera.sz.module_order.wash.mvp.model.WashModel
import okhttp3.RequestBody

class WashPresenter : BasePresenter<WashContract.Model, WashContract.View>(), WashContract.Presenter {


    /**
     * Supplies the WashContract.Model implementation that every request method below calls through
     * mModel.
     */
    override fun createModel(): WashContract.Model {
        return WashModel()
    }

    override  fun getWashProjectInfo(body: RequestBody){
        // Inside run the receiver is the model, so this.getWashProjectInfo calls the model's
        // method rather than this presenter override.
        mModel?.run {
            // The onFailure result goes to the same view method as onSuccess, so getWashProjectInfo
            // in the view must handle both outcomes from one argument. Most methods below follow
            // this pattern.
            this.getWashProjectInfo(body)?.s(mModel, mView, onSuccess = {
                mView?.getWashProjectInfo(it)
            }, onFailure = {
                mView?.getWashProjectInfo(it)
            })
        }
    }


    /**
     * Same shape as getWashProjectInfo: success and failure both reach getWashVipCombo on the
     * view, so that view method must tell the two apart from its argument.
     */
    override  fun getWashVipCombo(body: RequestBody){
        mModel?.run {
            this.getWashVipCombo(body)?.s(mModel, mView, onSuccess = {
                mView?.getWashVipCombo(it)
            }, onFailure = {
                mView?.getWashVipCombo(it)
            })
        }
    }

    override fun queryAdvisers(body: RequestBody) {

        // The onError lambda is empty, so queryAdvisers is reached only through onSuccess or
        // onFailure.
        mModel?.queryAdvisers(body)?.s(mModel, mView, onSuccess = {
            mView?.queryAdvisers(it)
        }, onError = {

        }, onFailure = {
            mView?.queryAdvisers(it)
        })

    }
    

    /**
     * A view that treats createWashSuccess as the success path must check its argument, because a
     * failure result also lands there.
     */
    override fun createWash(body: RequestBody) {

        // Here onError has its own view method, createWashFailure, while onFailure still goes to
        // createWashSuccess.
        mModel?.createWash(body)?.s(mModel, mView, onSuccess = {
            mView?.createWashSuccess(it)
        }, onError = {
            mView?.createWashFailure(it)
        }, onFailure = {
            mView?.createWashSuccess(it)
        })

    }

    /**
     * Like queryAdvisers, onError is left empty, so the view's queryCustomerInfoByCarNo is called
     * only from onSuccess or onFailure.
     */
    override fun queryCustomerInfoByCarNo(body: RequestBody) {
        mModel?.run {
            this.queryCustomerInfoByCarNo(body)?.s(mModel, mView, onSuccess = {
                mView?.queryCustomerInfoByCarNo(it)
            }, onError = {

            }, onFailure = {
                mView?.queryCustomerInfoByCarNo(it)
            })
        }
    }

    /**
     * Both outcomes reach the view's queryUndoOrder with whatever value s passes to each lambda.
     */
    override fun queryUndoOrder(body: RequestBody){
        mModel?.run {
            this.queryUndoOrder(body)?.s(mModel, mView, onSuccess = {
                mView?.queryUndoOrder(it)
            }, onFailure = {
                mView?.queryUndoOrder(it)
            })
        }
    }

    /**
     * The view's modifyWorkOrderStatus receives both success and failure values, so it cannot
     * assume the status change was applied.
     */
    override fun modifyWorkOrderStatus(body: RequestBody){
        mModel?.run {
            this.modifyWorkOrderStatus(body)?.s(mModel, mView, onSuccess = {
                mView?.modifyWorkOrderStatus(it)
            }, onFailure = {
                mView?.modifyWorkOrderStatus(it)
            })
        }
    }

    /**
     * onError and onFailure both go to queryProjectDiscountFail, so the view sees one failure path
     * whichever way the request fails.
     */
    override fun queryProjectDiscount(body: RequestBody) {

        mModel?.queryProjectDiscount(body)?.s(mModel,mView,onSuccess = {
            mView?.queryProjectDiscount(it)
        },onError = {
            mView?.queryProjectDiscountFail(it)
        },onFailure = {
            mView?.queryProjectDiscountFail(it)
        })

    }


    /**
     * Success goes to getFlowControlSuccess, while onError and onFailure share getFlowControlFail,
     * the same split as queryProjectDiscount.
     */
    override fun getFlowControl(body: RequestBody)
    {
        mModel?.getFlowControl(body)?.s(mModel,mView,onSuccess = {
            mView?.getFlowControlSuccess(it)
        },onError = {
            mView?.getFlowControlFail(it)
        },onFailure = {
            mView?.getFlowControlFail(it)
        })
    }

    /**
     * Uses the same three-way split as getFlowControl, with getExtendControlFail handling both
     * error and failure.
     */
    override fun getExtendControl(body: RequestBody){
        mModel?.getExtendControl(body)?.s(mModel,mView,onSuccess = {
            mView?.getExtendControlSuccess(it)
        },onError = {
            mView?.getExtendControlFail(it)
        },onFailure = {
            mView?.getExtendControlFail(it)
        })
    }

    /**
     * Only onSuccess and onFailure are passed, and both call the view's queryNotifySetting.
     */
    override fun queryNotifySetting(body: RequestBody){
        mModel?.run {
            this.queryNotifySetting(body)?.s(mModel, mView, onSuccess = {
                mView?.queryNotifySetting(it)
            }, onFailure = {
                mView?.queryNotifySetting(it)
            })
        }
    }

    /**
     * Both outcomes go to the view's cancelFollowWeChat, which must tell them apart from its
     * argument.
     */
    override fun cancelFollowWeChat(body: RequestBody){
        mModel?.run {
            this.cancelFollowWeChat(body)?.s(mModel, mView, onSuccess = {
                mView?.cancelFollowWeChat(it)
            }, onFailure = {
                mView?.cancelFollowWeChat(it)
            })
        }
    }

    /**
     * Both outcomes go to the view's queryWeChatQRCode, so that method should check its argument
     * before treating it as a code.
     */
    override fun queryWeChatQRCode(body: RequestBody){
        mModel?.run {
            this.queryWeChatQRCode(body)?.s(mModel, mView, onSuccess = {
                mView?.queryWeChatQRCode(it)
            }, onFailure = {
                mView?.queryWeChatQRCode(it)
            })
        }
    }


    override fun queryPickPeople(body: RequestBody)
    {
        // With an empty onError, the view hears back only through onSuccess or onFailure, both of
        // which call queryPickPeople.
        mModel?.queryPickPeople(body)?.s(mModel,mView,onSuccess = {
            mView?.queryPickPeople(it)
        },onError = {

        },onFailure = {
            mView?.queryPickPeople(it)
        })
    }
}
